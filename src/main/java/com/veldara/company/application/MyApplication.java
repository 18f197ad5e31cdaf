/*
 * Sets up process-wide state for the app. Class loading registers SmartRefreshLayout's default
 * header and footer, attachBaseContext installs MultiDex, and onCreate initializes SpUtil and then
 * JLibrary. The analytics, WeChat, Options and Kepler SDKs start only through initSdk. onCreate
 * calls initSdk when the stored consent flag is "1", so the static wxapi and instance fields
 * depend on that call order.
 */
package com.veldara.company.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alipay.sdk.tid.TidHelper;
import com.bun.miitmdid.core.JLibrary;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;
import com.kepler.jd.login.KeplerApiManager;
import com.lxkj.ymsh.entrance.Options;
import com.veldara.company.R;
import com.veldara.company.util.GetPhoneInfoUtils;
import com.veldara.company.util.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ta.utdid2.device.UTDevice;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    private Context appContext;
    /**
     * Set by initSdk and shared statically with the rest of the app.
     */
    public static Options instance;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//AppID
    /**
     * These keys are not final, so they can be reassigned before initSdk passes them to Kepler.
     */
    public static  String JDAppKey = "YOUR_JD_APP_KEY";
    public static  String JDAppSecret = "YOUR_JD_APP_SECRET";
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Registered in a static initializer, so this creator is in place before any
            // SmartRefreshLayout in the app is built.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    /**
     * Returns null until regToWx has run inside initSdk.
     */
    public static IWXAPI getWxapi() {
        return wxapi;
    }

    /**
     * Replaces the shared instance; a later regToWx call overwrites it again.
     */
    public static void setWxapi(IWXAPI wxapi) {
        MyApplication.wxapi = wxapi;
    }

    public static IWXAPI wxapi;
    @Override
    public void onCreate() {
        super.onCreate();
        // SpUtil must be initialized before the consent flag is read a few lines below.
        SpUtil.getInstance().init(this);

        appContext = getApplicationContext();
        // Every SDK in initSdk starts only once the stored "isAgree" is "1" (or when the user agrees
        // on the home screen). Otherwise wxapi and instance stay null.
        if (SpUtil.getInstance().getString("isAgree").equals("1")){
            initSdk();
        }
        // Runs whatever the consent flag holds, after the optional SDK start.
        JLibrary.InitEntry(appContext);
    }

    /**
     * The SDKs that start only with consent; MainActivity's consent dialog also calls it.
     */
    public void initSdk() {
        // preInit must come before init; both use the same app context, and the channel name comes
        // from GetPhoneInfoUtils.
        UMConfigure.preInit(appContext, "YOUR_UMENG_APP_KEY", GetPhoneInfoUtils.getChannelName(appContext));
        UMConfigure.init(appContext,UMConfigure.DEVICE_TYPE_PHONE,"");
        // Creates and registers wxapi before Options.init receives the same APP_ID.
        regToWx();
        instance = Options.getInstance();
        instance.init(this,"YOUR_OPTIONS_APP_KEY",APP_ID,"YOUR_OPTIONS_APP_ID",R.mipmap.ic_launcher);
        // 初始化京东开普勒SDK
        KeplerApiManager.asyncInitSdk(this, JDAppKey, JDAppSecret, TidHelper.getIMEI(this),
                new IOaidCallBck() {
                    // Kepler asks for the OAID through this callback; the UTDID is returned in its
                    // place and may be empty.
                    @Override
                    public String getOaid() {
                        return getUTDID(MyApplication.this);
                    }
                }, new AsyncInitListener() {
                    // Both outcomes are only logged, so nothing here records whether Kepler is
                    // ready.
                    @Override
                    public void onSuccess() {
                        Log.e("Kepler","Kepler asyncInitSdk onSuccess ");
                    }
                    @Override
                    public void onFailure() {
                        Log.e("Kepler","Kepler asyncInitSdk 授权失败，请检查 lib 工程资源引用；包名,签名证书是否和注册一致");
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the secondary dex files are loaded before the
        // SDK classes used in onCreate are touched.
        super.attachBaseContext(base);
        //解决方法数超过65536的问题
        MultiDex.install(this);
    }

    /**
     * Called only from initSdk; each call creates a new instance and registers again.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), APP_ID, true);

        // 将该app注册到微信
        wxapi.registerApp(APP_ID);
    }
    /**
     * Any exception from UTDevice is printed and swallowed, and the initial empty value is
     * returned so Kepler's callback does not fail.
     */
    public static final String getUTDID(Context context) {
        String utdid = "";
        try {
            utdid = UTDevice.getUtdid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return utdid;
    }
}
