// SCAFFOLD (helper FR): dropped at merge; the real RealnameExamineListActivity is FF2's
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;

public class RealnameExamineListActivity extends Activity {

}
