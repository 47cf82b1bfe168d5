/*
 * Binds two parallel string lists to rows of the sources_item layout. For each position the type
 * string becomes the title after digit-to-category substitution, and the matching source string is
 * shown after a fixed label. The row count follows the types list, so sources must hold at least
 * as many entries as types.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.List;

public class SourcesListAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> types;
	private List<String> sources;

	public SourcesListAdapter(Context context, List<String> types, List<String> sources) {
		super();
		this.mContext = context;
		this.types = types;
		this.sources = sources;
	}

	public int getCount() {
		return types == null ? 0 : types.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.sources_item, parent, false);
			holder.title = (TextView) view.findViewById(R.id.sources_item_name);
			holder.txt_sources = (TextView)view.findViewById(R.id.sources_item_sources);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Each digit 1 to 6 is replaced wherever it occurs, so type "3" shows 水产 and "12" shows
		// 肉类蔬菜; other characters pass through unchanged.
		holder.title.setText(types.get(i)
						.replace("1", "肉类")
						.replace("2", "蔬菜")
						.replace("3", "水产")
						.replace("4","豆制品")
						.replace("5","添加剂")
						.replace("6","其他"));
		// HTML font tags render the label black and the source text grey.
		holder.txt_sources.setText(Html.fromHtml("<font color=#000000>来源：</font>" +
						"<font color=#646464>" + sources.get(i) + "</font>"));
		return view;
	}

	private class ViewHolder {
		TextView title;
		TextView txt_sources;
	}
}
