/*
 * Describes an order template as a Realm object: identifying strings, draft and disabled flags,
 * creation and update dates, a linked store and a list of template items. The full constructor
 * writes every field through its realmSet$ method, and the public accessors also go through
 * realmGet$/realmSet$, which on this class read and write the public fields. The no-argument
 * constructor delegates to the mask constructor with every bit set, and that constructor calls the
 * full one with empty strings, false flags, fresh dates and a null store and item list. The
 * setters for the five annotated string fields reject null before storing.
 */
package com.bridabex.inventoryapp.realm.pojos;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import app.realm.proxy.OrderTemplateRealmProxyInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OrderTemplate extends RealmObject implements OrderTemplateRealmProxyInterface {

    public int id;
    public String key;
    public String name;
    public String description;
    public String storeKey;
    public String dcCode;
    public boolean isDisabled;
    public boolean isDraft;
    public Date createdDate;
    public Date updatedDate;
    public Store store;
    public RealmList<OrderTemplateItem> items;

    /**
     * Assigns all twelve fields in declaration order through their realmSet$ methods; only the
     * string setters, not this constructor, call checkNotNullParameter.
     */
    public OrderTemplate(int id, @NotNull String key, @NotNull String name, @NotNull String description, @NotNull String storeKey, @NotNull String dcCode, boolean isDisabled, boolean isDraft, Date createdDate, Date updatedDate, Store store, RealmList<OrderTemplateItem> items) {
        this.realmSet$id(id);
        this.realmSet$key(key);
        this.realmSet$name(name);
        this.realmSet$description(description);
        this.realmSet$storeKey(storeKey);
        this.realmSet$dcCode(dcCode);
        this.realmSet$isDisabled(isDisabled);
        this.realmSet$isDraft(isDraft);
        this.realmSet$createdDate(createdDate);
        this.realmSet$updatedDate(updatedDate);
        this.realmSet$store(store);
        this.realmSet$items(items);
    }
    public final int getId() {
        return this.realmGet$id();
    }
    public final void setId(int id) {
        this.realmSet$id(id);
    }

    @NotNull
    public final String getKey() {
        return this.realmGet$key();
    }

    /**
     * checkNotNullParameter throws when key is null, so a null never reaches the field through
     * this setter. The same guard comes before the writes in setName, setDescription, setStoreKey
     * and setDcCode.
     */
    public final void setKey(@NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.realmSet$key(key);
    }

    @NotNull
    public final  String getName() {
        return this.realmGet$name();
    }

    public final void setName(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.realmSet$name(name);
    }

    @NotNull
    public final String getDescription() {
        return this.realmGet$description();
    }

    public final void setDescription(@NotNull String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.realmSet$description(description);
    }

    @NotNull
    public final String getStoreKey() {
        return this.realmGet$storeKey();
    }

    public final void setStoreKey(@NotNull String storeKey) {
        Intrinsics.checkNotNullParameter(storeKey, "<set-?>");
        this.realmSet$storeKey(storeKey);
    }

    @NotNull
    public final String getDcCode() {
        return this.realmGet$dcCode();
    }

    public final void setDcCode(@NotNull String dcCode) {
        Intrinsics.checkNotNullParameter(dcCode, "<set-?>");
        this.realmSet$dcCode(dcCode);
    }

    public final boolean isDisabled() {
        return this.realmGet$isDisabled();
    }

    public final void setDisabled(boolean disabled) {
        this.realmSet$isDisabled(disabled);
    }

    public final boolean isDraft() {
        return this.realmGet$isDraft();
    }

    public final void setDraft(boolean draft) {
        this.realmSet$isDraft(draft);
    }

    @Nullable
    public final Date getCreatedDate() {
        return this.realmGet$createdDate();
    }

    public final void setCreatedDate(@Nullable Date createdDate) {
        this.realmSet$createdDate(createdDate);
    }

    @Nullable
    public final Date getUpdatedDate() {
        return this.realmGet$updatedDate();
    }

    public final void setUpdatedDate(@Nullable Date updatedDate) {
        this.realmSet$updatedDate(updatedDate);
    }

    @Nullable
    public final Store getStore() {
        return this.realmGet$store();
    }

    public final void setStore(@Nullable Store store) {
        this.realmSet$store(store);
    }

    /**
     * May return null: the no-argument constructor leaves items null, so callers must check before
     * iterating.
     */
    @Nullable
    public final RealmList<OrderTemplateItem> getItems() {
        return this.realmGet$items();
    }

    public final void setItems(@Nullable RealmList<OrderTemplateItem> items) {
        this.realmSet$items(items);
    }

    /**
     * 4095 is 2^12 - 1, so all twelve mask bits are set and every argument passed here is
     * replaced. The result has id 0; an empty key, name, description, storeKey and dcCode; both
     * flags false; createdDate and updatedDate set to new Date() at construction; and a null store
     * and item list.
     */
    public OrderTemplate() {
        this(0, (String)null, (String)null, (String)null, (String)null, (String)null, false, false, (Date)null, (Date)null, (Store)null, (RealmList)null, 4095, (DefaultConstructorMarker)null);
    }

    // Default-arguments constructor: each set bit of the mask replaces the matching argument with its default value.
    public OrderTemplate(int id, String key, String name, String description, String storeKey, String dcCode, boolean isDisabled, boolean isDraft, Date createdDate, Date updatedDate, Store store, RealmList items, int mask, DefaultConstructorMarker marker) {
        // Each bit covers one argument in declaration order, from 1 for id up to 2048 for items.
        // For example, mask 6 (bits 2 and 4) replaces only key and name with empty strings and
        // keeps the rest. The two dates come from separate new Date() calls, so they can differ by
        // a millisecond. The marker argument is never read.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : key, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? "" : description, (mask & 16) != 0 ? "" : storeKey, (mask & 32) != 0 ? "" : dcCode, (mask & 64) != 0 ? false : isDisabled, (mask & 128) != 0 ? false : isDraft, (mask & 256) != 0 ? new Date() : createdDate, (mask & 512) != 0 ? new Date() : updatedDate, (mask & 1024) != 0 ? null : store, (mask & 2048) != 0 ? null : items);
    }

    /**
     * Plain field accessors implementing OrderTemplateRealmProxyInterface. The public getters and
     * setters above reach the fields only through them, with no null checks or defaults of their
     * own.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id=id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key=key;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name=name;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description=description;

    }

    @Override
    public String realmGet$storeKey() {
        return storeKey;
    }

    @Override
    public void realmSet$storeKey(String storeKey) {
        this.storeKey=storeKey;
    }

    @Override
    public String realmGet$dcCode() {
        return dcCode;
    }

    @Override
    public void realmSet$dcCode(String dcCode) {
        this.dcCode = dcCode;
    }

    @Override
    public boolean realmGet$isDisabled() {
        return this.isDisabled;
    }

    @Override
    public void realmSet$isDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    @Override
    public boolean realmGet$isDraft() {
        return this.isDraft;
    }

    @Override
    public void realmSet$isDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    @Override
    public Date realmGet$createdDate() {
        return this.createdDate;
    }

    @Override
    public void realmSet$createdDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Date realmGet$updatedDate() {
        return this.updatedDate;
    }

    @Override
    public void realmSet$updatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public Store realmGet$store() {
        return this.store;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    /**
     * Uses a raw RealmList. getItems and setItems add the OrderTemplateItem type, so no element
     * type is checked at this point.
     */
    @Override
    public RealmList realmGet$items() {
        return items;
    }

    @Override
    public void realmSet$items(RealmList items) {
        this.items = items;
    }
}
