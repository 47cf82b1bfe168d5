/*
 * Shows an enterprise's quantization level and certificate image, both read from the JSON
 * argument. The level text is colored orange when it matches one of three level strings and gray
 * otherwise. Tapping the image opens it in a full-screen viewer. The display work is in lazyLoad,
 * which runs once the fragment is ready and visible.
 */
package com.drarovio.publish.ui.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseLazyFragment;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.LoadImgUtils;
import com.drarovio.publish.struct.EnterpriseListInfo;
import com.drarovio.publish.ui.photoview.PhotoViewPicker;

import java.util.ArrayList;

public class ShopQualificationFragment extends BaseLazyFragment {

    @BindView(R.id.shopdetail_level)
    TextView mLevel;
    @BindView(R.id.shopdetail_qualification)
    ImageView mQualification;

    /**
     * Set in lazyLoad to the same processed URL that is loaded into the image, so the viewer opens
     * the same picture.
     */
    private String mQualificationUrl;
    private EnterpriseListInfo info;

    public static ShopQualificationFragment newInstance(String Json) {
        ShopQualificationFragment fragment = new ShopQualificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Json", Json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopdetail_qualification;
    }

    @Override
    public void initData() {
        // Expects the arguments and the JSON to be present. Nothing checks them before parsing.
        String Json = getArguments().getString("Json");
        info = JsonUtils.parseObject(Json, EnterpriseListInfo.class);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void bindListener() {
        super.bindListener();
        mQualification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<>();
                // The viewer is given a list holding just this one URL.
                urls.add(mQualificationUrl);
                PhotoViewPicker.Builder builder = new PhotoViewPicker.Builder(mContext, urls);
                builder.build();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Fills the views only once, after initData has set isPrepared and while the fragment is
        // visible.
        if (!isPrepared || !isVisible || isLoaded) {
            return;
        }
        mLevel.setText(info.getQuantization_level());
        // The level is compared against three string resources. Equal to any of them means orange,
        // and anything else means gray.
        if (info.getQuantization_level().equals(mContext.getString(R.string.qlevel_a)) || info.getQuantization_level().equals(mContext.getString(R.string.qlevel_b)) || info.getQuantization_level().equals(mContext.getString(R.string.qlevel_c))) {
            mLevel.setTextColor(ContextCompat.getColor(mContext, R.color.appOrange));
        } else {
            mLevel.setTextColor(ContextCompat.getColor(mContext, R.color.SubTextgray));
        }
        // The raw certificate URL goes through LoadImgUtils.dealUrl first. The default image is
        // shown while loading or if loading fails.
        mQualificationUrl = LoadImgUtils.dealUrl(info.getCertificate_url());
        LoadImgUtils.loadImage(mQualificationUrl, mContext, mQualification, R.drawable.ic_default_img);
        isLoaded = true;
    }

}
