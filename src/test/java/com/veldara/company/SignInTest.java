/*
 * Tests sign-in from the Mine screen's login dialog by phone and SMS code, sign-in by WeChat
 * answered in WXEntryActivity, and binding a phone on WeixinBindActivity after WeChat. Before each
 * test, signedOut empties the stored session and the app's WeChat api. Each test then reaches a
 * screen by building it from the intent the previous screen started. Backend.smsCode gives the
 * code the backend issued for a phone, so the tests can type the right one. WeChat's part is
 * played in two ways: weChatAnswers sends WeChat's answer through the SDK's own MMessageActV2, and
 * a proxy IWXAPI records requests instead of sending them. The login dialog is the DialogFragment
 * found under the tag "view".
 */
package com.veldara.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldara.company.activity.MineActivity;
import com.veldara.company.activity.WeixinBindActivity;
import com.veldara.company.application.MyApplication;
import com.veldara.company.util.SpUtil;
import com.veldara.company.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Sign-in by phone (the login dialog), by WeChat (WXEntryActivity), and binding a phone after WeChat. */
public class SignInTest extends AppTest {

    /**
     * Runs before each test so none starts signed in: every stored key the sign-in writes is
     * emptied.
     */
    @Before
    public void signedOut() {
        SpUtil.getInstance().putString("token", "");
        SpUtil.getInstance().putString("uId", "");
        SpUtil.getInstance().putString("localNumber", "");
        SpUtil.getInstance().putString("openid", "");
        // A null api is how the app sees no WeChat; the WeChat test relies on this for its first
        // toast.
        MyApplication.setWxapi(null);
    }

    @Test
    public void phoneSignInFromMineShowsTheSignedInAccount() throws Exception {
        MineActivity mine = openMine();
        mine.findViewById(R.id.tv_mine_confirm).performClick();
        View dialog = loginDialog(mine);

        type(dialog, R.id.et_login_phone, "13800000001");
        dialog.findViewById(R.id.tv_login_get_code).performClick();
        // The code request completes off the main thread, so the test waits until the backend has
        // issued a code for this phone.
        Screens.waitUntil(() -> Backend.smsCode("13800000001") != null);
        // After a code is requested, the button counts down with a text ending in "s后可重发".
        assertTrue(((TextView) dialog.findViewById(R.id.tv_login_get_code)).getText().toString().endsWith("s后可重发"));
        type(dialog, R.id.et_login_code, Backend.smsCode("13800000001"));
        dialog.findViewById(R.id.tv_login_confirm).performClick();

        // The dialog fragment is removed when sign-in succeeds, so its absence marks the end of
        // the sign-in.
        Screens.waitUntil(() -> mine.getSupportFragmentManager().findFragmentByTag("view") == null);
        assertFalse(SpUtil.getInstance().getString("token").isEmpty());
        assertFalse(SpUtil.getInstance().getString("uId").isEmpty());
        // Mine's login receiver shows the account
        assertEquals("13800000001", text(mine, R.id.tvName));
        assertEquals("退出登录", text(mine, R.id.tv_mine_confirm));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_mine_logout).getVisibility());
    }

    @Test
    public void phoneSignInRefusesMissingAndWrongInput() throws Exception {
        MineActivity mine = openMine();
        mine.findViewById(R.id.tv_mine_confirm).performClick();
        View dialog = loginDialog(mine);

        // The checks run in this order: no phone, then a phone shorter than 11 digits, then a
        // phone with no code.
        dialog.findViewById(R.id.tv_login_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et_login_phone, "1380000");
        dialog.findViewById(R.id.tv_login_confirm).performClick();
        assertEquals("请输入完整的手机号码", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.et_login_phone, "13800000002");
        dialog.findViewById(R.id.tv_login_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.tv_login_get_code).performClick();
        Screens.waitUntil(() -> Backend.smsCode("13800000002") != null);
        type(dialog, R.id.et_login_code, "000000"); // codes run 100000-999999
        dialog.findViewById(R.id.tv_login_confirm).performClick();
        // The refusal comes from the server's answer, so the test waits for its toast.
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the dialog stays open, no token is stored and Mine still shows 点击登录.
        assertNotNull(mine.getSupportFragmentManager().findFragmentByTag("view"));
        assertEquals("", SpUtil.getInstance().getString("token"));
        assertEquals("点击登录", text(mine, R.id.tvName));
    }

    @Test
    public void weChatSignInAsksWeChatThenOpensPhoneBinding() throws Exception {
        MineActivity mine = openMine();
        mine.findViewById(R.id.tv_mine_confirm).performClick();
        View dialog = loginDialog(mine);

        // no WeChat (no consent, so no registered api): a toast, the dialog stays
        dialog.findViewById(R.id.tv_login_weixin).performClick();
        // With a null api the dialog shows this toast and stays open.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNotNull(mine.getSupportFragmentManager().findFragmentByTag("view"));

        // with WeChat: the dialog sends an authorisation request and closes
        List<Object> sent = new ArrayList<>();
        MyApplication.setWxapi(weChat(sent));
        dialog.findViewById(R.id.tv_login_weixin).performClick();
        // The first recorded request must be an authorisation request with the user-info scope.
        assertTrue(sent.get(0) instanceof SendAuth.Req);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        Screens.waitUntil(() -> mine.getSupportFragmentManager().findFragmentByTag("view") == null);

        // WeChat answers with a code; the profile behind it is stored and the binding screen opens
        WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, "authcode42");
        // The entry activity finishes only after it has handled the code, so the test waits for
        // that.
        Screens.waitUntil(entry::isFinishing);
        // The binding screen's start is read from the application's record; reading it also uses
        // it up.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeixinBindActivity.class.getName(), next.getComponent().getClassName());
        // The stored profile is checked by prefix and suffix only: the openid starts with "wx",
        // the nickname with "微信用户", and the photo ends with ".png".
        assertTrue(SpUtil.getInstance().getString("openid").startsWith("wx"));
        assertTrue(SpUtil.getInstance().getString("nickName").startsWith("微信用户"));
        assertTrue(SpUtil.getInstance().getString("photo").endsWith(".png"));

        // the user cancels in WeChat: a toast, nothing opens
        entry = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // On a cancel the activity finishes at once, with no waiting.
        assertTrue(entry.isFinishing());
        assertEquals("取消微信登录", ShadowToast.getTextOfLatestToast());
        // The earlier start was already read at the check above, so null here means the cancel
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bindingAPhoneAfterWeChatSignsInAndGoesHome() throws Exception {
        WeixinBindActivity bind = openBinding();
        type(bind, R.id.et_weixin_bind_phone, "13800000003");
        bind.findViewById(R.id.tv_weixin_bind_get_verification_code).performClick();
        Screens.waitUntil(() -> Backend.smsCode("13800000003") != null);
        type(bind, R.id.et_weixin_bind_code, Backend.smsCode("13800000003"));
        bind.findViewById(R.id.tv_weixin_bind_login).performClick();

        Screens.waitUntil(bind::isFinishing);
        assertFalse(SpUtil.getInstance().getString("token").isEmpty());
        assertFalse(SpUtil.getInstance().getString("uId").isEmpty());
        // localNumber holds the bound phone, which Mine then shows as the account name.
        assertEquals("13800000003", SpUtil.getInstance().getString("localNumber"));
        // A successful binding finishes the screen and starts the home screen, read from the
        // binding activity itself.
        Intent home = shadowOf(bind).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // home, then Mine, show the bound phone signed in
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.iv_main_mine).performClick();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("13800000003", text(mine, R.id.tvName));
    }

    @Test
    public void bindingRefusesAWrongCodeAndAWrongPhone() throws Exception {
        WeixinBindActivity bind = openBinding();
        type(bind, R.id.et_weixin_bind_phone, "13800000004");
        bind.findViewById(R.id.tv_weixin_bind_get_verification_code).performClick();
        Screens.waitUntil(() -> Backend.smsCode("13800000004") != null);
        // 303, a wrong code: the code is cleared, the phone stays
        type(bind, R.id.et_weixin_bind_code, "000000");
        // The phone is the one the code was issued for, and only the code is wrong.
        bind.findViewById(R.id.tv_weixin_bind_login).performClick();
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After this refusal the code field is emptied and the phone stays.
        assertEquals("", text(bind, R.id.et_weixin_bind_code));
        assertEquals("13800000004", text(bind, R.id.et_weixin_bind_phone));

        // another code (a phone the server refuses): both fields are cleared
        type(bind, R.id.et_weixin_bind_phone, "2380000000x");
        // The phone starts with 2 and contains a letter; the test expects the server to refuse it.
        type(bind, R.id.et_weixin_bind_code, "123456");
        bind.findViewById(R.id.tv_weixin_bind_login).performClick();
        // After this refusal both fields are emptied, no token is stored, and the screen stays
        // open.
        Screens.waitUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(bind, R.id.et_weixin_bind_code));
        assertEquals("", text(bind, R.id.et_weixin_bind_phone));
        assertEquals("", SpUtil.getInstance().getString("token"));
        assertFalse(bind.isFinishing());
    }

    // ---- helpers ----

    private static MineActivity openMine() {
        // Builds the home screen as a launcher starts it, taps the Mine icon and builds Mine from
        // the intent that tap started.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.veldara.company", MainActivity.class.getName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        home.findViewById(R.id.iv_main_mine).performClick();
        return Robolectric.buildActivity(MineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The binding screen as WeChat sign-in opens it: WeChat answers the app's request with a code. */
    private static WeixinBindActivity openBinding() throws Exception {
        // The code is exchanged for a WeChat profile, and finishing the entry activity starts the
        // binding screen, which is built here from that start.
        WXEntryActivity entry = weChatAnswers(BaseResp.ErrCode.ERR_OK, "authcode7");
        Screens.waitUntil(entry::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WeixinBindActivity.class, next).setup().get();
    }

    private static View loginDialog(MineActivity mine) throws Exception {
        // The dialog is shown through the fragment manager, so the test waits until the fragment
        // exists under its tag.
        Screens.waitUntil(() -> mine.getSupportFragmentManager().findFragmentByTag("view") != null);
        DialogFragment f = (DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("view");
        assertTrue(f.getDialog().isShowing());
        // The dialog's view is returned so that its fields are found inside the dialog and not in
        // the activity.
        return f.getView();
    }

    /** Plays WeChat's part after an authorisation request: its answer reaches WXEntryActivity as WeChat sends it. */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The state is set to "weixin_login" and travels in the bundle with the code.
        resp.state = "weixin_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // The SDK's own sender starts the intent in the form the SDK reads on the receiving side.
        MMessageActV2.send(app, args);
        // WeChat adds this token extra to its answers, so the test adds it to the recorded intent
        // before the entry activity reads it.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup takes the activity through create, start and resume, so it handles the intent at
        // once.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** The app's WeChat api with WeChat installed: keeps what the app sends, handles WeChat's answers. */
    private static IWXAPI weChat(List<Object> sent) {
        // A real api is created with the app's id, and every call the proxy does not handle itself
        // goes to it.
        IWXAPI real = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), MyApplication.APP_ID, false);
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // sendReq is recorded and reported as sent, so nothing goes to WeChat.
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                        return true;
                    }
                    // isWXAppInstalled always answers true, so the dialog acts as if WeChat were
                    // installed.
                    return method.getName().equals("isWXAppInstalled") ? Boolean.TRUE : method.invoke(real, args);
                });
    }

    private static void type(Object root, int id, String value) {
        // Takes an Activity or a View, because the login dialog's fields are in the fragment's
        // view; any other type fails its cast.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        ((EditText) v).setText(value);
    }

    private static String text(Activity activity, int id) {
        // An EditText is a TextView, so this also reads the typed value of an input field.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
