/*
 * Bus event for SDK initialisation; subscribers receive it by its class.
 */
package com.fenmetix.libsupersdk.event;

public class InitEvent extends BaseEvent {
}
