/*
 * Bus event for a configuration change; data travels in BaseEvent's maps.
 */
package com.fenmetix.libsupersdk.event;

public class ConfigurationChangedEvent extends BaseEvent {
}
