/*
 * Bus event for an extended call; arguments go in BaseEvent's maps.
 */
package com.fenmetix.libsupersdk.event;

public class ExtendEvent extends BaseEvent {
}
