/*
 * Shows the QR codes saved for the logged-in account in a list. onCreate sets up the layout, then
 * the views, then starts a load. That load runs as a Task: onStartUI shows the loading state,
 * onRun reads the stored list, and onEndUI hands it to the adapter and switches the loading layout
 * to content or to an empty message. The retry button on the loading layout runs the same load
 * again.
 */
package com.veltetor.yljyfw.ui.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Act;
import com.veltetor.yljyfw.config.Task;
import com.veltetor.yljyfw.model.Account;

import java.util.List;

/**
 * 我的二维码
 */
public class QrCode extends Act {

    @Bind(R.id.act_qrcode_list)
    ListView listView;
    QrCodeAdapter adapter;
    @Bind(R.id.act_qrcode_loading_layout)
    LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: initViews uses listView and loadingLayout, and initData fills the
        // adapter that initViews creates.
        init(this, R.layout.act_qrcode, savedInstanceState, true, true);
        initViews();
        initData();
    }

    private void initViews() {
        setBack();
        setTitle("我的二维码");
        adapter = new QrCodeAdapter(act);
        listView.setAdapter(adapter);
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getQrCodeData();
            }
        });
    }

    private void initData() {
        getQrCodeData();
    }

    @OnItemClick(R.id.act_qrcode_list)
    public void selectItemEvent(int position) {

    }

    /**
     * dataList is a field of the anonymous task, so the list read in onRun reaches onEndUI without
     * using onRun's return value, which is null.
     */
    private void getQrCodeData() {
        new Task(act, new Task.TaskInterface() {
            List<QrCodeVo> dataList;
            @Override
            public void onStartUI() {
                loadingLayout.showLoading();
            }

            @Override
            public Object onRun() {
                dataList = QrCodeVo.getAll(Account.getCurrentLoginAccount().getUserId());
                return null;
            }

            @Override
            public void onEndUI(Object result) {
                // addData replaces the adapter's contents, so a retry after a failed or empty load
                // does not add duplicate rows.
                adapter.addData(dataList);
                // A null list or a list with no items shows the empty message instead of the list.
                if(dataList != null && dataList.size() >= 1){
                    loadingLayout.showContent();
                }else{
                    loadingLayout.showEmpty("没有找到您的二维码,请到\n【服务-毕业生报到-选择已经申请过的县区】\n仔细找找吧");
                }
            }
        });
    }
}
