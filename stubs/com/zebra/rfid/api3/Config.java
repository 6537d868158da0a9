// Stand-in for Zebra RFID API3: a reader's settings (antennas, region, triggers) and device status.
package com.zebra.rfid.api3;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Config {
    public final Antennas Antennas;
    private final RFIDReader reader;
    /** The region stays with the reader's name, whichever connection set it. */
    private static final Map<String, RegulatoryConfig> REGIONS = new ConcurrentHashMap<>();
    private ENUM_TRIGGER_MODE triggerMode = ENUM_TRIGGER_MODE.RFID_MODE;
    private StartTrigger startTrigger = new StartTrigger();
    private StopTrigger stopTrigger = new StopTrigger();

    Config(RFIDReader reader) {
        this.reader = reader;
        this.Antennas = new Antennas(reader);
        RegionInfo usa = reader.ReaderCapabilities.SupportedRegions.getRegionInfo(0);
        REGIONS.putIfAbsent(reader.getHostName(), new RegulatoryConfig(usa.getRegionCode(), usa.getSupportedChannels()));
    }

    /** Battery level and charging come from the properties zebra.rfid.battery (default 100) and zebra.rfid.charging. */
    public void getDeviceStatus(boolean battery, boolean temperature, boolean power) throws InvalidUsageException, OperationFailureException {
        reader.check();
        // The stub ignores the temperature and power flags and sends only the battery event; a
        // real reader reports those statuses too.
        if (!battery) return;
        reader.post(() -> {
            if (!reader.Events.battery) return;
            RfidStatusEvents event = new RfidStatusEvents(STATUS_EVENT_TYPE.BATTERY_EVENT);
            event.StatusEventData.BatteryData = new Events.BatteryData(
                    Integer.getInteger("zebra.rfid.battery", 100), Boolean.getBoolean("zebra.rfid.charging"), "");
            reader.Events.status(event);
        });
    }

    public void setTriggerMode(ENUM_TRIGGER_MODE mode, boolean persist) throws InvalidUsageException {
        reader.check();
        // The stub ignores persist; a real reader keeps the mode across restarts when it is true.
        triggerMode = mode;
    }

    ENUM_TRIGGER_MODE triggerMode() { return triggerMode; }

    public void setStartTrigger(StartTrigger trigger) throws InvalidUsageException {
        reader.check();
        startTrigger = trigger;
    }

    public void setStopTrigger(StopTrigger trigger) throws InvalidUsageException {
        reader.check();
        stopTrigger = trigger;
    }

    public synchronized RegulatoryConfig getRegulatoryConfig() throws InvalidUsageException {
        reader.check();
        RegulatoryConfig regulatory = REGIONS.get(reader.getHostName());
        return new RegulatoryConfig(regulatory.getRegion(), regulatory.enabledchannels);
    }

    /** A new region enables all of its channels. */
    public synchronized void setRegulatoryConfig(RegulatoryConfig config) throws InvalidUsageException, OperationFailureException {
        reader.check();
        RegionInfo region = reader.ReaderCapabilities.region(config.getRegion());
        if (region == null) {
            throw new OperationFailureException(RFIDResults.RFID_API_PARAM_OUT_OF_RANGE, "Region not supported", config.getRegion());
        }
        REGIONS.put(reader.getHostName(), new RegulatoryConfig(region.getRegionCode(),
                region.getRegionCode().equals(REGIONS.get(reader.getHostName()).getRegion()) ? config.enabledchannels : region.getSupportedChannels()));
    }

    public RegionInfo getRegionInfo(RegionInfo region) {
        return reader.ReaderCapabilities.region(region.getRegionCode());
    }

    public void getDeviceVersionInfo(HashMap<String, String> versions) throws InvalidUsageException {
        reader.check();
        versions.put("RFID_DEVICE", RFIDReader.VERSION);
    }
}
