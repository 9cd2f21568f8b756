/*
 * Drives two services end to end through the UI: graduate check-in (model 10020, the Ywsl screens)
 * and agency registration (model 10021, the Rsdl screens). Each test then checks what
 * PlatformServer stored. Tests start Main, sign zhangsan in and tap the model's tile; to start
 * mid-flow, a test first seeds a registration in a given state straight into the server's data.
 * Form rows are found by their label text and filled as a user would, and dialog rows are picked
 * by their text. Edits to the server's shared data are made while holding the lock of the object
 * PlatformServer.start() returns.
 */
package com.veltetor.yljyfw.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veltetor.yljyfw.AppHost;
import com.veltetor.yljyfw.R;
import com.veltetor.yljyfw.model.Model;
import com.veltetor.yljyfw.ui.main.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

/** Graduate check-in (10020) and personnel-agency registration (10021), from the service grid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FormsTest {

    @Before
    public void platform() {
        AppHost.platform();
    }

    @Test
    public void ywslRegistrationThroughFourPagesReachesStateTwoWithItsQrCode() {
        // Model 10020 shows a consent alert before the add button can be used, so agree() comes
        // first.
        Activity info = open("10020");
        agree();
        click(info.findViewById(R.id.act_ywsl_info_add));
        Activity form = AppHost.follow(info);
        // After the three pages the pager is on item 3, so the fill calls below find the fourth
        // page's rows.
        fillPages(form, "612701200001010022", R.id.act_ywsl_regform_next);
        // 已就业 is a choice row: fill taps it and picks 灵活就业 in its dialog.
        fill(form, "已就业", "灵活就业");
        fill(form, "就业单位", "榆林市某科技公司");
        AppHost.screenshot(form, "forms_regform_4");
        click(form.findViewById(R.id.act_ywsl_regform_post));
        // Posting must both finish the form and leave info showing a QR bitmap, checked by
        // qrShown.
        AppHost.waitFor(() -> form.isFinishing() && qrShown(info, R.id.act_ywsl_info_apply_qrcode), 15000);

        JSONObject reg = registration("10020");
        // State 2 follows the post; Registeredresidence holds what the 榆林市|榆阳区 pick produced, and
        // UserId must match the id signIn received for zhangsan.
        assertEquals("2", reg.getString("state"));
        assertEquals("610800-610802", reg.getJSONObject("dict").getString("Registeredresidence"));
        assertEquals("u1001", reg.getJSONObject("dict").getString("UserId"));
        settle();
        AppHost.screenshot(info, "forms_ywsl_state2");
    }

    @Test
    public void aRequiredFieldLeftEmptyStopsNext() {
        Activity info = open("10021");
        // This path has no agree() step; it waits until the add button is shown before tapping it.
        AppHost.waitFor(() -> info.findViewById(R.id.act_rsdl_info_add).isShown(), 10000);
        click(info.findViewById(R.id.act_rsdl_info_add));
        Activity form = AppHost.follow(info);
        View next = form.findViewById(R.id.act_rsdl_regform_next);
        // Rows are filled only after Next is enabled, the same readiness check fillPages uses;
        // before that label() could find no row.
        AppHost.waitFor(next::isEnabled, 10000);
        fill(form, "身份证号", "612701200001010022");
        AppHost.screenshot(form, "forms_regform_1");
        // Only the ID is filled, so the name check fails first.
        next.performClick();
        AppHost.waitFor(() -> "姓名不能为空".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The toast names 姓名 and the pager stays on item 0, so Next was refused.
        assertEquals(0, ((ViewPager) form.findViewById(R.id.act_rsdl_regform_viewpage)).getCurrentItem());
    }

    @Test
    public void anIdNumberRegisteredElsewhereIsResubmittedWithDelAll() {
        Activity info = open("10021");
        AppHost.waitFor(() -> info.findViewById(R.id.act_rsdl_info_add).isShown(), 10000);
        click(info.findViewById(R.id.act_rsdl_info_add));
        Activity form = AppHost.follow(info);
        // With this ID number, the post meets an alert saying it is already registered at another
        // centre.
        fillPages(form, "612701199905050011", R.id.act_rsdl_regform_next);
        fill(form, "学校", "榆林中学");
        fill(form, "入学时间", "2015-9-1");
        click(form.findViewById(R.id.act_rsdl_regform_post));
        AppHost.waitFor(() -> latestAlert() != null && latestAlert().isShowing(), 10000);
        assertTrue(alertText().contains("已在神木市人才交流中心登记。是否注销原县(区)的报到信息"));
        // Confirming the alert resubmits, and the form must then close with info's booking list
        // shown.
        button(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        AppHost.waitFor(() -> form.isFinishing() && info.findViewById(R.id.act_rsdl_info_yy_list).isShown(), 10000);

        JSONArray regs = forms().getJSONArray("registrations");
        // A single stored registration in state 5 shows the resubmission replaced the entry rather
        // than adding a second one.
        assertEquals(1, regs.size());
        assertEquals("5", registration("10021").getString("state"));
    }

    @Test
    public void bookingASlotLowersItsCount() {
        // State 5 shows the booking list; the seeded slots give two rows, the first with two
        // morning places left.
        register("10021", "5");
        Activity info = open("10021");
        ViewGroup list = (ViewGroup) info.findViewById(R.id.act_rsdl_info_yy_list);
        AppHost.waitFor(() -> list.getChildCount() == 2, 10000);
        assertEquals("剩余2", ((TextView) list.getChildAt(0).findViewById(R.id.act_rsdl_yy_am)).getText().toString());
        AppHost.screenshot(info, "forms_rsdl_state5");
        // Booking the first row's morning slot and confirming must drop its AmCount from 2 to 1
        // and move the registration to state 2.
        list.getChildAt(0).findViewById(R.id.act_rsdl_yy_amBtn).performClick();
        button(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        View cancel = info.findViewById(R.id.act_rsdl_info_yy);
        // The server's data is read only once that view turns visible.
        AppHost.waitFor(() -> cancel.getVisibility() == View.VISIBLE, 10000);

        JSONObject slot = forms().getJSONObject("models").getJSONObject("10021").getJSONArray("slots").getJSONObject(0);
        assertEquals(1, slot.getIntValue("AmCount"));
        assertEquals("2", registration("10021").getString("state"));
        // The tip must quote the booked morning period.
        assertTrue(((TextView) info.findViewById(R.id.act_rsdl_info_tip)).getText().toString().contains("上午(08:30至11:30)"));
    }

    @Test
    public void aCommentMovesTheStateToFour() {
        // Seeded in state 3, info shows the comment form; sending and confirming must reach state
        // 4 and hide the button.
        register("10020", "3");
        Activity info = open("10020");
        View send = info.findViewById(R.id.act_ywsl_info_comment_btn);
        AppHost.waitFor(send::isShown, 10000);
        fill(info, "满意程度", "满意");
        fill(info, "意见建议", "办理很快");
        send.performClick();
        button(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        AppHost.waitFor(() -> "4".equals(registration("10020").getString("state")) && !send.isShown(), 10000);
        // The advice text is stored under the registration's comment.Advice.
        assertEquals("办理很快", registration("10020").getJSONObject("comment").getString("Advice"));
    }

    @Test
    public void stateOneShowsItsPanelAndApplies() {
        // Seeded in state 1, info shows the noneArchive panel, and the apply button is checked
        // after the checkbox is ticked.
        register("10021", "1");
        Activity info = open("10021");
        View panel = info.findViewById(R.id.act_rsdl_info_noneArchive);
        AppHost.waitFor(panel::isShown, 10000);
        TextView apply = (TextView) info.findViewById(R.id.act_rsdl_info_applyButton);
        assertEquals("申请办理", apply.getText().toString());
        info.findViewById(R.id.act_rsdl_info_selectCheckBox).performClick();
        assertTrue(apply.isEnabled());
        AppHost.screenshot(info, "forms_rsdl_state1");
        apply.performClick();
        button(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        // Confirming the apply alert must show a QR image and move the stored state to 2.
        AppHost.waitFor(() -> qrShown(info, R.id.act_rsdl_info_apply_qrcode), 10000);
        assertEquals("2", registration("10021").getString("state"));
    }

    @Test
    public void theQrListHoldsTheShownCode() {
        register("10020", "2");
        Main main = AppHost.start();
        Activity info = open(main, "10020");
        AppHost.waitFor(() -> qrShown(info, R.id.act_ywsl_info_apply_qrcode), 10000);
        // A long press opens a menu whose 二维码至相册 row starts the picture viewer.
        info.findViewById(R.id.act_ywsl_info_apply_qrcode).performLongClick();
        pick(ShadowDialog.getLatestDialog(), "二维码至相册");
        Activity picture = AppHost.follow(info);
        settle();
        AppHost.screenshot(picture, "forms_pictureview");
        click(picture.findViewById(R.id.act_pictureview_save));
        // String.valueOf turns a missing toast into "null", so startsWith never throws while
        // polling.
        AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片保存"), 15000);
        assertEquals("图片保存成功，可打开桌面相册查看", ShadowToast.getTextOfLatestToast());
        // Info is closed before Main's fourth tab is used to open the QR list.
        info.finish();
        click(main.findViewById(R.id.act_main_tab_four));
        click(main.findViewById(R.id.frg_four_qr_bysbd));
        Activity qr = AppHost.follow(main);
        ListView list = (ListView) qr.findViewById(R.id.act_qrcode_list);
        // The list must hold exactly one entry, with its image loaded.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1 && qrShown(qr, R.id.act_qrcode_item_iv), 10000);
        assertEquals("榆林市人力资源和社会保障局毕业上报二维码", AppHost.texts(list).get(0));
        settle();
        AppHost.screenshot(qr, "forms_qrcode");
    }

    @Test
    public void bothFormsKeepAFailedAreaLevelOffThePath() {
        // The preset is written into the server's model under its lock before the app starts, so
        // the form is built with it.
        synchronized (PlatformServer.start()) {
            // 未就业 with a preset choice, made before 已就业 and 其他
            forms().getJSONObject("models").getJSONObject("10020").getJSONArray("page4").getJSONObject(0).put("Value", "1");
        }
        Main main = AppHost.start();
        Activity ywsl = open(main, "10020");
        agree();
        click(ywsl.findViewById(R.id.act_ywsl_info_add));
        Activity form = AppHost.follow(ywsl);
        checkForm(form, R.id.act_ywsl_regform_next);
        View decor = form.getWindow().getDecorView();
        // The preset value 1 must appear as 待就业 in the 未就业 row's input, child 2 of the row.
        assertEquals("待就业", ((TextView) ((ViewGroup) label(decor, "未就业").getParent()).getChildAt(2)).getText().toString());
        // The 其他 row is still rendered alongside the preset one.
        assertTrue(label(decor, "其他") != null);
        ywsl.finish();
        Activity rsdl = open(main, "10021");
        AppHost.waitFor(() -> rsdl.findViewById(R.id.act_rsdl_info_add).isShown(), 10000);
        click(rsdl.findViewById(R.id.act_rsdl_info_add));
        // The same keyboard and area checks run on the Rsdl form.
        checkForm(AppHost.follow(rsdl), R.id.act_rsdl_regform_next);
    }

    /** The name row's keyboard, then 户籍所在地 with one level failing once. */
    private static void checkForm(Activity form, int nextId) {
        // The shared checks used by both services start only once Next is enabled.
        AppHost.waitFor(form.findViewById(nextId)::isEnabled, 10000);
        View decor = form.getWindow().getDecorView();
        TextView name = (TextView) ((ViewGroup) label(decor, "姓名").getParent()).getChildAt(2);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so flags such as capitalisation
        // don't affect the check that the name row takes plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT, name.getInputType() & InputType.TYPE_MASK_CLASS);

        TextView area = (TextView) ((ViewGroup) label(decor, "户籍所在地").getParent()).getChildAt(2);
        ((View) area.getParent().getParent()).performClick();
        // A 50 ms wait runs the looper so the dialog exists before it is fetched.
        AppHost.waitFor(() -> true, 50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View levels = dialog.findViewById(R.id.act_dialog_listview_grade);
        AppHost.waitFor(levels::isShown, 10000);
        Object areas;
        synchronized (PlatformServer.start()) {
            // put returns the previous value, kept in areas so the data can be restored after the
            // failure.
            areas = PlatformServer.data().put("areas", "none"); // the next level answers 500
        }
        // Clearing toasts makes the next wait see only a toast raised by the failing lookup.
        ShadowToast.reset();
        pick(dialog, "榆林市");
        // After the failure the dialog must still show its level list, so the user can retry.
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null && levels.isShown(), 10000);
        synchronized (PlatformServer.start()) {
            PlatformServer.data().put("areas", areas);
        }
        // With the data restored, picking 榆林市 again loads the next level, and 榆阳区 completes the
        // value.
        pick(dialog, "榆林市");
        pick(dialog, "榆阳区");
        AppHost.waitFor(() -> area.getText().length() > 0, 5000);
        // Both levels appear in the row, joined by "|".
        assertEquals("榆林市|榆阳区", area.getText().toString());
    }

    // ------------------------------------------------------------ helpers

    private static JSONObject forms() {
        return PlatformServer.data().getJSONObject("forms");
    }

    /** zhangsan's registration with company 800 (null when none). */
    private static JSONObject registration(String model) {
        // The scan runs without the server's lock, matches on model and userId u1001 only, and
        // returns the first match.
        for (Object o : forms().getJSONArray("registrations")) {
            JSONObject reg = (JSONObject) o;
            if (model.equals(reg.getString("model")) && "u1001".equals(reg.getString("userId"))) {
                return reg;
            }
        }
        return null;
    }

    /** The office's step: zhangsan's registration in that state. */
    private static void register(String model, String state) {
        // start() is called here to get the object whose lock guards the data; the seeded dict
        // carries only Name and IdCard.
        PlatformServer server = PlatformServer.start();
        synchronized (server) {
            forms().getJSONArray("registrations").add(new JSONObject()
                    .fluentPut("model", model).fluentPut("company", "800").fluentPut("companyName", "榆林市人力资源和社会保障局")
                    .fluentPut("userId", "u1001").fluentPut("state", state)
                    .fluentPut("dict", new JSONObject().fluentPut("Name", "张三").fluentPut("IdCard", "612701200001010022")));
        }
    }

    /**
     * Starts a new Main on each call; tests that open two services keep one Main and call the
     * two-argument form.
     */
    private static Activity open(String model) {
        return open(AppHost.start(), model);
    }

    /** Signs zhangsan in and taps the service's tile on Main. */
    private static Activity open(Main main, String model) {
        GridView grid = (GridView) main.findViewById(R.id.frg_service_models);
        // The grid must be filled before signIn, so the login comes after the init data is stored,
        // which signIn requires.
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 15000);
        AppHost.signIn("zhangsan", "123456");
        // If no tile's code matches, nothing is clicked, and follow fails its no-activity
        // assertion.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Model m = (Model) grid.getAdapter().getItem(i);
            if (m != null && model.equals(m.getCode())) {
                grid.performItemClick(null, i, i);
            }
        }
        return AppHost.follow(main);
    }

    /** Ywsl's consent on a first visit: 同意获取. */
    private static void agree() {
        AppHost.waitFor(() -> latestAlert() != null && latestAlert().isShowing(), 10000);
        button(latestAlert(), DialogInterface.BUTTON_POSITIVE);
    }

    /** Pages 1-3 (the fields both services share), each followed by Next. */
    private static void fillPages(Activity form, String idNumber, int nextId) {
        View next = form.findViewById(nextId);
        AppHost.waitFor(next::isEnabled, 10000);
        // Each page is a run of label/value pairs, read two at a time by the inner loop.
        String[][] pages = {
                {"姓名", "张三", "身份证号", idNumber, "性别", "男", "出生日期", "2000-1-1"},
                {"户籍所在地", "榆林市|榆阳区", "家庭住址", "榆阳区人民路1号"},
                {"手机号码", "13800000001", "毕业学校", "榆林学院", "学历", "本科", "技能特长", "计算机|外语"}};
        for (int p = 0; p < pages.length; p++) {
            for (int i = 0; i < pages[p].length; i += 2) {
                fill(form, pages[p][i], pages[p][i + 1]);
            }
            // page is final for the lambda: after the p-th Next the pager must show item p+1, for
            // example item 3 after the third page.
            final int page = p + 1;
            next.performClick();
            AppHost.waitFor(() -> currentPage(form) == page, 5000);
        }
    }

    private static int currentPage(Activity form) {
        // Tries the Ywsl pager id, then the Rsdl one, so fillPages and the checks work for both
        // forms.
        View pager = form.findViewById(R.id.act_ywsl_regform_viewpage);
        if (pager == null) {
            pager = form.findViewById(R.id.act_rsdl_regform_viewpage);
        }
        return ((ViewPager) pager).getCurrentItem();
    }

    /**
     * Fills the form row labelled so as a user would: types into a text row, or taps a choice row and
     * picks the value in its dialog ("a|b": both of a multiple choice, or the levels of an area; a date
     * as "y-m-d").
     */
    private static void fill(Activity act, String label, String value) {
        TextView tip = label(act.getWindow().getDecorView(), label);
        ViewGroup line = (ViewGroup) tip.getParent();
        // Every row keeps its input as child 2 of the label's parent, next to the label.
        View input = line.getChildAt(2);
        // A text row is set directly and needs no dialog or wait.
        if (input instanceof EditText) {
            ((EditText) input).setText(value);
            return;
        }
        ((View) line.getParent()).performClick();
        AppHost.waitFor(() -> true, 50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof DatePickerDialog) {
            String[] ymd = value.split("-");
            ((DatePickerDialog) dialog).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            button((AlertDialog) dialog, DialogInterface.BUTTON_POSITIVE);
        } else {
            for (String choice : value.split("\\|")) {
                pick(dialog, choice);
            }
            // Only a dialog with a post button needs it clicked to confirm the picks.
            View post = dialog.findViewById(R.id.act_dialog_listview_mul_post);
            if (post != null) {
                post.performClick();
            }
        }
        // Returns once the input shows any text, so a value the dialog formats differently still
        // ends the wait.
        AppHost.waitFor(() -> ((TextView) input).getText().length() > 0, 5000);
    }

    private static TextView label(View view, String label) {
        // Depth-first search for a view with either tip id and exactly this text; it returns the
        // first match in child order, or null.
        if ((view.getId() == R.id.form_item_edit_tipview || view.getId() == R.id.form_item_sel_tipview)
                && label.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = label(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean qrShown(Activity act, int imageId) {
        ImageView image = (ImageView) act.findViewById(imageId);
        // If the image is not in the activity itself, the first row of a QR list is searched
        // instead.
        if (image == null && act.findViewById(R.id.act_qrcode_list) != null) {
            ListView list = (ListView) act.findViewById(R.id.act_qrcode_list);
            image = list.getChildCount() > 0 ? (ImageView) list.getChildAt(0).findViewById(imageId) : null;
        }
        Drawable d = image == null ? null : image.getDrawable();
        // A bitmap wider than 100 px is required, so any smaller drawable or a non-bitmap one does
        // not count as a shown QR.
        return image != null && image.isShown() && d instanceof BitmapDrawable
                && ((BitmapDrawable) d).getBitmap().getWidth() > 100;
    }

    /** Taps the row of a list dialog (or of Alert.showSel) showing that text, once it is there. */
    private static void pick(Dialog dialog, String text) {
        // tap returns false until a row holds the text, so the wait keeps polling while the list
        // loads; the 50 ms wait after it lets the click's work run.
        AppHost.waitFor(() -> tap(dialog.getWindow().getDecorView(), text), 10000);
        AppHost.waitFor(() -> true, 50);
    }

    private static boolean tap(View view, String text) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Rows are built through the adapter rather than read from the list's children, so
                // rows not yet laid out can match too.
                View row = adapter.getView(i, null, list);
                if (AppHost.texts(row).contains(text)) {
                    return list.performItemClick(row, i, i);
                }
            }
            return false;
        }
        // Alert.showSel rows are plain views with the item-name id, clicked directly.
        if (view.getId() == R.id.act_dialog_listview_item_name && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String alertText() {
        // String.valueOf gives "null" rather than throwing if the message text is null.
        return String.valueOf(((TextView) latestAlert().findViewById(android.R.id.message)).getText());
    }

    /** Lets Picasso's fade-in end before a screenshot. */
    private static void settle() {
        // The end time is fixed before polling, so the looper keeps running for at least 400 ms.
        long end = System.currentTimeMillis() + 400;
        AppHost.waitFor(() -> System.currentTimeMillis() > end, 2000);
    }

    private static void button(AlertDialog dialog, int which) {
        // Goes through click so the looper runs after the button's tap.
        click(dialog.getButton(which));
    }

    /** A tap, then the main looper runs (ButterKnife takes no second click before that). */
    private static void click(View view) {
        view.performClick();
        AppHost.waitFor(() -> true, 50);
    }
}
