/*
 * Declares getter and setter pairs for a plural record: an int id and two String fields, key and
 * pluralFormat.
 */
package app.realm.proxy;

public interface PluralRealmFields {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$pluralFormat();
    public void realmSet$pluralFormat(String value);
}
