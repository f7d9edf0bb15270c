package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stub.server.StubServer.Fail;
import stub.server.StubServer.Part;
import stub.server.StubServer.Req;
import stub.server.StubServer.Route;

/**
 * Part of the backend stand-in: accounts, verification codes, JWT tokens, profiles, device
 * history, feedback, friends and messages.
 */
class Accounts {

    /** Printer licence server stand-in: it refuses every device (and every self-registration). */
    static final String NOT_LICENSED = "3001";

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private final Map<String, Account> byId = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private String lastAddress;
    final List<JSONObject> feedback = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private int nextUserId = 10001;
    private long nextVersion = 1;
    private int nextFile = 1;

    Accounts(StubServer server) {
        this.server = server;
        random.nextBytes(secret);
    }

    static final class Account {
        final String userId;
        String mobile;
        String password;
        String nickName;
        String headPic = "";
        int sex;
        long syncVersion;
        final Set<String> openIds = new LinkedHashSet<>();
        final Map<String, JSONObject> devices = new LinkedHashMap<>();
        final Set<String> friends = new LinkedHashSet<>();

        Account(String userId) {
            this.userId = userId;
        }
    }

    static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final class Message {
        String type;
        String from;
        String to;
        String content;
        String timestamp;
        String file;
        long version;
    }

    void routes(Map<String, Route> r) {
        r.put("/account/authen/app/user/login", this::login);
        r.put("/account/authen/app/user/thirdLogin", this::thirdLogin);
        r.put("/account/authen/app/user/register", this::register);
        r.put("/account/authen/app/user/resetPassword", this::resetPassword);
        r.put("/account/authen/app/user/bindPhone", this::bindPhone);
        r.put("/account/authen/app/sms/send", req -> sendCode(req.json().getString("mobile"), false));
        r.put("/account/authen/app/email/send", req -> sendCode(req.json().getString("email"), true));
        r.put("/api/sms/send", req -> sendCode(req.form().get("mobile"), false));
        r.put("/account/authen/app/user/refreshToken", this::refresh);
        r.put("/account/app/user/info", req -> profile(req, user(req)));
        r.put("/api/user/get", req -> profile(req, user(req)));
        r.put("/account/app/user/update", this::updateInfo);
        r.put("/api/user/updateNickname", req -> {
            Account a = user(req);
            a.nickName = nickname(req.form().get("name"));
            return profile(req, a);
        });
        r.put("/account/app/user/headPic", this::headPic);
        r.put("/account/app/user/unregister", this::unregister);
        r.put("/api/feedback/add", this::feedback);
        r.put("/device/app/history/list", this::devices);
        r.put("/device/app/use/update", this::useDevice);
        r.put("/device/app/permission/check", this::permissionCheck);
        r.put("/device/app/permission/upload", req -> {
            throw new Fail(NOT_LICENSED, "设备 " + req.json().getString("deviceUid") + " 不能自行登记");
        });
        r.put("/social/app/friend/list", this::friends);
        r.put("/social/app/friend/agree", this::agreeFriend);
        r.put("/social/app/friend/remove", this::removeFriend);
        r.put("/social/app/message/list", this::messages);
        r.put("/social/app/message/version", this::messageVersion);
        r.put("/social/app/message/sync", this::syncVersion);
        r.put("/social/app/message/sendFile", this::sendFile);
    }

    // ---- sign-in ----

    private Object sendCode(String address, boolean email) {
        if (address == null || !(email ? address.matches("[^@\\s]+@[^@\\s]+") : address.matches("\\d{5,15}"))) {
            throw new Fail("1001", email ? "邮箱格式不正确" : "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(address, new Code(code, System.currentTimeMillis() + 10 * 60 * 1000));
        lastAddress = address;
        StubServer.log("verification code for " + address + ": " + code);
        return null;
    }

    String lastCode(String address) {
        Code c = codes.get(address == null ? lastAddress : address);
        return c == null ? null : c.code;
    }

    /** Checks and uses up the code sent to address. */
    private void useCode(String address, String code) {
        Code c = codes.get(address);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) {
            throw new Fail("1011", "验证码错误或已过期");
        }
        codes.remove(address);
    }

    private Object login(Req req) {
        JSONObject in = req.json();
        Account a = byMobile(in.getString("account"));
        if (a == null || a.password == null || !a.password.equals(in.getString("password"))) {
            throw new Fail("1002", "账号或密码错误");
        }
        return loginData(req, a);
    }

    private Object thirdLogin(Req req) {
        JSONObject in = req.json();
        String key = openKey(in);
        Account a = byOpenId(key);
        if (a == null) {
            a = create();
            a.openIds.add(key);
            a.nickName = in.getString("openType") + "用户" + a.userId;
        }
        return loginData(req, a);
    }

    private Object register(Req req) {
        JSONObject in = req.json();
        String mobile = in.getString("account");
        String password = password(in);
        if (byMobile(mobile) != null) {
            throw new Fail("1010", "该手机号已注册");
        }
        useCode(mobile, in.getString("verifiCode"));
        Account a = create();
        a.mobile = mobile;
        a.password = password;
        a.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        return profile(req, a);
    }

    private Object resetPassword(Req req) {
        JSONObject in = req.json();
        Account a = byMobile(in.getString("account"));
        String password = password(in);
        if (a == null) {
            throw new Fail("1012", "账号不存在");
        }
        useCode(a.mobile, in.getString("verifiCode"));
        a.password = password;
        return null;
    }

    /** Binds a phone to a QQ/WeChat sign-in: joins the phone's account, or gives the phone to it. */
    private Object bindPhone(Req req) {
        JSONObject in = req.json();
        String key = openKey(in);
        String mobile = in.getString("account");
        String password = password(in);
        Account phone = byMobile(mobile);
        if (phone != null && phone.password != null && !phone.password.equals(password)) {
            throw new Fail("1002", "账号或密码错误");
        }
        useCode(mobile, in.getString("verifiCode"));
        Account social = byOpenId(key);
        Account a = phone != null ? phone : social != null ? social : create();
        if (social != null && social != a) {
            social.openIds.remove(key);
        }
        a.openIds.add(key);
        a.mobile = mobile;
        a.password = password;
        if (a.nickName == null) {
            a.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        }
        return loginData(req, a);
    }

    private Object refresh(Req req) {
        Account a = verify(req.header("token"), "refresh");
        if (a == null) {
            throw new Fail("1017", "登录已失效，请重新登录");
        }
        JSONObject data = new JSONObject();
        data.put("token", token(a, "access", server.accessTokenSeconds));
        data.put("refreshToken", token(a, "refresh", server.refreshTokenSeconds));
        return data;
    }

    private Account create() {
        Account a = new Account(String.valueOf(nextUserId++));
        byId.put(a.userId, a);
        return a;
    }

    private Account byMobile(String mobile) {
        for (Account a : byId.values()) {
            if (mobile != null && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account byOpenId(String key) {
        for (Account a : byId.values()) {
            if (a.openIds.contains(key)) {
                return a;
            }
        }
        return null;
    }

    private static String openKey(JSONObject in) {
        String openId = in.getString("openId");
        if (openId == null || openId.isEmpty()) {
            throw new Fail("1001", "缺少 openId");
        }
        return in.getString("openType") + ":" + openId;
    }

    private static String password(JSONObject in) {
        String password = in.getString("password");
        if (password == null || password.isEmpty()) {
            throw new Fail("1001", "请输入密码");
        }
        return password;
    }

    // ---- tokens ----

    private String token(Account a, String type, long seconds) {
        try {
            long now = System.currentTimeMillis();
            JWTClaimsSet claims = new JWTClaimsSet.Builder().subject(a.userId).claim("typ", type)
                    .issueTime(new Date(now)).expirationTime(new Date(now + seconds * 1000))
                    .jwtID(UUID.randomUUID().toString()).build();
            SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
            jwt.sign(new MACSigner(secret));
            return jwt.serialize();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account a token of this type names, or null when it is missing, invalid or expired. */
    Account verify(String token, String type) {
        try {
            JWTClaimsSet claims = claims(token, type);
            if (claims != null && claims.getExpirationTime().after(new Date())) {
                return byId.get(claims.getSubject());
            }
        } catch (Exception e) {
            // null below
        }
        return null;
    }

    private JWTClaimsSet claims(String token, String type) throws Exception {
        SignedJWT jwt = SignedJWT.parse(token);
        if (!jwt.verify(new MACVerifier(secret)) || !type.equals(jwt.getJWTClaimsSet().getStringClaim("typ"))) {
            return null;
        }
        return jwt.getJWTClaimsSet();
    }

    /** The signed-in user of a request (header token), or a token error the app refreshes on. */
    Account user(Req req) {
        String token = req.header("token");
        if (token == null || token.isEmpty()) {
            throw new Fail("1003", "请先登录");
        }
        JWTClaimsSet claims;
        try {
            claims = claims(token, "access");
        } catch (Exception e) {
            claims = null;
        }
        if (claims == null) {
            throw new Fail("1008", "token 无效");
        }
        if (!claims.getExpirationTime().after(new Date())) {
            throw new Fail("1006", "token 已过期");
        }
        Account a = byId.get(claims.getSubject());
        if (a == null) {
            throw new Fail("1009", "账号已注销");
        }
        return a;
    }

    private JSONObject loginData(Req req, Account a) {
        JSONObject data = profile(req, a);
        data.put("token", token(a, "access", server.accessTokenSeconds));
        data.put("refreshToken", token(a, "refresh", server.refreshTokenSeconds));
        return data;
    }

    // ---- profile ----

    private JSONObject profile(Req req, Account a) {
        JSONObject o = new JSONObject();
        o.put("userId", a.userId);
        o.put("mobile", a.mobile);
        o.put("nickName", a.nickName);
        o.put("sex", a.sex);
        o.put("headPicUrl", a.headPic.isEmpty() ? "" : req.url(a.headPic));
        return o;
    }

    private static String nickname(String name) {
        name = name == null ? "" : name.trim();
        if (name.isEmpty() || name.length() > 20) {
            throw new Fail("1001", "昵称为 1 到 20 个字");
        }
        return name;
    }

    private Object updateInfo(Req req) {
        Account a = user(req);
        JSONObject in = req.json();
        if (in.containsKey("nickname")) {
            a.nickName = nickname(in.getString("nickname"));
        } else if ("1".equals(in.getString("sex")) || "2".equals(in.getString("sex"))) {
            a.sex = in.getIntValue("sex");
        } else {
            throw new Fail("1001", "没有可修改的资料");
        }
        return profile(req, a);
    }

    private Object headPic(Req req) {
        Account a = user(req);
        Part picture = req.parts().get("picture");
        if (picture == null || picture.bytes.length == 0) {
            throw new Fail("1001", "没有上传图片");
        }
        a.headPic = store("head-" + a.userId, picture, "image/jpeg");
        JSONObject data = new JSONObject();
        data.put("headPicUrl", req.url(a.headPic));
        return data;
    }

    /** Keeps an uploaded file and answers its name under /files/. */
    String store(String prefix, Part part, String type) {
        String name = part.filename == null ? "" : part.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && dot > name.lastIndexOf('/') ? name.substring(dot) : "";
        String file = prefix + "-" + nextFile++ + ext;
        server.files.put(file, new StubServer.Raw(200, type, part.bytes));
        return file;
    }

    private Object unregister(Req req) {
        Account a = user(req);
        String remarks = req.json().getString("remarks");
        byId.remove(a.userId);
        for (Account other : byId.values()) {
            other.friends.remove(a.userId);
        }
        StubServer.log("account " + a.userId + " cancelled, remarks: " + remarks);
        return null;
    }

    private Object feedback(Req req) {
        Account a = user(req);
        String opinion = req.form().get("opinion");
        if (opinion == null || opinion.trim().isEmpty()) {
            throw new Fail("1001", "请输入反馈内容");
        }
        JSONObject f = new JSONObject();
        f.put("id", feedback.size() + 1);
        f.put("userId", a.userId);
        f.put("opinion", opinion);
        f.put("time", System.currentTimeMillis());
        feedback.add(f);
        StubServer.log("feedback from " + a.userId + ": " + opinion);
        return f;
    }

    // ---- devices ----

    private Object devices(Req req) {
        JSONObject data = new JSONObject();
        data.put("devices", new JSONArray(new ArrayList<>(user(req).devices.values())));
        return data;
    }

    /**
     * The licence server refuses every printer: it answers the device it was asked about with no
     * authKey, which the app reads as "not registered".
     */
    private Object permissionCheck(Req req) {
        JSONObject device = new JSONObject();
        device.put("deviceUid", req.json().getString("deviceUid"));
        device.put("authKey", "");
        return device;
    }

    private Object useDevice(Req req) {
        Account a = user(req);
        JSONObject in = req.json();
        String uid = in.getString("deviceUid");
        if (uid == null || uid.isEmpty()) {
            throw new Fail("1001", "缺少 deviceUid");
        }
        JSONObject device = new JSONObject();
        for (String key : new String[]{"deviceUid", "mac", "model", "os", "clientVersion"}) {
            device.put(key, in.getString(key));
        }
        a.devices.put(uid, device);
        return device;
    }

    // ---- friends and messages (message types: 1 friend request, 3 accepted, 4 note) ----

    void friendRequest(String fromUserId, String toUserId) {
        Account from = byId.get(fromUserId);
        if (from == null || !byId.containsKey(toUserId)) {
            throw new IllegalArgumentException("no such user");
        }
        post("1", fromUserId, toUserId, from.nickName + "请求添加好友", null);
    }

    private Message post(String type, String from, String to, String content, String file) {
        Message m = new Message();
        m.type = type;
        m.from = from;
        m.to = to;
        m.content = content;
        m.file = file;
        m.timestamp = String.valueOf(System.currentTimeMillis());
        m.version = nextVersion++;
        messages.add(m);
        return m;
    }

    private JSONObject user(Req req, String userId) {
        Account a = byId.get(userId);
        JSONObject o = new JSONObject();
        o.put("userId", userId);
        o.put("nickname", a == null ? "" : a.nickName);
        o.put("headUrl", a == null || a.headPic.isEmpty() ? "" : req.url(a.headPic));
        return o;
    }

    private JSONObject render(Req req, Message m) {
        JSONObject o = new JSONObject();
        o.put("messageId", m.type);
        o.put("fromUser", user(req, m.from));
        o.put("toUser", user(req, m.to));
        o.put("content", m.content);
        o.put("timestamp", m.timestamp);
        o.put("version", String.valueOf(m.version));
        if (m.file != null) {
            o.put("normalUrl", req.url(m.file));
        }
        return o;
    }

    private Account other(JSONObject in) {
        JSONObject to = in.getJSONObject("toUser");
        String id = to == null ? null : to.getString("userId");
        Account other = id == null ? null : byId.get(id);
        if (other == null) {
            throw new Fail("2001", "用户不存在");
        }
        return other;
    }

    private Object friends(Req req) {
        JSONArray list = new JSONArray();
        for (String id : user(req).friends) {
            list.add(user(req, id));
        }
        JSONObject data = new JSONObject();
        data.put("friends", list);
        return data;
    }

    private Object agreeFriend(Req req) {
        Account a = user(req);
        Account other = other(req.json());
        boolean asked = false;
        for (Message m : messages) {
            asked |= "1".equals(m.type) && m.from.equals(other.userId) && m.to.equals(a.userId);
        }
        if (!asked || a.friends.contains(other.userId)) {
            throw new Fail("2003", "没有该用户的好友申请");
        }
        a.friends.add(other.userId);
        other.friends.add(a.userId);
        post("3", a.userId, other.userId, a.nickName + "同意了你的好友申请", null);
        return user(req, other.userId);
    }

    private Object removeFriend(Req req) {
        Account a = user(req);
        Account other = other(req.json());
        if (!a.friends.remove(other.userId)) {
            throw new Fail("2002", "对方不是你的好友");
        }
        other.friends.remove(a.userId);
        return null;
    }

    private long latest(Account a) {
        long latest = 0;
        for (Message m : messages) {
            if (m.to.equals(a.userId)) {
                latest = Math.max(latest, m.version);
            }
        }
        return latest;
    }

    private static long number(String s, String what) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            throw new Fail("1001", what + " 不是数字");
        }
    }

    /** Messages to the user newer than ?version=, oldest first. */
    private Object messages(Req req) {
        Account a = user(req);
        long after = number(req.query.get("version"), "version");
        JSONArray list = new JSONArray();
        for (Message m : messages) {
            if (m.to.equals(a.userId) && m.version > after) {
                list.add(render(req, m));
            }
        }
        JSONObject data = new JSONObject();
        data.put("msgGroup", list);
        return data;
    }

    private Object messageVersion(Req req) {
        Account a = user(req);
        JSONObject data = new JSONObject();
        data.put("syncVersion", String.valueOf(a.syncVersion));
        data.put("latestVersion", String.valueOf(latest(a)));
        return data;
    }

    private Object syncVersion(Req req) {
        Account a = user(req);
        long version = number(req.json().getString("version"), "version");
        if (version > latest(a)) {
            throw new Fail("1001", "没有这个版本的消息");
        }
        a.syncVersion = Math.max(a.syncVersion, version);
        JSONObject data = new JSONObject();
        data.put("syncVersion", String.valueOf(a.syncVersion));
        return data;
    }

    /** A note (picture) to a friend: parts "chat" (JSON with toUser, content) and "normalFile". */
    private Object sendFile(Req req) {
        Account a = user(req);
        Map<String, Part> parts = req.parts();
        Part chat = parts.get("chat");
        Part file = parts.get("normalFile");
        if (chat == null || file == null || file.bytes.length == 0) {
            throw new Fail("1001", "缺少 chat 或 normalFile");
        }
        JSONObject in = JSONObject.parseObject(new String(chat.bytes, java.nio.charset.StandardCharsets.UTF_8));
        Account other = other(in);
        if (!a.friends.contains(other.userId)) {
            throw new Fail("2002", "对方不是你的好友");
        }
        Message m = post("4", a.userId, other.userId, in.getString("content"), store("note", file, "image/jpeg"));
        return render(req, m);
    }
}
