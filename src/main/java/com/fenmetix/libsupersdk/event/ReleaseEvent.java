/*
 * Bus event to release the SDK; CallTest expects it from releaseSDK.
 */
package com.fenmetix.libsupersdk.event;

public class ReleaseEvent extends BaseEvent {
}
