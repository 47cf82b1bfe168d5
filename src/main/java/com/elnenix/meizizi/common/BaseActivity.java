package com.elnenix.meizizi.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the screens that need their own context in listeners and handlers.
 */
public class BaseActivity extends Activity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}
}
