/*
 * Drives the company-naming flow through its screens under Robolectric. It covers the form and its
 * checks, the sign-in dialog, the preview with three free candidates, payment through the pay
 * dialog, the paged bought names, a candidate's report and the records. Helpers click a view and
 * then idle the main looper, build each next screen from the intent its caller queued, and wait by
 * idling 20 ms steps until a condition holds. Before each test the token and nameDetailBtnFlag are
 * emptied, and tests that depend on the server's switch wait for home to store the flag again. The
 * industry picker is never run; its broadcast is sent instead.
 */
package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.veldara.company.activity.CompanyCityActivity;
import com.veldara.company.activity.CompanyIndustryActivity;
import com.veldara.company.activity.CompanyNameActivity;
import com.veldara.company.activity.CompanyNameDetailsActivity;
import com.veldara.company.activity.CompanyNamePreviewActivity;
import com.veldara.company.activity.CompanyNameRecordActivity;
import com.veldara.company.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** Company naming (公司起名): the form, the preview with free names, payment, the paged names, the report, records. */
public class CompanyNamingTest extends AppTest {



    /**
     * An empty nameDetailBtnFlag lets a test tell when home has stored the server's switch again.
     */
    @Before
    public void signedOut() {
        SpUtil.getInstance().putString("token", "");
        SpUtil.getInstance().putString("nameDetailBtnFlag", "");
    }

    @Test
    public void namingShowsFreeNamesThenPaysAndLoadsMoreNamesPageByPage() throws Exception {
        // Signed in before home, so the form's confirm goes straight to the preview.
        Screens.signIn("13800008001");
        MainActivity home = home();
        // Waiting for home to store the switch means the screens opened afterwards find it already
        // set, not the empty value from signedOut.
        waitFor(() -> !SpUtil.getInstance().getString("nameDetailBtnFlag").isEmpty());
        CompanyNamePreviewActivity preview = preview(form(home), true);
        List<String> texts = Screens.visibleTexts(preview.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("注册地：杭州市") && texts.contains("所选行业：软件开发"));
        // The birth time set by pickBirthTime appears as 公历, a full-width space, and the date
        // written with 年, 月 and 日.
        assertTrue(texts.toString(), texts.contains("出生时间：公历　1990年03月02日 14:05"));
        // the server's switch ("2") locks the legal person's bazi until the naming is bought
        assertEquals(View.GONE, preview.findViewById(R.id.ll39).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.llYc).getVisibility());
        // Each of the four pillar cells holds exactly two characters.
        for (int id : new int[]{R.id.tv_four_birth1, R.id.tv_four_birth2, R.id.tv_four_birth3, R.id.tv_four_birth4}) {
            assertEquals(2, text(preview, id).length());
        }
        // Three free candidates. Each is built from the city without 市, then the name, then the
        // industry and 有限公司.
        List<String> free = names(preview, R.id.company_name_result_recyclerview);
        assertEquals(3, free.size());
        for (String name : free) {
            assertTrue(name, name.startsWith("杭州") && name.endsWith("软件开发有限公司"));
        }

        // Paid with the money reaching the server, so payWithWeChat returns only after the first
        // page of five bought names appears.
        payWithWeChat(preview, true);
        assertEquals(View.GONE, preview.findViewById(R.id.llYc).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll39).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.tv_company_name_get_name_more).getVisibility());
        // After payment, the package dialog mentions the bought naming package. It is dismissed
        // before dragging the list.
        assertEquals("检测到您有购买公司起名套餐", text(ShadowDialog.getLatestDialog(), R.id.tv_sign_out1));
        ShadowDialog.getLatestDialog().dismiss();
        List<String> page1 = names(preview, R.id.more_company_name_result_recyclerview);
        assertEquals(5, page1.size());

        // One pull appends the second page. The first five names keep their places, and all ten
        // are different.
        pullUp(preview);
        waitFor(() -> names(preview, R.id.more_company_name_result_recyclerview).size() == 10);
        List<String> all = names(preview, R.id.more_company_name_result_recyclerview);
        assertEquals(page1, all.subList(0, 5));
        assertEquals(10, new HashSet<>(all).size());
    }

    @Test
    public void theFormStopsWithoutCityIndustryAgreementOrAWholeLegalPersonAndSignsInFirst() throws Exception {
        // Not signed in. The city, industry and agreement checks run before the sign-in gate.
        CompanyNameActivity form = form(home());
        tap(form, R.id.tv_company_name_confirm);
        assertToast("请先选择城市", form);
        pickCity(form, "杭州市");
        tap(form, R.id.tv_company_name_confirm);
        assertToast("请先选择行业", form);
        pickIndustry(form, "软件开发");

        // The agreement icon toggles: this tap unticks it, and the tap after the message ticks it
        // back.
        tap(form, R.id.iv_company_name_icon);
        tap(form, R.id.tv_company_name_confirm);
        assertToast("请同意用户协议及隐私政策", form);
        tap(form, R.id.iv_company_name_icon);

        // Signed out: the sign-in dialog; signing in there goes on with the same form.
        ((EditText) form.findViewById(R.id.et_company_name_legal_person_name)).setText("李四");
        // With a legal person name typed and no token, confirm opens the sign-in dialog instead of
        // a message.
        tap(form, R.id.tv_company_name_confirm);
        DialogFragment login = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("view");
        assertNotNull(login);
        signInThrough(login, "13800008002");
        // After sign-in the same submission goes on, and it stops at the first missing legal
        // person part.
        assertToast("请填写法人出生时间", form);
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.et_company_name_legal_person_name)).setText("");
        // With the time set and the name emptied, the name becomes the missing part. Any filled
        // legal person field makes the whole person required.
        pickBirthTime(form);
        tap(form, R.id.tv_company_name_confirm);
        assertToast("请填写法人姓名", form);
        ((EditText) form.findViewById(R.id.et_company_name_legal_person_name)).setText("李四");
        tap(form, R.id.tv_company_name_confirm);
        assertToast("请填写法人出生地点", form);
        assertNull(shadowOf(form).getNextStartedActivity());

        // With the place chosen the legal person is whole, and the preview intent carries the
        // typed name.
        pickBirthPlace(form);
        tap(form, R.id.tv_company_name_confirm);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(CompanyNamePreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李四", next.getStringExtra("legalPersonName"));
    }

    @Test
    public void aCandidatesReportOpensAndItsLockedTilesLeadToThePayDialog() throws Exception {
        Screens.signIn("13800008003");
        MainActivity home = home();
        waitFor(() -> !SpUtil.getInstance().getString("nameDetailBtnFlag").isEmpty());
        // No legal person, so the report shows no bazi parts.
        CompanyNamePreviewActivity preview = preview(form(home), false);
        String first = names(preview, R.id.company_name_result_recyclerview).get(0);

        // The report is started for a result from the first free candidate's row.
        ShadowActivity.IntentForResult started = openReport(preview, 0);
        CompanyNameDetailsActivity report = build(CompanyNameDetailsActivity.class, started.intent);
        waitFor(() -> first.equals(text(report, R.id.tv_company_name_full)));
        // Characters 2 and 3 of the full name are the chosen name, right after the two-character
        // city 杭州. For example, in 杭州X Y软件开发有限公司 the short name is XY.
        String shortName = first.substring(2, 4);
        assertEquals(shortName, text(report, R.id.tv_company_name1));
        assertTrue(text(report, R.id.tv_result_use_word_analysis).startsWith("「" + shortName.charAt(0) + "」"));
        assertTrue(text(report, R.id.tv_result_passing_rate_word).contains("杭州市注册软件开发类公司"));

        // The server's switch ("2") locks the paid parts of a report until the naming is bought.
        assertEquals(View.GONE, report.findViewById(R.id.tv_result_use_word_analysis).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.rlzy).getVisibility());
        // Tapping the locked tile finishes the report with a result. receiveResult hands that
        // result to the preview by hand, because Robolectric does not deliver it itself.
        tap(report, R.id.rlzy);
        assertTrue(report.isFinishing());
        shadowOf(preview).receiveResult(started.intent, shadowOf(report).getResultCode(),
                shadowOf(report).getResultIntent());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        // The pay dialog's package text arrives after the dialog shows, so it is waited for.
        waitFor(() -> Screens.visibleTexts(pay.getWindow().getDecorView()).toString().contains("可看50套好名方案"));
    }

    @Test
    public void recordsListBoughtNamingsAndReopenOneWithItsNames() throws Exception {
        Screens.signIn("13800008004");
        MainActivity home = home();
        CompanyNameActivity form = form(home);
        tap(form, R.id.tv_company_name_record);
        CompanyNameRecordActivity empty = next(form, CompanyNameRecordActivity.class);
        // Before any purchase, the records screen shows its empty view.
        waitFor(() -> empty.findViewById(R.id.tv_no_company_name_record).getVisibility() == View.VISIBLE);

        // The same form is reused after the empty records, so the purchase belongs to this user.
        CompanyNamePreviewActivity preview = preview(form, true);
        payWithWeChat(preview, true);
        List<String> bought = names(preview, R.id.more_company_name_result_recyclerview);

        tap(form, R.id.tv_company_name_record);
        CompanyNameRecordActivity records = next(form, CompanyNameRecordActivity.class);
        // Exactly one row, the naming bought above.
        waitFor(() -> count(records, R.id.company_name_record_recyclerview) == 1);
        List<String> row = Screens.visibleTexts(records.findViewById(R.id.company_name_record_recyclerview));
        // The row shows the package size 50个, and the birth time formatted as yyyy-MM-dd HH:mm
        // after 公历.
        assertTrue(row.toString(), row.contains("注册地：　杭州市") && row.contains("50个")
                && row.contains("法人信息：王五") && row.contains("出生时间：公历1990-03-02 14:05"));
        tapText(records.findViewById(R.id.company_name_record_recyclerview), "详情");
        CompanyNamePreviewActivity reopened = next(records, CompanyNamePreviewActivity.class);
        // The reopened preview shows the first page of bought names, in the same order as right
        // after payment.
        waitFor(() -> names(reopened, R.id.more_company_name_result_recyclerview).size() == 5);
        assertEquals(bought, names(reopened, R.id.more_company_name_result_recyclerview));
        // Reopened from records, the screen treats the naming as bought, so the unlock button
        // stays hidden.
        assertEquals(View.GONE, reopened.findViewById(R.id.tv_company_name_get_name_more).getVisibility());
        assertTrue(Screens.visibleTexts(reopened.getWindow().getDecorView()).contains("法人信息"));
    }

    @Test
    public void thePagedListEndsAtTheLastPageOfTheNamesBought() throws Exception {
        Screens.signIn("13800008005");
        MainActivity home = home();
        waitFor(() -> !SpUtil.getInstance().getString("nameDetailBtnFlag").isEmpty());
        CompanyNamePreviewActivity preview = preview(form(home), false);
        payWithWeChat(preview, true);
        // Without a legal person the bazi section stays hidden even after payment.
        assertEquals("no legal person, no 法人八字分析", View.GONE, preview.findViewById(R.id.ll39).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        // The basic package buys 50 names: ten pages of five.
        for (int n = 10; n <= 50; n += 5) {
            pullUp(preview);
            final int want = n;
            waitFor(() -> names(preview, R.id.more_company_name_result_recyclerview).size() == want);
        }
        // The tenth pull finds nothing more. The footer says so, and the count stays at 50 with no
        // repeats.
        pullUp(preview);
        SmartRefreshLayout refresh = preview.findViewById(R.id.smart_refresh);
        waitFor(() -> Screens.visibleTexts(refresh).contains("没有更多数据了"));
        assertEquals(50, names(preview, R.id.more_company_name_result_recyclerview).size());
        assertEquals(50, new HashSet<>(names(preview, R.id.more_company_name_result_recyclerview)).size());
    }

    @Test
    public void paymentTheServerHasNotSeenUnlocksNoNames() throws Exception {
        Screens.signIn("13800008006");
        CompanyNamePreviewActivity preview = preview(form(home()), false);
        // WeChat answers success but the order stays unpaid on the server.
        payWithWeChat(preview, false);
        // The screen refuses to show names and asks the user to buy first, so the more-names list
        // stays empty.
        assertToast("请先购买公司起名套餐", preview);
        assertEquals(0, count(preview, R.id.more_company_name_result_recyclerview));
    }

    @Test
    public void theCouponTakenOnLeavingBeforeThePayDialogIsOfferedInIt() throws Exception {
        Screens.signIn("13800008007");
        CompanyNamePreviewActivity preview = preview(form(home()), false);
        // The back arrow, like the back key, first offers the coupon dialog.
        tap(preview, R.id.iv_company_name_result_back);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ivGo) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivGo));
        waitFor(() -> "领取成功，可在我的优惠券中查看".equals(ShadowToast.getTextOfLatestToast()));
        // PayTest.settle runs before the pay dialog is opened, and the dialog must then list the
        // coupon.
        PayTest.settle();
        tap(preview, R.id.tv_company_name_get_name_more);
        Dialog pay = ShadowDialog.getLatestDialog();
        waitFor(() -> Screens.visibleTexts(pay.getWindow().getDecorView()).contains("您有1张优惠券可用"));
    }

    // ---- the user's steps ----

    private static MainActivity home() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        return build(MainActivity.class, launcher);
    }

    private static CompanyNameActivity form(MainActivity home) {
        // tap asserts that the click reached a listener.
        tap(home, R.id.tv_main_company_name);
        return next(home, CompanyNameActivity.class);
    }

    /** Fills the form (city, industry, and a legal person if asked), taps 立即起名 and waits for the free names. */
    private static CompanyNamePreviewActivity preview(CompanyNameActivity form, boolean legalPerson) throws Exception {
        pickCity(form, "杭州市");
        pickIndustry(form, "软件开发");
        if (legalPerson) {
            ((EditText) form.findViewById(R.id.et_company_name_legal_person_name)).setText("王五");
            // The man option is tapped before the time and place pickers.
            tap(form, R.id.tv_company_name_man);
            pickBirthTime(form);
            pickBirthPlace(form);
        }
        tap(form, R.id.tv_company_name_confirm);
        CompanyNamePreviewActivity preview = next(form, CompanyNamePreviewActivity.class);
        // The preview is ready once its three free candidates are on screen.
        waitFor(() -> names(preview, R.id.company_name_result_recyclerview).size() == 3);
        return preview;
    }

    private static void pickCity(CompanyNameActivity form, String city) throws Exception {
        tap(form, R.id.tv_company_name_city);
        CompanyCityActivity picker = next(form, CompanyCityActivity.class);
        // The city lists load after the picker opens, so the city text is waited for before
        // tapping it.
        waitFor(() -> Screens.visibleTexts(picker.getWindow().getDecorView()).contains(city));
        tapText(picker.getWindow().getDecorView(), city);
        waitFor(() -> city.equals(text(form, R.id.tv_company_name_city)));
    }

    /**
     * Taps 行业 and plays the industry picker's answer: its list is served by the company measurement's stand-in, so
     * the picker is not run here; what it sends on a tap is.
     */
    private static void pickIndustry(CompanyNameActivity form, String industry) throws Exception {
        tap(form, R.id.tv_company_name_industry);
        // The picker intent is taken off the queue so that the next call to next() does not find
        // it, but no picker screen is built.
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(CompanyIndustryActivity.class.getName(), picker.getComponent().getClassName());
        // setPackage limits the broadcast to the app's own package. The form shows the
        // selectIndustry value it carries.
        form.sendBroadcast(new Intent(CompanyIndustryActivity.COMPANY_INDUSTRY_ACTION).setPackage(form.getPackageName())
                .putExtra("selectIndustry", industry));
        waitFor(() -> industry.equals(text(form, R.id.tv_company_name_industry)));
    }

    /** 1990-03-02 14:05 on the time picker's wheels. */
    private static void pickBirthTime(CompanyNameActivity form) throws Exception {
        tap(form, R.id.tv_company_name_legal_person_time);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // NumberPickers are collected in view order. The first five are taken as year, month, day,
        // hour and minute.
        collect(sheet, NumberPicker.class, wheels);
        int[] values = {1990, 3, 2, 14, 5};
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        tapText(sheet, "确定");
        waitFor(() -> "1990-03-02 14:05".equals(text(form, R.id.tv_company_name_legal_person_time)));
    }

    private static void pickBirthPlace(CompanyNameActivity form) throws Exception {
        // pvOptions is set on the form once its place lists are ready. Only after that does the
        // test tap the field.
        waitFor(() -> ReflectionHelpers.getField(form, "pvOptions") != null);
        tap(form, R.id.tv_company_name_legal_person_place);
        // Keeps whatever place the wheels show, and waits until the field is filled.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> !text(form, R.id.tv_company_name_legal_person_place).isEmpty());
    }

    private static void signInThrough(DialogFragment login, String phone) throws Exception {
        View v = login.getView();
        ((EditText) v.findViewById(R.id.et_login_phone)).setText(phone);
        tap(v.findViewById(R.id.tv_login_get_code));
        waitFor(() -> Backend.smsCode(phone) != null);
        ((EditText) v.findViewById(R.id.et_login_code)).setText(Backend.smsCode(phone));
        tap(v.findViewById(R.id.tv_login_confirm));
        // Only a stored token is waited for. The caller then checks what the form did next.
        waitFor(() -> !SpUtil.getInstance().getString("token").isEmpty());
    }

    /**
     * 解锁更多好名 → the pay dialog's first package → WeChat. The money reaches the stand-in (or not), WeChat answers
     * success, and the screen goes on 4 s later.
     */
    private static void payWithWeChat(CompanyNamePreviewActivity preview, boolean moneyArrives) throws Exception {
        // The pay tap waits until the screen holds its packages, since the pay dialog lists them.
        waitFor(() -> ReflectionHelpers.getField(preview, "mGetNamePackagesBean") != null);
        // The previous order is kept so the wait below needs a new Map instance, not merely any
        // order at all.
        Map<String, Object> before = Screens.lastOrder();
        tap(preview, R.id.tv_company_name_get_name_more);
        Dialog pay = ShadowDialog.getLatestDialog();
        waitFor(() -> Screens.visibleTexts(pay.getWindow().getDecorView()).toString().contains("可看50套好名方案"));
        tap(pay.findViewById(R.id.tv_company_name_weixin));
        waitFor(() -> Screens.lastOrder() != null && Screens.lastOrder() != before);
        Map<String, Object> order = Screens.lastOrder();
        // Naming orders carry orderType 4; the measurement flow's carry 3.
        assertEquals(4, order.get("orderType"));
        if (moneyArrives) {
            Screens.markPaid((String) order.get("orderId"));
        }
        Screens.weChatAnswers(0);
        // Moves the main looper clock by 4 s at once, so the step that follows WeChat's answer
        // runs without waiting on the 20 ms steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        if (moneyArrives) {
            waitFor(() -> names(preview, R.id.more_company_name_result_recyclerview).size() == 5);
        } else {
            // Unpaid, the screen answers with a toast starting with 请先购买 instead of names.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().startsWith("请先购买"));
        }
    }

    /** Taps 查看详情 on a free candidate; the report is started for a result. */
    private static ShadowActivity.IntentForResult openReport(CompanyNamePreviewActivity preview, int row) {
        // The row index is a child position, so it only reaches rows that are currently laid out.
        RecyclerView list = preview.findViewById(R.id.company_name_result_recyclerview);
        tap(list.getChildAt(row).findViewById(R.id.tv_company_name_details));
        ShadowActivity.IntentForResult started = shadowOf(preview).getNextStartedActivityForResult();
        // Request code 1. The candidate id is the row plus one, so the first row sends
        // companyNameId 1.
        assertEquals(1, started.requestCode);
        assertEquals(row + 1, started.intent.getIntExtra("companyNameId", 0));
        return started;
    }

    /** An upward drag past the end of the more-names list, as a finger pulls it. */
    private static void pullUp(CompanyNamePreviewActivity preview) {
        SmartRefreshLayout refresh = preview.findViewById(R.id.smart_refresh);
        // The drag starts mid-width, 10 px above the layout's bottom edge.
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // From the start point the finger moves 40 px up, then to 600 px up. That is far enough
        // past the list's end for the layout to load more.
        float[] path = {y, y - 40, y - 600};
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, path[0], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, path[1], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, path[2], 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, path[2], 0));
    }

    // ---- reading and touching the screen ----

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }

    /** Builds a screen; AppTest closes it after the test. */
    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() brings the screen to resumed and visible before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The company names the list shows, in order. */
    private static List<String> names(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> out = new ArrayList<>();
        // Reads the row views the RecyclerView currently holds, so it counts what is laid out
        // rather than the adapter's size.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_company_name_full)).getText().toString());
        }
        return out;
    }

    private static int count(Activity activity, int listId) {
        // Counts the laid-out children, the same measure names() uses.
        return ((RecyclerView) activity.findViewById(listId)).getChildCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static void tap(View v) {
        // performClick returns true only when a click listener ran, so a dead view fails here.
        assertTrue(v.performClick());
        // Runs whatever the click posted to the main thread before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the clickable view around the text shown. */
    private static void tapText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        // collect includes hidden TextViews too, unlike a visibility-aware search. The first exact
        // match in view order is tapped.
        collect(root, TextView.class, found);
        for (TextView tv : found) {
            if (text.equals(tv.getText().toString())) {
                View v = tv;
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                tap(v);
                return;
            }
        }
        // The failure lists the visible texts under the root, to show what was there instead.
        throw new AssertionError("no " + text + " in " + Screens.visibleTexts(root));
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // Pre-order depth-first walk: a matching view is added before its children are searched.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    private static void assertToast(String expected, Activity activity) throws Exception {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // The message alone is not enough: the screen must also have stayed open.
        assertFalse(activity.isFinishing());
    }

    /** Runs the main thread (frames too) until the condition holds. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        Screens.waitUntil(() -> {
            // 20 ms steps, shorter than CompanyMeasurementTest's 100 ms. The looper clock
            // therefore moves only a little per check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }
}
