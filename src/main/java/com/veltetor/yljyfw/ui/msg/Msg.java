/*
 * Shows the logged-in user's message list and opens a message's detail screen on tap. A
 * pull-to-refresh calls getData, which fetches the server list, merges it with records stored on
 * the device through MsgHelper.fillData, and hands the result to MsgAdapter. The screen also
 * listens on the EventBus for MsgListRefresh events posted by MsgContent. These events carry the
 * tapped row's position, so the row can be removed or marked read without a new request.
 */
package com.veltetor.yljyfw.ui.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.view.refresh.listview.RefreshLayout;
import com.veltetor.utils.Tools;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.net.ArrCallback;
import com.veltetor.yljyfw.net.Net;
import com.veltetor.yljyfw.net.NetResult;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Msg extends Act {
    /**
     * Tags handed to getData by the refresh listener; only their equality matters, in the
     * refreshList call.
     */
    final String refresh = "refresh";
    final String loading = "loading";
    @Bind(R.id.act_msg_list)
    ListView listView;
    MsgAdapter adapter;
    @Bind(R.id.act_msg_refresh)
    RefreshLayout refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        init(this, R.layout.act_msg, savedInstanceState, true, true);
        checkLogined();
        // Registration is what lets onEventMainThread receive the Delete and Readed events that
        // MsgContent posts.
        EventBus.getDefault().register(act);
        initViews();
        initData();
    }

    private void initViews() {
        setBack();
        setTitle("我的消息");
        // With loading disabled, pull-to-refresh is the path that calls getData here.
        refreshView.setEnableLoad(false);
        refreshView.setColorSchemeColors(getResources().getColor(R.color.common_top_bar));
        refreshView.setNodataTip("没有您的任何消息");
        refreshView.setOnListener(new RefreshLayout.OnListener() {
            @Override
            public void onRefresh() {
                getData(refresh);
            }

            @Override
            public void onLoad() {
                getData(loading);
            }
        });
        adapter = new MsgAdapter(act);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's fields go into the Bundle so MsgContent can show the message without a
                // request. The position travels as "index" so MsgContent's later event can point
                // back at this row.
                JSONObject obj = adapter.getItem(position);
                if (obj != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", position);
                    bundle.putString("status", obj.getString("Status"));
                    bundle.putString("msgId", obj.getString("MsgId"));
                    bundle.putString("title", obj.getString("Title"));
                    bundle.putString("time", obj.getString("CreateTime"));
                    bundle.putString("content", obj.getString("Content"));
                    Tools.startAct(Msg.this.act, MsgContent.class, bundle);
                }
            }
        });
    }

    private void initData() {

    }

    public void getData(final String type) {
        // Asks the server for the current user's messages. The reply is only stored in onUpdateUI
        // and is merged and shown in onEndUI.
        Net.post("http://msg.service.example/msg/NewMsgList?username=" + Account.getCurrentLoginAccount().getUserId(), null, new ArrCallback(act) {
            JSONArray jsonArr;

            @Override
            public void onStartUI(Request request) {
            }

            @Override
            public void onUpdateUI(JSONArray jsonArr) {
                // Kept for onEndUI; it stays null if no array arrived.
                this.jsonArr = jsonArr;
            }

            @Override
            public void onEndUI(final NetResult netResult) {
                new Task(Msg.this.act, new Task.TaskInterface() {
                    @Override
                    public void onStartUI() {

                    }

                    @Override
                    public Object onRun() {
                        // Overlays the server entries on the stored records by MsgId. With a null
                        // array it returns the stored records alone, and with a blank user id it
                        // returns null.
                        jsonArr = MsgHelper.fillData(Account.getCurrentLoginAccount().getUserId(), jsonArr);
                        return null;
                    }

                    @Override
                    public void onEndUI(Object result) {
                        // The flag is true only for a refresh, not for a load.
                        adapter.refreshList(jsonArr, refresh.equals(type));
                        // The layout's count is taken from the adapter after the update, so it
                        // reflects merged and stored entries too.
                        refreshView.totalNum = adapter.getCount();
                        netResult.refreshListView(refreshView);
                    }
                });
            }
        }, true);
    }

    @Subscribe
    public void onEventMainThread(final Events.MsgListRefresh obj) {
        new Task(act, new Task.TaskInterface() {
            @Override
            public void onStartUI() {
                refreshView.setRefreshing(true);
            }

            @Override
            public Object onRun() {
                return null;
            }

            @Override
            public void onEndUI(Object result) {
                // The list is changed on the UI thread, right before the adapter is told.
                if (obj != null && Events.MsgListRefresh.Delete.equals(obj.type)) {
                    // Delete drops the row at the position MsgContent received. Readed sets Status
                    // to "1", which hides the unread dot in MsgAdapter.getView.
                    adapter.getList().remove(obj.index);
                } else if (obj != null && Events.MsgListRefresh.Readed.equals(obj.type)) {
                    adapter.getItem(obj.index).put("Status", "1");
                }
                // MsgAdapter's override also writes the whole list back through MsgHelper.saveData
                // and posts MsgNumRefresh, so a removal or a read is kept on the device.
                adapter.notifyDataSetChanged();
                refreshView.totalNum = adapter.getCount();
                refreshView.refreshResult();
            }
        });

    }


}
