// Stand-in for Zebra RFID API3: what stops an operation.
package com.zebra.rfid.api3;

public class StopTrigger {
    private STOP_TRIGGER_TYPE triggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;

    public STOP_TRIGGER_TYPE getTriggerType() { return triggerType; }

    public void setTriggerType(STOP_TRIGGER_TYPE triggerType) { this.triggerType = triggerType; }
}
