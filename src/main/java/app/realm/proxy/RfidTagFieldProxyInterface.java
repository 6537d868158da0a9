/*
 * Declares getter and setter pairs for one field of an RFID tag model: an int id, a string key and
 * type, int position and length, an optional padding size, a fixed value and a value range, a
 * parent RFIDTagModelField and a link to an RFIDTagModel.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModel;
import com.bridabex.inventoryapp.rfid.encoding.RFIDTagModelField;

public interface RfidTagFieldProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public int realmGet$position();
    public void realmSet$position(int value);
    public int realmGet$length();
    public void realmSet$length(int value);
    /**
     * padValueSize, fixedValue and both range bounds are boxed types, so each can be null
     * independently of the others, while position and length are primitive ints that are always
     * set.
     */
    public Integer realmGet$padValueSize();
    public void realmSet$padValueSize(Integer value);
    public Long realmGet$fixedValue();
    public void realmSet$fixedValue(Long value);
    public RFIDTagModelField realmGet$parentField();
    public void realmSet$parentField(RFIDTagModelField parentField);
    public Long realmGet$valueRangeMin();
    public void realmSet$valueRangeMin(Long value);
    public Long realmGet$valueRangeMax();
    public void realmSet$valueRangeMax(Long value);
    public RFIDTagModel realmGet$model();
    public void realmSet$model(RFIDTagModel value);

}
