/*
 * Shows one finished feast guidance record in read-only form. initData parses the record from a
 * JSON string in the launching intent and fills the text views. It also sets up two lists: advice
 * items under a header holding the overall result, and attachments in a three-column grid.
 * bindListener then wires the back button and makes a tap on an attachment open a photo viewer
 * over all attachment URLs, which getAttachImgs collects from the same list the grid shows.
 */
package com.drarovio.publish.ui.feast.guide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.AttachShowAdapter;
import com.drarovio.publish.adapter.GuideDetailAdviceAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.view.ColorRecyclerView;
import com.drarovio.publish.common.view.ColorTextView;
import com.drarovio.publish.common.view.FormTextView;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.struct.FeastGuideResp;
import com.drarovio.publish.ui.photoview.PhotoViewPicker;

import java.util.ArrayList;
import java.util.List;

public class GuideDetailActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.guide_guiderName)
    FormTextView mGuiderName;
    @BindView(R.id.guide_guiderPhone)
    FormTextView mGuiderPhone;
    @BindView(R.id.guide_guiderTime)
    TextView mGuiderTime;
    @BindView(R.id.guide_villagetown)
    ColorTextView mVillagetown;
    @BindView(R.id.guide_hostName)
    ColorTextView mHostName;
    @BindView(R.id.guide_hostPhone)
    ColorTextView mHostPhone;
    @BindView(R.id.guide_hostAddress)
    ColorTextView mHostAddress;
    @BindView(R.id.guide_chefName)
    ColorTextView mChefName;
    @BindView(R.id.guide_chefPhone)
    ColorTextView mChefPhone;
    @BindView(R.id.guide_adviceRv)
    ColorRecyclerView mAdviceRv;
    @BindView(R.id.guide_attachmentRv)
    ColorRecyclerView mAttachmentRv;

    /**
     * Both lists come straight from the parsed record and are handed to their adapters; attachList
     * is read again on each attachment tap.
     */
    private List<FeastGuideResp.GuideAdviceInfo> adviceList;
    private GuideDetailAdviceAdapter adviceAdapter;
    private List<FeastGuideResp.GuideAttachInfo> attachList;
    private AttachShowAdapter attachAdapter;

    private FeastGuideResp.FeastGuideInfo info;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Offsets the toolbar below the status bar and switches the status bar icons to a dark
        // color.
        mImmersionBar.titleBar(findViewById(R.id.toolbar))
                .statusBarDarkFont(true)
                .init();
    }

    public int getLayoutId() {
        return R.layout.activity_feast_guide_detail;
    }

    public void initData() {
        txtTitle.setText(R.string.feast_guide_detail);

        // The launching intent carries the record as a JSON string under the key Json, which is
        // parsed into a FeastGuideInfo.
        String infoStr = getIntent().getExtras().getString("Json");
        info = JsonUtils.parseObject(infoStr, FeastGuideResp.FeastGuideInfo.class);
        // The manager is preferred as guider, and the assistant is shown only when the manager
        // name is empty. When both names are empty, the name and phone views keep their layout
        // text. For example, a record with an empty manager name and a set assistant name shows
        // the assistant's name and phone.
        if (!TextUtils.isEmpty(info.getManager_name())) {
            mGuiderName.setText(info.getManager_name());
            mGuiderPhone.setText(info.getManager_phone());
        } else if (!TextUtils.isEmpty(info.getFeast_assistant_name())) {
            mGuiderName.setText(info.getFeast_assistant_name());
            mGuiderPhone.setText(info.getFeast_assistant_phone());
        }
        mGuiderTime.setText(info.getLog_time());
        mVillagetown.setText(info.getVillage_name());
        mHostName.setText(info.getHoster());
        mHostPhone.setText(info.getHoster_phone());
        mHostAddress.setText(info.getAddress());
        mChefName.setText(info.getFeast_chef_name());
        mChefPhone.setText(info.getFeast_chef_phone());

        adviceList = info.getFeast_guidance_result_detail_beans();
        mAdviceRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdviceRv.addItemDecoration(new LinearLayoutDecoration());
        // Nested scrolling is off for both lists, so they do not dispatch nested scroll events to
        // a scrolling parent.
        mAdviceRv.setNestedScrollingEnabled(false);
        adviceAdapter = new GuideDetailAdviceAdapter(mContext);
        adviceAdapter.setList(adviceList);
        mAdviceRv.setAdapter(adviceAdapter);

        // The header is inflated with no parent, so its layout params are set by hand to fill the
        // width and wrap the height.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_feast_guideadvice, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText mAdvice = header.findViewById(R.id.guideresult_advice); //指导结果
        // The result field is disabled and grayed out, so the overall result can be read but not
        // edited.
        mAdvice.setEnabled(false);
        mAdvice.setText(info.getResult());
        mAdvice.setTextColor(ContextCompat.getColor(mContext, R.color.Textgray));
        mAdviceRv.setHeaderView(header);

        attachList = info.getFeast_guidance_result_attachment_beans();
        mAttachmentRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAttachmentRv.setNestedScrollingEnabled(false);
        attachAdapter = new AttachShowAdapter(mContext);
        attachAdapter.setList(attachList);
        mAttachmentRv.setAdapter(attachAdapter);
    }

    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Uses attachAdapter, which initData creates, so this must run after initData.
        attachAdapter.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(Object item, Object... args) {
                // The adapter passes the tapped position as the item. Because getAttachImgs keeps
                // attachList order, tapping position 1 of three attachments opens the viewer on
                // the second URL.
                int position = (int) item;
                new PhotoViewPicker.Builder(mContext, getAttachImgs())
                        .setStartPosition(position)
                        .build();
            }
        });
    }

    /**
     * Builds the URL list for the photo viewer in attachList order, one entry per attachment; a
     * null or empty attachList gives an empty list.
     */
    private ArrayList<String> getAttachImgs() {
        ArrayList<String> fileUrls = new ArrayList<>();
        if (attachList != null && attachList.size() > 0) {
            for (int i = 0; i < attachList.size(); i++) {
                fileUrls.add(attachList.get(i).getFile_url());
            }
        }
        return fileUrls;
    }

}
