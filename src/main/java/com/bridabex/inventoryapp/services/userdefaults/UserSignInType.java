/*
 * Names the kinds of user sign-in the app tells apart, including None.
 */
package com.bridabex.inventoryapp.services.userdefaults;

public enum UserSignInType {
    None,
    AccessCode,
    PartnerId
}
