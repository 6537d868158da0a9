package com.bridabex.inventoryapp.signinviews;

/**
 * Records how a session started; SignInInfo.method holds it.
 */
public enum SignInMethod {
    Manual, // Signing in using usual method
    Biometric,
    DemoMode
}
