// Stand-in for Zebra RFID API3: tells that tags wait in the reader's buffer (fetch them with getReadTags).
package com.zebra.rfid.api3;

public class RfidReadEvents {
}
