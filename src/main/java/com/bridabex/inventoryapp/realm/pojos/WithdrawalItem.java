/*
 * Holds one withdrawn item as a Realm object. It records product and lot identifiers, measure
 * details, quantity, status and dates, up to three local image paths each with a matching public
 * URL, a barcode and SPC image, and the parent Withdrawal. Each public getter and setter forwards
 * to a realmGet$/realmSet$ accessor, which in this class reads or writes the public field
 * directly; because callers go through the accessors, a RealmObjectProxy subclass that overrides
 * them takes their place. Public URLs are filled one slot at a time by addPublicUrl and reset
 * together by clearPublicUrls.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.Date;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.WithdrawalItemRealmInterface;

/**
 * <p>CLASS NAME: com.bridabex.inventoryapp.realm.pojos.WithdrawalItem</p>
 * <p>USED BY/FOR: Realm data repository</p>
 */

public class WithdrawalItem extends RealmObject implements DeleteRules, WithdrawalItemRealmInterface {
    /**
     * The fields are public so the realmGet$/realmSet$ pairs below can reach them; code that reads
     * a field directly skips any proxy override, so access goes through the getters instead.
     */
    public String key;
    public String productKey;
    public String spcNumber;
    public ProductMeasure productMeasure;
    /**
     * creationDate is a Date while date is a String; they are set independently and nothing in
     * this class keeps the two in step.
     */
    public Date creationDate;
    public String date;
    public String status;
    public String measureType;
    public String measureName;
    /**
     * id has no public setter; realmSet$id is the only writer, and an instance built with the
     * constructor starts at 0.
     */
    public int id;
    /**
     * Boxed so it can hold null: a fresh instance has a null quantity until a setter runs.
     */
    public Double quantity;
    public String lotCode;
    /**
     * Each local image slot pairs with the public URL field of the same ordinal; addPublicUrl
     * treats a non-null image path as the sign that a slot is in use.
     */
    public String firstImage;
    public String secondImage;
    public String thirdImage;
    public String spcImage;
    public String firstImagePublicUrl;
    public String secondImagePublicUrl;
    public String thirdImagePublicUrl;
    public String barcodeImage;
    public String gtin;
    /**
     * Primitive, so it reads false until set and can never be null, unlike quantity.
     */
    public boolean isNoQuantityItem;
    public Withdrawal withdrawal;

    /**
     * When this instance is a Realm proxy, its object context is injected here so the overridden
     * accessors work from the start; a plain instance skips this and keeps its values in the
     * fields.
     */
    public WithdrawalItem(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getProductKey() {
        return realmGet$productKey();
    }

    public void setProductKey(String productKey) {
        realmSet$productKey (productKey);
    }

    public String getSpcNumber() {
        return realmGet$spcNumber();
    }

    public void setSpcNumber(String spcNumber) { realmSet$spcNumber (spcNumber); }

    public ProductMeasure getProductMeasure() {
        return realmGet$productMeasure();
    }

    public void setProductMeasure(ProductMeasure productMeasure) {
        realmSet$productMeasure (productMeasure);
    }

    public String getMeasureType() {
        return realmGet$measureType();
    }

    public void setMeasureType(String measureType) {
        realmSet$measureType (measureType);
    }

    public String getMeasureName() {
        return realmGet$measureName();
    }

    public void setMeasureName(String measureName) {
        realmSet$measureName (measureName);
    }

    public Date getCreationDate() {
        return realmGet$creationDate();
    }

    public void setCreationDate(Date date) { realmSet$creationDate (date); }

    public String getDate() {
        return realmGet$date();
    }

    public void setDate(String date) {
        realmSet$date (date);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) { realmSet$status (status); }

    public int getId() {
        return realmGet$id();
    }

    /**
     * Returns the boxed value unchanged, so a caller that unboxes it to double gets a
     * NullPointerException when no quantity was ever set.
     */
    public Double getQuantity() {
        return realmGet$quantity();
    }

    /**
     * Takes a primitive, so this setter can never store null; the value is autoboxed before it
     * reaches realmSet$quantity. Clearing the quantity needs realmSet$quantity(null).
     */
    public void setQuantity(double quantity) {
        realmSet$quantity (quantity);
    }

    public Withdrawal getWithdrawal() {
        return realmGet$withdrawal();
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        realmSet$withdrawal (withdrawal);
    }

    public String getSpcImage() {
        return realmGet$spcImage();
    }

    public void setSpcImage(String spcImage) {
        realmSet$spcImage (spcImage);
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        deleteRulesVisitor.delete(this);
    }

    public String getFirstImage() {
        return realmGet$firstImage();
    }

    public void setFirstImage(String firstImage) {
        realmSet$firstImage (firstImage);
    }

    public String getSecondImage() {
        return realmGet$secondImage();
    }

    public void setSecondImage(String secondImage) {
        realmSet$secondImage (secondImage);
    }

    public String getThirdImage() {
        return realmGet$thirdImage();
    }

    public void setThirdImage(String thirdImage) {
        realmSet$thirdImage (thirdImage);
    }

    public String getFirstImagePublicUrl() {
        return realmGet$firstImagePublicUrl();
    }

    public void setFirstImagePublicUrl(String url) {
        realmSet$firstImagePublicUrl (url);
    }

    public String getSecondImagePublicUrl() {
        return realmGet$secondImagePublicUrl();
    }

    public void setSecondImagePublicUrl(String url) {
        realmSet$secondImagePublicUrl (url);
    }

    public String getThirdImagePublicUrl() {
        return realmGet$thirdImagePublicUrl();
    }

    public void setThirdImagePublicUrl(String url) {
        realmSet$thirdImagePublicUrl (url);
    }

    /**
     * Stores the URL in the first slot whose public URL is empty (null or "", per
     * TextUtils.isEmpty) and whose local image is non-null, checking slots first to third. For
     * example, with firstImagePublicUrl already filled, secondImage set and secondImagePublicUrl
     * null, the URL lands in slot two. A slot with no local image is skipped, which keeps URLs
     * aligned with their images. If no slot qualifies, the URL is silently dropped, so calls
     * should come in the same order as the image uploads.
     */
    public void addPublicUrl(String publicUrl) {
        if(TextUtils.isEmpty(realmGet$firstImagePublicUrl()) && realmGet$firstImage() != null)
            realmSet$firstImagePublicUrl(publicUrl);
        else if(TextUtils.isEmpty(realmGet$secondImagePublicUrl()) && realmGet$secondImage() != null)
            realmSet$secondImagePublicUrl(publicUrl);
        else if(TextUtils.isEmpty(realmGet$thirdImagePublicUrl()) && realmGet$thirdImage() != null)
            realmSet$thirdImagePublicUrl(publicUrl);
    }

    /**
     * Nulls all three URLs but leaves the local image paths, so the next addPublicUrl call starts
     * again from slot one.
     */
    public void clearPublicUrls() {
        realmSet$thirdImagePublicUrl(null);
        realmSet$secondImagePublicUrl(null);
        realmSet$firstImagePublicUrl(null);
    }

    public String getBarcodeImage() {
        return realmGet$barcodeImage();
    }

    public void setBarcodeImage(String barcodeImage) {
        realmSet$barcodeImage (barcodeImage);
    }

    public String getGtin() {
        return realmGet$gtin();
    }

    public void setGtin(String gtin) {
        realmSet$gtin (gtin);
    }

    /**
     * The getter and setter keep the "is" prefix on the getter only; both map to the
     * isNoQuantityItem field through its accessors.
     */
    public boolean isNoQuantityItem() {
        return realmGet$isNoQuantityItem();
    }

    public void setNoQuantityItem(boolean isNoQuantityItem) {
        realmSet$isNoQuantityItem (isNoQuantityItem);
    }

    public String getLotCode() {
        return realmGet$lotCode();
    }

    public void setLotCode(String lotCode) {
        realmSet$lotCode (lotCode);
    }

    /**
     * From here on each realmGet$/realmSet$ pair implements WithdrawalItemRealmInterface with a
     * plain field read or write; a proxy subclass can override these, which is why every public
     * getter above goes through them.
     */
    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public String realmGet$productKey() {
        return productKey;
    }

    @Override
    public void realmSet$productKey(String value) {
        this.productKey = value;
    }

    @Override
    public String realmGet$spcNumber() {
        return spcNumber;
    }

    @Override
    public void realmSet$spcNumber(String value) {
        this.spcNumber = value;
    }

    @Override
    public ProductMeasure realmGet$productMeasure() {
        return productMeasure;
    }

    @Override
    public void realmSet$productMeasure(ProductMeasure value) {
        this.productMeasure = value;
    }

    @Override
    public String realmGet$measureType() {
        return measureType;
    }

    @Override
    public void realmSet$measureType(String value) {
        this.measureType = value;
    }

    @Override
    public String realmGet$measureName() {
        return measureName;
    }

    @Override
    public void realmSet$measureName(String value) {
        this.measureName = value;
    }

    @Override
    public Date realmGet$creationDate() {
        return creationDate;
    }

    @Override
    public void realmSet$creationDate(Date value) {
        this.creationDate = value;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public void realmSet$date(String value) {
        this.date = value;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String value) {
        this.status = value;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    /**
     * The only way to change id, since no public setId exists.
     */
    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public Double realmGet$quantity() {
        return quantity;
    }

    /**
     * Unlike setQuantity, this accessor accepts null.
     */
    @Override
    public void realmSet$quantity(Double value) {
        this.quantity = value;
    }

    @Override
    public String realmGet$firstImage() {
        return firstImage;
    }

    @Override
    public void realmSet$firstImage(String value) {
        this.firstImage = value;
    }

    @Override
    public String realmGet$secondImage() {
        return secondImage;
    }

    @Override
    public void realmSet$secondImage(String value) {
        this.secondImage = value;
    }

    @Override
    public String realmGet$thirdImage() {
        return thirdImage;
    }

    @Override
    public void realmSet$thirdImage(String value) {
        this.thirdImage = value;
    }

    @Override
    public String realmGet$spcImage() {
        return spcImage;
    }

    @Override
    public void realmSet$spcImage(String value) {
        this.spcImage = value;
    }

    @Override
    public String realmGet$firstImagePublicUrl() {
        return firstImagePublicUrl;
    }

    @Override
    public void realmSet$firstImagePublicUrl(String value) {
        this.firstImagePublicUrl = value;
    }

    @Override
    public String realmGet$secondImagePublicUrl() {
        return secondImagePublicUrl;
    }

    @Override
    public void realmSet$secondImagePublicUrl(String value) {
        this.secondImagePublicUrl = value;
    }

    @Override
    public String realmGet$thirdImagePublicUrl() {
        return thirdImagePublicUrl;
    }

    @Override
    public void realmSet$thirdImagePublicUrl(String value) {
        this.thirdImagePublicUrl = value;
    }

    @Override
    public String realmGet$lotCode() {
        return lotCode;
    }

    @Override
    public void realmSet$lotCode(String value) {
        this.lotCode = value;
    }

    @Override
    public Withdrawal realmGet$withdrawal() {
        return withdrawal;
    }

    /**
     * Sets the owning Withdrawal reference; nothing here adds this item to the Withdrawal's side,
     * so any link back from the Withdrawal is maintained elsewhere.
     */
    @Override
    public void realmSet$withdrawal(Withdrawal value) {
        this.withdrawal = value;
    }

    @Override
    public boolean realmGet$isNoQuantityItem() {
        return isNoQuantityItem;
    }

    @Override
    public void realmSet$isNoQuantityItem(boolean value) {
        this.isNoQuantityItem = value;
    }

    @Override
    public String realmGet$barcodeImage() {
        return barcodeImage;
    }

    @Override
    public void realmSet$barcodeImage(String value) {
        this.barcodeImage = value;
    }

    @Override
    public String realmGet$gtin() {
        return gtin;
    }

    @Override
    public void realmSet$gtin(String value) {
        this.gtin = value;
    }
}
