/*
 * Reports and clears the app's cache space, counting the folder above the external cache dir
 * together with Glide's internal disk cache folder. Deletion removes files under the external
 * folder recursively but keeps every folder, and leaves Glide's folder to Glide's own
 * clearDiskCache.
 */
package com.drarovio.publish.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtils {
    // 获取缓存大小
    public static String getCache(Context context){
        long size = 0;
        File cacheDir = new File(FileUtils.getProjectPath(context));
        File glideCacheDir = new File(FileUtils.getGlideCachePath(context));
        size = getFolderSize(cacheDir) + getFolderSize(glideCacheDir);
        return getFormatStr(size);
    }

    /**
     * Glide requires clearDiskCache to run off the main thread, so callers must invoke this from a
     * background thread.
     */
    public static void deleteCache(Context context) {
        deleteFolderFile(FileUtils.getProjectPath(context));
        Glide.get(context).clearDiskCache();
    }

    /**
     * Picks the largest unit not above the size, in powers of 1024, with two fixed decimals. For
     * example, 1536 gives "1.50K", 3145728 gives "3.00M", and 512 gives "512.00B".
     */
    public static String getFormatStr(long size){
        DecimalFormat df = new DecimalFormat("###.00");
        String fileSizeString = "";
        if (size == 0){
            fileSizeString += "0B";
        } else if (size < 1024 && size > 0) {
            fileSizeString += df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString += df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSizeString += df.format((double) size / 1048576) + "M";
        } else {
            fileSizeString += df.format((double) size / 1073741824 ) + "G";
        }
        return fileSizeString;
    }

    // 递归方式 计算文件的大小
    private static long getFolderSize(File file) {
        // Sums file lengths through all subfolders; a missing folder counts as 0.
        long size = 0;
        if (file.exists()) {
            for (File child : file.listFiles()) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
            return size;
        }
        return size;
    }

    //递归方法删除(不包括本身)
    private static void deleteFolderFile(String filePath) {
        // Directories themselves are kept; only the files inside them are deleted.
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            if (filePath.endsWith(File.separator)) {
                temp = new File(filePath + tempList[i]);
            } else {
                temp = new File(filePath + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }

            if (temp.isDirectory()) {
                deleteFolderFile(filePath + File.separator + tempList[i]);
            }
        }
    }
}
