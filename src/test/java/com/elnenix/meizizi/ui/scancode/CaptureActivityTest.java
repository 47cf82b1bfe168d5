/*
 * Robolectric test of the scan screen, first with no camera and then with one shadow camera whose
 * preview gets a generated QR-code frame. With a camera, the test creates the preview surface by
 * hand, takes the private camera field, builds an NV21 frame whose luminance is the code and feeds
 * it to the preview callback. It then checks that the decoded text is shown and that pausing the
 * activity releases the camera.
 */
package com.elnenix.meizizi.ui.scancode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void withoutACameraItSaysSoAndWithOneAPreviewFrameOfAQrCodeShowsItsText() throws Exception {
        // No camera info is registered yet, so this first activity finds no camera and shows the
        // message instead of a preview.
        CaptureActivity none = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertEquals("此设备没有可用的摄像头，无法扫码",
                ((TextView) none.findViewById(R.id.capture_page_result)).getText().toString());

        // A second activity can open a camera only after one camera entry and the CAMERA
        // permission are in place.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.capture_page_preview);
        SurfaceHolder holder = preview.getHolder();
        // The fake holder never creates a surface by itself, so each registered callback's
        // surfaceCreated is called to start the preview.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera is read from the activity's private field camera through reflection.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertEquals(true, shadowOf(camera).isPreviewing());

        // an NV21 frame of the preview's size: a QR code in the luminance, grey chroma
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is encoded height × height so it fits in the frame's left square; the UTF-8
        // hint keeps the Chinese text intact.
        BitMatrix code = new QRCodeWriter().encode("扬州市食品安全 A-001", BarcodeFormat.QR_CODE,
                size.height, size.height, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // An NV21 frame holds width × height luminance bytes, then half as many chroma bytes. For
        // a 640 × 480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so only the luminance carries the image.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Columns past the code's width count as light, which leaves a white margin on the
                // right.
                boolean dark = x < code.getWidth() && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Passing the frame to the registered preview callback runs the decode that a real camera
        // frame would trigger.
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("扬州市食品安全 A-001",
                ((TextView) activity.findViewById(R.id.capture_page_result)).getText().toString());

        controller.pause();
        assertEquals(true, shadowOf(camera).isReleased());
    }
}
