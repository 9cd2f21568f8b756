/*
 * Tests the resume screens reached from the Me tab, against server data as the signed-in zhangsan.
 * startSignedIn, openResume and openResumeWithOne bring the user to Resume, the last one first
 * saving an intent-only resume through gateway. gateway posts key and value pairs with okhttp to
 * service 00001's URL, with userId always added first. pick, pickInDialog and pickDate drive the
 * selection screens and dialogs, and text reads a TextView. The tests cover creating a resume
 * through Qzyx, adding an education entry, deleting a resume, and base info raising completeness
 * to 50%.
 */
package com.veltetor.yljyfw.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.model.Account;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.yljyfw.ui.resume.Jbxx;
import com.veltetor.yljyfw.ui.resume.Jiaoyu;
import com.veltetor.yljyfw.ui.resume.JiaoyuAdd;
import com.veltetor.yljyfw.ui.resume.Preview;
import com.veltetor.yljyfw.ui.resume.Qzyx;
import com.veltetor.yljyfw.ui.resume.Resume;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** My resume (Me tab → 我的简历) and its editors, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    @Test
    public void createResumeThroughQzyx() {
        Resume resume = openResume();
        // A freshly signed-in zhangsan has no resume, so the empty view shows.
        assertEquals(View.VISIBLE, resume.findViewById(R.id.act_resume_nodata_view).getVisibility());
        AppHost.screenshot(resume, "resume-empty");

        resume.findViewById(R.id.act_resume_create).performClick();
        Qzyx qzyx = AppHost.follow(resume);
        qzyx.findViewById(R.id.act_resume_qzyx_sel_zwlb).performClick();
        // Each of these selectors opens a selection screen, which pick walks down to a leaf entry.
        pick(AppHost.follow(qzyx));
        qzyx.findViewById(R.id.act_resume_qzyx_sel_gzdd).performClick();
        pick(AppHost.follow(qzyx));
        qzyx.findViewById(R.id.act_resume_qzyx_sel_qwyx).performClick();
        // The expected-salary selector uses a list dialog instead of a screen, so its first row is
        // tapped.
        pickInDialog(0);
        ((EditText) qzyx.findViewById(R.id.act_resume_qzyx_miaoshu)).setText("吃苦耐劳");
        AppHost.screenshot(qzyx, "resume-qzyx");
        // Keeps the chosen job category text so it can be compared with the editor when it is
        // reopened.
        String zwlb = text(qzyx, R.id.act_resume_qzyx_zwlb);
        assertFalse(zwlb.isEmpty());
        qzyx.findViewById(R.id.act_resume_qzyx_post).performClick();

        // Waits for three things together: Qzyx finished, the resume view shown, and the Qzyx row
        // marked 已填写.
        AppHost.waitFor(() -> qzyx.isFinishing() && resume.findViewById(R.id.act_resume_view).getVisibility() == View.VISIBLE
                && "已填写".equals(text(resume, R.id.act_resume_qzyx)), 10000);
        // Only the intent was filled, so base info and education still read 未填写.
        assertEquals("未填写", text(resume, R.id.act_resume_jbxx));
        assertEquals("未填写", text(resume, R.id.act_resume_jybj));
        AppHost.screenshot(resume, "resume");

        // the intent as saved, back in the editor
        resume.findViewById(R.id.act_resume_sel_qzyx).performClick();
        Qzyx edit = AppHost.follow(resume);
        // The editor fills its fields after it opens, so the saved category is waited for.
        AppHost.waitFor(() -> zwlb.equals(text(edit, R.id.act_resume_qzyx_zwlb)), 5000);
        assertEquals("吃苦耐劳", text(edit, R.id.act_resume_qzyx_miaoshu));
    }

    @Test
    public void addEducationShowsInTheListAndThePreview() {
        Resume resume = openResumeWithOne();
        resume.findViewById(R.id.act_resume_sel_jybj).performClick();
        Jiaoyu jiaoyu = AppHost.follow(resume);
        // The post button on Jiaoyu opens JiaoyuAdd for a new entry.
        jiaoyu.findViewById(R.id.act_resume_jiaoyu_post).performClick();
        JiaoyuAdd add = AppHost.follow(jiaoyu);
        ((EditText) add.findViewById(R.id.act_resume_jiaoyu_add_xxmc)).setText("榆林学院");
        ((EditText) add.findViewById(R.id.act_resume_jiaoyu_add_zhuanye)).setText("机械设计");
        add.findViewById(R.id.act_resume_jiaoyu_add_sel_xueli).performClick();
        pickInDialog(0);
        add.findViewById(R.id.act_resume_jiaoyu_add_sel_start).performClick();
        // Month 9 is passed as 9 and converted in pickDate; the list later shows the range as
        // "2012-09-01至2016-07-01".
        pickDate(2012, 9, 1);
        add.findViewById(R.id.act_resume_jiaoyu_add_sel_end).performClick();
        pickDate(2016, 7, 1);
        AppHost.screenshot(add, "resume-jiaoyu-add");
        add.findViewById(R.id.act_resume_jiaoyu_add_post).performClick();

        AppHost.waitFor(() -> add.isFinishing() && AppHost.texts(jiaoyu.findViewById(R.id.act_resume_jiaoyu_list))
                .contains("2012-09-01至2016-07-01"), 10000);
        assertTrue(AppHost.texts(jiaoyu.findViewById(R.id.act_resume_jiaoyu_list)).contains("榆林学院"));
        AppHost.screenshot(jiaoyu, "resume-jiaoyu");

        jiaoyu.finish();
        // Back on Resume, the education row turns to 已填写 once Jiaoyu has finished.
        AppHost.waitFor(() -> "已填写".equals(text(resume, R.id.act_resume_jybj)), 10000);
        resume.findViewById(R.id.act_resume_preview).performClick();
        Preview preview = AppHost.follow(resume);
        AppHost.waitFor(() -> AppHost.texts(preview.findViewById(R.id.act_resume_preview_jybj)).contains("榆林学院"), 10000);
        List<String> shown = AppHost.texts(preview.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("机械设计") && shown.contains("2012-09-01至2016-07-01"));
        AppHost.screenshot(preview, "resume-preview");
    }

    @Test
    public void deleteResume() {
        Resume resume = openResumeWithOne();
        resume.findViewById(R.id.act_resume_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppHost.waitFor(() -> resume.findViewById(R.id.act_resume_nodata_view).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, resume.findViewById(R.id.act_resume_view).getVisibility());
        // The server's own resume list for the user must now report a total of 0.
        assertEquals(0, (int) gateway("tag", "personresumelist").getInteger("total"));
    }

    @Test
    public void baseInfoCountsTowardsCompletenessAndShowsInThePreview() {
        Resume resume = openResumeWithOne();
        resume.findViewById(R.id.act_resume_sel_jbxx).performClick();
        Jbxx jbxx = AppHost.follow(resume);
        ((EditText) jbxx.findViewById(R.id.act_resume_jbxx_name)).setText("张三");
        ((EditText) jbxx.findViewById(R.id.act_resume_jbxx_phone)).setText("13800000001");
        jbxx.findViewById(R.id.act_resume_jbxx_sel_minzu).performClick();
        pickInDialog(0);
        jbxx.findViewById(R.id.act_resume_jbxx_sel_hjsz).performClick();
        pick(AppHost.follow(jbxx));
        String home = text(jbxx, R.id.act_resume_jbxx_hjsz);
        AppHost.screenshot(jbxx, "resume-jbxx");
        jbxx.findViewById(R.id.act_resume_jbxx_post).performClick();

        AppHost.waitFor(() -> jbxx.isFinishing() && "已填写".equals(text(resume, R.id.act_resume_jbxx)), 10000);
        // With intent and base info filled, the server reports completeNum "50%" for the first
        // resume.
        assertEquals("50%", gateway("tag", "personresumelist").getJSONArray("data").getJSONObject(0).getString("completeNum"));
        resume.findViewById(R.id.act_resume_preview).performClick();
        Preview preview = AppHost.follow(resume);
        AppHost.waitFor(() -> "张三".equals(text(preview, R.id.act_resume_preview_title)), 10000);
        // The preview's 籍贯 field shows the household place that was picked in Jbxx.
        assertEquals(home, text(preview, R.id.act_resume_preview_jiguan));
    }

    // ---------------------------------------------------------------- as a user gets there

    /** Start, sign in as zhangsan, Me tab → 我的简历, loaded. */
    static Resume openResume() {
        // Starts Main and signs in, then goes on as openResume(Main).
        return openResume(startSignedIn());
    }

    static Resume openResume(Main main) {
        // frg_four_resume exists only after the fourth tab is shown, hence the wait.
        main.findViewById(R.id.act_main_tab_four).performClick();
        AppHost.waitFor(() -> main.findViewById(R.id.frg_four_resume) != null, 5000);
        main.findViewById(R.id.frg_four_resume).performClick();
        Resume resume = AppHost.follow(main);
        // Either view counts, since a user may or may not already have a resume.
        AppHost.waitFor(() -> resume.findViewById(R.id.act_resume_nodata_view).getVisibility() == View.VISIBLE
                || resume.findViewById(R.id.act_resume_view).getVisibility() == View.VISIBLE, 10000);
        return resume;
    }

    /** As {@link #openResume()}, zhangsan having made a resume (intent only) beforehand. */
    static Resume openResumeWithOne() {
        Main main = startSignedIn();
        // Saves job type 0101, area 610802 and salary 4 as the signed-in user before Resume opens,
        // so the screen loads with one resume.
        JSONObject saved = gateway("tag", "personresumemanagersaveintent", "resumeId", "", "jobtypeId", "0101",
                "jobtypename", "软件开发", "areaId", "610802", "area", "榆阳区", "salaryId", "4", "salary", "3000-5000元",
                "miaoshu", "");
        // The gateway answers with tag "ok" when the save succeeds.
        assertEquals("ok", saved.getString("tag"));
        Resume resume = openResume(main);
        // With the saved resume, the resume view shows instead of the empty view.
        assertEquals(View.VISIBLE, resume.findViewById(R.id.act_resume_view).getVisibility());
        return resume;
    }

    /** Main, once the init data is stored, with zhangsan signed in. */
    static Main startSignedIn() {
        Main main = AppHost.start();
        GridView grid = (GridView) main.findViewById(R.id.frg_service_models);
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 15000);
        AppHost.signIn("zhangsan", "123456");
        return main;
    }

    /** A request to the account gateway as the signed-in user. */
    static JSONObject gateway(String... pairs) {
        // pairs must alternate key and value; with an odd count, pairs[i + 1] runs past the end
        // and throws.
        FormBody.Builder form = new FormBody.Builder().add("userId", Account.getCurrentLoginAccount().getUserId());
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        try {
            // The call runs synchronously on the test thread, and the response body is parsed as a
            // JSON object.
            return JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(API.getUrl("00001"))
                    .post(form.build()).build()).execute().body().string());
        } catch (Exception e) {
            // Any network or parse failure becomes an AssertionError carrying the cause, so the
            // test fails instead of needing a throws clause.
            throw new AssertionError(e);
        }
    }

    /** In a SelZwfl / SelGzdq screen: the first entry, and the first of its children if it has some. */
    static void pick(Activity sel) {
        ListView list = (ListView) sel.findViewById(R.id.act_sel_list);
        AppHost.waitFor(() -> list.getAdapter().getCount() > 0, 10000);
        // The first item is kept so the wait can tell when the list has been replaced by that
        // entry's children.
        Object first = list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        // && binds tighter than ||: the wait ends when the screen finishes (a leaf was picked) or
        // when the list shows a different first item (children were loaded).
        AppHost.waitFor(() -> sel.isFinishing() || list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != first, 10000);
        if (!sel.isFinishing()) {
            // A second tap, on the first child, must finish the screen.
            list.performItemClick(null, 0, 0);
            AppHost.waitFor(sel::isFinishing, 10000);
        }
    }

    /** The row at index of the list dialog that the last tap opened (after its list arrives). */
    static void pickInDialog(int index) {
        // The dialog's list may arrive after it opens, so the wait needs the latest dialog showing
        // and holding act_dialog_listview.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.act_dialog_listview) != null, 10000);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.act_dialog_listview);
        list.performItemClick(null, index, 0);
    }

    /** The date dialog DateSel opened: set and confirm (month 1-based). */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, so 1-based month 9 becomes 8.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper until idle so that work posted by the confirm click is done before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity act, int id) {
        // The view with that id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
