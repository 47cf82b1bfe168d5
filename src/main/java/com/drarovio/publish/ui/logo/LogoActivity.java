/*
 * Shows a splash screen with the app version, fetches a privacy URL from the server, and starts
 * the SDKs only once the user has agreed to the privacy terms. If agreement is already stored,
 * loadData runs at once. Otherwise a PrivacyDialog either finishes the activity (left button) or
 * stores the agreement and runs loadData (right button). loadData sets up crash reporting,
 * analytics and PlayUtils, sends a broadcast and the device info, then shows and starts the
 * countdown circle. The home screen opens when the countdown ends or when the skip button is
 * pressed, and isClick keeps the countdown from opening it a second time after a skip.
 */
package com.drarovio.publish.ui.logo;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseFullActivity;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnDialogClickListener;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.common.keeper.ConfigKeeper;
import com.drarovio.publish.common.utils.AppUtils;
import com.drarovio.publish.common.utils.HttpUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.common.view.CountDownCircleView;
import com.drarovio.publish.dialog.PrivacyDialog;
import com.drarovio.publish.struct.ConfigResp;
import com.drarovio.publish.ui.HomepageActivity;
import com.drarovio.publish.ui.feast.FeastReceiver;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.welvovia.camera.PlayUtils;

import java.util.HashMap;
import java.util.Map;

public class LogoActivity extends BaseFullActivity {

    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.logo_countdown)
    CountDownCircleView mCircleView;
    @BindView(R.id.btn_jump)
    Button btnJump;
    @BindView(R.id.tv_version)
    TextView txtVersion;

    /**
     * Set by the skip button so that a countdown finishing afterwards does not start
     * HomepageActivity again.
     */
    private boolean isClick = false;

    private AppUtils appUtils;
    private ConfigKeeper configKeeper;

    @Override
    public void initData() {

        imgLogo.setImageResource(R.drawable.welcome);

        appUtils = new AppUtils(mContext);

        txtVersion.setText("V"+ appUtils.getVersionName());

        configKeeper = new ConfigKeeper(mContext);

        // Runs asynchronously before the agreement check, and its only effect is updating the
        // stored privacy URL, so the dialog below does not wait for it.
        getConfigs();

        if (configKeeper.isAgreePrivacy()) loadData();
        else {
            PrivacyDialog dialog = PrivacyDialog.newInstance();
            dialog.setDialogListener(new OnDialogClickListener() {
                @Override
                public void onLeftClick(Object... objects) {
                    finish();
                }

                @Override
                public void onRightClick(Object... objects) {
                    configKeeper.agreePrivacy();
                    loadData();
                }
            });
            dialog.show(getSupportFragmentManager());
        }

        bindListener();
    }

    @Override
    public void bindListener() {
        super.bindListener();

        // Tapping the circle only calls stopCountDown and opens nothing itself; the skip button
        // remains the way forward.
        mCircleView.setOnClickListener(v -> mCircleView.stopCountDown());

        mCircleView.setOnCountDownListener(new CountDownCircleView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                // finish closes the splash, so pressing back on the home screen does not return
                // here.
                if (!isClick) {
                    JumpUtils.toSpecActivity(mContext, HomepageActivity.class);
                    finish();
                }
            }
        });

        btnJump.setOnClickListener(v -> {
            // Set before navigating so that a countdown ending later is ignored rather than
            // opening a second HomepageActivity.
            isClick = true;
            JumpUtils.toSpecActivity(mContext, HomepageActivity.class);
            finish();
        });
    }

    private void getConfigs() {
        HttpUtils.get(Urls.get_config_url, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // A non-JSON body, a response without data, or onError all leave the stored
                // privacy URL unchanged.
                if (JsonUtils.IsJSONObject(result)){
                    ConfigResp resp = JsonUtils.parseObject(result, ConfigResp.class);

                    if (resp.getData() != null) {
                        configKeeper.setPrivacyUrl(resp.getData().getPrivacy_url());
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Reached either right after start, when agreement was stored earlier, or from the dialog's
     * right button, so no SDK starts and no device info is sent before the user agrees.
     */
    private void loadData() {
        initCrash();
        initUmeng();
        initVMS();

        sendBroadcast();
        sendDeviceInfo();

        mCircleView.setVisibility(View.VISIBLE);
        mCircleView.startCountDown();
    }

    private void initVMS(){
        PlayUtils.initSDK();
    }

    private void initCrash(){
        // The current process name is compared with the app package so that crash reports are
        // uploaded only from the main process, or from any process whose name cannot be found
        // (null).
        int pid = android.os.Process.myPid();
        String packageName = appUtils.getProcessName(pid);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
        strategy.setDeviceID(appUtils.getDeviceId());
        strategy.setDeviceModel(appUtils.getSysModel());
        strategy.setAppChannel(appUtils.getAppName());
        strategy.setUploadProcess(packageName == null || packageName.equals(appUtils.getAppPackage()));

        // The Bugly app ID comes from the manifest meta-data key BUGLY_APPID, and the false
        // argument turns off Bugly's debug mode.
        CrashReport.initCrashReport(mContext, appUtils.getMetaData("BUGLY_APPID"), false, strategy);
    }

    private void initUmeng() {
        // The analytics key is read from the UMENG_KEY meta-data, with the channel fixed to
        // "Official", the device type set to phone and an empty push secret.
        UMConfigure.init(LogoActivity.this,
                appUtils.getMetaData("UMENG_KEY"),
                "Official",
                UMConfigure.DEVICE_TYPE_PHONE, "");

        // AUTO mode lets the SDK record activity pages by itself, without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    private void sendBroadcast() {
        // The explicit component means only FeastReceiver gets this intent, whatever its action.
        Intent intent = new Intent(mContext, FeastReceiver.class);
        intent.setAction("action.all");
        sendBroadcast(intent);
    }

    private void sendDeviceInfo() {
        // Runs once per launch that gets past the privacy check, and both callbacks are empty, so
        // a failed post is neither retried nor shown.
        Map<String, String> params = new HashMap<>();
        params.put("dev_id", appUtils.getDeviceId());
        params.put("dev_name", appUtils.getSysModel());
        params.put("dev_version", appUtils.getSysVersion());
        params.put("app_version", appUtils.getVersionName());
        params.put("platform_flag", "5");

        HttpUtils.postParams(params, Urls.device_url, new HttpCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logo;
    }

}
