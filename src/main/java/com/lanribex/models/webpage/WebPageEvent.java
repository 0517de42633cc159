/*
 * Carries a named event with a map of event data and a list of platform names. The getters return
 * the stored map and list themselves, so changes made through them alter this event.
 */
package com.lanribex.models.webpage;

import java.util.ArrayList;
import java.util.HashMap;

public final class WebPageEvent {
    private HashMap<String, Object> EventData;
    private ArrayList<String> platform;

    public final HashMap<String, Object> getEventData() {
        return EventData;
    }

    public final String getEventName() {
        return EventName;
    }

    public final ArrayList<String> getPlatform() {
        return platform;
    }

    public final void setEventData(HashMap<String, Object> eventData) {
        this.EventData = eventData;
    }

    public final void setEventName(String eventName) {
        this.EventName = eventName;
    }

    public final void setPlatform(ArrayList<String> platform) {
        this.platform = platform;
    }

    private String EventName;
}
