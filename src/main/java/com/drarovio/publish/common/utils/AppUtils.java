/*
 * Checks a server for a newer build of the running app and walks the user through replacing it,
 * alongside helpers that read package, device and process details. update fetches the version data
 * and stores it, with the target file name and folder, in fields. showUpdateDialog and download
 * read those fields, so they only run after a successful check. An APK already on disk is reused
 * when its length equals the advertised size; otherwise it is downloaded behind a progress dialog.
 * installApk accepts the file only if hasMatchingSignature passes, then hands it to the system
 * installer.
 */
package com.drarovio.publish.common.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.drarovio.publish.R;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.struct.VersionResp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;

public class AppUtils {
    /**
     * Serves package queries, string resources, both dialogs and the installer launch, so it must
     * be a context that can host dialogs.
     */
    private Context mContext;
    /**
     * Recreated on each download and dismissed on both success and error, so the non-cancelable
     * dialog does not stay up.
     */
    private ProgressDialog progressDialog;

    public AppUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * showDialog true silences the result toasts (already latest, server message, parse and
     * network errors). The update dialog still appears whenever the server reports a higher
     * versionCode.
     */
    public void update(boolean showDialog){
        HttpUtils.get(Urls.check_version_url, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                if(JsonUtils.IsJSONObject(body)){
                    VersionResp versionResp = JsonUtils.parseObject(body,
                            VersionResp.class);
                    if(versionResp.isSuccess()){
                        mVersionInfo = versionResp.getData();
                        // Compares integer version codes only: installed 12 against server 13
                        // opens the dialog, while 13 against 13 reports the app as current. A
                        // failed local lookup yields 0, so any positive server code counts as
                        // newer.
                        if (getVersionCode() < mVersionInfo.getVersionCode()) {
                            // With app name "Demo" and version name "2.1" the file becomes
                            // "Demo_2.1.apk" inside the app download folder, so each release gets
                            // its own file.
                            file_name = getAppName() + "_" + mVersionInfo.getVersionName() + ".apk";
                            file_path = FileUtils.getAppDownloadPath(mContext);
                            showUpdateDialog();
                        }else{
                            if(!showDialog) ToastUtils.showShort(mContext,R.string.apk_is_lastest);
                        }
                    }else{
                        if(!showDialog) ToastUtils.showShort(mContext,versionResp.getMsg());
                    }
                }else{
                    if(!showDialog) ToastUtils.showShort(mContext,R.string.get_versioninfo_error);
                }
            }

            @Override
            public void onError() {
                if(!showDialog) ToastUtils.showShort(mContext,R.string.request_error);
            }
        });
    }

    /**
     * Written by update just before showUpdateDialog. Later steps rebuild the full path as
     * file_path + file_name, which relies on the trailing separator that FileUtils adds.
     */
    private String file_name,file_path;
    private VersionResp.VersionInfo mVersionInfo;

    /**
     * Not cancelable, so only the two buttons close it. Confirm decides between installing a
     * cached APK and downloading a new one.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.apk_update_title)
                .setMessage(mVersionInfo.getDesc())
                .setCancelable(false)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        File file;
                        if (FileUtils.isExists(file_path + file_name)) {
                            file = new File(file_path + file_name);
                            // Byte length is the only completeness check. An advertised size of
                            // 5000000 with a 5000000-byte file installs at once, while a partial
                            // 3000000-byte file is downloaded again to the same path.
                            if (file.length() == mVersionInfo.getAppSize()) {
                                //直接安装
                                installApk(file);
                            } else {
                                download();
                            }
                        } else {
                            download();
                        }
                    }
                });
        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void download() {
        String downloadUrl = mVersionInfo.getAppUrl();

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.apk_downloading_percent, "0%"));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Saves to the same folder and name that showUpdateDialog checks, so a finished download
        // is found and reused on the next check.
        HttpUtils.download(downloadUrl, new FileCallback(file_path, file_name) {
            @Override
            public void onSuccess(Response<File> response) {
                File file = response.body();
                progressDialog.dismiss();
                installApk(file);
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                // fraction runs from 0 to 1. For example, 0.4567 becomes 45.67, is formatted with
                // one optional decimal as "45.7", and is shown as "45.7%".
                String result = decimalFormat.format(progress.fraction * 100);
                progressDialog.setMessage(mContext.getString(R.string.apk_downloading_percent, result + "%"));
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                progressDialog.dismiss();
                ToastUtils.showShort(mContext, R.string.apk_download_error);
            }
        });
    }

    /**
     * Does nothing if the file is gone.
     */
    @SuppressLint("NewApi")
    private void installApk(File file) {
        if (!file.exists()) return;
        // Deleting a rejected archive stops showUpdateDialog from reusing it on a later confirm
        // when its length matches.
        if (!hasMatchingSignature(file)) {
            file.delete();
            ToastUtils.showShort(mContext, R.string.apk_download_error);
            return;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From API 24, sharing a raw file URI with another app is rejected. A content URI
        // therefore comes from FileProvider under the authority package name + ".provider", which
        // must match a provider declared in the manifest. The read grant lets the installer open
        // it.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(
                    mContext,
                    getAppPackage() + ".provider",
                    file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * True only when the archive parses, carries signatures, declares this app's package name, and
     * has a signature array equal to the installed app's, element by element in the same order.
     * Any lookup failure yields false.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private boolean hasMatchingSignature(File file) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !mContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo ownInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] own = ownInfo.signatures;
            // An empty or missing installed signature array counts as a mismatch rather than
            // matching an empty archive array.
            return own != null && own.length > 0 && Arrays.equals(own, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取应用名称
     */
    public String getAppName() {
        // Resolves the label through its resource id and returns null when the package lookup
        // fails.
        String appName = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = mContext.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 获取应用包名
     */
    public String getAppPackage() {
        // Queries the package manager for its own package, so on success this equals the context's
        // package name; it is null if the lookup fails.
        String packageName = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取应用版本号
     */
    public String getVersionName() {
        // Falls back to an empty string when the lookup fails.
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            version = packInfo.versionName;
        }
        return version;
    }

    /**
     * 获取应用版本CODE
     */
    public int getVersionCode() {
        // Falls back to 0 when the lookup fails. Both update and CrashHandler read this value.
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        int code = 0;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            code = packInfo.versionCode;
        }
        return code;
    }

    /**
     * 检测app是否安装
     */
    public boolean isAppInstalled(String packageName) {
        // NameNotFoundException is the normal result for a missing package, so it maps to false
        // after its stack trace is printed.
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(packageName,0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取机器ID
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        // Joins ANDROID_ID and Build.SERIAL, prefixes the package name and a dot, and returns the
        // MD5 as 32 lowercase hex characters. The id therefore differs per app on the same device
        // and stays fixed while those inputs do.
        String token = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        token = token + Build.SERIAL;
        token = EncryptionUtils.md5(getAppPackage() + "." + token);
        return token;
    }

    /**
     * Same lookup and 0 fallback as getVersionCode.
     */
    public int getAppVersionCode() {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        int code = 0;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            code = packInfo.versionCode;
        }
        return code;
    }
    public String getAppVersionName() {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo != null) {
            version = packInfo.versionName;
        }
        return version;
    }
    public String getSysVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
    /**
     * Prefixes the brand unless the model already contains it, ignoring case. Brand "Acme" with
     * model "X1" gives "Acme X1", while model "ACME X1" is returned as is.
     */
    public String getSysModel() {
        String model = android.os.Build.MODEL;
        String brand = android.os.Build.BRAND;
        return (!model.toUpperCase().contains(brand.toUpperCase())?brand+" "+model:model);
    }

    /**
     * cmdline separates arguments with NUL characters. trim strips trailing NULs along with
     * spaces, since both sort at or below the space character. Returns null when the file cannot
     * be read or has no content.
     */
    public String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            processName = line;
            if (!TextUtils.isEmpty(line)) {
                processName = line.trim();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

    /**
     * 获取AndroidManifest.xml中application节点的meta-data节点中的内容
     * @param name 为meta-data节点中 android:name 的属性值
     * @return 返回 android:value 属性 的值
     */
    public String getMetaData(String name) {
        // A key missing from the meta-data bundle gives null; the empty string is returned only
        // when the package lookup fails.
        String value = "";
        try {
            PackageManager pm = mContext.getPackageManager(); //获得包管理器
            ApplicationInfo ai = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            value = metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * True when the installed app carries the debuggable flag. Any exception gives false.
     */
    public boolean isApkInDebug() {
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
