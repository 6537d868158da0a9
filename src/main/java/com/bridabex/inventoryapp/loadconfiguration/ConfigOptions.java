/*
 * Option flags with distinct power-of-two values, so they combine with | and are tested with &;
 * for example, reloadAll | relinkOnly equals 9.
 */
package com.bridabex.inventoryapp.loadconfiguration;

public final class ConfigOptions {
    public static final int reloadAll = 1;
    public static final int briefProgress = 2;
    public static final int updateEmptyConfigOnly = 4;
    public static final int relinkOnly = 8;
    public static final ConfigOptions INSTANCE = new ConfigOptions();
}
