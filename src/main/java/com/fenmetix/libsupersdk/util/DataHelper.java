/*
 * Lazily created singleton that keeps key/value data in memory for the SDK. Keys for the string
 * and object stores are prefixed with the current SDK id from DataManager plus an underscore. As a
 * result, one key set under two SDK ids becomes two entries, and a read finds only values written
 * while the same id was current. The remote-config flag and the config maps are plain fields with
 * no prefix, and setLoginAppData forwards straight to DataManager. Nothing here is persisted.
 */
package com.fenmetix.libsupersdk.util;

import com.fenmetix.libsupersdk.manager.DataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * description:数据管理类
 */

public class DataHelper {


    private static DataHelper instance;

    /**
     * Strings and objects live in separate maps, so setKeyData and setKeyObj with the same key
     * never overwrite each other.
     */
    private Map<String,String> data = new HashMap<String,String>();
    private Map<String,Object> objData = new HashMap<String,Object>();


    private DataHelper(){


    }

    public static DataHelper instance(){
        if(instance==null){
            instance = new DataHelper();
        }
        return instance;
    }

    public void setKeyData(String key,String value){
        // For example, SDK id 12 and key "uid" store under "12_uid".
        String newKey = DataManager.getInstance().getSdkId() + "_" + key;
        data.put(newKey,value);
    }

    public String getDataByKey(String key){
        String newKey = DataManager.getInstance().getSdkId() + "_" + key;
        // Returns null when the key was never set under the SDK id that is current now.
        return data.get(newKey);
    }


    public void setKeyObj(String key,Object obj){
        String newKey = DataManager.getInstance().getSdkId() + "_" + key;
        objData.put(newKey,obj);
    }

    public Object getObj(String key){
        String newKey = DataManager.getInstance().getSdkId() + "_" + key;
        return objData.get(newKey);
    }


    //开启远程配置
    private Boolean remoteSDKConfigEnable = false;

    //SDK的远程配置
    private Map<String ,String>  sdkConfig = null;
    //配置
    public static final String LOGIN_APP_DATA = "login_app_data";

    /**
     * Like sdkConfig, this stays null until its setter runs, and the getter hands back the stored
     * map itself, so a caller's changes to it are visible here.
     */
    private Map<String,String> submitConfig = null;


    public Boolean isRemoteSDKConfigEnable() {
        return remoteSDKConfigEnable;
    }

    public void setRemoteSDKConfigEnable(Boolean remoteSDKConfigEnable) {
        this.remoteSDKConfigEnable = remoteSDKConfigEnable;
    }

    public Map<String, String> getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(Map<String, String> sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     *  存贮 登录到渠道方的Data信息 保存到内存中
     */
    public void setLoginAppData(String loginAppData){
        DataManager.getInstance().setLoginAppData(loginAppData);
    }

    public Map<String, String> getSubmitConfig() {
        return submitConfig;
    }

    public void setSubmitConfig(Map<String, String> submitConfig) {
        this.submitConfig = submitConfig;
    }

}
