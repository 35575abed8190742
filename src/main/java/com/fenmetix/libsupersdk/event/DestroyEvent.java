/*
 * Bus event for destruction; a marker type with no own fields.
 */
package com.fenmetix.libsupersdk.event;

public class DestroyEvent extends BaseEvent {
}
