/*
 * Collects the outcome of a household feast guidance visit and submits it. initData reads the
 * visit fields and the JSON check-point and extra-item lists from the launching Intent and fills
 * the views. bindListener wires up remark editing, image picking and the submit button. On submit,
 * the advice text, every non-"remark" extra item and both single images are validated. Then
 * postAttach uploads the agreement image, then the menu image, then any scene photos, each step
 * starting the next from its success callback, and submit posts the hand-built result JSON
 * together with the returned URLs.
 */
package com.drarovio.publish.ui.feast.guide;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.drarovio.publish.R;
import com.drarovio.publish.adapter.AttachSelectAdapter;
import com.drarovio.publish.adapter.GuideResultAdviceAdapter;
import com.drarovio.publish.adapter.GuideResultExtraAdapter;
import com.drarovio.publish.common.base.BaseActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.NoDoubleClickListener;
import com.drarovio.publish.common.callback.OnDialogClickListener;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.entity.RCodes;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.common.utils.ActivityUtils;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.common.utils.FileUtils;
import com.drarovio.publish.common.utils.GlideEngine;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.LoadImgUtils;
import com.drarovio.publish.common.utils.LogUtils;
import com.drarovio.publish.common.utils.TimeUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.ColorRecyclerView;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.dialog.CommonEditDialog;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.CommonResp;
import com.drarovio.publish.struct.GuideCheckBean;
import com.drarovio.publish.struct.GuideCheckInfo;
import com.drarovio.publish.struct.GuideExtraInfo;
import com.drarovio.publish.struct.UploadResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宴席入户指导结果
 * Feast Guide Result Activity
 */
public class GuideResultActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_right)
    TextView txtRight;

    /**
     * Its header view, added in initData, holds the editable advice text; the rows are the check
     * points from the CheckOpinions extra.
     */
    @BindView(R.id.check_advice)
    ColorRecyclerView checkAdvice;//宴席入户指导意见检查点
    @BindView(R.id.check_extraRv)
    RecyclerView checkExtraRv;//自定义输入数据表
    @BindView(R.id.check_extraTv)
    TextView checkExtraTv;

    // 两张附件图片
    @BindView(R.id.check_agreement_title)
    TextView mAgreementTv;
    @BindView(R.id.check_agreement_img)
    ImageView mAgreementImg;
    @BindView(R.id.check_menu_title)
    TextView mMenuTv;
    @BindView(R.id.check_menu_img)
    ImageView mMenuImg;
    // 场景照片
    @BindView(R.id.check_sceneRv)
    ColorRecyclerView mSceneRv;


    private int recordId;//宴席ID
    private int guideId;//宴席指导ID
    private String villageId;//行政村ID
    private String villageName;//行政村名称
    private String chefId;//厨师ID
    private String hostName;//户主姓名
    private String hostPhone;//联系方式
    private String hostAddress;//地址
    private String startTime;//开始时间

    /**
     * Replaced in initData by the parsed CheckOpinions array. Remarks typed in the edit dialog are
     * written straight into these items, so getDetails and getContent send the edited values.
     */
    private List<GuideCheckInfo> opinionsList = new ArrayList<>();//检查点
    /**
     * Replaced in initData by the ExtraBean list, which can be null; every loop over it guards for
     * null before calling size.
     */
    private List<GuideExtraInfo> extrasList = new ArrayList<>();//自定义检查项
    /**
     * Sent as the code of the one is_extra entry that getDetails always appends after the check
     * points.
     */
    private int extrasCode;//自定义检查项编号

    /**
     * Lives inside the header view of checkAdvice, not in the activity layout, so it is found on
     * the inflated header rather than bound by ID.
     */
    private EditText mEditAdvice;
    private GuideResultAdviceAdapter adviceAdapter;
    private GuideResultExtraAdapter extraAdapter;

    // 选中的附件的列表数据
    private List<LocalMedia> attachList = new ArrayList<>();
    /**
     * Built with 6, the same limit that chooseMultipImage passes to maxSelectNum.
     */
    private AttachSelectAdapter attachAdapter;

    // 选择图片的类型，（1：承诺书；2：食谱；3：场景照片）
    private int ChooseImgType = 0;
    // 图片URL集合
    private List<String> attachmentList = new ArrayList<>();
    /**
     * Remote URLs from the upload responses; they are sent as separate form parameters in submit,
     * not inside the result JSON.
     */
    private String agreements_url = "";
    private String cookbooks_url = "";

    // 图片路径集合
    private String agreements_path = "";
    private String cookbooks_path = "";

    /**
     * Supplies the assistant ID sent with the result in submit.
     */
    private FeastAccount mAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feast_guide_result;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(findViewById(R.id.toolbar)).statusBarDarkFont(true).keyboardEnable(true).init();
    }


    @Override
    public void initData() {
        // Registering here lets ActivityUtils.finishActivities close this screen, along with the
        // others registered, after a successful save.
        ActivityUtils.addActivity(this);//添加到活动栈中
        // A missing int extra falls back to 0, which getResult would then send as the ID.
        recordId = getIntent().getIntExtra("RecordId", 0);//宴席ID
        guideId = getIntent().getIntExtra("GuideId", 0);//指导ID
        villageId = getIntent().getStringExtra("VillageId");// 行政村ID
        villageName = getIntent().getStringExtra("VillageName");// 行政村名称
        chefId = getIntent().getStringExtra("ChefId");//厨师ID
        hostName = getIntent().getStringExtra("HostName");// 户主姓名
        hostPhone = getIntent().getStringExtra("HostPhone");// 联系方式
        hostAddress = getIntent().getStringExtra("HostAddress");// 地址
        startTime = getIntent().getStringExtra("StartTime");//开始时间

        // CheckExtras is a JSON object carrying a code and a list of extra items; only those two
        // fields are kept.
        GuideCheckBean.ExtraBean extraBean = JsonUtils.parseObject(getIntent().getStringExtra("CheckExtras"), GuideCheckBean.ExtraBean.class);
        extrasCode = extraBean.getCode();
        extrasList = extraBean.getList();
        opinionsList = JsonUtils.parseArray(getIntent().getStringExtra("CheckOpinions"), GuideCheckInfo.class);

        txtTitle.setText(R.string.feast_titles_6);
        txtRight.setText(R.string.button_submit);

        mAccount = new FeastAccount(mContext);

        checkAdvice.setLayoutManager(new LinearLayoutManager(mContext));
        checkAdvice.addItemDecoration(new LinearLayoutDecoration());
        checkAdvice.setNestedScrollingEnabled(false);
        adviceAdapter = new GuideResultAdviceAdapter(mContext);
        adviceAdapter.setList(opinionsList);
        checkAdvice.setAdapter(adviceAdapter);

        // Inflated with a null parent, so explicit layout params are set to make the header fill
        // the list width.
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_feast_guideadvice, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mEditAdvice = view.findViewById(R.id.guideresult_advice);
        // The default advice text depends on whether any check point was passed in: an empty list
        // gives the no-problem string. The cursor is then placed after the trimmed length, which
        // is the end unless the text ends in whitespace.
        mEditAdvice.setText(opinionsList.size() == 0 ? R.string.guideCheck_NoProblem : R.string.guideCheck_HasProblem);
        mEditAdvice.setSelection(mEditAdvice.getText().toString().trim().length());
        checkAdvice.setHeaderView(view);

        // A null or empty extras list hides both the heading and the list. In that case
        // extraAdapter is never created.
        if ((extrasList == null ? 0 : extrasList.size()) == 0) {
            checkExtraTv.setVisibility(View.GONE);
            checkExtraRv.setVisibility(View.GONE);
        } else {
            checkExtraTv.setVisibility(View.VISIBLE);
            checkExtraRv.setVisibility(View.VISIBLE);
            checkExtraRv.setLayoutManager(new LinearLayoutManager(mContext));
            checkExtraRv.addItemDecoration(new LinearLayoutDecoration());
            checkExtraRv.setNestedScrollingEnabled(false);
            extraAdapter = new GuideResultExtraAdapter(mContext);
            extraAdapter.setList(extrasList);
            checkExtraRv.setAdapter(extraAdapter);
        }


        // Prefixes a red asterisk to mark the image as required; the span covers index 0 to 1, so
        // only the asterisk is coloured.
        SpannableString spannableString = new SpannableString("*" + getResources().getString(R.string.guide_aggreement_img));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementTv.setText(spannableString);

        SpannableString spannableString2 = new SpannableString("*" + getResources().getString(R.string.guide_menu_img));
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.RED);
        spannableString2.setSpan(redSpan2, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMenuTv.setText(spannableString2);

        // Each image is a square a fifth of the screen wide, for example 216 px on a 1080 px
        // screen. Both views share the one params object.
        int width = DisplayUtils.getScreenW() / 5;
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, width);
        param.gravity = Gravity.CENTER;
        mAgreementImg.setLayoutParams(param);
        mMenuImg.setLayoutParams(param);

        mSceneRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        attachAdapter = new AttachSelectAdapter(mContext, 6);
        attachAdapter.setList(attachList);
        mSceneRv.setAdapter(attachAdapter);
        attachAdapter.showAddButton();
    }


    @Override
    public void bindListener() {
        super.bindListener();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The dialog opens prefilled with the row's current remark. The right button writes
        // args[0] back into the item and redraws the list, while the left button does nothing, so
        // cancelling keeps the old remark.
        adviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... args) {
                final int position = (int) object;
                CommonEditDialog dialog = new CommonEditDialog(mContext);
                dialog.init(R.string.remark, opinionsList.get(position).getRemark(), new OnDialogClickListener() {
                    @Override
                    public void onLeftClick(Object... args) {

                    }

                    @Override
                    public void onRightClick(Object... args) {
                        opinionsList.get(position).setRemark((String) args[0]);
                        adviceAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });


        // 选择一张承诺书照片
        mAgreementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseImgType = 1;
                chooseSingleImage();
            }
        });

        // 选择一张食谱图片
        mMenuImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseImgType = 2;
                chooseSingleImage();
            }
        });

        // 选择场景照片（最多6张）或删除
        attachAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... args) {
                // viewId 1 is the add cell, which opens the multi picker. viewId 2 deletes the
                // photo at args[0]; after that, isFull decides whether the add cell comes back.
                int viewId = (int) object;
                int position = (int) args[0];
                if (viewId == 1) {
                    ChooseImgType = 3;
                    chooseMultipImage();
                } else if (viewId == 2) {
                    attachList.remove(position);
                    attachAdapter.setList(attachList);
                    if (attachAdapter.isFull()) {
                        attachAdapter.hideAddButton();
                    } else {
                        attachAdapter.showAddButton();
                    }
                    attachAdapter.notifyDataSetChanged();
                }
            }
        });


        // Checks run in order and the first failure shows a toast and stops: advice text, each
        // required extra value, agreement image, menu image. Only when all of them pass does the
        // upload chain begin.
        txtRight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (TextUtils.isEmpty(mEditAdvice.getText().toString())) {
                    ToastUtils.showEmpty(mContext, R.string.guideCheck_advice);
                    return;
                }
                for (int i = 0; i < (extrasList == null ? 0 : extrasList.size()); i++) {
                    GuideExtraInfo e = extrasList.get(i);
                    // Extra items named "remark" may be left empty; every other item needs a
                    // value.
                    if (!e.getName().equals("remark") && TextUtils.isEmpty(e.getValue())) {
                        ToastUtils.showEmpty(mContext, e.getTitle());
                        return;
                    }
                }
                if (TextUtils.isEmpty(agreements_path)) {
                    ToastUtils.showEmpty(mContext, R.string.guide_aggreement_img);
                    return;
                }
                if (TextUtils.isEmpty(cookbooks_path)) {
                    ToastUtils.showEmpty(mContext, R.string.guide_menu_img);
                    return;
                }
                // Type 1 is the first step of the upload chain and is the only one that opens the
                // loading dialog.
                postAttach(1);
            }
        });
    }


    /**
     * 转义JSON字符串值中的特殊字符
     */
    private static String escapeJson(String value) {
        // JSON.toJSONString quotes and escapes the string, and the substring drops the outer
        // quotes so callers can add their own. For example, a"b becomes a\"b. A null value returns
        // the text null, which ends up quoted by the callers.
        if (value == null) {
            return "null";
        }
        String quoted = JSON.toJSONString(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * 获取自定义检查项
     */
    private String getExtras() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < (extrasList == null ? 0 : extrasList.size()); i++) {
            // Each item becomes one object. Name, type and title are inserted as they are, and
            // only value goes through escapeJson. List.toString joins the items as [{...}, {...}],
            // which reads as a JSON array; no items gives [].
            list.add("{\"name\":\"" + extrasList.get(i).getName() + "\"," + "\"type\":\"" + extrasList.get(i).getType() + "\","
                    + "\"title\":\"" + extrasList.get(i).getTitle() + "\"," + "\"value\":\"" + escapeJson(extrasList.get(i).getValue()) + "\"}");
        }
        return list.toString();
    }

    /**
     * 获取宴席指导检查点及自定义检查项
     */
    private String getDetails() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < (opinionsList == null ? 0 : opinionsList.size()); i++) {
            // code is written unquoted as a number and is_extra as false. A null remark is sent as
            // an empty string.
            list.add("{\"code\":" + opinionsList.get(i).getCode() + ",\"result\":\"" + opinionsList.get(i).getTitle() + "\"," +
                    "\"content_item\":\"" + opinionsList.get(i).getFather_item() + "\"," +
                    "\"remark\":\"" + (opinionsList.get(i).getRemark() == null ? "" : escapeJson(opinionsList.get(i).getRemark())) + "\"," +
                    "\"is_extra\":" + false + "}");
        }
        // This entry is appended even when there are no extras, so details always has one more
        // element than opinionsList. With no check points it is a one-element array whose extra is
        // [].
        list.add("{\"code\":" + extrasCode + ",\"extra\":" + getExtras() + ",\"content_item\":\"\",\"remark\":\"\",\"is_extra\":true}");
        return list.toString();
    }

    /**
     * 获取检查点标题，以分号分隔
     */
    private String getContent() {
        // Joins the check-point titles with semicolons: titles A and B give A;B, and no titles
        // give an empty string. Replacing the builder at index 0 has the same effect as appending
        // to the empty one.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < (opinionsList == null ? 0 : opinionsList.size()); i++) {
            String content = opinionsList.get(i).getTitle();
            if (i == 0) {
                sb = new StringBuilder(content);
            } else {
                sb.append(";");
                sb.append(content);
            }
        }
        return sb.toString();
    }

    /**
     * 获取附件地址
     */
    private String getAttachments() {
        // Serialised as a JSON array of the uploaded URLs, for example ["u1","u2"].
        return JSONArray.toJSONString(attachmentList);
    }

    /**
     * 获取指导结果信息
     */
    private String getResult() {
        // villageId and chefId are spliced in unquoted, so the result is only valid JSON when they
        // hold numeric text. end_time is taken at the moment of submitting, lng and lat are sent
        // empty, and managers is always an empty array.
        return "{\"feast_guidance_id\":" + guideId + "," +
                "\"feast_record_id\":" + recordId + "," +
                "\"managers\":[]," +
                "\"result\":" + "{" +
                "\"village_id\":" + villageId + "," +
                "\"feast_chef_id\":" + chefId + "," +
                "\"start_time\":\"" + startTime + "\"," +
                "\"end_time\":\"" + TimeUtils.getCurrentTime() + "\"," +
                "\"lng\":\"\"," +
                "\"lat\":\"\"," +
                "\"content\":\"" + getContent() + "\"," +
                "\"result\":\"" + escapeJson(mEditAdvice.getText().toString().trim()) + "\"," +
                "\"hoster\":\"" + escapeJson(hostName) + "\"," +
                "\"hoster_phone\":\"" + escapeJson(hostPhone) + "\"," +
                "\"address\":\"" + escapeJson(hostAddress) + "\"," +
                "\"details\":" + getDetails() + "," +
                "\"remark\":\"\"}," +
                "\"attachments\":" + getAttachments() +
                "}";
    }


    /*选择单张照片*/
    private void chooseSingleImage() {
        // Single mode returns as soon as one image is tapped. Both pickers use request code
        // RC_ChooseMedia, and ChooseImgType tells the results apart.
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .setPictureWindowAnimationStyle(animationStyle)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(RCodes.RC_ChooseMedia);
    }


    /*选中多张照片*/
    private void chooseMultipImage() {
        // Offers every media type, allows up to 6 items and compresses to quality 85, skipping
        // files under 300 KB. selectionData opens the picker with the current photos already
        // checked, so its result is the full new selection.
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_white_style)
                .maxSelectNum(6)
                .setPictureWindowAnimationStyle(animationStyle)
                .isCompress(true)//是否压缩
                .compressQuality(85)
                .minimumCompressSize(300)//小于300k，不压缩
                .selectionData(attachList)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(RCodes.RC_ChooseMedia);
    }


    /**
     * 依次上传承诺书、食谱和场景照片
     */
    private void postAttach(final int type) {
        // Steps run as 1 agreement, 2 menu, 3 scene photos. Each success starts the next step, and
        // step 2 jumps straight to submit when no scene photos were picked. With two scene photos,
        // for example, that is three uploads followed by one post.
        List<String> list = new ArrayList<>();
        if (type == 1) {
            LoadingDialog.createDialog(mContext);
            list.add(agreements_path);
        } else if (type == 2) {
            list.add(cookbooks_path);
        } else if (type == 3) {
            for (LocalMedia localMedia : attachList) {
                list.add(FileUtils.getLocalMediaPath(localMedia));
            }
        }
        HttpUtils.upload(list, true, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e(response);
                UploadResp resp = JsonUtils.parseObject(response, UploadResp.class);
                // A failed upload at any step closes the loading dialog and shows the server
                // message, ending the chain.
                if (resp.isSuccess()) {
                    List<String> paths = resp.getPaths();
                    if (paths.size() > 0) {
                        if (type == 1) {
                            agreements_url = paths.get(0);
                            postAttach(2);
                        } else if (type == 2) {
                            cookbooks_url = paths.get(0);
                            if (attachList.size() == 0) {
                                submit();
                            } else {
                                postAttach(3);
                            }
                        } else if (type == 3) {
                            // The returned URLs replace the list in the order the server gives
                            // them, then the result is posted.
                            attachmentList = paths;
                            submit();
                        }
                    }
                } else {
                    LoadingDialog.dismissDialog();
                    ToastUtils.showShort(mContext, resp.getMsg());
                }
            }

            @Override
            public void onError() {
                LoadingDialog.dismissDialog();
                ToastUtils.showError(mContext);
            }
        });
    }

    /**
     * 提交本次宴席指导结果
     */
    private void submit() {
        // Sends four form fields: the assistant ID, the result JSON built by getResult, and the
        // two single-image URLs.
        Map<String, String> params = new HashMap<>();
        params.put("feast_assistant_id", String.valueOf(mAccount.getAssisantId()));
        params.put("feast_guidance_result_json", getResult());
        params.put("agreements", agreements_url);
        params.put("cookbooks", cookbooks_url);
        HttpUtils.postParams(params, Urls.Feast.guide_save_url, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialog.dismissDialog();
                // A response that is not a JSON object shows the generic error; a success message
                // closes the registered activities, including this one.
                if (JsonUtils.IsJSONObject(response)) {
                    CommonResp resp = JsonUtils.parseObject(response, CommonResp.class);
                    if (resp.isSuccess()) {
                        ActivityUtils.finishActivities();
                    } else {
                        ToastUtils.showShort(mContext, resp.getMsg());
                    }
                } else {
                    ToastUtils.showError(mContext);
                }
            }

            @Override
            public void onError() {
                LoadingDialog.dismissDialog();
                ToastUtils.showError(mContext);
            }
        });
    }


    // 处理返回照片地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RC_ChooseMedia is the request code of both pickers. A missing data intent is ignored.
        if (resultCode == RESULT_OK && requestCode == RCodes.RC_ChooseMedia) {
            if (data == null) return;
            // Single mode returns one item, so only the first element is used for the agreement
            // and menu images.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (ChooseImgType == 1) {  //如果是承诺书
                agreements_path = FileUtils.getLocalMediaPath(list.get(0));
                LoadImgUtils.loadImage(agreements_path, mContext, mAgreementImg);
            } else if (ChooseImgType == 2) {     //如果食谱图片
                cookbooks_path = FileUtils.getLocalMediaPath(list.get(0));
                LoadImgUtils.loadImage(cookbooks_path, mContext, mMenuImg);
            } else if (ChooseImgType == 3) {    // 场景照片
                // The result already contains the photos passed in through selectionData, so
                // replacing the list rather than appending avoids duplicates.
                attachList = list;
                attachAdapter.setList(list);
                attachAdapter.notifyDataSetChanged();
                if (attachAdapter.isFull()) {
                    attachAdapter.hideAddButton();
                } else {
                    attachAdapter.showAddButton();
                }
                attachAdapter.notifyDataSetChanged();
            }
        }
    }
}
