// Stand-in for the user center, SMS and permission servers (part of the backend stand-in, see BackendServer).
package backend;

import com.baidao.data.AESUtil;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

/** User center, sms codes and captchas, privacy grants and permissions. Users register at first login. */
public class UserHandlers {

    /** A user as the user center keeps it; serialized, with a token, as the app's UserInfo. */
    public static class User {
        public String username, nickname, phone, ctxsUserName;
        transient String password;
    }

    /** By phone. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** token -> phone of its user. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Last SMS code sent, by phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Last image captcha, by device id. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Device ids (and phones) whose privacy grant was reported. */
    public final List<String> privacyGrants = Collections.synchronizedList(new ArrayList<>());
    /** Bought permissions by username; only tests put any here. */
    public final Map<String, List<String>> permissions = new ConcurrentHashMap<>();
    private final Random random = new Random();

    UserHandlers(BackendServer s) {
        String uc = "QH_USER_CENTER", sms = "GO_SMS_SERVER";
        s.route(uc, "api/user/login", r -> {
            String phone = decrypt(r.p("account")), password = decrypt(r.p("password"));
            if (phone.isEmpty() || password.isEmpty()) {
                return fail(1, "请输入账号和密码");
            }
            User u = users.get(phone);
            if (u != null && !password.equals(u.password)) {
                return fail(2, "账号或密码错误");
            }
            return signIn(u != null ? u : register(phone, password));
        });
        s.route(uc, "api/user/codeLogin", r -> {
            String phone = decrypt(r.p("phone"));
            if (!takeCode(phone, r.p("code"))) {
                return fail(3, "验证码错误");
            }
            User u = users.get(phone);
            return signIn(u != null ? u : register(phone, null));
        });
        s.route(uc, "api/user/tokenLogin", r -> {
            User u = byToken(r.p("token"));
            return u == null ? fail(4, "登录已失效，请重新登录") : ok(view(u, r.p("token")));
        });
        s.route(uc, "api/user/nickname", r -> {
            User u = byToken(r.p("token"));
            if (u == null) {
                return fail(4, "登录已失效，请重新登录");
            }
            if (r.p("nickname").trim().isEmpty()) {
                return fail(5, "昵称不能为空");
            }
            u.nickname = r.p("nickname").trim();
            return ok(view(u, r.p("token")));
        });
        s.route(uc, "api/user/bindPhone", r -> {
            User u = byToken(r.p("token"));
            String phone = decrypt(r.p("phone"));
            if (u == null) {
                return fail(4, "登录已失效，请重新登录");
            }
            if (!r.p("oldPhone").isEmpty() && !decrypt(r.p("oldPhone")).equals(u.phone)) {
                return fail(6, "原手机号不正确");
            }
            if (users.containsKey(phone)) {
                return fail(7, "该手机号已绑定其他账号");
            }
            if (!takeCode(phone, r.p("code"))) {
                return fail(3, "验证码错误");
            }
            users.remove(u.phone);
            tokens.replaceAll((t, p) -> p.equals(u.phone) ? phone : p);
            u.phone = phone;
            users.put(phone, u);
            return ok(view(u, r.p("token")));
        });
        s.route(uc, "api/user/logout", r -> {
            String phone = decrypt(r.p("phone"));
            tokens.values().removeIf(phone::equals);
            return ok(null);
        });
        s.route(uc, "api/user/privacy", r -> {
            privacyGrants.add(r.p("deviceId") + (r.p("phone").isEmpty() ? "" : "/" + r.p("phone")));
            return ok(null);
        });
        s.route(sms, "api/captcha", r -> {
            String text = String.valueOf(1000 + random.nextInt(9000));
            captchas.put(r.p("deviceId"), text);
            return new BackendServer.Raw("image/png", picture(text));
        });
        s.route(sms, "api/sms/send", r -> {
            String phone = decrypt(r.p("phone"));
            if (!phone.matches("1\\d{10}")) {
                return fail(8, "手机号格式不正确");
            }
            if (!r.p("captcha").isEmpty() && !r.p("captcha").equals(captchas.remove(r.p("deviceId")))) {
                return fail(9, "图形验证码错误");
            }
            smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
            return ok(null);
        });
        s.route("USER_PERMISSION", "api/permission/user", r -> {
            User u = byToken(r.p("token"));
            if (u == null) {
                return fail(4, "登录已失效，请重新登录");
            }
            List<String> granted = permissions.get(u.username);
            return ok(granted == null ? new ArrayList<>() : granted);
        });
    }

    public User byToken(String token) {
        String phone = tokens.get(token);
        return phone == null ? null : users.get(phone);
    }

    private boolean takeCode(String phone, String code) {
        return !code.isEmpty() && smsCodes.remove(phone, code);
    }

    private User register(String phone, String password) {
        User u = new User();
        u.username = "u" + phone;
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.ctxsUserName = "ctxs" + phone;
        u.password = password;
        users.put(phone, u);
        return u;
    }

    private Map<String, Object> signIn(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.phone);
        return ok(view(u, token));
    }

    private static JsonObject view(User u, String token) {
        JsonObject o = BackendServer.GSON.toJsonTree(u).getAsJsonObject();
        o.addProperty("token", token);
        return o;
    }

    /** Undoes AESUtil.encrypt with the key the app and the user center share. */
    static String decrypt(String text) throws Exception {
        if (text.isEmpty()) {
            return text;
        }
        Field key = AESUtil.class.getDeclaredField("KEY");
        key.setAccessible(true);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec((byte[]) key.get(null), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static byte[] picture(String text) throws Exception {
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLUE);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.drawString(text, 12, 22);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
