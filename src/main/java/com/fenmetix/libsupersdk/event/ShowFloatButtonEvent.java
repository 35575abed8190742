/*
 * Bus event to show the floating button; position is string data.
 */
package com.fenmetix.libsupersdk.event;

public class ShowFloatButtonEvent extends BaseEvent {
}
