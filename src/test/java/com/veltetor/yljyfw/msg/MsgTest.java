/*
 * Covers "my messages": the list from the server, opening one message, deleting one, and keeping
 * the unread counts in step. signedIn, which other test classes also use, starts Main, waits until
 * the service grid has items and then signs in as zhangsan. unreadOnServer counts the server's
 * messages whose Status is "0", reading them under the lock of PlatformServer.start(). The single
 * test walks through three messages and checks after each step that MsgHelper.getNewMsgNum, the
 * server count and the dot on Main's fourth tab agree.
 */
package com.veltetor.yljyfw.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.yljyfw.ui.msg.Msg;
import com.veltetor.yljyfw.ui.msg.MsgContent;
import com.veltetor.yljyfw.ui.msg.MsgHelper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import platform.PlatformServer;

/** My messages: the list from the message service, reading one, deleting one, and the unread count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MsgTest {

    @Before
    public void platform() throws Exception {
        AppHost.platform();
    }


    /** Main with its init data stored and zhangsan signed in. */
    static Main signedIn() {
        // Waiting for the grid first means the init data is in place before signIn runs.
        final Main main = AppHost.start();
        AppHost.waitFor(() -> {
            GridView grid = (GridView) main.findViewById(R.id.frg_service_models);
            // The grid may not exist yet just after start, so it is null-checked before its
            // adapter is read.
            return grid != null && grid.getAdapter().getCount() > 0;
        }, 15000);
        AppHost.signIn("zhangsan", "123456");
        return main;
    }

    private static int unreadOnServer() {
        int n = 0;
        synchronized (PlatformServer.start()) {
            for (Object o : PlatformServer.data().getJSONArray("messages")) {
                // Only Status "0" counts as unread; any other value, or a missing one, counts as
                // read.
                n += "0".equals(((JSONObject) o).getString("Status")) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void listReadAndDeleteAMessageAndTheCountFollows() {
        final Main main = signedIn();
        // frg_four_msg exists only once the fourth tab's content is shown, hence the wait before
        // clicking it.
        main.findViewById(R.id.act_main_tab_four).performClick();
        AppHost.waitFor(() -> main.findViewById(R.id.frg_four_msg) != null, 5000);
        main.findViewById(R.id.frg_four_msg).performClick();
        final Msg msg = AppHost.follow(main);
        final ListView list = (ListView) msg.findViewById(R.id.act_msg_list);
        // The adapter's count includes footer views, so they are subtracted to get the 3 messages.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 3, 10000);
        AppHost.waitFor(() -> main.findViewById(R.id.act_main_tab_four_tip).getVisibility() == View.VISIBLE, 5000);
        // Two of the three messages start unread for u1001.
        assertEquals(2, MsgHelper.getNewMsgNum("u1001"));
        // newest first; its red dot shows while it is unread
        View first = list.getChildAt(0);
        assertTrue(AppHost.texts(first).contains("招聘会报名提醒"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.act_msg_item_point).getVisibility());
        AppHost.screenshot(msg, "msg_list");

        // Opening the newest message marks it read, so both the local count and the server count
        // go from 2 to 1.
        list.performItemClick(first, 0, 0);
        MsgContent content = AppHost.follow(msg);
        assertTrue(AppHost.texts(content.getWindow().getDecorView()).contains("招聘会报名提醒"));
        WebView web = (WebView) content.findViewById(R.id.act_msg_content_webview);
        // The body is passed to loadDataWithBaseURL, so the shadow's last call holds the HTML that
        // is checked.
        AppHost.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("3月23日春季综合招聘会"));
        AppHost.waitFor(() -> MsgHelper.getNewMsgNum("u1001") == 1, 5000);
        assertEquals(1, unreadOnServer());
        AppHost.screenshot(content, "msg_content");

        // The title bar's right text view deletes the open message; the screen finishes and the
        // list and the server array both drop to 2.
        content.findViewById(R.id.common_title_bar_right_tv).performClick();
        AppHost.waitFor(() -> content.isFinishing() && list.getAdapter().getCount() - list.getFooterViewsCount() == 2, 5000);
        // The deleted message had already been read, so the unread count stays at 1.
        assertEquals(1, MsgHelper.getNewMsgNum("u1001"));
        assertEquals(2, PlatformServer.data().getJSONArray("messages").size());

        // the other unread one is read: the Main tab's dot goes
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.follow(msg);
        // Reading the last unread message hides the tab dot and leaves no Status "0" on the
        // server.
        AppHost.waitFor(() -> main.findViewById(R.id.act_main_tab_four_tip).getVisibility() == View.GONE, 5000);
        assertEquals(0, unreadOnServer());
    }
}
