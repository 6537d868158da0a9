/*
 * Reads entity fields by name through Java reflection and lists the Realm entity classes the
 * entity explorer can browse. Every typed getter delegates to objectValueForKey. That method walks
 * a dot-separated key path one declared field at a time. It returns null, after logging, when a
 * field is missing or inaccessible, or when a link along the path is null. The typed getters then
 * cast or stringify that single result, so reflection failures give null, while a wrong value type
 * can still throw.
 */
package com.bridabex.inventoryapp.settings.entityexplorer;

import com.bridabex.inventoryapp.realm.pojos.AllowedMeasures;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.realm.pojos.Container;
import com.bridabex.inventoryapp.realm.pojos.ContextHelp;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Plural;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductAltInfo;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Settings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreConfiguration;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.realm.pojos.UOMConversion;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.realm.pojos.Vendor;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ReflectionUtils {

	/**
	 * Casts the looked-up value. Null stays null, but a field holding a non-Boolean value makes
	 * the cast throw ClassCastException, which nothing here catches.
	 */
	public static Boolean booleanValueForKey(Object o, String key) {
        return (Boolean) objectValueForKey(o, key);
    }
	
	/**
	 * Same casting rule as booleanValueForKey, so a Float or Integer field throws rather than
	 * being widened to Double.
	 */
	public static Double doubleValueForKey(Object o, String key) {
        return (Double) objectValueForKey(o, key);
    }

	/**
	 * Builds a fresh list of the 32 entity classes on every call, so a caller may change the
	 * result without affecting later calls.
	 */
	public static List<Class<?>> getEntityClasses() {
		List<Class<?>> entityClasses = new ArrayList<Class<?>>(0);

		entityClasses.add(AllowedMeasures.class);
		entityClasses.add(Barcode.class);
		entityClasses.add(Category.class);
		entityClasses.add(Container.class);
		entityClasses.add(DynamicMeasureInfo.class);
		entityClasses.add(Inventory.class);
		entityClasses.add(InventoryItem.class);
		entityClasses.add(Location.class);
		entityClasses.add(LocationItem.class);
		entityClasses.add(Plural.class);
		entityClasses.add(ProductAltInfo.class);
		entityClasses.add(Product.class);
		entityClasses.add(ProductMeasure.class);
		entityClasses.add(Settings.class);
		entityClasses.add(Store.class);
		entityClasses.add(UnitOfMeasure.class);
		entityClasses.add(Vendor.class);
		entityClasses.add(ConfigurationEntity.class);
		entityClasses.add(UOMConversion.class);
		entityClasses.add(StoreConfiguration.class);
		entityClasses.add(DistCenter.class);
		entityClasses.add(DistCenterItem.class);
		entityClasses.add(InventoryProductItem.class);
		entityClasses.add(StoreDistCenter.class);
		entityClasses.add(InvoiceDetail.class);
		entityClasses.add(Invoice.class);
		entityClasses.add(ContextHelp.class);
		entityClasses.add(Order.class);
		entityClasses.add(OrderItemEntity.class);
		entityClasses.add(OrderDCSettings.class);
		entityClasses.add(OrderHistoryItem.class);
		entityClasses.add(OrderSettings.class);

		// Orders by simple name with case-sensitive String.compareTo, so uppercase letters sort
		// before lowercase: UOMConversion comes before UnitOfMeasure because 'O' (79) is below 'n'
		// (110).
		Collections.sort(entityClasses, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				Class cList1 = (Class) o1;
				Class cList2 = (Class) o2;
				return cList1.getSimpleName().compareTo(cList2.getSimpleName());
			}
		});

		return entityClasses;
	}

	public static boolean hasAttribute(Class<?> entityClass, String attributeName){
		
		Field declaredField = null;
	    try {
	    	// getDeclaredField looks only at fields declared on entityClass itself, so an
	    	// inherited field reports false; a missing field is logged at info level instead of
	    	// being thrown.
	    	declaredField = entityClass.getDeclaredField(attributeName);
	    } catch (NoSuchFieldException e) {
	    	SubwayLog.i("Field does not exist for class: %s", entityClass.getName());
	    }
	    
	    return declaredField != null;
	}
	
	public static Integer intValueForKey(Object o, String key) {
        return (Integer) objectValueForKey(o, key);
    }
	
	public static Object objectValueForKey(Object object, String key) {
        Object returnValue = null;
        try {
            // split takes a regex, so the dot is escaped; a key without dots yields one element
            // and takes the direct branch below.
            String[] keys = key.split("\\.");
            if (keys.length > 1) {
                String k = keys[0];
                // Drops the first segment and its dot to form the rest of the path, e.g.
                // "store.name" gives k = "store" and newKey = "name", and "a.b.c" recurses with
                // "b.c".
                String newKey = key.substring(k.length() + 1);
                // Only fields declared on each object's runtime class are searched, and Field.get
                // is called without setAccessible, so a field this class cannot access ends in the
                // IllegalAccessException handler.
                Field f = object.getClass().getDeclaredField(k);
                Object o = f.get(object);
                if (o != null) {
                    returnValue = objectValueForKey(o, newKey);
                } else {
                    SubwayLog.v("ReflectionsHelper.objectValueForKey:  " + k + " == null");
                }
            } else {
                Field f = object.getClass().getDeclaredField(key);
                returnValue = f.get(object);
            }

        } catch (IllegalArgumentException e) {
            SubwayLog.e(new StringBuilder("Error calling ReflectionsHelper.objectValueForKey Method params: ").append(Arrays.toString(new Object[]{object, key})).toString(), e);
        } catch (SecurityException e) {
            SubwayLog.e(new StringBuilder("Error calling ReflectionsHelper.objectValueForKey Method params: ").append(Arrays.toString(new Object[]{object, key})).toString(), e);
        } catch (IllegalAccessException e) {
            SubwayLog.e(new StringBuilder("Error calling ReflectionsHelper.objectValueForKey Method params: ").append(Arrays.toString(new Object[]{object, key})).toString(), e);
        } catch (NoSuchFieldException e) {
            SubwayLog.e(new StringBuilder("Error calling ReflectionsHelper.objectValueForKey Method params: ").append(Arrays.toString(new Object[]{object, key})).toString(), e);
        }

        return returnValue;
    }
	
	/**
	 * String.valueOf on a null result gives the text "null", so a missing field or null link still
	 * produces a non-null string.
	 */
	public static String stringValueForKey(Object o, String key) {
        return String.valueOf(objectValueForKey(o, key));
    }

}
