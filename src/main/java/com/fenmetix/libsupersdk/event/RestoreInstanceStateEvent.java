package com.fenmetix.libsupersdk.event;

import android.os.Bundle;

public class RestoreInstanceStateEvent extends BaseEvent {
    private final Bundle bundle;

    public RestoreInstanceStateEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
