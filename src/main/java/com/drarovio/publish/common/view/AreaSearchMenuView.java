/*
 * Drop-down area picker made of a three-level cascading list and a search box, built as a compound
 * LinearLayout. The constructor only stores the context, so one of the init overloads must run
 * before use: it inflates the layout, builds the three AreaAdapter instances and wires the
 * listeners, and setOnClickListener must be called before any pick or search reaches a completion
 * path. Picking a level-one item fills level two, and picking a level-two item fills level three;
 * a final pick closes the list and reports the AreaInfo with Type.Village, while an IME search
 * reports the typed text with Type.Search. mAction decides, for every level, whether full or
 * token-limited area queries are used.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.AreaAdapter;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.common.utils.KeyBoardUtils;
import com.drarovio.publish.dao.AreaInfoUtils;
import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.List;

public class AreaSearchMenuView extends LinearLayout {
	/**
	 * Second argument passed to the outside listener; it tells whether the first argument is a
	 * picked AreaInfo (Village) or the search text as a String (Search).
	 */
	public interface Type {
		int Village = 1;
		int Search = 2;
	}
	private Context mContext;
	private TextDrawableView mMenuTd;
	private EditText mMenuEdit;
	private FrameLayout mMenuContent;
	private ThreeLevelView mCascadingView;

	private TranslateAnimation showAnimation;

	private AreaInfoUtils areaInfoUtils;
	private String mAction;
	private List<AreaInfo> mList1, mList2, mList3;
	private AreaAdapter mAdapter1, mAdapter2, mAdapter3;
	private OnItemClickListener mListener;

	/**
	 * Hint string resource for the edit box, where -1 keeps the layout's own hint; only the
	 * two-argument init sets it, and it does so before initViews reads it.
	 */
	private int hintID = -1;

	public AreaSearchMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public void init(String action) {
		mAction = action;
		initViews(true);
		bindListener();
	}

	public void init(String action, int hintid) {
		mAction = action;
		hintID = hintid;
		initViews(true);
		bindListener();
	}

	/**
	 * This is the only overload that can hide the edit box; the other two always show it.
	 */
	public void init(String action, boolean isShowEdit) {
		mAction = action;
		initViews(isShowEdit);
		bindListener();
	}

	private void initViews(boolean isShowEdit) {
		inflate(mContext, R.layout.define_areasearchmenu_layout, this);
		mMenuTd = findViewById(R.id.areasearch_td);
		mMenuEdit = findViewById(R.id.areasearch_edit);
		mMenuEdit.setVisibility(isShowEdit ? VISIBLE : GONE);
		if (hintID != -1) {
			mMenuEdit.setHint(hintID);
		}
		mMenuContent = findViewById(R.id.areasearch_content);
		// The backdrop spans the full screen height, while the list gets two thirds of it, e.g.
		// 1280 px of a 1920 px screen, so the lower part of the backdrop stays open as a
		// tap-to-close area.
		mMenuContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getScreenH()));
		mCascadingView = findViewById(R.id.areasearch_cmv);
		mCascadingView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getScreenH() * 2 / 3));

		areaInfoUtils = new AreaInfoUtils();

		int type = FeastConstant.Action2Type(mAction);

		mList1 = getFirstItems();
		// Each level gets its own flag from the account village level: below District for level
		// one, up to Town for level two, up to Village for level three.
		mAdapter1 = new AreaAdapter(mContext, type, new FeastAccount(mContext).getVillageLevel() < FeastConstant.AreaType.District);
		mAdapter1.setList(mList1);
		// Level one starts with its first row marked, while levels two and three stay empty until
		// a parent is picked.
		mAdapter1.setSelectItem(0);
		mCascadingView.mRecyclerView1.setAdapter(mAdapter1);

		mAdapter2 = new AreaAdapter(mContext, type, new FeastAccount(mContext).getVillageLevel() <= FeastConstant.AreaType.Town);
		mCascadingView.mRecyclerView2.setAdapter(mAdapter2);

		mAdapter3 = new AreaAdapter(mContext, type, new FeastAccount(mContext).getVillageLevel() <= FeastConstant.AreaType.Village);
		mCascadingView.mRecyclerView3.setAdapter(mAdapter3);

		// Slides the list down from one full own-height above its place to its resting position in
		// 250 ms; the same instance is reused on every show.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(250);
	}

	private void bindListener() {
		// 一级菜单显示隐藏
		mMenuTd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing())
					closeMenu();
				else
					showMenu();
			}
		});

		// 一级菜单点击
		mAdapter1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(Object object, Object... args) {
				AreaInfo areaInfo = (AreaInfo) object;

				// args[1] from the adapter is read as a boolean; when true, the selection ends at
				// this level, so both lower levels are emptied and unmarked, the title shows the
				// item name and the pick is reported.
				if ((boolean) args[1]) {
					mAdapter2.setList(null);
					mAdapter2.setSelectItem(-1);
					mAdapter2.notifyDataSetChanged();

					mAdapter3.setList(null);
					mAdapter3.setSelectItem(-1);
					mAdapter3.notifyDataSetChanged();

					mMenuTd.setText(areaInfo.getName());
					closeMenu();
					mMenuEdit.setText("");
					mListener.onItemClick(object, Type.Village);
					return;
				}

				// A City-level item reports itself but resets the title to the generic area label
				// instead of the item name.
				if (areaInfo.getLevel() == FeastConstant.AreaType.City) {
					mAdapter2.setList(null);
					mAdapter2.setSelectItem(-1);
					mAdapter2.notifyDataSetChanged();

					mAdapter3.setList(null);
					mAdapter3.setSelectItem(-1);
					mAdapter3.notifyDataSetChanged();

					mMenuTd.setText(R.string.feast_area);
					closeMenu();
					mMenuEdit.setText("");
					mListener.onItemClick(object, Type.Village);
				} else {
					// Any other level drills down: the children of the tapped id fill level two
					// with nothing marked, and level three is cleared so it never keeps villages
					// of an earlier parent.
					mList2 = getSecondItems(areaInfo.getId());
					mAdapter2.setList(mList2);
					mAdapter2.setSelectItem(-1);
					mAdapter2.notifyDataSetChanged();

					mAdapter3.setList(null);
					mAdapter3.setSelectItem(-1);
					mAdapter3.notifyDataSetChanged();
				}
			}
		});

		// 二级菜单点击
		mAdapter2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(Object object, Object... args) {
				AreaInfo areaInfo = (AreaInfo) object;

				// Same early-finish rule as level one, except that only level three needs
				// clearing.
				if ((boolean) args[1]) {
					mAdapter3.setList(null);
					mAdapter3.setSelectItem(-1);
					mAdapter3.notifyDataSetChanged();

					mMenuTd.setText(areaInfo.getName());
					closeMenu();
					mMenuEdit.setText("");
					mListener.onItemClick(object, Type.Village);
					return;
				}

				mList3 = getThirdItems(areaInfo.getId());
				mAdapter3.setList(mList3);
				mAdapter3.setSelectItem(-1);
				mAdapter3.notifyDataSetChanged();
			}
		});

		// 三级菜单点击
		mAdapter3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(Object object, Object... args) {
				AreaInfo areaInfo = (AreaInfo) object;

				// Level three has no deeper list, so every tap here is a final pick.
				mMenuTd.setText(areaInfo.getName());
				closeMenu();
				mMenuEdit.setText("");
				mListener.onItemClick(object, Type.Village);
			}
		});

		// 编辑框搜索
		mMenuEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus closes any open list, and showMenu in turn clears this focus, so
				// the edit box and the open list do not stay active together.
				if (hasFocus)
					closeMenu();
				else
					mMenuEdit.clearFocus();
			}
		});
		mMenuEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled and consumed, and other actions
				// return false for default handling. A search resets the title to the generic area
				// label and unmarks the row on every level, so the shown state no longer names an
				// area.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String text = mMenuEdit.getText().toString();

					mMenuTd.setText(R.string.feast_area);
					mAdapter1.setSelectItem(-1);
					mAdapter2.setSelectItem(-1);
					mAdapter3.setSelectItem(-1);
					KeyBoardUtils.closeKeybord(mMenuEdit, mContext);
					mListener.onItemClick(text, Type.Search);
					return true;
				}
				return false;
			}
		});

		mMenuContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
	}

	public void showMenu() {
		mMenuContent.setVisibility(View.VISIBLE);
		show(mMenuTd, mCascadingView);

		// Opening the list hides the keyboard and drops edit-box focus, which is the reverse of
		// what the focus listener does when the box gains focus.
		KeyBoardUtils.closeKeybord(mMenuEdit, mContext);
		mMenuEdit.clearFocus();
	}

	public void closeMenu() {
		hide(mMenuTd, mCascadingView);
		mMenuContent.setVisibility(View.GONE);
	}

	/**
	 * Open state is read from the cascading list's visibility, which only show and hide change.
	 */
	public boolean isShowing() {
		return mCascadingView.getVisibility() == VISIBLE;
	}

	private void show(TextDrawableView textDrawableView, ThreeLevelView cascadingView) {
		textDrawableView.setImage(R.drawable.ic_arrow_up_primary);
		cascadingView.startAnimation(showAnimation);
		cascadingView.setVisibility(VISIBLE);
	}

	private void hide(TextDrawableView textDrawableView, ThreeLevelView cascadingView) {
		textDrawableView.setImage(R.drawable.ic_arrow_down_gray);
		cascadingView.setVisibility(GONE);
	}

	private List<AreaInfo> getFirstItems() {
		// All three loaders choose between the full queries and the token-limited ones by
		// FeastConstant.isShowAll(mAction), so every level draws from the same source.
		if (FeastConstant.isShowAll(mAction)) {
			return areaInfoUtils.getAreaList();
		} else {
			return areaInfoUtils.getTokenAreaList();
		}
	}

	private List<AreaInfo> getSecondItems(long id) {
		if (FeastConstant.isShowAll(mAction)) {
			return areaInfoUtils.getTowns(id);
		} else {
			return areaInfoUtils.getTokenTowns(id);
		}
	}

	private List<AreaInfo> getThirdItems(long id) {
		if (FeastConstant.isShowAll(mAction)) {
			return areaInfoUtils.getVillages(id);
		} else {
			return areaInfoUtils.getTokenVillages(id);
		}
	}

	/**
	 * Stores the OnItemClickListener that receives every pick and search; it overloads View's
	 * setOnClickListener by parameter type and does not replace it.
	 */
	public void setOnClickListener(OnItemClickListener listener) {
		mListener = listener;
	}
}
