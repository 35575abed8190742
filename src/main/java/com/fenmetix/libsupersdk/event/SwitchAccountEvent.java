/*
 * Bus event for an account switch; adds no fields to BaseEvent.
 */
package com.fenmetix.libsupersdk.event;

public class SwitchAccountEvent extends BaseEvent {
}
