/*
 * Builds signed request objects for the SDK server. Each generate* helper puts its own fields into
 * a fresh HashMap and passes it to generateReqData. generateReqData wraps that map in an AReqData
 * and fills a common map with device and package details from the DataManager singleton. It then
 * adds app_id and channel_id, signs, and stamps the current time in milliseconds. Only the data
 * map and the app secret are handed to the signer, so the common map, the extra map and the time
 * are not part of its input.
 */
package com.fenmetix.libsupersdk.manager;

import com.fenmetix.libsupersdk.model.AReqData;
import com.fenmetix.libsupersdk.util.AndroidUtil;
import com.fenmetix.libsupersdk.util.EncryptUtil;
import com.fenmetix.libsupersdk.util.MetaInfMd5Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReqDataManager {

    public static AReqData generateLoginData(String sdkUid, String accessToken, String refreshToken, Map<String,String> extra) {

        Map<String, String> tempData = new HashMap<String, String>();
        tempData.put("sdk_uid", sdkUid);
        tempData.put("access_token", accessToken);
        tempData.put("refresh_token", refreshToken);

        return generateReqData(tempData, extra);
    }

    public static AReqData generateLoginBindData(String sdkUid, String superSDKUid, String accessToken, String refreshToken, Map<String,String> extra) {

        Map<String, String> tempData = new HashMap<String, String>();
        tempData.put("sdk_uid", sdkUid);
        tempData.put("supersdk_uid", superSDKUid);
        tempData.put("access_token", accessToken);
        tempData.put("refresh_token", refreshToken);

        return generateReqData(tempData, extra);
    }

    public static AReqData generateBindUserData(String bindChannelId, String superSdkUid, String sdkUid, String accessToken, String refreshToken, Map<String,String> extra) {

        Map<String, String> tempData = new HashMap<String, String>();
        tempData.put("bind_channel_id", bindChannelId);
        tempData.put("supersdk_uid", superSdkUid);
        tempData.put("sdk_uid", sdkUid);
        tempData.put("access_token", accessToken);
        tempData.put("refresh_token", refreshToken);

        return generateReqData(tempData, extra);
    }

    public static AReqData generateInitBindData(String appId, String channelId) {

        Map<String, String> tempData = new HashMap<String, String>();
        tempData.put("app_id", appId);
        tempData.put("channel_id", channelId);
        // The app_id and channel_id put here are overwritten later by the DataManager values,
        // because setAppId and setAppChannelId write these same two keys into this map.
        return generateReqData(tempData, Collections.<String, String> emptyMap());
    }

    public static AReqData generateBindUserStatus(String bindChannelId, String appId, String superSdkUid, String accessToken, Map<String, String> extra) {
        Map<String, String> tempData = new HashMap<String, String>();
        tempData.put("bind_channel_id", bindChannelId);
        tempData.put("app_id", appId);
        tempData.put("supersdk_uid", superSdkUid);
        tempData.put("access_token", accessToken);
        return generateReqData(tempData, extra);
    }

    public static AReqData generateCheckOrderData(String superSdkUid, String orderId, Map<String, String> extra) {
        Map<String, String> tempData = new HashMap<String, String>();
        tempData.put("supersdk_uid", superSdkUid);
        tempData.put("order_id", orderId);
        return generateReqData(tempData, extra);
    }

    public static AReqData generateReqData(Map<String, String> data, Map<String,String> extraData) {

        // An empty anonymous subclass is enough because AReqData declares no abstract methods.
        AReqData reqData = new AReqData() {};

        // A non-empty caller map becomes the data map itself rather than a copy, so the app_id,
        // channel_id and sign written below also land in the caller's map. A null or empty input
        // leaves AReqData's default empty map, which still receives those keys.
        if (data != null && data.size() != 0) {
            reqData.setData(data);
        }

        Map<String, String> common = new HashMap<String, String>();
        common.put("device_id", DataManager.getInstance().getDeviceId());
        common.put("device_version", DataManager.getInstance().getDeviceVersion());
        common.put("os_version", DataManager.getInstance().getOsVersion());
        common.put("framework_version", DataManager.getInstance().getFrameworkVersion());
        common.put("sdk_version", DataManager.getInstance().getSdkVersion());
        common.put("sdk_inner_version", DataManager.getInstance().getSdkInnerVersion());
        common.put("app_inner_version", DataManager.getInstance().getAppVersionCode());
        common.put("app_version", DataManager.getInstance().getAppVersionName());
        common.put("platform", "Android");
        common.put("package_name", AndroidUtil.getPackageName(DataManager.getInstance().getActivity()));
        common.put("package_sign", AndroidUtil.getCertificateSHA1Fingerprint(DataManager.getInstance().getActivity()));
        common.put("package_meta_md5", MetaInfMd5Util.getMetaInfoMd5(DataManager.getInstance().getActivity()));
        reqData.setCommon(common);

        // These must run before the sign is computed so that both keys are in the map handed to
        // generateSign.
        reqData.setAppId(DataManager.getInstance().getAppId());
        reqData.setAppChannelId(DataManager.getInstance().getAppChannelId());

        // generateSign reads the data map as it stands at this point, and setSign then stores the
        // result in that same map under sign. The sign is therefore never part of its own input,
        // and any data entry added after this line is not reflected in it.
        reqData.setSign(EncryptUtil.generateSign(reqData.getData(), DataManager.getInstance().getAppSecret()));

        // A non-empty extra map is kept by reference. A null or empty one leaves the default empty
        // map, so toJson still emits an empty extra object.
        if (extraData != null && extraData.size() != 0) {
            reqData.setExtra(extraData);
        }

        reqData.setTime(System.currentTimeMillis());

        return reqData;
    }

}
