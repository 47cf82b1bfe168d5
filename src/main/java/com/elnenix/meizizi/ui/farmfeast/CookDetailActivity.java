/*
 * Displays one cook's details, passed in as a serializable CookInfo under the "info" extra.
 * onCreate finds the views and reads that object, wires the back button, then fills each label
 * with a black caption and a grey value through Html.fromHtml. The health-check date is shown in
 * red instead when expire() judges it out of date. The avatar is loaded through the shared
 * ImageLoader.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 厨师详细信息页面
 */
public class CookDetailActivity extends Activity {

	private Button btn_back;// 返回按钮

	private TextView txt_name;// 名字
	private TextView txt_phone;// 电话
	private TextView txt_address;// 地址
	private TextView txt_healthNum;// 体检
	private TextView txt_count;// 举办次数
	private TextView txt_town;// 所属区

	private ImageView img_avatar;//头像
	
	private CookInfo cookInfo;// 参数类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_cook_detail);

		initViews();
		bindListeners();
		initData();
	}

	/**
	 * 初始化组建
	 */
	private void initViews() {
		// Must run before initData, which dereferences cookInfo for every field.
		cookInfo = (CookInfo)getIntent().getExtras().getSerializable("info");
		
		btn_back = (Button) findViewById(R.id.cookdetail_page_return);
		
		txt_name = (TextView) findViewById(R.id.cookdetail_page_name);
		txt_phone = (TextView) findViewById(R.id.cookdetail_page_phone);
		txt_address = (TextView) findViewById(R.id.cookdetail_page_address);
		txt_healthNum = (TextView) findViewById(R.id.cookdetail_page_healthNum);
		txt_count = (TextView) findViewById(R.id.cookdetail_page_count);
		txt_town = (TextView) findViewById(R.id.cookdetail_page_town);
		
		img_avatar = (ImageView)findViewById(R.id.cookdetail_page_avatar);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
     * 初始化数据
     */
    private void initData(){
    	txt_name.setText(Html.fromHtml("<font color=#000000>姓名："+"</font><font color=#646464>"+cookInfo.getName()+"</font>"));
    	txt_phone.setText(Html.fromHtml("<font color=#000000>电话："+"</font><font color=#646464>"+cookInfo.getPhone()+"</font>"));
    	txt_address.setText(Html.fromHtml("<font color=#000000>详细地址："+"</font><font color=#646464>"+cookInfo.getAddress()+"</font>"));
    	// The two branches differ only in the value color: red marks an expired or unreadable
    	// check date.
    	if(expire()){
    		txt_healthNum.setText(Html.fromHtml("<font color=#000000>体检日期："+"</font><font color=#ff0000>"+cookInfo.getHealthNum()+"</font>"));
    	}else{
    		txt_healthNum.setText(Html.fromHtml("<font color=#000000>体检日期："+"</font><font color=#646464>"+cookInfo.getHealthNum()+"</font>"));
    	}
    	txt_count.setText(Html.fromHtml("<font color=#000000>举办次数："+"</font><font color=#646464>"+cookInfo.getCount()+"</font>"));
    	txt_town.setText(Html.fromHtml("<font color=#000000>所属区域："+"</font><font color=#646464>"+cookInfo.getVillage()+"</font>"));
    	
		// 加载图片
		ImageLoader.getInstance().displayImage("http://api.farmfeast.example" + cookInfo.getPhoto(), img_avatar);
    }
    
    // 体检日期无法解析或已超过11个月时视为过期
  	private boolean expire(){
  		Calendar c = Calendar.getInstance();
  		// The cutoff is now minus eleven months. A check date ten months back is after it and
  		// counts as current, while one twelve months back, or one exactly at the cutoff, fails
  		// date.after and counts as expired.
  		c.add(Calendar.MONTH, -11);
  		Date d = c.getTime();

  		Date date = ConverToDate(cookInfo.getHealthNum());
  		if (date == null) {
  			return true;
  		} else {
  			if (date.after(d)) {
  				return false;
  			} else {
  				return true;
  			}
  		}
  	}
  	
  	// 把string转换为date
    private Date ConverToDate(String strDate) {
    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    	Date date = null;
    	try {
    		// When the text does not start with a yyyy-MM-dd date, the exception is caught and
    		// null is returned, which expire() treats as expired.
    		date = df.parse(strDate);
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	return date;
    }
  	
}
