// SCAFFOLD (helper S1): dropped at merge
package com.elnenix.meizizi.ui.main;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
