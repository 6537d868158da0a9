package com.bridabex.inventoryapp.qnet.model;

/**
 * Reply of the QNet login: the bearer token, plus the user's region and contact details that are
 * kept in the preferences.
 */
public class QNetTokenResponse {
    public String access_token;
    public String regionId;
    public String email;
    public String name;
    public String phone;

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
