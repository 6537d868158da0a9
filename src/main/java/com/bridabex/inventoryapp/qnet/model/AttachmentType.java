/*
 * Attachment kinds, each with a fixed int value: picture 0, distributor 1, attachment 3.
 */
package com.bridabex.inventoryapp.qnet.model;

public enum AttachmentType {
    picture(0), distributor(1), attachment(3);
    public final int value;
    private AttachmentType(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
