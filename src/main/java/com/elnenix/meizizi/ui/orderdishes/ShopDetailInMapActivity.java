/*
 * onCreate reads the four string extras, parses the coordinates, centres the map on them at zoom
 * 16 and adds a marker with its info window already open. The other lifecycle methods pass each
 * event on to the MapView so it can draw, save and free its state.
 */
package com.elnenix.meizizi.ui.orderdishes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.elnenix.meizizi.R;

/**
 * The shop on AMap's 2D map (extras lat, lng, name, address): one marker there, named, with the
 * address beneath.
 */
public class ShopDetailInMapActivity extends Activity {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail_map_page);
		// All four extras must be present. parseDouble throws NullPointerException on a missing
		// lat or lng and NumberFormatException on malformed text, so "30.5" parses but "30,5" does
		// not.
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.shop_detail_map_name)).setText(extras.getString("name"));
		mapView = (MapView) findViewById(R.id.shop_detail_map_view);
		// Runs before getMap is used and gets the saved state, so the map can restore itself after
		// the activity is recreated.
		mapView.onCreate(savedInstanceState);
		LatLng shop = new LatLng(Double.parseDouble(extras.getString("lat")),
				Double.parseDouble(extras.getString("lng")));
		AMap map = mapView.getMap();
		// Zoom level 16 is a close street-level view centred on the shop.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(shop, 16));
		map.addMarker(new MarkerOptions().position(shop).title(extras.getString("name"))
				.snippet(extras.getString("address"))).showInfoWindow();
		((Button) findViewById(R.id.shop_detail_map_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
