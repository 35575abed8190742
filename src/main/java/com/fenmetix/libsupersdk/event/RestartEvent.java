/*
 * Bus event for a restart; a marker type without own fields.
 */
package com.fenmetix.libsupersdk.event;

public class RestartEvent extends BaseEvent {
}
