/*
 * Drives one guidance-inspection form: it fetches a checklist over HTTP on a worker thread and
 * shows its groups, child items and extra fields. It then collects owner details, two required
 * photos and up to seven attachments, and posts everything as a multipart upload. Tapping a group
 * row swaps the child list; tapping child items toggles them into listIDs and listContexts, which
 * feed the advice list and the submitted Content text. Photo selection serves three targets: the
 * type field records which one asked, and the photo handler reads it when processing finishes.
 * Submitting runs validation, a confirm dialog, PostData, then the upload handler, which closes
 * the screen on success.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.dialog.LoadingDialog;
import com.elnenix.meizizi.common.utils.HttpUtils;
import com.elnenix.meizizi.common.utils.ImageDispose;
import com.elnenix.meizizi.common.utils.ImageUtils;
import com.elnenix.meizizi.common.utils.JsonUtils;
import com.elnenix.meizizi.common.utils.UploadHandler;
import com.elnenix.meizizi.entity.Constant;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.adapter.AttachmentAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.GuideDetailAdviceAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.GuideDetailChildAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.GuideDetailExtraAdapter;
import com.elnenix.meizizi.ui.farmfeast.adapter.GuideDetailGroupAdapter;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideDetailChildInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideDetailExtraInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideDetailGroupInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideDetailGson;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;
import com.elnenix.meizizi.ui.farmfeast.entity.ResultInfo;
import com.elnenix.meizizi.view.NoScrollGridView;
import com.elnenix.meizizi.view.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideTwoActivity extends Activity {
	/**
	 * Relative path that getContents appends to the data host; read from the "url" intent extra.
	 */
	private String str_jsonurl;
	private String VillageID, address;
	/**
	 * Parsed checklist; written on the fetch thread before mHandler is messaged, then read on the
	 * main thread.
	 */
	private GuideDetailGson detailItem;
	private ListView groupListview, childListview;
	private NoScrollListView extraListView, adviceListView;
	private NoScrollGridView attachmentGridView;
	private LinearLayout rectification_layout;
	private View rectificationFooterView, adviceFooterView;
	private LoadingDialog loadingDialog;
	private TextView rectificationFooterView_txt, adviceFooterView_txt;// 整改项说明字段,建议显示字段
	private Button btn_back, btn_submit;
	private GuideDetailGroupAdapter gAdapter;
	private GuideDetailExtraAdapter extraAdapter;
	private AttachmentAdapter attachmentAdapter;
	private GuideDetailChildAdapter cAdapter;
	private GuideDetailAdviceAdapter adviceAdapter;
	private ImageView img_xys, img_cp;// 食品安全协议书，菜谱照片显示
	private EditText edit_owner_address, edit_owner_name, edit_owner_phone,
			edit_advice;
	/**
	 * gList holds every group of the parsed checklist; cList is the child list of the group
	 * currently shown, taken from gList by position.
	 */
	private List<GuideDetailGroupInfo> gList;
	private List<GuideDetailChildInfo> cList;
	private List<GuideDetailExtraInfo> extraList = new ArrayList<GuideDetailExtraInfo>();
	/**
	 * Seeded with the add-photo placeholder in initViews. Real photos are inserted at index 0, so
	 * the placeholder stays last, which the grid click handler and PostData rely on.
	 */
	private ArrayList<Bitmap> attachmentList = new ArrayList<Bitmap>();
	/**
	 * str_edit holds the free text for the "other" item and is empty when there is none.
	 * str_advice is the headline shown in edit_advice, switched between the pass text and the
	 * non-compliance text as selections change.
	 */
	private String str_edit = "", str_advice = "本次检查合格";
	/**
	 * IDs and titles of selected ordinary items, added and removed together on each toggle;
	 * listContexts backs the advice list and is appended to the submitted content.
	 */
	private ArrayList<String> listIDs = new ArrayList<String>();
	private ArrayList<String> listContexts = new ArrayList<String>();
	/**
	 * Index of the tapped group, or -1 while the rectification footer is active; being static and
	 * public, it outlives this instance and can be read from other classes.
	 */
	public static int CategorySelect = 0;
	private final int REQUEST_CODE_TAKE_PIC = 100, REQUEST_CODE_PICK_PIC = 101;
	private Uri pick_uri, take_uri;
	private File captureFile = null;
	/**
	 * Which slot a picked photo is for: 0 for img_xys, 1 for img_cp, 2 for the attachment grid;
	 * set before showPicDialog and read only when the photo handler fires.
	 */
	private int type = 0;
	/**
	 * Stay null until a photo for that slot has been processed; submission is refused while either
	 * is null.
	 */
	private File file_xys, file_cp;// 上传图片
	private String upload_url = "http://api.inspect-service.example/API/V1/Guidance/Save";
	private String ChefID;
	private ResultInfo resultInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_farmfeast_guidetwo);
		// initViews must run first: setListeners attaches to the views it looks up, and
		// getContents shows the loadingDialog it creates.
		initViews();
		setListeners();
		getContents();
	}

	private void initViews() {
		// All four values come from the launching intent; VillageID and ChefID are used again only
		// when posting.
		str_jsonurl = this.getIntent().getExtras().getString("url");
		VillageID = this.getIntent().getExtras().getString("VillageID");
		address = this.getIntent().getExtras().getString("address");
		ChefID = this.getIntent().getExtras().getString("ChefID");
		groupListview = (ListView) findViewById(R.id.guidedetail_grouplistview);
		rectificationFooterView = LayoutInflater.from(GuideTwoActivity.this)
				.inflate(R.layout.guidedetail_rectification_footer, null);
		rectificationFooterView_txt = (TextView) rectificationFooterView
				.findViewById(R.id.guidedetail_rectification_footer_name);
		// Added before setAdapter, the order older ListView versions require for footer rows;
		// tapping this footer switches to the rectification section.
		groupListview.addFooterView(rectificationFooterView);
		childListview = (ListView) findViewById(R.id.guidedetail_childlistview);
		gAdapter = new GuideDetailGroupAdapter(GuideTwoActivity.this);
		groupListview.setAdapter(gAdapter);
		cAdapter = new GuideDetailChildAdapter(GuideTwoActivity.this);
		childListview.setAdapter(cAdapter);
		rectification_layout = (LinearLayout) findViewById(R.id.guidedetail_rectification_layout);
		// Hidden until the rectification footer is tapped; every group tap hides it again.
		rectification_layout.setVisibility(View.GONE);
		edit_owner_address = (EditText) findViewById(R.id.guidedetail_edit_owner_address);
		edit_owner_address.setText(address);
		edit_owner_name = (EditText) findViewById(R.id.guidedetail_edit_owner_name);
		edit_owner_phone = (EditText) findViewById(R.id.guidedetail_edit_owner_phone);
		extraListView = (NoScrollListView) findViewById(R.id.guidedetail_extraslistview);
		extraAdapter = new GuideDetailExtraAdapter(GuideTwoActivity.this);
		extraListView.setAdapter(extraAdapter);
		img_xys = (ImageView) findViewById(R.id.guidedetail_img_xys);
		img_cp = (ImageView) findViewById(R.id.guidedetail_img_cp);
		attachmentGridView = (NoScrollGridView) findViewById(R.id.guidedetail_other_photos);
		attachmentAdapter = new AttachmentAdapter(GuideTwoActivity.this);
		// The placeholder bitmap occupies the last grid cell and acts as the add-photo button.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.check_add_attachment);
		attachmentList.add(bitmap);
		attachmentAdapter.setList(attachmentList);
		attachmentGridView.setAdapter(attachmentAdapter);
		edit_advice = (EditText) findViewById(R.id.guidedetail_edit_advice);
		edit_advice.setText(str_advice);
		adviceListView = (NoScrollListView) findViewById(R.id.guidedetail_advicelistview);
		adviceFooterView = LayoutInflater.from(GuideTwoActivity.this).inflate(
				R.layout.guidedetail_advice_footer, null);
		adviceFooterView_txt = (TextView) adviceFooterView
				.findViewById(R.id.check_advice_footer_txt);
		adviceListView.addFooterView(adviceFooterView);
		adviceAdapter = new GuideDetailAdviceAdapter(GuideTwoActivity.this);
		adviceListView.setAdapter(adviceAdapter);
		btn_back = (Button) findViewById(R.id.guidedetail_btn_back);
		btn_submit = (Button) findViewById(R.id.guidedetail_btn_submit);
		loadingDialog = new LoadingDialog(GuideTwoActivity.this,
				R.style.LoadingDialog);
	}

	private void setListeners() {
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		groupListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Switching back from the rectification view: the child list is shown, the footer
				// text returns to the normal colour and the rectification layout is hidden.
				childListview.setVisibility(View.VISIBLE);
				rectificationFooterView_txt.setTextColor(android.graphics.Color
						.parseColor("#302f2f"));
				// 默认整改事项为隐藏
				rectification_layout.setVisibility(View.GONE);
				// 重新调用列表显示
				CategorySelect = arg2;
				gAdapter.notifyDataSetChanged();
				// cList now refers to the tapped group's children, so later child taps act on this
				// group.
				cList = gList.get(arg2).getList();
				cAdapter.setList(cList);
				cAdapter.notifyDataSetChanged();
			}
		});
		childListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Ordinary items toggle on tap; the "other" item (isIsElse) opens a text dialog
				// instead.
				if (!cList.get(arg2).isIsElse()) {// 普通事项
					if (cList.get(arg2).isIsSelect())// 已选中
					{
						// The ID and title are removed together; remove(Object) drops the first
						// equal entry. Example: select IDs "3" and "7", then deselect "3": listIDs
						// becomes ["7"] and the headline stays non-compliant.
						cList.get(arg2).setIsSelect(false);// 选中标志位
						// 移除已选中id
						listIDs.remove(cList.get(arg2).getID());
						listContexts.remove(cList.get(arg2).getTitle());
						// The pass text returns only when no ordinary item is selected and the
						// other-item text is empty.
						if (listIDs.size() == 0
								&& TextUtils.isEmpty(str_edit))
							str_advice = "本次检查合格";
					} else {// 未选中/
						cList.get(arg2).setIsSelect(true);
						// Any selection forces the non-compliance headline.
						str_advice = "经现场检查，下列项目不符合规范要求";
						// 添加已选中事项集合,显示在建议里
						listIDs.add(cList.get(arg2).getID());
						listContexts.add(cList.get(arg2).getTitle());
					}
				} else {
					// 其他事项编辑Dialog
					final Dialog dialog = new Dialog(GuideTwoActivity.this,
							R.style.ShowDialogTheme);
					dialog.setContentView(R.layout.edit_dialog_layout);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					final EditText editText = (EditText) dialog
							.findViewById(R.id.edit_dialog_content);
					// Prefills the previous other-item text with the cursor placed at its end.
					editText.setText(str_edit);
					editText.setSelection(str_edit.length());
					Button btnOk = (Button) dialog
							.findViewById(R.id.edit_dialog_ok);
					Button btnCancel = (Button) dialog
							.findViewById(R.id.edit_dialog_cancel);
					btnOk.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Blank or whitespace-only input clears the other item. The headline
							// then falls back to the pass text only if no ordinary item is
							// selected; otherwise the footer shows the text with its label.
							str_edit = editText.getText().toString().trim();
							if (!TextUtils.isEmpty(str_edit)) {
								if (listIDs.size() == 0)
									str_advice = "经现场检查，下列项目不符合规范要求";
								// 显示其他事项
								adviceFooterView_txt.setText("其他事项："
										+ str_edit);
							} else {
								if (listIDs.size() == 0)
									str_advice = "本次检查合格";
								adviceFooterView_txt.setText(str_edit);
							}
							cAdapter.notifyDataSetChanged();
							setAdviceText(str_advice);
						}
					});
					btnCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				// Also runs right after the dialog opens, before any edit, so btnOk repeats the
				// adapter and advice refresh once the text is confirmed.
				cAdapter.notifyDataSetChanged();
				// 设置建议的内容
				setAdviceText(str_advice);
			}
		});
		rectificationFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				childListview.setVisibility(View.GONE);
				// -1 marks that no group is chosen while the rectification section is shown in
				// place of the child list.
				CategorySelect = -1;
				gAdapter.notifyDataSetChanged();
				rectificationFooterView_txt
						.setTextColor(android.graphics.Color.RED);
				rectification_layout.setVisibility(View.VISIBLE);
			}
		});
		img_xys.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type = 0;
				showPicDialog();
			}
		});
		img_cp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				type = 1;
				showPicDialog();
			}
		});
		attachmentGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The last cell is always the placeholder. size < 8 allows at most seven real
				// photos: with seven photos plus the placeholder, size is 8 and the toast appears
				// instead.
				if (arg2 == attachmentList.size() - 1) {
					if (attachmentList.size() < 8) {
						type = 2;
						showPicDialog();
					} else {
						Toast.makeText(GuideTwoActivity.this, "每次提交仅限7张图片",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					final int position = arg2;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GuideTwoActivity.this);
					builder.setMessage("确定要删除选中的图片吗？");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Removal by object drops the first element equal to this
									// bitmap; the placeholder is never offered here because its
									// cell takes the add branch.
									Bitmap bitmap = attachmentList
											.get(position);
									attachmentList.remove(bitmap);
									attachmentAdapter.setList(attachmentList);
									attachmentAdapter.notifyDataSetChanged();
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		});
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in this order and stop at the first failure with a toast; the confirm
				// dialog appears only when all pass.
				if (edit_owner_address.getText().toString().trim().length() == 0) {
					Toast.makeText(GuideTwoActivity.this, "聚餐地点不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (edit_owner_name.getText().toString().trim()
						.length() == 0) {
					Toast.makeText(GuideTwoActivity.this, "举办者姓名不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (edit_owner_phone.getText().toString().trim()
						.length() == 0) {
					Toast.makeText(GuideTwoActivity.this, "联系电话不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (file_xys == null) {
					Toast.makeText(GuideTwoActivity.this,
							"食品安全协议书不能为空", Toast.LENGTH_SHORT).show();
				} else if (file_cp == null) {
					Toast.makeText(GuideTwoActivity.this, "菜谱不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(getAdvice())) {
					// getAdvice also includes selected titles and other text, so it is empty only
					// when the advice box is blank and nothing is selected.
					Toast.makeText(GuideTwoActivity.this, "整改意见不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					ConfirmDialog();
				}
			}
		});
	}

	// 加载指导内容
	private void getContents() {
		loadingDialog.show();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread; an empty result or the literal "error" counts as
				// failure and is reported as what -1.
				String str = HttpUtils.get("http://data.inspect-service.example" + str_jsonurl);
				if (!TextUtils.isEmpty(str) && !str.equals("error")) {
					// detailItem is set before the message is sent, so mHandler finds it filled.
					detailItem = ParseFarmfeast.pGuideDetailGson(str);
					mHandler.sendEmptyMessage(0);
				} else
					mHandler.sendEmptyMessage(-1);

			}
		});
		thread.start();
	}

	// 设置建议
	private void setAdviceText(String str) {
		// The pass text is drawn dark grey and anything else red, through an HTML font tag.
		if (str.trim().equals("本次检查合格"))
			edit_advice.setText(Html.fromHtml("<font color=#302f2f>"
					+ str.toString() + "</font>"));
		else
			edit_advice.setText(Html.fromHtml("<font color=#FF0000>"
					+ str.toString() + "</font>"));
		// The advice list always mirrors listContexts, the titles of the selected ordinary items.
		adviceAdapter.setList(listContexts);
		adviceAdapter.notifyDataSetChanged();
		// 计算选中的关键整改项数
		int numberTotal = 0;
		for (int i = 0; i < gList.size(); i++) {
			List<GuideDetailChildInfo> cList = gList.get(i).getList();
			for (int j = 0; j < cList.size(); j++) {
				if (cList.get(j).isIsSelect() && cList.get(j).isIsKey())
					numberTotal += 1;
			}
		}
	}

	// 获取整改建议所选的事项
	private String getAdvice() {
		// Builds the submitted content: the advice box text, then one line per selected title,
		// then the other-item line. Example: headline H, titles A and B and other text X give
		// "H\nA\nB\n其他事项：X".
		String str = edit_advice.getText().toString();
		for (int i = 0; i < listContexts.size(); i++) {
			str += "\n" + listContexts.get(i);
		}
		if (!TextUtils.isEmpty(str_edit))
			str += "\n其他事项：" + str_edit;
		return str;
	}

	// 拼接extra信息提交
	private String gExtras() {
		// Returns "" only when extraList is null; otherwise exList.toString() gives a bracketed
		// list separated by comma and space, or "[]" when nothing qualifies.
		String str = "";
		if (extraList != null) {
			ArrayList<String> exList = new ArrayList<String>();
			for (int i = 0; i < extraList.size(); i++) {
				// Each object carries Name, Type, Title and Value as quoted strings; types other
				// than Checkbox, Select and Text contribute nothing.
				String str_type = extraList.get(i).getType();
				if (str_type.equals("Checkbox")) {
					// The checkbox state is written as the string "true" or "false".
					String str_check = "{"
							+ "\"Name\":\""
							+ extraList.get(i).getName()
							+ "\","
							+ "\"Type\":\""
							+ extraList.get(i).getType()
							+ "\","
							+ "\"Title\":\""
							+ extraList.get(i).getTitle()
							+ "\","
							+ "\"Value\":\""
							+ extraList.get(i).isBselect()
							+ "\"}";
					exList.add(str_check);
				} else if (str_type.equals("Select")) {
					String str_select = "{" 
							+ "\"Name\":\""
							+ extraList.get(i).getName() + "\","
							+ "\"Type\":\""
							+ extraList.get(i).getType() + "\","
							+ "\"Title\":\""
							+ extraList.get(i).getTitle() + "\","
							+ "\"Value\":\""
							+ extraList.get(i).getSselect() + "\""
							+ "}";
					exList.add(str_select);
				} else if (str_type.equals("Text")) {
					// 过滤为空的内容，不需要添加
					 if (!TextUtils.isEmpty(extraList.get(i).getTselect())) {
						 String str_text = "{" 
					 				+ "\"Name\":\""
										+ extraList.get(i).getName() + "\","
								+ "\"Type\":\""
										+ extraList.get(i).getType() + "\","
								+ "\"Title\":\""
										+ extraList.get(i).getTitle() + "\","
								+ "\"Value\":\""
										+ extraList.get(i).getTselect() + "\"" 
								+ "}";
					 exList.add(str_text);
					 }
				}
			}
			str = exList.toString();
		}
		return str;
	}

	// 显示图片选择dialog
	private void showPicDialog() {
		// The themed wrapper makes the list rows and the dialog both use ShowDialogTheme.
		Context dialogContext = new ContextThemeWrapper(this,
				R.style.ShowDialogTheme);
		String[] choices;
		choices = new String[3];
		choices[0] = "相机拍摄";
		choices[1] = "图库选择";
		choices[2] = "取消";
		ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
				android.R.layout.simple_list_item_1, choices);
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("请选取要上传的图片");
		// No row is pre-checked (-1). Picking any row closes the dialog, and the third row does
		// nothing else.
		builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				case 0:
					// The camera writes the full image to this fixed file, so each capture
					// overwrites the previous one. take_uri is kept in a field so onActivityResult
					// can resolve the path.
					captureFile = new File(Constant.getUploadPath()
							+ "upload.jpg");
					take_uri = Uri.fromFile(captureFile);
					Intent take_intent = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					take_intent.putExtra(MediaStore.EXTRA_OUTPUT, take_uri);
					startActivityForResult(take_intent, REQUEST_CODE_TAKE_PIC);
					break;
				case 1:
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// setDataAndType replaces the data URI set by the constructor with the same
					// URI plus an image MIME type.
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					startActivityForResult(intent, REQUEST_CODE_PICK_PIC);
					break;
				default:
					break;
				}
			}
		});
		builder.create().show();
	}

	protected void onActivityResult(int aRequestCode, int aResultCode,
			Intent aData) {
		super.onActivityResult(aRequestCode, aResultCode, aData);
		// Cancelled or failed picks are ignored, leaving type and the current images unchanged.
		if (aResultCode == Activity.RESULT_OK) {
			switch (aRequestCode) {
			case REQUEST_CODE_TAKE_PIC:
				// Both branches resolve the image to a file path and hand it to a PhotoTask, which
				// reports back through handler below.
				String path_takePic = ImageDispose.getPath(GuideTwoActivity.this,
						take_uri);
				ImageUtils.PhotoTask task0 = new ImageUtils.PhotoTask(path_takePic, handler);
				task0.start();
				break;
			case REQUEST_CODE_PICK_PIC:
				pick_uri = aData.getData();
				String path_selectPic = ImageDispose.getPath(
						GuideTwoActivity.this, pick_uri);
				ImageUtils.PhotoTask task1 = new ImageUtils.PhotoTask(path_selectPic, handler);
				task1.start();
				break;
			default:
				break;
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message aMessage) {
			// Only what 0 is handled: obj carries the processed file path, and type decides which
			// slot receives it.
			if (aMessage.what == 0) {
				String path = (String) aMessage.obj;
				if (type == 0) {
					file_xys = new File(path);
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					img_xys.setImageBitmap(bitmap);
				} else if (type == 1) {
					file_cp = new File(path);
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					img_cp.setImageBitmap(bitmap);
				} else {
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					// Inserting at 0 keeps the placeholder last in the grid.
					attachmentList.add(0, bitmap);
					attachmentAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	// 弹出提交数据确认窗口
	private void ConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				GuideTwoActivity.this);
		builder.setMessage("确认提交数据么？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				PostData();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// 上传数据
	private void PostData() {
		// Text fields of the multipart request; the token is read from stored account data at
		// submit time.
		Map<String, String> textMap = new HashMap<String, String>();
		textMap.put("Token", ManageAccountKeeper.readToken(GuideTwoActivity.this));
		textMap.put("VillageID", VillageID);
		textMap.put("ChefID", ChefID);
		textMap.put("Host", edit_owner_name.getText().toString().trim());
		textMap.put("HostPhone", edit_owner_phone.getText().toString().trim());
		textMap.put("Address", edit_owner_address.getText().toString().trim());
		textMap.put("Content", getAdvice());
		// gExtras is evaluated twice. Extras is left out only when extraList is null, since an
		// empty list still yields "[]".
		if (!TextUtils.isEmpty(gExtras()))
			textMap.put("Extras", gExtras());

		Map<String, File> fileMap = new HashMap<String, File>();
		// Both files are non-null here, because submission checks them first.
		fileMap.put("TableImg", file_xys);
		fileMap.put("MenuUrl", file_cp);
		// Skips the last entry, the placeholder. Example: three photos plus the placeholder give
		// size 4, so Image1 to Image3 are written to 0.jpg, 1.jpg and 2.jpg under the upload path.
		for (int i = 0; i < attachmentList.size() - 1; i++) {
			fileMap.put("Image" + (i + 1), ImageUtils.bitmap2File(
					attachmentList.get(i), Constant.getUploadPath() + i + ".jpg"));
		}
		// The server reply is delivered to uploadHandler through UploadHandler.
		HttpUtils.postFile(upload_url, textMap, fileMap, new UploadHandler(
				GuideTwoActivity.this, uploadHandler, 1));
	}

	private Handler uploadHandler = new Handler() {
		public void handleMessage(Message aMessage) {
			String json = (String) aMessage.obj;
			// "error" and "null" are failure markers in the reply text; anything else must parse
			// as a JSON object before its result is checked.
			if (json.equals("error") || json.equals("null"))
				Toast.makeText(GuideTwoActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
			else {
				if (JsonUtils.IsJSONObject(json)) {
					resultInfo = ParseFarmfeast.pResultInfo(json);
					// Only the exact string "true" counts as success. The server message is shown
					// either way, and the screen closes only on success.
					if (resultInfo.getResult().equals("true")) {
						Toast.makeText(GuideTwoActivity.this,
								resultInfo.getMessage(), Toast.LENGTH_SHORT)
								.show();
						finish();
					} else
						Toast.makeText(GuideTwoActivity.this,
								resultInfo.getMessage(), Toast.LENGTH_SHORT)
								.show();
				} else
					Toast.makeText(GuideTwoActivity.this, R.string.net_error,
							Toast.LENGTH_SHORT).show();
			}
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading dialog is dismissed for both the success and the failure message.
			loadingDialog.dismiss();
			if (msg.what == 0) {
				// Fills the extras, the groups and the first group's children. The first group is
				// shown by default, which expects gList to have at least one entry.
				gList = detailItem.getFields();
				extraList = detailItem.getExtras();
				extraAdapter.setList(extraList);
				extraAdapter.notifyDataSetChanged();
				gAdapter.setList(gList);
				gAdapter.notifyDataSetChanged();
				if (gList != null) {
					cList = gList.get(0).getList();
					cAdapter.setList(cList);
					cAdapter.notifyDataSetChanged();
				}
			} else if (msg.what == -1)
				Toast.makeText(GuideTwoActivity.this, R.string.net_error,
						Toast.LENGTH_SHORT).show();
		}
	};
}
