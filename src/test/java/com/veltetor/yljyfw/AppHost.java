package com.veltetor.yljyfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.yljyfw.api.API;
import com.tencent.android.tpush.XGPushManager;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.push.PushMsg;
import com.veltetor.yljyfw.ui.member.Login;
import com.veltetor.yljyfw.ui.Splash;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import platform.PlatformServer;

/**
 * The host's part, as a phone would do it: starts the platform stand-in, starts the app from its launcher
 * activity, starts each activity the app asks for, runs the main looper while background work finishes.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Starts the platform stand-in (once) with its seed data, and gives the app the static state of a new
     * process (the tests share one class loader): no subscribers left on the default EventBus, no push
     * query or login target left over, no push registration, and taps let through (ButterKnife blocks them
     * until a posted task runs, which a test that ends first never runs).
     */
    public static void platform() {
        // The tests lock on what start() returns before they change the server's data.
        PlatformServer.start();
        // Restores the seed data on every call, so registrations a previous test added do not
        // carry over.
        PlatformServer.reset();
        // A null default instance makes EventBus.getDefault() build a new bus, so subscribers of
        // earlier activities get no events.
        try {
            set(EventBus.class, "defaultInstance", null);
            set(PushMsg.class, "isQuerying", false);
            set(DebouncingOnClickListener.class, "enabled", true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Login.targetCls = null;
        XGPushManager.unregisterPush(RuntimeEnvironment.getApplication());
    }

    /**
     * Static fields only, since the receiver is null; setAccessible lets private fields be set.
     */
    private static void set(Class<?> cls, String field, Object value) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds (at most timeoutMs). */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) {
        // The deadline runs on real time, not looper time.
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                // Runs the tasks due in the next 20 ms of looper time before each check, so the
                // condition sees what the main thread did.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                // The deadline is checked after the condition, so a condition that holds on the
                // last round still passes.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Gives background threads real time to make progress.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that {@code from} asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // The start request may be posted, so it runs before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // This takes the intent off the queue, so a second follow on the same activity gets the
        // next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start and resume; the idle after it runs what those posted.
            T act = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return act;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from Splash, agrees to the terms on first start, and returns the Main it opens. */
    public static <T extends Activity> T start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // When Splash shows the terms, its negative button is the one that agrees; otherwise
        // Splash goes on to Main by itself.
        AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            agreement.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            waitFor(() -> splash.isFinishing(), 5000);
        }
        return follow(splash);
    }

    /**
     * Signs a user in at the stand-in's gateway and stores the account as Login does on "ok" (for tests
     * whose job starts signed in; call it after {@link #start()}, once the init data is stored).
     */
    public static void signIn(String name, String password) {
        try {
            // Form post to the gateway of code 00001 with tag userlogin.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(API.getUrl("00001"))
                    .post(new FormBody.Builder().add("tag", "userlogin").add("name", name).add("password", password).build())
                    .build()).execute();
            JSONObject answer = JSON.parseObject(response.body().string());
            // JUnit's message-first form: the tag must be "ok", and the hint is only the failure
            // message.
            assertEquals(answer.getString("hint"), "ok", answer.getString("tag"));
            // Needs the account the app keeps after start(); the fields set here are the ones that
            // mark it signed in.
            Account account = Account.getCurrentLoginAccount();
            account.setLogined(true);
            account.setEmail(name);
            account.setDate(new Timestamp(System.currentTimeMillis()));
            account.setUserId(answer.getString("userid"));
            account.setRndcode(answer.getString("rndcode"));
            Account.saveLoginAccount(account);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        // GONE or INVISIBLE prunes the whole subtree; empty texts are left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the activity's window into target/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity act, String name) {
        View root = act.getWindow().getDecorView();
        // A zero width means the window was never laid out, and Bitmap.createBitmap would throw on
        // it.
        assertEquals(true, root.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or the stream fails and the test fails with it.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return file;
    }
}
