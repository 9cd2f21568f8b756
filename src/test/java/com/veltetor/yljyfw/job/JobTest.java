/*
 * Robolectric tests that drive job search from the started Main activity to JobSearch, its two
 * pickers and JobList, then to JobInfo and the Me tab's collection, recommendation and record
 * lists. Each test first calls AppHost.platform(). Helpers chain the screens: main() waits for the
 * service grid, search() taps its 个人求职 cell, and AppHost.follow returns the activity each tap
 * starts. rows() waits for a list's refresh to end before reading each row's zhiwei. The last
 * three tests skip the app and build JobListAdapter, RefreshLayout and RefreshCommon on a bare
 * Activity to check their footer states, null handling and date labels directly.
 */
package com.veltetor.yljyfw.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldetro.view.refresh.common.RefreshCommon;
import com.veldetro.view.refresh.listview.RefreshLayout;
import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.config.MyBaseAdapter;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.ui.job.JobCollection;
import com.veltetor.yljyfw.ui.job.JobInfo;
import com.veltetor.yljyfw.ui.job.JobList;
import com.veltetor.yljyfw.ui.job.JobListAdapter;
import com.veltetor.yljyfw.ui.job.JobRecommend;
import com.veltetor.yljyfw.ui.job.JobRecord;
import com.veltetor.yljyfw.ui.job.JobSearch;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.yljyfw.ui.sel.SelGzdq;
import com.veltetor.yljyfw.ui.sel.SelZwfl;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

/** Job search (filters, pickers, paging), job detail with collecting and applying, and the Me tab's job lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    /**
     * The null check comes first because findViewById returns null until the service fragment is
     * in place, and the cast and getAdapter would then throw. The wait lasts up to 15000 ms. A
     * count above zero also matters to search(), which reads the grid's cells by position.
     */
    private static Main main() {
        final Main main = AppHost.start();
        AppHost.waitFor(() -> main.findViewById(R.id.frg_service_models) != null
                && ((GridView) main.findViewById(R.id.frg_service_models)).getAdapter().getCount() > 0, 15000);
        return main;
    }

    /** JobSearch, from the 个人求职 service of Main's grid. */
    private static JobSearch search(Main main) {
        // The grid's child i is used as the view for adapter position i, which matches only while
        // the first visible cell is position 0, as it is on a freshly started Main.
        GridView grid = (GridView) main.findViewById(R.id.frg_service_models);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Model m = (Model) grid.getAdapter().getItem(i);
            // Cells whose item is null are skipped rather than failing. If no cell is named 个人求职,
            // the loop ends in the AssertionError below instead of returning null.
            if (m != null && "个人求职".equals(m.getName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return AppHost.follow(main);
            }
        }
        throw new AssertionError("no 个人求职");
    }

    /** The rows' zhiwei of a job list screen, once its refresh has ended. */
    private static List<String> rows(final Activity act) {
        // Waiting up to 10000 ms for isRefreshing to turn false keeps the read from catching a
        // list that is still empty or half loaded.
        final RefreshLayout refresh = (RefreshLayout) act.findViewById(R.id.act_job_list_refresh);
        AppHost.waitFor(() -> !refresh.isRefreshing(), 10000);
        return zhiwei((ListView) act.findViewById(R.id.act_job_list_list));
    }

    private static List<String> zhiwei(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping it means only data rows are counted, so a list with a header still yields
        // just its jobs.
        MyBaseAdapter rows = (MyBaseAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            // fastjson's getString gives null for a row without zhiwei, so such a row adds null
            // rather than throwing.
            out.add(rows.getItem(i).getString("zhiwei"));
        }
        return out;
    }

    /** Taps the picker's row of that name once the list shows it. */
    private static void pick(Activity sel, final String name) {
        final ListView list = (ListView) sel.findViewById(R.id.act_sel_list);
        // Both key names are tried so that one helper serves both pickers, whichever of the two
        // keys their rows carry. The position is looked up again after the wait because the
        // lambda's result is not kept.
        AppHost.waitFor(() -> position(list, name, "jobtypeName", "jobareaName") >= 0, 10000);
        int p = position(list, name, "jobtypeName", "jobareaName");
        list.performItemClick(list.getChildAt(p), p, p);
        // Idling the main looper lets work posted by the click run before the next pick. In
        // pickersChoicesReachTheJobList the first pick of each picker keeps the screen open and
        // the second finishes it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first row where any of the keys equals name, or -1 if none does; a missing key
     * gives null, which never equals name. Unlike zhiwei(), the adapter is cast directly, so the
     * picker's list must not carry header views.
     */
    private static int position(ListView list, String name, String... keys) {
        MyBaseAdapter adapter = (MyBaseAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            for (String key : keys) {
                if (name.equals(adapter.getItem(i).getString(key))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static JobInfo openRow(Activity listAct, int position) {
        ListView list = (ListView) listAct.findViewById(R.id.act_job_list_list);
        // position counts header rows as ListView positions do, so on JobList the first job is
        // position 1.
        list.performItemClick(list.getChildAt(position), position, position);
        final JobInfo info = AppHost.follow(listAct);
        // Waits for two things: the job title to be filled, and the act_jobinfo_qtzw_tip view to
        // stop showing 正在加载…. Only then are assertions on the detail and its list stable.
        AppHost.waitFor(() -> ((TextView) info.findViewById(R.id.act_jobinfo_zwmc)).getText().length() > 0
                && !AppHost.texts(info.findViewById(R.id.act_jobinfo_qtzw_tip)).contains("正在加载…"), 10000);
        return info;
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared. An earlier toast with the same text would end the
        // wait at once, so each test waits for one toast per action.
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void keywordsAndSalaryFilterTheModulesJobs() {
        JobSearch search = search(main());
        ((TextView) search.findViewById(R.id.act_jobsearch_keywords)).setText("工程师");
        search.findViewById(R.id.act_jobsearch_xzdy_parent).performClick();
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView salaries = (ListView) dialog.getWindow().findViewById(R.id.act_dialog_listview);
        // Checking the sixth option's name before clicking it makes a change in the order of
        // salary options fail here, not in the results.
        assertEquals("8000元以上", ((JSONObject) salaries.getAdapter().getItem(5)).getString("jobsalaryName"));
        // A null view is passed because the dialog's row views are not needed; the item click
        // listener gets position 5.
        salaries.performItemClick(null, 5, 5);
        assertEquals("8000元以上", ((TextView) search.findViewById(R.id.act_jobsearch_xzdy)).getText().toString());
        AppHost.screenshot(search, "job_search");

        search.findViewById(R.id.act_jobsearch_post).performClick();
        // The search carries both filters, the keyword 工程师 and the salary band, and a single job
        // is expected back.
        JobList list = AppHost.follow(search);
        // 810's Python job is over 8000 too, but not 800's module's
        assertEquals(Arrays.asList("设备机械工程师"), rows(list));
    }

    @Test
    public void pickersChoicesReachTheJobList() {
        JobSearch search = search(main());
        search.findViewById(R.id.act_jobsearch_zwfl_parent).performClick();
        SelZwfl zwfl = AppHost.follow(search);
        // The category and then its subcategory are picked in the same picker, which finishes
        // after the second level. The search field then shows only the leaf choice, as the
        // assertion below checks.
        pick(zwfl, "计算机/互联网");
        pick(zwfl, "软件开发");
        assertTrue(zwfl.isFinishing());
        search.findViewById(R.id.act_jobsearch_gzdq_parent).performClick();
        SelGzdq gzdq = AppHost.follow(search);
        pick(gzdq, "榆林市");
        AppHost.screenshot(gzdq, "job_sel_area");
        pick(gzdq, "榆阳区");
        assertTrue(gzdq.isFinishing());
        // Both picked values are asserted on the search screen itself, before posting, so a result
        // mismatch further down points at the query rather than at the pickers.
        assertEquals(Arrays.asList("软件开发", "榆阳区"), Arrays.asList(
                ((TextView) search.findViewById(R.id.act_jobsearch_zwfl)).getText().toString(),
                ((TextView) search.findViewById(R.id.act_jobsearch_gzdq)).getText().toString()));

        search.findViewById(R.id.act_jobsearch_post).performClick();
        JobList list = AppHost.follow(search);
        assertEquals(Arrays.asList("Java开发工程师", "Android开发工程师"), rows(list));
    }

    @Test
    public void loadingMoreStopsAtTheTotal() {
        JobSearch search = search(main());
        search.findViewById(R.id.act_jobsearch_post).performClick();
        JobList act = AppHost.follow(search);
        // The first page holds 10 rows. Scrolling to the last position then loads the rest, 10 + 3
        // = 13, which matches the total.
        assertEquals(10, rows(act).size());
        AppHost.screenshot(act, "job_list");

        final ListView list = (ListView) act.findViewById(R.id.act_job_list_list);
        list.setSelection(list.getAdapter().getCount() - 1);
        AppHost.waitFor(() -> zhiwei(list).size() == 13, 10000);
        // The no-more footer must appear once the loaded count reaches the total, before scrolling
        // to the end again.
        AppHost.waitFor(() -> act.findViewById(R.id.pull_to_refresh_no_more_data).getVisibility() == View.VISIBLE, 5000);
        list.setSelection(list.getAdapter().getCount() - 1);
        // Idling 200 ms after the second scroll gives a third page request the time to show the
        // load footer, if one were made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, act.findViewById(R.id.pull_to_refresh_load).getVisibility()); // no third page asked for
        assertEquals(13, zhiwei(list).size());
    }

    @Test
    public void collectingAJobPutsItInTheCollectionList() {
        Main main = main();
        // Signing in before the search means JobInfo opens with a user, so its collect button says
        // 收藏 rather than leading to login.
        AppHost.signIn("zhangsan", "123456");
        JobSearch search = search(main);
        search.findViewById(R.id.act_jobsearch_post).performClick();
        JobList list = AppHost.follow(search);
        assertEquals("Java开发工程师", rows(list).get(0));
        final JobInfo info = openRow(list, 1); // the header is row 0
        final TextView collect = (TextView) info.findViewById(R.id.act_jobinfo_collection);
        assertEquals("收藏", collect.getText().toString());
        // Only the first two texts of the other-jobs list are compared: a job title and its salary
        // band.
        assertEquals(Arrays.asList("Android开发工程师", "5000-8000元"), AppHost.texts(info.findViewById(R.id.act_jobinfo_qtzwlist)).subList(0, 2));
        AppHost.screenshot(info, "job_info");

        collect.performClick();
        waitForToast("收藏成功");
        // After the success toast, the same button switches to 取消收藏, showing that collected state
        // is now tracked.
        assertEquals("取消收藏", collect.getText().toString());

        main.findViewById(R.id.act_main_tab_four).performClick();
        AppHost.waitFor(() -> main.findViewById(R.id.frg_four_wdsc) != null, 5000);
        main.findViewById(R.id.frg_four_wdsc).performClick();
        JobCollection collection = AppHost.follow(main);
        assertEquals(Arrays.asList("Java开发工程师"), rows(collection));
        ListView rows = (ListView) collection.findViewById(R.id.act_job_list_list);
        // LocalDate.toString gives yyyy-MM-dd, so the row must print today's date in that form
        // after the label.
        assertTrue(AppHost.texts(rows.getChildAt(0)).contains("收藏日期：" + LocalDate.now()));
        AppHost.screenshot(collection, "job_collection");
    }

    @Test
    public void applyingWithTheFirstResumePutsTheJobInTheRecord() {
        // The seeded resume for user u1001 has intent jobtypeId 0101 (软件开发), which the
        // recommendations below are checked against. It is written into the server data before the
        // app starts.
        synchronized (PlatformServer.start()) {
            PlatformServer.data().getJSONObject("resumes").put("u1001", JSON.parseObject("{list:[{resumeId:'r1',"
                    + "refreshDate:'2026-01-05',intent:{jobtypeId:'0101',jobtypename:'软件开发',areaId:'610802',area:'榆阳区',"
                    + "salaryId:'5',salary:'5000-8000元',miaoshu:''},jiaoyu:[],jingli:[]}]}"));
        }
        Main main = main();
        AppHost.signIn("zhangsan", "123456");
        main.findViewById(R.id.act_main_tab_four).performClick();
        AppHost.waitFor(() -> main.findViewById(R.id.frg_four_tjzw) != null, 5000);
        main.findViewById(R.id.frg_four_tjzw).performClick();
        JobRecommend recommend = AppHost.follow(main);
        // the resume's intent 软件开发, newest first
        assertEquals(Arrays.asList("Java开发工程师", "Python开发工程师", "Android开发工程师", "软件测试工程师"), rows(recommend));
        AppHost.screenshot(recommend, "job_recommend");

        // Position 0 opens Java开发工程师 only if this list has no header row, unlike JobList, where
        // the header takes row 0.
        JobInfo info = openRow(recommend, 0);
        info.findViewById(R.id.act_jobinfo_resume).performClick();
        AppHost.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "该操作不可恢复，确定要投递吗？".equals(String.valueOf(shadowOf(d).getMessage()));
        }, 10000);
        // Pressing the positive button confirms the submission. The test then waits for 投递成功 so
        // that the record list is read after the server has stored the application.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("投递成功");

        // Main is still on the Me tab from earlier in this test, so the 投递记录 entry can be tapped
        // without switching tabs.
        main.findViewById(R.id.frg_four_tdjl).performClick();
        JobRecord record = AppHost.follow(main);
        assertEquals(Arrays.asList("Java开发工程师"), rows(record));
        ListView rows = (ListView) record.findViewById(R.id.act_job_list_list);
        assertTrue(AppHost.texts(rows.getChildAt(0)).contains("投递日期：" + LocalDate.now()));
        AppHost.screenshot(record, "job_record");
    }

    @Test
    public void refreshResultShowsNoDataThenMoreThenNoMore() {
        // A bare Activity with a RefreshLayout around a ListView is enough to test the footer
        // states, without the app or the server.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshLayout refresh = new RefreshLayout(act);
        ListView list = new ListView(act);
        refresh.addView(list);
        act.setContentView(refresh);
        JobListAdapter adapter = new JobListAdapter(act);
        list.setAdapter(adapter);
        // The footers are looked up only after the main looper has idled, so any setup the widget
        // posted has run first.
        shadowOf(Looper.getMainLooper()).idle();
        View noData = act.findViewById(R.id.pull_to_refresh_no_data);
        View noMore = act.findViewById(R.id.pull_to_refresh_no_more_data);

        refresh.totalNum = 0;
        // A total of 0 with an empty adapter shows only the no-data footer.
        refresh.refreshResult();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(noData.getVisibility(), noMore.getVisibility()));

        adapter.refreshList(jobs(10), true);
        refresh.totalNum = 13;
        // With 10 rows against a total of 13, both footers stay hidden, since more pages remain.
        refresh.refreshResult();
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(noData.getVisibility(), noMore.getVisibility()));

        // After this call with the false flag and 3 more rows, the no-more footer is expected, as
        // for a list that has reached its total of 13.
        adapter.refreshList(jobs(3), false);
        refresh.refreshResult();
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(noData.getVisibility(), noMore.getVisibility()));
    }

    /** Without its scrollable child id, or over a list and no frame, the widget still answers. */
    @Test
    public void refreshCommonWithoutItsChildIdOrFrame() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshCommon refresh = new RefreshCommon(act);
        refresh.addView(new ListView(act));
        act.setContentView(refresh);
        shadowOf(Looper.getMainLooper()).idle();
        // With no scrollable child id set, canChildScrollUp falls back to false instead of
        // failing.
        assertEquals(false, refresh.canChildScrollUp());
        refresh.setIsSuccess(false, "请求失败");
        // A success with a null message must not throw, and it leaves the list child visible.
        refresh.setIsSuccess(true, null);
        assertEquals(View.VISIBLE, refresh.getChildAt(0).getVisibility());
    }

    /**
     * Row i is named 职位i with a ptime i days before today, in ISO form.
     * recentDatesReadAsTodayYesterdayAndTheDayBefore depends on that offset.
     */
    private static com.alibaba.fastjson.JSONArray jobs(int n) {
        com.alibaba.fastjson.JSONArray out = new com.alibaba.fastjson.JSONArray();
        for (int i = 0; i < n; i++) {
            out.add(JSON.parseObject("{zhiwei:'职位" + i + "',ptime:'" + LocalDate.now().minusDays(i) + "'}"));
        }
        return out;
    }

    @Test
    public void recentDatesReadAsTodayYesterdayAndTheDayBefore() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        JobListAdapter adapter = new JobListAdapter(act);
        adapter.refreshList(jobs(4), true);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            // getView is called with a null convertView and a null parent, so each row view is
            // inflated fresh.
            labels.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.act_job_list_item_ptime)).getText().toString());
        }
        // Offsets 0, 1 and 2 map to 今天, 昨天 and 前天. From 3 days back, the raw yyyy-MM-dd date is
        // shown.
        assertEquals(Arrays.asList("今天", "昨天", "前天", LocalDate.now().minusDays(3).toString()), labels);
    }
}
