/*
 * Keeps per-user message state in Sp under keys made from a fixed prefix plus the user id. The
 * stored state is a MsgId-to-message map, an unread count and a msgId string. fillData merges a
 * server list into the stored map and returns it sorted. saveData replaces the map with the
 * on-screen list and recounts unread entries. queryMsgNum stores the server's unread count. Both
 * saveData and queryMsgNum feed the count that getNewMsgNum reads, and queryMsgNum posts
 * MsgNumRefresh itself.
 */
package com.veltetor.yljyfw.ui.msg;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.L;
import com.veltetor.utils.Sp;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class MsgHelper {
    private static final String newMsgNum = "newMsgNum";
    private static final String msgId_ = "msgId_";
    private static final String localMsgRecord_ = "MSG_LOCAL_RECORD_";

    /**
     * 按用户存储msgid
     *
     * @param userId
     * @param msgcontent
     */
    public static void putMsgId(String userId, String msgcontent) {
        // A blank user id or blank content stores nothing.
        if (!StringUtils.isBlank(userId) && !StringUtils.isBlank(msgcontent)) {
            Sp.put(msgId_ + userId, msgcontent);
        }
    }

    public static String getMsgId(String userId) {
        // A blank user id gives null; a user with nothing stored gives the empty default.
        return StringUtils.isBlank(userId) ? null : Sp.get(msgId_ + userId, "");
    }

    /**
     * 把存储的新消息数量存起来
     *
     * @param userId
     * @param num
     */
    public static void putNewMsgNum(String userId, int num) {
        if (!StringUtils.isBlank(userId)) {
            // Negative counts are stored as 0; for example, -3 is stored as 0.
            Sp.put(newMsgNum + userId, num < 0 ? 0 : num);
        }
    }

    public static int getNewMsgNum(String userId) {
        // A blank user id reads as 0 without touching Sp.
        return StringUtils.isBlank(userId) ? 0 : (int) Sp.get(newMsgNum + userId, 0);
    }

    /**
     * 存在本地的msg和网络上请求的msg进行合并
     * key为msgid
     *
     * @param jsonArr
     */
    public static JSONArray fillData(String userId, JSONArray jsonArr) {
        // The result stays null for a blank user id and is an empty array if reading the stored
        // map fails.
        JSONArray result = null;
        if (!StringUtils.isBlank(userId)) {
            result = new JSONArray();
            try {
                // "{}" is the default, so a user with nothing stored starts from an empty map.
                String tempMapStr = Sp.get(localMsgRecord_ + userId, "{}");
                Map<String, JSONObject> dataMap = JSON.parseObject(tempMapStr, Map.class);
                if (jsonArr != null && jsonArr.size() > 0) {
                    for (Object tempObj : jsonArr) {
                        JSONObject obj = (JSONObject) tempObj;
                        // A server entry replaces the stored one with the same MsgId, and stored
                        // entries the server did not return are kept. For example, stored {A, B}
                        // with server [B', C] gives {A, B', C}.
                        dataMap.put(obj.getString("MsgId"), obj);
                    }
                    // The map is written back only when the server sent entries.
                    Sp.put(localMsgRecord_ + userId, JSON.toJSONString(dataMap));
                }
                List<JSONObject> dataList = new ArrayList<JSONObject>();
                Iterator<Map.Entry<String, JSONObject>> iter = dataMap.entrySet().iterator();//获得map的Iterator
                // 取出所有值
                while (iter.hasNext()) {
                    Map.Entry<String, JSONObject> entry = iter.next();
                    dataList.add(entry.getValue());
                }
                // 排序 取值的是jsonobj时
                Collections.sort(dataList, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject o1, JSONObject o2) {
                        // The CreateTime strings are compared with o2 first, so a greater string
                        // sorts ahead.
                        return o2.getString("CreateTime").compareTo(o1.getString("CreateTime"));
                    }
                });
                // 添加数组元素
                for (JSONObject obj : dataList) {
                    result.add(obj);
                }
            } catch (Exception e) {
                L.e(MsgHelper.class.getSimpleName(), e);
            }
        }

        return result;
    }

    /**
     * 把页面已有的数据进行存储下来
     *
     * @param jsonArr
     */
    public static void saveData(String userId, JSONArray jsonArr) {
        // With a blank user id nothing is written.
        boolean blank = StringUtils.isBlank(userId);
        try {
            if (!blank) {
                int noReadedNum = 0;
                Map<String, JSONObject> dataMap = new HashMap<>();
                if (jsonArr != null && jsonArr.size() > 0) {
                    for (Object tempObj : jsonArr) {
                        JSONObject obj = (JSONObject) tempObj;
                        dataMap.put(obj.getString("MsgId"), obj);
                        if ("0".equals(obj.getString("Status"))) {
                            noReadedNum++;
                        }
                    }
                }
                // The whole stored map is replaced by the current list, so entries removed on
                // screen leave storage too.
                Sp.put(localMsgRecord_ + userId, JSON.toJSONString(dataMap));
                // The count is the number of entries with Status "0". For example, statuses "0",
                // "1", "0" store 2.
                putNewMsgNum(userId, noReadedNum);
            }
        } catch (Exception e) {
            L.e(MsgHelper.class.getSimpleName(), e);
        }
    }

    /**
     * 查询新消息数量，存储后通知刷新未读消息数
     *
     * @param context
     * @param userId
     */
    public static void queryMsgNum(Context context, final String userId) {
        Net.post("http://msg.service.example/msg/NewMsgCount?username=" + userId, null, new ObjCallback(context) {
            @Override
            public void onStartUI(Request request) {

            }

            @Override
            public void onUpdateUI(JSONObject jsonObj) {
                // The server's "value" is stored as the unread count, clamped at 0 by
                // putNewMsgNum, before listeners are told to refresh.
                int num = jsonObj.getInteger("value");
                putNewMsgNum(userId, num);
                EventBus.getDefault().post(new Events.MsgNumRefresh());
            }

            @Override
            public void onEndUI(NetResult netResult) {

            }
        });
    }
}
