/*
 * Checks the update path. Before each test the platform is set up and external storage is reported
 * as mounted. The test raises the server's update record to version code 2 before Main starts and
 * expects Main to open PushMsgDialog as an update prompt showing the version text. It then runs
 * the AppUpdate service itself from the intent the button sent and waits for the "下载失败" toast. By
 * then the download has reached 100%, the progress notification is gone, no apk file remains and
 * no activity has been started.
 */
package com.veltetor.yljyfw.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.Global;
import com.veltetor.yljyfw.push.PushMsgDialog;
import com.veltetor.yljyfw.sc.update.AppUpdate;
import com.veltetor.yljyfw.ui.main.Main;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

/** The update: the silent check after init, the prompt, the download refused by the signer check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpdateTest {

    @Before
    public void platform() throws Exception {
        AppHost.platform();
        // Set for every test here; the file checked at the end lies under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void aNewerVersionIsFoundAndItsUnsignedDownloadRefused() {
        synchronized (PlatformServer.start()) {
            JSONObject update = PlatformServer.data().getJSONObject("update");
            // The values are stored as strings; Global.serverVersionCode later holds them as the
            // int 2.
            update.put("versionCode", "2");
            update.put("versionName", "1.1");
            update.put("versionInfo", "<p>新增消息推送与在线客服。</p>");
        }
        final Main main = AppHost.start();
        AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 15000);
        PushMsgDialog dialog = AppHost.follow(main);
        Button btn = (Button) dialog.findViewById(R.id.act_push_msg_dialog_btn);
        assertEquals("立即更新", btn.getText().toString());
        // The dialog shows versionInfo without its <p> tags; trim drops any whitespace around the
        // text.
        assertEquals("新增消息推送与在线客服。", ((TextView) dialog.findViewById(R.id.act_push_msg_dialog_content)).getText().toString().trim());
        assertEquals(2, Global.serverVersionCode);

        btn.performClick();
        // The click only records the service start on the dialog's shadow, so the test builds the
        // service from that intent and starts it with startId 1.
        Intent intent = shadowOf(dialog).getNextStartedService();
        assertEquals(AppUpdate.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(AppUpdate.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress notification's id is the layout id R.layout.sc_app_update.
        Notification progress = shadowOf(nm).getNotification(R.layout.sc_app_update);
        assertTrue(progress != null);

        AppHost.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // the whole file came (100%), then the signer check refused it: deleted, never installed
        View shown = progress.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("100%", ((TextView) shown.findViewById(R.id.notificationPercent)).getText().toString());
        // Zero notifications means the progress one was cancelled once the download ended.
        assertEquals(0, shadowOf(nm).size());
        assertFalse(new File(Environment.getExternalStorageDirectory(), Global.appPackage + "/yljyfw.apk").exists());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
