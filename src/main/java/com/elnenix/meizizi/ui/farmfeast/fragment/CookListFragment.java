// SCAFFOLD (helper S3): dropped at merge
package com.elnenix.meizizi.ui.farmfeast.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class CookListFragment extends Fragment {

	public CookListFragment(int type) {
	}

	public void showPopup(View v) {
	}
}
