/*
 * Bus event for logout; CallTest records it after the logout call.
 */
package com.fenmetix.libsupersdk.event;

public class LogoutEvent extends BaseEvent {
}
