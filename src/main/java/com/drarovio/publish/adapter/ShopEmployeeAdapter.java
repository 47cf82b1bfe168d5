/*
 * Binds employee records to rows of four text fields: name, sex, health certificate number and
 * check-up date, each copied straight from the EmployeeInfo at that position. The rows have no
 * click handling. Holders of any other type fail the instanceof check and are left unbound.
 */
package com.drarovio.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseRecyclerViewAdapter;
import com.drarovio.publish.common.base.BaseRecyclerViewHolder;
import com.drarovio.publish.struct.EmployeeInfo;

/**
 * Lists an enterprise's employees with their health certificates: name, sex, certificate number
 * and check-up date.
 */
public class ShopEmployeeAdapter extends BaseRecyclerViewAdapter {

    public ShopEmployeeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmployeeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_employee, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        if (holder instanceof EmployeeHolder) {
            EmployeeHolder employeeHolder = (EmployeeHolder) holder;
            // Every item in mList must be an EmployeeInfo; any other type throws a
            // ClassCastException here.
            EmployeeInfo info = (EmployeeInfo) mList.get(position);

            employeeHolder.itemName.setText(info.getName());
            employeeHolder.itemSex.setText(info.getSex());
            employeeHolder.itemHealthNO.setText(info.getHealth_certificate());
            employeeHolder.itemDateofPE.setText(info.getCheckup_date());
        }
    }

    /**
     * The holder is static because it needs nothing from the adapter. Its four views are bound by
     * the ButterKnife call in BaseRecyclerViewHolder's constructor, so each id must exist in
     * item_shop_employee.
     */
    static class EmployeeHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_sex)
        TextView itemSex;
        @BindView(R.id.item_healthNO)
        TextView itemHealthNO;
        @BindView(R.id.item_dateofPE)
        TextView itemDateofPE;

        public EmployeeHolder(View itemView) {
            super(itemView);
        }
    }
}
