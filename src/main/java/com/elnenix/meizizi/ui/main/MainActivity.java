// SCAFFOLD (helper S1): dropped at merge
package com.elnenix.meizizi.ui.main;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
	public static List<Activity> activityList = new ArrayList<Activity>();
}
