/*
 * Describes one configuration sheet: its code, name and tenant scope, arrays of field names
 * grouped by value type, and optional identity, deleted and status keys and rules.
 * Companion.sheetInfoWithCode builds instances by filling a fresh object field by field, and all
 * fields stay public and mutable afterward.
 */
package com.bridabex.inventoryapp.loadconfiguration;

public final class SheetInfo {
        public static final Companion Companion = new Companion();

        public ConfigFileType type;
        /**
         * Setters store arrays by reference, so later edits to the caller's array show up here.
         */
        public String[] numberKeys;
        public String[] stringKeys;
        public SheetName name;
        /**
         * Both factory methods leave this at 0, so only setItemCapacity changes it.
         */
        public int itemCapacity;
        public String[] rules;
        public TenantScope tenantScope;
        public SheetCode code;
        public String deletedKey;
        public final void setDeletedKey(String deletedKey) {
            this.deletedKey = deletedKey;
        }

        public String statusKey;
        public String identityKey;
        /**
         * The factory methods do not set this, so it stays null unless setDecimalKeys is called.
         */
        public String[] decimalKeys;

        public static final class Companion {
            /**
             * A short form for sheets without identity, deleted or status keys or rules; those
             * four are passed on as null.
             */
            public final SheetInfo sheetInfoWithCode(SheetCode code,
                                                      SheetName name,
                                                      String[] stringKeys,
                                                      String[] numberKeys,
                                                      TenantScope tenantScope) {
               return this.sheetInfoWithCode(code, name, stringKeys, numberKeys, null,
                        null, null, null, tenantScope);
            }

            /**
             * Every result gets type master whatever the input. code, name and tenantScope are
             * written directly and the rest through setters, and no argument is checked, so nulls
             * are stored as given.
             */
            public final SheetInfo sheetInfoWithCode(SheetCode code,
                                                      SheetName name,
                                               String[] stringKeys,
                                               String[] numberKeys,
                                               String identityKey,
                                               String deletedKey,
                                               String statusKey,
                                               String[] rules,
                                               TenantScope tenantScope) {
                SheetInfo info = new SheetInfo();
                info.code = code;
                info.name = name;
                info.setType(ConfigFileType.master);
                info.setStringKeys(stringKeys);
                info.setNumberKeys(numberKeys);
                info.setDeletedKey(deletedKey);
                info.setStatusKey(statusKey);
                info.setIdentityKey(identityKey);
                info.setRules(rules);
                info.tenantScope = tenantScope;
                return info;
            }
        }

        public final ConfigFileType getType() {
            return this.type;
        }

        public final void setType(ConfigFileType type) {
            this.type = type;
        }

        public final String[] getNumberKeys() {
            return this.numberKeys;
        }

        public final void setNumberKeys(String[] numberKeys) {
            this.numberKeys = numberKeys;
        }

        public final String[] getStringKeys() {
            return this.stringKeys;
        }

        public final void setStringKeys(String[] stringKeys) {
            this.stringKeys = stringKeys;
        }

        public final int getItemCapacity() {
            return this.itemCapacity;
        }

        public final void setItemCapacity(int itemCapacity) {
            this.itemCapacity = itemCapacity;
        }

        public final String getDeletedKey() {
            return this.deletedKey;
        }

        public final String getStatusKey() {
            return this.statusKey;
        }

        public final void setStatusKey(String statusKey) {
            this.statusKey = statusKey;
        }

        public final String getIdentityKey() {
            return this.identityKey;
        }

        public final void setIdentityKey(String identityKey) {
            this.identityKey = identityKey;
        }

        public final String[] getDecimalKeys() {
            return this.decimalKeys;
        }

        public final void setDecimalKeys(String[] decimalKeys) {
            this.decimalKeys = decimalKeys;
        }

        public final String[] getRules() {
            return this.rules;
        }

        public final void setRules(String[] rules) {
            this.rules = rules;
        }
}
