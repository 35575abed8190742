/*
 * Bus event for a sign-in request; payload lives in BaseEvent's maps.
 */
package com.fenmetix.libsupersdk.event;

public class LoginEvent extends BaseEvent {
}
