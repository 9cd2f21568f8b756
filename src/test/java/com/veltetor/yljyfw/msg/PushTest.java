/*
 * Tests push handling. push retries XGPushManager.deliverNotifaction until it returns true, which
 * happens only once the app can take a notification; pause lets wall-clock time pass while
 * AppHost.waitFor runs. The first test adds a type-4 message to the server and delivers a matching
 * notification. It expects Main to open PushMsgDialog, the server Status to turn "1", the dialog
 * button to open the article, and the status bar to stay empty. The second test destroys Main
 * first and expects one status-bar notification whose intent starts Main.
 */
package com.veltetor.yljyfw.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.tencent.android.tpush.XGPushManager;
import com.veltetor.utils.Device;
import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.push.PushMsgDialog;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.yljyfw.ui.news.NewsContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNotificationManager;

import platform.PlatformServer;

/** Push messages: the server's list shown in PushMsgDialog, and Tencent notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    @Before
    public void platform() throws Exception {
        AppHost.platform();
    }

    private static ShadowNotificationManager statusBar() {
        // Wraps the application's NotificationManager in its shadow, whose size() counts the
        // notifications posted.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a notification through the push stand-in once the app has registered. */
    private static void push(String title, String content) {
        // deliverNotifaction's boolean result is the wait condition, so a false result is retried
        // for up to 10 s.
        AppHost.waitFor(() -> XGPushManager.deliverNotifaction(title, content, ""), 10000);
    }

    /** Lets the main looper's clock go on for that long. */
    private static void pause(long ms) {
        // The end time is fixed once, and the timeout is ms + 5000, so the clock condition is met
        // before waitFor gives up.
        long end = System.currentTimeMillis() + ms;
        AppHost.waitFor(() -> System.currentTimeMillis() >= end, ms + 5000);
    }

    @Test
    public void aPushMessageOfType4OpensTheArticle() {
        Main main = MsgTest.signedIn();
        // The device id is the failure message; the check is only that the id does not contain
        // that string.
        assertTrue(Device.getDeviceId(), !Device.getDeviceId().contains("02:00:00:00:00:00")); // the push UUID
        synchronized (PlatformServer.start()) {
            // MsgId p1 for u1001 with MsgType "4", Actions "800,201" and Status "0"; the title and
            // content match the notification pushed below.
            PlatformServer.data().getJSONArray("pushMsgs").add(JSON.parseObject(
                    "{\"MsgId\":\"p1\",\"UserName\":\"u1001\",\"MsgType\":\"4\",\"Title\":\"报到通知\","
                            + "\"Content\":\"请毕业生及时办理报到\",\"Actions\":\"800,201\",\"CreateTime\":\"/Date(1710489600000)/\",\"Status\":\"0\"}"));
        }
        push("报到通知", "请毕业生及时办理报到");
        // Main reacts to the notification by starting an activity, which follow then returns as
        // the dialog.
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        PushMsgDialog dialog = AppHost.follow(main);
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("请毕业生及时办理报到"));
        // Showing the message must also set its server Status to "1".
        AppHost.waitFor(() -> "1".equals(PlatformServer.data().getJSONArray("pushMsgs").getJSONObject(0).getString("Status")), 10000);
        AppHost.screenshot(dialog, "push_dialog");

        ((Button) dialog.findViewById(R.id.act_push_msg_dialog_btn)).performClick();
        NewsContent article = AppHost.follow(dialog);
        AppHost.waitFor(() -> AppHost.texts(article.getWindow().getDecorView()).contains("关于做好高校毕业生就业报到工作的通知"), 10000);
        // Main took the notification, so nothing went to the status bar
        pause(3500);
        assertEquals(0, statusBar().size());
    }

    @Test
    public void aNotificationWithNoTakerShowsInTheStatusBar() throws Exception {
        Main main = MsgTest.signedIn();
        pause(1500); // Main registers for push 500 ms after init
        // the user leaves the app: back twice, Main goes away
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Instrumentation ins = ShadowInstrumentation.getInstrumentation();
        ins.callActivityOnPause(main);
        ins.callActivityOnStop(main);
        ins.callActivityOnDestroy(main);

        push("招聘会提醒", "春季招聘会明天开始");
        AppHost.waitFor(() -> statusBar().size() == 1, 5000);
        Notification n = statusBar().getAllNotifications().get(0);
        assertEquals("招聘会提醒", shadowOf(n).getContentTitle().toString());

        // Sending the content intent records the started activity on the application's shadow,
        // which is read next.
        n.contentIntent.send();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main.class.getName(), tapped.getComponent().getClassName());
    }
}
