package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldara.company.activity.MeasurementActivity;
import com.veldara.company.activity.MeasurementDetailsActivity;
import com.veldara.company.activity.MeasurementPreviewActivity;
import com.veldara.company.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** The shared pay path, run through the name-measurement preview reached from the home screen. */
public class PayTest extends AppTest {
    @Test
    public void alipayEndsUnpaidOnThePreview() throws Exception {
        MeasurementPreviewActivity preview = openMeasurementPreview("13900060001", "李白");
        // A sign-in that has run out makes no order: the screen shows the stand-in's message.
        String token = SpUtil.getInstance().getString("token");
        SpUtil.getInstance().putString("token", "expired");
        preview.findViewById(R.id.tv_measurement_preview_zhifubao).performClick();
        Screens.waitUntil(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        SpUtil.getInstance().putString("token", token);
        assertNull(Screens.lastOrder());

        preview.findViewById(R.id.tv_measurement_preview_zhifubao).performClick();
        Screens.waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = Screens.lastOrder();
        assertEquals("ALIPAY", order.get("payChannel"));
        assertEquals(2, order.get("orderState"));
        assertEquals(990, order.get("realPayAmt"));
        assertFalse(preview.isFinishing());
        assertNull(started(MeasurementDetailsActivity.class));
    }

    @Test
    public void weChatOpensTheReportOnlyOnceTheOrderIsPaid() throws Exception {
        MeasurementPreviewActivity preview = openMeasurementPreview("13900060002", "杜甫");
        preview.findViewById(R.id.tv_measurement_preview_weixin).performClick();

        // The order is made; WeChat itself cannot be reached on this host, which the screen reports.
        Screens.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = Screens.lastOrder();
        assertEquals("WECHAT", order.get("payChannel"));
        assertEquals("姓名测试", order.get("usedScenes"));

        // WeChat says paid, but the stand-in has no payment: pay/query answers unpaid and the preview stays.
        weChatAnswers(0);
        afterPaySuccess();
        assertEquals("暂未查询到支付结果", ShadowToast.getTextOfLatestToast());
        assertNull(started(MeasurementDetailsActivity.class));
        assertFalse(preview.isFinishing());

        Screens.markPaid((String) order.get("orderId"));
        weChatAnswers(0);
        afterPaySuccess();
        Screens.waitUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent report = started(MeasurementDetailsActivity.class);
        assertEquals("杜甫", report.getStringExtra("measurementSurname"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void weChatCancelAndErrorAreReportedAsSuch() throws Exception {
        MeasurementPreviewActivity preview = openMeasurementPreview("13900060003", "王维");
        preview.findViewById(R.id.tv_measurement_preview_weixin).performClick();
        Screens.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        weChatAnswers(-2);
        Screens.waitUntil(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        weChatAnswers(-1);
        Screens.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(preview.isFinishing());
    }

    // ---- the way there, as a user goes ----

    /** Signs this phone in, then home → 测名 → name, birth time and place → the preview, its package loaded. */
    static MeasurementPreviewActivity openMeasurementPreview(String phone, String name) throws Exception {
        SpUtil.getInstance().putString("token", "");
        Screens.signIn(phone);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        MainActivity home = open(MainActivity.class, launcher);
        home.findViewById(R.id.tv_main_name_measurement).performClick();

        MeasurementActivity form = open(MeasurementActivity.class, started(MeasurementActivity.class));
        ((EditText) form.findViewById(R.id.et_measurement_name)).setText(name);
        form.findViewById(R.id.tv_measurement_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        tapText(time, "确定");
        // The place picker exists once the city list has loaded.
        Screens.waitUntil(() -> {
            form.findViewById(R.id.tv_measurement_place).performClick();
            return ShadowDialog.getLatestDialog() != time;
        });
        tapText(ShadowDialog.getLatestDialog(), "确定");
        form.findViewById(R.id.tv_measurement_confirm).performClick();

        MeasurementPreviewActivity preview = open(MeasurementPreviewActivity.class, started(MeasurementPreviewActivity.class));
        TextView price = preview.findViewById(R.id.tv_measurement_preview_price);
        Screens.waitUntil(() -> price.getText().toString().startsWith("¥"));
        return preview;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The newest start of this screen, or null (skips starts of other screens). */
    static Intent started(Class<?> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    static void tapText(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /** WeChat's answer to the app, once the starts before it are out of the way. */
    static void weChatAnswers(int errCode) {
        started(Void.class);
        Screens.weChatAnswers(errCode);
    }

    /** The screens ask pay/query 4 s after a payment succeeds; then the answer has a moment to arrive. */
    static void afterPaySuccess() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        settle();
    }

    /** Time for a call whose answer changes nothing on the screen to come back. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        Screens.waitUntil(() -> System.currentTimeMillis() > end);
    }
}
