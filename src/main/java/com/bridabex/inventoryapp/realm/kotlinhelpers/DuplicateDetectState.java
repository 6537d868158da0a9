package com.bridabex.inventoryapp.realm.kotlinhelpers;

/**
 * A check starts at Checking and ends at Checked or Detected. Only Detected moves on to Confirmed.
 */
public enum DuplicateDetectState {
    Checking,
    Checked, // Great! did not find any duplicate
    Detected, // Ouch! It detected a duplicate, now you have to choose between merging or ignoring
    Confirmed // Done! User has now chosen to ignore or merged duplicate detected
}
