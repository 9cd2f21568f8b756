/*
 * Robolectric tests for account flows started from Main's Me tab: Login and Regist, the login gate
 * on the resume entry, logout from Set, and the scan result that opens LoginAuth. State is checked
 * through Account, the next intent Robolectric recorded, alert messages and toasts, and
 * PlatformServer's stored data. tap() idles the main looper after each click, so work posted by a
 * click runs before the next step.
 */
package com.veltetor.yljyfw.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;


import com.alibaba.fastjson.JSONObject;
import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.yljyfw.ui.member.Login;
import com.veltetor.yljyfw.ui.member.Regist;
import com.veltetor.yljyfw.ui.resume.Resume;
import com.veltetor.yljyfw.ui.scan.LoginAuth;
import com.veltetor.yljyfw.ui.set.Set;


import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

/** Sign in, register, the login gate, logout and QR-login confirmation, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberTest {

    @Before
    public void platform() throws Exception {
        AppHost.platform();
    }

    /** A tap, then the frame that follows it. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main with its init data stored, on the Me tab. */
    private static Main meTab() {
        // The grid is checked for null first because it may not be attached yet. A count above
        // zero means the init data is stored.
        final Main main = AppHost.start();
        AppHost.waitFor(() -> {
            GridView grid = (GridView) main.findViewById(R.id.frg_service_models);
            return grid != null && grid.getAdapter().getCount() > 0;
        }, 15000);
        tap(main.findViewById(R.id.act_main_tab_four));
        // Waiting for frg_four_name means the Me fragment is in place before tests tap its
        // entries.
        AppHost.waitFor(() -> main.findViewById(R.id.frg_four_name) != null, 5000);
        return main;
    }

    /**
     * EditText.setText fires the field's text watchers. That is why the submit buttons' enabled
     * state follows what the tests type.
     */
    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private static AlertDialog alertSaying(String message) {
        AppHost.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing message into "null", so a dialog without a message
            // fails the comparison instead of throwing.
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        }, 10000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String nextStarted(Activity act) {
        Intent intent = shadowOf(act).getNextStartedActivity();
        // Returns null when no activity start is queued. Each call consumes one recorded intent.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void registerThenSignInByItself() {
        Main main = meTab();
        tap(main.findViewById(R.id.frg_four_login));
        Login login = AppHost.follow(main);
        AppHost.screenshot(login, "member_login");
        tap(login.findViewById(R.id.common_title_bar_right_tv));
        Regist regist = AppHost.follow(login);

        type(regist, R.id.act_reg_email, "lisi");
        type(regist, R.id.act_reg_phone, "13900000002");
        // With only the account and phone filled in, the submit button stays disabled. It is
        // enabled only once the password is typed too.
        assertFalse(regist.findViewById(R.id.act_reg_post).isEnabled());
        type(regist, R.id.act_reg_password, "abc123");
        AppHost.screenshot(regist, "member_regist");
        tap(regist.findViewById(R.id.act_reg_post));
        alertSaying("注册成功，将自动为您登录账号！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the success alert signs the new account in and closes Login. The Me tab then
        // shows the new account's name.
        AppHost.waitFor(() -> login.isFinishing(), 10000);
        assertTrue(Account.isLogined());
        assertEquals("lisi", Account.getCurrentLoginAccount().getEmail());
        assertTrue(AppHost.texts(main.findViewById(R.id.frg_four_name)).contains("lisi"));
    }

    @Test
    public void wrongPasswordShowsTheGatewaysHint() {
        Main main = meTab();
        tap(main.findViewById(R.id.frg_four_login));
        Login login = AppHost.follow(main);
        type(login, R.id.act_login_email, "zhangsan");
        assertFalse(login.findViewById(R.id.act_login_post).isEnabled());
        type(login, R.id.act_login_password, "654321");
        tap(login.findViewById(R.id.act_login_post));

        alertSaying("登录失败-用户名或密码错误");
        // A failed sign-in leaves Login open and the account signed out, so the user can retry.
        assertFalse(login.isFinishing());
        assertFalse(Account.isLogined());
    }

    @Test
    public void guestOnAGatedEntrySignsInThenReachesIt() {
        Main main = meTab();
        tap(main.findViewById(R.id.frg_four_resume));
        Login login = AppHost.follow(main);
        type(login, R.id.act_login_email, "zhangsan");
        type(login, R.id.act_login_password, "123456");
        tap(login.findViewById(R.id.act_login_post));

        AppHost.waitFor(() -> login.isFinishing(), 10000);
        assertTrue(Account.isLogined());
        // After signing in from a gated entry, Login itself starts the entry's target, Resume,
        // rather than going back to Main.
        assertEquals(Resume.class.getName(), nextStarted(login));
    }

    @Test
    public void logoutClosesTheGateAgain() {
        Main main = meTab();
        AppHost.signIn("zhangsan", "123456");
        tap(main.findViewById(R.id.frg_four_set));
        Set set = AppHost.follow(main);
        tap(set.findViewById(R.id.act_set_member));

        assertFalse(Account.isLogined());
        tap(main.findViewById(R.id.frg_four_resume));
        // Once logged out, the resume entry opens Login again instead of Resume.
        assertEquals(Login.class.getName(), nextStarted(main));
    }

    @Test
    public void scannedConfirmUrlReachesThePortalWithTheSessionsRndcode() throws Exception {
        Main main = meTab();
        AppHost.signIn("zhangsan", "123456");
        Intent scan = new Intent().putExtra("result", "http://login-portal.example/accounts/confirm.aspx?cmd=pc42");
        // The scan result arrives as an http URL in the result extra, with request code 0 and
        // RESULT_OK.
        shadowOf(main).callOnActivityResult(0, Activity.RESULT_OK, scan);
        LoginAuth auth = AppHost.follow(main);
        AppHost.screenshot(auth, "member_login_auth");

        String url = shadowOf((WebView) auth.findViewById(R.id.act_scan_login_auth_webview)).getLastLoadedUrl();
        // LoginAuth loads the https form of the portal URL, with the signed-in account's rndcode
        // appended as the last parameter.
        assertTrue(url, url.startsWith("https://login-portal.example/")
                && url.endsWith("&rndcode=" + Account.getCurrentLoginAccount().getRndcode()));
        // the WebView's request, made as it would make it
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page, page.contains("已确认登录"));
        // The first stored account is zhangsan's, and its qrLogin must hold the cmd value pc42
        // from the scanned URL.
        JSONObject zhangsan = PlatformServer.data().getJSONArray("accounts").getJSONObject(0);
        assertEquals("pc42", zhangsan.getString("qrLogin"));
    }

    @Test
    public void guestScanningAConfirmUrlIsSentToLogin() {
        Main main = meTab();
        Intent scan = new Intent().putExtra("result", "http://login-portal.example/accounts/confirm.aspx?cmd=pc42");
        shadowOf(main).callOnActivityResult(0, Activity.RESULT_OK, scan);

        // As a guest, the scan is refused with a toast and Login is started; LoginAuth is not
        // opened.
        assertEquals("请先登录手机端，再扫描", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), nextStarted(main));
    }
}
