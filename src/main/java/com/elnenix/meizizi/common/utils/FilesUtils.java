/*
 * Helpers for files on external storage. The create methods join a name to the storage root, and
 * write2SDFromInput uses them to copy a stream into a new file. The create methods ignore the
 * boolean results of the file calls, and write2SDFromInput prints errors instead of throwing, so
 * callers must check the File they get back.
 */
package com.elnenix.meizizi.common.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FilesUtils {

    /**
     * 判断SD卡是否存在
     */
    public static boolean isHasSDcard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡根目录
     */
    public static String getSDPath() {
        File sdDir = Environment.getExternalStorageDirectory();
        // The trailing slash lets callers pass a bare relative name, e.g. "pics/a.jpg" becomes
        // <root>/pics/a.jpg.
        return sdDir.toString() + "/";
    }

    /**
     * 在SD卡上创建文件
     *
     * @return 返回新建的文件
     */
    public static File creatSDFile(String fileName) throws IOException {
        File file = new File(getSDPath() + fileName);
        // An existing file is kept and returned as is, and a missing parent folder makes
        // createNewFile throw IOException.
        boolean newFile = file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建文件夹
     *
     * @return 返回新建的文件夹
     */
    public static File creatSDDir(String dirName) {
        File dir = new File(getSDPath() + dirName);
        // mkdir creates only the last level, so a nested name needs its parents to exist already.
        boolean mkdir = dir.mkdir();
        return dir;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String filepath) {
        File file = new File(filepath);
        return file.exists();

    }

    // 判断文件夹是否存在,如果不存在则创建文件夹

    public static void isExist(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * 将一个inputStream里面的数据写入到SD卡中
     */

    public static File write2SDFromInput(String path, String fileName,
                                         InputStream input) {
        FileOutputStream output = null;
        File file = null;
        try {
            // path is joined straight to fileName, so it should end with a separator: "pics/" +
            // "a.jpg" gives <root>/pics/a.jpg.
            creatSDDir(path);
            file = creatSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            int numread;
            // Copies in 4 KB chunks until read returns -1; input is not closed here, so the caller
            // still owns it.
            while ((numread = input.read(buffer)) != -1) {
                output.write(buffer, 0, numread);

            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // After an error this is null if creation failed, or else a file that may hold only part
        // of the data.
        return file;

    }

    /**
     * 获取SD卡的剩余容量 单位byte
     */

    public static long getFreeSD() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        long lSize = statFs.getBlockSize();
        long lBlock = statFs.getAvailableBlocks();

        // Free bytes are block size times available blocks, e.g. 4096 × 250000 = 1,024,000,000;
        // both factors are long, so the product cannot overflow int.
        return lSize * lBlock;
    }
}
