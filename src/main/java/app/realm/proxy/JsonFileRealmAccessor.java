/*
 * Declares accessors for an int id and two strings, file and json.
 */
package app.realm.proxy;

public interface JsonFileRealmAccessor {

	public int realmGet$id();
	public void realmSet$id(int value);
	public String realmGet$file();
	public void realmSet$file(String value);
	public String realmGet$json();
	public void realmSet$json(String value);
}
