package com.bridabex.inventoryapp.qnet.model;

import com.google.gson.annotations.SerializedName;

/**
 * A restaurant user who can be named as the complaint's requestor. Keys are "sys_id", "name" and
 * "email".
 */
public class IpcaUser {

    @SerializedName("sys_id")
    public String userId;

    @SerializedName("name")
    public String userName;

    @SerializedName("email")
    public String userEmail;

    public IpcaUser(String userId, String userName, String userEmail) {
        this.userId = userId;
        this.userName = userName;
        this.userEmail = userEmail;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    /**
     * The spinner's drop-down rows show the user name.
     */
    @Override
    public String toString() {
        return userName;
    }
}
