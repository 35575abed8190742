/*
 * Bus event for an exit request; adds nothing beyond BaseEvent's maps.
 */
package com.fenmetix.libsupersdk.event;

public class ExitEvent extends BaseEvent {
}
