/*
 * Declares a realmGet$/realmSet$ pair for each stored field of an order line. It holds a link to
 * an OrderItemEntity, on-hand, suggested, ordered and delivered quantities, a case factor, and
 * status, name and type strings.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;

public interface OrderProductRealmAccessor {

	public int realmGet$id();
	public void realmSet$id(int value);
	public OrderItemEntity realmGet$orderItem();
	public void realmSet$orderItem(OrderItemEntity value);
	public double realmGet$onHandQuantity();
	public void realmSet$onHandQuantity(double value);
	public double realmGet$estimatedOnHandQuantity();
	public void realmSet$estimatedOnHandQuantity(double value);
	/**
	 * Suggested, order and delivered quantities and caseFactor are boxed Double and may be null,
	 * whereas the two on-hand quantities above are primitive and always hold a number.
	 */
	public Double realmGet$suggestedQuantity();
	public void realmSet$suggestedQuantity(Double value);
	public Double realmGet$orderQuantity();
	public void realmSet$orderQuantity(Double value);
	public Double realmGet$deliveredQuantity();
	public void realmSet$deliveredQuantity(Double value);
	public Double realmGet$caseFactor();
	public void realmSet$caseFactor(Double value);
	public String realmGet$productStatus();
	public void realmSet$productStatus(String value);
	public String realmGet$name();
	public void realmSet$name(String value);
	public String realmGet$type();
	public void realmSet$type(String value);
}
