// Stand-in for the barcode scanner screen: the camera is a device and is not rebuilt here, so this
// screen only says that no camera is available and goes back.
package com.elnenix.meizizi.ui.scancode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elnenix.meizizi.R;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_page);
		Button btn_back = (Button) findViewById(R.id.capture_page_return);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
