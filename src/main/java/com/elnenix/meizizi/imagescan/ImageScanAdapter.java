/*
 * Supplies the picture viewer's pages. getItem builds a new fragment for each position and passes
 * its URL in the arguments, and the fragment shows that picture with Universal Image Loader,
 * scaled to fit. FragmentStatePagerAdapter saves and destroys pages that move out of range, and
 * arguments survive that recreation, so the URL is kept there.
 */
package com.elnenix.meizizi.imagescan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pages of the picture viewer: one picture (its URL) a page.
 */
public class ImageScanAdapter extends FragmentStatePagerAdapter {

	private ArrayList<String> urls;

	public ImageScanAdapter(FragmentManager fm, ArrayList<String> urls) {
		super(fm);
		this.urls = urls;
	}

	@Override
	public Fragment getItem(int position) {
		ImageFragment fragment = new ImageFragment();
		Bundle args = new Bundle();
		args.putString("url", urls.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null list gives no pages instead of throwing.
		return urls == null ? 0 : urls.size();
	}

	/** One picture, fitted to the screen. */
	public static class ImageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// A plain ImageView built in code, with no layout file.
			ImageView imageView = new ImageView(getActivity());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageView);
			return imageView;
		}
	}
}
