package platform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static platform.PlatformServer.ordered;

/**
 * Stand-in for the platform's jobs, job detail, collecting, applying and the pickers' lists (part of
 * {@link PlatformServer}).
 *
 * <p>The data's {@code jobs}:
 * <pre>
 * "jobs": {
 *   "types":     [{jobtypeId, jobtypeName, parentId}]          职位分类, parentId "" for the first level
 *   "salaries":  ["面议", ...]                                  薪资待遇, jobsalaryId = index + 1
 *   "degrees", "nations", "marrsats": [names]                 学历 / 民族 / 婚姻状况, id = index + 1
 *   "employers": [{id, name, phone, address, info(HTML)}]
 *   "list":      [{id, module, employer, zhiwei, type, area, salary, jingyan, xueli, num, daysAgo, info(HTML)}]
 *                  module: the company whose 10030 module lists it; area: a code of the data's "areas";
 *                  salary: a jobsalaryId; ptime = today - daysAgo
 *   "collections": {userId: [{id, date}]}, "mailings": {userId: [{id, resumeId, date}]}   (kept in memory)
 * }
 * </pre>
 * Work areas (工作地区) are the data's top-level {@code areas}: the first level is the entries whose
 * {@code prentercode} is no entry's code, a child level is the entries with {@code prentercode == parentId}.
 *
 * <p>Gateway tags (api.example): jobhuntingjobtype, jobhuntingjobarea (optional parentId; bare arrays),
 * jobhuntingjobsalary, jobhuntingeducationdegree, jobhuntingnation, jobhuntingmarrsat, personrecommend,
 * personmailing, personcollection, and the job detail's tags. Module host, {@code /<company>/10030}:
 * jobhuntingjobresultlist and the job detail's tags (jobhuntingjobresultlist{jobinfo,companyinfo,companyjobinfo},
 * collectionstate, collectionresume, mailingresume; personresumelist is passed on to the gateway).
 */
class Jobs implements PlatformServer.Area {

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        String tag = String.valueOf(r.param("tag"));
        JSONObject jobs = server.data.getJSONObject("jobs");
        if ("api.example".equals(r.host)) {
            Object answer = gateway(server, jobs, r, tag);
            if (answer == null) {
                answer = detail(server, jobs, r, tag);
            }
            return answer == null ? null : PlatformServer.Response.json(200, answer);
        }
        if (PlatformServer.MODULE_HOST.equals(r.host)) {
            String[] parts = r.path.split("/");
            JSONObject company = parts.length == 3 ? server.company(parts[1]) : null;
            if (company == null || !"10030".equals(parts[2]) || PlatformServer.offered(company, "10030") == null) {
                return null;
            }
            if ("personresumelist".equals(tag)) {
                // 简历在账号网关
                Map<String, String> headers = new HashMap<String, String>(r.headers);
                headers.put("host", "api.example");
                return server.route(new PlatformServer.Request(r.method, "http://api.example/gateway", headers, r.body, false));
            }
            Object answer = "jobhuntingjobresultlist".equals(tag) ? search(server, jobs, r, parts[1]) : detail(server, jobs, r, tag);
            return answer == null ? null : PlatformServer.Response.json(200, answer);
        }
        return null;
    }

    /** The gateway's own lists: pickers and the user's job lists. */
    private Object gateway(PlatformServer server, JSONObject jobs, PlatformServer.Request r, String tag) {
        String userId = str(r.param("userId"));
        switch (tag) {
            case "jobhuntingjobtype": {
                JSONArray result = new JSONArray();
                for (JSONObject t : list(jobs, "types")) {
                    if (str(r.param("parentId")).equals(str(t.getString("parentId")))) {
                        result.add(ordered("jobtypeId", t.getString("jobtypeId"), "jobtypeName", t.getString("jobtypeName")));
                    }
                }
                return result;
            }
            case "jobhuntingjobarea": {
                List<JSONObject> areas = server.list("areas");
                List<String> codes = new ArrayList<String>();
                for (JSONObject a : areas) {
                    codes.add(a.getString("code"));
                }
                String parentId = str(r.param("parentId"));
                JSONArray result = new JSONArray();
                for (JSONObject a : areas) {
                    String parent = a.getString("prentercode");
                    if (parentId.isEmpty() ? !codes.contains(parent) : parentId.equals(parent)) {
                        result.add(ordered("jobareaId", a.getString("code"), "jobareaName", a.getString("name")));
                    }
                }
                return result;
            }
            case "jobhuntingjobsalary":
                return names(jobs, "salaries", "jobsalaryId", "jobsalaryName");
            case "jobhuntingeducationdegree":
                return names(jobs, "degrees", "DegreeId", "DegreeName");
            case "jobhuntingnation":
                return names(jobs, "nations", "NationId", "NationName");
            case "jobhuntingmarrsat":
                return names(jobs, "marrsats", "MarrsatId", "MarrsatName");
            case "personrecommend":
                return page(recommend(server, jobs, userId), r, null);
            case "personmailing":
                return page(userJobs(server, jobs, "mailings", userId), r, "mailingdate");
            case "personcollection":
                return page(userJobs(server, jobs, "collections", userId), r, "collectiondate");
            default:
                return null;
        }
    }

    /** The job detail's requests, on the gateway and on the module host alike. */
    private Object detail(PlatformServer server, JSONObject jobs, PlatformServer.Request r, String tag) {
        String userId = str(r.param("userId"));
        String id = str(r.param("huntingInfoId"));
        JSONObject job = byId(list(jobs, "list"), id);
        switch (tag) {
            case "jobhuntingjobresultlistjobinfo": {
                if (job == null) {
                    return ordered("tag", "error", "hint", "职位不存在");
                }
                JSONObject employer = employer(jobs, job);
                return ordered("name", job.getString("zhiwei"), "companyname", employer.getString("name"),
                        "salary", salary(jobs, job), "area", areaName(server, job), "address", employer.getString("address"),
                        "personnumber", job.getString("num"), "jingyan", job.getString("jingyan"),
                        "xueli", job.getString("xueli"), "time", ptime(job), "info", job.getString("info"),
                        "phone", employer.getString("phone"));
            }
            case "jobhuntingjobresultlistcompanyinfo":
                return ordered("companyinfo", job == null ? "" : employer(jobs, job).getString("info"));
            case "jobhuntingjobresultlistcompanyjobinfo": {
                JSONArray result = new JSONArray();
                for (JSONObject other : list(jobs, "list")) {
                    if (job != null && other != job && other.getString("employer").equals(job.getString("employer"))) {
                        result.add(ordered("zhiwei", other.getString("zhiwei"), "salary", salary(jobs, other),
                                "huntingInfoId", other.getString("id")));
                    }
                }
                return result;
            }
            case "collectionstate":
                return ordered("ishave", byId(state(jobs, "collections", userId), id) != null ? "yes" : "no");
            case "collectionresume": {
                if (userId.isEmpty() || job == null) {
                    return ordered("ishave", "no", "hint", userId.isEmpty() ? "请先登录" : "职位不存在");
                }
                JSONArray mine = state(jobs, "collections", userId);
                JSONObject entry = byId(mine, id);
                if ("yes".equals(r.param("ishave"))) {
                    if (entry == null) {
                        mine.add(ordered("id", id, "date", LocalDate.now().toString()));
                    }
                    return ordered("ishave", "yes", "hint", "收藏成功");
                }
                mine.remove(entry);
                return ordered("ishave", "no", "hint", "已取消收藏");
            }
            case "mailingresume": {
                if (userId.isEmpty() || job == null || str(r.param("resumeId")).isEmpty()) {
                    return ordered("tag", "error", "hint", job == null ? "职位不存在" : "请先登录并创建简历");
                }
                JSONArray mine = state(jobs, "mailings", userId);
                if (byId(mine, id) != null) {
                    return ordered("tag", "error", "hint", "您已投递过该职位");
                }
                mine.add(ordered("id", id, "resumeId", r.param("resumeId"), "date", LocalDate.now().toString()));
                return ordered("tag", "ok", "hint", "投递成功");
            }
            default:
                return null;
        }
    }

    /** The module's job list: its company's jobs filtered on keywords, category, area and salary; newest first. */
    private JSONObject search(PlatformServer server, JSONObject jobs, PlatformServer.Request r, String company) {
        String keywords = str(r.param("keywords")).trim();
        String typeId = str(r.param("jobtypeId"));
        String areaId = str(r.param("jobareaId"));
        String salaryId = str(r.param("jobsalaryId"));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject job : sorted(list(jobs, "list"))) {
            if (!company.equals(job.getString("module"))
                    || !keywords.isEmpty() && !job.getString("zhiwei").contains(keywords)
                    && !employer(jobs, job).getString("name").contains(keywords)
                    || !typeId.isEmpty() && !typeId.equals(job.getString("type"))
                    && !typeId.equals(parent(list(jobs, "types"), "jobtypeId", "parentId", job.getString("type")))
                    || !areaId.isEmpty() && !areaId.equals(job.getString("area"))
                    && !areaId.equals(parent(server.list("areas"), "code", "prentercode", job.getString("area")))
                    || !salaryId.isEmpty() && !salaryId.equals(job.getString("salary"))) {
                continue;
            }
            found.add(row(server, jobs, job));
        }
        return page(found, r, null);
    }

    /**
     * Recommended jobs: those of the category (or its first level) of the user's first resume's intent, else
     * of the categories the user collected or applied to, else the newest; never one already applied to.
     */
    private List<JSONObject> recommend(PlatformServer server, JSONObject jobs, String userId) {
        List<String> types = new ArrayList<String>();
        JSONObject resumes = server.data.getJSONObject("resumes");
        JSONObject user = resumes == null ? null : resumes.getJSONObject(userId);
        JSONArray resumeList = user == null ? null : user.getJSONArray("list");
        if (resumeList != null && !resumeList.isEmpty() && resumeList.getJSONObject(0).getJSONObject("intent") != null) {
            types.add(str(resumeList.getJSONObject(0).getJSONObject("intent").getString("jobtypeId")));
        }
        if (types.isEmpty()) {
            for (String key : new String[]{"collections", "mailings"}) {
                for (Object o : state(jobs, key, userId)) {
                    JSONObject job = byId(list(jobs, "list"), ((JSONObject) o).getString("id"));
                    if (job != null) {
                        types.add(job.getString("type"));
                    }
                }
            }
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject job : sorted(list(jobs, "list"))) {
            String type = job.getString("type");
            boolean match = types.isEmpty() || types.contains(type)
                    || types.contains(parent(list(jobs, "types"), "jobtypeId", "parentId", type));
            if (match && byId(state(jobs, "mailings", userId), job.getString("id")) == null) {
                found.add(row(server, jobs, job));
            }
        }
        return found;
    }

    /** The user's collected or applied jobs as list rows with the date under dateKey; newest first. */
    private List<JSONObject> userJobs(PlatformServer server, JSONObject jobs, String key, String userId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray mine = state(jobs, key, userId);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject entry = mine.getJSONObject(i);
            JSONObject job = byId(list(jobs, "list"), entry.getString("id"));
            if (job != null) {
                JSONObject row = row(server, jobs, job);
                row.put("date", entry.getString("date"));
                found.add(row);
            }
        }
        return found;
    }

    private JSONObject row(PlatformServer server, JSONObject jobs, JSONObject job) {
        return ordered("huntingInfoId", job.getString("id"), "zhiwei", job.getString("zhiwei"), "ptime", ptime(job),
                "company", employer(jobs, job).getString("name"), "area", areaName(server, job),
                "jingyan", job.getString("jingyan"), "xueli", job.getString("xueli"), "salary", salary(jobs, job));
    }

    /** {total, data} of page pageNo (from 1) of pageSize rows; the row's "date" renamed to dateKey. */
    private JSONObject page(List<JSONObject> rows, PlatformServer.Request r, String dateKey) {
        int pageNo = Math.max(1, parseInt(r.param("pageNo"), 1));
        int pageSize = Math.max(1, parseInt(r.param("pageSize"), 10));
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            JSONObject row = rows.get(i);
            if (dateKey != null) {
                row.put(dateKey, row.remove("date"));
            }
            data.add(row);
        }
        return ordered("total", rows.size(), "data", data);
    }

    // ---------------------------------------------------------------- data

    private static List<JSONObject> sorted(List<JSONObject> jobs) {
        List<JSONObject> result = new ArrayList<JSONObject>(jobs);
        Collections.sort(result, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getIntValue("daysAgo") - b.getIntValue("daysAgo");
            }
        });
        return result;
    }

    private static String ptime(JSONObject job) {
        return LocalDate.now().minusDays(job.getIntValue("daysAgo")).toString();
    }

    private static JSONObject employer(JSONObject jobs, JSONObject job) {
        return byId(list(jobs, "employers"), job.getString("employer"));
    }

    private static String salary(JSONObject jobs, JSONObject job) {
        return jobs.getJSONArray("salaries").getString(Integer.parseInt(job.getString("salary")) - 1);
    }

    private static String areaName(PlatformServer server, JSONObject job) {
        for (JSONObject a : server.list("areas")) {
            if (a.getString("code").equals(job.getString("area"))) {
                return a.getString("name");
            }
        }
        return "";
    }

    /** [{idKey: index + 1, nameKey: name}] of a list of names. */
    private static JSONArray names(JSONObject jobs, String key, String idKey, String nameKey) {
        JSONArray result = new JSONArray();
        JSONArray names = jobs.getJSONArray(key);
        for (int i = 0; i < names.size(); i++) {
            result.add(ordered(idKey, String.valueOf(i + 1), nameKey, names.getString(i)));
        }
        return result;
    }

    /** The user's entries of collections / mailings (created empty). */
    private static JSONArray state(JSONObject jobs, String key, String userId) {
        JSONObject all = jobs.getJSONObject(key);
        if (all == null) {
            all = new JSONObject(new LinkedHashMap<String, Object>());
            jobs.put(key, all);
        }
        JSONArray mine = all.getJSONArray(userId);
        if (mine == null) {
            mine = new JSONArray();
            all.put(userId, mine);
        }
        return mine;
    }

    private static List<JSONObject> list(JSONObject jobs, String key) {
        JSONArray arr = jobs.getJSONArray(key);
        List<JSONObject> result = new ArrayList<JSONObject>();
        if (arr != null) {
            for (Object o : arr) {
                result.add((JSONObject) o);
            }
        }
        return result;
    }

    private static JSONObject byId(List<?> items, String id) {
        for (Object o : items) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String parent(List<JSONObject> items, String idKey, String parentKey, String id) {
        for (JSONObject item : items) {
            if (item.getString(idKey).equals(id)) {
                return item.getString(parentKey);
            }
        }
        return null;
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }
}
