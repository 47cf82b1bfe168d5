// Stand-in for the shop's map: the AMap map SDK is not served and no map renderer is rebuilt here, so
// this screen shows the shop's name, address and coordinates, with a plain placeholder where the map would be.
package com.elnenix.meizizi.ui.orderdishes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elnenix.meizizi.R;

/**
 * The shop on a map (extras lat, lng, name, address).
 */
public class ShopDetailInMapActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_map_page);
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.shop_detail_map_name)).setText(extras.getString("name"));
		((TextView) findViewById(R.id.shop_detail_map_address)).setText(extras.getString("address"));
		((TextView) findViewById(R.id.shop_detail_map_location)).setText(
				extras.getString("lat") + ", " + extras.getString("lng"));
		((Button) findViewById(R.id.shop_detail_map_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
