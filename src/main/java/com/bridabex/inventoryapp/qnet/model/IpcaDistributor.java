/*
 * Holds one distributor record read from the JSON keys name, sys_id and u_primary; the last flags
 * the primary distributor.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

public class IpcaDistributor {

    @SerializedName("name")
    public String name;

    @SerializedName("sys_id")
    public String sysId;

    @SerializedName("u_primary")
    public boolean primary;

    public String getName() {
        return name;
    }

    public String getSysId() {
        return sysId;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    /**
     * Returns the name, so the distributor prints as its name, or as null when no name was read.
     */
    @Override
    public String toString() {
        return name;
    }
}
