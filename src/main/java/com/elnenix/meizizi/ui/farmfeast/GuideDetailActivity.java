// SCAFFOLD (helper FR): dropped at merge; the real GuideDetailActivity is FF3's
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;

public class GuideDetailActivity extends Activity {

}
