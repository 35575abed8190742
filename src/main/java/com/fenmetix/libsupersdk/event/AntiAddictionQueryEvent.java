/*
 * Bus event asking for an anti-addiction query; adds no fields.
 */
package com.fenmetix.libsupersdk.event;

public class AntiAddictionQueryEvent extends BaseEvent {
}
