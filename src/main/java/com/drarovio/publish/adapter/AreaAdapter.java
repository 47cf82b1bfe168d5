/*
 * RecyclerView adapter listing AreaInfo items with single selection. Binding builds each row's
 * label according to the data type, highlights the row at selectPosition, hides the divider on the
 * last row and wires two click targets. Each target sets selectPosition through setSelectItem,
 * which rebinds every row, and then reports the item to mClickListener. The final flag is true
 * when the check icon was tapped and false when the label was tapped.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

public class AreaAdapter extends BaseRecyclerViewAdapter{
    private final int mDataType;
    /**
     * When false, the check icon is hidden, so only the label can be tapped.
     */
    private final boolean mCheckStrictly;

    /**
     * -1 means no row is selected; any value that matches no bound position highlights nothing.
     */
    private int selectPosition = -1;

    public AreaAdapter(Context context, int dataType, boolean checkStrictly) {
        super(context);
        mDataType = dataType;
        mCheckStrictly = checkStrictly;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_area_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final AreaInfo areaInfo =(AreaInfo) mList.get(position);
            viewHolder.check.setVisibility(mCheckStrictly ? View.VISIBLE : View.GONE);
            viewHolder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mClickListener != null){
                        // The position is captured at bind time; the selection only changes when a
                        // listener is set, and the notifyDataSetChanged call in setSelectItem
                        // rebinds every row with new listeners.
                        setSelectItem(position);
                        mClickListener.onItemClick(areaInfo,position,true);
                    }
                }
            });

            // dataType Chef appends the chef count, Assistant the assistant count, and any other
            // value shows the name alone.
            if(mDataType == FeastConstant.Type.Chef){
                viewHolder.text.setText(mContext.getString(R.string.area_name_count,areaInfo.getName(),areaInfo.getChef_count()));
            }else if(mDataType == FeastConstant.Type.Assistant){
                viewHolder.text.setText(mContext.getString(R.string.area_name_count,areaInfo.getName(),areaInfo.getAssistant_count()));
            }else{
                viewHolder.text.setText(areaInfo.getName());
            }

            // Example: after row 2 is tapped, selectPosition is 2, so row 2 gets the pressed
            // circle and orange text, and every other row gets the normal circle and gray text.
            if(selectPosition == position){
                viewHolder.check.setImageResource(R.drawable.select_circle_press);
                viewHolder.text.setTextColor(ContextCompat.getColor(mContext,R.color.appOrange));
            }else{
                viewHolder.check.setImageResource(R.drawable.select_circle_normal);
                viewHolder.text.setTextColor(ContextCompat.getColor(mContext,R.color.Textgray));
            }
            // With 4 items, only position 3 hides its divider.
            viewHolder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            viewHolder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mClickListener != null){
                        setSelectItem(position);
                        mClickListener.onItemClick(areaInfo,position,false);
                    }
                }
            });
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.divider)
        View divider;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callers can also use this to preselect a row or pass -1 to clear the highlight; the whole
     * list is redrawn, not just the old and new rows.
     */
    public void setSelectItem(final int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
