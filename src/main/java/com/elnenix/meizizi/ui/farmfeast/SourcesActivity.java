/*
 * Records which kinds of food material are used and where each came from, then returns this to the
 * caller. Six checkbox and field pairs exist, and each field is prefilled with the "address"
 * extra. A field is shown while its box is checked, and hidden and emptied when the box is
 * unchecked. On submit, a checked box with a blank field stops with a toast. Otherwise gJSON turns
 * the checked kinds and their sources into two JSON strings and gDescription into lines of text,
 * and all three go back as extras with RESULT_OK.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 材料来源页面
 */
public class SourcesActivity extends Activity{
	
	private CheckBox check1,check2,check3,check4,check5,check6;
	private EditText edit1,edit2,edit3,edit4,edit5,edit6;
	private Button btn_submit;
	private Context mContext;
	private String address;//买东西地址
	/**
	 * list1 and list2 run in parallel: the entry at index i of list2 is the source of the material
	 * at index i of list1.
	 */
	private ArrayList<String> list1 = new ArrayList<String>();//存放材料名
	private ArrayList<String> list2 = new ArrayList<String>();//存放材料来源
	/**
	 * Set only by gJSON and read by the submit handler after that call.
	 */
	private String MaterialType,SourceFeed;//传递的参数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sources_page);
		initViews();
		bindListeners();
	}
	private void initViews(){
		mContext = this;
		address = getIntent().getExtras().getString("address");
		check1 = (CheckBox) findViewById(R.id.sources_page_check1);
		check2 = (CheckBox) findViewById(R.id.sources_page_check2);
		check3 = (CheckBox) findViewById(R.id.sources_page_check3);
		check4 = (CheckBox) findViewById(R.id.sources_page_check4);
		check5 = (CheckBox) findViewById(R.id.sources_page_check5);
		check6 = (CheckBox) findViewById(R.id.sources_page_check6);
		edit1 = (EditText) findViewById(R.id.sources_page_edit1);
		edit2 = (EditText) findViewById(R.id.sources_page_edit2);
		edit3 = (EditText) findViewById(R.id.sources_page_edit3);
		edit4 = (EditText) findViewById(R.id.sources_page_edit4);
		edit5 = (EditText) findViewById(R.id.sources_page_edit5);
		edit6 = (EditText) findViewById(R.id.sources_page_edit6);
		// Every field starts with the same address, so a checked material defaults to it as its
		// source.
		edit1.setText(address);
		edit2.setText(address);
		edit3.setText(address);
		edit4.setText(address);
		edit5.setText(address);
		edit6.setText(address);
		btn_submit = (Button) findViewById(R.id.sources_page_btn_submit);
	}
	private void bindListeners(){
		check1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(check1.isChecked()){
					edit1.setVisibility(View.VISIBLE);
				}else{
					edit1.setVisibility(View.GONE);
					// Emptying the field means that if the box is checked again, the field starts
					// blank rather than holding the address.
					edit1.setText("");
				}
			}
		});
		check2.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(check2.isChecked()){
					edit2.setVisibility(View.VISIBLE);
				}else{
					edit2.setVisibility(View.GONE);
					edit2.setText("");
				}
			}
		});
		check3.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(check3.isChecked()){
					edit3.setVisibility(View.VISIBLE);
				}else{
					edit3.setVisibility(View.GONE);
					edit3.setText("");
				}
			}
		});
		check4.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(check4.isChecked()){
					edit4.setVisibility(View.VISIBLE);
				}else{
					edit4.setVisibility(View.GONE);
					edit4.setText("");
				}
			}
		});
		check5.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(check5.isChecked()){
					edit5.setVisibility(View.VISIBLE);
				}else{
					edit5.setVisibility(View.GONE);
					edit5.setText("");
				}
			}
		});
		check6.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(check6.isChecked()){
					edit6.setVisibility(View.VISIBLE);
				}else{
					edit6.setVisibility(View.GONE);
					edit6.setText("");
				}
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The checks run in order from box 1 to box 6, so only the first checked box with
				// a blank field is reported. The messages say that the meat, vegetable, aquatic,
				// soy product, additive or other source cannot be empty. The single & evaluates
				// both sides, which gives the same result here as &&.
				if((check1.isChecked() == true) & (edit1.getText().toString().trim().length() == 0)){
					Toast.makeText(mContext, "肉类来源不能为空", Toast.LENGTH_SHORT).show();
				}else if((check2.isChecked() == true) & (edit2.getText().toString().trim().length() == 0)){
					Toast.makeText(mContext, "蔬菜来源不能为空", Toast.LENGTH_SHORT).show();
				}else if((check3.isChecked() == true) & (edit3.getText().toString().trim().length() == 0)){
					Toast.makeText(mContext, "水产来源不能为空", Toast.LENGTH_SHORT).show();
				}else if((check4.isChecked() == true) & (edit4.getText().toString().trim().length() == 0)){
					Toast.makeText(mContext, "豆制品来源不能为空", Toast.LENGTH_SHORT).show();
				}else if((check5.isChecked() == true) & (edit5.getText().toString().trim().length() == 0)){
					Toast.makeText(mContext, "添加剂来源不能为空", Toast.LENGTH_SHORT).show();
				}else if((check6.isChecked() == true) & (edit6.getText().toString().trim().length() == 0)){
					Toast.makeText(mContext, "其他来源不能为空", Toast.LENGTH_SHORT).show();
				}else{
					// gJSON appends to list1 and list2 and sets MaterialType and SourceFeed, which
					// are read just below.
					gJSON();
					// The text "[]" is taken to mean no box was checked, and a toast asks for at
					// least one material.
					if(MaterialType.trim().equals("[]")){
						Toast.makeText(mContext, "请至少选择一种材料", Toast.LENGTH_SHORT).show();
					}else{
						//将数据传递出去
						Intent intent = new Intent();
						intent.putExtra("MaterialType", MaterialType);
						intent.putExtra("SourceFeed", SourceFeed);
						// gDescription reads the lists that gJSON has just filled, so it has to
						// come after that call.
						intent.putExtra("Description", gDescription());
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
		});
	}
	
	/**
	 * 获得材料来源字符串
	 */
	private void gJSON(){
		// Materials are added in a fixed box order; checking only boxes 2 and 5 gives list1 [蔬菜,
		// 添加剂], with list2 holding the trimmed text of edit2 and edit5.
		if(check1.isChecked()){
			list1.add("肉类");
			list2.add(edit1.getText().toString().trim());
		}
		if(check2.isChecked()){
			list1.add("蔬菜");
			list2.add(edit2.getText().toString().trim());
		}
		if(check3.isChecked()){
			list1.add("水产");
			list2.add(edit3.getText().toString().trim());
		}
		if(check4.isChecked()){
			list1.add("豆制品");
			list2.add(edit4.getText().toString().trim());
		}
		if(check5.isChecked()){
			list1.add("添加剂");
			list2.add(edit5.getText().toString().trim());
		}
		if(check6.isChecked()){
			list1.add("其他");
			list2.add(edit6.getText().toString().trim());
		}
		MaterialType = JsonUtils.toString(list1);
		SourceFeed = JsonUtils.toString(list2);
	}
	
	/**
	 * 获得材料来源详细描述
	 */
	private String gDescription(){
		// Each entry is written as "name来源:source", with a newline between entries but none after
		// the last one. For list1 [肉类, 蔬菜] and list2 [A, B] the result is "肉类来源:A\n蔬菜来源:B", and
		// empty lists give "".
		String d = "";
		for(int i=0;i<list1.size();i++){
			if(i==list1.size()-1){
				d = d + list1.get(i)+ "来源:"+list2.get(i);
			}else{
				d = d + list1.get(i)+ "来源:"+list2.get(i)+"\n";
			}
		}
		return d;
	}

}
