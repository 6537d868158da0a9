/*
 * Declares paired accessors for a withdrawal item record. It holds its link to a Withdrawal, a
 * quantity and product key, and a ProductMeasure reference with measure name and type strings. It
 * also has a gtin, three image fields with three matching public url fields, spc and barcode
 * images, a status, an spc number, a lot code, a creation date and a no-quantity flag.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;

import java.util.Date;

public interface WithdrawalItemRealmInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public Withdrawal realmGet$withdrawal();
    public void realmSet$withdrawal(Withdrawal value);
    /**
     * date is a String, while creationDate below is a java.util.Date, so the two are read and
     * written as different types.
     */
    public String realmGet$date();
    public void realmSet$date(String value);
    /**
     * quantity is a boxed Double, so it can be null, unlike the primitive boolean
     * isNoQuantityItem.
     */
    public Double realmGet$quantity();
    public void realmSet$quantity(Double value);
    public String realmGet$productKey();
    public void realmSet$productKey(String value);
    /**
     * The measure is held as a ProductMeasure object, and measureName and measureType below are
     * kept as separate strings beside it.
     */
    public ProductMeasure realmGet$productMeasure();
    public void realmSet$productMeasure(ProductMeasure value);
    public String realmGet$measureName();
    public void realmSet$measureName(String value);
    public String realmGet$measureType();
    public void realmSet$measureType(String value);
    public String realmGet$gtin();
    public void realmSet$gtin(String value);
    /**
     * The three image fields each pair with the public url field of the same ordinal below.
     */
    public String realmGet$firstImage();
    public void realmSet$firstImage(String value);
    public String realmGet$secondImage();
    public void realmSet$secondImage(String value);
    public String realmGet$thirdImage();
    public void realmSet$thirdImage(String value);
    public String realmGet$firstImagePublicUrl();
    public void realmSet$firstImagePublicUrl(String value);
    public String realmGet$secondImagePublicUrl();
    public void realmSet$secondImagePublicUrl(String value);
    public String realmGet$thirdImagePublicUrl();
    public void realmSet$thirdImagePublicUrl(String value);
    public String realmGet$spcImage();
    public void realmSet$spcImage(String value);
    public String realmGet$barcodeImage();
    public void realmSet$barcodeImage(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$spcNumber();
    public void realmSet$spcNumber(String value);
    public String realmGet$lotCode();
    public void realmSet$lotCode(String value);
    public Date realmGet$creationDate();
    public void realmSet$creationDate(Date value);
    /**
     * isNoQuantityItem is a primitive boolean, so it always reads as true or false and never as
     * null.
     */
    public boolean realmGet$isNoQuantityItem();
    public void realmSet$isNoQuantityItem(boolean value);
}
