package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static platform.PlatformServer.ordered;

/**
 * Stand-in for the platform's graduate check-in (10020) and personnel-agency registration (10021)
 * (part of {@link PlatformServer}). Both modules run the same commands on the same state; they differ
 * only in the data's {@code forms.models.<code>}.
 *
 * <p>The data's {@code forms}:
 * <pre>
 * "forms": {
 *   "models": {code: {procedure(HTML), afterSubmit (state after the first submit),
 *                     options: {optionId: group} (a group whose fields are required only when its option is chosen),
 *                     page4: [ViewVo], slots: [{BookDate, AmCount, PmCount}]}}
 *   "fields":  [ViewVo]                 pages 1-3 and the hidden group 0, shared by both modules
 *   "comment": [ViewVo]                 the evaluation form of state 3 (ControlType "文本框"/"下拉框")
 *   "ownArchive": [3 texts]             state 1: check box, apply button, add button
 *   "slotTimes": {"1": "HH:mm-HH:mm", "2": ...}
 *   "registrations": [{model, company, companyName, userId, state, dict, book:{SLDate, AmPm}, comment}]
 * }
 * </pre>
 * States: 0 no form, 1 own archive, 2 applied (QR), 3 comment, 4 finished, 5 book a date.
 * 0 -submit-> afterSubmit; 1 -set_hasdoc_submit-> 2; 5 -set_book_submit-> 2; 2 -set_book_cancel-> 5;
 * 3 -set_comment_submit-> 4 (3 is an office step: set it in the data).
 */
class Forms implements PlatformServer.Area {

    static final List<String> MODELS = Arrays.asList("10020", "10021");
    /** The field holding the id number, which may be registered with one office only. */
    static final String ID_FIELD = "IdCard";

    @Override
    public PlatformServer.Response answer(PlatformServer server, PlatformServer.Request r) {
        if (!PlatformServer.MODULE_HOST.equals(r.host)) {
            return null;
        }
        String[] parts = r.path.split("/");
        JSONObject company = parts.length == 3 ? server.company(parts[1]) : null;
        if (company == null || !MODELS.contains(parts[2]) || PlatformServer.offered(company, parts[2]) == null) {
            return null;
        }
        JSONObject forms = server.data.getJSONObject("forms");
        JSONObject model = forms.getJSONObject("models").getJSONObject(parts[2]);
        String command = String.valueOf(r.param("command"));
        Object answer;
        switch (command) {
            case "get_msg_baodaoliucheng":
                answer = ok(ordered("content", model.getString("procedure")));
                break;
            case "get_tgbform_init_param":
                answer = ok(ordered("menu", formFields(forms, model)));
                break;
            case "get_dict_pca":
                answer = ok(areas(server, r.param("code"), r.param("ParentCode")));
                break;
            default:
                answer = userCommand(server, forms, model, company, parts[2], command, r);
        }
        return answer == null ? null : PlatformServer.Response.json(200, answer);
    }

    /** The commands on one user's registration ({@code userId}, or {@code userid} in the booking ones). */
    private static JSONObject userCommand(PlatformServer server, JSONObject forms, JSONObject model,
            JSONObject company, String modelCode, String command, PlatformServer.Request r) {
        if (!Arrays.asList("get_msg_baodaoresult", "set_hasdoc_submit", "set_comment_submit", "set_book_submit",
                "get_book_info", "set_book_cancel", "get_tgbform_info", "set_tgbform_submit").contains(command)) {
            return null;
        }
        String userId = r.param("userId") != null ? r.param("userId") : r.param("userid");
        JSONObject account = null;
        for (JSONObject a : server.list("accounts")) {
            if (a.getString("userId").equals(userId)) {
                account = a;
            }
        }
        if (account == null || (r.param("rndcode") != null && !r.param("rndcode").equals(account.getString("rndcode")))) {
            return fail("2", "登录已失效，请重新登录");
        }
        JSONObject reg = registration(forms, modelCode, company.getString("code"), userId);
        String state = reg == null ? "0" : reg.getString("state");
        switch (command) {
            case "get_msg_baodaoresult":
                return ok(result(forms, model, company, reg, state));
            case "set_hasdoc_submit":
                return move(reg, state, "1", "2");
            case "set_comment_submit": {
                if (!"3".equals(state)) {
                    return fail("1", "当前无需评价");
                }
                JSONObject dict = JSON.parseObject(r.param("dict"));
                String problem = check(forms.getJSONArray("comment"), dict, null);
                if (problem != null) {
                    return fail("1", problem);
                }
                reg.put("comment", dict);
                return move(reg, state, "3", "4");
            }
            case "set_book_submit":
                return book(forms, model, reg, state, r.param("bookdate"), r.param("ampm"));
            case "get_book_info": {
                JSONObject booked = reg == null ? null : reg.getJSONObject("book");
                if (booked == null) {
                    return ordered("Code", "0", "Tips", "没有预约");
                }
                return ok(ordered("SLDate", booked.getString("SLDate"), "AmPm", booked.getString("AmPm"),
                        "SLTime", forms.getJSONObject("slotTimes").getString(booked.getString("AmPm"))));
            }
            case "set_book_cancel": {
                JSONObject booked = reg == null ? null : reg.getJSONObject("book");
                if (!"2".equals(state) || booked == null) {
                    return fail("1", "没有可取消的预约");
                }
                JSONObject slot = slot(model, booked.getString("SLDate"));
                String count = "1".equals(booked.getString("AmPm")) ? "AmCount" : "PmCount";
                slot.put(count, slot.getIntValue(count) + 1);
                reg.remove("book");
                return move(reg, state, "2", "5");
            }
            case "get_tgbform_info": {
                JSONArray values = new JSONArray();
                if (reg != null) {
                    for (Map.Entry<String, Object> e : reg.getJSONObject("dict").entrySet()) {
                        if (!String.valueOf(e.getValue()).trim().isEmpty()) {
                            values.add(ordered("Key", e.getKey(), "Value", e.getValue()));
                        }
                    }
                }
                return ok(values);
            }
            default:
                return submit(forms, model, company, modelCode, userId, reg, r);
        }
    }

    /** set_tgbform_submit: checks every field, refuses an id number registered with another office unless del=all. */
    private static JSONObject submit(JSONObject forms, JSONObject model, JSONObject company, String modelCode,
            String userId, JSONObject reg, PlatformServer.Request r) {
        JSONObject dict = JSON.parseObject(r.param("dict"));
        if (dict == null) {
            return fail("1", "登记表为空");
        }
        String problem = check(formFields(forms, model), dict, model.getJSONObject("options"));
        if (problem != null) {
            return fail(problem.endsWith("格式不正确") ? "5" : "1", problem);
        }
        String idNumber = dict.getString(ID_FIELD);
        Iterator<Object> it = forms.getJSONArray("registrations").iterator();
        while (it.hasNext()) {
            JSONObject other = (JSONObject) it.next();
            if (other != reg && modelCode.equals(other.getString("model")) && idNumber != null
                    && idNumber.equals(other.getJSONObject("dict").getString(ID_FIELD))) {
                if (!"all".equals(r.param("del"))) {
                    return fail("31", "身份证号" + idNumber + "已在" + other.getString("companyName") + "登记。");
                }
                it.remove();
            }
        }
        if (reg == null) {
            forms.getJSONArray("registrations").add(ordered("model", modelCode, "company", company.getString("code"),
                    "companyName", company.getString("name"), "userId", userId,
                    "state", model.getString("afterSubmit"), "dict", dict));
        } else {
            reg.put("dict", dict);
        }
        return ordered("Code", "3", "Tips", "提交成功");
    }

    /**
     * The first problem of the values against the fields: a required field left empty, or a value
     * that does not match its Regex. A field of an option's group is required only when that option is chosen.
     */
    static String check(JSONArray fields, JSONObject dict, JSONObject options) {
        boolean chosen = options == null;
        for (Object o : fields) {
            JSONObject f = (JSONObject) o;
            String value = dict.getString(f.getString("Id"));
            if (options != null && options.containsKey(f.getString("Id")) && value != null && !value.trim().isEmpty()) {
                chosen = true;
            }
        }
        if (!chosen) {
            return "请选择就业信息（三个选项只选一项即可）";
        }
        for (Object o : fields) {
            JSONObject f = (JSONObject) o;
            String value = dict.getString(f.getString("Id"));
            boolean blank = value == null || value.trim().isEmpty();
            boolean required = "notCanNull".equals(f.getString("CanBeNull"));
            if (options != null && options.containsValue(f.getString("Group"))) {
                for (Map.Entry<String, Object> option : options.entrySet()) {
                    if (option.getValue().equals(f.getString("Group"))) {
                        String chosenValue = dict.getString(option.getKey());
                        required &= chosenValue != null && !chosenValue.trim().isEmpty();
                    }
                }
            }
            if (required && blank) {
                return f.getString("Text") + "不能为空";
            }
            String regex = f.getString("Regex");
            if (!blank && regex != null && !regex.isEmpty() && !value.trim().matches(regex)) {
                return f.getString("Text") + "格式不正确";
            }
        }
        return null;
    }

    /** get_msg_baodaoresult's Msg for the state. */
    private static JSONObject result(JSONObject forms, JSONObject model, JSONObject company, JSONObject reg, String state) {
        JSONObject msg = ordered("code", state);
        switch (state) {
            case "1": {
                JSONArray menu = new JSONArray();
                for (Object text : forms.getJSONArray("ownArchive")) {
                    menu.add(ordered("Text", text));
                }
                msg.put("content", "您选择了本人自带档案，请确认后申请办理。");
                msg.put("menu", menu);
                break;
            }
            case "2":
                msg.put("content", "报到地址：" + company.getString("address") + "<br>咨询电话：" + company.getString("telephone"));
                msg.put("discription", reg.getString("model") + "-" + reg.getString("company") + "-" + reg.getString("userId"));
                break;
            case "3":
                msg.put("content", "您的报到手续已办理，请对本次服务进行评价。");
                msg.put("menu", forms.getJSONArray("comment"));
                break;
            case "4":
                msg.put("content", "您的报到手续已全部办结，感谢您的评价。");
                break;
            case "5":
                msg.put("content", model.getJSONArray("slots"));
                break;
            default:
                msg.put("content", "");
        }
        return msg;
    }

    /** set_book_submit: takes one place of the half day (1 morning, 2 afternoon) and moves 5 to 2. */
    private static JSONObject book(JSONObject forms, JSONObject model, JSONObject reg, String state, String date, String ampm) {
        if (!"5".equals(state)) {
            return fail("1", "当前无需预约");
        }
        JSONObject slot = slot(model, date);
        String count = "1".equals(ampm) ? "AmCount" : "2".equals(ampm) ? "PmCount" : null;
        if (slot == null || count == null) {
            return fail("1", "没有这个预约时段");
        }
        if (slot.getIntValue(count) < 1) {
            return fail("4", "该时段已约满，请选择其他时段");
        }
        slot.put(count, slot.getIntValue(count) - 1);
        reg.put("book", ordered("SLDate", date, "AmPm", ampm));
        return move(reg, state, "5", "2");
    }

    private static JSONObject move(JSONObject reg, String state, String from, String to) {
        if (!from.equals(state)) {
            return fail("1", "当前状态无法办理此业务");
        }
        reg.put("state", to);
        return ordered("Code", "3", "Tips", "办理成功");
    }

    /** The form: the shared fields, then the module's page-4 fields, in the data's order. */
    private static JSONArray formFields(JSONObject forms, JSONObject model) {
        JSONArray all = new JSONArray();
        all.addAll(forms.getJSONArray("fields"));
        all.addAll(model.getJSONArray("page4"));
        return all;
    }

    /**
     * get_dict_pca from the data's top-level {@code areas}: the area of {@code code}, else the children of
     * {@code parent} ("-1": the areas whose prentercode is no area's code), each with HasItems.
     */
    private static JSONArray areas(PlatformServer server, String code, String parent) {
        JSONArray result = new JSONArray();
        List<JSONObject> areas = server.list("areas");
        List<String> codes = new ArrayList<String>();
        for (JSONObject a : areas) {
            codes.add(a.getString("code"));
        }
        for (JSONObject a : areas) {
            boolean wanted = code != null ? code.equals(a.getString("code"))
                    : "-1".equals(parent) ? !codes.contains(a.getString("prentercode")) : a.getString("prentercode").equals(parent);
            if (wanted) {
                boolean hasItems = false;
                for (JSONObject c : areas) {
                    hasItems |= a.getString("code").equals(c.getString("prentercode"));
                }
                result.add(ordered("AreaCode", a.getString("code"), "AreaName", a.getString("name"), "HasItems", hasItems));
            }
        }
        return result;
    }

    private static JSONObject registration(JSONObject forms, String model, String company, String userId) {
        for (Object o : forms.getJSONArray("registrations")) {
            JSONObject reg = (JSONObject) o;
            if (model.equals(reg.getString("model")) && company.equals(reg.getString("company"))
                    && userId.equals(reg.getString("userId"))) {
                return reg;
            }
        }
        return null;
    }

    private static JSONObject slot(JSONObject model, String date) {
        for (Object o : model.getJSONArray("slots")) {
            if (((JSONObject) o).getString("BookDate").equals(date)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject ok(Object msg) {
        return ordered("Code", "3", "Msg", msg);
    }

    private static JSONObject fail(String code, String tips) {
        return ordered("Code", code, "Tips", tips);
    }
}
