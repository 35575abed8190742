/*
 * Bus event for real-name registration; adds nothing beyond BaseEvent.
 */
package com.fenmetix.libsupersdk.event;

public class RealNameRegisterEvent extends BaseEvent {
}
