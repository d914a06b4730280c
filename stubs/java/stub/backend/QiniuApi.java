/*
 * Part of the backend stand-in (see Backend): upload tokens (qiniu/uptoken), and a stand-in of the
 * cloud storage that takes the uploads, which is not reachable here. The app's upload_host setting
 * points its upload SDK at this stand-in's address. The token is the cloud storage's upload
 * credential, "accessKey:sign:putPolicy" (put policy = JSON with the bucket and the deadline,
 * URL-safe Base64; sign = HMAC-SHA1 of it with the secret key, the same), and comes back as the
 * answer's msg. The storage takes a file as the cloud does:
 *   - a form upload: POST to the host itself, multipart with token, key, file (and crc32 when
 *     the SDK checks it);
 *   - a resumable upload, for files over the SDK's threshold, with the token in the header
 *     "Authorization: UpToken <token>": mkblk/<blockSize> with a block's first chunk,
 *     bput/<ctx>/<offset> with each next chunk of it, then mkfile/<fileSize>/key/<key in URL-safe
 *     Base64>[/name/value...] with the blocks' ctx joined by commas.
 * It keeps the bytes under the key and answers the key and the file's hash; each answer is JSON with
 * an X-Reqid header. A token that qiniu/uptoken did not issue, or one past its deadline, is refused
 * with 401 and an error. It serves the stored files as the bucket's domain does, at media/<key>
 * (the app's media_url setting), and answers 404 for a key it does not hold.
 */
package stub.backend;

import com.google.gson.Gson;
import com.qiniu.android.utils.Crc32;
import com.qiniu.android.utils.Etag;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QiniuApi {
    private static final String BUCKET = "lanrator";
    private static final long EXPIRES_SECONDS = 3600;
    private static final String ACCESS_KEY = "standin-access-key";
    private static final String SECRET_KEY = "standin-secret-key";
    private static final Pattern NAME = Pattern.compile("; name=\"([^\"]*)\"");

    /** Every token handed out, in order. */
    public final List<String> tokens = new ArrayList<>();
    /** The stored files' bytes, by key. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The blocks of resumable uploads, by ctx, and the size each is to have. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();
    private final Map<String, Integer> blockSizes = new HashMap<>();
    private final Gson gson = new Gson();
    private int requests;

    /** The cloud's refusal: an HTTP status and its error. */
    private static class CloudError extends Exception {
        final int code;

        CloudError(int code, String error) {
            super(error);
            this.code = code;
        }
    }

    /** One upload request: the path after its first segment, the exchange and the body. */
    private interface Upload {
        Map<String, Object> answer(String rest, HttpExchange exchange, byte[] body) throws CloudError;
    }

    QiniuApi(final Backend backend) {
        backend.on("qiniu/uptoken.json", p -> {
            long deadline = System.currentTimeMillis() / 1000 + EXPIRES_SECONDS;
            String token = token("{\"scope\":\"" + BUCKET + "\",\"deadline\":" + deadline + "}");
            tokens.add(token);
            return Backend.ok(token);
        });
        serve(backend, "", (rest, exchange, body) -> {
            Map<String, byte[]> form = multipart(exchange, body);
            check(text(form.get("token")));
            byte[] file = form.get("file");
            if (file == null) {
                throw new CloudError(400, "file is empty");
            }
            if (form.containsKey("crc32") && Long.parseLong(text(form.get("crc32"))) != Crc32.bytes(file)) {
                throw new CloudError(406, "crc32 not match");
            }
            return store(text(form.get("key")), file);
        });
        backend.serve("media", exchange -> {
            String key = rest(exchange, "media");
            byte[] file = files.get(key);
            if (file == null) {
                byte[] error = gson.toJson(Collections.singletonMap("error", "no such file or directory"))
                        .getBytes(StandardCharsets.UTF_8);
                Backend.send(exchange, 404, "application/json", error);
            } else {
                String type = URLConnection.guessContentTypeFromName(key);
                Backend.send(exchange, 200, type == null ? "application/octet-stream" : type, file);
            }
        });
        serve(backend, "mkblk", (rest, exchange, body) -> {
            check(header(exchange));
            // Real Qiniu takes blocks of at most 4 MB; this stub takes whatever block size the
            // path names.
            int size = Integer.parseInt(rest);
            if (body.length > size) {
                throw new CloudError(400, "chunk is larger than the block");
            }
            String ctx = "block" + (blocks.size() + 1);
            blocks.put(ctx, new ByteArrayOutputStream(size));
            blockSizes.put(ctx, size);
            return chunk(ctx, body);
        });
        serve(backend, "bput", (rest, exchange, body) -> {
            check(header(exchange));
            String[] ctxOffset = rest.split("/");
            ByteArrayOutputStream block = blocks.get(ctxOffset[0]);
            if (block == null || block.size() != Integer.parseInt(ctxOffset[1])
                    || block.size() + body.length > blockSizes.get(ctxOffset[0])) {
                throw new CloudError(701, "invalid ctx or offset");
            }
            return chunk(ctxOffset[0], body);
        });
        serve(backend, "mkfile", (rest, exchange, body) -> {
            check(header(exchange));
            String[] fields = rest.split("/");
            // Only key is read from the mkfile path; real Qiniu also takes mimeType, fname and x:
            // variables there, which this stub ignores.
            String key = null;
            for (int i = 1; i + 1 < fields.length; i += 2) {
                if (fields[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(fields[i + 1]), StandardCharsets.UTF_8);
                }
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                ByteArrayOutputStream block = blocks.get(ctx);
                if (block == null) {
                    throw new CloudError(701, "invalid ctx");
                }
                file.write(block.toByteArray(), 0, block.size());
            }
            if (file.size() != Long.parseLong(fields[0])) {
                throw new CloudError(400, "file size does not match");
            }
            return store(key, file.toByteArray());
        });
    }

    /** Serves one kind of upload, answering JSON with a request id, or the cloud's error. */
    private void serve(Backend backend, final String segment, final Upload upload) {
        backend.serve(segment, exchange -> {
            String rest = segment.isEmpty() ? "" : rest(exchange, segment);
            byte[] body = Backend.readBytes(exchange.getRequestBody());
            int code = 200;
            Object answer;
            try {
                answer = upload.answer(rest, exchange, body);
            } catch (CloudError e) {
                code = e.code;
                answer = Collections.singletonMap("error", e.getMessage());
            } catch (RuntimeException e) {
                code = 400;
                answer = Collections.singletonMap("error", "bad request: " + e);
            }
            exchange.getResponseHeaders().add("X-Reqid", "standin-" + ++requests);
            Backend.send(exchange, code, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The request's path after its first segment and the slash that ends it. */
    private static String rest(HttpExchange exchange, String segment) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.indexOf("/" + segment + "/") + segment.length() + 2);
    }

    /** Refuses a token that uptoken did not issue, or one past its deadline. */
    private void check(String token) throws CloudError {
        // Real Qiniu checks a token's HMAC-SHA1 signature against the secret key; this stub
        // accepts only the exact strings it handed out, so a correctly signed token made elsewhere
        // is refused here.
        if (token == null || !tokens.contains(token)) {
            throw new CloudError(401, "bad token");
        }
        String policy = new String(Base64.getUrlDecoder().decode(token.split(":")[2]), StandardCharsets.UTF_8);
        if (((Number) gson.fromJson(policy, Map.class).get("deadline")).longValue() < System.currentTimeMillis() / 1000) {
            throw new CloudError(401, "expired token");
        }
    }

    private static String header(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization == null ? null : authorization.replaceFirst("^UpToken ", "");
    }

    /** Adds a chunk to its block and answers the block's ctx, the chunk's crc32 and the offset. */
    private Map<String, Object> chunk(String ctx, byte[] body) {
        ByteArrayOutputStream block = blocks.get(ctx);
        block.write(body, 0, body.length);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ctx", ctx);
        answer.put("crc32", Crc32.bytes(body));
        answer.put("offset", block.size());
        return answer;
    }

    private Map<String, Object> store(String key, byte[] file) {
        // With no key given, real Qiniu names the file by its hash; this stub stores it under a
        // null key.
        files.put(key, file);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hash", Etag.data(file));
        answer.put("key", key);
        return answer;
    }

    /** The fields of a multipart form, by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange, byte[] body) throws CloudError {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            throw new CloudError(400, "multipart form expected");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replaceFirst(";.*", "");
        Map<String, byte[]> form = new HashMap<>();
        // ISO-8859-1 keeps every byte as one char, so the file's bytes come back unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                form.put(name.group(1), part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }

    private static String text(byte[] field) {
        return field == null ? null : new String(field, StandardCharsets.UTF_8);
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
