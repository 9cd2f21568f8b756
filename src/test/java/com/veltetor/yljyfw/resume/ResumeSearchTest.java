/*
 * Tests the resume search reached from the grid item with code 10040. The test starts Main, waits
 * for the grid, finds that item by code and opens ResumeSearch, then posts the search with its
 * default fields. ResumeSearchList must list both seed resumes under its header. Opening a row
 * then shows ResumeSearchInfo with one resume's name, major and school.
 */
package com.veltetor.yljyfw.resume;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.yljyfw.ui.recruit.ResumeSearch;
import com.veltetor.yljyfw.ui.recruit.ResumeSearchInfo;
import com.veltetor.yljyfw.ui.recruit.ResumeSearchList;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** 企业招聘 (10040): resume search → results → a resume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeSearchTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    @Test
    public void searchListsResumesAndOpensOne() {
        Main main = AppHost.start();
        GridView grid = (GridView) main.findViewById(R.id.frg_service_models);
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 15000);
        int pos = 0;
        // Skips positions whose item is not a Model or has another code.
        while (!(grid.getAdapter().getItem(pos) instanceof Model) || !"10040".equals(((Model) grid.getAdapter().getItem(pos)).getCode())) {
            pos++;
        }
        // Clicks with no view; only the position is passed to the grid.
        grid.performItemClick(null, pos, 0);
        ResumeSearch search = AppHost.follow(main);
        AppHost.screenshot(search, "resumesearch");
        search.findViewById(R.id.act_resumesearch_post).performClick();

        ResumeSearchList list = AppHost.follow(search);
        ListView rows = (ListView) list.findViewById(R.id.act_resumesearch_list_listview);
        // the two seed resumes, newest first, under the list's header
        AppHost.waitFor(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2, 10000);
        List<String> shown = AppHost.texts(rows);
        assertTrue(shown.toString(), shown.contains("雁塔区") && shown.contains("硕士") && shown.contains("榆阳区"));
        AppHost.screenshot(list, "resumesearch-list");

        // Position 0 is the header, so position 1 is the first resume row.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        ResumeSearchInfo info = AppHost.follow(list);
        // More than ten texts in the loading layout means the resume details have arrived.
        AppHost.waitFor(() -> AppHost.texts(info.findViewById(R.id.loading_layout)).size() > 10, 10000);
        List<String> resume = AppHost.texts(info.findViewById(R.id.loading_layout));
        // Either seed resume's fields are accepted.
        assertTrue(resume.toString(), resume.containsAll(Arrays.asList("李明", "会计学", "西安财经大学"))
                || resume.containsAll(Arrays.asList("王芳", "计算机科学与技术", "西安电子科技大学")));
        AppHost.screenshot(info, "resumesearch-info");
    }
}
