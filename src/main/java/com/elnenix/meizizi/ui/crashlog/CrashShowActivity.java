/*
 * Shows a crash log file in a WebView: the path arrives as the "path" intent extra and is loaded
 * as a file URL, and the back button finishes the activity.
 */
package com.elnenix.meizizi.ui.crashlog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.BaseActivity;

public class CrashShowActivity extends BaseActivity {

	private Button btn_back;
	private WebView webview;
	private String path;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crash_detail_page);

		initViews();
		bindListeners();

	}

	private void initViews() {
		path = getIntent().getExtras().getString("path");
		System.out.println(path);
		btn_back = (Button) findViewById(R.id.btn_back);
		webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl("file:///" + path);
	}

	private void bindListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashShowActivity.this.finish();
			}
		});
	}

}
