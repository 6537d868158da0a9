// Stand-in for Zebra RFID API3: a reader's event listeners and which events it sends.
package com.zebra.rfid.api3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Events {
    final List<RfidEventsListener> listeners = new CopyOnWriteArrayList<>();
    boolean tagRead, handheld, battery, power, disconnect, inventoryStart, inventoryStop, attachTagData;

    public void addEventsListener(RfidEventsListener listener) { if (listener != null) listeners.add(listener); }

    public void removeEventsListener(RfidEventsListener listener) { listeners.remove(listener); }

    /**
     * Like the other set*Event methods, this only stores a flag in the stub; in the Zebra API
     * these calls turn the reader's reporting of that event on or off.
     */
    public void setTagReadEvent(boolean on) { tagRead = on; }

    public void setHandheldEvent(boolean on) { handheld = on; }

    public void setBatteryEvent(boolean on) { battery = on; }

    public void setPowerEvent(boolean on) { power = on; }

    public void setReaderDisconnectEvent(boolean on) { disconnect = on; }

    public void setInventoryStartEvent(boolean on) { inventoryStart = on; }

    public void setInventoryStopEvent(boolean on) { inventoryStop = on; }

    public void setAttachTagDataWithReadEvent(boolean on) { attachTagData = on; }

    void status(RfidStatusEvents event) {
        for (RfidEventsListener l : listeners) l.eventStatusNotify(event);
    }

    public static class BatteryData {
        private final int level;
        private final boolean charging;
        private final String cause;

        BatteryData(int level, boolean charging, String cause) {
            this.level = level;
            this.charging = charging;
            this.cause = cause;
        }

        public int getLevel() { return level; }

        public boolean getCharging() { return charging; }

        public String getCause() { return cause; }
    }

    public static class PowerData {
        private final String cause;
        private final float current, power, voltage;

        PowerData(String cause, float current, float power, float voltage) {
            this.cause = cause;
            this.current = current;
            this.power = power;
            this.voltage = voltage;
        }

        public String getCause() { return cause; }

        public float getCurrent() { return current; }

        public float getPower() { return power; }

        public float getVoltage() { return voltage; }
    }
}
