/*
 * Declares twelve matching realmGet$/realmSet$ pairs for the stored fields of RFIDTagModelField,
 * listed in the same order in both blocks.
 */
package io.realm;

import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModel;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModelField;
import io.realm.RealmResults;

/**
 * Accessors of the stored fields of RFIDTagModelField.
 */
public interface com_bridabex_inventoryapp_rfid_encoding_RFIDTagModelFieldRealmProxyInterface {
    int realmGet$id();
    String realmGet$key();
    String realmGet$type();
    int realmGet$length();
    /**
     * Boxed Integer and Long fields can hold null, unlike the int length and position.
     */
    Integer realmGet$padValueSize();
    Long realmGet$fixedValue();
    Long realmGet$valueRangeMin();
    Long realmGet$valueRangeMax();
    int realmGet$position();
    RFIDTagModel realmGet$model();
    /**
     * Links to another RFIDTagModelField, so a field can refer to a parent of its own type.
     */
    RFIDTagModelField realmGet$parentField();
    /**
     * Raw RealmResults, a query result rather than a RealmList, so its elements come back as
     * Object unless cast.
     */
    RealmResults realmGet$linkingRfidTagModelFields();
    void realmSet$id(int id);
    void realmSet$key(String key);
    void realmSet$type(String type);
    void realmSet$length(int length);
    void realmSet$padValueSize(Integer padValueSize);
    void realmSet$fixedValue(Long fixedValue);
    void realmSet$valueRangeMin(Long valueRangeMin);
    void realmSet$valueRangeMax(Long valueRangeMax);
    void realmSet$position(int position);
    void realmSet$model(RFIDTagModel model);
    void realmSet$parentField(RFIDTagModelField parentField);
    void realmSet$linkingRfidTagModelFields(RealmResults linkingRfidTagModelFields);
}
