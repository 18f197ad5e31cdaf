/*
 * Drives the company-name check (公司核名) screens under Robolectric: the form's gates in order, the
 * pay dialog when no checks are left, the use of a remaining check, the result and records
 * screens, and an expired sign-in. Each started activity is taken from the application's queue
 * with next, which asserts its class, and is then built and set up by hand. City and industry are
 * mostly set by sending the broadcasts the pickers would send. paidCheck calls the API directly to
 * create and pay a check, and waitFor advances the main looper's clock while polling, because the
 * screens delay their next step.
 */
package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldara.company.activity.CompanyCityActivity;
import com.veldara.company.activity.CompanyIndustryActivity;
import com.veldara.company.activity.CompanyMeasurementActivity;
import com.veldara.company.activity.HeActivity;
import com.veldara.company.activity.HeRecordActivity;
import com.veldara.company.activity.HeResultActivity;
import com.veldara.company.activity.MasterCompanyNameActivity;
import com.veldara.company.util.SpUtil;

import org.json.JSONObject;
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

/** 公司核名: the check (with checks left and without), its records, and the form's gates. */
public class HeTest extends AppTest {

    @Test
    public void checkWithNoChecksLeftPaysAndShowsTheResult() throws Exception {
        Screens.signIn("13800011001");
        MainActivity home = home();
        home.findViewById(R.id.tv_main_heming).performClick();
        HeActivity he = Robolectric.buildActivity(HeActivity.class, next(HeActivity.class)).setup().get();
        // waitFor with a condition that is already true idles the main looper one 100 ms step,
        // letting the form's first posted work run.
        waitFor(() -> true);

        he.findViewById(R.id.tv_company_name_city).performClick();
        CompanyCityActivity city = Robolectric.buildActivity(CompanyCityActivity.class, next(CompanyCityActivity.class))
                .setup().get();
        RecyclerView hot = city.findViewById(R.id.company_city_hot_recyclerview);
        // The hot-city list loads asynchronously; its first row is 北京市, as asserted below.
        waitFor(() -> hot.getChildCount() > 0);
        hot.getChildAt(0).findViewById(R.id.ll23).performClick();
        he.findViewById(R.id.tv_company_name_industry).performClick();
        // The industry picker is only checked as started and never built; its answer is sent as a
        // broadcast instead.
        next(CompanyIndustryActivity.class);
        // The industry picker's answer, as it sends it for a tapped line.
        he.sendBroadcast(new Intent("app.broadcast.companyIndustry").setPackage(he.getPackageName())
                .putExtra("selectIndustry", "软件开发"));
        ((EditText) he.findViewById(R.id.et_company_measurement_name)).setText("青禾");
        he.findViewById(R.id.tv_company_measurement_company_type).performClick();
        PopupWindow type = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The company-type popup's option reuses the tv_popupwindow_gregorian_calendar id; tapping
        // it sets 合伙企业.
        type.getContentView().findViewById(R.id.tv_popupwindow_gregorian_calendar).performClick();
        waitFor(() -> true);
        assertEquals("北京市", text(he, R.id.tv_company_name_city));
        assertEquals("软件开发", text(he, R.id.tv_company_name_industry));
        assertEquals("合伙企业", text(he, R.id.tv_company_measurement_company_type));

        he.findViewById(R.id.tv_company_name_confirm).performClick();
        // With no checks left, confirming opens the package dialog, whose texts include 核名3次.
        waitFor(() -> dialogTexts().contains("核名3次"));
        Dialog pay = ShadowDialog.getLatestDialog();
        RecyclerView packages = pay.findViewById(R.id.rvPackage);
        // Row 1 orders goodsId P20-2, the same package paidCheck buys; ll1 is the row's tappable
        // area.
        packages.getChildAt(1).findViewById(R.id.ll1).performClick();
        // tvWe sends the pay request, which creates the order the wait looks for.
        pay.findViewById(R.id.tvWe).performClick();
        waitFor(() -> Screens.lastOrder() != null);
        Map<String, Object> order = Screens.lastOrder();
        assertEquals("P20-2", order.get("goodsId"));

        Screens.markPaid((String) order.get("orderId"));
        Screens.weChatAnswers(0);
        // A one-slot array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(he).getNextStartedActivity()) != null);
        assertEquals(HeResultActivity.class.getName(), started[0].getComponent().getClassName());
        // The result screen gets the order's subsId, which ties the result to the check just paid.
        assertEquals(order.get("subsId"), started[0].getStringExtra("subsId"));

        HeResultActivity result = Robolectric.buildActivity(HeResultActivity.class, started[0]).setup().get();
        RecyclerView similar = result.findViewById(R.id.rvHe);
        waitFor(() -> similar.getChildCount() > 0);
        List<String> texts = Screens.visibleTexts(result.getWindow().getDecorView());
        // The full name is city + 字号 + industry + type: 北京市 + 青禾 + 软件开发 + 合伙企业. (2条) counts two
        // similar names, the first at 94.0% with the same 字号.
        assertTrue(texts.toString(), texts.contains("北京市青禾软件开发合伙企业") && texts.contains("(2条)")
                && texts.contains("字号：青禾") && texts.contains("行业：软件开发")
                && texts.contains("北京市青禾科技合伙企业") && texts.contains("相似度94.0%") && texts.contains("属于【字号相同】"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("与“北京市青禾科技合伙企业”字号相同")));
        // Only the first row may be laid out, so scrolling to position 1 and waiting brings the
        // second, 69.0% similar, into view.
        similar.scrollToPosition(1);
        waitFor(() -> Screens.visibleTexts(similar).contains("北京市青盛软件开发合伙企业"));
        assertTrue(Screens.visibleTexts(similar).contains("相似度69.0%"));
        // Drawables are compared by the resource id Robolectric records they came from, since each
        // lookup returns its own instance; findViewById gives the first tvPercent in the tree.
        assertEquals(shadowOf(result.getDrawable(R.mipmap.low)).getCreatedFromResId(),
                shadowOf(result.findViewById(R.id.tvPercent).getBackground()).getCreatedFromResId());

        result.findViewById(R.id.ll2).performClick();
        // ll2 carries the checked city, industry and 字号 on to the measurement screen as extras.
        Intent measure = next(CompanyMeasurementActivity.class);
        assertEquals("北京市", measure.getStringExtra("city"));
        assertEquals("软件开发", measure.getStringExtra("industry"));
        assertEquals("青禾", measure.getStringExtra("zihao"));
        result.findViewById(R.id.ivMaster).performClick();
        next(MasterCompanyNameActivity.class);
    }

    @Test
    public void checkWithChecksLeftUsesOneAndAnEmptyResultFails() throws Exception {
        Screens.signIn("13800011002");
        paidCheck("旧名");
        // paidCheck leaves this user two checks, so confirming offers to use one instead of
        // paying.
        HeActivity he = filledForm("明川");

        he.findViewById(R.id.tv_company_name_confirm).performClick();
        waitFor(() -> dialogTexts().contains("使用公司核名剩余次数（2）次解锁"));
        // tvGo spends a check; no pay dialog appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGo).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(he).getNextStartedActivity()) != null);
        assertEquals(HeResultActivity.class.getName(), started[0].getComponent().getClassName());
        // Only the order from paidCheck exists, so using a check made no new order.
        assertEquals("no new order", 1, Backend.ordersOf(SpUtil.getInstance().getString("token")).size());

        // A name the check finds nothing for: the code's 核名失败 dialog, no result screen.
        ((EditText) he.findViewById(R.id.et_company_measurement_name)).setText("ABC");
        he.findViewById(R.id.tv_company_name_confirm).performClick();
        // The count dropped from 2 to 1 after the first use.
        waitFor(() -> dialogTexts().contains("使用公司核名剩余次数（1）次解锁"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGo).performClick();
        waitFor(() -> dialogTexts().contains("核名失败，您可以换个名字试试哦"));
        assertTrue(dialogTexts().contains("确认"));
        // No activity was started after the failure, so the queue is empty.
        assertNull(shadowOf(he).getNextStartedActivity());
    }

    @Test
    public void formGatesStopTheCheck() throws Exception {
        SpUtil.getInstance().putString("token", "");
        HeActivity he = Robolectric.buildActivity(HeActivity.class).setup().get();
        he.findViewById(R.id.tv_company_name_confirm).performClick();
        // With an empty token, confirming shows the fragment tagged view instead of checking the
        // form.
        waitFor(() -> he.getSupportFragmentManager().findFragmentByTag("view") != null);

        Screens.signIn("13800011003");
        he.findViewById(R.id.tv_company_name_confirm).performClick();
        // The gates run in the order city, industry, name, and each toast names the first thing
        // still missing.
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        he.sendBroadcast(new Intent("app.broadcast.companySelectedCity").setPackage(he.getPackageName())
                .putExtra("selectCity", "杭州市"));
        waitFor(() -> "杭州市".equals(text(he, R.id.tv_company_name_city)));
        he.findViewById(R.id.tv_company_name_confirm).performClick();
        assertEquals("请先选择行业", ShadowToast.getTextOfLatestToast());
        he.sendBroadcast(new Intent("app.broadcast.companyIndustry").setPackage(he.getPackageName())
                .putExtra("selectIndustry", "科技"));
        waitFor(() -> "科技".equals(text(he, R.id.tv_company_name_industry)));
        // This is the latest dialog before the last confirm; had the check gone on, a newer dialog
        // would take its place.
        Dialog before = ShadowDialog.getLatestDialog();
        he.findViewById(R.id.tv_company_name_confirm).performClick();
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        // A real sleep plus one looper step gives any asynchronous start time to show, so the
        // sameness check below means something.
        Thread.sleep(500);
        waitFor(() -> true);
        assertSame("no check started", before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recordsListTheChecksAndOpenOne() throws Exception {
        Screens.signIn("13800011004");
        // The paid check named 星河 in 上海市/科技 is this user's only record.
        String subsId = paidCheck("星河");
        MainActivity home = home();
        home.findViewById(R.id.tv_main_heming).performClick();
        HeActivity he = Robolectric.buildActivity(HeActivity.class, next(HeActivity.class)).setup().get();
        he.findViewById(R.id.tv_company_name_record).performClick();
        HeRecordActivity records = Robolectric.buildActivity(HeRecordActivity.class, next(HeRecordActivity.class))
                .setup().get();
        RecyclerView list = records.findViewById(R.id.name_measurement_record_recyclerview);
        waitFor(() -> list.getChildCount() == 1);
        List<String> texts = Screens.visibleTexts(list);
        // companyType 1 sent by paidCheck shows as 有限公司, which gives 上海市星河科技有限公司.
        assertTrue(texts.toString(), texts.contains("上海市星河科技有限公司") && texts.contains("城市：上海市")
                && texts.contains("行业：科技") && texts.contains("查看结果"));

        list.getChildAt(0).findViewById(R.id.tvGo).performClick();
        Intent open = next(HeResultActivity.class);
        // The record opens the result by the subsId the check was created with.
        assertEquals(subsId, open.getStringExtra("subsId"));
        HeResultActivity result = Robolectric.buildActivity(HeResultActivity.class, open).setup().get();
        waitFor(() -> "上海市星河科技有限公司".equals(text(result, R.id.tvName)));
        // (3条) is the number of similar names for this check.
        assertEquals("(3条)", text(result, R.id.tvCount));
    }

    @Test
    public void recordsEmptyAndExpiredSignIn() throws Exception {
        Screens.signIn("13800011005");
        // Started directly for a user with no checks, the records screen shows 暂无核名记录.
        HeRecordActivity empty = Robolectric.buildActivity(HeRecordActivity.class).setup().get();
        waitFor(() -> Screens.visibleTexts(empty.getWindow().getDecorView()).contains("暂无核名记录"));

        // A token the API answers as expired.
        SpUtil.getInstance().putString("token", "expired");
        HeRecordActivity expired = Robolectric.buildActivity(HeRecordActivity.class).setup().get();
        waitFor(() -> expired.getSupportFragmentManager().findFragmentByTag("view") != null);
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // That answer toasts, empties the stored token, and shows the fragment tagged view.
        assertEquals("", SpUtil.getInstance().getString("token"));
    }

    // ---- helpers ----

    private static MainActivity home() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** The form, started directly, with 上海市, 科技 and this name. */
    private static HeActivity filledForm(String name) throws Exception {
        // Started without an intent, the form skips the home screen.
        HeActivity he = Robolectric.buildActivity(HeActivity.class).setup().get();
        he.sendBroadcast(new Intent("app.broadcast.companySelectedCity").setPackage(he.getPackageName())
                .putExtra("selectCity", "上海市"));
        he.sendBroadcast(new Intent("app.broadcast.companyIndustry").setPackage(he.getPackageName())
                .putExtra("selectIndustry", "科技"));
        ((EditText) he.findViewById(R.id.et_company_measurement_name)).setText(name);
        // The broadcasts are handled on the main looper in the order sent, so once the industry
        // shows, the city is set too.
        waitFor(() -> "科技".equals(text(he, R.id.tv_company_name_industry)));
        return he;
    }

    /** A check in 上海市/科技 paid with the three-check package on the stand-in (two checks left); its subsId. */
    private static String paidCheck(String name) throws Exception {
        // The reply's data object holds the new check's subsId, which the payment and the records
        // both use.
        JSONObject data = new JSONObject(post("/api/addcompanyNuclearName", "{\"companyName\":\"" + name
                + "\",\"companyLine\":\"科技\",\"companyLocation\":\"上海市\",\"companyType\":1}")).getJSONObject("data");
        String subsId = data.getString("subsId");
        // Paying for goodsId P20-2 leaves two checks after this one; the form later shows 剩余次数（2）.
        post("/api/pay/sendPay", "{\"goodsId\":\"P20-2\",\"payChannel\":\"WECHAT\",\"subsId\":\"" + subsId + "\"}");
        // markPaid acts on the newest order, the one the sendPay above just created.
        Screens.markPaid((String) Screens.lastOrder().get("orderId"));
        return subsId;
    }

    private static String post(String path, String json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request = new Request.Builder().url("https://api.example" + path).post(body)
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).build();
        // Each call uses a new OkHttpClient and blocks; the body is read as a string whatever the
        // HTTP status.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** The next activity started, which must be of this class. */
    private static Intent next(Class<? extends Activity> type) {
        // The application's queue holds starts from every activity, and this takes the oldest not
        // yet taken; a start of any other class fails the assertion.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An absent or dismissed dialog gives an empty list, so a wait for its text keeps polling
        // instead of matching a stale dialog.
        return dialog == null || !dialog.isShowing() ? java.util.Collections.<String>emptyList()
                : Screens.visibleTexts(dialog.getWindow().getDecorView());
    }

    /** Like Screens.waitUntil, and lets the main thread's clock run on (the screens wait 3 s before going on). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Real time bounds the wait at 15 s. Each pass idles the main looper's clock by 100 ms,
        // then checks, then sleeps 20 ms of real time for background threads, so a 3 s screen
        // delay takes about 30 passes.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only if the condition never held within 15 s.
        throw new AssertionError("timed out waiting");
    }
}
