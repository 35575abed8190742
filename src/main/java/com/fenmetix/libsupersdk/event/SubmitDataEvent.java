/*
 * Bus event carrying game data to submit in BaseEvent's maps.
 */
package com.fenmetix.libsupersdk.event;

public class SubmitDataEvent extends BaseEvent {
}
