/*
 * Declares getter and setter pairs for a view-settings record: an int id, key, name, summary,
 * initial view, target and measure type strings, several display and behaviour flags, a product
 * collection, an expiration Date, list filtering, sorting and expansion settings, a version, and
 * links to an InventoryTimeSchedule and a Store.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.InventoryTimeSchedule;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.Date;

import app.realm.proxy.a0;

public interface ViewSettingsProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$key();
    public void realmSet$key(String value);
    /**
     * type, position, listViewFiltering, listViewSorting and version are plain ints; no range or
     * allowed set is stated at this level.
     */
    public int  realmGet$type();
    public void realmSet$type(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$summary();
    public  void realmSet$summary(String value);
    public boolean realmGet$hidden();
    public void realmSet$hidden(boolean value);
    /**
     * products is typed a0<Product>, the only generic-typed member and the only one holding
     * several values.
     */
    public a0<Product> realmGet$products();
    public void realmSet$products(a0<Product> value);
    public boolean realmGet$isDisabled();
    public void realmSet$isDisabled(boolean value);
    /**
     * expirationDate is an object reference, so it may be null, unlike the primitive members.
     */
    public Date realmGet$expirationDate();
    public void realmSet$expirationDate(Date value);
    public boolean realmGet$viewOnHome();
    public void realmSet$viewOnHome(boolean value);
    public boolean realmGet$uploadToPOS();
    public void realmSet$uploadToPOS(boolean value);
    public int  realmGet$position();
    public void realmSet$position(int value);
    public InventoryTimeSchedule realmGet$inventoryTimeSchedule();
    public void realmSet$inventoryTimeSchedule(InventoryTimeSchedule inventoryTimeSchedule);
    public int  realmGet$listViewFiltering();
    public void realmSet$listViewFiltering(int value);
    public int  realmGet$listViewSorting();
    public void realmSet$listViewSorting( int value);
    public  boolean realmGet$listViewExpanded();
    public void realmSet$listViewExpanded(boolean value);
    public  boolean realmGet$devOnly();
    public void realmSet$devOnly(boolean value);
    public  String realmGet$initialView();
    public void realmSet$initialView(String value);
    /**
     * ignoreWISR is a boxed Boolean while every other flag here is a primitive boolean, so it
     * alone among the flags can be null.
     */
    public Boolean realmGet$ignoreWISR();
    public void realmSet$ignoreWISR(Boolean value);
    public int  realmGet$version();
    public void realmSet$version(int value);
    public Store realmGet$store();
    public void realmSet$store(Store value);
    public boolean realmGet$isSystem();
    public void realmSet$isSystem(boolean value);
    public boolean realmGet$readOnly();
    public void realmSet$readOnly(boolean value);
    public String  realmGet$target();
    public void realmSet$target(String value);
    public String  realmGet$measureType();
    public void realmSet$measureType(String value);
    public boolean realmGet$cloudOnly();
    public void realmSet$cloudOnly(boolean value);
}
