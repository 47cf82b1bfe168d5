/*
 * Builds the app's storage paths under the folder above the external cache dir, creating the logs,
 * downloads and downloads/app folders on first request. Each returned folder path ends with a
 * separator, so callers append file names directly. Also locates Glide's disk cache, extracts a
 * file name from a URL, and picks the usable path of a selected media item.
 */
package com.drarovio.publish.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

public class FileUtils {

    public static boolean isExists(String file_path){
        File file = new File(file_path);
        return file.exists();
    }

    /**
     * The folder that holds the external cache folder, so ".../<pkg>/cache" gives ".../<pkg>/".
     * Callers rely on the trailing separator when appending "logs/" and similar.
     */
    public static String getProjectPath(Context context){
        String path = context.getExternalCacheDir().getParent() + File.separator;
        return path;
    }

    public static String getLogPath(Context context){
        String path = getProjectPath(context) + "logs/";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }

    public static String getDownloadPath(Context context){
        String path = getProjectPath(context) + "downloads/";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }

    /**
     * Yields ".../downloads/app/". getDownloadPath runs first and creates the parent folder.
     */
    public static String getAppDownloadPath(Context context){
        String path = getDownloadPath(context)  + "app/";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取 glide 的缓存文件路径
     */
    public static String getGlideCachePath(Context context){
        // Points inside the internal cache dir and, unlike the other folders, is not created here.
        String root = context.getCacheDir().toString() + File.separator +"image_manager_disk_cache";
        return root;
    }

    /**
     * 从网络图片地址获取文件名
     */
    public static String getFileNameFromUrl(String path){
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * 根据LocalMedia 获取真正的路径
     */
    public static String getLocalMediaPath(LocalMedia media){
        // A cropped, uncompressed item uses the crop path. Other uncompressed items use the
        // Android Q copy when set, else the original path. Compressed items use the compression
        // path.
        return media.isCut() && !media.isCompressed()
                ? media.getCutPath()
                : !media.isCompressed() && !(media.isCut() && media.isCompressed())
                ? TextUtils.isEmpty(media.getAndroidQToPath())
                ? media.getPath() : media.getAndroidQToPath() : media.getCompressPath();
    }
}
