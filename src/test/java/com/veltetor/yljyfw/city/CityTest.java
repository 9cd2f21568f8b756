/*
 * Checks the city screen opened from Main's city label. UI tests start the app, wait for the
 * service grid, tap the label and wait for the city list's adapter. They then pick a row, type
 * into the filter or tap locate, and read the result back from Main's visible texts. The last test
 * sorts hand-made SortCityVo rows with PinyinComparator and checks SortAdapter's section lookup
 * without any activity.
 */
package com.veltetor.yljyfw.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;

import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.ui.city.City;
import com.veltetor.yljyfw.ui.city.PinyinComparator;
import com.veltetor.yljyfw.ui.city.SortAdapter;
import com.veltetor.yljyfw.ui.city.SortCityVo;
import com.veltetor.yljyfw.ui.main.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** City choice: the list of city.json by pinyin, the filter, the pick and the locate button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CityTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    @After
    public void location() {
        // The locate test sets this system property, so it is cleared after every test to keep the
        // next one from seeing a fixed location.
        System.clearProperty("baidu.location");
    }

    /** Main with its grid filled, then City from the city label, its list loaded. */
    private static City openCity(Main main) {
        // The grid must be filled before the label is tapped, as in StartTest; otherwise the city
        // screen could open before the start-up work ends.
        AppHost.waitFor(() -> grid(main).getAdapter().getCount() > 0, 15000);
        main.findViewById(R.id.act_main_city).performClick();
        City city = AppHost.follow(main);
        // The list is filled after the screen starts, so the adapter is polled rather than read at
        // once.
        AppHost.waitFor(() -> list(city).getAdapter() != null, 5000);
        return city;
    }

    private static GridView grid(Main main) {
        return (GridView) main.findViewById(R.id.frg_service_models);
    }

    private static ListView list(City city) {
        return (ListView) city.findViewById(R.id.act_city_list);
    }

    private static List<String> names(City city) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list(city).getAdapter().getCount(); i++) {
            // Items are read through the adapter, not the visible rows, so off-screen cities are
            // included.
            out.add(((SortCityVo) list(city).getAdapter().getItem(i)).getCityName());
        }
        return out;
    }

    @Test
    public void pickingACityShowsItsServices() {
        Main main = AppHost.start();
        City city = openCity(main);
        AppHost.screenshot(city, "city");
        List<String> names = names(city);
        // indexOf gives -1 if 西安市 were missing, and the click would then not select it; the name
        // list comes from the loaded adapter.
        int xian = names.indexOf("西安市");
        list(city).performItemClick(null, xian, xian);
        // A pick closes the city screen, and Main is read only after that.
        AppHost.waitFor(() -> city.isFinishing(), 2000);

        List<String> texts = AppHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("西安市"));
        // 西安市's company offers no 毕业上报, which 榆林市's grid had
        assertTrue(texts.contains("企业招聘"));
        assertTrue(!texts.contains("毕业上报"));
    }

    @Test
    public void filterByPinyinInitials() {
        City city = openCity(AppHost.start());
        ((android.widget.EditText) city.findViewById(R.id.act_city_filter_edit)).setText("ycx");
        // Typing initials "ycx" leaves exactly one city, and the full pinyin "qindu" below does
        // the same; the whole list is compared as a string.
        assertEquals("[延长县]", names(city).toString());
        ((android.widget.EditText) city.findViewById(R.id.act_city_filter_edit)).setText("qindu");
        assertEquals("[秦都区]", names(city).toString());
    }

    @Test
    public void locateOffersTheLocatedDistrict() {
        // The property's fields end with a district name; the dialog below must quote that name,
        // 雁塔区.
        System.setProperty("baidu.location", "34.22,108.95,西安市,233,雁塔区");
        Main main = AppHost.start();
        City city = openCity(main);
        city.findViewById(R.id.act_city_loc).performClick();
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && ShadowAlertDialog.getLatestDialog().isShowing(), 3000);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The offer names the district, and confirming it must put that district's name on Main.
        assertEquals("成功定位到 雁塔区，确定切换", org.robolectric.Shadows.shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> city.isFinishing(), 2000);
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("雁塔区"));
    }

    private static SortCityVo vo(String name, String letters) {
        SortCityVo vo = new SortCityVo();
        vo.setCityName(name);
        vo.setLetters(letters);
        return vo;
    }

    @Test
    public void sortPutsLettersInOrderAndTheHashGroupLast() {
        List<SortCityVo> list = new ArrayList<SortCityVo>();
        // Letters arrive unordered, and the "#" rows are split, so both the letter order and where
        // "#" ends up are tested.
        String[][] rows = {{"1号区", "#"}, {"西安市", "X"}, {"安康市", "A"}, {"2号区", "#"}, {"北京市", "B"}, {"宝鸡市", "B"}};
        for (String[] row : rows) {
            list.add(vo(row[0], row[1]));
        }
        Collections.sort(list, new PinyinComparator());
        StringBuilder letters = new StringBuilder();
        for (SortCityVo vo : list) {
            letters.append(vo.getLetters());
        }
        // Traced: A(安康市), B(北京市, 宝鸡市), X(西安市), then the two "#" rows, giving "ABBX##".
        assertEquals("ABBX##", letters.toString());
        // same letter keeps the order of city.json, "#" too
        assertEquals("北京市", list.get(1).getCityName());
        assertEquals("1号区", list.get(4).getCityName());

        // A null context is enough here, because only the section lookup is used and no view is
        // built.
        SortAdapter adapter = new SortAdapter(null, list);
        // The lookup gives the first index carrying that letter: B first appears at 1 and "#" at
        // 4, while C is absent and gives -1.
        assertEquals(1, adapter.getPositionForSection('B'));
        assertEquals(4, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('C'));
    }
}
