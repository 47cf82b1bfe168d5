/*
 * Shows one news text, passed as the "contents" extra, indented by five spaces, with a back button
 * that closes the screen.
 */
package com.elnenix.meizizi.ui.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;

public class NewsDetailActivity2 extends Activity {
	private TextView view_content;
	private Button btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news2_detail_page);
		// The extra is read before the views are set up; NewsActivity3 always puts "contents",
		// taken from the tapped item's subtitle.
		String str_content = getIntent().getExtras().getString("contents");
		initWidgets();
		viewsClick();
		view_content.setText("     " + str_content);
	}

	private void initWidgets() {
		view_content = (TextView) findViewById(R.id.news2_detail_page_contents);
		btn_back = (Button) findViewById(R.id.news2_detail_page_back);
	}

	private void viewsClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
