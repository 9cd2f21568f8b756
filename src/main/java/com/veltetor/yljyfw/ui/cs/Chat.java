/*
 * Runs an in-app customer service chat. It loads the current user's saved history from Sp, asks a
 * remote endpoint once for pending replies, and posts each typed question to a second endpoint.
 * Every message, sent or received, goes through saveMessage, which decides whether its time is
 * shown, appends it to both dataList and the adapter, writes the whole history back to Sp under a
 * key built from the user id, and plays a sound for incoming ones. onCreate's order matters:
 * initViews creates the adapter, and initMessage makes dataList non-null before any network result
 * can reach saveMessage.
 */
package com.veltetor.yljyfw.ui.cs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.StringUtils;
import com.veltetor.util.VoiceUtil;
import com.veltetor.utils.L;
import com.veltetor.utils.Sp;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class Chat extends Act {
    ChatAdapter adapter;
    @Bind(R.id.act_chat_load_more)

    ProgressBar loadingView;
    @Bind(R.id.act_chat_list)
    ListView listView;
    @Bind(R.id.act_chat_sendbtn)
    Button sendBtn;
    @Bind(R.id.act_chat_sendmessage)
    EditText messageView;
    /**
     * Persisted history for the current user; the adapter keeps its own copy for display.
     */
    List<ChatMessage> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_chat, savedInstanceState, true, true);
        setHideInput(false);
        checkLogined();
        initViews();
        initMessage();
        // Pending replies are requested only here, once each time the screen is created.
        receivedMessage();
    }

    private void initMessage() {
        try {
            // Parses the stored JSON array, falling back to "[]" when nothing is saved, so a first
            // visit gives an empty list.
            dataList = JSON.parseArray(
                    Sp.get("zxkf_info" + Account.getCurrentLoginAccount().getUserId(), "[]"),
                    ChatMessage.class);
            adapter.addList(dataList);
        } catch (Exception e) {
            L.e(Chat.class.getName(), e);
        } finally {
            // If parsing throws, dataList can still be null here; this guarantees saveMessage
            // always has a list to append to.
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
        }
    }

    private void saveMessage(ChatMessage obj) {
        // When 100 or more entries exist, the oldest is dropped before the new one is added, so a
        // history that starts at or below 100 stays at 100 at most.
        if (dataList.size() >= 100) {
            dataList.remove(0);
        }
        if (dataList.size() > 0) {
            ChatMessage lastObj = dataList.get(dataList.size() - 1);
            // The time label is hidden when this message has the same type as the previous one and
            // comes at most 60 000 ms after it. For example, two sent messages 30 s apart show one
            // time, while two sent 61 s apart show both.
            if (lastObj.getType().equals(obj.getType()) && obj.getTime().getTime() - lastObj.getTime().getTime() <= 1000 * 60) {
                obj.setShowTime(false);
            }
        }
        dataList.add(obj);
        adapter.addMessage(obj);
        // The full list is re-serialised on every message, so Sp holds the current history
        // including this one.
        Sp.put("zxkf_info" + Account.getCurrentLoginAccount().getUserId(),
                JSON.toJSONString(dataList));
        if (obj != null && "from".equals(obj.getType())) {
            VoiceUtil.playSysVoice(act);
        }
    }

    private void receivedMessage() {
        String userid = Account.getCurrentLoginAccount().getUserId();
        Map<String, Object> map = API.getMap("90090");
        map.put("userid", userid);
        Net.post(API.getUrl("90090") + "/CustomerGetReplay", map, new ObjCallback(act) {
            @Override
            public void onUpdateUI(JSONObject jsonObj) {
                JSONArray msgs = jsonObj.getJSONArray("Msg");
                if (msgs == null || msgs.size() <= 0) {
                    return;
                }
                // Each entry becomes an incoming message with its Answer text, and saveMessage
                // runs once per entry, so the sound also plays once per reply.
                for (int i = 0; i < msgs.size(); i++) {
                    JSONObject jsonMsg = msgs.getJSONObject(i);
                    ChatMessage msg = new ChatMessage();
                    msg.setType("from");
                    String dateStr = jsonMsg.getString("CreateDate");
                    if (!StringUtils.isBlank(dateStr)) {
                        try {
                            // CreateDate arrives wrapped as /Date(n)/, and stripping both ends
                            // leaves the millisecond count; for example, /Date(60000)/ becomes
                            // 60000. An unparseable value is logged, and the time falls back to
                            // now below.
                            dateStr = dateStr.replace("/Date(", "").replace(")/", "");
                            msg.setTime(new Timestamp(Long.parseLong(dateStr)));
                        } catch (Exception e) {
                            L.e(Chat.class.toString(), e);
                        }
                    }
                    if (msg.getTime() == null) {
                        msg.setTime(new Timestamp(System.currentTimeMillis()));
                    }
                    msg.setMessage(jsonMsg.getString("Answer"));
                    saveMessage(msg);
                }
            }

            @Override
            public void onStartUI(Request request) {

            }

            @Override
            public void onEndUI(NetResult netResult) {

            }
        });
    }

    private void sendMessage() {
        String message = messageView.getText().toString();

        final ChatMessage obj = new ChatMessage();
        obj.setType("send");
        obj.setTime(new Timestamp(System.currentTimeMillis()));
        obj.setMessage(message);
        // Clearing the field fires textChanged, which disables the send button until new text is
        // typed.
        messageView.setText("");
        // The question is shown and saved before the request, so it stays in the history whether
        // or not the post succeeds.
        saveMessage(obj);

        String userid = Account.getCurrentLoginAccount().getUserId();
        Map<String, Object> map = API.getMap("90090");
        map.put("userid", userid);
        map.put("username", "username");
        map.put("UserNickName", "UserNickName");
        map.put("Question", message);
        Net.post(API.getUrl("90090") + "/CustomerAsk", map, new ObjCallback(act) {
            @Override
            public void onUpdateUI(JSONObject jsonObj) {
                final ChatMessage msg = new ChatMessage();
                msg.setType("from");
                // The reply's time is taken when the response arrives, before the delay below.
                msg.setTime(new Timestamp(System.currentTimeMillis()));
                msg.setMessage(jsonObj.getString("StatusTips"));

                // Show the reply after a short delay
                new Task(Chat.this.act, new Task.TaskInterface() {

                    @Override
                    public void onStartUI() {

                    }

                    // The 2000 ms sleep is the whole delay, and onEndUI then saves the reply. An
                    // interrupt only ends the wait early.
                    @Override
                    public Object onRun() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                        }
                        return null;
                    }

                    @Override
                    public void onEndUI(Object result) {
                        saveMessage(msg);
                    }
                });

            }

            @Override
            public void onStartUI(Request request) {

            }

            @Override
            public void onEndUI(NetResult netResult) {
                netResult.refreshTip();
            }
        });
    }

    @OnClick({R.id.act_chat_sendbtn})
    public void onClickEvent(View view) {
        // Only the send button is wired to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.act_chat_sendbtn:
                sendMessage();
                break;
        }
    }

    @OnTextChanged(value = R.id.act_chat_sendmessage, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textChanged() {
        // Enabled only for text with at least one non-blank character; for example, three spaces
        // keep the button disabled.
        boolean enabled = messageView.getText().length() > 0
                && !StringUtils.isBlank(messageView.getText().toString());
        sendBtn.setEnabled(enabled);
    }

    private void initViews() {
        setBack();
        setTitle("在线客服");

        messageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    messageView.setBackgroundResource(R.drawable.act_chat_input_bar_bg_active);
                } else {
                    messageView.setBackgroundResource(R.drawable.act_chat_input_bar_bg_normal);
                }
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // keyboard is being hidden.
                hideSoftInput(listView);
                return false;
            }
        });
        // The adapter gets the ListView so it can jump to the newest row after each change.
        adapter = new ChatAdapter(act, listView);
        listView.setAdapter(adapter);
    }
}
