/*
 * Bus event for a pause; a marker type without own fields.
 */
package com.fenmetix.libsupersdk.event;

public class PauseEvent extends BaseEvent {
}
