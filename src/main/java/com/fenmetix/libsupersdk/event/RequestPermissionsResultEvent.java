/*
 * Bus event for a permission request result; data goes in BaseEvent's maps.
 */
package com.fenmetix.libsupersdk.event;

public class RequestPermissionsResultEvent extends BaseEvent {
}
