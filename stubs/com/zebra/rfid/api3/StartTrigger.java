// Stand-in for Zebra RFID API3: what starts an operation.
package com.zebra.rfid.api3;

public class StartTrigger {
    private START_TRIGGER_TYPE triggerType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;

    public START_TRIGGER_TYPE getTriggerType() { return triggerType; }

    public void setTriggerType(START_TRIGGER_TYPE triggerType) { this.triggerType = triggerType; }
}
