/*
 * Persists a keyed plural format string in Realm, identified by id for equals and hashCode, and
 * also carries static helpers for merging rows of string dictionaries into a map of existing
 * objects. syncManagedObjects walks the rows through processRowDictArray, matches each row's key
 * against the map, hands the matched object or null to an update callback, and finally hands
 * whatever is left in the map to a remove callback. The map passed in is changed in place.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import io.realm.RealmObject;
import app.realm.proxy.PluralRealmFields;

public class Plural extends RealmObject implements DeleteRules, PluralRealmFields {
    public int id;

    public String key;

    public String pluralFormat;

    public Plural() {
    }
    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        deleteRulesVisitor.delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null || !(obj instanceof Plural)) return super.equals(obj);
        return ((Plural) obj).realmGet$id() == realmGet$id();
    }

    @Override
    public int hashCode() {
        return realmGet$id();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getPluralFormat() {
        return realmGet$pluralFormat();
    }

    public void setPluralFormat(String pluralFormat) {
        realmSet$pluralFormat(pluralFormat);
    }

    /**
     * Callback shapes used by the sync helpers; each takes the raw rows as maps of string to
     * string.
     */
    public abstract static class RowDictBlock {

        public abstract void callback(Map<String, String> rowDict);
    }

    public abstract static class FilterBlock {
        public abstract boolean callback(Map<String, String> dict);
    }

    public abstract static class UpdateBlock {
        public abstract void callback(Object rlm, Map<String, String> dict);
    }

    public abstract static class RemoveBlock {
        public abstract void callback(Collection<Object> removedObjects);
    }

    /**
     * A null block makes the loop a no-op; a null list throws a NullPointerException from the
     * for-each.
     */
    public static void processRowDictArray(List<Map<String, String>> rowDictArray, RowDictBlock rowDictBlock) {
        for (Map<String, String> dict : rowDictArray) {
            if (rowDictBlock != null) rowDictBlock.callback(dict);
        }
    }

    public static void syncManagedObjects(
            String managedKeyField,
            Map<String, Object> managedDict,
            List<Map<String, String>> rowDictArray,
            FilterBlock filterBlock,
            UpdateBlock updateBlock,
            RemoveBlock removeBlock
    ) {
        // A null map returns before any row is read or any callback runs.
        if (managedDict == null) return;

        processRowDictArray(
                rowDictArray,
                new RowDictBlock() {
                    @Override
                    public void callback(Map<String, String> rowDict) {
                        String key = rowDict.get(managedKeyField);
                        // Rows with a missing or empty key are skipped before the filter, so they
                        // neither update nor remove anything.
                        if (key == null || key.length() == 0) return;

                        if (
                                filterBlock == null ||
                                        filterBlock.callback(rowDict)
                        ) {
                            // Example: map {a: A, b: B} and rows keyed a and c give update(A, row
                            // a), update(null, row c) and then remove([B]); a second row with key
                            // a would get null because the first one removed it.
                            Object rlm = managedDict.get(key);
                            if (rlm != null) {
                                managedDict.remove(key);
                            }

                            if (updateBlock != null) {
                                updateBlock.callback(rlm, rowDict);
                            }
                        }
                    }
                }
        );

        // Passes the map's live values view, so it holds only objects whose keys no accepted row
        // matched, including objects whose rows the filter rejected.
        if (removeBlock != null) removeBlock.callback(managedDict.values());
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$pluralFormat() {
        return pluralFormat;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$pluralFormat(String pluralFormat) {
        this.pluralFormat = pluralFormat;
    }
}
