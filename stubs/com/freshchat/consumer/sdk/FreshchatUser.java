// Stand-in for Freshchat: who is chatting.
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    String firstName, lastName, email, phoneCountryCode, phone;

    public FreshchatUser setFirstName(String firstName) { this.firstName = firstName; return this; }

    public FreshchatUser setLastName(String lastName) { this.lastName = lastName; return this; }

    public FreshchatUser setEmail(String email) { this.email = email; return this; }

    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }
}
