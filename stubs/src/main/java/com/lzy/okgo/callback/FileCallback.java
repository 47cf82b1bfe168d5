/*
 * Stand-in for OkGo 3's FileCallback (see com.lzy.okgo.OkGo): writes a response body to
 * destFileDir/destFileName and reports the progress on the main thread.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback {

    private final String destFileDir;
    private final String destFileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(Response<File> response);

    public void downloadProgress(Progress progress) {
    }

    public void onError(Response<File> response) {
    }

    /** Runs on the worker thread: saves the body and posts each progress step. */
    public File convertResponse(okhttp3.Response response) throws IOException {
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
        // The calls new File(destFileDir) and new File(dir, destFileName) throw
        // NullPointerException on a null folder or name, while OkGo's own file convert uses its
        // default download folder and the name the server gives.
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                Progress progress = new Progress();
                progress.currentSize = current;
                progress.totalSize = total;
                progress.fraction = total > 0 ? (float) current / total : 0;
                mainHandler.post(() -> downloadProgress(progress));
            }
        }
        return file;
    }
}
