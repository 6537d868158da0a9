/*
 * Declares accessors for a conversion row: an int id and an int productMeasureId held as a plain
 * number rather than an object link. It also holds source and target count-and-name pairs as
 * doubles and strings.
 */
package app.realm.proxy;

public interface MeasureConversionRealmAccessor {

	public int realmGet$id();
	public void realmSet$id(int value);
	public int realmGet$productMeasureId();
	public void realmSet$productMeasureId(int value);
	public double realmGet$sourceMeasureCount();
	public void realmSet$sourceMeasureCount(double value);
	public String realmGet$sourceMeasureName();
	public void realmSet$sourceMeasureName(String value);
	public double realmGet$targetMeasureCount();
	public void realmSet$targetMeasureCount(double value);
	public String realmGet$targetMeasureName();
	public void realmSet$targetMeasureName(String value);
}
