/*
 * Bus event for a stop; a marker type without own fields.
 */
package com.fenmetix.libsupersdk.event;

public class StopEvent extends BaseEvent {
}
