// SCAFFOLD (helper S3): dropped at merge
package com.elnenix.meizizi.ui.farmfeast;

import android.support.v4.app.FragmentActivity;

public class ManageLoginActivity extends FragmentActivity {
}
