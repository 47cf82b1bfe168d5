/*
 * Settings screen that shows the app's version name from UpdateManager and opens feedback,
 * password recovery or an update check from its rows, while the back button closes the screen.
 * onCreate sets the layout, then looks up the views, then attaches listeners; that order matters
 * because the listeners use the fields and the update manager that the lookup step fills in.
 */
package com.elnenix.meizizi.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.UpdateManager;

/**
 * 设置：意见反馈、修改密码、检查更新（显示当前版本）
 */
public class SettingActivity extends Activity {
	private Button btn_back;
	private TextView txt_feedback, txt_password, txt_update, txt_version;
	private UpdateManager updateManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_page);
		initWidgets();
		setListeners();
	}

	private void initWidgets() {
		btn_back = (Button) findViewById(R.id.setting_page_return);
		txt_feedback = (TextView) findViewById(R.id.setting_page_feedback);
		txt_password = (TextView) findViewById(R.id.setting_page_password);
		txt_update = (TextView) findViewById(R.id.setting_page_update);
		txt_version = (TextView) findViewById(R.id.setting_page_version);
		// The update row's listener calls this same instance later, so it has to exist before
		// setListeners runs.
		updateManager = new UpdateManager(this);
		txt_version.setText(updateManager.getVersionName(this));
	}

	private void setListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txt_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
			}
		});
		txt_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, FindPasswordActivity.class));
			}
		});
		txt_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 手动检查：已是最新版本时也提示
				updateManager.isUpdate("manual");
			}
		});
	}
}
