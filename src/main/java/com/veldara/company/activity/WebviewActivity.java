/*
 * Shows one web page in a WebView under a title bar. actionView builds the launching Intent with
 * the two extras that onCreate reads. A non-empty title stays fixed; otherwise onReceivedTitle
 * shows the page's own title. Back steps through page history before it leaves the screen, and
 * onDestroy releases the WebView.
 */
package com.veldara.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.veldara.company.R;
import com.veldara.company.base.BaseActivity;

/**
 * 网页：读取 webviewTitle、webviewUrl；没有标题时显示网页自己的标题
 */
public class WebviewActivity extends BaseActivity {

    private WebView mWebView;
    private TextView mTvWebviewTitle;
    /**
     * Set once in onCreate; when true, titles reported by the page are ignored.
     */
    private boolean mHasTitle;

    public static Intent actionView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("webviewTitle", title);
        intent.putExtra("webviewUrl", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title = getIntent().getStringExtra("webviewTitle");
        String url = getIntent().getStringExtra("webviewUrl");

        mTvWebviewTitle = findViewById(R.id.tv_webview_title);
        mWebView = findViewById(R.id.webview);
        findViewById(R.id.iv_webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHasTitle = !TextUtils.isEmpty(title);
        // With no title given, the bar starts blank until the page reports one.
        mTvWebviewTitle.setText(mHasTitle ? title : "");

        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled so pages that need scripts or localStorage can
        // run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!mHasTitle) {
                    mTvWebviewTitle.setText(pageTitle);
                }
            }
        });
        // A missing or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while one exists; only at the first page does it fall
        // through and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Releases the WebView's resources when the screen goes away.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
