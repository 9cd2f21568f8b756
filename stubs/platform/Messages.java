package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static platform.PlatformServer.ordered;

/**
 * Stand-in for the platform's customer chat (part of {@link PlatformServer}): the module 90090 of a
 * company, at {@code http://module.example/<company>/90090/CustomerAsk} and {@code .../CustomerGetReplay}.
 * The data's {@code chat}: {@code tips} (the answer to every question), {@code faq[]{keyword, answer}}
 * and {@code unknown} (the staff's answer to a question no keyword matches), {@code replies[]{userId,
 * companycode, CreateDate(ms), Answer, delivered}}. A question queues the staff's answer as a reply;
 * each reply is delivered once.
 */
class Messages implements PlatformServer.Area {

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        String[] parts = r.path.split("/");
        if (!PlatformServer.MODULE_HOST.equals(r.host) || parts.length != 4 || !"90090".equals(parts[2])) {
            return null;
        }
        JSONObject company = server.company(parts[1]);
        if (company == null || PlatformServer.offered(company, parts[2]) == null) {
            return server.notFound(r);
        }
        JSONObject chat = server.data.getJSONObject("chat");
        String userId = r.param("userid");
        if ("CustomerAsk".equals(parts[3])) {
            String question = r.param("Question");
            if (userId == null || question == null || question.trim().isEmpty()) {
                return json(ordered("StatusTips", "请输入您要咨询的问题"));
            }
            String answer = chat.getString("unknown");
            for (Object o : chat.getJSONArray("faq")) {
                JSONObject faq = (JSONObject) o;
                if (question.contains(faq.getString("keyword"))) {
                    answer = faq.getString("answer");
                    break;
                }
            }
            chat.getJSONArray("replies").add(ordered("userId", userId, "companycode", parts[1],
                    "CreateDate", System.currentTimeMillis(), "Answer", answer, "delivered", false));
            return json(ordered("StatusTips", chat.getString("tips")));
        }
        if ("CustomerGetReplay".equals(parts[3])) {
            JSONArray msgs = new JSONArray();
            for (Object o : chat.getJSONArray("replies")) {
                JSONObject reply = (JSONObject) o;
                if (reply.getString("userId").equals(userId) && parts[1].equals(reply.getString("companycode"))
                        && !reply.getBooleanValue("delivered")) {
                    reply.put("delivered", true);
                    msgs.add(ordered("CreateDate", "/Date(" + reply.getLong("CreateDate") + ")/",
                            "Answer", reply.getString("Answer")));
                }
            }
            return json(ordered("Code", "0", "Msg", msgs));
        }
        return server.notFound(r);
    }

    private static PlatformServer.Response json(JSONObject answer) {
        return PlatformServer.Response.json(200, answer);
    }
}
