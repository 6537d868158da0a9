// Stand-in for Zebra RFID API3: a reader named in zebra.rfid.readers that reads the tags named in zebra.rfid.tags.
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * zebra.rfid.tags lists the tags in the field as EPC[:RSSI[:TID]], comma separated (RSSI in dBm,
 * default -50). While an inventory runs every tag is read every ROUND_MS; a locate reads only its
 * tag. A reader dropped from zebra.rfid.readers while connected loses its link.
 */
public class RFIDReader {
    static final String VERSION = "stand-in";
    static final long ROUND_MS = 200;

    public final ReaderCapabilities ReaderCapabilities;
    public final Events Events = new Events();
    public final Config Config;
    public final Actions Actions = new Actions();
    private final String hostName;
    private final List<TagData> buffer = new ArrayList<>();
    private volatile boolean connected;
    private ScheduledExecutorService worker;
    private ScheduledFuture<?> operation;

    RFIDReader(String hostName) {
        this.hostName = hostName;
        ReaderCapabilities = new ReaderCapabilities(hostName);
        Config = new Config(this);
    }

    public String getHostName() { return hostName; }

    public boolean isConnected() { return connected; }

    public synchronized void connect() throws InvalidUsageException, OperationFailureException {
        if (connected) return;
        if (!Readers.given("zebra.rfid.readers").contains(hostName)) {
            throw new OperationFailureException(RFIDResults.RFID_COMM_OPEN_ERROR, "Reader not available", hostName);
        }
        worker = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "rfid-" + hostName);
            thread.setDaemon(true);
            return thread;
        });
        worker.scheduleWithFixedDelay(this::watchLink, 1, 1, TimeUnit.SECONDS);
        connected = true;
    }

    public synchronized void reconnect() throws InvalidUsageException, OperationFailureException {
        disconnect();
        connect();
    }

    public synchronized void disconnect() {
        if (!connected) return;
        connected = false;
        worker.shutdownNow();
        operation = null;
        synchronized (buffer) { buffer.clear(); }
    }

    public VersionInfo versionInfo() { return new VersionInfo(); }

    /** The stand-in's handheld trigger: sends a trigger event while the trigger is in RFID mode. */
    public void pullTrigger(boolean pressed) {
        post(() -> {
            if (!Events.handheld || Config.triggerMode() != ENUM_TRIGGER_MODE.RFID_MODE) return;
            RfidStatusEvents event = new RfidStatusEvents(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
            event.StatusEventData.HandheldTriggerEventData = new RfidStatusEvents.HandheldTriggerEventData(pressed
                    ? HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED : HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED);
            Events.status(event);
        });
    }

    void check() throws InvalidUsageException {
        if (!connected) throw new InvalidUsageException("Reader not connected", hostName);
    }

    synchronized void post(Runnable task) {
        if (connected) worker.execute(task);
    }

    private void watchLink() {
        if (Readers.given("zebra.rfid.readers").contains(hostName)) return;
        disconnect();
        if (Events.disconnect) Events.status(new RfidStatusEvents(STATUS_EVENT_TYPE.DISCONNECTION_EVENT));
    }

    /** Starts reading every ROUND_MS; locate != null reads only that tag, without its ID but with its distance. A reader refuses a start while an operation runs. */
    private synchronized void start(String locate) throws InvalidUsageException, OperationFailureException {
        check();
        if (operation != null) throw new OperationFailureException(RFIDResults.RFID_OPERATION_IN_PROGRESS, "Operation in progress - command not allowed", hostName);
        operation = worker.scheduleWithFixedDelay(() -> read(locate, null), 0, ROUND_MS, TimeUnit.MILLISECONDS);
    }

    private void read(String locate, MEMORY_BANK bank) {
        List<TagData> reads = new ArrayList<>();
        for (String spec : Readers.given("zebra.rfid.tags")) {
            String[] p = spec.split(":");
            short rssi = p.length > 1 ? Short.parseShort(p[1].trim()) : -50;
            if (bank != null) {
                String data = bank == MEMORY_BANK.MEMORY_BANK_EPC ? p[0] : bank == MEMORY_BANK.MEMORY_BANK_TID && p.length > 2 ? p[2] : "";
                reads.add(new TagData(p[0], rssi, ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ, ACCESS_OPERATION_STATUS.ACCESS_SUCCESS, data, null));
            } else if (locate == null) {
                reads.add(new TagData(p[0], rssi, null, null, "", null));
            } else if (locate.equals(p[0])) {
                // -90 dBm and weaker is 0, -30 dBm and stronger is 100
                short distance = (short) Math.max(0, Math.min(100, (rssi + 90) * 100 / 60));
                reads.add(new TagData(null, rssi, null, null, "", new LocationInfo(distance)));
            }
        }
        if (reads.isEmpty()) return;
        synchronized (buffer) { buffer.addAll(reads); }
        if (Events.tagRead) {
            for (RfidEventsListener l : Events.listeners) l.eventReadNotify(new RfidReadEvents());
        }
    }

    public static class VersionInfo {
        public String getVersion() { return VERSION; }
    }

    public class Actions {
        public final Inventory Inventory = new Inventory();
        public final TagLocationing TagLocationing = new TagLocationing();
        public final TagAccessActions TagAccess = new TagAccessActions();

        /** Takes up to max reads from the reader's buffer, oldest first. */
        public TagData[] getReadTags(int max) {
            synchronized (buffer) {
                List<TagData> taken = buffer.subList(0, Math.min(max, buffer.size()));
                TagData[] result = taken.toArray(new TagData[0]);
                taken.clear();
                return result;
            }
        }
    }

    public class Inventory {
        public void perform() throws InvalidUsageException, OperationFailureException { start(null); }

        public void stop() throws InvalidUsageException, OperationFailureException {
            synchronized (RFIDReader.this) {
                check();
                if (operation != null) operation.cancel(false);
                operation = null;
            }
        }
    }

    public class TagLocationing {
        public void Perform(String epc, Object filter, Object antennas) throws InvalidUsageException, OperationFailureException {
            // The filter and antennas arguments are ignored in this stub, whereas the real API
            // uses them to limit which tags and antennas take part in the locate.
            start(epc);
        }

        public void Stop() throws InvalidUsageException, OperationFailureException { Actions.Inventory.stop(); }
    }

    public class TagAccessActions {
        /** One read of the given bank of every tag in the field. */
        public void readEvent(TagAccess.ReadAccessParams params, Object filter, Object antennas) throws InvalidUsageException, OperationFailureException {
            check();
            // Only memoryBank is used, and count and offset are ignored in this stub, whereas the
            // real API reads count words starting at offset in the chosen bank.
            post(() -> read(null, params.memoryBank));
        }
    }
}
