/*
 * Bus event for a new intent; CallTest finds it under "intent_data".
 */
package com.fenmetix.libsupersdk.event;

public class NewIntentEvent extends BaseEvent {
}
