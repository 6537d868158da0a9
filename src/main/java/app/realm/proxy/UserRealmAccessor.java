/*
 * Declares accessors for a user: an int id, a String key, a Store reference, a double position, a
 * name, and an isUserDisabled flag whose accessor names keep the is prefix after realmGet$.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Store;

public interface UserRealmAccessor {

	public int realmGet$id();
	public void realmSet$id(int value);
	public String realmGet$key();
	public void realmSet$key(String value);
	public Store realmGet$store();
	public void realmSet$store(Store value);
	public double realmGet$position();
	public void realmSet$position(double value);
	public String realmGet$name();
	public void realmSet$name(String value);
	public boolean realmGet$isUserDisabled();
	public void realmSet$isUserDisabled(boolean value);
}
