// SCAFFOLD (helper FR): dropped at merge; the real StatisticsConditionActivity is FF3's
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;

public class StatisticsConditionActivity extends Activity {

}
