/*
 * Realm-persisted description of one field in an RFID tag layout. It holds a key, a type string, a
 * length, optional padding, a fixed value and a value range, and a position within its
 * RFIDTagModel. Fields can nest: parentField points up, and the backlink
 * linkingRfidTagModelFields, exposed as getSubfields, lists the children that point back. The
 * public getters and setters go through realmGet$/realmSet$ accessors, which a managed Realm proxy
 * subclass overrides to read and write the database; on an unmanaged object they only touch the
 * plain fields.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import java.util.List;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.com_bridabex_inventoryapp_rfid_encoding_RFIDTagModelFieldRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RFIDTagModelField extends RealmObject implements DeleteRules, com_bridabex_inventoryapp_rfid_encoding_RFIDTagModelFieldRealmProxyInterface {
    /**
     * On a managed proxy the values live in the database and are reached through the overridden
     * accessors, so code should use the getters and setters rather than these public fields.
     */
    public int id;
    public String key;
    public String type;
    public int length;
    /**
     * Nullable, but the no-argument constructor stores 0 here, not null.
     */
    public Integer padValueSize;
    /**
     * fixedValue, valueRangeMin and valueRangeMax default to null in the no-argument constructor.
     */
    public Long fixedValue;
    public Long valueRangeMin;
    public Long valueRangeMax;
    public int position;
    public RFIDTagModel model;
    public RFIDTagModelField parentField;
    /**
     * Backlink that lists every RFIDTagModelField whose parentField is this object. No constructor
     * assigns it, so it stays null on a newly built unmanaged instance.
     */
    @LinkingObjects("parentField")
    public RealmResults<RFIDTagModelField> linkingRfidTagModelFields;

    public final int getId() {
        return realmGet$id();
    }

    public final void setId( int id) {
        realmSet$id(id);
    }

    @NotNull
    public final String getKey() {
        return realmGet$key();
    }

    /**
     * The non-null setters (key, type and model) throw on null before writing, while the nullable
     * setters pass their value straight through.
     */
    public final void setKey(@NotNull String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        realmSet$key(key);
    }

    @NotNull
    public final String getType() {
        return realmGet$type();
    }

    public final void setType(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        realmSet$type(type);
    }

    public final int getLength() {
        return realmGet$length();
    }

    public final void setLength( int length) {
        realmSet$length(length);
    }

    @Nullable
    public final Integer getPadValueSize() {
        return realmGet$padValueSize();
    }

    public final void setPadValueSize(@Nullable Integer padValueSize) {
        realmSet$padValueSize(padValueSize);
    }

    @Nullable
    public final Long getFixedValue() {
        return realmGet$fixedValue();
    }

    public final void setFixedValue(@Nullable Long fixedValue) {
        realmSet$fixedValue(fixedValue);
    }

    @Nullable
    public final Long getValueRangeMin() {
        return realmGet$valueRangeMin();
    }

    public final void setValueRangeMin(@Nullable Long valueRangeMin) {
        realmSet$valueRangeMin(valueRangeMin);
    }

    @Nullable
    public final Long getValueRangeMax() {
        return realmGet$valueRangeMax();
    }

    public final void setValueRangeMax(@Nullable Long valueRangeMax) {
        realmSet$valueRangeMax(valueRangeMax);
    }

    public final int getPosition() {
        return realmGet$position();
    }

    public final void setPosition( int position) {
        realmSet$position(position);
    }

    /**
     * Returns whatever was stored. A field built with the no-argument constructor therefore
     * returns the fresh RFIDTagModel created there, not a model from the database.
     */
    @NotNull
    public final RFIDTagModel getModel() {
        return realmGet$model();
    }

    public final void setModel(@NotNull RFIDTagModel model) {
        Intrinsics.checkNotNullParameter(model, "<set-?>");
        realmSet$model(model);
    }

    @Nullable
    public final RFIDTagModelField getParentField() {
        return realmGet$parentField();
    }

    public final void setParentField(@Nullable RFIDTagModelField parentField) {
        realmSet$parentField(parentField);
    }

    @NotNull
    public final List<RFIDTagModelField> getSubfields() {
        List subfields = realmGet$linkingRfidTagModelFields();
        // Throws when the backlink is null, as on an unmanaged object that was never assigned one,
        // so call this only where the backlink has been set.
        Intrinsics.checkNotNull(subfields);
        return (List)subfields;
    }


    /**
     * Checks the three non-null arguments, then writes every value through realmSet$ so that a
     * proxy subclass records them too.
     */
    public RFIDTagModelField( int id,  String key,  String type,  int length,  Integer padValueSize,  Long fixedValue,  Long valueRangeMin,  Long valueRangeMax,  int position,  RFIDTagModel model,  RFIDTagModelField parentField) {
        super();
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(model, "model");
        // A proxy subclass needs its object context injected before any realmSet$ call below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }

        this.realmSet$id(id);
        this.realmSet$key(key);
        this.realmSet$type(type);
        this.realmSet$length(length);
        this.realmSet$padValueSize(padValueSize);
        this.realmSet$fixedValue(fixedValue);
        this.realmSet$valueRangeMin(valueRangeMin);
        this.realmSet$valueRangeMax(valueRangeMax);
        this.realmSet$position(position);
        this.realmSet$model(model);
        this.realmSet$parentField(parentField);
    }

    // Default-argument constructor: each set bit of defaultsMask replaces the matching argument with its default
    public RFIDTagModelField(int id, String key, String type, int length, Integer padValueSize, Long fixedValue, Long valueRangeMin, Long valueRangeMax, int position, RFIDTagModel model, RFIDTagModelField parentField, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 514 (bits 2 and 512) keeps every other argument but sets key to
        // an empty string and model to a new RFIDTagModel.
        this((defaultsMask & 1) != 0 ? 0 : id,
                (defaultsMask & 2) != 0 ? "" : key,
                (defaultsMask & 4) != 0 ? "" : type,
                (defaultsMask & 8) != 0 ? 0 : length,
                (defaultsMask & 16) != 0 ? Integer.valueOf(0) : padValueSize,
                (defaultsMask & 32) != 0 ? null : fixedValue,
                (defaultsMask & 64) != 0 ? null : valueRangeMin,
                (defaultsMask & 128) != 0 ? null : valueRangeMax,
                (defaultsMask & 256) != 0 ? 0 : position,
                (defaultsMask & 512) != 0
                        ? new RFIDTagModel() : model,
                (defaultsMask & 1024) != 0 ? null : parentField);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    public RFIDTagModelField() {
        // A mask of 2047 has all eleven low bits set, so every parameter takes its default: id 0,
        // empty key and type, length 0, padValueSize 0, null fixed and range values, position 0, a
        // new RFIDTagModel and no parent. Realm needs this public no-argument constructor to
        // create instances.
        this(0, (String)null, (String)null, 0, (Integer)null, (Long)null, (Long)null, (Long)null, 0, (RFIDTagModel)null, (RFIDTagModelField)null, 2047, (DefaultConstructorMarker)null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }

    }

    /**
     * Double dispatch: the visitor decides how to delete this field, and a null visitor makes the
     * call do nothing.
     */
    public void delete( DeleteRulesVisitor visitor) {
        if (visitor != null) {
            visitor.delete(this);
        }

    }

    /**
     * The realmGet$/realmSet$ pairs below are the plain-field versions that a proxy subclass
     * replaces, which keeps the getters above correct for both managed and unmanaged objects.
     */
    public int realmGet$id() {
        return this.id;
    }

    public String realmGet$key() {
        return this.key;
    }

    public String realmGet$type() {
        return this.type;
    }

    public int realmGet$length() {
        return this.length;
    }

    public Integer realmGet$padValueSize() {
        return this.padValueSize;
    }

    public Long realmGet$fixedValue() {
        return this.fixedValue;
    }

    public Long realmGet$valueRangeMin() {
        return this.valueRangeMin;
    }

    public Long realmGet$valueRangeMax() {
        return this.valueRangeMax;
    }

    public int realmGet$position() {
        return this.position;
    }

    public RFIDTagModel realmGet$model() {
        return this.model;
    }

    public RFIDTagModelField realmGet$parentField() {
        return this.parentField;
    }

    public RealmResults realmGet$linkingRfidTagModelFields() {
        return this.linkingRfidTagModelFields;
    }

    public void realmSet$id( int id) {
        this.id = id;
    }

    public void realmSet$key( String key) {
        this.key = key;
    }

    public void realmSet$type( String type) {
        this.type = type;
    }

    public void realmSet$length( int length) {
        this.length = length;
    }

    public void realmSet$padValueSize( Integer padValueSize) {
        this.padValueSize = padValueSize;
    }

    public void realmSet$fixedValue( Long fixedValue) {
        this.fixedValue = fixedValue;
    }

    public void realmSet$valueRangeMin( Long valueRangeMin) {
        this.valueRangeMin = valueRangeMin;
    }

    public void realmSet$valueRangeMax( Long valueRangeMax) {
        this.valueRangeMax = valueRangeMax;
    }

    public void realmSet$position( int position) {
        this.position = position;
    }

    public void realmSet$model( RFIDTagModel model) {
        this.model = model;
    }

    public void realmSet$parentField( RFIDTagModelField parentField) {
        this.parentField = parentField;
    }

    /**
     * The only assignment to the backlink field in this class; no constructor calls it.
     */
    public void realmSet$linkingRfidTagModelFields( RealmResults linkingRfidTagModelFields) {
        this.linkingRfidTagModelFields = linkingRfidTagModelFields;
    }
}
