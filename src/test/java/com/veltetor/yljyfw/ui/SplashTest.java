/*
 * Robolectric tests of the Splash activity's two start-up paths, which are chosen by the Sp
 * preference "showXieyi". While that preference is not yet false, the agreement dialog shows and
 * the timer tip is hidden; the negative button then opens Main, finishes Splash and stores false.
 * Once the preference is false, the tip shows a skip label and tapping it opens Main.
 */
package com.veltetor.yljyfw.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veltetor.utils.Sp;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.App;
import com.veltetor.yljyfw.ui.main.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstStartAsksForTheAgreementAndAgreeingOpensMain() {
        // Fails early if the manifest's App class is not the running application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals(View.GONE, splash.findViewById(R.id.act_splash_timertip).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("隐私政策和用户协议", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs posted main-looper work so that whatever the click queued has happened before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(false, Sp.get("showXieyi", true));
    }

    @Test
    public void laterStartCountsDownAndATapSkipsToMain() {
        // Marks the agreement as already seen, so Splash skips the dialog.
        Sp.put("showXieyi", false);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        TextView tip = (TextView) splash.findViewById(R.id.act_splash_timertip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(tip.getText().toString().startsWith("跳过"));
        // The looper is not idled after this click, so Main must be started within the click
        // itself.
        tip.performClick();
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
