/*
 * Shows one coupon's web page in an embedded WebView with a progress bar and a percentage label.
 * It can also open the matching shop's ordering screen. The intent must carry "id" and "url"
 * extras. initWidgets reads them, initWebView loads the server host plus the url path, and
 * setListeners wires the back and order buttons.
 */
package com.elnenix.meizizi.ui.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.main.MainActivity;
import com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity;

public class CouponDetailActivity extends Activity {
	/**
	 * Shop id passed to ShopDetailActivity; "" or the text "null" means the coupon has no shop.
	 */
	private String shopID;
	private String shopLink;
	private Button btn_back, btn_2order;
	private WebView webView;
	private ProgressBar progressBar;
	private TextView load_rate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_shop_layout);
		MainActivity.activityList.add(this);
		initWidgets();
		initWebView();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		MainActivity.activityList.remove(this);
		super.onDestroy();
	}

	private void initWidgets() {
		// getExtras() and both strings are used without null checks, so the launching intent must
		// supply "id" and "url".
		shopID = getIntent().getExtras().getString("id");
		shopLink = getIntent().getExtras().getString("url");
		webView = (WebView) findViewById(R.id.coupon_shop_wv);
		btn_back = (Button) findViewById(R.id.coupon_shop_back);
		webView = (WebView) findViewById(R.id.coupon_shop_wv);
		progressBar = (ProgressBar) findViewById(R.id.coupon_shop_probar);
		load_rate = (TextView) findViewById(R.id.coupon_shop_loadrate);
		btn_2order = (Button) findViewById(R.id.coupon_shop_2order);
		// ParseCouponInfo stores a JSON null restaurantID as the text "null", so that text is
		// treated like an empty id and the order button is hidden.
		if (shopID.equals("") || shopID.equals("null")) {
			btn_2order.setVisibility(View.GONE);
		}
	}

	private void initWebView() {
		// shopLink is appended directly after the host, so it must be a path beginning with a
		// slash.
		webView.loadUrl("http://api.shop-app.example" + shopLink);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.setWebViewClient(new WebViewClient() {
			// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 如果不需要其他对点击链接事件的处理返回true，否则返回false
				view.loadUrl(url);
				// Loading the URL here and returning true keeps every followed link inside this
				// WebView.
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The progress widgets appear at the start of each page load and are hidden again
				// in onPageFinished.
				progressBar.setVisibility(View.VISIBLE);
				load_rate.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				load_rate.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100, e.g. 45 shows "45%".
				load_rate.setText(newProgress + "%");
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	private void setListeners() {
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_2order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the shop id is forwarded; ShopDetailActivity must look up everything else
				// itself.
				Intent intent = new Intent(CouponDetailActivity.this,
						ShopDetailActivity.class);
				intent.putExtra("id", shopID);
				startActivity(intent);
			}
		});
	}
}
