/*
 * Lets the user create, update or delete a cook record, chosen by the integer extra "type", where
 * 0 means create and 1 means update from a CookInfo extra. The village list is fetched on a worker
 * thread and delivered to mHandler, which opens a picker that fills VillageID. A photo comes from
 * the camera or gallery, then goes through a crop step whose result sets uploadAvatar. Submitting
 * validates the form, asks for confirmation, then posts to the save or update endpoint. Delete
 * posts the record ID. Server replies reach uploadHandler, which on success returns RESULT_OK and
 * closes the screen.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.ImageUtils;
import com.elnenix.meizizi.common.utils.UploadHandler;
import com.elnenix.meizizi.entity.Constant;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.dialog.AreaTownPopupwindow;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.AreaItem;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.ui.farmfeast.entity.ResultInfo;
import com.elnenix.meizizi.view.NumberLetterEditText;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description 厨师录入界面
 * 
 */
public class CookRecordActivity extends Activity {
	
	private Button btn_return;
	private Button btn_confirm;
	private Button btn_delete;
	private ImageView img_avatar;
	private EditText edit_name;
	private EditText edit_phone;
	private TextView txt_healthdate;
	private TextView txt_townname;
	private EditText edit_address;
	private NumberLetterEditText edit_blicense;
	private TextView txt_title;
	
	private LoadingDialog loadingDialog;
	/**
	 * Written by the area worker thread and read by mHandler on the main thread only after the
	 * message it sends, so the parsed value is in place before use.
	 */
	private AreaItem areaItem;
	//更新界面传递
	private CookInfo info; 
	private ResultInfo resultInfo;
	/**
	 * 0 selects create mode; any other value shows the update title and the delete button.
	 */
	private int type;
	private String save_url = "http://api.app.example/API/V1/Chef/Save";
	private String edit_url = "http://api.app.example/API/V1/Chef/Update";
	private String delete_url = "http://api.app.example/API/V1/Chef/Delete";
	private String area_url = "http://api.app.example/API/V3/Village/DistrictList";
	/**
	 * Set from the existing record in update mode or by the village picker; submit is refused
	 * while it is empty.
	 */
	private String VillageID;
	/**
	 * Stays null until a crop finishes; create mode requires it, while update mode uploads it only
	 * when it has been set.
	 */
	private File uploadAvatar;
	private List<AreaInfo> areaList = new ArrayList<AreaInfo>();
	/**
	 * Fixed camera output file; each capture overwrites the previous one.
	 */
	private File captureFile = null;// 拍照路径
	private Uri take_uri;
	private Uri pick_uri;
	private final int REQUEST_CODE_TAKE_PIC = 100;
	private final int REQUEST_CODE_PICK_PIC = 101;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_recordcook);
		
		initViews();
		bindListeners();
	}
	
	private void initViews() {
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		// getExtras() must be non-null, so callers always have to pass the type extra.
		type = getIntent().getExtras().getInt("type");
		
		txt_title = (TextView) findViewById(R.id.record_page_title);
		btn_delete = (Button) findViewById(R.id.record_page_delete);
		if (type == 0) {
			txt_title.setText("厨师录入");
			btn_delete.setVisibility(View.GONE);
		} else {
			txt_title.setText("厨师更新");
			btn_delete.setVisibility(View.VISIBLE);
		}
		
		btn_return = (Button) findViewById(R.id.record_page_return);
		btn_confirm = (Button) findViewById(R.id.record_page_confirm);
		img_avatar = (ImageView) findViewById(R.id.record_page_avatar);
		edit_name = (EditText) findViewById(R.id.record_page_name);
		edit_phone = (EditText) findViewById(R.id.record_page_phone);
		edit_address = (EditText) findViewById(R.id.record_page_address);
		txt_townname = (TextView) findViewById(R.id.record_page_townname);
		txt_healthdate = (TextView) findViewById(R.id.record_page_healthdate);
		edit_blicense = (NumberLetterEditText) findViewById(R.id.record_page_blicense);
		
		if (type == 0) { //录入
			// Seeds today's date as yyyy-MM-dd so the date picker click handler can split it into
			// year, month and day instead of parsing an empty label.
			txt_healthdate.setText(getCurrentDate());
		} else if (type == 1) { //更新
			info = (CookInfo) getIntent().getExtras().getSerializable("info");
			
			edit_name.setText(info.getName());
			edit_phone.setText(info.getPhone());
			edit_address.setText(info.getAddress());
			txt_healthdate.setText(info.getHealthNum());
			VillageID = info.getVillageID();
			txt_townname.setText(info.getVillage());
			edit_blicense.setText(info.getBusinessLicense());
			// The stored photo path is relative, so the host is prefixed before the image loader
			// fetches it.
			ImageLoader.getInstance().displayImage("http://api.app.example" + info.getPhoto(), img_avatar);
		}
		
	}
	
	private void bindListeners() {
		btn_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		//删除
		btn_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConfirmDialog2();
			}
		});
		//村镇
		txt_townname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getAreaInfo();
			}
		});
		//上传照片
		img_avatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showPicDialog();
			}
		});
		//体检日期
		txt_healthdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new DatePickerDialog(CookRecordActivity.this, new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based, hence +1; the text is not zero-padded
						// (month 3 shows as "3"), which ConverToDate still parses because the
						// fields are separated by dashes.
						txt_healthdate.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
					}
				}, 
				Integer.parseInt(Constant.splitDate(txt_healthdate)[0]),
				Integer.parseInt(Constant.splitDate(txt_healthdate)[1])-1, 
				Integer.parseInt(Constant.splitDate(txt_healthdate)[2])).show();
			}
		});
		//提交
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks run in order and the first failure shows its toast and stops; the
				// business license is never checked, so it may be sent empty.
				if (edit_name.getText().toString().trim().length() == 0) {
					Toast.makeText(CookRecordActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
				} else if (edit_phone.getText().toString().trim().length() == 0) {
					Toast.makeText(CookRecordActivity.this, "电话不能为空", Toast.LENGTH_SHORT).show();
				} else if (edit_address.getText().toString().trim().length() == 0) {
					Toast.makeText(CookRecordActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(VillageID)) {
					Toast.makeText(CookRecordActivity.this, "请选择村镇", Toast.LENGTH_SHORT).show();
				} else if (txt_healthdate.getText().toString().trim().length() == 0) {
					Toast.makeText(CookRecordActivity.this, "体检日期不能为空", Toast.LENGTH_SHORT).show();
				} else if (! isInAYear()) {
					Toast.makeText(CookRecordActivity.this, "体检日期需在一年内", Toast.LENGTH_SHORT).show();
				} else if (type == 0 && uploadAvatar == null) {
					Toast.makeText(CookRecordActivity.this, "照片不能为空", Toast.LENGTH_SHORT).show();
				} else {
					ConfirmDialog();
				}
			}
		});
	}
	
	//获取村镇区域信息
	private void getAreaInfo() {
		loadingDialog.show();
		// The HTTP call is blocking, so it runs off the main thread and reports back only through
		// mHandler messages.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Token", "");
				map.put("Type", "");
				String contents = HttpUtils.post(map, area_url);
				// HttpUtils.post signals failure with the literal string "error"; anything else is
				// parsed as the area list.
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					areaItem = ParseFarmfeast.pAreaItem(contents);
					mHandler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}
	
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Both message codes dismiss the loading dialog shown by getAreaInfo, so it never
			// stays up after a reply.
			if (msg.what == -1) {
				loadingDialog.dismiss();
				Toast.makeText(CookRecordActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else if (msg.what == 1) {
				loadingDialog.dismiss();
				// The server reports success as the string "true"; otherwise its message is shown
				// and no picker opens.
				if (areaItem.getResult().equals("true")) {
					areaList = areaItem.getList();
					AreaTownPopupwindow atpw = new AreaTownPopupwindow(CookRecordActivity.this, areaList, "","nocount","showAtLocation",new AreaTownPopupwindow.OnCallback() {

						@Override
						public void onVillageClick(String VillageID, String VillageName) {
							// The callback parameter has the same name as the field, so the
							// qualified form is needed to store the chosen ID.
							CookRecordActivity.this.VillageID = VillageID;
							txt_townname.setText(VillageName);
						}
						
						@Override
						public void onAllClick() {}
					});
					atpw.showAtLocation(txt_townname, Gravity.CENTER, 0, 0);
				} else {
					Toast.makeText(CookRecordActivity.this, areaItem.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
	//添加照片
	private void showPicDialog() {
		Context dialogContext = new ContextThemeWrapper(this,
				R.style.ShowDialogTheme);
		String[] items = new String[] { "相机拍摄", "图库选择", "取消" };
		ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
				android.R.layout.simple_list_item_1, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("请选取要上传的图片");
		builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 2 ("cancel") matches no case, so choosing it only dismisses the dialog.
				dialog.dismiss();
				switch (which) {
				case 0:
					captureFile = new File(Constant.getUploadPath() + "upload.jpg");
					take_uri = Uri.fromFile(captureFile);
					Intent take_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// With EXTRA_OUTPUT the photo is written to take_uri, which is why the camera
					// result is later read from take_uri and not from the returned intent.
					take_intent.putExtra(MediaStore.EXTRA_OUTPUT, take_uri);
					startActivityForResult(take_intent, REQUEST_CODE_TAKE_PIC);
					break;
				case 1:
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
					startActivityForResult(intent, REQUEST_CODE_PICK_PIC);
					break;
				}
			}
		});

		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so an earlier photo and uploadAvatar stay as
		// they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_TAKE_PIC:
				// Camera and gallery images both go through the same crop step; its result comes
				// back under ImageUtils.REQUEST_CODE_CROP.
				ImageUtils.cut2big(this, take_uri, 1, 1, 100, 100);
				break;
			case REQUEST_CODE_PICK_PIC:
				pick_uri = data.getData();
				ImageUtils.cut2big(this, pick_uri, 1, 1, 100, 100);
				break;
			case ImageUtils.REQUEST_CODE_CROP:
				// The cropped image is read back through ImageUtils, and its file becomes the
				// upload, so uploadAvatar is set only after a completed crop.
				Bitmap bitmap = ImageUtils.decodeUriAsBitmap(this, ImageUtils.getUri(this));
				uploadAvatar = ImageUtils.getFile(this);
				img_avatar.setImageBitmap(bitmap);
				break;
			}
		}
	}
	
	private void ConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认提交数据么？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Same mode test as initViews: 0 creates, any other value updates the existing
				// record.
				if (type == 0) {
					add();
				} else {
					edit();
				}
				
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}
	
	private void ConfirmDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除厨师么？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				delete();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}
	
	//删除厨师
	private void delete() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Token", ManageAccountKeeper.readToken(this));
		// Depends on info, which initViews fills only when type is 1.
		map.put("ID", info.getID());
		HttpUtils.post(delete_url, map, new UploadHandler(this, uploadHandler, 1));
	}
		
	//添加
	private void add() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Token", ManageAccountKeeper.readToken(this));
		map.put("Name", edit_name.getText().toString().trim());
		map.put("Phone", edit_phone.getText().toString().trim());
		map.put("HealthNum", txt_healthdate.getText().toString().trim());
		map.put("Address", edit_address.getText().toString().trim());
		map.put("VillageID", VillageID);
		map.put("BusinessLicense", edit_blicense.getText().toString().trim());
		Map<String, File> file = new HashMap<String, File>();
		file.put("Image", uploadAvatar);
		// Sent as a multipart request with the photo under the "Image" field; the reply goes to
		// uploadHandler.
		HttpUtils.postFile(save_url, map, file, new UploadHandler(this, uploadHandler, 2));
	}
	
	//编辑
	private void edit() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ID", info.getID());
		map.put("Token", ManageAccountKeeper.readToken(this));
		map.put("Name", edit_name.getText().toString().trim());
		map.put("Phone", edit_phone.getText().toString().trim());
		map.put("HealthNum", txt_healthdate.getText().toString().trim());
		map.put("Address", edit_address.getText().toString().trim());
		map.put("VillageID", VillageID);
		map.put("BusinessLicense", edit_blicense.getText().toString().trim());
		// Without a new photo the form fields are posted on their own, with no "Image" part.
		if (uploadAvatar != null) {
			Map<String, File> file = new HashMap<String, File>();
			file.put("Image", uploadAvatar);
			HttpUtils.postFile(edit_url, map, file, new UploadHandler(this, uploadHandler, 3));
		} else {
			HttpUtils.post(edit_url, map, new UploadHandler(this, uploadHandler, 3));
		}
	}
	
	private Handler uploadHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			String content = (String) msg.obj;
			// The strings "error" and "null" both count as a network failure and leave the form
			// open.
			if (content.equals("error") || content.equals("null")) {
				Toast.makeText(CookRecordActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
			} else {
				resultInfo = ParseFarmfeast.pResultInfo(content);
				if (resultInfo.getResult().equals("true")) {
					Toast.makeText(CookRecordActivity.this, resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
					// RESULT_OK tells the caller that a record was saved or deleted; on a
					// server-side failure the screen stays open showing the server's message.
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(CookRecordActivity.this, resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	
	/**
	 * Returns the current moment moved back by the given number of years, keeping the time of day.
	 */
	private Date getYMD(int years){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -years);
		return c.getTime();
	};
	
	private Date ConverToDate(String strDate) { 
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date=null;
        try {
               // SimpleDateFormat yields midnight of the given day; on unparseable text the error
               // is logged and null is returned.
               date = df.parse(strDate);
               
        } catch (ParseException e) {
               e.printStackTrace();
        }
        return date;
   }
	
	private String getCurrentDate() { 
        // Zero-padded yyyy-MM-dd, matching the pattern ConverToDate expects.
        long millis = System.currentTimeMillis();  
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
        Date dt = new Date(millis);
        return sdf.format(dt);
   }
	
	private boolean isInAYear(){
		Date now = ConverToDate(txt_healthdate.getText().toString().trim());
		Date ayearago= getYMD(1);
		// Strict comparison against exactly one year before now: a date exactly one year old
		// parses to midnight, which is earlier than that moment, so it fails, while a date one day
		// newer passes; future dates also pass.
		return now.after(ayearago);
	}
}
