/*
 * Collects a real name and a phone number. When both are non-blank after trimming, it opens
 * RealnameListActivity with them as the "name" and "phone" extras; this screen makes no network
 * request itself.
 */
package com.elnenix.meizizi.ui.farmfeast.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.RealnameListActivity;

public class ManageLoginRealnameFragment extends Fragment {

	private Context mContext;
	private View mView;
	
	private EditText edit_realname,edit_phone;
	private Button btn_login;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_farmfeast_login2, null);
		initViews();
		bindListeners();
		return mView;
	}

	private void initViews(){
		mContext  = getActivity();
		
		edit_realname = (EditText) mView.findViewById(R.id.farmfeast_realname_name);
		edit_phone = (EditText) mView.findViewById(R.id.farmfeast_realname_phone);
		btn_login = (Button) mView.findViewById(R.id.farmfeast_realname_login);
	}
	
	private void bindListeners(){
		btn_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If either field is empty after trimming, the tap does nothing.
				if(edit_realname.getText().toString().trim().length()!=0
						&edit_phone.getText().toString().trim().length()!=0){
					Intent intent = new Intent(mContext,RealnameListActivity.class);
					// The extras carry the trimmed values, matching the check above.
					intent.putExtra("name", edit_realname.getText().toString().trim());
					intent.putExtra("phone", edit_phone.getText().toString().trim());
					startActivity(intent);
				}
			}
		});
	}
	
}
