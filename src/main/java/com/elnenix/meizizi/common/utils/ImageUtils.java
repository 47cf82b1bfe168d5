package com.elnenix.meizizi.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures for upload: cropping a picture into the app's crop file, reading it back, and making a
 * smaller copy of a photo in the background.
 */
public class ImageUtils {

	/** The request code of the crop (the screens' onActivityResult checks for 2222). */
	public static final int REQUEST_CODE_CROP = 2222;
	/** The longest side of a photo made smaller for upload. */
	private static final int MAX_SIDE = 1280;

	/** Crops the picture with the system's crop screen into the crop file (getUri). */
	public static void cut2big(Activity activity, Uri uri, int aspectX, int aspectY, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	/** The crop file, in the app's external cache folder. */
	public static File getFile(Context context) {
		return new File(context.getExternalCacheDir(), "crop.jpg");
	}

	public static Uri getUri(Context context) {
		return Uri.fromFile(getFile(context));
	}

	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Writes the bitmap as a JPEG file at path. */
	public static File bitmap2File(Bitmap bitmap, String path) {
		File file = new File(path);
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}

	/**
	 * Makes a copy of the photo at path whose longest side is at most MAX_SIDE, as a JPEG file in the
	 * temporary folder, and sends the handler a message 0 with the copy's path.
	 */
	public static class PhotoTask extends Thread {

		private String path;
		private Handler handler;

		public PhotoTask(String path, Handler handler) {
			this.path = path;
			this.handler = handler;
		}

		@Override
		public void run() {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				return;
			}
			try {
				File copy = File.createTempFile("photo", ".jpg");
				if (bitmap2File(bitmap, copy.getPath()) == null) {
					return;
				}
				Message message = handler.obtainMessage(0, copy.getPath());
				handler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
