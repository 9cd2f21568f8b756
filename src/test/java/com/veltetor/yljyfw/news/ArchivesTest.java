/*
 * Tests the archive query. query opens 档案查询 from NewsTest.main's grid, checks the post button is
 * disabled while the form is empty, fills in name and id number, posts and follows to
 * ArchivesList. It then waits until the loading layout shows any text. One test finds a record and
 * copies it through the selection dialog; the other queries an unknown name and expects the empty
 * message with a 刷新 button.
 */
package com.veltetor.yljyfw.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.ui.archives.Archives;
import com.veltetor.yljyfw.ui.archives.ArchivesList;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArchivesTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    /** Fills in the query form from Main and sends it. */
    private static ArchivesList query(String name, String number) {
        Archives form = NewsTest.open(NewsTest.main(), "档案查询");
        View post = form.findViewById(R.id.act_archives_post);
        // Post is disabled before either field is filled.
        assertEquals(false, post.isEnabled());
        ((EditText) form.findViewById(R.id.act_archives_name)).setText(name);
        ((EditText) form.findViewById(R.id.act_archives_id)).setText(number);
        post.performClick();
        ArchivesList list = AppHost.follow(form);
        // Any text in the loading layout ends the wait, which holds both for a found record and
        // for the empty message, so both tests can share this helper.
        AppHost.waitFor(() -> !AppHost.texts(list.findViewById(R.id.act_archives_loading_layout)).isEmpty(), 10000);
        return list;
    }

    @Test
    public void aQueryFindsTheRecordWhichCanBeCopied() {
        ArchivesList result = query("张三", "612701199001011234");
        ListView list = (ListView) result.findViewById(R.id.act_archives_list_listview);
        assertEquals(1, list.getAdapter().getCount());
        // The row's first text holds the name, id number and category lines joined by newlines.
        assertTrue(AppHost.texts(list.getChildAt(0)).get(0).startsWith("姓名：张三\n身份证号：612701199001011234\n档案类别：流动人员人事档案"));
        AppHost.screenshot(result, "archives_list");

        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog sel = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("复制粘贴", "取消"), AppHost.texts(sel.getWindow().getDecorView()));
        ((ViewGroup) sel.findViewById(R.id.act_dialog_sel)).getChildAt(0).performClick();
        ClipboardManager cm = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().contains("存放地点：榆林市人才交流服务中心档案室"));
    }

    @Test
    public void anUnknownNameShowsTheEmptyMessage() {
        ArchivesList result = query("李四", "");
        assertEquals(Arrays.asList("没有查询到您要的档案", "刷新"), AppHost.texts(result.findViewById(R.id.act_archives_loading_layout)));
    }
}
