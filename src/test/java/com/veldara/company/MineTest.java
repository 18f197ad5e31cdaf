/*
 * Robolectric tests that drive the Mine screen the way a user reaches it: each test launches the
 * home activity from a launcher intent, taps its mine icon and builds the activity that tap
 * started. The tests then click views and check toasts, dialogs, values stored through SpUtil and
 * the intents the screen starts. The @Before method empties token and localNumber, so a test is
 * signed out unless it calls Screens.signIn first. The home field is reassigned by every openMine
 * call, so checks on home always refer to the latest launch. Results that arrive asynchronously
 * are awaited with Screens.waitUntil.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veldara.company.activity.CompanyMeasurementRecordActivity;
import com.veldara.company.activity.CompanyNameRecordActivity;
import com.veldara.company.activity.HeRecordActivity;
import com.veldara.company.activity.MasterCompanyListActivity;
import com.veldara.company.activity.MasterNameRecordActivity;
import com.veldara.company.activity.MeasurementRecordActivity;
import com.veldara.company.activity.MineActivity;
import com.veldara.company.activity.MyOrderActivity;
import com.veldara.company.activity.MyYhqActivity;
import com.veldara.company.activity.NameRecordActivity;
import com.veldara.company.activity.ThingsActivity;
import com.veldara.company.activity.WebviewActivity;
import com.veldara.company.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The Mine screen (我的): account, records behind sign-in, cache, customer service, share, web pages. */
public class MineTest extends AppTest {
    /**
     * Set by openMine to the MainActivity of the latest launch, so a test can check that the home
     * screen behind Mine was finished or tap its own links.
     */
    private MainActivity home;

    /**
     * Runs before every test. Values are overwritten with empty strings rather than removed, which
     * is why the token is later expected to read back as "".
     */
    @Before
    public void signedOut() {
        SpUtil.getInstance().putString("token", "");
        SpUtil.getInstance().putString("localNumber", "");
    }

    /**
     * Signed in, Mine shows the phone number as the name and offers sign-out. Tapping the confirm
     * view clears the token and returns both labels to the sign-in prompt.
     */
    @Test
    public void signedInStateShowsAndSignOutClearsTheToken() throws Exception {
        Screens.signIn("13900000001");
        MineActivity mine = openMine();
        assertEquals("13900000001", text(mine, R.id.tvName));
        assertEquals("退出登录", text(mine, R.id.tv_mine_confirm));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_mine_logout).getVisibility());

        // While signed in, tv_mine_confirm acts as sign-out; tv_mine_logout is the separate
        // cancellation entry checked as visible above.
        mine.findViewById(R.id.tv_mine_confirm).performClick();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtil.getInstance().getString("token"));
        assertEquals("点击登录", text(mine, R.id.tvName));
        assertEquals("点击登录", text(mine, R.id.tv_mine_confirm));
    }

    @Test
    public void accountCancellationReturnsHomeSignedOut() throws Exception {
        // a sign-in the server no longer knows (home's own check drops it first): its message, and the user stays
        SpUtil.getInstance().putString("token", "tk-unknown");
        // The token is stored before launch, and home's startup check drops it. The wait blocks
        // until that has happened, and the token is then put back, so the cancellation request
        // carries a token the server rejects.
        MineActivity mine = openMine();
        Screens.waitUntil(() -> SpUtil.getInstance().getString("token").isEmpty());
        SpUtil.getInstance().putString("token", "tk-unknown");
        // Cleared so the awaited toast can only come from the cancellation and not from home's
        // earlier check.
        ShadowToast.reset();
        cancelAccount(mine);
        Screens.waitUntil(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected cancellation leaves Mine open.
        assertFalse(mine.isFinishing());

        // Second phase with a real sign-in. Cancellation finishes Mine and the home screen behind
        // it, then starts a fresh MainActivity.
        Screens.signIn("13900000002");
        mine = openMine();
        cancelAccount(mine);
        Screens.waitUntil(mine::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtil.getInstance().getString("token"));
        // home here is the instance built by the second openMine.
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordLinksOpenTheirListsBehindSignIn() throws Exception {
        // links and screens are parallel: links[i] must open screens.get(i), so a new link needs
        // its activity at the same index.
        int[] links = {R.id.tv_mine_name_record, R.id.tvHe, R.id.tv_mine_measurement_record,
                R.id.tv_mine_master_name_record, R.id.tv_mine_mastercompany_name_record,
                R.id.tv_mine_company_name_record, R.id.tv_mine_company_measurement_record, R.id.tv_mine_order,
                R.id.myCoupon};
        List<Class<?>> screens = Arrays.asList(NameRecordActivity.class, HeRecordActivity.class,
                MeasurementRecordActivity.class, MasterNameRecordActivity.class, MasterCompanyListActivity.class,
                CompanyNameRecordActivity.class, CompanyMeasurementRecordActivity.class, MyOrderActivity.class,
                MyYhqActivity.class);

        // Signed out, each tap shows the sign-in dialog fragment tagged "view" instead of starting
        // an activity. Dismissing it before the next tap keeps the next lookup about the new tap
        // only.
        MineActivity mine = openMine();
        for (int link : links) {
            mine.findViewById(link).performClick();
            // Lets the main looper run the pending fragment transaction so the fragment can be
            // found by tag.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(mine.getSupportFragmentManager().findFragmentByTag("view"));
            assertNull(shadowOf(mine).getNextStartedActivity());
            ((android.support.v4.app.DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("view"))
                    .dismissAllowingStateLoss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the blocked taps the screen has stored "0" as loginTag.
        assertEquals("0", SpUtil.getInstance().getString("loginTag"));

        Screens.signIn("13900000003");
        mine = openMine();
        // getNextStartedActivity removes the intent it returns, so each iteration sees only the
        // intent from its own tap.
        for (int i = 0; i < links.length; i++) {
            mine.findViewById(links[i]).performClick();
            assertEquals(screens.get(i).getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void cleanCacheEmptiesTheCacheAfterItsDialog() throws Exception {
        // The dialog shows right after the tap while the file still exists. Deletion, the toast
        // and the dialog's closing are expected only after three seconds of looper time.
        MineActivity mine = openMine();
        File cached = new File(mine.getCacheDir(), "img.cache");
        assertTrue(cached.createNewFile());
        mine.findViewById(R.id.tv_mine_clean).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(cached.exists());

        // idleFor advances the main looper's clock, so work the screen posted with a delay of up
        // to three seconds runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void customerServiceDialogShowsAndCopiesTheAccounts() throws Exception {
        // The WeChat line is built from the stored CustomerServiceWeixin value, and tapping it
        // copies exactly that value to the clipboard.
        MineActivity mine = openMine();
        mine.findViewById(R.id.tv_mine_kefu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView weixin = dialog.findViewById(R.id.tv_customer_service_weixin);
        assertEquals("客服微信：" + SpUtil.getInstance().getString("CustomerServiceWeixin"), weixin.getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_customer_service_qq)).getText().toString().startsWith("客服QQ："));

        weixin.performClick();
        assertEquals("客服号已复制到粘贴板，请前往使用", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) mine.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SpUtil.getInstance().getString("CustomerServiceWeixin"), clipboard.getText().toString());
    }

    @Test
    public void shareGoesThroughTheShareServiceWithTheStartupTexts() throws Exception {
        // Both values are emptied before launch, so the wait below succeeds only once startup has
        // stored them again.
        SpUtil.getInstance().putString("shareTitle", "");
        SpUtil.getInstance().putString("shareUrl", "");
        MineActivity mine = openMine();
        // the startup switches bring the share texts
        Screens.waitUntil(() -> !SpUtil.getInstance().getString("shareUrl").isEmpty());
        assertEquals("公司起名大全", SpUtil.getInstance().getString("shareTitle"));
        assertFalse(SpUtil.getInstance().getString("shareContent").isEmpty());

        // Each platform reopens the share sheet. The toast is reset so that the failure toast
        // checked after the tap comes from this tap, and the sheet must be closed afterwards.
        for (int platform : new int[]{R.id.tv_weixin, R.id.tv_friends}) {
            ShadowToast.reset();
            mine.findViewById(R.id.tv_mine_recommend).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            sheet.findViewById(platform).performClick();
            // the ShareSDK stand-in has no service to share through
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            assertFalse(sheet.isShowing());
        }
    }

    @Test
    public void webPagesOpenInTheWebview() throws Exception {
        Screens.signIn("13900000004");
        MineActivity mine = openMine();
        // pages and links are parallel. A null title skips the title check, and uId is read while
        // the array is built, after sign-in.
        String[][] pages = {
                {"关注公众号", "https://html5.sample.example/goodName/gzh.html"},
                {"大师微信", "https://html5.sample.example/goodName/dswx.html"},
                {"隐私政策", "http://xh.sample.example/goodCompanyNamePolicy.html"},
                {"用户协议", "http://xh.sample.example/goodCompanyNameProtocal.html"},
                {null, "https://s.sample.example/compass/index.html#/?id=" + SpUtil.getInstance().getString("uId")}};
        int[] links = {R.id.tv_mine_favorable_comments, R.id.tv_mine_more_consultation, R.id.tv_mine_privacy_policy,
                R.id.tv_mine_user_agreement, R.id.tv_luopan};
        for (int i = 0; i < links.length; i++) {
            mine.findViewById(links[i]).performClick();
            assertPage(shadowOf(mine).getNextStartedActivity(), pages[i][0], pages[i][1]);
        }

        // 起名须知 on the home screen: its three pages
        home.findViewById(R.id.tv_main_sx).performClick();
        // The home screen's tv_main_sx starts ThingsActivity, built here from that intent.
        ThingsActivity things = Robolectric.buildActivity(ThingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        String[][] thingsPages = {
                {"公司起名流程", "http://web.naming.example/gsqmcm/qmlc.html"},
                {"内资公司设立程序", "http://web.naming.example/gsqmcm/qmcx.html"},
                {"公司起名六大禁忌", "http://web.naming.example/gsqmcm/qmjh.html"}};
        // rows are parallel to thingsPages: rl1 to rl3 open the three pages in that order.
        int[] rows = {R.id.rl1, R.id.rl2, R.id.rl3};
        for (int i = 0; i < rows.length; i++) {
            things.findViewById(rows[i]).performClick();
            assertPage(shadowOf(things).getNextStartedActivity(), thingsPages[i][0], thingsPages[i][1]);
        }
    }

    // ---- helpers ----

    private MineActivity openMine() {
        // Builds home from a launcher intent, keeps it in home, taps the mine icon and builds
        // MineActivity from the intent that tap started.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        home.findViewById(R.id.iv_main_mine).performClick();
        return Robolectric.buildActivity(MineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens the cancellation dialog from tv_mine_logout and confirms with tv_renew. It does not
     * wait for the outcome, so callers wait for the toast or for the screen to finish.
     */
    private static void cancelAccount(MineActivity mine) {
        mine.findViewById(R.id.tv_mine_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_renew).performClick();
    }

    /** The page opens in WebviewActivity, which loads its address and shows its title. */
    private static void assertPage(Intent intent, String title, String url) {
        // Checks the intent targets WebviewActivity, then builds that activity to read the URL its
        // WebView last loaded.
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        if (title != null) {
            assertEquals(title, text(page, R.id.tv_webview_title));
        }
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
