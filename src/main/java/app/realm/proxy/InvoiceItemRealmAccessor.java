/*
 * Declares a realmGet$/realmSet$ pair for every stored field of an invoice line. These cover links
 * back to its Invoice and to an InventoryProductItem, pack and measure descriptions, quantities,
 * prices, discounts, totals, tax and weights. The getter and setter of each pair share one type.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.Invoice;

public interface InvoiceItemRealmAccessor {

	public int realmGet$id();
	public void realmSet$id(int value);
	public Invoice realmGet$invoice();
	public void realmSet$invoice(Invoice value);
	public String realmGet$key();
	public void realmSet$key(String value);
	public String realmGet$pack();
	public void realmSet$pack(String value);
	/**
	 * Members declared as boxed Double, like this one, may hold null, unlike the primitive double
	 * members, so callers must check them before unboxing or arithmetic throws
	 * NullPointerException.
	 */
	public Double realmGet$packPerCase();
	public void realmSet$packPerCase(Double value);
	public String realmGet$packUOM();
	public void realmSet$packUOM(String value);
	public Double realmGet$packSize();
	public void realmSet$packSize(Double value);
	public String realmGet$unitOfMeasure();
	public void realmSet$unitOfMeasure(String value);
	public Double realmGet$qtyOrdered();
	public void realmSet$qtyOrdered(Double value);
	/**
	 * qtyShipped is a primitive double and so is never null, while qtyOrdered above is nullable;
	 * code comparing the two must handle a missing ordered quantity.
	 */
	public double realmGet$qtyShipped();
	public void realmSet$qtyShipped(double value);
	public String realmGet$itemNumber();
	public void realmSet$itemNumber(String value);
	public String realmGet$size();
	public void realmSet$size(String value);
	public String realmGet$itemDescription();
	public void realmSet$itemDescription(String value);
	public Double realmGet$discountAdjustment();
	public void realmSet$discountAdjustment(Double value);
	public double realmGet$unitPrice();
	public void realmSet$unitPrice(double value);
	public Double realmGet$discount();
	public void realmSet$discount(Double value);
	public Double realmGet$discountTotal();
	public void realmSet$discountTotal(Double value);
	public double realmGet$extendedTotal();
	public void realmSet$extendedTotal(double value);
	public String realmGet$measureType();
	public void realmSet$measureType(String value);
	/**
	 * origUnitPrice and origExtendedTotal are stored apart from unitPrice and extendedTotal, and
	 * this interface does not tie the two sets together.
	 */
	public double realmGet$origUnitPrice();
	public void realmSet$origUnitPrice(double value);
	public double realmGet$origExtendedTotal();
	public void realmSet$origExtendedTotal(double value);
	public boolean realmGet$hidden();
	public void realmSet$hidden(boolean value);
	public String realmGet$productKey();
	public void realmSet$productKey(String value);
	public InventoryProductItem realmGet$inventoryProductItem();
	public void realmSet$inventoryProductItem(InventoryProductItem value);
	public double realmGet$tax();
	public void realmSet$tax(double value);
	public Double realmGet$pricePerWeight();
	public void realmSet$pricePerWeight(Double value);
	public Double realmGet$totalWeight();
	public void realmSet$totalWeight(Double value);
	public Double realmGet$weightPerUnit();
	public void realmSet$weightPerUnit(Double value);
}
