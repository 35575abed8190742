/*
 * Bus event for an activity result; payload sits in BaseEvent's maps.
 */
package com.fenmetix.libsupersdk.event;

public class ActivityResultEvent extends BaseEvent {
}
