/*
 * Part of the backend stand-in (see Backend): accounts. Codes are "sent" by keeping them in
 * Backend.codes, where a test or the start reads them as a phone would.
 */
package stub.backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

class UserApi {
    private static final Random RANDOM = new Random();

    static void register(final Backend backend) {
        backend.on("user/code.json", p -> sendCode(backend, p, false));
        backend.on("user/forgetPasswordCode.json", p -> sendCode(backend, p, true));
        backend.on("user/signup.json", p -> {
            String phone = p.get("user.username");
            checkCode(backend, phone, p.get("code"));
            if (backend.users.containsKey(phone)) {
                throw new Backend.Refused("该手机号已注册");
            }
            User user = new User();
            user.id = backend.users.size() + 1;
            user.username = phone;
            user.nickname = p.get("user.nickname");
            user.clientId = p.get("user.clientId");
            user.password = required(p, "user.password", "请输入密码");
            user.token = UUID.randomUUID().toString();
            backend.users.put(phone, user);
            return signedIn(user, "注册成功");
        });
        backend.on("user/login.json", p -> {
            User user = backend.users.get(p.get("user.username"));
            if (user == null) {
                throw new Backend.Refused("用户不存在");
            }
            if (!user.password.equals(p.get("user.password"))) {
                throw new Backend.Refused("密码错误");
            }
            if (p.get("user.clientId") != null) {
                user.clientId = p.get("user.clientId");
            }
            return signedIn(user, "登录成功");
        });
        backend.on("user/forgetPassword.json", p -> {
            String phone = p.get("user.username");
            checkCode(backend, phone, p.get("code"));
            User user = backend.users.get(phone);
            if (user == null) {
                throw new Backend.Refused("用户不存在");
            }
            user.password = required(p, "user.password", "请输入密码");
            return Backend.ok("密码已重置");
        });
        backend.on("user/password.json", p -> {
            User user = backend.userOf(p);
            if (!user.password.equals(p.get("oldPassword"))) {
                throw new Backend.Refused("原密码错误");
            }
            user.password = required(p, "user.password", "请输入新密码");
            return Backend.ok("修改成功");
        });
        backend.on("user/update.json", p -> {
            User user = backend.userOf(p);
            for (Map.Entry<String, String> entry : p.entrySet()) {
                if (entry.getKey().startsWith("user.")) {
                    Backend.set(user, entry.getKey().substring(5), entry.getValue());
                }
            }
            user.updateAge();
            return Backend.ok("修改成功", "user", user);
        });
        // The image of the user's QR code lies under base_url, at qrcode/<username>.png; the code
        // names the user, as KeeperApi.scan takes it.
        backend.on("user/qrcode.json", p -> Backend.ok("获取成功", "qrcode",
                backend.baseUrl + "qrcode/" + backend.userOf(p).username + ".png"));
        backend.serve("qrcode", exchange -> {
            String name = exchange.getRequestURI().getPath().replaceFirst(".*/", "").replaceFirst("\\.png$", "");
            if (backend.users.containsKey(name)) {
                Backend.send(exchange, 200, "image/png", qrcode(name));
            } else {
                Backend.send(exchange, 404, "text/plain", "no such user".getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** A PNG of the QR code that holds text, black on white. */
    private static byte[] qrcode(String text) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, Object> sendCode(Backend backend, Map<String, String> p, boolean registered) {
        String phone = required(p, "user.username", "请输入手机号");
        if (registered != backend.users.containsKey(phone)) {
            throw new Backend.Refused(registered ? "用户不存在" : "该手机号已注册");
        }
        backend.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return Backend.ok("验证码已发送");
    }

    private static void checkCode(Backend backend, String phone, String code) {
        if (code == null || !code.equals(backend.codes.get(phone))) {
            throw new Backend.Refused("验证码错误");
        }
        backend.codes.remove(phone);
    }

    private static String required(Map<String, String> p, String key, String refusal) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new Backend.Refused(refusal);
        }
        return value;
    }

    private static Map<String, Object> signedIn(User user, String msg) {
        Map<String, String> token = new java.util.HashMap<>();
        token.put("accessToken", user.token);
        return Backend.ok(msg, "user", user, "accessToken", token);
    }
}
