package stubs.server;

import static stubs.server.StandInServer.m;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/** Stand-in server: accounts, SMS codes, tokens, real name, login and pay passwords, phone binding. */
final class Accounts {

    static final long RESET_TTL = 10 * 60_000L;

    static void register(StandInServer s) {
        s.open("sendCode", Accounts::sendCode);
        s.open("register", Accounts::register);
        s.open("accountLogin", Accounts::accountLogin);
        s.user("logout", r -> {
            r.st.tokens.remove(r.token);
            return null;
        });
        s.user("UserInfo", r -> userJson(r, r.user, null));
        s.open("checkForPassCode", r -> {
            String phone = r.need("phoneNum", "请输入手机号码");
            r.st.useCode(phone, "3", r.need("code", "请输入验证码"));
            r.st.resetOk.put(phone, System.currentTimeMillis() + RESET_TTL);
            return null;
        });
        s.open("resetPassword", r -> {
            String phone = r.need("phoneNum", "请输入手机号码");
            String password = r.need("password", "请输入您的登录密码");
            Long until = r.st.resetOk.get(phone);
            State.User u = r.st.byPhone.get(phone);
            if (until == null || until < System.currentTimeMillis() || u == null) throw Fail.of("请先验证手机号");
            r.st.resetOk.remove(phone);
            u.password = password;
            return null;
        });
        s.user("ocrSign", Accounts::ocrSign);
        s.user("realName", Accounts::realName);
        s.user("realNameNot", r -> {
            State.User u = r.user;
            String name = r.need("name", "请输入您的姓名");
            String id = r.need("idCardNum", "请输入你的身份证号").toUpperCase();
            if (!u.authenticated) throw Fail.of("请先进行实名认证");
            u.payResetOk = name.equals(u.realName) && id.equals(u.idCardNum);
            return m("idCardResult", u.payResetOk ? "0" : "1");
        });
        s.user("setPayPassWord", r -> {
            String password = payPassword(r);
            if (!r.user.authenticated) throw Fail.of("请先进行实名认证");
            if (r.user.payPassword != null) throw Fail.of("支付密码已设置");
            r.user.payPassword = password;
            return null;
        });
        s.user("changePayWord", r -> {
            State.User u = r.user;
            String password = payPassword(r);
            if (!u.authenticated) return m("payResult", "1");
            if (u.payPassword == null) return m("payResult", "2");
            if (!u.payResetOk) throw Fail.of("请先验证身份信息");
            u.payPassword = password;
            u.payResetOk = false;
            return m("payResult", "0");
        });
        s.user("setLoginPassword", r -> {
            String old = r.need("oldPassword", "请输入原密码");
            String pw = r.need("newPassword", "请输入新密码");
            if (!old.equals(r.user.password)) throw Fail.of("原密码错误");
            if (pw.length() < 8) throw Fail.of("新密码必须大于8位");
            if (!pw.matches(".*[0-9].*") || !pw.matches(".*[A-Za-z].*")) throw Fail.of("新密码必须包含数字和字母");
            r.user.password = pw;
            return null;
        });
        s.user("checkLoginPassword", r -> {
            if (!r.need("password", "请输入密码").equals(r.user.password)) throw Fail.of("密码错误");
            r.user.phoneChangeOk = true;
            return null;
        });
        s.user("checkOldPhone", r -> {
            r.st.useCode(r.user.phone, "4", r.need("smsCode", "请输入验证码"));
            r.user.phoneChangeOk = true;
            return null;
        });
        s.user("checkNewPhone", r -> {
            State.User u = r.user;
            String phone = phone(r);
            String code = r.need("smsCode", "请输入验证码");
            if (!u.phoneChangeOk) throw Fail.of("请先验证原手机号或登录密码");
            if (r.st.byPhone.containsKey(phone)) throw Fail.of("该手机号已被绑定");
            r.st.useCode(phone, "4", code);
            r.st.byPhone.remove(u.phone);
            u.phone = phone;
            r.st.byPhone.put(phone, u);
            u.phoneChangeOk = false;
            return null;
        });
        s.user("ChangeNickName", r -> {
            r.user.nickname = r.need("nickname", "昵称不能为空");
            return null;
        });
    }

    /** The user as the app reads it (NanUserBean, Olduser_Model.DataDTO, PrefUtil.saveUser). */
    static Map<String, Object> userJson(Req r, State.User u, String token) {
        return m("userId", u.userId, "token", token, "phoneNum", u.phone, "hxUserName", u.hxUserName,
                "nickname", u.nickname, "headImg", u.headImg(r), "southId", u.southId, "sex", u.sex,
                "isAuthentication", u.authenticated ? 1 : 0, "isPayPassword", u.payPassword != null ? 1 : 0,
                "lightStatus", 0, "vipType", 0);
    }

    static String phone(Req r) {
        String phone = r.need("phoneNum", "请输入手机号码");
        if (!phone.matches("1\\d{10}")) throw Fail.of("手机号码格式有误");
        return phone;
    }

    private static String payPassword(Req r) {
        String pw = r.need("password", "请输入支付密码");
        if (!pw.matches("\\d{6}")) throw Fail.of("支付密码必须为6位数字");
        return pw;
    }

    private static Object sendCode(Req r) {
        String phone = phone(r);
        String type = r.need("type", "验证码类型错误");
        State.User owner = r.st.byPhone.get(phone);
        switch (type) {
            case "1":
                if (owner != null) throw Fail.of("该手机号已注册，请直接登录");
                break;
            case "2":
            case "3":
                if (owner == null) throw Fail.of("该手机号未注册");
                break;
            case "4":
                if (r.user == null) throw new Fail(201, "登录已失效，请重新登录");
                if (!r.user.userId.equals(r.s("userId"))) throw Fail.of("用户信息有误");
                if (owner != null && owner != r.user) throw Fail.of("该手机号已被绑定");
                break;
            default:
                throw Fail.of("验证码类型错误");
        }
        r.st.newCode(phone, type);
        return null;
    }

    private static Object register(Req r) {
        String phone = phone(r);
        String code = r.need("smsCode", "请输入手机验证码");
        String password = r.need("password", "请输入密码");
        if (r.st.byPhone.containsKey(phone)) throw Fail.of("该手机号已注册，请直接登录");
        r.st.useCode(phone, "1", code);
        State.User u = r.st.addUser(phone, password);
        Im.account(r.st, u.hxUserName);
        return userJson(r, u, r.st.login(u));
    }

    private static Object accountLogin(Req r) {
        String phone = phone(r);
        State.User u = r.st.byPhone.get(phone);
        if (u == null) throw Fail.of("该手机号未注册");
        String code = r.s("smsCode");
        if (code != null) {
            if ("0".equals(u.set.get("isSmsLogin"))) throw Fail.of("您已关闭验证码登录，请使用密码登录");
            r.st.useCode(phone, "2", code.trim());
        } else {
            String password = r.need("password", "请输入密码");
            if ("0".equals(u.set.get("isPasswordLogin"))) throw Fail.of("您已关闭密码登录，请使用验证码登录");
            if (!password.equals(u.password)) throw Fail.of("密码错误");
        }
        return userJson(r, u, r.st.login(u));
    }

    /** Values the OCR SDK is started with: a fresh order number and nonce, signed with SHA-1. */
    private static Object ocrSign(Req r) {
        String appId = "IDA_STANDIN", version = "1.0.0";
        String nonce = String.format("%032x", new BigInteger(128, r.st.rnd));
        String orderNo = "OCR" + System.currentTimeMillis() + r.user.userId;
        return m("appId", appId, "version", version, "userId", r.user.userId, "nonce", nonce, "orderNo", orderNo,
                "sign", sha1(appId + version + r.user.userId + nonce + orderNo));
    }

    private static Object realName(Req r) {
        State.User u = r.user;
        String name = r.need("name", "请输入您的姓名");
        String id = r.need("idCardNum", "请输入你的身份证号").toUpperCase();
        boolean ok = validIdCard(id) && (!u.authenticated || name.equals(u.realName) && id.equals(u.idCardNum));
        if (ok) {
            u.realName = name;
            u.idCardNum = id;
            u.authenticated = true;
            Wallet.bindCards(r, u);
        }
        return m("idCardResult", ok ? "0" : "1");
    }

    /** 18-character resident ID number with its ISO 7064 MOD 11-2 check character. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String sha1(String s) {
        try {
            return String.format("%040x", new BigInteger(1,
                    MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
