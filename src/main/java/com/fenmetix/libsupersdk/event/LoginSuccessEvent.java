/*
 * Bus event after sign-in; its setter stores the uid as "supersdk_uid".
 */
package com.fenmetix.libsupersdk.event;

public class LoginSuccessEvent extends BaseEvent {

    public void setSupersdkUid(String supersdkUid) {
        setData("supersdk_uid", supersdkUid);
    }
}
