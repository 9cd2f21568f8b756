package platform;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static platform.PlatformServer.ordered;

/**
 * Stand-in for the platform's account gateway ({@code tag=userregist}, {@code tag=userlogin}): the
 * accounts of the data's {@code accounts}, each {@code {userId, name, phone, password, rndcode}}.
 */
class Accounts implements PlatformServer.Area {

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        if (!"api.example".equals(r.host)) {
            return null;
        }
        String tag = String.valueOf(r.param("tag"));
        if ("userregist".equals(tag)) {
            return json(regist(server, r.param("name"), r.param("phonenumber"), r.param("password")));
        }
        if ("userlogin".equals(tag)) {
            return json(login(server, r.param("name"), r.param("password")));
        }
        return null;
    }

    static JSONObject regist(PlatformServer server, String name, String phone, String password) {
        if (isBlank(name) || isBlank(phone) || isBlank(password)) {
            return ordered("tag", "error", "hint", "用户名、手机号和密码都不能为空");
        }
        if (account(server, name) != null) {
            return ordered("tag", "error", "hint", "用户名已被注册");
        }
        server.data.getJSONArray("accounts").add(ordered("userId", "u" + (1001 + server.list("accounts").size()),
                "name", name, "phone", phone, "password", password, "rndcode", ""));
        return ordered("tag", "ok", "hint", "注册成功");
    }

    /** Signs in: a new {@code rndcode} each time, which QR-login confirmation checks. */
    static JSONObject login(PlatformServer server, String name, String password) {
        JSONObject account = account(server, name);
        if (account == null || !account.getString("password").equals(password)) {
            return ordered("tag", "error", "hint", "用户名或密码错误");
        }
        account.put("rndcode", UUID.randomUUID().toString().replace("-", ""));
        return ordered("tag", "ok", "hint", "登录成功", "userid", account.getString("userId"),
                "rndcode", account.getString("rndcode"));
    }

    /** The account of that user name, or null. */
    static JSONObject account(PlatformServer server, String name) {
        for (JSONObject a : server.list("accounts")) {
            if (a.getString("name").equals(name)) {
                return a;
            }
        }
        return null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static PlatformServer.Response json(JSONObject answer) {
        return PlatformServer.Response.json(200, answer);
    }
}
