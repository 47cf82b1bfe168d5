/*
 * Checks for a newer app and installs it. isUpdate fetches the version JSON on a worker thread,
 * parses it into mHashMap and posts CHECKED or CHECK_ERROR to mHandler. The handler compares the
 * server's VersionCode with the installed one and, if it is newer, shows a dialog offering the
 * update. Confirming downloads the APK with xUtils while a progress dialog shows the percent, then
 * opens the installer through a FileProvider URI. In "auto" mode only that dialog can appear.
 */
package com.elnenix.meizizi.common.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.entity.Constant;
import com.elnenix.meizizi.ui.setting.ParseSetting;

import java.io.File;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Checks the server's version file and offers to download and install a newer app.
 * With mode "auto" (the start-up check) only a newer version is reported.
 */
public class UpdateManager {

	private static final String VERSION_URL = "http://api.meizizi.example/Uploads/Update/meizizi.json";
	private static final int CHECK_ERROR = -1;
	private static final int CHECKED = 0;

	private Context mContext;
	/**
	 * Set by isUpdate and read when the reply message is handled.
	 */
	private String mMode;
	/**
	 * Written on the worker thread before the message is sent, and read afterwards on the
	 * handler's thread. Its keys are VersionCode, url, name, VersionName and content.
	 */
	private HashMap<String, String> mHashMap;
	private ProgressDialog downloadDialog;

	public UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * 检查更新（"auto"：启动时自动检查，已是最新时不提示）
	 */
	public void isUpdate(String mode) {
		mMode = mode;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String result = HttpUtils.get(VERSION_URL);
				// The text "error" is treated as a failed request.
				if (result.equals("error")) {
					mHandler.sendEmptyMessage(CHECK_ERROR);
				} else {
					mHashMap = ParseSetting.ParseUpdateJson(result);
					mHandler.sendEmptyMessage(CHECKED);
				}
			}
		});
		thread.start();
	}

	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that built this
	 * UpdateManager; its toasts and dialogs need that thread to be the main one.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			boolean auto = "auto".equals(mMode);
			if (msg.what == CHECK_ERROR) {
				if (!auto) {
					Toast.makeText(mContext, R.string.get_versioninfo_error, Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == CHECKED) {
				if (isNewer()) {
					showNoticeDialog();
				} else if (!auto) {
					Toast.makeText(mContext, R.string.apk_is_lastest, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	private boolean isNewer() {
		// Both keys are required; without url there is nothing to download, so the update counts
		// as absent.
		if (mHashMap == null || !mHashMap.containsKey("VersionCode") || !mHashMap.containsKey("url")) {
			return false;
		}
		try {
			// The server's "12 " trims to 12, which is newer than an installed code of 11 but not
			// of 12. Text that is not a number counts as not newer.
			return Integer.parseInt(mHashMap.get("VersionCode").trim()) > getVersionCode();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// A result of 0 makes any positive server code look newer.
			return 0;
		}
	}

	public String getVersionName(Context context) {
		return new CommonUtils(context).getMzzVersionName();
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.apk_update_title);
		builder.setMessage(mHashMap.get("name") + " " + mHashMap.get("VersionName") + "\n" + mHashMap.get("content"));
		builder.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downloadApk();
			}
		});
		builder.setNegativeButton(R.string.button_cancel, null);
		builder.create().show();
	}

	private void downloadApk() {
		downloadDialog = new ProgressDialog(mContext);
		// Not cancelable, so the dialog stays up until one of the download callbacks dismisses it.
		downloadDialog.setCancelable(false);
		downloadDialog.setMessage(mContext.getString(R.string.apk_downloading_percent, "0%"));
		downloadDialog.show();
		final File apkFile = new File(Constant.getDownloadPath() + "meizizi.apk");
		RequestParams params = new RequestParams(mHashMap.get("url"));
		params.setSaveFilePath(apkFile.getAbsolutePath());
		x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onWaiting() {
			}

			@Override
			public void onStarted() {
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// total is 0 or less while the size is unknown, and this check avoids dividing by
				// zero. Downloading 2,500,000 of 10,000,000 bytes shows 25%; long division
				// truncates, so 99.9% shows as 99%.
				if (total > 0) {
					downloadDialog.setMessage(mContext.getString(R.string.apk_downloading_percent,
							current * 100 / total + "%"));
				}
			}

			@Override
			public void onSuccess(File result) {
				downloadDialog.dismiss();
				installApk(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				downloadDialog.dismiss();
				Toast.makeText(mContext, R.string.apk_download_error, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				downloadDialog.dismiss();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void installApk(File apkFile) {
		// The authority is the package name plus ".provider" and must match a provider declared in
		// the manifest. The read-permission flag lets the installer open the URI, and NEW_TASK
		// allows starting it from any context.
		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mContext.startActivity(intent);
	}
}
