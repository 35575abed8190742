package com.fenmetix.libsupersdk.manager;

/**
 * What the channel SDK offers beyond the interfaces it implements; the channel sets it.
 */
public class InterfaceManager {
    private static InterfaceManager instance;

    private boolean supportedUserCenter = false;

    private InterfaceManager() {
    }

    public static synchronized InterfaceManager getInstance() {
        if (instance == null) {
            instance = new InterfaceManager();
        }
        return instance;
    }

    public boolean isSupportedUserCenter() {
        return supportedUserCenter;
    }

    public void setSupportedUserCenter(boolean supportedUserCenter) {
        this.supportedUserCenter = supportedUserCenter;
    }
}
