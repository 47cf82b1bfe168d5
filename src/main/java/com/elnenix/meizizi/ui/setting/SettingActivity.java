package com.elnenix.meizizi.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.UpdateManager;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.user.UserActivity;

/**
 * 设置：个人中心、修改密码、意见反馈、检查更新（显示当前版本）、退出登录
 */
public class SettingActivity extends Activity {
	private Button btn_back;
	private TextView txt_user, txt_password, txt_feedback, txt_update, txt_version, txt_logout;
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
		txt_user = (TextView) findViewById(R.id.setting_page_user);
		txt_password = (TextView) findViewById(R.id.setting_page_password);
		txt_feedback = (TextView) findViewById(R.id.setting_page_feedback);
		txt_update = (TextView) findViewById(R.id.setting_page_update);
		txt_version = (TextView) findViewById(R.id.setting_page_version);
		txt_logout = (TextView) findViewById(R.id.setting_page_logout);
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
		txt_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, UserActivity.class));
			}
		});
		txt_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, FindPasswordActivity.class));
			}
		});
		txt_feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, FeedBackActivity.class));
			}
		});
		txt_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 手动检查：已是最新版本时也提示
				updateManager.isUpdate("manual");
			}
		});
		txt_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountKeep.clearAccount(SettingActivity.this);
				Toast.makeText(SettingActivity.this, R.string.mz_setting_logout_done, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
