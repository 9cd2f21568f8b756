package com.veltetor.yljyfw.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldetro.view.label.BadgeView;
import com.veltetor.util.StringUtils;
import com.veltetor.utils.Alert;
import com.veltetor.utils.Tools;
import com.veltetor.view.LoadingLayout;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Events;
import com.veltetor.yljyfw.config.Frg;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.push.PushHelper;
import com.veltetor.yljyfw.push.PushMsg;
import com.veltetor.yljyfw.ui.ent.Auth;
import com.veltetor.yljyfw.ui.job.JobCollection;
import com.veltetor.yljyfw.ui.job.JobRecommend;
import com.veltetor.yljyfw.ui.job.JobRecord;
import com.veltetor.yljyfw.ui.member.Login;
import com.veltetor.yljyfw.ui.msg.Msg;
import com.veltetor.yljyfw.ui.msg.MsgHelper;
import com.veltetor.yljyfw.ui.qrcode.QrCode;
import com.veltetor.yljyfw.ui.resume.Resume;
import com.veltetor.yljyfw.ui.set.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for the "my" page: shows the current account's name and company, the login button, a
 * new-message badge, and entry points to account features. It stays registered on EventBus for its
 * whole life, so login and message-count events reach it even while hidden.
 */
public class FrgMy extends Frg{
    @Bind(R.id.frg_four_personal) LinearLayout personalV;
    @Bind(R.id.frg_four_enterprise) LinearLayout enterpriseV;
    @Bind(R.id.frg_four_set) RelativeLayout setV;
    @Bind(R.id.frg_four_edition) Button editionV;
    @Bind(R.id.frg_four_login) Button loginV;
    @Bind(R.id.frg_four_money_bag) RelativeLayout moneyBagV;
    @Bind(R.id.frg_four_tjzw) RelativeLayout tjzwV;
    @Bind(R.id.frg_four_qyrz) RelativeLayout qyrzV;
    @Bind(R.id.frg_four_userlist) RelativeLayout userListView;
    @Bind(R.id.frg_four_wdsc) RelativeLayout wdscV;
    @Bind(R.id.frg_four_tdjl) RelativeLayout tdjlV;
    @Bind(R.id.frg_four_name) TextView nameV;
    @Bind(R.id.frg_four_photo) ImageView photoV;
    @Bind(R.id.frg_four_resume) RelativeLayout resumeV;
    @Bind(R.id.frg_four_desc) TextView descV;
    @Bind(R.id.frg_four_msg) RelativeLayout msgView;
    @Bind(R.id.frg_my_loading_layout) LoadingLayout loadingLayout;

    BadgeView msgBadge;

    Account account;
    String companyCode;

    private View rootView;
    /**
     * Both flags must be true before initData does anything. initData is called from
     * setUserVisibleHint and from onCreateView, and either may come first, so the later of the two
     * is the one that loads the data.
     */
    boolean isVisible = false;
    boolean isCreated = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 首次对用户可见时刷新数据
        if (getUserVisibleHint() && !isVisible) {
            isVisible = true;

            // 获取数据
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        isCreated = true;
        // rootView is cached across view re-creations. On reuse the bindings and initView are
        // skipped, so the bound fields keep pointing at the cached views.
        if(rootView != null){
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }else{
            rootView = inflater.inflate(R.layout.frg_my, container, false);
            ButterKnife.bind(this, rootView);

            initView();
            initData();
        }

        return rootView;
    }

    public void initView() {
        loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    public void initData() {
        // Returns early until the fragment is both visible and has a view. Calling this before
        // onCreateView would otherwise touch unbound views.
        if(!isVisible || !isCreated) return;

        account = Account.getCurrentLoginAccount();

        // Blank or missing company codes become "", so companyCode is never null after this.
        companyCode = (null != account && !StringUtils.isBlank(account.getCompanyCode())) ? account.getCompanyCode() : "";

        // No account shows the login prompt. An account with a blank company name falls back to
        // the temp_com_name string resource.
        descV.setText(null != account ? (StringUtils.isBlank(account.getCompanyName()) ? Tools.getStrByR(R.string.temp_com_name) : account.getCompanyName()) : "登陆后更精彩！");


        // The not-logged-in branch may still have a stored account, whose email is shown. The
        // logged-in branch assumes account is non-null because it calls account.getEmail()
        // directly.
        if(!Account.isLogined()){
            if(null != account && null != account.getEmail()) nameV.setText(account.getEmail());
            else nameV.setText("游客身份");
            loginV.setVisibility(View.VISIBLE);
            editionV.setVisibility(View.GONE);
        }
        else{
            nameV.setText(account.getEmail());
            loginV.setVisibility(View.GONE);
            editionV.setVisibility(View.GONE);
        }

        loadingLayout.showContent();

        // Posting MsgNumRefresh also reaches this fragment's own subscriber, so the badge is
        // recomputed on every data load.
        EventBus.getDefault().post(new Events.MsgNumRefresh());
    }

    /**
     * Receives taps for the views that need no login. frg_four_userlist is bound here but does
     * nothing.
     */
    @OnClick({R.id.frg_four_set, R.id.frg_four_userlist, R.id.frg_four_login, R.id.frg_four_edition, R.id.frg_four_callphone})
    public void clickEvent(View vv){
        if(vv.getId() == R.id.frg_four_userlist){

        }
        else if(vv.getId() == R.id.frg_four_login){
            Tools.startAct(act, Login.class);
        }
        else if(vv.getId() == R.id.frg_four_edition){
            // Toggles between the personal and enterprise panels. The button label is set to the
            // edition being switched to.
            if(personalV.getVisibility() == View.VISIBLE){
                personalV.setVisibility(View.GONE);
                enterpriseV.setVisibility(View.VISIBLE);
                editionV.setText("企业版");
            }
            else{
                personalV.setVisibility(View.VISIBLE);
                enterpriseV.setVisibility(View.GONE);
                editionV.setText("个人版");
            }
        }
        else if(vv.getId() == R.id.frg_four_set){
            Tools.startAct(act, Set.class);
        }
        else if(vv.getId() == R.id.frg_four_callphone){
            final String[] companys = {
                    "榆阳区人才交流中心",
                    "神木县人才交流中心",
                    "府谷县人才交流中心",
                    "横山区人才交流中心",
                    "靖边县人才交流中心",
                    "定边县人才交流中心",
                    "绥德县人才交流中心",
                    "米脂县人才交流中心",
                    "佳县人才交流中心",
                    "吴堡县人才交流中心",
                    "清涧县人才交流中心",
                    "子洲县人才交流中心",
                    "技术服务热线"
            };
            // phones[i] 对应 companys[i]
            final String[] phones = {
                    "0000-0000001",
                    "0000-0000002",
                    "0000-0000003",
                    "0000-0000004",
                    "0000-0000005",
                    "0000-0000006",
                    "0000-0000007",
                    "0000-0000008",
                    "0000-0000009",
                    "0000-0000010",
                    "0000-0000011",
                    "0000-0000012",
                    "0000-0000013"
            };
            Alert.showSel(act, companys, new Alert.AlertCallback() {
                @Override
                public void handle(int i) {
                    // phones must stay the same length as companys and in the same order, because
                    // the selected index i is used into both. ACTION_DIAL only opens the dialer
                    // with the number filled in; it does not place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phones[i]));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Some branches are separate if statements, not else-if. The ids are distinct, so each tap
     * still starts at most one activity. Every branch passes the boolean array {true} to
     * Tools.startAct.
     */
    @OnClick({R.id.frg_four_qr_bysbd, R.id.frg_four_wdsc, R.id.frg_four_resume, R.id.frg_four_tjzw, R.id.frg_four_tdjl, R.id.frg_four_qyrz, R.id.frg_four_msg})
    public void clickEventOfLogined(View vv){
        if(vv.getId() == R.id.frg_four_msg){
            Tools.startAct(act, Msg.class, new boolean[]{true});
        }
        else if(vv.getId() == R.id.frg_four_qr_bysbd){
            Tools.startAct(act, QrCode.class, new boolean[]{true});
        }
        if(vv.getId() == R.id.frg_four_resume){
            Tools.startAct(act, Resume.class, new boolean[]{true});
        }
        else if(vv.getId() == R.id.frg_four_tjzw){
            Tools.startAct(act, JobRecommend.class, new boolean[]{true});
        }
        else if(vv.getId() == R.id.frg_four_wdsc){
            Tools.startAct(act, JobCollection.class, new boolean[]{true});
        }
        else if(vv.getId() == R.id.frg_four_tdjl){
            Tools.startAct(act, JobRecord.class,  new boolean[]{true});
        }

        if(vv.getId() == R.id.frg_four_qyrz){
            Tools.startAct(act, Auth.class, new boolean[]{true});
        }
    }

    /**
     * After login, reloads the page, registers push, and posts PushMsg. The page only reloads once
     * initData's flags allow it.
     */
    @Subscribe
    public void onEventMainThread(Events.LoginSuccessEvent obj){
        initData();

        PushHelper.regist();
        EventBus.getDefault().post(new PushMsg());
    }

    @Subscribe
    public void onEventMainThread(Events.MsgNumRefresh obj){
        Account current = Account.getCurrentLoginAccount();
        // With no account the count is 0, which hides any existing badge.
        int num = null != current ? MsgHelper.getNewMsgNum(current.getUserId()) : 0;

        if(num > 0){
            // The badge is created lazily and kept. Because of that, a view re-created with a new
            // msgView would keep showing the badge on the old view.
            if(null == msgBadge){
                msgBadge = new BadgeView(act, msgView);
            }
            msgBadge.setText(String.valueOf(num));
            msgBadge.show();
        }
        else{
            if(null != msgBadge){
                msgBadge.hide();
            }
        }
    }
}
