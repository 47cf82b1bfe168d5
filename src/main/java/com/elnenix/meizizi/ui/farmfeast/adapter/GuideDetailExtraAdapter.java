/*
 * Builds an editable form from a list of extra items, one row each, where the item's type string
 * picks the input shown: a checkbox, a tap-to-choose selector, a text field or up to three radio
 * buttons. Every row layout holds all four input groups, and getView hides all but the one for the
 * item's type; unknown types hide them all. Input flows back into the item itself through
 * setBselect, setSselect, setTselect or setRselect, so the caller reads the answers from the list
 * it passed to setList. The Select type opens a dialog that lists the item's options through
 * GuideDetailExtraSelectAdapter.
 */
package com.elnenix.meizizi.ui.farmfeast.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideDetailExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideDetailExtraAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Listeners write the user's choices straight into these objects by position.
	 */
	private List<GuideDetailExtraInfo> list;

	
	public GuideDetailExtraAdapter(Context context){
		this.context = context;
	}

	public void setList(List<GuideDetailExtraInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size() ;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * position is final because every listener made here captures it to know which item to update.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Eleven views are looked up only when a new row is inflated; recycled rows take the
		// holder from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.guidedetail_extras_item, parent,false);
			holder = new ViewHolder();
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkfrommain_special_item_checkbox);
			holder.selectBox = (TextView) convertView.findViewById(R.id.checkfrommain_special_item_selectbox);
			holder.editlayout = (LinearLayout) convertView.findViewById(R.id.checkfrommain_special_editlayout);
			holder.editTitle = (TextView) convertView.findViewById(R.id.checkfrommain_special_item_edittitle);
			holder.inputBox = (EditText) convertView.findViewById(R.id.checkfrommain_special_item_editbox);
			holder.radiolayout = (LinearLayout) convertView.findViewById(R.id.checkfrommain_special_item_radiolayout);
			holder.radioTitle = (TextView) convertView.findViewById(R.id.checkfrommain_special_item_radiotitle);
			holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.checkfrommain_special_item_radiogroup);
			holder.radioButton1 = (RadioButton) convertView.findViewById(R.id.checkfrommain_special_item_radiochild1);
			holder.radioButton2 = (RadioButton) convertView.findViewById(R.id.checkfrommain_special_item_radiochild2);
			holder.radioButton3 = (RadioButton) convertView.findViewById(R.id.checkfrommain_special_item_radiochild3);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		String type = list.get(position).getType();
		// All four groups get their visibility set in every branch, because a recycled row may
		// last have shown another type.
		if(type.equals("Checkbox")){
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.selectBox.setVisibility(View.GONE);
			holder.editlayout.setVisibility(View.GONE);
			holder.radiolayout.setVisibility(View.GONE);
			holder.checkBox.setText(list.get(position).getTitle());
			// The tick shows this item's state, set before the new listener so no item is written.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(list.get(position).isBselect());
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					list.get(position).setBselect(isChecked);
				}
			});
		}else if(type.equals("Select")){
			holder.checkBox.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.VISIBLE);
			holder.editlayout.setVisibility(View.GONE);
			holder.radiolayout.setVisibility(View.GONE);
			holder.selectBox.setText(list.get(position).getTitle());
			// Captured so the dialog callback can relabel the same view that was tapped.
			final TextView textView = holder.selectBox;
			holder.selectBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The options and a new dialog are built on each tap; touching outside does
					// not close it.
					final ArrayList<String> select_list = list.get(position).getOptions();
					final Dialog dialog = new Dialog(context, R.style.ShowDialogTheme);
					dialog.setContentView(R.layout.dialog_select_layout);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					ListView selectListView = (ListView)dialog.findViewById(R.id.dialog_select_listview);
					GuideDetailExtraSelectAdapter selectAdapter = new GuideDetailExtraSelectAdapter(context, select_list);
					selectListView.setAdapter(selectAdapter);
					selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							dialog.dismiss();
							// Shows the title and the choice in two colours, for title "A" and
							// option "B" the text reads "A：B", then stores the choice on the item.
							textView.setText(Html.fromHtml(
									"<font color=#0f80c7>"+list.get(position).getTitle()+"："
											+ "</font><font color=#333333>"+select_list.get(arg2)+"</font>"));
							list.get(position).setSselect(select_list.get(arg2));
						}
					});
				}
			});
			
		}else if(type.equals("Text")){
			holder.checkBox.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.GONE);
			holder.editlayout.setVisibility(View.VISIBLE);
			holder.radiolayout.setVisibility(View.GONE);
			holder.editTitle.setText(list.get(position).getTitle()+"：");
			// The watcher added for this row's previous item is kept in the EditText's tag and
			// removed here; without this, an old watcher would keep writing typed text into that
			// earlier item as well.
			Object oldWatcher = holder.inputBox.getTag();
			if(oldWatcher instanceof TextWatcher){
				holder.inputBox.removeTextChangedListener((TextWatcher) oldWatcher);
			}
			TextWatcher watcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Text is trimmed before storing, so "  abc " is saved as "abc".
					list.get(position).setTselect(s.toString().trim());
				}
			};
			holder.inputBox.addTextChangedListener(watcher);
			holder.inputBox.setTag(watcher);
		}else if(type.equals("RadioButton")){
			holder.checkBox.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.GONE);
			holder.editlayout.setVisibility(View.GONE);
			holder.radiolayout.setVisibility(View.VISIBLE);
			holder.radioTitle.setText(list.get(position).getTitle()+"：");
			final ArrayList<String> Options = list.get(position).getOptions();
			// The option count decides the visible buttons: three or more shows three, two hides
			// the third, one hides the second and third, and none or a null list hides the whole
			// radio group.
			if((Options == null ? 0:Options.size()) >= 3){
				holder.radioButton1.setVisibility(View.VISIBLE);
				holder.radioButton2.setVisibility(View.VISIBLE);
				holder.radioButton3.setVisibility(View.VISIBLE);
				holder.radioButton1.setText(Options.get(0));
				holder.radioButton2.setText(Options.get(1));
				holder.radioButton3.setText(Options.get(2));
			}else if((Options == null ? 0:Options.size()) == 2){
				holder.radioButton1.setVisibility(View.VISIBLE);
				holder.radioButton2.setVisibility(View.VISIBLE);
				holder.radioButton3.setVisibility(View.GONE);
				holder.radioButton1.setText(Options.get(0));
				holder.radioButton2.setText(Options.get(1));
			}else if((Options == null ? 0:Options.size()) == 1){
				holder.radioButton1.setVisibility(View.VISIBLE);
				holder.radioButton2.setVisibility(View.GONE);
				holder.radioButton3.setVisibility(View.GONE);
				holder.radioButton1.setText(Options.get(0));
			}else{
				holder.radiolayout.setVisibility(View.GONE);
			}
			// Replaced on every bind; the checked button's id maps to the option at the same
			// index, so the second button stores Options.get(1).
			holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.checkfrommain_special_item_radiochild1:
						list.get(position).setRselect(Options.get(0));
						break;
					case R.id.checkfrommain_special_item_radiochild2:
						list.get(position).setRselect(Options.get(1));
						break;
					case R.id.checkfrommain_special_item_radiochild3:
						list.get(position).setRselect(Options.get(2));
						break;
					// Any other id, such as -1 when the group is cleared, leaves the stored choice
					// unchanged.
					default:
						break;
					}
				}
			});
		}else{
			// An unknown type leaves the row with only its empty layout.
			holder.checkBox.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.GONE);
			holder.editlayout.setVisibility(View.GONE);
			holder.radiolayout.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Holds every control of the row layout so getView can switch input types without new lookups.
	 */
	private class ViewHolder{
		CheckBox checkBox;
		TextView selectBox;
		
		LinearLayout editlayout;
		TextView editTitle;
		EditText inputBox;
		
		LinearLayout radiolayout;
		TextView radioTitle;
		RadioGroup radioGroup;
		RadioButton radioButton1;
		RadioButton radioButton2;
		RadioButton radioButton3;
	}
}
