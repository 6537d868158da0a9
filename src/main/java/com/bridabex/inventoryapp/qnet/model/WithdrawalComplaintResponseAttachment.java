/*
 * Maps one attachment entry read by Gson, taking the "OriginalFileName" and "PublicUrl" keys into
 * two fields. The values are kept as raw strings, with no URL parsing or checks here.
 */
package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

public class WithdrawalComplaintResponseAttachment {

    @SerializedName("OriginalFileName")
    public String originalFileName;

    @SerializedName("PublicUrl")
    public String publicUrl;

    public String getOriginalFileName() {
        return originalFileName;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }
}
