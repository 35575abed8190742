/*
 * Bus event for a start; a marker type without own fields.
 */
package com.fenmetix.libsupersdk.event;

public class StartEvent extends BaseEvent {
}
