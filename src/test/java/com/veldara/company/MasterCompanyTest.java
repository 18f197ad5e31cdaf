/*
 * Drives the master company and shop naming flows with Robolectric. The flow runs from the home
 * buttons through the forms and their city, industry, type and package pickers, then the check
 * screen with its urgent option and WeChat payment, then the success screen, plus the package
 * pages, the records list, form validation and the exit dialogs. Each next() consumes the intent
 * the previous screen started and builds that screen from it, so screens are created in the order
 * a user reaches them. Pickers answer through app broadcasts or their own screens. Records are
 * seeded by posting straight to the backend with the stored token, with payment marked through
 * Screens.
 */
package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldara.company.activity.CompanyCityActivity;
import com.veldara.company.activity.CompanyIndustryActivity;
import com.veldara.company.activity.CompanyNamePackageActivity;
import com.veldara.company.activity.CompanyNamePackageActivity2;
import com.veldara.company.activity.CompanyNamingIndustryActivity2;
import com.veldara.company.activity.MasterCompanyCheckActivity;
import com.veldara.company.activity.MasterCompanyListActivity;
import com.veldara.company.activity.MasterCompanyNameActivity;
import com.veldara.company.activity.MasterCompanyNameActivity2;
import com.veldara.company.activity.MasterNameSuccessActivity;
import com.veldara.company.activity.MasterPackageActivity;
import com.veldara.company.activity.MineActivity;
import com.veldara.company.activity.PackageDetailActivity;
import com.veldara.company.util.SpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** 大师公司起名 and 店铺起名: the forms, the check screen and its payment, the package pages, the records. */
public class MasterCompanyTest extends AppTest {

    /**
     * Every test starts signed out with no sign-in tag; tests that need a user call Screens.signIn
     * themselves.
     */
    @Before
    public void signedOut() {
        SpUtil.getInstance().putString("token", "");
        SpUtil.getInstance().putString("loginTag", "");
    }

    /**
     * Starts signed out, so the form's confirm opens the login dialog; signing in there continues
     * straight to the check screen.
     */
    @Test
    public void orderAnUrgentMasterCompanyNamingSignInPayAndSucceed() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.tv_main_mc).performClick();
        MasterCompanyNameActivity form = next(home, MasterCompanyNameActivity.class);
        pickCity(form);
        // The industry screen is only checked as started; the choice arrives as the broadcast that
        // screen would send.
        form.findViewById(R.id.tv_company_measurement_industry).performClick();
        assertEquals(CompanyIndustryActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        broadcast("app.broadcast.companyIndustry", "selectIndustry", "软件开发");
        form.findViewById(R.id.tv_company_measurement_company_type).performClick();
        // The popup's option sets the company type that the check screen later shows as 合伙企业.
        latestPopup().getContentView().findViewById(R.id.tv_popupwindow_gregorian_calendar).performClick();
        ((EditText) form.findViewById(R.id.et_company_measurement_name)).setText("青禾");
        ((EditText) form.findViewById(R.id.et_company_phone)).setText("13800013001");
        ((EditText) form.findViewById(R.id.et_personal)).setText("名字大气，带木字旁");
        // Row 1 of the package popup is the 30-name premium package; row 0 is the standard
        // package.
        pickPackage(form, 1);
        assertEquals("大师公司起名尊享套餐30个名字", text(form, R.id.tv_company_measurement_taocan));
        form.findViewById(R.id.tv_company_measurement_confirm).performClick();
        signInThroughDialog(form, "13800013001");

        MasterCompanyCheckActivity check = next(form, MasterCompanyCheckActivity.class);
        // The urgent line is filled once the check screen's data arrives, so the screen content is
        // read only after it appears.
        waitUntil(() -> text(check, R.id.tvJiaJi).equals("加急：最快3小时内推送起名方案"));
        List<String> texts = Screens.visibleTexts(check.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("公司信息") && texts.contains("公司所在地：北京市")
                && texts.contains("公司行业：软件开发") && texts.contains("公司类型：合伙企业")
                && texts.contains("手机号码：13800013001") && texts.contains("名字大气，带木字旁")
                && texts.contains("套餐：大师公司起名尊享套餐") && texts.contains("提供名字方案：30个名字")
                && texts.contains("不加急：购买后三个工作日内推送起名方案") && texts.contains("¥499.0"));
        // Urgent raises ¥499.0 to ¥ 648.70, that is 499 × 1.3.
        check.findViewById(R.id.llJiaji1).performClick();
        assertEquals("¥ 648.70", text(check, R.id.tvNowPrice));

        payWithWeChat(check);
        // The order amount is in hundredths of a yuan: ¥ 648.70 becomes 64870, with goods P6-2,
        // order type 6 and the urgent flag 1.
        Map<String, Object> order = Screens.lastOrder();
        assertEquals("P6-2", order.get("goodsId"));
        assertEquals(6, order.get("orderType"));
        assertEquals(1, order.get("isUrgent"));
        assertEquals(64870, order.get("amt"));
        // The order is marked paid on the backend before WeChat's answer is played, so the app's
        // check after the answer finds it paid.
        Screens.markPaid((String) order.get("orderId"));
        Screens.weChatAnswers(0);
        // Three seconds of main-looper time let the screen's delayed work run before the success
        // screen is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent success = shadowOf(check).getNextStartedActivity();
        assertEquals(MasterNameSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen is opened with showDialog "1".
        assertEquals("1", success.getStringExtra("showDialog"));
    }

    @Test
    public void orderAShopNamingWithAnIndustryFromTheShopTreeAndPayNotUrgent() throws Exception {
        // Signed in beforehand, so the phone field is prefilled with the signed-in number and
        // confirm goes straight to the check screen.
        Screens.signIn("13800013002");
        MainActivity home = home();
        home.findViewById(R.id.tv_main_dianpu).performClick();
        MasterCompanyNameActivity2 form = next(home, MasterCompanyNameActivity2.class);
        pickCity(form);
        pickShopIndustry(form, "奶茶", "奶茶饮品");
        pickPackage(form, 0);
        assertEquals("店铺起名标准套餐10个名字", text(form, R.id.tv_company_measurement_taocan));
        assertEquals("13800013002", text(form, R.id.et_company_phone));
        form.findViewById(R.id.tv_company_measurement_confirm).performClick();

        MasterCompanyCheckActivity check = next(form, MasterCompanyCheckActivity.class);
        waitUntil(() -> text(check, R.id.tvJiaJi).equals("加急：最快3小时内推送起名方案"));
        List<String> texts = Screens.visibleTexts(check.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("店铺信息") && texts.contains("店铺所在地：北京市")
                && texts.contains("店铺行业：奶茶饮品") && texts.contains("套餐：店铺起名标准套餐") && texts.contains("¥99.0"));
        // The shop check screen hides the company-type line.
        assertEquals(View.GONE, check.findViewById(R.id.tvType).getVisibility());
        check.findViewById(R.id.llJiaji1).performClick();
        // Urgent gives ¥ 128.70 (99 × 1.3); going back to not urgent restores ¥ 99.00.
        assertEquals("¥ 128.70", text(check, R.id.tvNowPrice));
        check.findViewById(R.id.llNojiaji).performClick();
        assertEquals("¥ 99.00", text(check, R.id.tvNowPrice));

        // The German locale formats decimals with a comma; the order must still carry 9900, so the
        // amount sent must not depend on the device locale. The old locale is restored even if
        // payment fails.
        Locale given = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a device whose decimals take a comma
        try {
            payWithWeChat(check);
        } finally {
            Locale.setDefault(given);
        }
        Map<String, Object> order = Screens.lastOrder();
        assertEquals("P8-1", order.get("goodsId"));
        assertEquals(8, order.get("orderType"));
        assertEquals(0, order.get("isUrgent"));
        // Shop orders use goods P8-1 and order type 8; 9900 is ¥ 99.00 in hundredths.
        assertEquals(9900, order.get("amt"));
        Screens.markPaid((String) order.get("orderId"));
        Screens.weChatAnswers(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil(() -> shadowOf(check).peekNextStartedActivity() != null);
        MasterNameSuccessActivity success = next(check, MasterNameSuccessActivity.class);
        // The success screen's dialog shows the WeChat account.
        assertTrue(Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("微信号：naming_helper"));
        success.findViewById(R.id.tv_master_name_success_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCompanyPackageCardOpensItsDetailThenTheFormWithThatPackageChosen() throws Exception {
        Screens.signIn("13800013003");
        MainActivity home = home();
        home.findViewById(R.id.tv_main_mc).performClick();
        MasterCompanyNameActivity start = next(home, MasterCompanyNameActivity.class);
        start.findViewById(R.id.rlPackage).performClick();
        CompanyNamePackageActivity packages = next(start, CompanyNamePackageActivity.class);
        // The package page has four pager pages; opened from the form, its top bar is visible.
        assertEquals(4, ((ViewPager) packages.findViewById(R.id.vpMain)).getAdapter().getCount());
        assertEquals(View.VISIBLE, packages.findViewById(R.id.llVisiableTop).getVisibility());
        RecyclerView cards = packages.findViewById(R.id.rvPackage2);
        // The two cards appear once the packages load; card 1 is the premium one.
        waitUntil(() -> cards.getChildCount() == 2);
        List<String> card = Screens.visibleTexts(cards.getChildAt(1));
        assertTrue(card.toString(), card.contains("大师公司起名尊享套餐") && card.contains("提供30个名字方案")
                && card.contains("起名老师：周文远") && card.contains("￥499元购买此套餐"));
        packages.findViewById(R.id.rlPackage).performClick();
        MasterPackageActivity masterPackage = next(packages, MasterPackageActivity.class);
        assertTrue(Screens.visibleTexts(masterPackage.getWindow().getDecorView()).contains("大师起名套餐"));

        // The card is tapped only after the MasterPackageActivity start has been consumed, so the
        // next intent comes from this tap.
        cards.getChildAt(1).findViewById(R.id.rlMain).performClick();
        PackageDetailActivity detail = next(packages, PackageDetailActivity.class);
        assertEquals("大师公司起名尊享套餐(大师亲起)", text(detail, R.id.tvName));
        detail.findViewById(R.id.tvGo).performClick();
        // Opened from the detail page, the package page acts as the form: the top bar is gone, the
        // form is shown, and the chosen package is filled in once loaded.
        CompanyNamePackageActivity chosen = next(detail, CompanyNamePackageActivity.class);
        assertEquals(View.GONE, chosen.findViewById(R.id.llVisiableTop).getVisibility());
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.llVisiable).getVisibility());
        waitUntil(() -> text(chosen, R.id.tv_company_measurement_taocan).equals("大师公司起名尊享套餐30个名字"));
        pickCity(chosen);
        chosen.findViewById(R.id.tv_company_measurement_industry).performClick();
        assertEquals(CompanyIndustryActivity.class.getName(), shadowOf(chosen).getNextStartedActivity().getComponent().getClassName());
        broadcast("app.broadcast.companyIndustry", "selectIndustry", "文化传媒");
        chosen.findViewById(R.id.tv_company_measurement_confirm).performClick();

        MasterCompanyCheckActivity check = next(chosen, MasterCompanyCheckActivity.class);
        List<String> texts = Screens.visibleTexts(check.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("公司行业：文化传媒") && texts.contains("套餐：大师公司起名尊享套餐")
                && texts.contains("¥499.0"));
        // The check screen receives the chosen package's id, the same P6-2 as when it is picked in
        // the company form.
        assertEquals("P6-2", check.getIntent().getStringExtra("id"));
    }

    @Test
    public void aShopPackageCardLeadsToTheShopPackageFormWithThatPackageChosen() throws Exception {
        Screens.signIn("13800013004");
        MainActivity home = home();
        home.findViewById(R.id.tv_main_dianpu).performClick();
        MasterCompanyNameActivity2 start = next(home, MasterCompanyNameActivity2.class);
        start.findViewById(R.id.rlPackage).performClick();
        CompanyNamePackageActivity2 packages = next(start, CompanyNamePackageActivity2.class);
        RecyclerView cards = packages.findViewById(R.id.rvPackage2);
        waitUntil(() -> cards.getChildCount() == 2);
        assertTrue(Screens.visibleTexts(cards.getChildAt(1)).contains("店铺起名尊享套餐"));
        cards.getChildAt(1).findViewById(R.id.rlMain).performClick();
        PackageDetailActivity detail = next(packages, PackageDetailActivity.class);
        detail.findViewById(R.id.tvGo).performClick();
        CompanyNamePackageActivity2 chosen = next(detail, CompanyNamePackageActivity2.class);
        waitUntil(() -> text(chosen, R.id.tv_company_measurement_taocan).equals("店铺起名尊享套餐30个名字"));
        pickCity(chosen);
        // An empty keyword skips the search and taps the matching line in the full tree.
        pickShopIndustry(chosen, "", "火锅");
        chosen.findViewById(R.id.tv_company_measurement_confirm).performClick();

        MasterCompanyCheckActivity check = next(chosen, MasterCompanyCheckActivity.class);
        List<String> texts = Screens.visibleTexts(check.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("店铺所在地：北京市") && texts.contains("店铺行业：火锅")
                && texts.contains("套餐：店铺起名尊享套餐") && texts.contains("¥299.0"));
    }

    /**
     * Only paid namings are listed: the unpaid company submission adds no row, so each tab shows
     * exactly one.
     */
    @Test
    public void recordsListThePaidCompanyAndShopNamingsInTheirTabs() throws Exception {
        Screens.signIn("13800013005");
        // With no orders, both tabs show their empty labels.
        MasterCompanyListActivity empty = records();
        waitUntil(() -> empty.findViewById(R.id.tv_no_company_name_record).getVisibility() == View.VISIBLE
                && empty.findViewById(R.id.tv_no_company_name_record2).getVisibility() == View.VISIBLE);

        // The paid company order is seeded with a legal person, so the row shows the name, birth
        // time, birthplace and the signed-in phone.
        String companyOrder = submittedAndPaid("company", "P6-1", "上海市", "电子商务", "王强");
        submitted("company", "上海市", "餐饮管理");
        submittedAndPaid("shop", "P8-2", "杭州市", "花店", "");
        MasterCompanyListActivity list = records();
        RecyclerView companies = list.findViewById(R.id.company_name_record_recyclerview);
        waitUntil(() -> companies.getChildCount() == 1);
        List<String> row = Screens.visibleTexts(companies.getChildAt(0));
        assertTrue(row.toString(), row.contains("大师公司起名标准套餐") && row.contains(companyOrder)
                && row.contains("电子商务") && row.contains("上海市") && row.contains("王强")
                && row.contains("公历 1985-07-04 09:30") && row.contains("浙江省杭州市西湖区") && row.contains("13800013005"));

        // tv2 switches to the shop tab and hides the company tab's container.
        list.findViewById(R.id.tv2).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.ll1).getVisibility());
        RecyclerView shops = list.findViewById(R.id.company_name_record_recyclerview2);
        waitUntil(() -> shops.getChildCount() == 1);
        row = Screens.visibleTexts(shops.getChildAt(0));
        // The shop row was seeded without a legal person, and the label is absent from it.
        assertTrue(row.toString(), row.contains("店铺起名尊享套餐") && row.contains("花店") && row.contains("杭州市")
                && !row.contains("法人姓名："));
        // A record's details link opens the success screen.
        shops.getChildAt(0).findViewById(R.id.tvDetails).performClick();
        next(list, MasterNameSuccessActivity.class);
    }

    @Test
    public void theFormsStopAtEachMissingOrWrongField() throws Exception {
        Screens.signIn("13800013006");
        MasterCompanyNameActivity form = open(MasterCompanyNameActivity.class, null);
        ((EditText) form.findViewById(R.id.et_company_phone)).setText("");
        View confirm = form.findViewById(R.id.tv_company_measurement_confirm);
        confirm.performClick();
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        broadcast("app.broadcast.companySelectedCity", "selectCity", "广州市");
        confirm.performClick();
        assertEquals("请先选择行业", ShadowToast.getTextOfLatestToast());
        broadcast("app.broadcast.companyIndustry", "selectIndustry", "物流");
        confirm.performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_company_phone)).setText("1380001300");
        confirm.performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_company_phone)).setText("13800013006");
        confirm.performClick();
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        pickPackage(form, 0);
        ((EditText) form.findViewById(R.id.et_company_measurement_legal_person_name)).setText("王");
        confirm.performClick();
        assertEquals("请填写正确法人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_company_measurement_legal_person_name)).setText("王强");
        confirm.performClick();
        assertEquals("请填写法人出生时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // The shop form checks the same phone and package rules but has no legal-person fields;
        // nine digits are rejected too.
        MasterCompanyNameActivity2 shop = open(MasterCompanyNameActivity2.class, null);
        broadcast("app.broadcast.companySelectedCity", "selectCity", "广州市");
        broadcast("app.broadcast.companyNameIndustry", "selectIndustry", "花店");
        ((EditText) shop.findViewById(R.id.et_company_phone)).setText("138000130");
        shop.findViewById(R.id.tv_company_measurement_confirm).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) shop.findViewById(R.id.et_company_phone)).setText("13800013006");
        shop.findViewById(R.id.tv_company_measurement_confirm).performClick();
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    /**
     * The form's first back press shows the contact dialog and does not leave; the check screen's
     * first back offers a coupon. The second back on each finishes it.
     */
    @Test
    public void leavingTheFormOffersTheContactAndLeavingTheCheckOffersACoupon() throws Exception {
        Screens.signIn("13800013007");
        MainActivity home = home();
        home.findViewById(R.id.tv_main_mc).performClick();
        MasterCompanyNameActivity form = next(home, MasterCompanyNameActivity.class);
        // The dialog shows the WeChat account that the form stores under "weixinaccount", so the
        // test waits for it before pressing back.
        waitUntil(() -> "naming_helper".equals(SpUtil.getInstance().getString("weixinaccount")));
        form.onBackPressed();
        assertTrue(Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("naming_helper"));
        assertFalse(form.isFinishing());

        broadcast("app.broadcast.companySelectedCity", "selectCity", "深圳市");
        broadcast("app.broadcast.companyIndustry", "selectIndustry", "咨询");
        pickPackage(form, 0);
        form.findViewById(R.id.tv_company_measurement_confirm).performClick();
        MasterCompanyCheckActivity check = next(form, MasterCompanyCheckActivity.class);
        waitUntil(() -> text(check, R.id.tvJiaJi).equals("加急：最快3小时内推送起名方案"));
        // The coupon row stays hidden until a coupon is claimed.
        assertEquals(View.GONE, check.findViewById(R.id.rlCoupon).getVisibility());
        check.findViewById(R.id.iv_company_name_back).performClick();
        waitUntil(() -> Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("满10.00元可用"));
        assertFalse(check.isFinishing());
        // Claiming from the dialog shows the claimed toast, one usable coupon and the coupon row.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivGo).performClick();
        waitUntil(() -> text(check, R.id.tvCouponNum).equals("您有1张优惠券可用"));
        assertEquals("领取成功，可在我的优惠券中查看", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, check.findViewById(R.id.rlCoupon).getVisibility());
        check.findViewById(R.id.iv_company_name_back).performClick();
        assertTrue(check.isFinishing());

        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    // ---- helpers ----

    private static MainActivity home() {
        // The home screen launched with the launcher intent, as HomeTest does.
        return open(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName()));
    }

    /**
     * A null intent lets Robolectric build a default one, for screens opened without a caller.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the given one started last, opened with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Delegates to Screens.waitUntil.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        Screens.waitUntil(condition);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A picker's answer, as the picker sends it. */
    private static void broadcast(String action, String key, String value) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 北京市, the first hot city of the city picker the form opens. */
    private static void pickCity(Activity form) throws Exception {
        form.findViewById(R.id.tv_company_measurement_city).performClick();
        CompanyCityActivity city = next(form, CompanyCityActivity.class);
        RecyclerView hot = city.findViewById(R.id.company_city_hot_recyclerview);
        waitUntil(() -> hot.getChildCount() > 0);
        hot.getChildAt(0).findViewById(R.id.ll23).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市", text(form, R.id.tv_company_measurement_city));
    }

    /** Opens the package list once the packages are in, and taps the row at this position. */
    private static void pickPackage(Activity form, int position) throws Exception {
        View row = form.findViewById(R.id.tv_company_measurement_taocan);
        PopupWindow before = latestPopup();
        waitUntil(() -> {
            row.performClick();
            return latestPopup() != before;
        });
        RecyclerView list = latestPopup().getContentView().findViewById(R.id.rvPackage);
        // Waits until the list holds a row at this position, so position 1 needs two rows.
        waitUntil(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(R.id.ll1).performClick();
    }

    /** Opens the shop industry tree from the form, searches it for the keyword and taps this line. */
    private static void pickShopIndustry(Activity form, String keyWord, String line) throws Exception {
        form.findViewById(R.id.tv_company_measurement_industry).performClick();
        CompanyNamingIndustryActivity2 tree = next(form, CompanyNamingIndustryActivity2.class);
        RecyclerView classes = tree.findViewById(R.id.company_name_industry_recyclerview);
        waitUntil(() -> classes.getChildCount() > 0);
        if (!keyWord.isEmpty()) {
            ((EditText) tree.findViewById(R.id.et_company_name_industry)).setText(keyWord);
            waitUntil(() -> classes.getChildCount() == 1);
        }
        waitUntil(() -> {
            for (View cell : views(classes, R.id.ll23)) {
                if (Screens.visibleTexts(cell).contains(line)) {
                    cell.performClick();
                    return true;
                }
            }
            return false;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a line finishes the tree screen and puts the line on the form.
        assertTrue(tree.isFinishing());
        assertEquals(line, text(form, R.id.tv_company_measurement_industry));
    }

    /**
     * Every view under root, root included, with this id, depth first.
     */
    private static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Mine's 大师公司名记录 link, from the home screen. */
    private static MasterCompanyListActivity records() {
        MainActivity home = home();
        home.findViewById(R.id.iv_main_mine).performClick();
        MineActivity mine = next(home, MineActivity.class);
        mine.findViewById(R.id.tv_mine_mastercompany_name_record).performClick();
        return next(mine, MasterCompanyListActivity.class);
    }

    /** A naming as the check screen submits it (a company or a shop), made straight on the stand-in: its subsId. */
    private static String submitted(String kind, String city, String line) throws Exception {
        boolean company = kind.equals("company");
        JSONObject form = new JSONObject().put(company ? "companyLocation" : "shopLocation", city)
                .put(company ? "companyLine" : "shopLine", line).put("sex", 2).put("greatMasterId", "1")
                .put("dateType", 1).put("ztys", 0).put("mobile", SpUtil.getInstance().getString("localNumber"))
                .put("isUrgent", 0).put("email", "");
        if (company) {
            form.put("companyType", 1);
        }
        return new JSONObject(post(company ? "https://api.naming.example/api/company/submitCompanyGreatName"
                : "https://api.naming.example/api/shop/submitShopGreatName", form)).getJSONObject("data").getString("subsId");
    }

    /** As submitted, with a legal person if named, then bought and paid: the order's id. */
    private static String submittedAndPaid(String kind, String goodsId, String city, String line, String boss)
            throws Exception {
        boolean company = kind.equals("company");
        JSONObject form = new JSONObject().put(company ? "companyLocation" : "shopLocation", city)
                .put(company ? "companyLine" : "shopLine", line).put("bossName", boss).put("sex", 2)
                .put("greatMasterId", "1").put("birthDate", boss.isEmpty() ? "请选择出生时间" : "1985-07-04 09:30")
                .put("dateType", 1).put("ztys", 0).put("birthAddress", boss.isEmpty() ? "请选择出生地" : "浙江省杭州市西湖区")
                .put("mobile", SpUtil.getInstance().getString("localNumber")).put("isUrgent", 0).put("email", "");
        if (company) {
            form.put("companyType", 1);
        }
        String subsId = new JSONObject(post(company ? "https://api.naming.example/api/company/submitCompanyGreatName"
                : "https://api.naming.example/api/shop/submitShopGreatName", form)).getJSONObject("data").getString("subsId");
        JSONObject pay = new JSONObject().put("goodsId", goodsId).put("payChannel", "WECHAT").put("orderType", 1)
                .put("source", 4).put("subsId", subsId).put("isUrgent", 0).put("greatMasterId", "1");
        String orderId = new JSONObject(post("https://api.naming.example/api/pay/sendPay", pay))
                .getJSONObject("data").getString("orderId");
        Screens.markPaid(orderId);
        return orderId;
    }

    /**
     * A blocking OkHttp call on the test thread with the stored token as a Bearer header; the
     * whole response body is returned as a string.
     */
    private static String post(String url, JSONObject json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        Request request = new Request.Builder().url(url).post(body)
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token")).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Signs in through the sign-in dialog the screen shows: phone, the code the SMS brings, 登录. */
    private static void signInThroughDialog(FragmentActivity screen, String phone) throws Exception {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("view") != null);
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("view")).getView();
        ((EditText) dialog.findViewById(R.id.et_login_phone)).setText(phone);
        dialog.findViewById(R.id.tv_login_get_code).performClick();
        waitUntil(() -> Backend.smsCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.et_login_code)).setText(Backend.smsCode(phone));
        dialog.findViewById(R.id.tv_login_confirm).performClick();
        waitUntil(() -> !SpUtil.getInstance().getString("token").isEmpty()
                && screen.getSupportFragmentManager().findFragmentByTag("view") == null);
    }

    /**
     * Taps 微信支付 and waits until the app has handed the order to WeChat's SDK. No WeChat app is here, so the SDK
     * cannot open it and the app says 支付失败; the test then plays WeChat's answer.
     */
    private static void payWithWeChat(MasterCompanyCheckActivity check) throws Exception {
        // Toasts are cleared first, so the wait sees the failure toast from this tap and not an
        // older one.
        ShadowToast.reset();
        check.findViewById(R.id.tv_famous_master_third_weixin).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
