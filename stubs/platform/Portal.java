package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static platform.PlatformServer.ordered;

/**
 * Stand-in for the platform's news, archive query and the web modules (part of {@link PlatformServer}):
 * the news module (10010: {@code get_classify}, {@code get_articlelist}, {@code get_articleinfo}) from the
 * data's {@code news{columns[{classifyId, classifyName}], articles[{articleId, classifyId, title, source,
 * ptime, content}]}}; the gateway's {@code tag=varchives} from {@code archives[{name, number, type, unit,
 * place, date}]}; the leader mailbox (10070) as a plain page made from its company.
 */
class Portal implements PlatformServer.Area {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        if ("api.example".equals(r.host)) {
            return "varchives".equals(r.param("tag")) ? json(archives(server, r.param("name"), r.param("number"))) : null;
        }
        if (!PlatformServer.MODULE_HOST.equals(r.host)) {
            return null;
        }
        String[] parts = r.path.split("/");
        JSONObject company = parts.length == 3 ? server.company(parts[1]) : null;
        if (company == null || PlatformServer.offered(company, parts[2]) == null) {
            return null;
        }
        if ("10070".equals(parts[2])) {
            return mailbox(company, PlatformServer.offered(company, parts[2]));
        }
        if (!"10010".equals(parts[2])) {
            return null;
        }
        JSONObject news = server.data.getJSONObject("news");
        String command = String.valueOf(r.param("command"));
        if ("get_classify".equals(command)) {
            return json(ordered("Code", "0", "Tips", "", "Msg", news.getJSONArray("columns")));
        }
        if ("get_articlelist".equals(command)) {
            return json(articleList(news, r.param("classifyId"), number(r.param("pageNo"), 1), number(r.param("pageSize"), 10)));
        }
        if ("get_articleinfo".equals(command)) {
            for (JSONObject a : articles(news)) {
                if (a.getString("articleId").equals(r.param("articleId"))) {
                    return json(ordered("Code", "0", "Tips", "", "Msg", ordered("title", a.getString("title"),
                            "source", a.getString("source"), "ptime", a.getString("ptime"), "content", a.getString("content"))));
                }
            }
            return json(ordered("Code", "1", "Tips", "没有找到这篇文章"));
        }
        return null;
    }

    /** One page of a column, newest first: {@code Msg{total, data[{articleId, title, source, ptime}]}}. */
    static JSONObject articleList(JSONObject news, String classifyId, int pageNo, int pageSize) {
        List<JSONObject> column = new ArrayList<JSONObject>();
        for (JSONObject a : articles(news)) {
            if (a.getString("classifyId").equals(classifyId)) {
                column.add(a);
            }
        }
        Collections.sort(column, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("ptime").compareTo(a.getString("ptime"));
            }
        });
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < column.size() && i < pageNo * pageSize; i++) {
            JSONObject a = column.get(i);
            data.add(ordered("articleId", a.getString("articleId"), "title", a.getString("title"),
                    "source", a.getString("source"), "ptime", a.getString("ptime")));
        }
        return ordered("Code", "0", "Tips", "", "Msg", ordered("total", column.size(), "data", data));
    }

    /** The records of that name (and of that ID number when one is given), each as HTML lines. */
    static JSONObject archives(PlatformServer server, String name, String number) {
        JSONArray data = new JSONArray();
        for (JSONObject a : server.list("archives")) {
            if (a.getString("name").equals(trim(name)) && (trim(number).isEmpty() || a.getString("number").equalsIgnoreCase(trim(number)))) {
                data.add(ordered("content", "姓名：" + a.getString("name") + "<br/>身份证号：" + a.getString("number")
                        + "<br/>档案类别：" + a.getString("type") + "<br/>原单位：" + a.getString("unit")
                        + "<br/>存放地点：" + a.getString("place") + "<br/>转入日期：" + a.getString("date")));
            }
        }
        return ordered("data", data);
    }

    /** The leader mailbox: a plain page with the company's name, address and telephone. */
    static PlatformServer.Response mailbox(JSONObject company, JSONObject model) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(model.getString("name")) + "</title></head>\n<body>\n<h1>" + escape(model.getString("name"))
                + "</h1>\n<p>" + escape(company.getString("name")) + "：" + escape(model.getString("description")) + "</p>\n"
                + "<p>来信请写明姓名、联系电话和反映的事项，我们将在15个工作日内答复。</p>\n"
                + "<p>地址：" + escape(company.getString("address")) + "<br>电话：" + escape(company.getString("telephone")) + "</p>\n"
                + "</body></html>\n";
        return new PlatformServer.Response(200, "text/html;charset=UTF-8", html.getBytes(UTF8));
    }

    private static List<JSONObject> articles(JSONObject news) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        for (Object o : news.getJSONArray("articles")) {
            result.add((JSONObject) o);
        }
        return result;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(trim(s));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static PlatformServer.Response json(JSONObject answer) {
        return PlatformServer.Response.json(200, answer);
    }
}
