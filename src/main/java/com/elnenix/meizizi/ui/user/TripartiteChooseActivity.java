/*
 * Lets a user who signed in through a third party choose between binding to an existing account
 * and registering a new one. Both buttons forward the OpenID and OpenIDType received in the
 * Intent, plus a nickname read from stored QQ or Weibo data. Each then finishes this screen, so
 * going back from the next screen does not return here.
 */
package com.elnenix.meizizi.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.TencentKeeper;
import com.elnenix.meizizi.keep.WeiboKeeper;

public class TripartiteChooseActivity extends Activity{
	private Button btn_back;
	private LinearLayout btn1,btn2;
	private String OpenID,OpenIDType;//第三方唯一标识，第三方标识（WEIXIN,WEIBO,QQ）
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tripartite_choose_page);
		initWidgets();
		viewsClick();
	}
	private void initWidgets() {
		Bundle extras = getIntent().getExtras();//获取第三方响应的用户数据
		OpenID=extras.getString("OpenID");
		OpenIDType=extras.getString("OpenIDType");
		btn_back=(Button) findViewById(R.id.tripartite_choose_page_return);
		btn1=(LinearLayout) findViewById(R.id.tripartite_choose_page_btn1);
		btn2=(LinearLayout) findViewById(R.id.tripartite_choose_page_btn2);
	}
	private void viewsClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TripartiteChooseActivity.this,TripartiteBindActivity.class);
				intent.putExtra("OpenID", OpenID);
				intent.putExtra("OpenIDType", OpenIDType);
				// Only QQ and WEIBO add NcikName; any other type, such as WEIXIN, sends none.
				// OpenIDType must be non-null for equals to be called.
				if(OpenIDType.equals("QQ"))
				{
					intent.putExtra("NcikName", TencentKeeper.readTencentUserInfo(getApplicationContext()).getNickname());
				}
				else if(OpenIDType.equals("WEIBO"))
				{
					intent.putExtra("NcikName", WeiboKeeper.readWeiboNickName(getApplicationContext()));
				}
				startActivity(intent);
				// Finishing after startActivity removes this screen from the back stack once the
				// bind screen opens.
				finish();
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same extras and nickname rules as the bind route, but the target is
				// TripartiteRegisterActivity.
				Intent intent=new Intent(TripartiteChooseActivity.this,TripartiteRegisterActivity.class);
				intent.putExtra("OpenID", OpenID);
				intent.putExtra("OpenIDType", OpenIDType);
				if(OpenIDType.equals("QQ"))
				{
					intent.putExtra("NcikName", TencentKeeper.readTencentUserInfo(getApplicationContext()).getNickname());

				}
				else if(OpenIDType.equals("WEIBO"))
				{
					intent.putExtra("NcikName", WeiboKeeper.readWeiboNickName(getApplicationContext()));
				}
				startActivity(intent);
				finish();
			}
		});
	}

}
