package com.elnenix.meizizi.common.utils;

import android.content.Context;
import android.os.Handler;

/**
 * Where HttpUtils reports an upload: the screen's context (for the dialog), its handler and the
 * message code.
 */
public class UploadHandler {

	Context mContext;
	Handler mHandler;
	int mWhat;

	public UploadHandler(Context context, Handler handler, int what) {
		mContext = context;
		mHandler = handler;
		mWhat = what;
	}
}
