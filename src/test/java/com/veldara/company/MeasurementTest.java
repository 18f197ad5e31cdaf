/*
 * Robolectric end-to-end tests of the name-measurement flow: the entry form and its checks, the
 * sign-in dialog, the preview with its price, WeChat payment, the detailed report, and the records
 * list. Each test starts signed out because of the @Before method. Screens are opened through
 * Robolectric activity controllers, and each screen a screen starts is followed by reading the
 * intent it recorded. Results that arrive asynchronously are polled through Screens.waitUntil.
 * Dialog controls are found by walking the view tree for NumberPickers and for TextViews with a
 * given label.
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
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldara.company.activity.MeasurementActivity;
import com.veldara.company.activity.MeasurementDetailsActivity;
import com.veldara.company.activity.MeasurementPreviewActivity;
import com.veldara.company.activity.MeasurementRecordActivity;
import com.veldara.company.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MeasurementTest extends AppTest {

    /**
     * Both stored values are emptied before every test, so a test has a session only if it calls
     * Screens.signIn or completes the sign-in dialog itself.
     */
    @Before
    public void signedOut() {
        SpUtil.getInstance().putString("token", "");
        SpUtil.getInstance().putString("loginTag", "");
    }


    @Test
    public void measureANameSignInPayAndReadTheReport() throws Exception {
        // The launcher action and category open MainActivity the way the home screen would.
        MainActivity home = open(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName()));
        home.findViewById(R.id.tv_main_name_measurement).performClick();
        MeasurementActivity form = next(home, MeasurementActivity.class);
        fillForm(form, "李明华");
        // The form is valid here but the user is signed out, so confirming shows the sign-in
        // dialog first; the preview is started only after signInThroughDialog completes.
        form.findViewById(R.id.tv_measurement_confirm).performClick();
        signInThroughDialog(form, "13800010001");

        MeasurementPreviewActivity preview = next(form, MeasurementPreviewActivity.class);
        LinearLayout chars = preview.findViewById(R.id.ll5);
        // The preview adds one child to ll5 per character of the name and fills the price on its
        // own schedule, so the wait checks both: three children for a three-character name.
        waitUntil(() -> chars.getChildCount() == 3 && text(preview, R.id.tv_measurement_preview_price).length() > 0);
        assertEquals("李明华", text(chars.getChildAt(0)) + text(chars.getChildAt(1)) + text(chars.getChildAt(2)));
        assertTrue(text(preview, R.id.tv_measuerment_first_naming_analysis).startsWith("明：五行属"));
        assertTrue(text(preview, R.id.tv_measuerment_second_naming_analysis).startsWith("华：五行属"));
        assertTrue(text(preview, R.id.tv_measuerment_temperament_analysis).contains("李明华"));
        assertTrue(text(preview, R.id.tv_measuerment_zodiac).contains("属马"));
        assertEquals("姓名详批", text(preview, R.id.tv_measurement_preview_name));
        // measuredAndPaid sends amt 990 for the same goods, which is this price times 100.
        assertEquals("¥ 9.90", text(preview, R.id.tv_measurement_preview_price));

        payWithWeChat(preview);
        // The order is marked paid before the WeChat answer is replayed, so the result check the
        // app runs afterwards finds a paid order.
        Screens.markPaid((String) Screens.lastOrder().get("orderId"));
        Screens.weChatAnswers(0);
        // Idling the main looper for four seconds lets delayed work after the payment answer run
        // before the test waits for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // peek leaves the intent recorded so that next() can still take it below.
        waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        MeasurementDetailsActivity report = next(preview, MeasurementDetailsActivity.class);
        // The preview finishes itself once it has started the report.
        assertTrue(preview.isFinishing());

        // The score text is the sign that the report has loaded; the checks below read fields
        // filled in the same pass.
        waitUntil(() -> text(report, R.id.tv_name_measurement_fraction).length() > 0);
        assertEquals(3, ((LinearLayout) report.findViewById(R.id.ll_full_name)).getChildCount());
        assertTrue(Integer.parseInt(text(report, R.id.tv_name_measurement_fraction)) > 0);
        assertTrue(text(report, R.id.tv_name_measuerment_first_naming_analysis).startsWith("明："));
        int stars = ((LinearLayout) report.findViewById(R.id.ll_mingziyinlv_desc)).getChildCount();
        assertTrue(stars >= 1 && stars <= 5);
        // The birth time picked in pickTime is 1990-05-01, and 1990 is a 庚午 year, which is also
        // why the zodiac below is the horse and the star sign is Taurus.
        assertEquals("庚午", text(((ViewGroup) report.findViewById(R.id.ll_name_measurement_eight_characters)).getChildAt(0)));
        // The five element bars are percentages of one whole, so their progress values must add up
        // to exactly 100.
        int percents = 0;
        for (int id : new int[]{R.id.progressbar_jin, R.id.progressbar_mu, R.id.progressbar_shui, R.id.progressbar_huo,
                R.id.progressbar_tu}) {
            percents += ((ProgressBar) report.findViewById(id)).getProgress();
        }
        assertEquals(100, percents);
        assertTrue(text(report, R.id.tv_name_measurement_jin).endsWith("%"));
        assertTrue(text(report, R.id.tv_name_measuerment_zhouyi).startsWith("变卦："));
        assertEquals("星座：金牛座", text(report, R.id.tv_constellation));
        assertEquals("生肖：马", text(report, R.id.tv_zodiac_name));
        assertTrue(text(report, R.id.tv_name_talents_categories_tian).startsWith("天格"));
        assertTrue(text(report, R.id.tv_name_measurement_expert).contains("李明华"));
        // The trend title names only the given name, with the surname dropped.
        assertEquals("“明华”名字潮流分析（近50年）", text(report, R.id.tv_name_measurement_50));
        assertTrue(text(report, R.id.tv_name_measurement_roportion).contains("使用率居多"));
        assertTrue(Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("检测到您有购买测名套餐"));
    }

    @Test
    public void recordsListTheBoughtMeasurementsAndOpenTheirReport() throws Exception {
        Screens.signIn("13800010002");
        MeasurementActivity form = open(MeasurementActivity.class, null);
        form.findViewById(R.id.tv_measurement_record).performClick();
        MeasurementRecordActivity empty = next(form, MeasurementRecordActivity.class);
        // Before anything is bought, the records screen shows its empty view rather than a list.
        waitUntil(() -> empty.findViewById(R.id.tv_no_measurement_record).getVisibility() == View.VISIBLE);

        // The purchase is made directly over HTTP, and the records screen is opened again
        // afterwards so that it loads the new row.
        String subsId = measuredAndPaid("张小凡");
        form.findViewById(R.id.tv_measurement_record).performClick();
        MeasurementRecordActivity records = next(form, MeasurementRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.measurement_record_recyclerview);
        waitUntil(() -> list.getChildCount() == 1);
        List<String> row = Screens.visibleTexts(list.getChildAt(0));
        // The labels are padded with full-width spaces, and the values shown are those
        // measuredAndPaid sent, including gender "2" shown as 女.
        assertTrue(row.toString(), row.contains("姓名：　　张小凡") && row.contains("性别：　　女")
                && row.contains("出生时间：公历1992-10-08 20:15") && row.contains("出生地点：上海市上海市徐汇区"));

        list.getChildAt(0).findViewById(R.id.tv_measurement_record_details).performClick();
        Intent intent = shadowOf(records).peekNextStartedActivity();
        // The details button passes the measurement's subs_id from the server as the
        // measurementSubsId extra.
        assertEquals(subsId, intent.getStringExtra("measurementSubsId"));
        MeasurementDetailsActivity report = next(records, MeasurementDetailsActivity.class);
        waitUntil(() -> text(report, R.id.tv_name_measurement_fraction).length() > 0);
        assertEquals("“小凡”名字潮流分析（近50年）", text(report, R.id.tv_name_measurement_50));
        // Born 1992-10-08 gives Libra, showing the report is built from this record's birth data,
        // not from the earlier test's.
        assertEquals("星座：天秤座", text(report, R.id.tv_constellation));
    }

    @Test
    public void theFormStopsAtEachMissingOrWrongField() throws Exception {
        MeasurementActivity form = open(MeasurementActivity.class, null);
        View confirm = form.findViewById(R.id.tv_measurement_confirm);
        confirm.performClick();
        assertEquals("请先填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_measurement_name)).setText("李明1");
        confirm.performClick();
        assertEquals("请填写正确的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_measurement_name)).setText("Alexander");
        confirm.performClick();
        assertEquals("请填写正确的姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_measurement_name)).setText("李明华");
        confirm.performClick();
        assertEquals("请选择出生时间", ShadowToast.getTextOfLatestToast());
        pickTime(form);
        confirm.performClick();
        assertEquals("请选择出生地点", ShadowToast.getTextOfLatestToast());
        pickPlace(form);
        // The agreement starts ticked, since fillForm never touches it and confirming still
        // succeeds; this tap unticks it.
        form.findViewById(R.id.iv_measurement_icon).performClick();
        confirm.performClick();
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        // Validation failures neither start a screen nor open the sign-in dialog.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertNull(form.getSupportFragmentManager().findFragmentByTag("view"));
    }

    @Test
    public void anExpiredSignInAsksToSignInAgainThenShowsTheTeaser() throws Exception {
        // A non-empty token makes the preview treat the user as signed in and call the server,
        // which rejects it.
        SpUtil.getInstance().putString("token", "expired");
        MeasurementPreviewActivity preview = open(MeasurementPreviewActivity.class, previewIntent("赵云"));
        waitUntil(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is drawn for the name until the user signs in again.
        assertEquals(0, ((LinearLayout) preview.findViewById(R.id.ll5)).getChildCount());

        signInThroughDialog(preview, "13800010004");
        waitUntil(() -> ((LinearLayout) preview.findViewById(R.id.ll5)).getChildCount() == 2);
        assertTrue(text(preview, R.id.tv_measuerment_first_naming_analysis).startsWith("云："));
        // With a one-character given name, there is no second character, so the second analysis is
        // hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.tv_measuerment_second_naming_analysis).getVisibility());
    }

    @Test
    public void namesTheServerCannotMeasureAreToldAndClosed() throws Exception {
        Screens.signIn("13800010005");
        MeasurementPreviewActivity english = open(MeasurementPreviewActivity.class, previewIntent("Tom"));
        // The server rejects the name, and the preview shows the message and finishes itself
        // instead of drawing anything.
        waitUntil(english::isFinishing);
        assertEquals("暂只支持中文姓名测名", ShadowToast.getTextOfLatestToast());
        MeasurementPreviewActivity surnameOnly = open(MeasurementPreviewActivity.class, previewIntent("王"));
        waitUntil(surnameOnly::isFinishing);
        assertEquals("请输入2至4个字的完整姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidOrderDoesNotOpenTheReport() throws Exception {
        Screens.signIn("13800010006");
        MeasurementPreviewActivity preview = open(MeasurementPreviewActivity.class, previewIntent("孙悟空"));
        waitUntil(() -> text(preview, R.id.tv_measurement_preview_price).length() > 0
                && ((LinearLayout) preview.findViewById(R.id.ll5)).getChildCount() == 3);
        payWithWeChat(preview);
        // No markPaid call here, so the result check finds the order unpaid.
        Screens.weChatAnswers(0);
        // Logs are cleared before idling so that only a result check caused by this payment can
        // end the wait.
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onResponse,{}")) {
                if (item.msg.startsWith("测名的支付结果验证接口")) {
                    return true;
                }
            }
            return false;
        });
        // A last idle runs anything the response queued before asserting that no report was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist when it is returned.
        return c.setup().get();
    }

    /** The screen the given one started last, opened with its intent. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the recorded intent, so each started screen can be
        // followed only once; a second call on the same screen sees only later starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Used for every asynchronous result; the condition is polled by Screens.waitUntil.
        Screens.waitUntil(condition);
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    /** The intent the form sends for this name (a woman born 1992-10-08 20:15, 公历, in Shanghai). */
    private static Intent previewIntent(String name) {
        // The keys and values are the ones measuredAndPaid puts into its request body, so both
        // paths describe the same person.
        return new Intent().putExtra("MeasurementSurname", name).putExtra("MeasurementMaonOrWoman", "2")
                .putExtra("MeasurementTime", "1992-10-08 20:15").putExtra("MeasurementCalendar", "1")
                .putExtra("MeasurementPlace", "上海市上海市徐汇区").putExtra("MeasurementTrueSolarTime", "0");
    }

    private static void fillForm(MeasurementActivity form, String name) throws Exception {
        ((EditText) form.findViewById(R.id.et_measurement_name)).setText(name);
        // Time is picked before place, following the form's validation order.
        pickTime(form);
        pickPlace(form);
    }

    /** Birth time 1990-05-01 08:30 on the time wheels, then 确定. */
    private static void pickTime(MeasurementActivity form) {
        form.findViewById(R.id.tv_measurement_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // NumberPickers come back in layout order, which this test takes to be year, month, day,
        // hour and minute to match the values array.
        List<View> wheels = views(dialog.getWindow().getDecorView(), NumberPicker.class);
        int[] values = {1990, 5, 1, 8, 30};
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(values[i]);
        }
        button(dialog, "确定").performClick();
        // The field shows the picked wheel values zero-padded, for example month 5 as 05.
        assertEquals("1990-05-01 08:30", text(form, R.id.tv_measurement_time));
    }

    /** The first place on the wheels (the picker is there once the city list has loaded), then 确定. */
    private static void pickPlace(MeasurementActivity form) throws Exception {
        // Tapping the place field opens the picker only once the city list has loaded, so the
        // field is tapped again on each poll until a dialog newer than the previous latest one
        // appears.
        Dialog before = ShadowDialog.getLatestDialog();
        waitUntil(() -> {
            form.findViewById(R.id.tv_measurement_place).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        button(ShadowDialog.getLatestDialog(), "确定").performClick();
        // Confirming without turning the wheels keeps the first province, city and district.
        assertEquals("北京市北京市东城区", text(form, R.id.tv_measurement_place));
    }

    private static View button(Dialog dialog, String label) {
        // Buttons are TextViews too, so this finds the first view of either kind whose text equals
        // the label; if several match, the first in layout order is returned.
        for (View v : views(dialog.getWindow().getDecorView(), TextView.class)) {
            if (label.equals(text(v))) {
                return v;
            }
        }
        throw new AssertionError("no " + label);
    }

    private static List<View> views(View root, Class<?> type) {
        List<View> out = new ArrayList<>();
        // Pre-order traversal adds a parent before its children, so the list follows layout order.
        if (type.isInstance(root)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Signs in through the sign-in dialog the screen shows: phone, the code the SMS brings, 登录. */
    private static void signInThroughDialog(FragmentActivity screen, String phone) throws Exception {
        // The sign-in dialog is a DialogFragment added under the tag "view"; its view is available
        // only once it is added.
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("view") != null);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("view")).getView();
        ((EditText) dialog.findViewById(R.id.et_login_phone)).setText(phone);
        dialog.findViewById(R.id.tv_login_get_code).performClick();
        // The code is read from Backend for this phone number once the get-code request has
        // reached it.
        waitUntil(() -> Backend.smsCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.et_login_code)).setText(Backend.smsCode(phone));
        dialog.findViewById(R.id.tv_login_confirm).performClick();
        // Sign-in is complete when a token is stored and the dialog has been removed.
        waitUntil(() -> !SpUtil.getInstance().getString("token").isEmpty()
                && screen.getSupportFragmentManager().findFragmentByTag("view") == null);
    }

    /**
     * Taps 微信支付 and waits until the app has handed the order to WeChat's SDK. No WeChat app is here, so the SDK
     * cannot open it and the app says 支付失败; the test then plays WeChat's answer.
     */
    private static void payWithWeChat(MeasurementPreviewActivity preview) throws Exception {
        // The reset clears any earlier 支付失败 toast, so only a failure from this tap can satisfy the
        // wait.
        ShadowToast.reset();
        preview.findViewById(R.id.tv_measurement_preview_weixin).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the form and a paid order leave behind, made straight on the stand-in: the measurement's subsId. */
    private static String measuredAndPaid(String name) throws Exception {
        org.json.JSONObject form = new org.json.JSONObject().put("test_name", name).put("gender", "2")
                .put("birth_date", "1992-10-08 20:15").put("date_type", "1").put("birth_address", "上海市上海市徐汇区")
                .put("ztys", "0");
        // The subs_id comes from the data object of the response and identifies this measurement
        // in later calls.
        String subsId = new org.json.JSONObject(post("https://app-server.example/detectName", form))
                .getJSONObject("data").getString("subs_id");
        // The order ties goods P1-1 paid through WECHAT to the measurement by its subsId.
        org.json.JSONObject pay = new org.json.JSONObject().put("goodsId", "P1-1").put("payChannel", "WECHAT")
                .put("orderType", 1).put("source", 4).put("subsId", subsId).put("amt", 990);
        String orderId = new org.json.JSONObject(post("https://app-server.example/api/pay/sendPay", pay))
                .getJSONObject("data").getString("orderId");
        // Marking the returned order paid is what lets the records screen list this measurement.
        Screens.markPaid(orderId);
        return subsId;
    }

    private static String post(String url, org.json.JSONObject json) throws Exception {
        // The Bearer token is read from SpUtil at call time, so requests are made as whoever the
        // test has signed in.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        Request request = new Request.Builder().url(url).post(body)
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).build();
        // The call runs synchronously on the test thread, and the whole response body is read into
        // a string.
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
