/*
 * Drives the home screen through Robolectric and checks its behaviour. It covers the consent
 * dialog, the banner pages, the rotating tips, the feature buttons, the customer-service dialog,
 * the mall, the visibility switches and an expired token. Each test starts from blanked
 * preferences, and the home screen is launched with the launcher intent. Sign-in happens either
 * through Screens.signIn or by filling the login fragment tagged "view" with the code that
 * Backend.smsCode returns. Helpers take each started intent off the shadow activity in order, so
 * each tap must be followed by exactly one next() or null check before the next tap.
 */
package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldara.company.activity.CompanyMeasurementActivity;
import com.veldara.company.activity.CompanyMeasurementRecordActivity;
import com.veldara.company.activity.CompanyNameActivity;
import com.veldara.company.activity.HeActivity;
import com.veldara.company.activity.MasterCompanyNameActivity;
import com.veldara.company.activity.MasterCompanyNameActivity2;
import com.veldara.company.activity.MasterNameActivity;
import com.veldara.company.activity.MeasurementActivity;
import com.veldara.company.activity.MineActivity;
import com.veldara.company.activity.NameActivity;
import com.veldara.company.activity.SameNameActivity;
import com.veldara.company.activity.ThingsActivity;
import com.veldara.company.activity.WebviewActivity;
import com.veldara.company.application.MyApplication;
import com.veldara.company.fragment.LoginDialogFragment;
import com.veldara.company.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/** The home screen, started as the launcher starts it, against the backend stand-in. */
public class HomeTest extends AppTest {
    /**
     * The compass page URL is this prefix followed by the stored uId, so a uId of 42 gives the
     * prefix with "42" appended.
     */
    private static final String COMPASS = "https://h5.example/compass/index.html#/?id=";
    /**
     * The permission request answered last, compared by identity, so answerPermission waits for a
     * fresh request instead of answering the old one twice.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /**
     * Runs before every test, so each test starts signed out, without consent and with every
     * switch empty, whatever the previous test stored.
     */
    @Before
    public void reset() {
        // Every key the home screen reads or writes is blanked with an empty string; a key added
        // to the screen but not listed here would leak between tests.
        for (String key : new String[]{"isAgree", "token", "uId", "localNumber", "loginTag", "freeColseFlag",
                "idxBtnFlag", "extOneBtnFlag", "testAccount", "CustomerServiceQq", "CustomerServiceWeixin"}) {
            SpUtil.getInstance().putString(key, "");
        }
        // Clearing the application singleton and the WeChat API lets the consent test prove that
        // they are created only after the user agrees.
        MyApplication.instance = null;
        MyApplication.wxapi = null;
    }

    /**
     * The method name starts with "a", which under JUnit's default name-based ordering places it
     * early; it relies on no stored consent.
     */
    @Test
    public void aStartWithoutConsentAsksForItOnTheHomeScreen() throws Exception {
        MainActivity home = launch().get();
        List<String> texts = Screens.visibleTexts(home.getWindow().getDecorView());
        // Both texts must be visible behind the consent dialog, so the home screen renders before
        // consent is given.
        assertTrue(texts.toString(), texts.contains("请选择城市") && texts.contains("立即测名"));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Each agreement link opens the web view with its document URL; next() consumes that
        // intent, so the following link is checked on its own.
        consent.findViewById(R.id.tv_agree_user_agreement).performClick();
        assertEquals("http://xh.sample.example/goodCompanyNameProtocal.html", next(home, WebviewActivity.class).getStringExtra("webviewUrl"));
        consent.findViewById(R.id.tv_agree_privacy_policy).performClick();
        assertEquals("http://xh.sample.example/goodCompanyNamePolicy.html", next(home, WebviewActivity.class).getStringExtra("webviewUrl"));

        // Declining closes the app and starts nothing that needs consent.
        consent.findViewById(R.id.tv_agree_cancel).performClick();
        // Declining only finishes the activity: the consent flag stays empty and the application
        // singleton stays null.
        assertTrue(home.isFinishing());
        assertEquals("", SpUtil.getInstance().getString("isAgree"));
        assertNull(MyApplication.instance);

        // Agreeing stores the consent and runs the setup it gates; the next start does not ask again.
        home = launch().get();
        // A second launch shows the dialog again because declining stored nothing.
        consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_agree_confirm).performClick();
        assertFalse(consent.isShowing());
        assertFalse(home.isFinishing());
        assertEquals("1", SpUtil.getInstance().getString("isAgree"));
        assertNotNull(MyApplication.instance);
        assertNotNull(MyApplication.getWxapi());
        // Counting the shown dialogs before a third launch proves that the stored "1" stops the
        // dialog from appearing again.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The banner is expected to hold seven pages. The first five each open a screen directly; the
     * last two need sign-in and a storage permission.
     */
    @Test
    public void bannerPagesOpenWhatTheirTypeNames() throws Exception {
        MainActivity home = launch().get();
        // The banner's ViewPager is its first child; the wait covers the adapter being set once
        // the banner data arrives.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        Screens.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7);
        // screens[i] is the screen that banner page i opens, so the order must match the banner's
        // page order.
        Class<?>[] screens = {CompanyMeasurementActivity.class, NameActivity.class, MeasurementActivity.class,
                CompanyNameActivity.class, MasterCompanyNameActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapPage(pager, i);
            next(home, screens[i]);
        }

        // 7: the compass page, after sign-in.
        tapPage(pager, 5);
        dismissLogin(home);
        Screens.signIn("13700000401");
        tapPage(pager, 5);
        assertEquals(COMPASS + SpUtil.getInstance().getString("uId"),
                next(home, WebviewActivity.class).getStringExtra("webviewUrl"));

        // 8: the QR image, after the storage permission: refused, nothing is saved; granted, it is saved and
        // WeChat opens.
        tapPage(pager, 6);
        // A refusal ends with the failure toast; the grant is then tested on a second tap, which
        // raises a new request.
        answerPermission(home, PackageManager.PERMISSION_DENIED);
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
        tapPage(pager, 6);
        answerPermission(home, PackageManager.PERMISSION_GRANTED);
        Screens.waitUntil(() -> "二维码保存成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowContentResolver gallery = shadowOf(home.getContentResolver());
        // The QR image goes into the shared images collection, and no delete follows the insert.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        assertTrue(gallery.getDeleteStatements().isEmpty());
        // After saving, the screen launches an activity in the WeChat package.
        assertEquals("com.tencent.mm", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theTipsScroll() throws Exception {
        // The tips line cycles through three counts, one step per three seconds of main-looper
        // time, which idleFor advances without real waiting.
        MainActivity home = launch().get();
        TextView tips = home.findViewById(R.id.tv_main_tips);
        assertEquals("已有154353位用户为公司测名", tips.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已有42754397位用户为公司起名", tips.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已有9813531位用户宝宝起名", tips.getText().toString());
    }

    @Test
    public void featureButtonsOpenTheirScreensTheRecordsAndTheCompassAfterSignIn() throws Exception {
        MainActivity home = launch().get();
        // buttons[i] opens screens[i], so both arrays must keep the same length and order.
        int[] buttons = {R.id.tv_main_company_name, R.id.tv_main_company_name_measurement, R.id.tv_main_master_name,
                R.id.tv_main_dianpu, R.id.tv_main_mc, R.id.tv_main_name, R.id.tv_main_name_measurement,
                R.id.tv_main_duplicate_name, R.id.tv_main_heming, R.id.tv_main_sx, R.id.iv_main_mine};
        Class<?>[] screens = {CompanyNameActivity.class, CompanyMeasurementActivity.class, MasterNameActivity.class,
                MasterCompanyNameActivity2.class, MasterCompanyNameActivity.class, NameActivity.class,
                MeasurementActivity.class, SameNameActivity.class, HeActivity.class, ThingsActivity.class,
                MineActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            next(home, screens[i]);
        }

        // The compass and the records go through sign-in first.
        for (int id : new int[]{R.id.tvLuo, R.id.ivLunPan}) {
            home.findViewById(id).performClick();
            assertNull(shadowOf(home).getNextStartedActivity());
            dismissLogin(home);
        }
        // A test tapped with an empty form leaves its sign-in tag; signing in from the records must not rerun it.
        home.findViewById(R.id.tv_main_confirm).performClick();
        // The records tap also needs sign-in, so nothing starts; the sign-in that follows is then
        // expected to show only its success toast and start no test.
        home.findViewById(R.id.tv_main_record).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        signInThroughDialog(home, "13700000402");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // Once signed in, records and both compass entries open directly; the compass URL carries
        // the uId that the sign-in stored.
        home.findViewById(R.id.tv_main_record).performClick();
        next(home, CompanyMeasurementRecordActivity.class);
        for (int id : new int[]{R.id.tvLuo, R.id.ivLunPan}) {
            home.findViewById(id).performClick();
            assertEquals(COMPASS + SpUtil.getInstance().getString("uId"),
                    next(home, WebviewActivity.class).getStringExtra("webviewUrl"));
        }
    }

    @Test
    public void customerServiceShowsItsAccountsAndCopiesATappedOne() throws Exception {
        MainActivity home = launch().get();
        // The accounts arrive asynchronously after launch, so the test waits for the stored WeChat
        // account before opening the dialog.
        Screens.waitUntil(() -> !SpUtil.getInstance().getString("CustomerServiceWeixin").isEmpty());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Both buttons show the same dialog. Each tap on an account copies its bare value, without
        // the label, to the clipboard. The dialog is dismissed so that the next loop reads the new
        // latest dialog.
        for (int button : new int[]{R.id.tvBaZi, R.id.tv_main_kefu}) {
            home.findViewById(button).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView qq = dialog.findViewById(R.id.tv_customer_service_qq);
            TextView weixin = dialog.findViewById(R.id.tv_customer_service_weixin);
            assertEquals("客服QQ：800012345", qq.getText().toString());
            assertEquals("客服微信：naming_helper", weixin.getText().toString());
            qq.performClick();
            assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            weixin.performClick();
            assertEquals("naming_helper", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            dialog.dismiss();
        }
    }

    @Test
    public void theMallOpensBehindSignInOnceTheUserAgreed() throws Exception {
        MainActivity home = launch().get();
        // The test agrees first, so the mall tap reaches the sign-in check rather than the consent
        // gate.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree_confirm).performClick();
        home.findViewById(R.id.ivMarket).performClick();
        dismissLogin(home);
        Screens.signIn("13700000403");
        home.findViewById(R.id.ivMarket).performClick();
        // Signed in, the mall tap only shows the unavailable toast.
        assertEquals("商城暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSwitchesHideTheCompassAndTheMall() throws Exception {
        // The version on sale, an ordinary user: everything shows.
        assertEntries(launch(), "0", View.VISIBLE, View.VISIBLE, View.VISIBLE);
        // A test account is free: no compass.
        Screens.signIn("13600000001");
        // Signing in as this account makes the fetched free flag "1": the compass text becomes
        // INVISIBLE, the icon GONE, and the mall stays.
        assertEntries(launch(), "1", View.INVISIBLE, View.GONE, View.VISIBLE);
        // A build under review: no compass, no mall.
        SpUtil.getInstance().putString("localNumber", "13700000404");
        SpUtil.getInstance().putString("freeColseFlag", "");
        // Raising the installed versionCode in the shadow package manager changes what the app
        // reads about itself at the next launch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.veldara.company").versionCode = 2;
        assertEntries(launch(), "0", View.INVISIBLE, View.GONE, View.GONE);
    }

    @Test
    public void aTokenTheBackendNeverIssuedAsksToSignInAgain() throws Exception {
        // The app validates the stored token at launch; a token the backend does not know makes
        // the app clear it, show the expiry toast and open sign-in.
        SpUtil.getInstance().putString("token", "tk-never-issued");
        MainActivity home = launch().get();
        Screens.waitUntil(() -> SpUtil.getInstance().getString("token").isEmpty());
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        dismissLogin(home);
    }

    // ---- helpers ----

    private static ActivityController<MainActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** The screen the home screen started next, checked to be this one. */
    private static Intent next(MainActivity home, Class<?> screen) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Shows the banner page as a swipe does, then taps it. */
    private static void tapPage(ViewPager pager, int position) throws Exception {
        pager.setCurrentItem(position, false);
        // The short idle lets the jump to the page finish its layout before the page offsets are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("page " + position + " not shown");
    }

    /** Answers the system's storage permission question as the user does. */
    private static void answerPermission(MainActivity home, int answer) throws Exception {
        // Waits for a request different from the one answered last, since the previous request
        // object stays the last requested until a new one replaces it.
        Screens.waitUntil(() -> shadowOf(home).getLastRequestedPermission() != null
                && shadowOf(home).getLastRequestedPermission() != answered);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        answered = request;
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // A grant is also recorded on the application, so later permission checks by the app
            // agree with the answer.
            shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Every permission in the request receives the same answer.
        int[] answers = new int[request.requestedPermissions.length];
        Arrays.fill(answers, answer);
        Intent result = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers);
        shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                android.app.Activity.RESULT_OK, result);
        Screens.waitUntil(() -> true);
    }

    /**
     * Waits for the login dialog fragment, which the app adds under the tag "view", and checks its
     * type.
     */
    private static LoginDialogFragment login(MainActivity home) throws Exception {
        Screens.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("view") != null);
        Fragment login = home.getSupportFragmentManager().findFragmentByTag("view");
        assertTrue(login instanceof LoginDialogFragment);
        return (LoginDialogFragment) login;
    }

    private static void dismissLogin(MainActivity home) throws Exception {
        // Waits until the fragment manager has removed the fragment, so a later login() does not
        // find the old one.
        login(home).dismiss();
        Screens.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("view") == null);
    }

    /** Signs in through the sign-in dialog as a user does, with the code the SMS brings. */
    private static void signInThroughDialog(MainActivity home, String phone) throws Exception {
        View dialog = login(home).getView();
        ((EditText) dialog.findViewById(R.id.et_login_phone)).setText(phone);
        dialog.findViewById(R.id.tv_login_get_code).performClick();
        Screens.waitUntil(() -> Backend.smsCode(phone) != null);
        ((EditText) dialog.findViewById(R.id.et_login_code)).setText(Backend.smsCode(phone));
        dialog.findViewById(R.id.tv_login_confirm).performClick();
        // Sign-in is complete only once a token is stored and the dialog has removed itself.
        Screens.waitUntil(() -> !SpUtil.getInstance().getString("token").isEmpty());
        Screens.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("view") == null);
    }

    /** Waits for the switches, then shows the home screen again (it applies them when it shows). */
    private static void assertEntries(ActivityController<MainActivity> c, String freeFlag, int compassText,
                                      int compassIcon, int mall) throws Exception {
        Screens.waitUntil(() -> !SpUtil.getInstance().getString("testAccount").isEmpty()
                && SpUtil.getInstance().getString("freeColseFlag").equals(freeFlag));
        c.pause().resume();
        MainActivity home = c.get();
        assertEquals(compassText, home.findViewById(R.id.tvLuo).getVisibility());
        assertEquals(compassIcon, home.findViewById(R.id.ivLunPan).getVisibility());
        assertEquals(mall, home.findViewById(R.id.ivMarket).getVisibility());
    }
}
