/*
 * Robolectric tests of the naming flow from the home screen's name entry through the form, the
 * preview with its free and paid names, a name's report, the records list and the coupon offer.
 * Screens are reached by clicking a view and building the activity from the intent Robolectric
 * recorded, using the open helpers. Orders and payment go through Screens.lastOrder,
 * Screens.markPaid and Screens.weChatAnswers. Some setup posts straight to the service with
 * OkHttp, using the stored token. The @Before method empties token and loginTag, so each test
 * signs in itself where needed. Lists are measured by adapter item count, with -1 meaning hidden.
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
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.veldara.company.activity.MoreRecommendationsActivity;
import com.veldara.company.activity.MyYhqActivity;
import com.veldara.company.activity.NameActivity;
import com.veldara.company.activity.NameDetailsActivity;
import com.veldara.company.activity.NamePreviewActivity;
import com.veldara.company.activity.NameRecordActivity;
import com.veldara.company.util.SpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Baby naming: the form and its gates, the free names, payment and the pages of more names, a name's report, the records. */
public class NamingTest extends AppTest {


    /**
     * Runs before every test so no sign-in or login tag carries over from an earlier test.
     */
    @Before
    public void signedOut() {
        SpUtil.getInstance().putString("token", "");
        SpUtil.getInstance().putString("loginTag", "");
    }


    /**
     * Signed in, the form leads to five free names. Paying the default package adds ten more, and
     * one pull-up loads the second page up to the package's twenty.
     */
    @Test
    public void namingABabyShowsFreeNamesAndAfterPaymentPagesOfMore() throws Exception {
        Screens.signIn("13900000901");
        NameActivity form = openForm();
        fillForm(form, "李");
        chooseTags(form, "开朗", "聪明");
        assertEquals("开朗,聪明", text(form, R.id.tv_name_character));
        // Both the five free names and the package text must be shown before the visible texts are
        // read.
        NamePreviewActivity preview = open(form, R.id.tv_name_confirm, NamePreviewActivity.class);
        Screens.waitUntil(() -> items(preview, R.id.name_result_recyclerview) == 5
                && texts(preview).contains("可看20套好名方案"));
        List<String> seen = texts(preview);
        // seen.toString() is the failure message, so a mismatch prints every visible text. The
        // expected values echo fillForm and the two chosen tags.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("姓氏：　　李", "性别：　　女",
                "出生时间：公历　2020-05-01 08:30", "出生地点：北京市北京市东城区", "特惠价：¥19.90")));
        assertNamesStartWith("李", preview, R.id.name_result_recyclerview, 5);

        // No package was tapped, so the order carries goodsId P0-1. The report test taps the
        // second package and gets P0-2.
        preview.findViewById(R.id.tv_name_preview_weixin).performClick();
        Screens.waitUntil(() -> Screens.lastOrder() != null);
        Map<String, Object> order = Screens.lastOrder();
        assertEquals("P0-1", order.get("goodsId"));
        assertEquals("WECHAT", order.get("payChannel"));
        // The order is marked paid and the payment answer is given. Four seconds of looper time
        // then let the screen's delayed follow-up run before the ten extra names are awaited.
        Screens.markPaid((String) order.get("orderId"));
        Screens.weChatAnswers(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.waitUntil(() -> items(preview, R.id.more_name_recyclerview) == 10);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Once bought, the purchase bar llHasBuy is gone and a dialog says a package was found. It
        // is dismissed before the list checks.
        assertEquals(View.GONE, preview.findViewById(R.id.llHasBuy).getVisibility());
        assertTrue(dialogTexts().contains("检测到您有购买起名套餐"));
        ShadowDialog.getLatestDialog().dismiss();
        assertNamesStartWith("李", preview, R.id.more_name_recyclerview, 10);

        // The first pull loads page two: 10 becomes 20.
        pullUp(preview);
        Screens.waitUntil(() -> items(preview, R.id.more_name_recyclerview) == 20);
        // The second pull must add nothing. The sleep and the wait give any request it started
        // time to land before the count is checked as still 20.
        pullUp(preview); // the 20 names of this package are all there
        Thread.sleep(300);
        Screens.waitUntil(() -> true);
        assertEquals(20, items(preview, R.id.more_name_recyclerview));
    }

    @Test
    public void theFormsGates() throws Exception {
        // assertBlocked is called with one more field filled each time, and the form reports the
        // first missing or invalid field in this order. A three-character surname is rejected,
        // while a two-character one passes.
        Screens.signIn("13900000903");
        NameActivity form = openForm();
        assertBlocked(form, "请先填写姓氏");
        ((EditText) form.findViewById(R.id.et_name_name)).setText("欧阳李");
        assertBlocked(form, "请填写正确姓氏");
        ((EditText) form.findViewById(R.id.et_name_name)).setText("欧阳");
        assertBlocked(form, "请选择出生时间");
        pickTime(form, 2020, 5, 1, 8, 30);
        assertBlocked(form, "请选择出生地点");
        pickPlace(form);
        // The first tap unticks the user agreement and the second ticks it again.
        form.findViewById(R.id.iv_name_icon).performClick();
        assertBlocked(form, "请勾选用户协议");
        form.findViewById(R.id.iv_name_icon).performClick();
        NamePreviewActivity untagged = open(form, R.id.tv_name_confirm, NamePreviewActivity.class);
        // With no tag chosen the extra is an empty string, not null.
        assertEquals("no tag chosen, none is sent", "", untagged.getIntent().getStringExtra("nameExpectancyCharacter"));

        // A surname the naming service does not know: it says so and the preview closes.
        ((EditText) form.findViewById(R.id.et_name_name)).setText("龘");
        // For a surname the naming service rejects, the preview opens and then finishes itself,
        // with a toast naming the surname.
        NamePreviewActivity preview = open(form, R.id.tv_name_confirm, NamePreviewActivity.class);
        Screens.waitUntil(preview::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("龘"));
    }

    @Test
    public void noMoreThanSixTags() throws Exception {
        Screens.signIn("13900000904");
        NameActivity form = openForm();
        Dialog tags = openTags(form);
        // a list closed with back keeps none of its ticks
        tapText(tags.getWindow().getDecorView(), "开朗");
        // cancel() acts like back. The reopened list is then a new dialog read from ShadowDialog.
        tags.cancel();
        form.findViewById(R.id.tv_name_character).performClick();
        Screens.waitUntil(() -> true);
        tags = ShadowDialog.getLatestDialog();
        String[] seven = {"开朗", "聪明", "善良", "勇敢", "稳重", "大方", "温柔"};
        // Seven taps: the seventh is refused with the toast and the counter stays at six of six.
        for (String tag : seven) {
            tapText(tags.getWindow().getDecorView(), tag);
        }
        assertEquals("最多只能选择6个标签", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.visibleTexts(tags.getWindow().getDecorView()).contains("(已选择6/6个)"));
        tapText(tags.getWindow().getDecorView(), "确定");
        // The field lists the kept tags joined by commas in tap order.
        assertEquals("开朗,聪明,善良,勇敢,稳重,大方", text(form, R.id.tv_name_character));
        // cancelling the reopened list drops the choice, and the field shows that none is left
        form.findViewById(R.id.tv_name_character).performClick();
        // Cancelling the reopened list clears the earlier choice and restores the placeholder.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals("请选择期望性格（选填）", text(form, R.id.tv_name_character));
    }

    @Test
    public void signingInOnTheFormCarriesOnTheNaming() throws Exception {
        // Signed out, the tag list request fails at once with the expired-login toast and the
        // sign-in dialog.
        NameActivity form = openForm();
        // Without a sign-in the tag list answers 1004: the form says so and offers the sign-in.
        Screens.waitUntil(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The sign-in dialog is the fragment tagged "view"; closing it leaves the form usable.
        DialogFragment login = loginDialog(form);
        login.getDialog().findViewById(R.id.tv_login_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        fillForm(form, "陈");
        // Without a sign-in, confirm starts nothing and shows the sign-in dialog again. Signing in
        // through it continues straight to the preview with the form's surname.
        form.findViewById(R.id.tv_name_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(form).getNextStartedActivity());
        signInThrough(loginDialog(form), "13900000905");
        // peek leaves the intent in place for the getNextStartedActivity call that follows.
        Screens.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(NamePreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("陈", next.getStringExtra("nameSurname"));

        // The tags that could not load before the sign-in load on the next tap.
        assertTrue(Screens.visibleTexts(openTags(form).getWindow().getDecorView()).contains("开朗"));
    }

    @Test
    public void theReportOfANameAndTheFlagThatLocksIt() throws Exception {
        // The report of the first free name repeats its score and shows the birth details. With
        // nameDetailBtnFlag "2" the report is locked, and its unlock tile pays for the package
        // picked on the preview.
        Screens.signIn("13900000902");
        NameActivity form = openForm();
        // The form's startup stores nameDetailBtnFlag, and the test waits for the value "2" that
        // locks the report.
        Screens.waitUntil(() -> "2".equals(SpUtil.getInstance().getString("nameDetailBtnFlag")));
        fillForm(form, "王");
        NamePreviewActivity preview = open(form, R.id.tv_name_confirm, NamePreviewActivity.class);
        Screens.waitUntil(() -> items(preview, R.id.name_result_recyclerview) == 5);
        // The first card's score is kept to compare with the report's total.
        View card = ((RecyclerView) preview.findViewById(R.id.name_result_recyclerview)).getChildAt(0);
        String score = ((TextView) card.findViewById(R.id.tv_get_name_comprehensive_score)).getText().toString();
        // The View overload searches the card for the button while reading the started intent from
        // the preview.
        NameDetailsActivity report = open(card, R.id.tv_get_name_details, preview, NameDetailsActivity.class);
        // Waits until every one of these six fields has text before asserting any of them.
        Screens.waitUntil(() -> text(report, R.id.tv_constellation_name).length() > 0
                && text(report, R.id.tv_zodiac).length() > 0 && text(report, R.id.tv_talents_categories_tian).length() > 0
                && text(report, R.id.tv_naming_chinese_culture_jin).length() > 0
                && text(report, R.id.tv_phonetic_meaning_yin).length() > 0
                && text(report, R.id.tv_comprehensive_comment_fraction).length() > 0);
        assertEquals(score, text(report, R.id.tv_comprehensive_comment_fraction));
        // The first child of the name row is the surname character.
        assertEquals("王", text(((LinearLayout) report.findViewById(R.id.ll_comprehensive_comment_name)).getChildAt(0)));
        // fillForm's birth, 2020-05-01, gives these expected values for sign, zodiac animal and
        // the first of the eight characters.
        assertEquals("星座：金牛座", text(report, R.id.tv_constellation_name));
        assertEquals("生肖：鼠", text(report, R.id.tv_zodiac));
        assertEquals("天格5", text(report, R.id.tv_talents_categories_tian));
        assertEquals("庚子", text(((LinearLayout) report.findViewById(R.id.ll_eight_characters)).getChildAt(0)));
        assertTrue(text(report, R.id.tv_phonetic_meaning_yin).startsWith("音："));

        // The server's switch ("2") locks an unbought naming's report, and its unlock tile pays for the package
        // chosen on the preview.
        assertEquals(View.GONE, report.findViewById(R.id.ll43).getVisibility());
        ((RecyclerView) preview.findViewById(R.id.name_packages_recyclerview)).getChildAt(1)
                .findViewById(R.id.rl_get_name_packages).performClick();
        // The unlock tile finishes the report with RESULT_OK.
        report.findViewById(R.id.rlSw).performClick();
        assertTrue(report.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        // The two activities were built separately, so the report's result is handed to the
        // preview with receiveResult. The intent carries the report's extras.
        shadowOf(preview).receiveResult(new Intent(preview, NameDetailsActivity.class).putExtras(report.getIntent()),
                Activity.RESULT_OK, new Intent());
        Screens.waitUntil(() -> Screens.lastOrder() != null);
        // P0-2 is the second package picked above.
        assertEquals("P0-2", Screens.lastOrder().get("goodsId"));
        assertEquals("WECHAT", Screens.lastOrder().get("payChannel"));
    }

    @Test
    public void theRecordsListBoughtNamingsAndReopenThemAsBought() throws Exception {
        Screens.signIn("13900000906");
        NameActivity form = openForm();
        // Before any purchase the records screen shows its empty view.
        NameRecordActivity none = open(form, R.id.tv_name_record, NameRecordActivity.class);
        Screens.waitUntil(() -> none.findViewById(R.id.tv_noname_record).getVisibility() == View.VISIBLE);

        // Two namings are made directly through the service, and only the first gets a paid order.
        // amt is in cents: 1990 is the ¥19.90 price.
        String bought = nameOnTheStandIn("张", "1");
        nameOnTheStandIn("赵", "2"); // not bought: no record
        String order = post("/api/pay/sendPay", "{\"goodsId\":\"P0-1\",\"payChannel\":\"WECHAT\",\"orderType\":1,"
                + "\"source\":4,\"subsId\":\"" + bought + "\",\"amt\":1990}");
        // The order id comes from the reply's data object.
        Screens.markPaid(new JSONObject(order).getJSONObject("data").getString("orderId"));

        NameRecordActivity records = open(form, R.id.tv_name_record, NameRecordActivity.class);
        // Exactly one row appears, because the naming without a paid order is not listed.
        Screens.waitUntil(() -> items(records, R.id.get_name_record_recyclerview) == 1);
        List<String> row = texts(records);
        // The expected row repeats nameOnTheStandIn's fixed birth data; gender "1" is shown as 男.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("姓名：　　张", "性别：　　男",
                "出生时间：公历2019-12-31 23:00", "出生地点：上海市上海市黄浦区", "20个")));
        View first = ((RecyclerView) records.findViewById(R.id.get_name_record_recyclerview)).getChildAt(0);
        // The row's details button reopens the naming as bought: no purchase bar, five free names
        // and ten more.
        NamePreviewActivity preview = open(first, R.id.tv_name_record_details, records, NamePreviewActivity.class);
        Screens.waitUntil(() -> items(preview, R.id.more_name_recyclerview) == 10);
        assertEquals(View.GONE, preview.findViewById(R.id.llHasBuy).getVisibility());
        assertNamesStartWith("张", preview, R.id.name_result_recyclerview, 5);
        assertNamesStartWith("张", preview, R.id.more_name_recyclerview, 10);
        // Reopening the bought naming placed no further order: the token still has exactly one.
        assertEquals(1, Backend.ordersOf(SpUtil.getInstance().getString("token")).size());
    }

    @Test
    public void anUnpaidOrderUnlocksNoMoreNames() throws Exception {
        // Payment is answered but never marked paid. The naming service then refuses the extra
        // names, so the screen asks the user to buy.
        Screens.signIn("13900000907");
        NameActivity form = openForm();
        fillForm(form, "刘");
        NamePreviewActivity preview = open(form, R.id.tv_name_confirm, NamePreviewActivity.class);
        Screens.waitUntil(() -> items(preview, R.id.name_result_recyclerview) == 5
                && texts(preview).contains("可看20套好名方案"));
        preview.findViewById(R.id.tv_name_preview_weixin).performClick();
        Screens.waitUntil(() -> Screens.lastOrder() != null);
        Screens.weChatAnswers(0); // the app does not ask whether the money arrived; the naming service does
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.waitUntil(() -> "请先购买起名套餐".equals(ShadowToast.getTextOfLatestToast()));
        // items gives -1 for a hidden list and 0 for an empty one; either counts as no names
        // shown.
        assertTrue(items(preview, R.id.more_name_recyclerview) <= 0);
    }

    @Test
    public void theLeavingCouponLowersThePayment() throws Exception {
        // Tapping back on the preview offers a coupon dialog. Taking it keeps the preview open and
        // shows the coupon row, and the chosen coupon lowers the order.
        Screens.signIn("13900000908");
        NameActivity form = openForm();
        fillForm(form, "周");
        NamePreviewActivity preview = open(form, R.id.tv_name_confirm, NamePreviewActivity.class);
        Screens.waitUntil(() -> texts(preview).contains("可看20套好名方案"));
        assertEquals(View.GONE, preview.findViewById(R.id.rlCoupon).getVisibility());
        preview.findViewById(R.id.iv_home_get_name_back).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ivGo) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivGo).performClick();
        Screens.waitUntil(() -> "您有1张优惠券可用".equals(text(preview, R.id.tvCouponNum))
                && preview.findViewById(R.id.rlCoupon).getVisibility() == View.VISIBLE);
        assertFalse(preview.isFinishing());

        preview.findViewById(R.id.rlCoupon).performClick();
        Intent coupons = shadowOf(preview).getNextStartedActivity();
        assertEquals(MyYhqActivity.class.getName(), coupons.getComponent().getClassName());
        // consumeAmt is passed as a string in cents.
        assertEquals("1990", coupons.getStringExtra("consumeAmt"));
        // A coupon of 500 cents is returned, so the row shows -¥5 and the order pays 1990 - 500 =
        // 1490.
        shadowOf(preview).receiveResult(coupons, Activity.RESULT_OK, new Intent().putExtra("couponId", "U1").putExtra("amt", 500));
        assertEquals("-¥5", text(preview, R.id.tvCouponNum));
        preview.findViewById(R.id.tv_name_preview_weixin).performClick();
        Screens.waitUntil(() -> Screens.lastOrder() != null);
        assertEquals("U1", Screens.lastOrder().get("couponId"));
        assertEquals(1490, Screens.lastOrder().get("realPayAmt"));
    }

    @Test
    public void moreRecommendationsIsRegisteredThoughNothingStartsIt() throws Exception {
        // The activity must be declared in the manifest; it is built with a null intent, and its
        // back button finishes it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), MoreRecommendationsActivity.class), 0));
        MoreRecommendationsActivity page = build(MoreRecommendationsActivity.class, null);
        page.findViewById(R.id.iv_more_recommendations_back).performClick();
        assertTrue(page.isFinishing());
    }

    // ---- helpers ----

    private static MainActivity home() {
        // A launcher intent, as the system would start the app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        return build(MainActivity.class, launcher);
    }

    private static NameActivity openForm() {
        // The form is reached from the home screen's tv_main_name, as a user would open it.
        return open(home(), R.id.tv_main_name, NameActivity.class);
    }

    /** Taps the view and builds the activity the tap started. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        // Searches the whole window and reads the started intent from the same activity.
        return open(from.getWindow().getDecorView(), viewId, from, type);
    }

    private static <T extends Activity> T open(View in, int viewId, Activity from, Class<T> type) {
        // The view root may be a list row while the intent is read from its activity. Idling runs
        // posted work before the intent is read, and the test fails if nothing of the given type
        // was started.
        in.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return build(type, next);
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // setup takes the activity through creation to resumed and visible.
        return c.setup().get();
    }

    /** A girl of the given surname, born 2020-05-01 08:30 (公历) in 北京市北京市东城区. */
    private static void fillForm(NameActivity form, String surname) throws Exception {
        // Gender is tapped first, then the surname, birth time and birth place.
        form.findViewById(R.id.tv_name_woman).performClick();
        ((EditText) form.findViewById(R.id.et_name_name)).setText(surname);
        pickTime(form, 2020, 5, 1, 8, 30);
        pickPlace(form);
    }

    /**
     * Values go to the NumberPicker wheels in the depth-first order collect finds them, so 2020,
     * 5, 1, 8, 30 match the dialog's wheel order. Fewer values leave later wheels unchanged, and
     * more throw IndexOutOfBoundsException.
     */
    private static void pickTime(NameActivity form, int... values) {
        form.findViewById(R.id.tv_name_time).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        tapText(picker, "确定");
    }

    /** The place wheels come once the cities are read; the first of each is taken. */
    private static void pickPlace(NameActivity form) throws Exception {
        // The tap is repeated on every check until a new dialog appears, because the place dialog
        // shows only once the cities are read. 确定 then keeps the first entry of each wheel.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.waitUntil(() -> {
            form.findViewById(R.id.tv_name_place).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Opens the tag dialog, tapping again while the tags are still on their way. */
    private static Dialog openTags(NameActivity form) throws Exception {
        // The view is tapped only while no new dialog has appeared, so repeated checks do not open
        // the list twice.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.waitUntil(() -> {
            if (ShadowDialog.getLatestDialog() == before) {
                form.findViewById(R.id.tv_name_character).performClick();
            }
            return ShadowDialog.getLatestDialog() != before;
        });
        Screens.waitUntil(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    private static void chooseTags(NameActivity form, String... tags) throws Exception {
        // A tag that is not shown makes tapText throw.
        Dialog dialog = openTags(form);
        for (String tag : tags) {
            tapText(dialog.getWindow().getDecorView(), tag);
        }
        tapText(dialog.getWindow().getDecorView(), "确定");
    }

    /** Taps 起名 and expects this toast and no next screen. */
    private static void assertBlocked(NameActivity form, String toast) {
        // Idling lets the toast post before it is read; the next screen must not have been
        // started.
        form.findViewById(R.id.tv_name_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private static DialogFragment loginDialog(FragmentActivity activity) throws Exception {
        // Waits until the fragment tagged "view" exists and its dialog is showing.
        Screens.waitUntil(() -> {
            DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("view");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("view");
    }

    /** Signs in through the sign-in dialog with the code the phone receives. */
    private static void signInThrough(DialogFragment login, String phone) throws Exception {
        // Requests a code, waits until Backend has recorded one for this phone, enters it and
        // confirms. It does not wait for the sign-in to finish.
        Dialog d = login.getDialog();
        ((EditText) d.findViewById(R.id.et_login_phone)).setText(phone);
        d.findViewById(R.id.tv_login_get_code).performClick();
        Screens.waitUntil(() -> Backend.smsCode(phone) != null);
        ((EditText) d.findViewById(R.id.et_login_code)).setText(Backend.smsCode(phone));
        d.findViewById(R.id.tv_login_confirm).performClick();
    }

    /** Every name card shows the surname's characters first. */
    private static void assertNamesStartWith(String surname, Activity a, int recyclerId, int count) {
        // Counts laid-out children, not adapter items, so all expected rows must be on screen.
        // Each card's ll2 row holds three characters starting with the surname, which therefore
        // must be one character; ll4 holds two meanings.
        RecyclerView list = a.findViewById(recyclerId);
        assertEquals(count, list.getChildCount());
        for (int i = 0; i < count; i++) {
            LinearLayout chars = list.getChildAt(i).findViewById(R.id.ll2);
            assertEquals(surname, text(chars.getChildAt(0)));
            assertEquals(3, chars.getChildCount());
            LinearLayout meanings = list.getChildAt(i).findViewById(R.id.ll4);
            assertEquals(2, meanings.getChildCount());
        }
    }

    /** Scrolls the page to its end and drags the more-names list up, as a thumb does to load the next page. */
    private static void pullUp(Activity a) throws Exception {
        // The refresh view's grandparent must be the NestedScrollView, otherwise the cast fails.
        // The scroll target is content height minus viewport height, which reaches the page's end.
        View refresh = a.findViewById(R.id.smart_refresh);
        NestedScrollView page = (NestedScrollView) refresh.getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight() - page.getHeight());
        Screens.waitUntil(() -> true);
        View root = a.getWindow().getDecorView();
        int[] at = new int[2];
        refresh.getLocationInWindow(at);
        float x = at[0] + refresh.getWidth() / 2f;
        // The touch starts at the refresh view's horizontal centre, 10 px above its lower edge or
        // the window's, whichever is higher.
        float y = Math.min(root.getHeight(), at[1] + refresh.getHeight()) - 10;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 16 ms apart, each i*i px above the start: i = 5 is 25 px and i = 20 is 400
        // px, where the up event lands at 340 ms.
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 340, MotionEvent.ACTION_UP, x, y - 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Names a boy on the stand-in as the form would (for test setup), returns the naming's subsId. */
    private static String nameOnTheStandIn(String surname, String gender) throws Exception {
        // Posts fixed birth data for the given surname and gender and returns data.subs_id from
        // the reply.
        String reply = post("/getName", "{\"surname\":\"" + surname + "\",\"gender\":\"" + gender + "\","
                + "\"birth_date\":\"2019-12-31 23:00\",\"date_type\":\"1\",\"birth_address\":\"上海市上海市黄浦区\","
                + "\"ztys\":\"0\"}");
        return new JSONObject(reply).getJSONObject("data").getString("subs_id");
    }

    private static String post(String path, String json) throws Exception {
        // The call is synchronous and sends the stored token as a Bearer header; the reply body is
        // read as a string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request = new Request.Builder().url("https://service.example" + path).post(body)
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /**
     * Finds the first TextView in depth-first order whose text matches exactly.
     */
    private static void tapText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView v : views) {
            if (text.equals(v.getText().toString())) {
                View target = v;
                // Climbs to the nearest ancestor with a click listener, so a label inside a
                // clickable row taps the row. If none has one, the topmost view is clicked.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing text fails with every visible text listed.
        throw new AssertionError("no " + text + " in " + Screens.visibleTexts(root));
    }

    /**
     * Pre-order walk: a view is added before its children, which fixes the order pickTime relies
     * on.
     */
    private static <V> void collect(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    private static List<String> texts(Activity a) {
        return Screens.visibleTexts(a.getWindow().getDecorView());
    }

    private static List<String> dialogTexts() {
        return Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static int items(Activity a, int recyclerId) {
        RecyclerView r = a.findViewById(recyclerId);
        // Returns -1 when the list is hidden or has no adapter, which keeps a hidden list apart
        // from an empty one.
        return r.getVisibility() == View.VISIBLE && r.getAdapter() != null ? r.getAdapter().getItemCount() : -1;
    }
}
