/*
 * Tests the news screen, and holds main and open, which ArchivesTest and PartyTest also use. open
 * looks up a grid item by its Model name, clicks it and returns the screen that opens, or throws
 * AssertionError. openNews waits for the column tabs, and firstColumn waits until the list has
 * more than one row. The tests cover the tabs and an article's content, paging that stops at the
 * column's total, and columns shown from the cache when the server no longer serves them.
 */
package com.veltetor.yljyfw.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.util.MD5;
import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.api.API;
import com.veltetor.yljyfw.cache.CacheUtil;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.ui.main.Main;
import com.veltetor.yljyfw.ui.news.News;
import com.veltetor.yljyfw.ui.news.NewsContent;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    /** Main, its service grid filled. */
    static Main main() {
        final Main main = AppHost.start();
        // The grid is null-checked because it may not be inflated yet right after start.
        AppHost.waitFor(() -> main.findViewById(R.id.frg_service_models) != null
                && ((GridView) main.findViewById(R.id.frg_service_models)).getAdapter().getCount() > 0, 15000);
        return main;
    }

    /** Taps the service of that name on Main's grid and returns the screen it opens. */
    static <T extends Activity> T open(Main main, String service) {
        GridView grid = (GridView) main.findViewById(R.id.frg_service_models);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Model m = (Model) grid.getAdapter().getItem(i);
            // Only the first item with that name is opened; the method returns at once.
            if (m != null && service.equals(m.getName())) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return AppHost.follow(main);
            }
        }
        throw new AssertionError("no service " + service);
    }

    private static News openNews(Main main) {
        final News news = open(main, "资讯");
        AppHost.waitFor(() -> AppHost.texts(news.findViewById(R.id.act_news_indicator)).size() > 0, 10000);
        return news;
    }

    /** The list of the first column, once its first page is in. */
    private static ListView firstColumn(News news) {
        final ListView list = (ListView) news.findViewById(R.id.act_news_list_listview);
        // More than one row means at least one article is in, since the footer is counted as a row
        // too.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000);
        return list;
    }

    @Test
    public void columnsAsTabsAndAnArticleOpensWithItsContent() {
        News news = openNews(main());
        assertEquals(Arrays.asList("工作动态", "政策法规", "招考信息"), AppHost.texts(news.findViewById(R.id.act_news_indicator)));
        ListView list = firstColumn(news);
        assertEquals(3, list.getAdapter().getCount()); // two articles and the footer
        assertEquals(Arrays.asList("市人社局举办2026年冬季就业服务月活动", "榆林市人社局", "2026-12-08"), AppHost.texts(list.getChildAt(0)));
        assertEquals("示例资讯网站", AppHost.texts(list.getChildAt(1)).get(1));
        AppHost.screenshot(news, "news");

        list.performItemClick(list.getChildAt(0), 0, 0);
        final NewsContent content = AppHost.follow(news);
        final WebView web = (WebView) content.findViewById(R.id.act_news_content_webview);
        AppHost.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("冬季就业服务月活动，为求职者"));
        assertEquals("榆林市人社局", ((TextView) content.findViewById(R.id.act_news_content_source)).getText().toString());
        AppHost.screenshot(content, "news_content");
    }

    @Test
    public void loadingMoreStopsAtTheColumnsTotal() {
        synchronized (PlatformServer.start()) {
            // Adds eleven articles to column 1, which with its two seeded articles makes 13, more
            // than one page.
            for (int i = 1; i <= 11; i++) {
                PlatformServer.data().getJSONObject("news").getJSONArray("articles").add(JSON.parseObject(
                        "{articleId:'9" + i + "',classifyId:'1',title:'通知" + i + "',source:'',ptime:'2026-10-" + (10 + i) + "',content:'<p>x</p>'}"));
            }
        }
        News news = openNews(main());
        final ListView list = firstColumn(news);
        list.setSelection(10); // the end of page 1 in sight asks for page 2
        AppHost.waitFor(() -> list.getAdapter().getCount() == 14, 10000); // 13 articles and the footer
        assertEquals(View.VISIBLE, news.findViewById(R.id.pull_to_refresh_no_more_data).getVisibility());
        // Row 13 is the footer, the end of page 2; after 100 ms of looper time no load for a
        // further page has started.
        list.setSelection(13);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, news.findViewById(R.id.pull_to_refresh_load).getVisibility()); // no third page asked for
        assertEquals(14, list.getAdapter().getCount());
    }

    @Test
    public void cachedColumnsShowWhenTheNetworkFails() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the cache is kept on the SD card
        Main main = main();
        openNews(main).finish();
        // The cache id is rebuilt the same way: the MD5 of service 10010's URL followed by the
        // JSON of its request map with command get_classify, then ".cachenet".
        Map<String, Object> map = API.getMap("10010");
        map.put("command", "get_classify");
        final String cacheId = MD5.md5(API.getUrl("10010") + JSON.toJSONString(map)) + ".cachenet";
        // The columns must have reached the cache before the server stops serving them.
        AppHost.waitFor(() -> CacheUtil.getJSONObject(cacheId) != null, 5000);

        synchronized (PlatformServer.start()) {
            JSONObject company = (JSONObject) PlatformServer.data().getJSONArray("companies").get(0);
            company.getJSONArray("model").remove(0); // 10010 is no longer served: 404
        }
        // Reopened on the same Main; the same three tabs and the view pager show without the
        // server.
        News news = openNews(main);
        assertEquals(Arrays.asList("工作动态", "政策法规", "招考信息"), AppHost.texts(news.findViewById(R.id.act_news_indicator)));
        assertEquals(View.VISIBLE, news.findViewById(R.id.act_news_viewpager).getVisibility());
    }
}
