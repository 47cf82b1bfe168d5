/*
 * Shows the web page whose URL arrives in the "Html" intent extra, with JavaScript and DOM storage
 * turned on. A WebViewClient shows the progress bar while a page loads and hides it when loading
 * finishes, and the WebChromeClient moves the bar as progress changes. Geolocation is granted only
 * to origins whose scheme, host and port match Urls.server_url, and the choice is not kept.
 */
package com.drarovio.publish.ui.news;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.entity.Urls;

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.progressBar)
    ProgressBar mBar;
    @BindView(R.id.webview)
    WebView mWebView;

    private String html;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(true)
                .keyboardEnable(true).init();
    }

    @Override
    public void initData() {

        txtTitle.setText(R.string.title_detail);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        // Lets page media play without waiting for a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        // The intent must carry extras; NewsListActivity puts the full item URL under "Html".
        html = getIntent().getExtras().getString("Html");
        mWebView.loadUrl(html);

    }

    @Override
    public void bindListener() {
        super.bindListener();

        btnBack.setOnClickListener(v -> onBackPressed());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load the URL itself, and returning true marks
                // it handled. http and https links load either way: directly when a hit test
                // result exists, otherwise through loadUrl. Any other scheme is not loaded.
                WebView.HitTestResult result = view.getHitTestResult();
                if (null != result && (url.startsWith("http://") || url.startsWith("https://"))) return false;

                if (url.startsWith("http://") || url.startsWith("https://"))
                    view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mBar != null) {
                    mBar.setVisibility(View.VISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mBar != null) {
                    mBar.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mBar != null) {
                    mBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The second argument grants only the server's own origin. The third (false) means
                // the choice is not kept, so each later request asks again.
                callback.invoke(origin, isServerOrigin(origin), false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

    }

    /**
     * The scheme and host are compared ignoring case, and the ports must be equal. Uri.getPort
     * returns -1 when no port is written, so an origin with an explicit :443 does not match a
     * server URL written without one.
     */
    private static boolean isServerOrigin(String origin) {
        // A null origin or an unset server URL always denies.
        if (origin == null || Urls.server_url == null) return false;
        Uri server = Uri.parse(Urls.server_url);
        Uri requested = Uri.parse(origin);
        return server.getScheme() != null && server.getScheme().equalsIgnoreCase(requested.getScheme())
                && server.getHost() != null && server.getHost().equalsIgnoreCase(requested.getHost())
                && server.getPort() == requested.getPort();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

}
