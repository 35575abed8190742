/*
 * Bus event for a resume; a marker type without own fields.
 */
package com.fenmetix.libsupersdk.event;

public class ResumeEvent extends BaseEvent {
}
