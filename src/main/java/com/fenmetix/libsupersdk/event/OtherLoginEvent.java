/*
 * Bus event for an alternative sign-in; adds no fields to BaseEvent.
 */
package com.fenmetix.libsupersdk.event;

public class OtherLoginEvent extends BaseEvent {
}
