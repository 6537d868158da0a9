/*
 * Declares a realmGet$/realmSet$ pair for each stored field of a scan record: an int id, a
 * location key string next to a Location reference, three Date fields and a linked Inventory. Each
 * setter writes the value that its getter returns.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.Location;

import java.util.Date;

public interface InventoryScanRealmAccessor {

	public int realmGet$id();
	public void realmSet$id(int value);
	public String realmGet$locationKey();
	public void realmSet$locationKey(String value);
	public Location realmGet$location();
	public void realmSet$location(Location value);
	public Date realmGet$scanStarted();
	public void realmSet$scanStarted(Date value);
	public Date realmGet$scanEnded();
	public void realmSet$scanEnded(Date value);
	public Date realmGet$creationDate();
	public void realmSet$creationDate(Date value);
	public Inventory realmGet$inventory();
	public void realmSet$inventory(Inventory value);
}
