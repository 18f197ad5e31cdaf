/*
 * Drives the coupon flows through the app's screens under Robolectric: taking the universal coupon
 * from a preview's leaving offer, choosing it in the picker for a name payment, and listing it in
 * Mine. The helpers reach each screen by tapping from a MainActivity started with a launcher
 * intent, then open each started intent with PayTest's open and started. takeUniversalCoupon posts
 * straight to the API with the token SpUtil holds, so it acts for whichever user signed in last.
 * The picker is started for a result, and returnResult passes that result back to the preview by
 * hand.
 */
package com.veldara.company;

import static com.veldara.company.PayTest.open;
import static com.veldara.company.PayTest.openMeasurementPreview;
import static com.veldara.company.PayTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldara.company.activity.MeasurementPreviewActivity;
import com.veldara.company.activity.MineActivity;
import com.veldara.company.activity.NameActivity;
import com.veldara.company.activity.NamePreviewActivity;
import com.veldara.company.activity.MyYhqActivity;
import com.veldara.company.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Coupons: the universal coupon offered on leaving a preview, the picker of a payment, and Mine's list. */
public class CouponTest extends AppTest {

    @Test
    public void leavingThePreviewOffersTheUniversalCouponOnce() throws Exception {
        MeasurementPreviewActivity preview = openMeasurementPreview("13900060011", "李白");
        // Pressing back on a preview brings up the coupon offer; the wait below polls until the
        // latest dialog has an ivGo button.
        preview.findViewById(R.id.iv_measurement_preview_back).performClick();

        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ivGo) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        List<String> texts = Screens.visibleTexts(offer.getWindow().getDecorView());
        // The list's toString is the failure message, so a miss prints every visible text.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("通用优惠券", "通用券", "¥5.00元", "满10.00元可用")));
        // ivGo takes the coupon, and the success toast is what the next wait checks.
        offer.findViewById(R.id.ivGo).performClick();

        Screens.waitUntil(() -> "领取成功，可在我的优惠券中查看".equals(ShadowToast.getTextOfLatestToast()));
        // The coupon asks for 10元 and this package costs 9.90元: the preview offers no coupon to use.
        PayTest.settle();
        assertEquals(View.GONE, preview.findViewById(R.id.rlCoupon).getVisibility());
        // With the coupon already taken, this second back press closes the preview instead of
        // offering it again.
        preview.findViewById(R.id.iv_measurement_preview_back).performClick();
        assertTrue(preview.isFinishing());

        // The same user leaving another preview is offered nothing: the preview just closes.
        MeasurementPreviewActivity again = openMeasurementPreview("13900060011", "李白");
        again.findViewById(R.id.iv_measurement_preview_back).performClick();
        Screens.waitUntil(again::isFinishing);
        // The latest dialog is read after the close and must not be an offer carrying ivGo.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ivGo) == null);
    }

    @Test
    public void theChosenCouponLowersThePaymentAndIsUsedUpOncePaid() throws Exception {
        // takeUniversalCoupon and the preview's coupon count both go by the token in SpUtil, so it
        // is emptied before this user signs in.
        SpUtil.getInstance().putString("token", "");
        Screens.signIn("13900060012");
        // The coupon taken here has id U1, which the order below carries as couponId.
        takeUniversalCoupon();
        NamePreviewActivity preview = openNamePreview("周");
        TextView couponNum = preview.findViewById(R.id.tvCouponNum);
        // The count text only appears once the preview has loaded the user's coupons, hence the
        // wait.
        Screens.waitUntil(() -> "您有1张优惠券可用".equals(couponNum.getText().toString()));

        // Leaving the picker without a choice keeps the coupon unchosen.
        MyYhqActivity picker = openPicker(preview);
        // Even the picker's back button finishes with RESULT_OK, as returnResult asserts, so the
        // preview gets a result that holds no choice.
        picker.findViewById(R.id.iv_get_name_record_back).performClick();
        returnResult(preview, picker);
        assertEquals("您有1张优惠券可用", couponNum.getText().toString());

        picker = openPicker(preview);
        // getChildAt(0) is the first laid-out row; openPicker has already waited until exactly one
        // row exists.
        View row = ((RecyclerView) picker.findViewById(R.id.get_name_record_recyclerview)).getChildAt(0);
        List<String> texts = Screens.visibleTexts(row);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("通用优惠券", "¥5元", "满10元使用")));
        // cb1 is enabled because this name order reaches the coupon's 10元 threshold, unlike the
        // 9.90元 measurement package above.
        assertTrue(row.findViewById(R.id.cb1).isEnabled());
        // Ticking cb1 picks the coupon and finishes the picker, as returnResult then asserts.
        row.findViewById(R.id.cb1).performClick();
        returnResult(preview, picker);
        // Once a coupon is chosen, its -¥5 replaces the count text.
        assertEquals("-¥5", couponNum.getText().toString());

        // The pay tap creates the order before the payment runs; the toast shows the payment
        // itself was cancelled, so the order stays unpaid until markPaid.
        preview.findViewById(R.id.tv_name_preview_zhifubao).performClick();
        Screens.waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = Screens.lastOrder();
        assertEquals("U1", order.get("couponId"));
        // 1490 is the real amount left after the 5元 coupon comes off the package price.
        assertEquals(1490, order.get("realPayAmt"));

        // Once that order is paid, the coupon is used: Mine's list no longer has it.
        Screens.markPaid((String) order.get("orderId"));
        MyYhqActivity mine = openMyCoupons();
        // With its only coupon used, the list shows the empty-list image.
        Screens.waitUntil(() -> mine.findViewById(R.id.iv_no_get_name_record).getVisibility() == View.VISIBLE);
    }

    @Test
    public void mineListsMyCouponsAndGoesToUseThem() throws Exception {
        SpUtil.getInstance().putString("token", "");
        Screens.signIn("13900060013");
        MyYhqActivity empty = openMyCoupons();
        // Before any coupon is taken, Mine's list shows the empty-list image.
        Screens.waitUntil(() -> empty.findViewById(R.id.iv_no_get_name_record).getVisibility() == View.VISIBLE);

        takeUniversalCoupon();
        MyYhqActivity list = openMyCoupons();
        RecyclerView rows = list.findViewById(R.id.get_name_record_recyclerview);
        // Rows bind asynchronously; waiting for exactly one also shows the taken coupon appears
        // only once.
        Screens.waitUntil(() -> rows.getChildCount() == 1);
        // The same MyYhqActivity serves as the picker; opened from Mine, it is titled 我的优惠券.
        assertEquals("我的优惠券", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        List<String> texts = Screens.visibleTexts(rows.getChildAt(0));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("通用优惠券", "¥5元", "满10元使用", "去使用")));
        // In this list mode the row has no checkbox and offers 去使用 instead.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.cb1).getVisibility());

        // 去使用 closes the list and starts MainActivity, where the coupon can be used.
        rows.getChildAt(0).findViewById(R.id.tvGo).performClick();
        assertTrue(list.isFinishing());
        assertNotNull(started(MainActivity.class));
    }

    // ---- helpers ----

    /** Home → 我的 → 我的优惠券, for the signed-in user. */
    private static MyYhqActivity openMyCoupons() {
        // A launcher intent naming MainActivity explicitly, as a launch from the home screen would
        // send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        MainActivity home = open(MainActivity.class, launcher);
        home.findViewById(R.id.iv_main_mine).performClick();
        MineActivity mine = open(MineActivity.class, started(MineActivity.class));
        mine.findViewById(R.id.myCoupon).performClick();
        // Each tap only queues a start; started takes that intent and open builds the next screen
        // from it.
        return open(MyYhqActivity.class, started(MyYhqActivity.class));
    }

    /** Signs in again, then home → 起名 → a girl of this surname, born 2020-05-01 08:30 in the first place → the preview. */
    private static NamePreviewActivity openNamePreview(String surname) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        MainActivity home = open(MainActivity.class, launcher);
        home.findViewById(R.id.tv_main_name).performClick();
        NameActivity form = open(NameActivity.class, started(NameActivity.class));
        form.findViewById(R.id.tv_name_woman).performClick();
        ((EditText) form.findViewById(R.id.et_name_name)).setText(surname);
        form.findViewById(R.id.tv_name_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        PayTest.tapText(time, "确定");
        // The place dialog may not open on the first tap, so the tap repeats on every poll until
        // the latest dialog is no longer the time dialog.
        Screens.waitUntil(() -> {
            form.findViewById(R.id.tv_name_place).performClick();
            return ShadowDialog.getLatestDialog() != time;
        });
        PayTest.tapText(ShadowDialog.getLatestDialog(), "确定");
        // Confirming queues the preview's start, which started then takes.
        form.findViewById(R.id.tv_name_confirm).performClick();
        return open(NamePreviewActivity.class, started(NamePreviewActivity.class));
    }

    /** Taps the preview's coupon row: the picker opens for request 109 and lists the coupons. */
    private static MyYhqActivity openPicker(Activity preview) throws Exception {
        started(Void.class);
        preview.findViewById(R.id.rlCoupon).performClick();
        // Robolectric records a startActivityForResult instead of running it; the request code
        // checked here is the one receiveResult later matches.
        ShadowActivity.IntentForResult request = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(109, request.requestCode);
        // The picker is built from the exact intent the preview sent, so it runs with whatever the
        // preview put in it.
        MyYhqActivity picker = open(MyYhqActivity.class, request.intent);
        RecyclerView rows = picker.findViewById(R.id.get_name_record_recyclerview);
        Screens.waitUntil(() -> rows.getChildCount() == 1);
        return picker;
    }

    /** Hands the picker's result back to the preview, as the system does when the picker closes. */
    private static void returnResult(Activity preview, MyYhqActivity picker) {
        // The picker finishes itself both on back and on a tick; its result code and data stay on
        // its shadow.
        assertTrue(picker.isFinishing());
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // receiveResult finds the pending request whose intent matches this one (same
        // MyYhqActivity component) and calls the preview's onActivityResult with request 109 and
        // the picker's result.
        shadowOf(preview).receiveResult(new Intent(preview, MyYhqActivity.class), shadow.getResultCode(),
                shadow.getResultIntent());
        // Taking the result must leave the preview open.
        assertFalse(preview.isFinishing());
    }

    /** The signed-in user takes the universal coupon, as a preview's leaving offer does. */
    private static void takeUniversalCoupon() throws Exception {
        // The body names the coupon to take by its id, U1.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "{\"id\":\"U1\"}");
        // A blocking call on the test thread; the whole reply body is read as a string.
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url("https://service.example/api/coupon/sendUniversalCoupon")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body).build()).execute().body().string();
        // The API reports its own status in the JSON code field, and 200 means the coupon was
        // granted.
        assertEquals(200, new org.json.JSONObject(reply).getInt("code"));
    }
}
