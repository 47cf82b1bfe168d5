/*
 * Supplies the banner's pages. createView builds one ImageView stretched to fill its bounds with
 * FIT_XY, ignoring aspect ratio, and UpdateUI loads the TopInfo's image into that view through the
 * shared ImageLoader.
 */
package com.elnenix.meizizi.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.elnenix.meizizi.struct.HomeInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the home banner: the image of a TopInfo, loaded from the server.
 */
public class BannerHolder implements Holder<HomeInfo.TopInfo> {

	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, HomeInfo.TopInfo data) {
		// The image path from the data is appended to a fixed server base address.
		ImageLoader.getInstance().displayImage("http://api.foodapp.example" + data.getImageURL(), imageView);
	}
}
