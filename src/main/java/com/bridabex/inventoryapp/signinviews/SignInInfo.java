package com.bridabex.inventoryapp.signinviews;

/**
 *	The following class just keeps track of the sign-in information for quick reference
 *	when communicating with the web services
 */
public class SignInInfo {
    /**
     * A plain mutable holder; nothing here validates or fills these fields.
     */
    public String         tenantId;
    public String         tenantName;
    public String         storeNumber;
    public String         userId;
    public String         password;
    public String         accessCode;
    public SignInMethod   method;
}
