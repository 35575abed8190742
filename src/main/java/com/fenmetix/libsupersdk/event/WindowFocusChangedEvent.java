/*
 * Bus event for a window focus change; data goes in BaseEvent's maps.
 */
package com.fenmetix.libsupersdk.event;

public class WindowFocusChangedEvent extends BaseEvent {
}
