/*
 * Mutable record describing a stored file: key, name, type, token, file name, and creation and
 * update dates. The constructor and every setter reject null arguments, so an instance built and
 * changed only through them holds no null values. The fields are also public, and writing to them
 * directly skips those checks.
 */
package com.bridabex.inventoryapp.services;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class SVFileMetadata {
    public String key;
    public String name;
    public String type;
    public String token;
    public String fileName;
    public Date createdAt;
    public Date updatedAt;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        // The check throws on null before assigning, so the previous key stays in place.
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        Intrinsics.checkNotNullParameter(token, "<set-?>");
        this.token = token;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final Date getCreatedAt() {
        return this.createdAt;
    }

    /**
     * The given Date object itself is stored, so a caller that later mutates it changes this
     * record too.
     */
    public final void setCreatedAt(Date createdAt) {
        Intrinsics.checkNotNullParameter(createdAt, "<set-?>");
        this.createdAt = createdAt;
    }

    public final Date getUpdatedAt() {
        return this.updatedAt;
    }

    public final void setUpdatedAt(Date updatedAt) {
        Intrinsics.checkNotNullParameter(updatedAt, "<set-?>");
        this.updatedAt = updatedAt;
    }

    /**
     * All seven values are required and are checked in declaration order, so the exception names
     * the first null argument in that order.
     */
    public SVFileMetadata(String key, String name, String type, String token, String fileName, Date createdAt, Date updatedAt) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(updatedAt, "updatedAt");
        this.key = key;
        this.name = name;
        this.type = type;
        this.token = token;
        this.fileName = fileName;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
