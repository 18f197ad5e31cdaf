/*
 * Drives the company-name measurement flow through real screens under Robolectric: the home quick
 * form and the full form, the sign-in dialog, the free preview, payment, the paid report and the
 * records list. Each step builds the next screen from the intent the previous screen queued
 * (next). The test then waits for server answers by idling the main looper in 100 ms steps until a
 * visible-text condition holds (waitFor). The sign-in state is the SpUtil token, cleared before
 * every test, so a test either calls Screens.signIn first or goes through the sign-in dialog.
 * Payment is completed by Screens.markPaid on the last order, then Screens.weChatAnswers(0).
 */
package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldara.company.activity.CompanyCityActivity;
import com.veldara.company.activity.CompanyIndustryActivity;
import com.veldara.company.activity.CompanyMeasurementActivity;
import com.veldara.company.activity.CompanyMeasurementDetailsActivity;
import com.veldara.company.activity.CompanyMeasurementPreviewActivity;
import com.veldara.company.activity.CompanyMeasurementRecordActivity;
import com.veldara.company.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CompanyMeasurementTest extends AppTest {

    /**
     * Both keys are emptied before each test, so one test's sign-in never carries into the next.
     * Tests that want the sign-in gate rely on this empty token.
     */
    @Before
    public void signedOut() {
        SpUtil.getInstance().putString("token", "");
        SpUtil.getInstance().putString("loginTag", "");
    }


    /** From the home screen's quick form: the free preview, payment, then the full report of that name. */
    @Test
    public void homeQuickFormMeasuresANameAndThePaidReportShowsIt() throws Exception {
        // Signing in before home means the confirm tap goes straight to the preview rather than to
        // the sign-in dialog.
        Screens.signIn("13800000071");
        MainActivity home = home();
        // pickCity returns only once the picker has finished and the home field shows the city, so
        // the form is complete before confirming.
        pickCity(home, R.id.tv_main_city, "杭州市");
        ((EditText) home.findViewById(R.id.et_main_name)).setText("星汇科技");
        pickIndustry(home, R.id.tv_main_industry, "软件开发");
        home.findViewById(R.id.tv_main_confirm).performClick();

        // The preview shows the typed name with 有限公司 appended and the price 19.90. Waiting for
        // both means the later reads never see half-loaded text.
        CompanyMeasurementPreviewActivity preview = next(home, CompanyMeasurementPreviewActivity.class);
        waitFor(() -> texts(preview).contains("星汇科技有限公司") && texts(preview).contains("19.90"));
        List<String> seen = texts(preview);
        // The free preview echoes the inputs and shows the per-character block for the name's
        // first character, behind a pay prompt. With no legal person given, the bazi section must
        // be absent.
        assertTrue(seen.toString(), seen.contains("注册地：杭州市") && seen.contains("所选行业：软件开发")
                && seen.contains("同名公司省份分布") && seen.contains("星") && seen.contains("付费解锁查看用字解析"));
        assertTrue(seen.toString(), !seen.contains("法人八字分析"));

        // The order exists on the backend only after the request completes, so lastOrder is polled
        // instead of read at once.
        preview.findViewById(R.id.tv_company_name_weixin).performClick();
        waitFor(() -> Screens.lastOrder() != null);
        Map<String, Object> order = Screens.lastOrder();
        // Orders from this flow carry orderType 3. The naming flow's orders carry 4.
        assertEquals(3, order.get("orderType"));
        // The order is marked paid before WeChat's answer is sent, so any check the screen makes
        // after that answer finds it already paid.
        Screens.markPaid((String) order.get("orderId"));
        Screens.weChatAnswers(0);
        // After success the preview finishes and toasts 支付成功. The screen it started on the way is
        // the paid report, which is built next.
        waitFor(preview::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        CompanyMeasurementDetailsActivity report = next(preview, CompanyMeasurementDetailsActivity.class);
        waitFor(() -> texts(report).contains("星汇科技有限公司"));
        seen = texts(report);
        assertTrue(seen.toString(), seen.contains("所选城市：杭州市") && seen.contains("所选行业：软件开发")
                && seen.contains("专家点评") && seen.contains("同名公司行业分布"));
        // Paid, the lock prompt is gone and each character gets its own analysis line, starting
        // here with the first character of the name.
        assertTrue("the paid report unlocks each character's analysis", !seen.contains("付费解锁查看用字解析")
                && seen.stream().anyMatch(t -> t.startsWith("「星」用于公司名")));
        // This is the latest dialog shown during the test, not necessarily one owned by the
        // report. It must mention the bought measurement package.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("检测到您有购买公司测名套餐"));
    }

    /**
     * From the measurement form with a legal person, through the sign-in gate; paid, it appears in the records,
     * whose row opens the report with the legal person's part.
     */
    @Test
    public void formWithALegalPersonIsRecordedAndItsReportShowsThePerson() throws Exception {
        // No Screens.signIn here. The token stays empty, so the confirm tap further down meets the
        // sign-in gate.
        MainActivity home = home();
        home.findViewById(R.id.tv_main_company_name_measurement).performClick();
        CompanyMeasurementActivity form = next(home, CompanyMeasurementActivity.class);
        pickCity(form, R.id.tv_company_measurement_city, "成都市");
        ((EditText) form.findViewById(R.id.et_company_measurement_name)).setText("华通贸易");
        // The company type is chosen from a PopupWindow, and tapInLatestPopup finds the option by
        // its exact text.
        form.findViewById(R.id.tv_company_measurement_company_type).performClick();
        tapInLatestPopup("合伙企业");
        pickIndustry(form, R.id.tv_company_measurement_industry, "进出口");
        ((EditText) form.findViewById(R.id.et_company_measurement_legal_person_name)).setText("张三");
        form.findViewById(R.id.tv_company_measurement_man).performClick();
        // pickTime keeps whatever time the wheels show. Its text is kept so the report's birth
        // time can be compared with it later.
        String time = pickTime(form, R.id.tv_company_measurement_legal_person_time);
        form.findViewById(R.id.tv_company_measurement_legal_person_calendar).performClick();
        tapInLatestPopup("农历");
        String place = pickPlace(form, R.id.tv_company_measurement_legal_person_place);
        form.findViewById(R.id.tv_company_measurement_ztys).performClick();

        form.findViewById(R.id.tv_company_measurement_confirm).performClick();
        // getNextStartedActivity takes the intent off the queue. Null proves the gate stopped the
        // submission before any preview was started.
        assertNull("no preview before sign-in", shadowOf(form).getNextStartedActivity());
        // Signing in through the dialog carries on the same submission, so the next queued intent
        // is the preview with all the form's extras.
        signInThroughTheDialog(form, "13800000072");

        Intent sent = shadowOf(form).getNextStartedActivity();
        assertEquals(CompanyMeasurementPreviewActivity.class.getName(), sent.getComponent().getClassName());
        // These values follow the taps above: a legal person filled in, the man option, 农历 and
        // ztys ticked. The default 0 would mean the extra was never put.
        assertEquals(2, sent.getIntExtra("isLegalPersonInfor", 0));
        assertEquals(2, sent.getIntExtra("selectLegalPersonSex", 0));
        assertEquals(2, sent.getIntExtra("selectLegalPersonDateType", 0));
        assertEquals(1, sent.getIntExtra("selectLegalPersonZtys", 0));
        // The preview is built from the intent already taken off the queue, since next() would
        // find the queue empty.
        CompanyMeasurementPreviewActivity preview = build(CompanyMeasurementPreviewActivity.class, sent);
        waitFor(() -> texts(preview).contains("华通贸易合伙企业") && texts(preview).contains("19.90"));
        assertTrue(texts(preview).contains("法人八字分析"));

        // Alipay this time. The wait needs both an order and some toast, and then the order is
        // marked paid without any answer from the payment app.
        preview.findViewById(R.id.tv_company_name_zhifubao).performClick();
        waitFor(() -> Screens.lastOrder() != null && ShadowToast.getTextOfLatestToast() != null);
        Screens.markPaid((String) Screens.lastOrder().get("orderId"));

        // The form is still alive under the preview, so its records button opens the records list
        // directly.
        form.findViewById(R.id.tv_company_measurement_record).performClick();
        CompanyMeasurementRecordActivity records = next(form, CompanyMeasurementRecordActivity.class);
        waitFor(() -> texts(records).contains("法人信息：张三"));
        assertTrue(texts(records).toString(), texts(records).contains("公司名称：华通贸易")
                && texts(records).contains("行业类型：进出口") && texts(records).contains("注册地：成都市"));
        // tap climbs from the 查看详情 text up to its nearest clickable parent, which is the row's
        // button.
        tap(records, "查看详情");

        CompanyMeasurementDetailsActivity report = next(records, CompanyMeasurementDetailsActivity.class);
        waitFor(() -> texts(report).contains("华通贸易合伙企业"));
        List<String> seen = texts(report);
        // The report echoes the legal person. The birth time is 农历 plus a full-width space plus
        // the exact text pickTime read back, and the place is the one pickPlace took.
        assertTrue(seen.toString(), seen.contains("出生时间：农历　" + time) && seen.contains("出生地点：" + place)
                && seen.contains("法人八字分析") && seen.contains("四柱") && seen.contains("喜用神占比"));
    }

    /** The form's gates, in their order: each missing part stops it with its message and opens nothing. */
    @Test
    public void formStopsAtEachMissingPart() throws Exception {
        Screens.signIn("13800000073");
        MainActivity home = home();
        home.findViewById(R.id.tv_main_company_name_measurement).performClick();
        CompanyMeasurementActivity form = next(home, CompanyMeasurementActivity.class);

        // Each gate is reached only after the earlier parts are filled. Every submitExpecting also
        // proves no screen was started by that tap.
        submitExpecting(form, "请先选择城市");
        pickCity(form, R.id.tv_company_measurement_city, "北京市");
        submitExpecting(form, "请填写公司名称");
        ((EditText) form.findViewById(R.id.et_company_measurement_name)).setText("北辰咨询");
        submitExpecting(form, "请先选择行业");
        pickIndustry(form, R.id.tv_company_measurement_industry, "教育咨询");
        // The agreement icon is a toggle: this tap unticks it, and the tap after the message ticks
        // it again.
        form.findViewById(R.id.iv_company_measurement_icon).performClick();
        submitExpecting(form, "请勾选用户协议");
        form.findViewById(R.id.iv_company_measurement_icon).performClick();
        ((EditText) form.findViewById(R.id.et_company_measurement_legal_person_name)).setText("李四");
        submitExpecting(form, "请填写法人出生时间");
        // hidden (不添加法人信息), the typed legal person is left out instead of stopping the form
        form.findViewById(R.id.tv_company_measurement_tips1).performClick();
        form.findViewById(R.id.tv_company_measurement_confirm).performClick();
        // This also takes the started preview intent off the queue, so the later null checks in
        // submitExpecting are not misled by it.
        assertEquals(1, shadowOf(form).getNextStartedActivity().getIntExtra("isLegalPersonInfor", 0));
        // A second tap shows the section again, so the remaining legal person gates apply.
        form.findViewById(R.id.tv_company_measurement_tips1).performClick();
        pickTime(form, R.id.tv_company_measurement_legal_person_time);
        submitExpecting(form, "请填写法人出生地点");
        pickPlace(form, R.id.tv_company_measurement_legal_person_place);

        form.findViewById(R.id.tv_company_measurement_confirm).performClick();
        assertEquals(CompanyMeasurementPreviewActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Records list paid measurements only: a new user's unpaid one leaves the list empty. */
    @Test
    public void recordsAreEmptyWhileTheMeasurementIsUnpaid() throws Exception {
        Screens.signIn("13800000074");
        // post goes to the backend directly with the new user's token and creates a measurement
        // that is never paid.
        post("/api/company/getCompanyNamePreview",
                "{\"company_name\":\"云帆物流\",\"company_location\":\"上海市\",\"company_line\":\"贸易\",\"company_type\":1}");
        MainActivity home = home();
        home.findViewById(R.id.tv_main_record).performClick();
        CompanyMeasurementRecordActivity records = next(home, CompanyMeasurementRecordActivity.class);
        // An unpaid measurement is not listed, so the empty-records message is the expected
        // outcome.
        waitFor(() -> texts(records).contains("暂无公司测名记录"));
    }

    /** An expired sign-in (1004) on the records and on the preview asks for sign-in; each reloads after it. */
    @Test
    public void anExpiredSignInAsksForSignInAndTheScreenReloadsAfterIt() throws Exception {
        Screens.signIn("13800000075");
        MainActivity home = home();
        // The token is replaced by an unknown value after a real sign-in, so the records request
        // made with it comes back as an expired sign-in.
        SpUtil.getInstance().putString("token", "expired");
        home.findViewById(R.id.tv_main_record).performClick();
        CompanyMeasurementRecordActivity records = next(home, CompanyMeasurementRecordActivity.class);
        // The sign-in dialog fragment is tagged "view". Its presence shows the screen reacted to
        // the expired answer rather than failing silently.
        waitFor(() -> records.getSupportFragmentManager().findFragmentByTag("view") != null);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // Signing in again with the same phone makes the same records screen reload, without
        // reopening it.
        signInThroughTheDialog(records, "13800000075");
        waitFor(() -> texts(records).contains("暂无公司测名记录"));

        // Home from the first half is still alive and is reused. The token is spoiled again so
        // that the preview's first request also meets the expiry.
        SpUtil.getInstance().putString("token", "expired");
        pickCity(home, R.id.tv_main_city, "深圳市");
        ((EditText) home.findViewById(R.id.et_main_name)).setText("鹏程电子");
        pickIndustry(home, R.id.tv_main_industry, "电子商务");
        home.findViewById(R.id.tv_main_confirm).performClick();
        CompanyMeasurementPreviewActivity preview = next(home, CompanyMeasurementPreviewActivity.class);
        waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("view") != null);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        signInThroughTheDialog(preview, "13800000075");
        // After sign-in the same preview reloads and shows the full company name.
        waitFor(() -> texts(preview).contains("鹏程电子有限公司"));
    }

    /** The first back press on the preview offers the universal coupon; taken, it shows in the coupon row. */
    @Test
    public void firstBackOnThePreviewOffersTheUniversalCoupon() throws Exception {
        Screens.signIn("13800000076");
        MainActivity home = home();
        pickCity(home, R.id.tv_main_city, "南京市");
        ((EditText) home.findViewById(R.id.et_main_name)).setText("金陵文化");
        pickIndustry(home, R.id.tv_main_industry, "广告设计");
        home.findViewById(R.id.tv_main_confirm).performClick();
        CompanyMeasurementPreviewActivity preview = next(home, CompanyMeasurementPreviewActivity.class);
        waitFor(() -> texts(preview).contains("金陵文化有限公司") && texts(preview).contains("19.90"));
        // Before the first back press there is no coupon on the preview.
        assertTrue(!texts(preview).contains("您有1张优惠券可用"));

        // Only ACTION_DOWN is dispatched. The first press opens the coupon dialog instead of
        // finishing the screen.
        preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog()).contains("通用优惠券"));
        assertTrue(!preview.isFinishing());
        // ivGo takes the coupon, and the preview's coupon row then reports one usable coupon.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivGo).performClick();
        waitFor(() -> texts(preview).contains("您有1张优惠券可用"));

        // The offer is made only once: the second back press finishes the preview.
        preview.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(preview.isFinishing());
    }

    // ---- helpers ----

    static MainActivity home() {
        // A launcher intent, as the system would send it, so MainActivity starts as it does from
        // the home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        return build(MainActivity.class, launcher);
    }

    static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. AppTest closes
        // every screen built here after the test.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the activity that {@code from} started last, which must be of this class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The intent is removed from Robolectric's queue. Each started screen can therefore be
        // taken only once, and a later call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }

    /** Runs the main looper, letting its clock move on, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each check comes after 100 ms of main-looper time has passed, so posted delays and
        // timers on the main thread get to fire. Screens.waitUntil handles the retrying.
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    static List<String> texts(Activity activity) {
        // Reads only the activity's own window. Dialogs have separate windows and need the Dialog
        // overload.
        return Screens.visibleTexts(activity.getWindow().getDecorView());
    }

    static List<String> texts(Dialog dialog) {
        return Screens.visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Posts JSON to the stand-in as the signed-in user, as test setup. */
    static String post(String path, String json) throws Exception {
        // A plain OkHttp request from the test itself. The token comes from SpUtil, so it belongs
        // to whoever signed in last.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request = new Request.Builder().url("https://api.example" + path).post(body)
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).build();
        // execute() blocks the test thread until the answer arrives, and the body is read whole
        // into a string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Taps 立即测名 and expects this message, and no next screen. */
    static void submitExpecting(CompanyMeasurementActivity form, String message) {
        form.findViewById(R.id.tv_company_measurement_confirm).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A started intent would stay queued until read, so null shows this tap opened nothing.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Signs in through the sign-in dialog the screen shows: phone, the SMS code the stand-in sent, 登录. */
    static void signInThroughTheDialog(AppCompatActivity screen, String phone) throws Exception {
        // The sign-in fragment is added through the fragment manager, so it is waited for before
        // its views are used.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("view") != null);
        Fragment login = screen.getSupportFragmentManager().findFragmentByTag("view");
        View dialog = login.getView();
        ((EditText) dialog.findViewById(R.id.et_login_phone)).setText(phone);
        dialog.findViewById(R.id.tv_login_get_code).performClick();
        // The code is read from the backend once the send request has reached it for this phone.
        waitFor(() -> Backend.smsCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.et_login_code)).setText(Backend.smsCode(phone));
        dialog.findViewById(R.id.tv_login_confirm).performClick();
        // The sign-in is done only when a token is stored and the dialog fragment has been
        // removed.
        waitFor(() -> !SpUtil.getInstance().getString("token").isEmpty() && !login.isAdded());
    }

    static void tapInLatestPopup(String text) {
        // Robolectric's application shadow tracks the PopupWindow shown last, which is the one the
        // previous click opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(popup.getContentView(), text).performClick();
    }

    /** Opens the time picker from the field and takes the time it shows; returns the field's text. */
    static String pickTime(Activity form, int field) throws Exception {
        form.findViewById(field).performClick();
        confirmPicker();
        String time = ((TextView) form.findViewById(field)).getText().toString();
        // Taking the picker's default time must still give a full yyyy-MM-dd HH:mm value.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        return time;
    }

    /** Opens the birthplace picker once its lists are loaded and takes the place it shows; returns the field's text. */
    static String pickPlace(Activity form, int field) throws Exception {
        // The click is repeated inside the wait because the birthplace picker only opens once its
        // lists are loaded. Earlier taps show no dialog.
        waitFor(() -> {
            form.findViewById(field).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing();
        });
        confirmPicker();
        String place = ((TextView) form.findViewById(field)).getText().toString();
        assertTrue(place, !place.isEmpty());
        return place;
    }

    /** The visible view showing exactly this text, or null. */
    static View find(View root, String text) {
        // A hidden view ends the search of its whole subtree, so text under a GONE parent is never
        // matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact after trim. The search is depth-first in child order, so the first
        // match in layout order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    static void tap(Activity activity, String text) throws Exception {
        waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
        View v = find(activity.getWindow().getDecorView(), text);
        // Text views inside rows are often not clickable themselves, so the nearest clickable
        // ancestor receives the click.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps 确定 on the picker dialog showing last. */
    static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Finds 确定 among the visible views of the latest dialog's window.
        find(dialog.getWindow().getDecorView(), "确定").performClick();
    }

    /** Opens the city picker from the form's field, taps the hot city, and waits for the form to show it. */
    static void pickCity(Activity form, int field, String city) throws Exception {
        form.findViewById(field).performClick();
        CompanyCityActivity picker = next(form, CompanyCityActivity.class);
        // the hot cities, above the province lists (whose first city is also 北京市, and taps there go to the list)
        waitFor(() -> find(picker.findViewById(R.id.company_city_hot_recyclerview), city) != null);
        // Waiting on the hot list alone makes sure it has loaded. tap then searches the whole
        // window, and the hot list comes first in view order.
        tap(picker, city);
        // The picker finishing and the form showing the city together prove the choice reached the
        // form.
        waitFor(() -> picker.isFinishing() && city.equals(((TextView) form.findViewById(field)).getText().toString()));
    }

    static void pickIndustry(Activity form, int field, String line) throws Exception {
        form.findViewById(field).performClick();
        CompanyIndustryActivity picker = next(form, CompanyIndustryActivity.class);
        tap(picker, line);
        // Both conditions are needed: the picker must be finished and the form's field must show
        // the chosen line.
        waitFor(() -> picker.isFinishing() && line.equals(((TextView) form.findViewById(field)).getText().toString()));
    }
}
