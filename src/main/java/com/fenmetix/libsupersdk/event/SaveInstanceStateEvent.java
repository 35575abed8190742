package com.fenmetix.libsupersdk.event;

import android.os.Bundle;

public class SaveInstanceStateEvent extends BaseEvent {
    private final Bundle bundle;

    public SaveInstanceStateEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
