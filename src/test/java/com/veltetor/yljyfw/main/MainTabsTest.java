/*
 * Robolectric tests for Main's contacts, find and Me tabs, the Set screen, the in-app Browser and
 * Alert's selection dialog, each starting the app through started(). They click tabs and entries,
 * then read the result from AppHost.texts, from the next intent Robolectric recorded, from the
 * latest dialog or toast, or from the WebView's last loaded URL. The signed-in tests use
 * AppHost.signIn; the others run as a guest.
 */
package com.veltetor.yljyfw.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.utils.Alert;
import com.veltetor.yljyfw.ui.browser.Browser;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.yljyfw.ui.member.Login;
import com.veltetor.yljyfw.ui.set.Set;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Main's contacts, find and "me" tabs, settings and the in-app browser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTabsTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    /** Main once the init data is stored (the service grid is filled). */
    private static Main started() {
        final Main main = AppHost.start();
        // Unlike the other test classes, this does not check the grid for null, so the service
        // grid must already be in Main's layout when AppHost.start returns.
        AppHost.waitFor(() -> ((GridView) main.findViewById(R.id.frg_service_models)).getAdapter().getCount() > 0, 15000);
        return main;
    }

    private static List<String> texts(View view) {
        return AppHost.texts(view);
    }

    @Test
    public void contactsTabListsTheCompaniesOfTheCity() {
        Main main = started();
        // the page beside the first is filled once the init data is stored, before it is shown
        List<String> texts = texts(main.findViewById(R.id.frg_business_listview));
        main.findViewById(R.id.act_main_tab_two).performClick();
        AppHost.waitFor(() -> true, 300);
        AppHost.screenshot(main, "main-contacts");
        // Passing texts.toString() as the message makes a failure print every text found in the
        // list. The last check shows the list holds only companies of one city.
        assertTrue(texts.toString(), texts.contains("榆林市人力资源和社会保障局"));
        assertTrue(texts.contains("榆林市人才交流服务中心"));
        assertFalse(texts.contains("西安市人力资源和社会保障局"));
    }

    @Test
    public void findTabShowsItsContent() {
        Main main = started();
        main.findViewById(R.id.act_main_tab_three).performClick();
        AppHost.waitFor(() -> true, 300);
        AppHost.screenshot(main, "main-find");
        // The text is read from the find fragment's layout after its tab is clicked.
        assertTrue(texts(main.findViewById(R.id.frg_find_loading_layout)).contains("扫一扫"));
    }

    @Test
    public void meTabGatesEntriesOnLoginAndDialsTheServicePhones() {
        Main main = started();
        main.findViewById(R.id.act_main_tab_four).performClick();
        AppHost.waitFor(() -> true, 300);
        AppHost.screenshot(main, "main-me");
        assertTrue(texts(main.findViewById(R.id.frg_my_loading_layout)).contains("游客身份"));
        main.findViewById(R.id.frg_four_resume).performClick();
        // getNextStartedActivity removes the intent it returns, so the dial intent below is the
        // next one in the queue and not this Login intent.
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppHost.waitFor(() -> true, 100);
        main.findViewById(R.id.frg_four_callphone).performClick();
        ViewGroup rows = (ViewGroup) ShadowAlertDialog.getLatestDialog().findViewById(R.id.act_dialog_sel);
        // Row 12 of the phone dialog is checked by its text before it is clicked. If the phone
        // list is reordered, the test fails on the text, not on the dial number.
        assertEquals("[技术服务热线]", texts(rows.getChildAt(12)).toString());
        rows.getChildAt(12).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-0000013", dial.getData().toString());
    }

    @Test
    public void logoutFromSettingsShowsAGuestAgain() {
        Main main = started();
        AppHost.signIn("zhangsan", "123456");
        main.findViewById(R.id.act_main_tab_four).performClick();
        AppHost.waitFor(() -> true, 300);
        // When signed in, the login entry on the Me tab is GONE; logout must make it VISIBLE
        // again.
        assertEquals(View.GONE, main.findViewById(R.id.frg_four_login).getVisibility());
        main.findViewById(R.id.frg_four_set).performClick();
        Set set = AppHost.follow(main);
        // The screenshot and the text check wait until the clear-cache tip is visible.
        AppHost.waitFor(() -> set.findViewById(R.id.act_set_clearcache_tip).getVisibility() == View.VISIBLE, 3000);
        AppHost.screenshot(set, "set");
        List<String> texts = texts(set.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("安全退出"));

        set.findViewById(R.id.act_set_member).performClick();
        // Tapping the member entry both logs out and finishes Set. Main's Me tab is read after a
        // short wait.
        assertTrue(set.isFinishing());
        AppHost.waitFor(() -> true, 100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.frg_four_login).getVisibility());
    }

    @Test
    public void settingsCheckForUpdatesAndOpenAboutInTheBrowser() {
        Main main = started();
        main.findViewById(R.id.act_main_tab_four).performClick();
        AppHost.waitFor(() -> true, 100);
        main.findViewById(R.id.frg_four_set).performClick();
        Set set = AppHost.follow(main);
        set.findViewById(R.id.act_set_gengxin_sel).performClick();
        AppHost.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000);
        set.findViewById(R.id.act_set_guanyu_sel).performClick();
        Browser browser = AppHost.follow(set);
        // The ViewFlipper's first child is taken as the WebView that loads the about page.
        WebView web = (WebView) ((ViewFlipper) browser.findViewById(R.id.act_browser_viewFlipper)).getChildAt(0);
        AppHost.screenshot(browser, "browser");
        assertEquals("http://portal.example/appfl.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aSelectionOpenedFromASelectionStaysOpen() {
        Main main = started();
        // The first selection's callback opens a second selection from inside its own row click.
        // This checks that closing the first dialog does not close the new one.
        Alert.showSel(main, new String[] {"榆林市人社局", "西安市人社局"}, new Alert.AlertCallback() {
            @Override
            public void handle(int position) {
                Alert.showSel(main, new String[] {"拨打电话", "取消"}, null);
            }
        });
        ViewGroup rows = (ViewGroup) ShadowAlertDialog.getLatestDialog().findViewById(R.id.act_dialog_sel);
        rows.getChildAt(0).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals("[拨打电话]", texts(((ViewGroup) ShadowAlertDialog.getLatestDialog().findViewById(R.id.act_dialog_sel)).getChildAt(0)).toString());
        ShadowAlertDialog.getLatestDialog().dismiss(); // Alert keeps it in a static field, which the next test would find showing
    }
}
