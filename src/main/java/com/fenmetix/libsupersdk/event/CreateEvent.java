/*
 * Bus event for creation; a marker type with no own fields.
 */
package com.fenmetix.libsupersdk.event;

public class CreateEvent extends BaseEvent {
}
