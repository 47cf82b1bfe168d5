/*
 * Shows one guidance record passed in the intent under "info", with no network call. The record's
 * fields fill the text views, and two images load from the record's table URL and menu URL.
 * Tapping either image opens ImageScanActivity with a one-item list holding that image's URL. The
 * extras line appears only when the extras parse to a usable "Remark" entry. Up to seven extra
 * image URLs are gathered into a grid, which is hidden when none are present.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.imagescan.ImageScanActivity;
import com.elnenix.meizizi.ui.farmfeast.adapter.ImgsAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.ExtrasInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class GuideDetailActivity extends Activity{
	
	/**
	 * Record from the intent extras. initViews sets it, and the click listeners and initData read
	 * it.
	 */
	GuideInfo info;
	
	Button btn_back;
	TextView datetime;//指导时间
	TextView manager;//指导管理人员
	TextView ownername;//举办者
	TextView ownerphone;//举办者电话
	TextView owneraddress;//举办地点
	TextView chefname;//承办者
	TextView chefphone;//承办者电话
	TextView result;//结果
	TextView extras;
	ImageView xysImg;
	ImageView cpImg;//菜谱
	LinearLayout otherimgsLayout;
	NoScrollGridView otherimgsGridview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_guidedetail);
		initViews();
		bindListeners();
		initData();
	}
	
	private void initViews(){
		// If the intent has no extras, getExtras() returns null and this line throws.
		info = (GuideInfo) getIntent().getExtras().getSerializable("info");
		btn_back=(Button)findViewById(R.id.guidedetail2_btn_back);
		datetime=(TextView)findViewById(R.id.guide_item_datetime);
		manager=(TextView)findViewById(R.id.guide_item_manager);
		ownername=(TextView)findViewById(R.id.guide_item_ownername);
		ownerphone=(TextView)findViewById(R.id.guide_item_ownerphone);
		owneraddress=(TextView)findViewById(R.id.guide_item_owneraddress);
		chefname=(TextView)findViewById(R.id.guide_item_chefname);
		chefphone=(TextView)findViewById(R.id.guide_item_chefphone);
		result=(TextView)findViewById(R.id.guide_item_result);
		extras=(TextView)findViewById(R.id.guide_item_extras);
		xysImg=(ImageView)findViewById(R.id.guide_item_xysimg);
		cpImg=(ImageView)findViewById(R.id.guide_item_cpimg);
		otherimgsLayout = (LinearLayout)findViewById(R.id.guide_item_otherimgs_layout);
		otherimgsGridview = (NoScrollGridView)findViewById(R.id.guide_item_otherimgs_gridview);
	}
	
	private void bindListeners(){
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuideDetailActivity.this.finish();
			}
		});
		// Opens the viewer on a one-element list at position 0, holding the table image URL that
		// initData also loads into this view.
		xysImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ArrayList<String> list = new ArrayList<String>();
				list.add(info.getTableUrl());
				Intent intent = new Intent(GuideDetailActivity.this, ImageScanActivity.class);
				intent.putExtra("list", list);
				intent.putExtra("position", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		// Same as the table image, but with the menu image URL.
		cpImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ArrayList<String> list = new ArrayList<String>();
				list.add(info.getMenuUrl());
				Intent intent = new Intent(GuideDetailActivity.this, ImageScanActivity.class);
				intent.putExtra("list", list);
				intent.putExtra("position", 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}
	
	private void initData(){
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Values are concatenated straight into the markup, so a null field shows as the text
		// "null".
		datetime.setText(Html.fromHtml("<font color=#000000>"+"指导时间："+"</font>"+ "<font color=#646464>"+ info.getCreateTime() +"</font>"));
		// The admin's name is preferred here and the warden's is the fallback, which is the
		// reverse order from the filing detail screen.
		manager.setText(Html.fromHtml("<font color=#000000>"+"指导人员："+"</font>"+ "<font color=#646464>"+ ((info.getAdmin()==null)?info.getWardens():info.getAdmin()) +"</font>"));
		ownername.setText(Html.fromHtml("<font color=#000000>"+"举办者："+"</font>"+ "<font color=#646464>"+ info.getHost() +"</font>"));
		ownerphone.setText(Html.fromHtml("<font color=#000000>"+"举办者电话："+"</font>"+ "<font color=#646464>"+ info.getHostPhone() +"</font>"));
		owneraddress.setText(Html.fromHtml("<font color=#000000>"+"举办地点："+"</font>"+ "<font color=#646464>"+ info.getAddress() +"</font>"));
		chefname.setText(Html.fromHtml("<font color=#000000>"+"承办者："+"</font>"+ "<font color=#646464>"+ info.getChef() +"</font>"));
		chefphone.setText(Html.fromHtml("<font color=#000000>"+"承办者电话："+"</font>"+ "<font color=#646464>"+ info.getChefPhone() +"</font>"));
		result.setText(Html.fromHtml("<font color=#000000>"+"结果："+"</font>"+ "<font color=#646464>"+ info.getContent() +"</font>"));
		// The same URLs are passed to ImageScanActivity when the images are tapped.
		imageLoader.displayImage(info.getTableUrl(), xysImg);
		imageLoader.displayImage(info.getMenuUrl(), cpImg);
		String extrasStr = info.getExtras();
		
		// The extras view ends up visible only if the string is non-empty, parses to at least one
		// entry, and holds a qualifying Remark. Every other path sets it to GONE.
		if(!TextUtils.isEmpty(extrasStr)){
			List<ExtrasInfo> extrasList = ParseFarmfeast.pExtrasList(extrasStr);
			// A null parse result counts as zero entries.
			int size = (extrasList==null)?0:extrasList.size();
			if(size > 0){
				// This visibility is provisional, because the Remark check below sets it again
				// either way.
				extras.setVisibility(View.VISIBLE);
				boolean isHas = false;
				String content = null;
				// only a non-empty "Remark" entry is shown
				for(int i=0;i<extrasList.size();i++){
					boolean isRemark = extrasList.get(i).getName().equals("Remark");
					if(!TextUtils.isEmpty(extrasList.get(i).getValue())&isRemark && !extrasList.get(i).getValue().equals("null")){
						isHas = true;
						content = extrasList.get(i).getValue();
					}
				}
				
				if(isHas){
					extras.setVisibility(View.VISIBLE);
					extras.setText(Html.fromHtml("<font color=#000000>"+"其他事项："+"</font>"+ "<font color=#646464>"+ content +"</font>"));
				}else{
					extras.setVisibility(View.GONE);
				}
			}else{
				extras.setVisibility(View.GONE);
			}
		}else{
			extras.setVisibility(View.GONE);
		}
		
		// URLs are added in order 1 to 7, and null or empty ones are skipped. For example, if only
		// url2 and url5 are set, the list is [url2, url5].
		ArrayList<String> imgList = new ArrayList<String>();
		
		String url1 = info.getImgUrl1();
		String url2 = info.getImgUrl2();
		String url3 = info.getImgUrl3();
		String url4 = info.getImgUrl4();
		String url5 = info.getImgUrl5();
		String url6 = info.getImgUrl6();
		String url7 = info.getImgUrl7();
		
		if(!TextUtils.isEmpty(url1)){
			imgList.add(url1);
		}
		if(!TextUtils.isEmpty(url2)){
			imgList.add(url2);
		}
		if(!TextUtils.isEmpty(url3)){
			imgList.add(url3);
		}
		if(!TextUtils.isEmpty(url4)){
			imgList.add(url4);
		}
		if(!TextUtils.isEmpty(url5)){
			imgList.add(url5);
		}
		if(!TextUtils.isEmpty(url6)){
			imgList.add(url6);
		}
		if(!TextUtils.isEmpty(url7)){
			imgList.add(url7);
		}
		// With no URLs the whole image section is hidden, and no adapter is created.
		if(imgList.size() == 0){
			otherimgsLayout.setVisibility(View.GONE);
		}else{
			otherimgsLayout.setVisibility(View.VISIBLE);
			ImgsAdapter adapter = new ImgsAdapter(this);
			adapter.setList(imgList);
			otherimgsGridview.setAdapter(adapter);
		}
	}
	
}
