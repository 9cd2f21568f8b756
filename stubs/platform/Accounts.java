package platform;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static platform.PlatformServer.ordered;

/**
 * Stand-in for the platform's account gateway ({@code tag=userregist}, {@code tag=userlogin}): the
 * accounts of the data's {@code accounts}, each {@code {userId, name, phone, password, rndcode}}; and the
 * portal's QR-login confirm page ({@code http://login-portal.example/accounts/confirm.aspx?cmd=&userid=&rndcode=}),
 * which confirms the code {@code cmd} for that user (kept as the account's {@code qrLogin}) only with its
 * current {@code rndcode}.
 */
class Accounts implements PlatformServer.Area {

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        if ("login-portal.example".equals(r.host) && "/accounts/confirm.aspx".equals(r.path)) {
            return confirm(server, r.param("cmd"), r.param("userid"), r.param("rndcode"));
        }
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

    /** The confirm page: the code is confirmed for the user whose current rndcode came with it. */
    static PlatformServer.Response confirm(PlatformServer server, String cmd, String userId, String rndcode) {
        JSONObject account = null;
        for (JSONObject a : server.list("accounts")) {
            if (a.getString("userId").equals(userId)) {
                account = a;
            }
        }
        String text;
        if (isBlank(cmd) || account == null || isBlank(rndcode) || !rndcode.equals(account.getString("rndcode"))) {
            text = "确认失败：登录信息已失效，请在手机端重新登录后再扫描";
        } else {
            account.put("qrLogin", cmd);
            text = "已确认登录，电脑端将以您的账号登录";
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>扫码登录</title></head>\n"
                + "<body><h3>" + text + "</h3></body></html>\n";
        return new PlatformServer.Response(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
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
