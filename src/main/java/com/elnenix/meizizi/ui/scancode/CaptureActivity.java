/*
 * The camera is opened in onResume and released in onPause, while the preview surface comes and
 * goes through SurfaceHolder callbacks. The preview starts only once both exist, started by
 * whichever of onResume or surfaceCreated comes second. Frames reach onPreviewFrame through the
 * preview callback and are decoded with one shared reader; a decoded frame's text replaces the
 * result label, and frames without a code leave it unchanged.
 */
package com.elnenix.meizizi.ui.scancode;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫一扫：the camera's preview, each frame decoded with zxing; the decoded text is shown below it.
 * Without a camera (or its permission) it says that no camera is available.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * Set by the surface callbacks, this tells onResume whether it can start the preview at once.
	 */
	private boolean hasSurface;
	private TextView txt_result;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_page);
		txt_result = (TextView) findViewById(R.id.capture_page_result);
		surfaceHolder = ((SurfaceView) findViewById(R.id.capture_page_preview)).getHolder();
		surfaceHolder.addCallback(this);
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// No result callback is overridden here; the permission is checked again in onResume,
			// so a grant takes effect on the next resume.
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 0);
		}
		Button btn_back = (Button) findViewById(R.id.capture_page_return);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Camera.getNumberOfCameras() == 0 || ContextCompat.checkSelfPermission(this,
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			txt_result.setText(R.string.mz_capture_no_camera);
			return;
		}
		// Clears the no-camera message or an earlier scan's text.
		txt_result.setText("");
		camera = Camera.open(0);
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// Dropping the callback before stopping keeps frames from arriving for a released
			// camera; nulling camera stops surfaceCreated from using it.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/** Decodes a preview frame (NV21: its first width × height bytes are the luminance). */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The size is read for each frame, so the luminance source gets the real frame size; for
		// example, a 640×480 preview takes its first 307200 bytes as luminance.
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			txt_result.setText(result.getText());
		} catch (NotFoundException e) {
			// no code in this frame: the next one is tried
		} finally {
			// The reader is reset after every attempt, found or not, so no state carries over
			// between frames.
			reader.reset();
		}
	}
}
