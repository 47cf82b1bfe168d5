/*
 * Shows an enterprise's address, phone, bureau name, record list and employee list, all taken from
 * one JSON string passed as an argument. initData parses the JSON, keeps both lists and sets up
 * two vertical lists with adapters. lazyLoad then fills the texts and lists, but only once the
 * views are ready and the fragment is visible, and only the first time.
 */
package com.drarovio.publish.ui.shop;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.ShopEmployeeAdapter;
import com.drarovio.publish.adapter.ShopPurchaseAdapter;
import com.drarovio.publish.common.base.BaseLazyFragment;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.struct.EmployeeInfo;
import com.drarovio.publish.struct.EnterpriseListInfo;
import com.drarovio.publish.struct.PurchaseInfo;

import java.util.List;

public class ShopInfoFragment extends BaseLazyFragment {

    @BindView(R.id.shopdetail_address)
    TextView mAddress;
    @BindView(R.id.shopdetail_phone)
    TextView mPhone;
    @BindView(R.id.shopdetail_bureau)
    TextView mBureau;
    @BindView(R.id.shopdetail_purchase_recyclerview)
    RecyclerView mPurchaseRecyclerview;
    @BindView(R.id.shopdetail_health_recyclerview)
    RecyclerView mEmployeeRecyclerview;

    private List<EmployeeInfo> employeeList;
    private List<PurchaseInfo> purchaseList;
    private ShopPurchaseAdapter purchaseAdapter;
    private ShopEmployeeAdapter employeeAdapter;
    private EnterpriseListInfo info;

    /**
     * The enterprise travels as a JSON string in the arguments, so this factory must be used.
     * initData reads it back under the same key.
     */
    public static ShopInfoFragment newInstance(String Json) {
        ShopInfoFragment fragment = new ShopInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Json", Json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopdetail_info;
    }

    @Override
    public void initData() {
        // Expects the arguments and valid JSON to be present. Unlike ShopLiveFragment, there is no
        // null or format check before parsing.
        String Json = getArguments().getString("Json");
        info = JsonUtils.parseObject(Json, EnterpriseListInfo.class);
        purchaseList = info.getDisplay_record_beans();
        employeeList = info.getEmployee_beans();
        mPurchaseRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        purchaseAdapter = new ShopPurchaseAdapter(mContext);
        mPurchaseRecyclerview.setAdapter(purchaseAdapter);

        mEmployeeRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        employeeAdapter = new ShopEmployeeAdapter(mContext);
        mEmployeeRecyclerview.setAdapter(employeeAdapter);
        // isPrepared must be set before lazyLoad is called, or the guard would return early even
        // when the fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs only when the views and data are ready, the fragment is visible, and it has not
        // filled yet. isLoaded keeps the fill to a single pass.
        if (!isPrepared || !isVisible || isLoaded) {
            return;
        }
        // Address and phone come from the nested business object. Bureau comes from the top level.
        mAddress.setText(info.getEnterprise_business_bean().getDisplay_address());
        mPhone.setText(info.getEnterprise_business_bean().getPhone());
        mBureau.setText(info.getSub_bureau_name());
        purchaseAdapter.setList(purchaseList);
        purchaseAdapter.notifyDataSetChanged();
        employeeAdapter.setList(employeeList);
        employeeAdapter.notifyDataSetChanged();
        isLoaded = true;
    }


}
