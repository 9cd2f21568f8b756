/*
 * Shows one message's detail from the fields that Msg put into the launch Bundle and marks the
 * message read on the server if it was unread. The user can also delete the message. Read and
 * delete results go back to the list screen as MsgListRefresh events carrying the Bundle's index.
 * Msg uses that index to update its row, so it must match the row's position when the event
 * arrives. A pull-to-refresh shows the passed content, or fetches the message by msgId when no
 * content was passed.
 */
package com.veltetor.yljyfw.ui.msg;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.veldetro.tip.Tip;
import com.veldetro.view.refresh.common.RefreshCommon;
import com.veltetor.util.HtmlUtils;
import com.veltetor.util.StringUtils;
import com.veltetor.util.WebViewUtil;
import com.veltetor.utils.L;
import com.veltetor.utils.Loading;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.FaiCallback;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;
import com.veltetor.yljyfw.net.ObjCallback;
import com.veltetor.yljyfw.ui.cs.Chat;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息正文
 */

public class MsgContent extends Act {
    @Bind(R.id.act_msg_content_source)
    TextView sourceView;
    @Bind(R.id.act_msg_content_refreshView)
    RefreshCommon refreshView;
    @Bind(R.id.act_msg_content_webview)
    WebView webView;
    @Bind(R.id.act_msg_content_title)
    TextView titleView;
    @Bind(R.id.act_msg_content_ptime)
    TextView ptimeView;
    String msgId, title, status, time, content;
    /**
     * Holds -1 when no index came in the Bundle.
     */
    int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_msg_content, savedInstanceState, true, true);
        // Without extras, every field stays null, and title and time are left unset.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            index = bundle.getInt("index", -1);
            status = bundle.getString("status");
            msgId = bundle.getString("msgId");
            title = bundle.getString("title");
            time = bundle.getString("time");
            content = bundle.getString("content");
            titleView.setText(title);
            if (!StringUtils.isBlank(time)) {
                try {
                    // The "/Date(ms)/" value is unwrapped as in MsgAdapter.formatDate but shown
                    // with full date and seconds. A bad value is logged and leaves the time empty.
                    time = time.replace("/Date(", "");
                    time = time.replace(")/", "");
                    ptimeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Timestamp(Long.parseLong(time))));
                } catch (Exception e) {
                    L.e(Chat.class.toString(), e);
                }
            }
        }
        initViews();
        // The read request goes out once, when the screen is created.
        sendReadMsg();
    }

    private void initViews() {
        setBack();
        setTitle("消息详情");
        // The right-side title action runs deleteData.
        setTitleRight("删除", new FaiCallback() {
            @Override
            public void handle() {
                deleteData();
            }
        });
        WebViewUtil.setWebView(webView);
        refreshView.setColorSchemeColors(getResources().getColor(R.color.common_top_bar));
        refreshView.setOnListener(new RefreshCommon.OnListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the body through initData.
                initData();
            }
        });
    }

    private void initData() {
        // Content passed from the list is rendered directly, with no network call, and the refresh
        // indicator is stopped here.
        if (!StringUtils.isBlank(content)) {
            webView.loadDataWithBaseURL(null, HtmlUtils.addStyle(content), "text/html", "UTF-8", null);
            refreshView.setRefreshing(false);
        } else {
            Net.post("http://msg.service.example/msg/MsgInfo?msgId=" + msgId, null, new ObjCallback(act) {
                @Override
                public void onStartUI(Request request) {

                }

                @Override
                public void onEndUI(NetResult netResult) {
                    // On the server path, netResult is what updates the refresh view.
                    netResult.refreshCommonView(refreshView);
                }

                @Override
                public void onUpdateUI(JSONObject jsonObj) {
                    // The server's fields replace the header and body; the time is shown as
                    // returned, without the date formatting used in onCreate.
                    titleView.setText(jsonObj.getString("Title"));
                    ptimeView.setText(jsonObj.getString("CreateTime"));
                    webView.loadDataWithBaseURL(null, jsonObj.getString("Content"), "text/html", "UTF-8", null);
                }
            });
        }
    }

    private void sendReadMsg() {
        // Only a message passed with Status "0", meaning unread, is reported as read.
        if ("0".equals(status)) {
            Net.post("http://msg.service.example/msg/ReadMsg?msgId=" + msgId, null, new ObjCallback(act) {
                @Override
                public void onStartUI(Request request) {

                }

                @Override
                public void onEndUI(NetResult netResult) {

                }

                @Override
                public void onUpdateUI(JSONObject jsonObj) {
                    // A "true" value is what triggers the Readed event, so the list row changes
                    // only after the server accepted it.
                    if ("true".equals(jsonObj.getString("value"))) {
                        EventBus.getDefault().post(new Events.MsgListRefresh(Events.MsgListRefresh.Readed, MsgContent.this.index));
                    }
                }
            });
        }
    }

    private void deleteData() {
        Net.post("http://msg.service.example/msg/DelMsg?msgId=" + msgId, null, new ObjCallback(act) {
            @Override
            public void onStartUI(Request request) {
                // The loading dialog stays up until onEndUI dismisses it.
                Loading.show(MsgContent.this.act, "删除中...", false, false);
            }

            @Override
            public void onEndUI(NetResult netResult) {
                Loading.dismiss();
                netResult.refreshTip();
            }

            @Override
            public void onUpdateUI(JSONObject jsonObj) {
                if ("true".equals(jsonObj.getString("value"))) {
                    Tip.showNew(MsgContent.this.act, "删除成功");
                    // The event is posted before finish, so Msg removes the row at index while
                    // this screen closes. A reply other than "true" leaves the screen open.
                    EventBus.getDefault().post(new Events.MsgListRefresh(Events.MsgListRefresh.Delete, MsgContent.this.index));
                    MsgContent.this.finish();
                } else {
                    Tip.showNew(MsgContent.this.act, "删除失败");
                }
            }
        });
    }
}
