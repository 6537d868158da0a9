// Stand-in for Zebra RFID API3: start and stop triggers of an operation.
package com.zebra.rfid.api3;

public class TriggerInfo {
    public final StartTrigger StartTrigger = new StartTrigger();
    public final StopTrigger StopTrigger = new StopTrigger();
}
