package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static platform.PlatformServer.ordered;

/**
 * Stand-in for the platform's resumes and resume search (part of {@link PlatformServer}), on the account
 * gateway (host api.example, by {@code tag}).
 *
 * <p>The data's {@code resumes}, keyed by userId:
 * <pre>
 * "resumes": {
 *   "&lt;userId&gt;": {
 *     "baseinfo": {name, idcard, tel, phone, qq, nationId, nation, marrsatId, marrsat, homeId, home, address},  (per user; may be absent)
 *     "list": [ {"resumeId": "122447", "refreshDate": "yyyy-MM-dd",
 *                "intent": {jobtypeId, jobtypename, areaId, area, salaryId, salary, miaoshu},
 *                "jiaoyu": [{jiaoyuId, college, major, degreeId, degree, starttime, endtime}],
 *                "jingli": [{jingliId, company, job, starttime, endtime, jobinfo}]} ]
 *   }
 * }
 * </pre>
 * All values are strings. The app shows a user's first resume ({@code list[0]}).
 *
 * <p>Tags: personresumelist, personresumemanagerqueryinfo, personresumedeleteresume, personresumerefreshresume,
 * personresumemanager{query,save}{baseinfo,intent,jiaoyu,jingli}, personresumemanagerquery{jiaoyu,jingli}list,
 * resumepreviewqueryallinfo (any resume, by resumeId), and jobhuntingjobresultlist, which ResumeSearchList
 * sends to the gateway for the resume search (the job list sends it to the 10030 module host).
 */
class Resumes implements PlatformServer.Area {

    static final String[] BASEINFO = {"name", "idcard", "tel", "phone", "qq", "nationId", "nation", "marrsatId", "marrsat",
            "homeId", "home", "address"};
    static final String[] INTENT = {"jobtypeId", "jobtypename", "areaId", "area", "salaryId", "salary", "miaoshu"};
    static final String[] JIAOYU = {"college", "major", "degreeId", "degree", "starttime", "endtime"};
    static final String[] JINGLI = {"company", "job", "starttime", "endtime", "jobinfo"};

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        if (!"api.example".equals(r.host)) {
            return null;
        }
        JSONObject answer = answer(server.data.getJSONObject("resumes"), server, r, String.valueOf(r.param("tag")));
        return answer == null ? null : PlatformServer.Response.json(200, answer);
    }

    private JSONObject answer(JSONObject all, PlatformServer server, PlatformServer.Request r, String tag) {
        String userId = str(r.param("userId"));
        JSONObject resume = null;
        if (tag.startsWith("personresume")) {
            resume = find(all, userId, str(r.param("resumeId")));
        }
        switch (tag) {
            case "personresumelist": {
                JSONArray data = new JSONArray();
                for (Object o : list(all, userId)) {
                    JSONObject res = (JSONObject) o;
                    data.add(ordered("resumeId", res.getString("resumeId"), "refreshDate", res.getString("refreshDate"),
                            "completeNum", completeNum(all, userId, res) + "%"));
                }
                return ordered("total", data.size(), "data", data);
            }
            case "personresumemanagerqueryinfo":
                if (resume == null) {
                    return notFound();
                }
                return ordered("baseinfoState", state(hasBaseinfo(all, userId)),
                        "intentState", state(true),
                        "jingliState", state(!resume.getJSONArray("jingli").isEmpty()),
                        "jiaoyuState", state(!resume.getJSONArray("jiaoyu").isEmpty()));
            case "personresumedeleteresume":
                if (resume == null) {
                    return notFound();
                }
                list(all, userId).remove(resume);
                return ordered("tag", "ok", "hint", "简历已删除");
            case "personresumerefreshresume":
                if (resume == null) {
                    return notFound();
                }
                resume.put("refreshDate", today());
                return ordered("tag", "ok", "hint", "简历已刷新", "content", resume.getString("refreshDate"));
            case "personresumemanagerquerybaseinfo": {
                JSONObject user = all.getJSONObject(userId);
                return fields(user == null ? null : user.getJSONObject("baseinfo"), BASEINFO);
            }
            case "personresumemanagersavebaseinfo":
                if (userId.isEmpty()) {
                    return ordered("tag", "error", "hint", "请先登录");
                }
                if (str(r.param("name")).trim().isEmpty()) {
                    return ordered("tag", "error", "hint", "姓名不能为空");
                }
                user(all, userId).put("baseinfo", fields(r, BASEINFO));
                return ordered("tag", "ok", "hint", "基本信息已保存");
            case "personresumemanagerqueryintent":
                return resume == null ? notFound() : fields(resume.getJSONObject("intent"), INTENT);
            case "personresumemanagersaveintent":
                if (userId.isEmpty()) {
                    return ordered("tag", "error", "hint", "请先登录");
                }
                if (str(r.param("resumeId")).isEmpty()) {
                    // 新建简历
                    resume = ordered("resumeId", String.valueOf(nextResumeId(all)), "refreshDate", today(),
                            "intent", null, "jiaoyu", new JSONArray(), "jingli", new JSONArray());
                    user(all, userId).getJSONArray("list").add(resume);
                } else if (resume == null) {
                    return notFound();
                }
                resume.put("intent", fields(r, INTENT));
                return ordered("tag", "ok", "hint", "求职意向已保存", "resumeId", resume.getString("resumeId"));
            case "personresumemanagerqueryjiaoyulist":
                return resume == null ? notFound() : ordered("data", rows(resume.getJSONArray("jiaoyu"), "jiaoyuId",
                        "college", "major", "degree"));
            case "personresumemanagerqueryjinglilist":
                return resume == null ? notFound() : ordered("data", rows(resume.getJSONArray("jingli"), "jingliId",
                        "company", "job", "jobinfo"));
            case "personresumemanagerqueryjiaoyu":
                return entry(resume, "jiaoyu", "jiaoyuId", r, JIAOYU);
            case "personresumemanagerqueryjingli":
                return entry(resume, "jingli", "jingliId", r, JINGLI);
            case "personresumemanagersavejiaoyu":
                return save(resume, "jiaoyu", "jiaoyuId", r, JIAOYU, "教育背景已保存");
            case "personresumemanagersavejingli":
                return save(resume, "jingli", "jingliId", r, JINGLI, "工作经历已保存");
            case "resumepreviewqueryallinfo":
                return preview(all, str(r.param("resumeId")));
            case "jobhuntingjobresultlist":
                return search(all, server, r);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- preview and search

    /** Any user's resume by its id (the viewer's userId is not the owner's in the resume search). */
    private JSONObject preview(JSONObject all, String resumeId) {
        for (String userId : all.keySet()) {
            JSONObject res = find(all, userId, resumeId);
            if (res == null) {
                continue;
            }
            JSONObject base = fields(all.getJSONObject(userId).getJSONObject("baseinfo"), BASEINFO);
            JSONObject intent = res.getJSONObject("intent");
            JSONArray jingli = new JSONArray();
            for (Object o : res.getJSONArray("jingli")) {
                JSONObject e = (JSONObject) o;
                jingli.add(ordered("company", e.getString("company"), "job", e.getString("job"), "time", time(e),
                        "jobinfo", html(e.getString("jobinfo"))));
            }
            JSONArray jiaoyu = new JSONArray();
            for (Object o : res.getJSONArray("jiaoyu")) {
                JSONObject e = (JSONObject) o;
                jiaoyu.add(ordered("time", time(e), "college", e.getString("college"), "major", e.getString("major"),
                        "degree", e.getString("degree")));
            }
            String name = base.getString("name");
            return ordered("baseinfo", ordered("baseinfotitle", name.isEmpty() ? "（未填写姓名）" : name,
                    "refreshtime", res.getString("refreshDate"), "home", base.getString("home"),
                    "miaoshu", html(intent.getString("miaoshu"))),
                    "intent", ordered("jobtypename", intent.getString("jobtypename"), "salary", intent.getString("salary"),
                            "area", intent.getString("area")),
                    "jingli", jingli, "jiaoyu", jiaoyu);
        }
        return notFound();
    }

    /**
     * The resume search: every user's resumes matching the keywords and the job type, area (or its parent
     * area) and salary ids; newest first, paged by pageNo/pageSize. Rows carry what the list shows.
     */
    private JSONObject search(JSONObject all, PlatformServer server, PlatformServer.Request r) {
        String keywords = str(r.param("keywords")).trim();
        String jobtypeId = str(r.param("jobtypeId"));
        String jobareaId = str(r.param("jobareaId"));
        String jobsalaryId = str(r.param("jobsalaryId"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (String userId : all.keySet()) {
            for (Object o : list(all, userId)) {
                JSONObject res = (JSONObject) o;
                JSONObject intent = res.getJSONObject("intent");
                if (!keywords.isEmpty() && !(res.toJSONString() + all.getJSONObject(userId).getJSONObject("baseinfo"))
                        .contains(keywords)) {
                    continue;
                }
                if (!jobtypeId.isEmpty() && !jobtypeId.equals(intent.getString("jobtypeId"))
                        && !jobtypeId.equals(parent(jobTypes(server), "jobtypeId", intent.getString("jobtypeId")))) {
                    continue;
                }
                if (!jobareaId.isEmpty() && !jobareaId.equals(intent.getString("areaId"))
                        && !jobareaId.equals(parent(server.list("areas"), "code", intent.getString("areaId")))) {
                    continue;
                }
                if (!jobsalaryId.isEmpty() && !jobsalaryId.equals(intent.getString("salaryId"))) {
                    continue;
                }
                JSONArray jiaoyu = res.getJSONArray("jiaoyu");
                found.add(ordered("resumeId", res.getString("resumeId"), "ptime", res.getString("refreshDate"),
                        "area", intent.getString("area"),
                        "xueli", jiaoyu.isEmpty() ? "" : jiaoyu.getJSONObject(jiaoyu.size() - 1).getString("degree"),
                        "salary", intent.getString("salary")));
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("ptime").compareTo(a.getString("ptime"));
            }
        });
        int pageNo = Math.max(1, Integer.parseInt(r.param("pageNo") != null ? r.param("pageNo") : "1"));
        int pageSize = Math.max(1, Integer.parseInt(r.param("pageSize") != null ? r.param("pageSize") : "20"));
        int from = Math.min(found.size(), (pageNo - 1) * pageSize);
        return ordered("total", found.size(), "data", new JSONArray(new ArrayList<Object>(
                found.subList(from, Math.min(found.size(), from + pageSize)))));
    }

    /** The job categories of the jobs helper's data ({@code jobs.types}: {jobtypeId, jobtypeName, parentId}). */
    private static List<JSONObject> jobTypes(PlatformServer server) {
        List<JSONObject> types = new ArrayList<JSONObject>();
        JSONObject jobs = server.data.getJSONObject("jobs");
        if (jobs != null && jobs.getJSONArray("types") != null) {
            for (Object o : jobs.getJSONArray("types")) {
                types.add((JSONObject) o);
            }
        }
        return types;
    }

    /** The parent id of the item with that id in a list of {id, prentercode|parentId}, or null. */
    private static String parent(List<JSONObject> items, String idKey, String id) {
        for (JSONObject item : items) {
            if (item.getString(idKey) != null && item.getString(idKey).equals(id)) {
                return item.getString(item.containsKey("prentercode") ? "prentercode" : "parentId");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- entries

    private JSONObject entry(JSONObject resume, String key, String idKey, PlatformServer.Request r, String[] names) {
        JSONObject e = resume == null ? null : byId(resume.getJSONArray(key), idKey, str(r.param(idKey)));
        if (e == null) {
            return notFound();
        }
        JSONObject out = ordered(idKey, e.getString(idKey));
        out.putAll(fields(e, names));
        return out;
    }

    private JSONObject save(JSONObject resume, String key, String idKey, PlatformServer.Request r, String[] names, String hint) {
        if (resume == null) {
            return notFound();
        }
        JSONArray entries = resume.getJSONArray(key);
        String id = str(r.param(idKey));
        JSONObject e;
        if (id.isEmpty()) {
            int next = 1;
            for (Object o : entries) {
                next = Math.max(next, Integer.parseInt(((JSONObject) o).getString(idKey)) + 1);
            }
            e = ordered(idKey, String.valueOf(next));
            entries.add(e);
        } else {
            e = byId(entries, idKey, id);
            if (e == null) {
                return notFound();
            }
        }
        e.putAll(fields(r, names));
        return ordered("tag", "ok", "hint", hint);
    }

    /** List rows: the id, the named fields, and time = start至end. */
    private static JSONArray rows(JSONArray entries, String idKey, String... names) {
        JSONArray out = new JSONArray();
        for (Object o : entries) {
            JSONObject e = (JSONObject) o;
            JSONObject row = ordered(idKey, e.getString(idKey));
            row.putAll(fields(e, names));
            row.put("time", time(e));
            out.add(row);
        }
        return out;
    }

    // ---------------------------------------------------------------- state

    /** The user's resumes (empty when none). */
    private static JSONArray list(JSONObject all, String userId) {
        JSONObject user = all.getJSONObject(userId);
        return user == null ? new JSONArray() : user.getJSONArray("list");
    }

    private static JSONObject user(JSONObject all, String userId) {
        JSONObject user = all.getJSONObject(userId);
        if (user == null) {
            user = ordered("list", new JSONArray());
            all.put(userId, user);
        }
        return user;
    }

    private static JSONObject find(JSONObject all, String userId, String resumeId) {
        return byId(list(all, userId), "resumeId", resumeId);
    }

    private static JSONObject byId(JSONArray items, String idKey, String id) {
        for (Object o : items) {
            if (((JSONObject) o).getString(idKey).equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int nextResumeId(JSONObject all) {
        int next = 100001;
        for (String userId : all.keySet()) {
            for (Object o : list(all, userId)) {
                next = Math.max(next, Integer.parseInt(((JSONObject) o).getString("resumeId")) + 1);
            }
        }
        return next;
    }

    private static boolean hasBaseinfo(JSONObject all, String userId) {
        JSONObject user = all.getJSONObject(userId);
        return user != null && user.getJSONObject("baseinfo") != null;
    }

    /** Four parts, a quarter each. */
    private static int completeNum(JSONObject all, String userId, JSONObject res) {
        return 25 * ((hasBaseinfo(all, userId) ? 1 : 0) + 1 + (res.getJSONArray("jingli").isEmpty() ? 0 : 1)
                + (res.getJSONArray("jiaoyu").isEmpty() ? 0 : 1));
    }

    private static String state(boolean filled) {
        return filled ? "已填写" : "未填写";
    }

    /** The named fields of source (a JSONObject or the request), "" for absent ones. */
    private static JSONObject fields(Object source, String[] names) {
        JSONObject out = new JSONObject(true);
        for (String name : names) {
            String value = source instanceof PlatformServer.Request ? ((PlatformServer.Request) source).param(name)
                    : source == null ? null : ((JSONObject) source).getString(name);
            out.put(name, str(value));
        }
        return out;
    }

    private static String time(JSONObject e) {
        return e.getString("starttime") + "至" + e.getString("endtime");
    }

    /** Plain text as HTML (the app renders these fields with Html.fromHtml). */
    private static String html(String text) {
        return str(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static JSONObject notFound() {
        return ordered("tag", "error", "hint", "简历不存在");
    }
}
