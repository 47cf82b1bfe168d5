// SCAFFOLD (helper FR): dropped at merge; the real RealnameListActivity is FF2's
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;

public class RealnameListActivity extends Activity {

}
