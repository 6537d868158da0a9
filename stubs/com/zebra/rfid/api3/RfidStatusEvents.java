// Stand-in for Zebra RFID API3: a reader status event (trigger, disconnection, battery, power).
package com.zebra.rfid.api3;

public class RfidStatusEvents {
    public final StatusEventData StatusEventData;

    RfidStatusEvents(STATUS_EVENT_TYPE type) {
        StatusEventData = new StatusEventData(type);
    }

    public static class StatusEventData {
        private final STATUS_EVENT_TYPE type;
        public HandheldTriggerEventData HandheldTriggerEventData;
        public Events.BatteryData BatteryData;
        public Events.PowerData PowerData;

        StatusEventData(STATUS_EVENT_TYPE type) { this.type = type; }

        public STATUS_EVENT_TYPE getStatusEventType() { return type; }
    }

    public static class HandheldTriggerEventData {
        private final HANDHELD_TRIGGER_EVENT_TYPE event;

        HandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE event) { this.event = event; }

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() { return event; }
    }
}
