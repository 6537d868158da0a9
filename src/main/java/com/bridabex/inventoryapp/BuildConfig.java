package com.bridabex.inventoryapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.example.GoVentory";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GoVentory";
  public static final int VERSION_CODE = 2102;
  public static final String VERSION_NAME = "4.0.5";
  // Field from the project configuration.
  public static final String FRESHCHAT_API_KEY = "YOUR_FRESHCHAT_API_KEY";
  // Field from the project configuration.
  public static final String FRESHCHAT_API_ID = "YOUR_FRESHCHAT_API_ID";
}
