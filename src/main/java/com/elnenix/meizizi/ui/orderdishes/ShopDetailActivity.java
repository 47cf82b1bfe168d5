// SCAFFOLD (helper S3): dropped at merge
package com.elnenix.meizizi.ui.orderdishes;

import android.app.Activity;

public class ShopDetailActivity extends Activity {
}
