/*
 * Drives the 我的订单 screen end to end under Robolectric. Each test signs a phone number in, creates
 * submissions and orders by posting JSON straight to the backend over OkHttp, and may then change
 * an order's state or expiry through Backend. It then walks launcher → 我的 → 我的订单 and checks rows,
 * pay dialogs, toasts and started intents. Views load late, so helpers advance the main looper and
 * poll with waitUntil before reading them. post() sends the token SpUtil holds, so signIn must run
 * before any helper that creates data.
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veldara.company.activity.CompanyNamePreviewActivity;
import com.veldara.company.activity.HeResultActivity;
import com.veldara.company.activity.MeasurementDetailsActivity;
import com.veldara.company.activity.MineActivity;
import com.veldara.company.activity.MyOrderActivity;
import com.veldara.company.fragment.AllOrdersFragment;
import com.veldara.company.fragment.PaidOrdersFragment;
import com.veldara.company.fragment.ToPayOrdersFragment;
import com.veldara.company.fragment.UnpaidOrdersFragment;
import com.veldara.company.util.SpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** My orders (我的订单): the four tabs, a paid order's result, paying a pending order. */
public class OrdersTest extends AppTest {
    /**
     * Set by each myOrders() call so that a test can later pause and resume the same screen, which
     * makes its lists load again.
     */
    private ActivityController<MyOrderActivity> myOrders;

    /**
     * Clears the stored token before every test so one test's sign-in cannot carry into the next;
     * each test then signs in its own phone number.
     */
    @Before
    public void signedOut() {
        SpUtil.getInstance().putString("token", "");
    }

    @Test
    public void eachTabListsMyOrdersOfItsState() throws Exception {
        Screens.signIn("13800014001");
        Screens.markPaid(order(measured("李明华"), "P1-1"));
        String pending = order(measured("张小凡"), "P1-1");
        String late = order(companyNaming(), "P4-1");
        // Moving the expiry 60 seconds into the past turns this pending order into 未支付, so the
        // three orders cover all three states: one paid, one still in time (待支付) and one expired.
        Backend.order(late).put("exprireTime", time(-60));

        MyOrderActivity orders = myOrders();
        // 全部 lists newest first: the company order made last is row 0, the pending measurement is
        // row 1 and the paid one made first is row 2.
        RecyclerView all = rows(orders, AllOrdersFragment.class, 3);
        assertEquals(Arrays.asList("公司起名基础套餐", "未支付", "使用场景：", "公司起名", "¥ 29.90", "下单时间：",
                Backend.order(late).get("createTime")), Screens.visibleTexts(all.getChildAt(0)));
        // The expiry is shown as time only: substring(11) drops the ten-character date and its
        // space from a "yyyy-MM-dd HH:mm:ss" string, leaving "HH:mm:ss".
        assertEquals(Arrays.asList("姓名详批", "待支付", "使用场景：", "姓名测试", "¥ 9.90", "下单时间：",
                Backend.order(pending).get("createTime"), "到期时间：" + ((String) Backend.order(pending).get("exprireTime")).substring(11)),
                Screens.visibleTexts(all.getChildAt(1)));
        assertEquals("已支付", Screens.visibleTexts(all.getChildAt(2)).get(1));

        // Tabs 1 to 3 each hold exactly one row, the order in that state; only the title and state
        // texts are compared.
        tab(orders, 1);
        assertEquals(Arrays.asList("姓名详批", "待支付"), Screens.visibleTexts(rows(orders, ToPayOrdersFragment.class, 1).getChildAt(0)).subList(0, 2));
        tab(orders, 2);
        assertEquals(Arrays.asList("公司起名基础套餐", "未支付"), Screens.visibleTexts(rows(orders, UnpaidOrdersFragment.class, 1).getChildAt(0)).subList(0, 2));
        tab(orders, 3);
        assertEquals(Arrays.asList("姓名详批", "已支付"), Screens.visibleTexts(rows(orders, PaidOrdersFragment.class, 1).getChildAt(0)).subList(0, 2));
    }

    @Test
    public void aPaidOrderOpensItsResult() throws Exception {
        Screens.signIn("13800014002");
        String company = companyNaming();
        Screens.markPaid(order(company, "P4-1"));
        String measurement = measured("李明华");
        Screens.markPaid(order(measurement, "P1-1"));
        MyOrderActivity orders = myOrders();

        tab(orders, 3);
        // Both orders are paid, and the measurement, paid second, is row 0. Its intent carries the
        // gender "2" and true-solar-time "0" that measured() posted.
        rows(orders, PaidOrdersFragment.class, 2).getChildAt(0).performClick();
        Intent intent = started(orders);
        assertEquals(MeasurementDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(measurement, intent.getStringExtra("measurementSubsId"));
        assertEquals("2", intent.getStringExtra("measurementMaonOrWoman"));
        assertEquals("0", intent.getStringExtra("measurementTrueSolarTime"));
        MeasurementDetailsActivity report = open(MeasurementDetailsActivity.class, intent);
        // The report fills in after its own call returns, so the test waits for the score text
        // before reading the other fields.
        waitUntil(() -> text(report, R.id.tv_name_measurement_fraction).length() > 0);
        assertEquals("“明华”名字潮流分析（近50年）", text(report, R.id.tv_name_measurement_50));
        assertEquals("星座：天秤座", text(report, R.id.tv_constellation));

        tab(orders, 0);
        // In 全部 the older company order is row 1; its intent must carry the legal person's name,
        // sex 2 and date type 2 that companyNaming() posted.
        rows(orders, AllOrdersFragment.class, 2).getChildAt(1).performClick();
        intent = started(orders);
        assertEquals(CompanyNamePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(company, intent.getStringExtra("getNameRecordDetails"));
        assertEquals("王五", intent.getStringExtra("legalPersonName"));
        assertEquals(2, intent.getIntExtra("legalPersonSex", 0));
        assertEquals(2, intent.getIntExtra("legalPersonDateType", 0));
        CompanyNamePreviewActivity preview = open(CompanyNamePreviewActivity.class, intent);
        RecyclerView bought = preview.findViewById(R.id.more_company_name_result_recyclerview);
        // The preview is done once its name list shows five rows.
        waitUntil(() -> bought.getChildCount() == 5);
        assertTrue(Screens.visibleTexts(preview.getWindow().getDecorView()).contains("法人信息"));
    }

    /** A paid 核名 opens its result, with the subsId the result screen reads, from 全部 as from 已支付. */
    @Test
    public void aPaidCheckOpensItsResultFromBothTabs() throws Exception {
        Screens.signIn("13800014003");
        String check = check("星河");
        Screens.markPaid(order(check, "P20-1"));
        MyOrderActivity orders = myOrders();

        // started() takes the intent off the queue, so the 全部 click is read before the tab
        // changes; otherwise the 已支付 click would be read first.
        rows(orders, AllOrdersFragment.class, 1).getChildAt(0).performClick();
        Intent fromAll = started(orders);
        tab(orders, 3);
        rows(orders, PaidOrdersFragment.class, 1).getChildAt(0).performClick();
        Intent fromPaid = started(orders);
        // Both starts must match. The result screen shows the name built from location, checked
        // word and line, e.g. 上海市 + 星河 + 科技 + 有限公司.
        for (Intent intent : new Intent[]{fromAll, fromPaid}) {
            assertEquals(HeResultActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(check, intent.getStringExtra("subsId"));
            HeResultActivity result = open(HeResultActivity.class, intent);
            waitUntil(() -> "上海市星河科技有限公司".equals(text(result, R.id.tvName)));
        }
    }

    @Test
    public void payAPendingOrderFromItsDialog() throws Exception {
        Screens.signIn("13800014004");
        String first = order(measured("李明华"), "P1-1");
        MyOrderActivity orders = myOrders();
        // A pending row opens the pay dialog instead of starting a screen.
        rows(orders, AllOrdersFragment.class, 1).getChildAt(0).performClick();
        Dialog pay = payDialog();
        assertNotNull(pay);
        waitUntil(() -> Screens.visibleTexts(pay.getWindow().getDecorView()).contains("李明华"));
        List<String> texts = Screens.visibleTexts(pay.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("女") && texts.contains("1992-10-08 20:15")
                && texts.contains("上海市上海市徐汇区") && texts.contains("姓名详批") && texts.contains("¥ 9.90")
                && texts.contains(Backend.order(first).get("createTime")));
        // A newly made order's countdown shows 29 minutes and some seconds left.
        assertTrue(text(pay.findViewById(R.id.tvToPay)).startsWith("待支付29:"));

        // No WeChat app here: the SDK cannot open it and My orders hears 支付失败; then WeChat's answer is played.
        ShadowToast.reset();
        pay.findViewById(R.id.ivPay2).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment closes the dialog.
        assertFalse(pay.isShowing());

        // The order is marked paid first, so the query that follows WeChat's success code 0 finds
        // it paid. Idling 3 s lets the delayed query run, and the log then shows orderState 9.
        Screens.markPaid(first);
        ShadowLog.clear();
        Screens.weChatAnswers(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> ShadowLog.getLogsForTag("onResponse,{}").stream()
                .anyMatch(item -> item.msg.startsWith("起名的支付结果验证接口：") && item.msg.contains("\"orderState\":9")));

        // Pausing and resuming makes the list load again, so the row can turn 已支付.
        myOrders.pause().resume();
        RecyclerView all = rows(orders, AllOrdersFragment.class, 1);
        waitUntil(() -> "已支付".equals(Screens.visibleTexts(all.getChildAt(0)).get(1)));
    }

    /** A pending 核名 shows the name checked and is paid again like the others (here Alipay, which answers unpaid). */
    @Test
    public void aPendingCheckIsPaidAgainWithAlipay() throws Exception {
        Screens.signIn("13800014007");
        // Left unpaid, so the row opens the dialog.
        order(check("星河"), "P20-1");
        MyOrderActivity orders = myOrders();
        rows(orders, AllOrdersFragment.class, 1).getChildAt(0).performClick();
        Dialog pay = payDialog();
        assertNotNull(pay);
        waitUntil(() -> Screens.visibleTexts(pay.getWindow().getDecorView()).contains("星河"));
        assertTrue(Screens.visibleTexts(pay.getWindow().getDecorView()).contains("核名1次"));

        ShadowToast.reset();
        // ivPay1 is the Alipay button; the backend answers unpaid, which the screen reports as
        // 取消支付.
        pay.findViewById(R.id.ivPay1).performClick();
        waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A pending shop naming: its dialog shows the shop's place and industry each in its row; paid as master orders are. */
    @Test
    public void aPendingShopOrderShowsItsPlaceAndIndustry() throws Exception {
        Screens.signIn("13800014008");
        JSONObject form = new JSONObject().put("shopLocation", "杭州市").put("shopLine", "奶茶饮品").put("bossName", "王五")
                .put("sex", 1).put("birthDate", "1990-03-02 14:05").put("greatMasterId", "1").put("dateType", 1)
                .put("ztys", 0).put("birthAddress", "浙江省杭州市西湖区").put("mobile", "13800014008").put("isUrgent", 0)
                .put("email", "");
        // A shop order is created from its own form and package P8-1; the dialog must show its
        // place and industry in separate rows.
        order(new JSONObject(post("/api/shop/submitShopGreatName", form)).getJSONObject("data").getString("subsId"), "P8-1");
        MyOrderActivity orders = myOrders();
        rows(orders, AllOrdersFragment.class, 1).getChildAt(0).performClick();
        Dialog pay = payDialog();
        assertNotNull(pay);
        // The dialog fills after its call returns, so the test waits for the place before
        // comparing.
        waitUntil(() -> text(pay.findViewById(R.id.tvLocation)).length() > 0);
        assertEquals("杭州市", text(pay.findViewById(R.id.tvLocation)));
        assertEquals("奶茶饮品", text(pay.findViewById(R.id.tvType)));
        assertEquals("店铺起名标准套餐(大师亲起)", text(pay.findViewById(R.id.tvTaoCan)));

        ShadowToast.reset();
        pay.findViewById(R.id.ivPay2).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tabsWithNoOrdersShowTheEmptyPicture() throws Exception {
        Screens.signIn("13800014005");
        MyOrderActivity orders = myOrders();
        Class<?>[] tabs = {AllOrdersFragment.class, ToPayOrdersFragment.class, UnpaidOrdersFragment.class,
                PaidOrdersFragment.class};
        // For each tab, select it and idle 3 s so any delayed load runs, then expect the empty
        // picture. 已支付 has its own layout and id, and the other three share the 全部 ids.
        for (int i = 0; i < tabs.length; i++) {
            tab(orders, i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Fragment f = fragment(orders, tabs[i]);
            int empty = f instanceof PaidOrdersFragment ? R.id.iv_paid_orders_record : R.id.iv_all_orders_record;
            waitUntil(() -> f.getView().findViewById(empty).getVisibility() == View.VISIBLE);
        }
    }

    /** A pending order whose time runs out: its row no longer opens the dialog, and it moves to 未支付. */
    @Test
    public void anExpiredPendingOrderCannotBePaid() throws Exception {
        Screens.signIn("13800014006");
        String id = order(measured("王小明"), "P1-1");
        MyOrderActivity orders = myOrders();
        // The expiry is set two seconds ahead after the screen opened, so the row still reads 待支付
        // at first.
        Backend.order(id).put("exprireTime", time(2));
        tab(orders, 1);
        View row = rows(orders, ToPayOrdersFragment.class, 1).getChildAt(0);
        assertEquals("待支付", Screens.visibleTexts(row).get(1));

        // Real sleep, not looper idling, because the expiry from time() is a wall-clock time.
        Thread.sleep(3000);
        row.performClick();
        assertEquals("已超出支付时间，请重新下单", ShadowToast.getTextOfLatestToast());
        assertNull(payDialog());

        tab(orders, 2);
        View closed = rows(orders, UnpaidOrdersFragment.class, 1).getChildAt(0);
        assertEquals("未支付", Screens.visibleTexts(closed).get(1));
        ShadowToast.reset();
        // Once expired, the row in 未支付 does nothing on click: no toast and no dialog.
        closed.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(payDialog());
    }

    // ---- helpers ----

    /** Home from the launcher, 我的, 我的订单. */
    private MyOrderActivity myOrders() throws Exception {
        // Starts as the launcher does, so MainActivity sees a normal launch intent.
        MainActivity home = open(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName()));
        home.findViewById(R.id.iv_main_mine).performClick();
        // Each screen is opened from the intent the previous one started, just as a tap would.
        MineActivity mine = open(MineActivity.class, started(home));
        mine.findViewById(R.id.tv_mine_order).performClick();
        Intent intent = started(mine);
        assertEquals(MyOrderActivity.class.getName(), intent.getComponent().getClassName());
        // Built here instead of through open() so the controller is kept for later pause and
        // resume.
        myOrders = Robolectric.buildActivity(MyOrderActivity.class, intent);
        return myOrders.setup().get();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen this one starts (after the call it waits for, if any). */
    private static Intent started(Activity from) throws Exception {
        // Peeking first lets the wait leave the queue as it is; getNextStartedActivity then
        // removes this start, so the next call sees the following one.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps the tab at this position (全部, 待支付, 未支付, 已支付). */
    private static void tab(MyOrderActivity orders, int position) {
        ((TabLayout) orders.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Running the main looper lets the tab change show its fragment before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment fragment(MyOrderActivity orders, Class<?> type) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Only an exact class counts, and the first match is returned; if none matches, the
            // test fails with AssertionError.
            if (f.getClass() == type) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The tab's list once it shows this many rows (全部 asks 3 s after it shows). */
    private static RecyclerView rows(MyOrderActivity orders, Class<?> tab, int count) throws Exception {
        // Only 全部 waits 3 s after it shows before it asks for its list, so only it needs the
        // looper moved on.
        if (tab == AllOrdersFragment.class) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        Fragment f = fragment(orders, tab);
        // 已支付 uses its own layout id; the other three tabs share the 全部 ids.
        RecyclerView list = f.getView().findViewById(f instanceof PaidOrdersFragment ? R.id.paid_orders_recyclerview
                : R.id.all_orders_recyclerview);
        // Needs both visibility and the exact count: a list with more rows never matches, and the
        // test waits for it instead.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == count);
        return list;
    }

    /** The pay dialog on screen, or null. */
    private static Dialog payDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The pay dialog is told apart from other dialogs by its ivPay2 button, and only if it
            // is still showing.
            if (d.isShowing() && d.findViewById(R.id.ivPay2) != null) {
                return d;
            }
        }
        return null;
    }

    private static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        Screens.waitUntil(condition);
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    /** Now plus these seconds, as the stand-in writes times. */
    private static String time(int seconds) {
        // Adding seconds * 1000L in long avoids int overflow: time(2) adds 2000 ms, time(-60)
        // subtracts 60000 ms. Locale.CHINA keeps the digits and format fixed.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + seconds * 1000L));
    }

    /** A name measurement on the stand-in (a woman born 1992-10-08 20:15 in Shanghai): its subsId. */
    private static String measured(String name) throws Exception {
        JSONObject form = new JSONObject().put("test_name", name).put("gender", "2").put("birth_date", "1992-10-08 20:15")
                .put("date_type", "1").put("birth_address", "上海市上海市徐汇区").put("ztys", "0");
        // This endpoint names the id subs_id; the check and shop endpoints use subsId.
        return new JSONObject(post("/detectName", form)).getJSONObject("data").getString("subs_id");
    }

    /** A company naming in 杭州市/软件开发 with its legal person (王五, a woman, 农历): its subsId. */
    private static String companyNaming() throws Exception {
        JSONObject form = new JSONObject().put("company_location", "杭州市").put("company_line", "软件开发")
                .put("boss_name", "王五").put("sex", 2).put("birth_date", "1990-03-02 14:05").put("date_type", 2)
                .put("ztys", 0).put("birth_address", "浙江省杭州市西湖区");
        // Company preview also returns subs_id, which order() then takes as subsId.
        return new JSONObject(post("/api/company/getCompanyObtainNamePreview", form)).getJSONObject("data").getString("subs_id");
    }

    /** A company-name check (核名) of this name in 上海市/科技: its subsId. */
    private static String check(String name) throws Exception {
        JSONObject form = new JSONObject().put("companyName", name).put("companyLine", "科技").put("companyLocation", "上海市")
                .put("companyType", 1);
        // The full name shown in the result is built from location, this name and line.
        return new JSONObject(post("/api/addcompanyNuclearName", form)).getJSONObject("data").getString("subsId");
    }

    /** The order the pay path makes for this submission and package (unpaid): its orderId. */
    private static String order(String subsId, String goodsId) throws Exception {
        // Each order is made as a WeChat order of type 1 from source 4; the returned orderId is
        // what Backend.order and markPaid take.
        JSONObject pay = new JSONObject().put("goodsId", goodsId).put("payChannel", "WECHAT").put("orderType", 1)
                .put("source", 4).put("subsId", subsId);
        return new JSONObject(post("/api/pay/sendPay", pay)).getJSONObject("data").getString("orderId");
    }

    private static String post(String path, JSONObject json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        Request request = new Request.Builder().url("https://api.example" + path).post(body)
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).build();
        // Runs on the test thread and waits for the answer, returning the whole body for the
        // caller to parse.
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
