/*
 * Part of the backend stand-in (see Backend): upload tokens (qiniu/uptoken). The token is the
 * cloud storage's upload credential, "accessKey:sign:putPolicy" (put policy = JSON with the
 * bucket and the deadline, URL-safe Base64; sign = HMAC-SHA1 of it with the secret key, the same),
 * and comes back as the answer's msg. The cloud itself does not exist here: uploads with the
 * token fail to reach it, which the app handles.
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QiniuApi {
    private static final String BUCKET = "lanrator";
    private static final long EXPIRES_SECONDS = 3600;
    private static final String ACCESS_KEY = "standin-access-key";
    private static final String SECRET_KEY = "standin-secret-key";

    /** Every token handed out, in order. */
    public final List<String> tokens = new ArrayList<>();

    QiniuApi(final Backend backend) {
        backend.on("qiniu/uptoken.json", p -> {
            long deadline = System.currentTimeMillis() / 1000 + EXPIRES_SECONDS;
            String token = token("{\"scope\":\"" + BUCKET + "\",\"deadline\":" + deadline + "}");
            tokens.add(token);
            return Backend.ok(token);
        });
    }

    private static String token(String putPolicy) {
        try {
            Base64.Encoder base64 = Base64.getUrlEncoder();
            String policy = base64.encodeToString(putPolicy.getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = base64.encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
            return ACCESS_KEY + ":" + sign + ":" + policy;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
