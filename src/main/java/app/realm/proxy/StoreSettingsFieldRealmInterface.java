/*
 * Declares paired accessors for one configurable field of the store settings. It holds a link to a
 * StoreSettings object, a key and a name, an enabled flag, a position, a size, a type code, a sync
 * flag, a header text, and a flag for accepting any header.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.StoreSettings;

public interface StoreSettingsFieldRealmInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public StoreSettings realmGet$storeSettings();
    public void realmSet$storeSettings(StoreSettings value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isEnabled();
    public void realmSet$isEnabled(boolean value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public int realmGet$size();
    public void realmSet$size(int value);
    /**
     * type here is an int code, unlike the String type in OrderCallbackRealmInterface.
     */
    public int realmGet$type();
    public void realmSet$type(int value);
    public boolean realmGet$syncWithServer();
    public void realmSet$syncWithServer(boolean value);
    public String realmGet$header();
    public void realmSet$header(String value);
    /**
     * acceptAnyHeader is a separate boolean from the header text above.
     */
    public boolean realmGet$acceptAnyHeader();
    public void realmSet$acceptAnyHeader(boolean value);
}
