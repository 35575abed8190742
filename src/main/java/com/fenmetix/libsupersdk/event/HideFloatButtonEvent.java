/*
 * Bus event to hide the floating button; no payload of its own.
 */
package com.fenmetix.libsupersdk.event;

public class HideFloatButtonEvent extends BaseEvent {
}
