// SCAFFOLD (helper FR): dropped at merge; the real FilingDetailActivity is FF2's
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;

public class FilingDetailActivity extends Activity {

}
