// SCAFFOLD (helper FR): dropped at merge; the real FilingActivity is FF2's
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;

public class FilingActivity extends Activity {

}
