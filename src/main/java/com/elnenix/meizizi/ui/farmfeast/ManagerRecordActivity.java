/*
 * Lets the user enter a new warden record, or update or delete an existing one, depending on the
 * integer "type" extra: 0 means a new record, and any other value edits the ManageInfo passed as
 * the "info" extra. initViews fills the form, and the village comes from a SelectDTVPopupWindow
 * callback. The confirm button checks the fields and then asks for confirmation before calling
 * save or edit, while the delete button goes through its own dialog to delete. Each request runs
 * on a new thread that posts the form with HttpUtils, stores the parsed reply in resultInfo and
 * sends mHandler a message code. The handler dismisses the progress dialog, shows the server
 * message and, on success, returns RESULT_OK and finishes.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.MDialog;
import com.elnenix.meizizi.common.utils.EncryptionUtils;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.dialog.SelectDTVPopupWindow;
import com.elnenix.meizizi.ui.farmfeast.entity.ManageInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.ui.farmfeast.entity.ResultInfo;

import java.util.HashMap;

public class ManagerRecordActivity extends Activity {

	private String save_url = "http://api.service.example/API/V1/Wardens/Save";
	private String edit_url = "http://api.service.example/API/V1/Wardens/Update";
	private String delete_url = "http://api.service.example/API/V1/Wardens/Delete";
	/**
	 * Set from info in edit mode or by the village popup callback; confirm refuses to submit while
	 * it is null or empty.
	 */
	private String VillageID;
	private TextView txt_title;
	private TextView txt_townname;
	private Button btn_return;
	private Button btn_confirm;
	private Button btn_delete;

	private RadioButton radio_male;
	private RadioButton radio_female;
	private EditText edit_name;
	private EditText edit_phone;
	private EditText edit_password;
	private EditText edit_unitDuty;

	/**
	 * Written by a worker thread just before it sends its message code, and read by mHandler only
	 * when that code arrives.
	 */
	private ResultInfo resultInfo;
	/**
	 * 0 selects new-record mode; the value is also handed to the village popup.
	 */
	private int type;
	private ManageInfo info;
	/**
	 * Its md5 fills the password field in edit mode, and edit() compares against that same md5 to
	 * tell whether the user changed the password.
	 */
	private String testPassword = "我是密码君";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_recordmanager);
		initViews();
		bindListeners();
	}

	private void initViews() {
		// getExtras() is dereferenced directly, so the launching intent must carry extras with the
		// mode.
		type = getIntent().getExtras().getInt("type");
		txt_title = (TextView) findViewById(R.id.record_page_title);
		btn_delete = (Button) findViewById(R.id.record_page_delete);
		if (type == 0) {
			txt_title.setText("协管员录入");
			btn_delete.setVisibility(View.GONE);
		} else {
			txt_title.setText("协管员更新");
			btn_delete.setVisibility(View.VISIBLE);
		}
		btn_return = (Button) findViewById(R.id.record_page_return);
		btn_confirm = (Button) findViewById(R.id.record_page_confirm);
		edit_name = (EditText) findViewById(R.id.record_page_name);
		edit_phone = (EditText) findViewById(R.id.record_page_phone);
		edit_password = (EditText) findViewById(R.id.record_page_password);
		edit_unitDuty = (EditText) findViewById(R.id.record_page_unitDuty);
		radio_male = (RadioButton) findViewById(R.id.record_page_male);
		radio_female = (RadioButton) findViewById(R.id.record_page_female);
		txt_townname = (TextView) findViewById(R.id.record_page_townname);

		if (this.type == 0) {
			radio_male.setChecked(true);
		} else {
			// info is only assigned here, so edit() and delete() depend on the screen having been
			// opened in edit mode.
			info = (ManageInfo) getIntent().getExtras().getSerializable("info");
			edit_name.setText(info.getName());
			edit_phone.setText(info.getPhone());
			// placeholder shown instead of the real password
			edit_password.setText(EncryptionUtils.md5(testPassword, false));
			VillageID = info.getVillageID();
			txt_townname.setText(info.getVillage());
			// Any sex value other than "女" checks the male button, so the form always starts with
			// one button checked.
			if (info.getSex().equals("女")) {
				radio_female.setChecked(true);
			} else {
				radio_male.setChecked(true);
			}
			edit_unitDuty.setText(info.getUnitDuty());
		}

	}

	private void bindListeners() {
		btn_return.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// The callback replaces VillageID and the displayed name together, so the ID sent to the
		// server matches the name the user sees.
		txt_townname.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SelectDTVPopupWindow atpw = new SelectDTVPopupWindow(
						ManagerRecordActivity.this, type,
						new SelectDTVPopupWindow.OnCallback() {
							@Override
							public void onVillageClick(String VillageID, String VillageName) {
								ManagerRecordActivity.this.VillageID = VillageID;
								txt_townname.setText(VillageName);
							}
						});
				atpw.showAtLocation(txt_townname, Gravity.CENTER, 0, 0);
			}

		});

		btn_confirm.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order and stop at the first failure, so only one toast appears;
				// values are trimmed, so whitespace-only input counts as empty. In edit mode the
				// prefilled placeholder lets the password check pass.
				if (edit_name.getText().toString().trim().length() == 0) {
					Toast.makeText(ManagerRecordActivity.this, "姓名不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (edit_phone.getText().toString().trim().length() == 0) {
					Toast.makeText(ManagerRecordActivity.this, "手机号不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (edit_password.getText().toString().trim().length() == 0) {
					Toast.makeText(ManagerRecordActivity.this, "密码不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (TextUtils.isEmpty(VillageID)) {
					Toast.makeText(ManagerRecordActivity.this, "请选择村镇",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (!radio_female.isChecked()&& !radio_male.isChecked()) {
					Toast.makeText(ManagerRecordActivity.this, "性别不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (edit_unitDuty.getText().toString().trim().length() == 0) {
					Toast.makeText(ManagerRecordActivity.this, "职务不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}

				ConfirmDialog();
			}

		});

		btn_delete.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConfirmDialog2();
			}
		});
	}

	/**
	 * Posts a new record; the trimmed phone text is sent both as UserName and as Phone, and Sex is
	 * "男" whenever the male button is checked, otherwise "女".
	 */
	private void save() {

		// The dialog opened here is closed by MDialog.dismissDialog in every mHandler branch that
		// a worker can trigger.
		MDialog.createDialog(this);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Token", ManageAccountKeeper
						.readToken(ManagerRecordActivity.this));
				map.put("UserName", edit_phone.getText().toString().trim());
				map.put("Password", edit_password.getText().toString().trim());
				map.put("Name", edit_name.getText().toString().trim());
				map.put("Phone", edit_phone.getText().toString().trim());
				map.put("VillageID", VillageID);
				map.put("Sex", radio_male.isChecked()?"男":"女");
				map.put("UnitDuty", edit_unitDuty.getText().toString().trim());
				String contents = HttpUtils.post(map, save_url);

				// HttpUtils.post signals failure with the literal string "error", which becomes
				// code -1; any other reply is parsed as a ResultInfo.
				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					resultInfo = ParseFarmfeast.pResultInfo(contents);
					mHandler.sendEmptyMessage(2);
				}
			}
		});
		thread.start();
	}

	/**
	 * Same request shape as save(), but addressed by the record's ID, with no UserName and a
	 * possibly empty Password.
	 */
	private void edit() {

		MDialog.createDialog(this);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Token", ManageAccountKeeper
						.readToken(ManagerRecordActivity.this));
				// ID comes from info, so this only works in edit mode, the only mode in which the
				// confirm dialog calls edit().
				map.put("ID", info.getID());
				String password = edit_password.getText().toString().trim();
				// the untouched placeholder is sent as an empty password
				if(password.equals(EncryptionUtils.md5(testPassword, false))){
					password = "";
				}
				map.put("Password",password);
				map.put("Name", edit_name.getText().toString().trim());
				map.put("Phone", edit_phone.getText().toString().trim());
				map.put("VillageID", VillageID);
				map.put("Sex", radio_male.isChecked()?"男":"女");
				map.put("UnitDuty", edit_unitDuty.getText().toString().trim());
				String contents = HttpUtils.post(map, edit_url);

				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					resultInfo = ParseFarmfeast.pResultInfo(contents);
					mHandler.sendEmptyMessage(3);
				}
			}
		});
		thread.start();
	}

	/**
	 * Sends only the token and ID; reachable only through the delete button, which is visible only
	 * when type is not 0.
	 */
	private void delete() {

		MDialog.createDialog(this);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Token", ManageAccountKeeper
						.readToken(ManagerRecordActivity.this));
				map.put("ID", info.getID());
				String contents = HttpUtils.post(map, delete_url);

				if (contents.equals("error")) {
					mHandler.sendEmptyMessage(-1);
				} else {
					resultInfo = ParseFarmfeast.pResultInfo(contents);
					mHandler.sendEmptyMessage(4);
				}
			}
		});
		thread.start();
	}

	/**
	 * Created during activity construction, so it runs on the main thread. Codes: -1 for network
	 * failure, 2 for save, 3 for edit and 4 for delete; the three result branches behave the same.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				MDialog.dismissDialog();
				Toast.makeText(ManagerRecordActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				MDialog.dismissDialog();
				// Only the exact string "true" counts as success; anything else shows the server
				// message and leaves the form open for another try.
				if (resultInfo.getResult().equals("true")) {
					Toast.makeText(ManagerRecordActivity.this,
							resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
					// Tells the launching activity the record changed before this screen closes.
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(ManagerRecordActivity.this,
							resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}

			} else if (msg.what == 3) {
				MDialog.dismissDialog();
				if (resultInfo.getResult().equals("true")) {
					Toast.makeText(ManagerRecordActivity.this,
							resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(ManagerRecordActivity.this,
							resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 4) {
				MDialog.dismissDialog();
				if (resultInfo.getResult().equals("true")) {
					Toast.makeText(ManagerRecordActivity.this,
							resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(ManagerRecordActivity.this,
							resultInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

		}
	};

	/**
	 * The positive button picks save() when type is 0 and edit() otherwise; cancelling only
	 * dismisses, so nothing is sent.
	 */
	private void ConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认提交数据么？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				if (type == 0) {

                    save();
				}else{
                    edit();
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Delete runs only after this explicit confirmation; cancelling leaves the record untouched.
	 */
	private void ConfirmDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除协管员么？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				delete();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
