// Stand-in for Zebra RFID API3: RF settings per antenna of a reader.
package com.zebra.rfid.api3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Antennas {
    private final RFIDReader reader;
    /** The settings stay with the reader's name, whichever connection set them. */
    private static final Map<String, Map<Integer, AntennaRfConfig>> CONFIGS = new ConcurrentHashMap<>();
    private final Map<Integer, AntennaRfConfig> configs;

    Antennas(RFIDReader reader) {
        this.reader = reader;
        configs = CONFIGS.computeIfAbsent(reader.getHostName(), name -> new ConcurrentHashMap<>());
    }

    public synchronized AntennaRfConfig getAntennaRfConfig(int antenna) throws InvalidUsageException {
        reader.check();
        AntennaRfConfig stored = configs.get(antenna);
        return stored == null ? new AntennaRfConfig() : stored.copy();
    }

    public synchronized void setAntennaRfConfig(int antenna, AntennaRfConfig config) throws InvalidUsageException, OperationFailureException {
        reader.check();
        if (config.transmitPowerIndex < 0 || config.transmitPowerIndex >= reader.ReaderCapabilities.getTransmitPowerLevelValues().length) {
            throw new OperationFailureException(RFIDResults.RFID_API_PARAM_OUT_OF_RANGE, "Transmit power index out of range", "");
        }
        configs.put(antenna, config.copy());
    }

    public static class AntennaRfConfig {
        /**
         * The stub starts every antenna at a fixed power index of 300, where a real reader reports
         * the value it is set to.
         */
        private int transmitPowerIndex = 300;
        private long rfModeTableIndex, tari;

        public int getTransmitPowerIndex() { return transmitPowerIndex; }

        public void setTransmitPowerIndex(int index) { transmitPowerIndex = index; }

        public void setrfModeTableIndex(long index) { rfModeTableIndex = index; }

        public void setTari(long tari) { this.tari = tari; }

        AntennaRfConfig copy() {
            AntennaRfConfig c = new AntennaRfConfig();
            c.transmitPowerIndex = transmitPowerIndex;
            c.rfModeTableIndex = rfModeTableIndex;
            c.tari = tari;
            return c;
        }
    }
}
