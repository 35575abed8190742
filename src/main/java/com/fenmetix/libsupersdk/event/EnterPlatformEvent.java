/*
 * Bus event to enter the platform; subscribers select it by class.
 */
package com.fenmetix.libsupersdk.event;

public class EnterPlatformEvent extends BaseEvent {
}
