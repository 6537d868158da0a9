/*
 * Declares get and set accessor pairs for a record that places one Product in one Location. The
 * record carries ordering positions, visibility and configuration flags, and product and location
 * details such as ids, inactive state and a lowercase name.
 */
package app.realm.proxy;

public interface ProductLocationProxy {
    public int realmGet$id();
    public void realmSet$id(int value);
    public com.bridabex.inventoryapp.realm.pojos.Product realmGet$product();
    public void realmSet$product(com.bridabex.inventoryapp.realm.pojos.Product value);
    public com.bridabex.inventoryapp.realm.pojos.Location realmGet$location();
    public void realmSet$location(com.bridabex.inventoryapp.realm.pojos.Location value);
    public double realmGet$position();
    public void realmSet$position(double value);
    /**
     * position is a primitive double, whereas defaultPosition is a boxed Double that may be null.
     */
    public java.lang.Double realmGet$defaultPosition();
    public void realmSet$defaultPosition(java.lang.Double value);
    public boolean realmGet$isStoreConfigured();
    public void realmSet$isStoreConfigured(boolean value);
    public boolean realmGet$isHidden();
    public void realmSet$isHidden(boolean value);
    /**
     * productDisabled is a short rather than a boolean, and productInactive is a nullable Boolean,
     * so the two states are read in different ways.
     */
    public short realmGet$productDisabled();
    public void realmSet$productDisabled(short value);
    public int realmGet$categoryId();
    public void realmSet$categoryId(int value);
    public int realmGet$productId();
    public void realmSet$productId(int value);
    public java.lang.Boolean realmGet$productInactive();
    public void realmSet$productInactive(java.lang.Boolean value);
    public java.lang.String realmGet$productLowerCaseName();
    public void realmSet$productLowerCaseName(java.lang.String value);
    public int realmGet$locationPosition();
    public void realmSet$locationPosition(int value);
}
