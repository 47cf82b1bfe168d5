/*
 * Two drop-down filters, one listing districts and one listing camera categories, each a
 * RecyclerView opened from its own title view over a full-height backdrop. initData must be called
 * after construction to load both lists, and its type selects the statistics endpoints when it is
 * 1 and the school endpoints otherwise. Picking a district retitles the first menu and reloads the
 * categories for that district. Every pick is forwarded to the outside listener together with 1 or
 * 2 as the menu number. Opening one list hides the other, and tapping the backdrop closes
 * whichever is open.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.DropDownAdapter;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.struct.CameraCategoryInfo;
import com.drarovio.publish.struct.CameraCategoryResp;

import java.util.HashMap;
import java.util.Map;

public class CameraMenuView extends LinearLayout {
	private Context mContext;
	private TextDrawableView mMenuTd1, mMenuTd2;
	private RecyclerView mMenuRv1, mMenuRv2;
	private FrameLayout mMenuContent;

	private DropDownAdapter mAdapter1, mAdapter2;
	private OnItemClickListener mListener;

	/**
	 * Endpoint selector set by initData and read by all three loaders.
	 */
	private int mType;
	/**
	 * Counter stamped on each category request. A response is applied only if its stamp still
	 * equals the counter, so only the latest request fills the list; e.g. the initial load takes 1
	 * and a district pick takes 2, and if reply 1 arrives after that it is dropped.
	 */
	private int mCategorySeq;
	private TranslateAnimation showAnimation;

	public CameraMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initViews();
		bindListener();
	}

	private void initViews() {
		inflate(mContext, R.layout.define_cameramenu_layout, this);
		mMenuTd1 = (TextDrawableView) findViewById(R.id.cameramenu_td1);
		mMenuTd2 = (TextDrawableView) findViewById(R.id.cameramenu_td2);
		mMenuRv1 = (RecyclerView) findViewById(R.id.cameramenu_rv1);
		mMenuRv2 = (RecyclerView) findViewById(R.id.cameramenu_rv2);
		mMenuContent = (FrameLayout) findViewById(R.id.cameramenu_content);
		mMenuContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getScreenH()));

		mAdapter1 = new DropDownAdapter(mContext);
		mMenuRv1.setLayoutManager(new LinearLayoutManager(mContext));
		mMenuRv1.setAdapter(mAdapter1);

		mAdapter2 = new DropDownAdapter(mContext);
		mMenuRv2.setLayoutManager(new LinearLayoutManager(mContext));
		mMenuRv2.setAdapter(mAdapter2);

		// Slides a list down from one own-height above to its place in 250 ms; the same instance
		// serves both lists.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(250);
	}

	public void initData(int type) {
		mType = type;
		getDistricts();
		getCategorys();
	}

	private void getDistricts() {
		String url = mType == 1 ? Urls.district_statistics_url : Urls.district_school_statistics_url;

		HttpUtils.get(url, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				// A non-object response, an unsuccessful response or an error leaves the list as
				// it was. District loads carry no stamp, since only initData issues them.
				if (!JsonUtils.IsJSONObject(response))
					return;

				CameraCategoryResp resp = JsonUtils.parseObject(response, CameraCategoryResp.class);
				if (resp.isSuccess()) {
					mAdapter1.setList(resp.getData());
					mAdapter1.notifyDataSetChanged();
				}
			}

			@Override
			public void onError() {

			}
		});
	}

	private void getCategorys() {
		String url = mType == 1 ? Urls.camera_category_statistics_url : Urls.camera_category_school_statistics_url;

		final int seq = ++mCategorySeq;
		HttpUtils.get(url, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				if (seq != mCategorySeq)
					return;
				if (!JsonUtils.IsJSONObject(response))
					return;

				CameraCategoryResp resp = JsonUtils.parseObject(response, CameraCategoryResp.class);
				if (resp.isSuccess()) {
					mAdapter2.setList(resp.getData());
					mAdapter2.notifyDataSetChanged();
				}
			}

			@Override
			public void onError() {

			}
		});
	}

	/**
	 * Same request as the unfiltered load plus a district_id query parameter; a new stamp is taken
	 * so that a slower earlier category reply cannot overwrite the filtered list.
	 */
	private void getCategorys(String district_id) {
		String url = mType == 1 ? Urls.camera_category_statistics_url : Urls.camera_category_school_statistics_url;

		Map<String, String> params = new HashMap<>();
		params.put("district_id", district_id);

		final int seq = ++mCategorySeq;
		HttpUtils.get(params, url, new HttpCallback() {
			@Override
			public void onSuccess(String response) {
				if (seq != mCategorySeq)
					return;
				if (!JsonUtils.IsJSONObject(response))
					return;

				CameraCategoryResp resp = JsonUtils.parseObject(response, CameraCategoryResp.class);
				if (resp.isSuccess()) {
					mAdapter2.setList(resp.getData());
					mAdapter2.notifyDataSetChanged();
				}
			}

			@Override
			public void onError() {

			}
		});
	}

	private void bindListener() {
		// 一级菜单显示隐藏
		mMenuTd1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing(1))
					closeMenu();
				else
					showMenu(1);
			}
		});

		// 二级菜单显示隐藏
		mMenuTd2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing(2))
					closeMenu();
				else
					showMenu(2);
			}
		});

		// 一级菜单点击
		mAdapter1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(Object object, Object... args) {
				// Any tapped item closes the menu and is reported, but only a CameraCategoryInfo
				// changes the title and reloads the categories; the category menu's title is left
				// unchanged.
				closeMenu();

				if (object instanceof CameraCategoryInfo) {
					mMenuTd1.setText(((CameraCategoryInfo) object).getName());

					getCategorys(((CameraCategoryInfo) object).getId());
				}

				mListener.onItemClick(object, 1);
			}
		});

		// 二级菜单点击
		mAdapter2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(Object object, Object... args) {
				closeMenu();

				if (object instanceof CameraCategoryInfo) {
					// The shown name has the all string resource replaced by the category string
					// resource, so an item whose name contains the all label is titled with the
					// category label in its place.
					mMenuTd2.setText(((CameraCategoryInfo) object).getName().replace(mContext.getString(R.string.all), mContext.getString(R.string.category)));
				}

				mListener.onItemClick(object, 2);
			}
		});

		mMenuContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
	}

	/**
	 * Opening one menu always hides the other. Only types 1 and 2 affect the lists, while the
	 * backdrop is made visible for any value.
	 */
	public void showMenu(int type) {
		mMenuContent.setVisibility(View.VISIBLE);
		if (type == 1) {
			show(mMenuTd1, mMenuRv1);
			hide(mMenuTd2, mMenuRv2);
		} else if (type == 2) {
			hide(mMenuTd1, mMenuRv1);
			show(mMenuTd2, mMenuRv2);
		}
	}

	private void show(TextDrawableView textDrawableView, RecyclerView recyclerView) {
		textDrawableView.setImage(R.drawable.ic_arrow_up_primary);
		recyclerView.startAnimation(showAnimation);
		recyclerView.setVisibility(VISIBLE);
	}

	private void hide(TextDrawableView textDrawableView, RecyclerView recyclerView) {
		textDrawableView.setImage(R.drawable.ic_arrow_down_gray);
		recyclerView.setVisibility(GONE);
	}

	public void closeMenu() {
		hide(mMenuTd1, mMenuRv1);
		hide(mMenuTd2, mMenuRv2);
		mMenuContent.setVisibility(View.GONE);
	}

	/**
	 * True when either list is open; the private overload checks a single list by menu number and
	 * returns false for any other number.
	 */
	public boolean isShowing() {
		return mMenuRv1.getVisibility() == VISIBLE || mMenuRv2.getVisibility() == VISIBLE;
	}

	private boolean isShowing(int type) {
		if (type == 1)
			return mMenuRv1.getVisibility() == VISIBLE;
		else if (type == 2)
			return mMenuRv2.getVisibility() == VISIBLE;

		return false;
	}

	/**
	 * Stores the listener that receives every pick; it must be set before any item is tapped.
	 */
	public void setOnClickListener(OnItemClickListener listener) {
		mListener = listener;
	}
}
