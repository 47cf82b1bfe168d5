/*
 * Decides how to play a camera and tracks which cameras are online. loadCamera either hands a
 * camera to PlayUtils directly through loadYZLT, or asks the server for an RTSP address and plays
 * it through loadUrl. getOnline posts a batch of camera numbers, marks each CameraInfo online as 1
 * or 0 from the reply, and returns the same list through the callback. Both requests treat only
 * response code "0" as success and parse the data field as a second JSON document.
 */
package com.drarovio.publish.common.utils;

import android.content.Context;

import com.drarovio.publish.R;
import com.drarovio.publish.common.callback.HttpCallback;
import com.drarovio.publish.common.callback.OnCommonCallback;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.dialog.LoadingDialog;
import com.drarovio.publish.struct.CameraInfo;
import com.drarovio.publish.struct.CameraOnlineResp;
import com.drarovio.publish.struct.CameraUrlResp;
import com.welvovia.camera.PlayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CameraUtils {
    private final Context mContext;
    /**
     * Created once here and reused for every playback call.
     */
    private final PlayUtils mPlayUtils;

    public CameraUtils(Context context) {
        mContext = context;
        mPlayUtils = new PlayUtils(context);
    }

    /**
     * When isYangZhou holds, line type 2 plays directly unless the camera and device numbers pass
     * StringUtils.compare and the camera number is longer than 6 characters; in that case a URL is
     * fetched. Other line types always fetch a URL.
     */
    public void loadCamera(CameraInfo cameraInfo){
        if (isYangZhou()) { //扬州的直连逻辑
            if (cameraInfo.getLine_type_flag() == 2) {
                if (StringUtils.compare(cameraInfo.getCamera_number(), cameraInfo.getDevice_number()) && cameraInfo.getCamera_number().length() > 6) {
                    getCameraUrl(cameraInfo);
                } else {
                    mPlayUtils.loadYZLT(cameraInfo.getName(), cameraInfo.getCamera_number(), cameraInfo.getStream_type());
                }
            } else {
                getCameraUrl(cameraInfo);
            }
        } else {
            if (StringUtils.compare(cameraInfo.getCamera_number(), cameraInfo.getDevice_number()) && cameraInfo.getCamera_number().length() > 6) {
                getCameraUrl(cameraInfo);
            }
        }
    }

    private void getCameraUrl(CameraInfo cameraInfo) {
        // Shown before the request and dismissed first in both callbacks, so it closes whatever
        // the outcome.
        LoadingDialog.createDialog(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("camera_line", String.valueOf(cameraInfo.getLine_type_flag()));
        // Trimmed here, whereas getOnline sends camera numbers and matches replies against them
        // untrimmed.
        map.put("camera_index", cameraInfo.getCamera_number().trim());
        map.put("protocol", "rtsp");
        HttpUtils.get(map, Urls.get_camera_url, new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                LoadingDialog.dismissDialog();
                if (JsonUtils.IsJSONObject(body)) {
                    CameraUrlResp cameraUrlResp = JsonUtils.parseObject(body, CameraUrlResp.class);
                    if (cameraUrlResp.getCode().equals("0")) {
                        // data arrives as a JSON string and is parsed again into DataInfo to reach
                        // the playable URL.
                        CameraUrlResp.DataInfo dataInfo = JsonUtils.parseObject(cameraUrlResp.getData(), CameraUrlResp.DataInfo.class);
                        mPlayUtils.loadUrl(cameraInfo.getName(), dataInfo.getUrl());
                    } else {
                        ToastUtils.showShort(mContext, R.string.camera_getstream_failed);
                    }
                } else {
                    ToastUtils.showShort(mContext, R.string.camera_getstream_failed);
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
     * bind and line_type_flag are reassigned for every camera, so after the loop they hold the
     * last camera's values and the request carries that single line type. For an empty list, bind
     * keeps the isYangZhou result and the line type stays -1.
     */
    public void getOnline(List<CameraInfo> cameraInfos, OnCommonCallback commonCallback){
        boolean bind = isYangZhou();
        List<String> camera_codes = new ArrayList<>();
        int line_type_flag = -1;
        for (int i = 0; i < cameraInfos.size(); i++) {
            CameraInfo cameraInfo = cameraInfos.get(i);
            line_type_flag = cameraInfo.getLine_type_flag();
            bind = StringUtils.compare(cameraInfo.getCamera_number(), cameraInfo.getDevice_number()) && cameraInfo.getCamera_number().length() > 6;
            camera_codes.add(cameraInfo.getCamera_number());
        }
        if (bind) {
            Map<String, Object> map = new HashMap<>();
            map.put("camera_line", line_type_flag);
            map.put("camera_codes", camera_codes);
            HttpUtils.postJson(map, Urls.get_camera_online, new HttpCallback() {
                @Override
                public void onSuccess(String body) {
                    if (JsonUtils.IsJSONObject(body)) {
                        CameraOnlineResp onlineResp = JsonUtils.parseObject(body, CameraOnlineResp.class);
                        if (onlineResp.getCode().equals("0")) {
                            CameraOnlineResp.DataInfo dataInfo = JsonUtils.parseObject(onlineResp.getData(), CameraOnlineResp.DataInfo.class);
                            // The callback fires only for a successful reply listing at least one
                            // camera. Failures, empty results and network errors leave the list
                            // untouched and make no callback.
                            if(dataInfo.getTotal() > 0){
                                List<CameraOnlineResp.ListInfo> listInfos = dataInfo.getList();
                                Map<String, Object> onlineMap = new HashMap<>();
                                for (CameraOnlineResp.ListInfo listInfo : listInfos) {
                                    onlineMap.put(listInfo.getIndexCode(), listInfo.getOnline());
                                }
                                for (CameraInfo cameraInfo : cameraInfos) {
                                    // A camera absent from the reply, or with any value other than
                                    // the string "1", becomes 0. For example, C1 mapped to "1" and
                                    // C2 mapped to "0" mark C1 as 1, and C2 and an unlisted C3 as
                                    // 0.
                                    cameraInfo.setOnline(Objects.equals(onlineMap.get(cameraInfo.getCamera_number()), "1") ? 1 : 0);
                                }
                                commonCallback.onCallback(cameraInfos);
                            }
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private boolean isYangZhou() {
        return true;
    }

}
