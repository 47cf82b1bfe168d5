/*
 * Builds the app's download and upload folder paths under the storage root that FilesUtils gives,
 * creating each folder when it is absent. Both paths end with a separator, so a file name can be
 * appended directly. Also splits date text and strips whitespace.
 */
package com.elnenix.meizizi.entity;

import android.widget.TextView;

import com.elnenix.meizizi.common.utils.FilesUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Constant {

	/**
	 * 下载文件（启动图、安装包）的保存目录，以分隔符结尾
	 */
	public static String getDownloadPath() {
		String path = FilesUtils.getSDPath() + "meizizi" + File.separator + "download" + File.separator;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * 上传前存放照片的目录，以分隔符结尾
	 */
	public static String getUploadPath() {
		String path = FilesUtils.getSDPath() + "meizizi" + File.separator + "upload" + File.separator;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * 把 "yyyy-M-d" 形式的日期文字分成 {年, 月, 日}
	 */
	public static String[] splitDate(TextView tv) {
		// Text without a hyphen gives a single-element array.
		return tv.getText().toString().trim().split("-");
	}

	/**
	 * 去掉字符串中的空格、制表符和换行
	 */
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			// The pattern matches whitespace runs, so every space, tab and line break is removed;
			// null input gives an empty string.
			dest = m.replaceAll("");
		}
		return dest;
	}
}
