package com.elnenix.meizizi.entity;

import com.elnenix.meizizi.common.utils.FilesUtils;

import java.io.File;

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
}
