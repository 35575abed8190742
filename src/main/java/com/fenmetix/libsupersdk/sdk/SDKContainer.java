/*
 * Holds one user SDK and one pay SDK for a single platform name, found by reflection when the
 * container is first initialised. For a name X, the constructor loads X plus "UserSDK" and X plus
 * "PaySDK" from the sdk package. It instantiates each through its no-argument constructor if it
 * extends the matching abstract type, then registers it on the bus. init must run before
 * instance() returns anything but null. Later init calls ignore their argument and return the
 * first container.
 */
package com.fenmetix.libsupersdk.sdk;

import com.fenmetix.libsupersdk.asdk.APaySDK;
import com.fenmetix.libsupersdk.asdk.AUserSDK;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.util.LogUtil;

/**
 * AUserSDK和APaySDK的容器，包括类的初始化等
 */
public class SDKContainer {
    private static SDKContainer instance = null;
    private AUserSDK mUserSDK = null;
    private APaySDK mPaySDK = null;

    private SDKContainer(String className) {
        Class<?> clazz = null;

        try {
            clazz = Class.forName("com.fenmetix.libsupersdk.sdk." + className + "UserSDK");
            LogUtil.d("Found UserSDK:" + clazz.getName());
        } catch (ClassNotFoundException e) {
            LogUtil.e("SDK Could Not Found.", e);
        }

        // A missing class, or one not extending AUserSDK, leaves mUserSDK null, so getUserSDK
        // callers must handle null; the pay lookup still runs either way.
        if (clazz != null && AUserSDK.class.isAssignableFrom(clazz)) {
            try {
                mUserSDK = (AUserSDK) clazz.newInstance();
                BusProvider.getInstance().register(mUserSDK);
                LogUtil.d("Initialize UserSDK.");
            } catch (InstantiationException e) {
                LogUtil.e("Initialize UserSDK Error.", e);
            } catch (IllegalAccessException e) {
                LogUtil.e("Initialize UserSDK Error.", e);
            }
        }

        // Reset so that a failed pay lookup cannot fall through with the user class found above.
        clazz = null;
        try {
            clazz = Class.forName("com.fenmetix.libsupersdk.sdk." + className + "PaySDK");
            LogUtil.d("Found PaySDK:" + clazz.getName());
        } catch (ClassNotFoundException e) {
            LogUtil.e("SDK Could Not Found.", e);
        }
        if (clazz != null && APaySDK.class.isAssignableFrom(clazz)) {
            try {
                mPaySDK = (APaySDK) clazz.newInstance();
                BusProvider.getInstance().register(mPaySDK);
                LogUtil.d("Initialize UserSDK.");
            } catch (InstantiationException e) {
                LogUtil.e("Initialize PaySDK Error.", e);
            } catch (IllegalAccessException e) {
                LogUtil.e("Initialize PaySDK Error.", e);
            }
        }
    }

    /**
     * sdkName初始化
     */
    public static SDKContainer init(String sdkName) {
        LogUtil.d("Initialize SDKBridge.");
        if (instance == null) {
            instance = new SDKContainer(sdkName);
        }
        return instance;
    }

    public static SDKContainer instance() {
        return instance;
    }

    /**
     * 获取UserSDK初始化对象
     */
    public AUserSDK getUserSDK() {
        return mUserSDK;
    }

    /**
     * 获取PaySDK初始化对象
     */
    public APaySDK getPaySDK() {
        return mPaySDK;
    }
}
