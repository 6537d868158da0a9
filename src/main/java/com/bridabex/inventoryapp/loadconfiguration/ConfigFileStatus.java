/*
 * Result of a config file check: whether the cached token matched, plus the server's file
 * metadata, which is null when no token was cached.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.services.SVFileMetadata;

public class ConfigFileStatus {
    public boolean tokenMatch;
    public SVFileMetadata metadata;

    public ConfigFileStatus(boolean tokenMatch, SVFileMetadata metadata) {
        this.tokenMatch = tokenMatch;
        this.metadata = metadata;
    }
}
