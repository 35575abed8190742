/*
 * Bus event holding the state Bundle as object data under "bundle".
 */
package com.fenmetix.libsupersdk.event;

import android.os.Bundle;

public class SaveInstanceStateEvent extends BaseEvent {

    public SaveInstanceStateEvent(Bundle bundle) {
        setObjData("bundle", bundle);
    }
}
