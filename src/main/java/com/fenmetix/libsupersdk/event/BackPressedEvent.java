/*
 * Bus event for a back press; adds nothing to BaseEvent.
 */
package com.fenmetix.libsupersdk.event;

public class BackPressedEvent extends BaseEvent {
}
