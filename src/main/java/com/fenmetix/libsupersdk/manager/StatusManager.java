/*
 * Flags are static and volatile, so any thread sees the latest write, but each lock or unlock call
 * just overwrites one boolean: calls do not nest, and a single unlock clears any number of earlier
 * locks.
 */
package com.fenmetix.libsupersdk.manager;

/**
 * Process-wide flags of the SDK: init result, running login/pay, app in the background and
 * pending-order query.
 */
public class StatusManager {
    /**
     * Written by UserSDKCallback's init success and failure handlers.
     */
    private static volatile boolean initSuccess = false;
    /**
     * Cleared by UserSDKCallback on every login or account-switch result, success or failure.
     */
    private static volatile boolean logging = false;
    private static volatile boolean paying = false;
    private static volatile boolean backToDesktop = false;
    private static volatile boolean queryOrder = false;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setInitSuccess(boolean success) {
        initSuccess = success;
    }

    public static boolean isLogging() {
        return logging;
    }

    public static void lockLoggingStatus() {
        logging = true;
    }

    public static void unlockLoggingStatus() {
        logging = false;
    }

    public static boolean isPaying() {
        return paying;
    }

    public static void lockPayingStatus() {
        paying = true;
    }

    public static void unlockPayingStatus() {
        paying = false;
    }

    public static boolean isBackToDesktop() {
        return backToDesktop;
    }

    public static void lockBackToDesktopFlag() {
        backToDesktop = true;
    }

    public static void unlockBackToDesktopFlag() {
        backToDesktop = false;
    }

    public static boolean isQueryOrder() {
        return queryOrder;
    }

    public static void lockQueryOrder() {
        queryOrder = true;
    }

    public static void unlockQueryOrder() {
        queryOrder = false;
    }

    /**
     * backToDesktop is left as it is; only the other four flags return to false.
     */
    public static void resetStatus() {
        initSuccess = false;
        logging = false;
        paying = false;
        queryOrder = false;
    }
}
