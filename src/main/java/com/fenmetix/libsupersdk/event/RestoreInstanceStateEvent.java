/*
 * Bus event holding the restored Bundle as object data under "bundle".
 */
package com.fenmetix.libsupersdk.event;

import android.os.Bundle;

public class RestoreInstanceStateEvent extends BaseEvent {

    public RestoreInstanceStateEvent(Bundle bundle) {
        setObjData("bundle", bundle);
    }
}
