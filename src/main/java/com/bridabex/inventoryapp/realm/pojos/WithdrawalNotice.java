/*
 * Holds one withdrawal notice as a Realm object. It records identity and name, store and product
 * links, several dates, date-type and list settings for matching items, and the messages shown
 * when a product matches or not. As in the item class, public getters and setters forward to
 * realmGet$/realmSet$ accessors that touch the fields directly here, so an overriding
 * RealmObjectProxy subclass is used when present, and the constructor injects that proxy's object
 * context. equals and hashCode depend on the integer id alone. Some methods derive values rather
 * than return a field: the deadline, the date type name, the SPC flag and the mandatory field
 * list.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.barcode.GS1AppIdCode;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.utilities.DateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import app.realm.proxy.WithdrawalNoticeRealmProxyInterface;

/**
 * <p>CLASS NAME: com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice</p>
 * <p>USED BY/FOR: Realm data repository</p>
 */
public class WithdrawalNotice extends RealmObject implements DeleteRules, WithdrawalNoticeRealmProxyInterface {

    /**
     * id is the notice's identity: equals and hashCode use it and nothing else, so two notices
     * with the same id count as one in sets and maps.
     */
    public int id;
    public String name;

    public Date modificationDate;
    public Date creationDate;
    /**
     * Boxed Boolean, so isActive can return null when no value was stored, even though setActive
     * only accepts a primitive.
     */
    public Boolean active;
    /**
     * deadlineDate keeps the value passed to setDeadlineDate; localDeadlineDate keeps the value
     * derived from it and is what getDeadlineDate returns.
     */
    public Date deadlineDate;
    public Date localDeadlineDate;
    public Date readDate;
    public Store store;
    public Product product;
    public String productKey;
    public Withdrawal withdrawal;

    public String key;

    /**
     * The code "-1" in dateTypeCode is treated by hasCaseDate as having no case date;
     * getDateTypeName uses this code, not dateTypeName.
     */
    public String dateTypeCode;
    public String dateTypeName;
    /**
     * These list fields are stored as single strings; only mandatoryFields is split here, so the
     * format of the others is up to their readers.
     */
    public String dateList;
    public String gtinList;

    public Date expiryUpperBoundDate;
    public String caseDateRanges;

    public String lotCodeList;
    public String spcNumber;
    /**
     * Boxed so it can be null; validateSPC() reports null as false.
     */
    public Boolean validateSPC;
    public String mandatoryFields;

    public String instructionsLink;
    public String productNoMatchMessage;
    public String productMatchMessage;
    public String withdrawalItemRules;
    public String withdrawnItemMessage;

    public String lockingLevel;

    /**
     * Injects the Realm object context when this instance is a proxy; a plain instance keeps its
     * values in the fields.
     */
    public WithdrawalNotice(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void delete(DeleteRulesVisitor deleteRulesVisitor) {
        // Double dispatch: the visitor picks its WithdrawalNotice overload from the static type of
        // this.
        deleteRulesVisitor.delete(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Two notices are equal when their ids match, whatever their other fields hold; a notice
        // that was never given an id has 0 and so equals any other such notice. Any other kind of
        // object falls back to RealmObject's equals.
        if(obj != null && obj instanceof  WithdrawalNotice)
            return ((WithdrawalNotice) obj).realmGet$id() == realmGet$id();
        return super.equals(obj);
    }

    public boolean hasCaseDate() {
        // Compares against the sentinel "-1" with the literal as receiver-argument, so a null
        // dateTypeCode throws NullPointerException rather than returning a result.
        return !realmGet$dateTypeCode().equals("-1");
    }

    public ArrayList<String> mandatoryFieldsList() {
        // Splits on newline and copies into a new ArrayList, because the list Arrays.asList
        // returns has a fixed size. Example: "lot\nspc\n" gives [lot, spc], since split drops
        // trailing empty strings; "" gives a list holding one empty string, and a null field
        // throws NullPointerException.
        return new ArrayList<>(Arrays.asList(realmGet$mandatoryFields().split("\n" )));
    }

    public Integer getId() {
        // Boxes the int id; it is never null, since the stored id is primitive.
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    @Override
    public int hashCode() {
        // Returns the id itself so the hash matches equals: equal ids give equal hashes.
        return realmGet$id();
    }

    public Date getCreationDate() {
        return realmGet$creationDate();
    }

    public Date getModificationDate() {
        return realmGet$modificationDate();
    }

    public Boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        // A primitive argument means this setter cannot put back a null active value.
        realmSet$active (active);
    }

    public String getDateTypeCode() {
        return realmGet$dateTypeCode();
    }

    public void setDateTypeCode(String dateTypeCode) {
        realmSet$dateTypeCode (dateTypeCode);
    }

    public String getDateTypeName() {
        // Derives the name from dateTypeCode instead of returning the stored dateTypeName field: a
        // GS1 code found for the value supplies its displayName, otherwise the app's localized
        // R.string.date text is used. The lookup runs twice when it succeeds, and the fallback
        // needs the application context to be available.
        return GS1AppIdCode.gs1AppIdCodeFromValue(realmGet$dateTypeCode()) != null?
                GS1AppIdCode.gs1AppIdCodeFromValue(realmGet$dateTypeCode()).displayName():
                SubWayApplication.Companion.getAppContext().getString(R.string.date);
    }

    public String getDateList() {
        return realmGet$dateList();
    }

    public void setDateList(String dateList) {
        realmSet$dateList (dateList);
    }

    public String getGtinList() {
        return realmGet$gtinList();
    }

    public void setGtinList(String gtinList) {
        realmSet$gtinList (gtinList);
    }

    public Date getExpiryUpperBoundDate() {
        return realmGet$expiryUpperBoundDate();
    }

    public void setExpiryUpperBoundDate(Date expiryUpperBoundDate) {
        realmSet$expiryUpperBoundDate (expiryUpperBoundDate);
    }

    public String getCaseDateRanges() {
        return realmGet$caseDateRanges();
    }

    public void setCaseDateRanges(String caseDateRanges) {
        realmSet$caseDateRanges (caseDateRanges);
    }

    public String getLotCodeList() {
        return realmGet$lotCodeList();
    }

    public void setLotCodeList(String lotCodeList) {
        realmSet$lotCodeList (lotCodeList);
    }

    public String getSpcNumber() {
        return realmGet$spcNumber();
    }

    public void setSpcNumber(String spcNumber) {
        realmSet$spcNumber (spcNumber);
    }

    public boolean validateSPC() {
        // Reads the boxed flag and reports null as false, so callers always get a primitive
        // answer.
        return realmGet$validateSPC() != null ? realmGet$validateSPC() : false;
    }

    public void setValidateSPC(boolean validateSPC) {
        realmSet$validateSPC (validateSPC);
    }

    public String getInstructionsLink() {
        return realmGet$instructionsLink();
    }

    public void setInstructionsLink(String instructionsLink) {
        realmSet$instructionsLink (instructionsLink);
    }

    public String getProductNoMatchMessage() {
        return realmGet$productNoMatchMessage();
    }

    public void setProductNoMatchMessage(String productMatchMessage) {
        realmSet$productNoMatchMessage (productMatchMessage);
    }

    public String getProductMatchMessage() {
        return realmGet$productMatchMessage();
    }

    public void setProductMatchMessage(String productNoMatchMessage) {
        realmSet$productMatchMessage (productNoMatchMessage);
    }

    public String getWithdrawalItemRules() {
        return realmGet$withdrawalItemRules();
    }

    public void setWithdrawalItemRules(String withdrawalItemRules) {
        realmSet$withdrawalItemRules (withdrawalItemRules);
    }

    public String getWithdrawnItemMessage() {
        return realmGet$withdrawnItemMessage();
    }

    public void setWithdrawnItemMessage(String withdrawnItemMessage) {
        realmSet$withdrawnItemMessage (withdrawnItemMessage);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key (key);
    }

    public void setModificationDate(Date modificationDate) {
        realmSet$modificationDate (modificationDate);
    }

    public void setName(String name) {
        realmSet$name (name);
    }

    public void setCreationDate(Date creationDate) {
        realmSet$creationDate (creationDate);
    }

    public Store getStore() {
        return realmGet$store();
    }

    public void setStore(Store store) {
        realmSet$store (store);
    }

    public String getMandatoryFields() {
        return realmGet$mandatoryFields();
    }

    public void setMandatoryFields(String mandatoryFields) {
        realmSet$mandatoryFields (mandatoryFields);
    }

    public Withdrawal getWithdrawal() {
        return realmGet$withdrawal();
    }

    public void setDeadlineDate(Date deadlineDate) {
        // The derived local deadline comes from DateHelper.endOfDate applied to deadlineDate with
        // a fresh calendar in UTC; both fields are written on every call, so the raw and derived
        // dates stay consistent only while this setter is used rather than realmSet$deadlineDate
        // alone.
        realmSet$localDeadlineDate (DateHelper.endOfDate(GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC")), deadlineDate)); //realmSet$localDeadlineDate
        realmSet$deadlineDate(deadlineDate);
    }

    public Date getDeadlineDate() {
        // Returns the derived localDeadlineDate, not the raw deadlineDate passed to
        // setDeadlineDate; the raw value is only reachable through realmGet$deadlineDate.
        return realmGet$localDeadlineDate();
    }

    public void setWithdrawal(Withdrawal withdrawal) {
        realmSet$withdrawal (withdrawal);
    }

    public Date getReadDate() {
        return realmGet$readDate();
    }

    public void setReadDate(Date readDate) {
        realmSet$readDate (readDate);
    }

    public Product getProduct() {
        return realmGet$product();
    }

    public void setProduct(Product product) {
        realmSet$product (product);
    }

    public String getProductKey() {
        return realmGet$productKey();
    }

    public void setProductKey(String productKey) {
        realmSet$productKey (productKey);
    }

    public String getLockingLevel() {
        return realmGet$lockingLevel();
    }

    public void setLockingLevel(String lockingLevel) {
        realmSet$lockingLevel (lockingLevel);
    }

    /**
     * From here on each realmGet$/realmSet$ pair implements WithdrawalNoticeRealmProxyInterface
     * with a plain field read or write; the public methods above route through them so a proxy
     * override is honoured.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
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
    public Date realmGet$modificationDate() {
        return modificationDate;
    }

    @Override
    public void realmSet$modificationDate(Date value) {
        this.modificationDate = value;
    }

    @Override
    public Boolean realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$active(Boolean value) {
        this.active = value;
    }

    @Override
    public Date realmGet$deadlineDate() {
        return deadlineDate;
    }

    /**
     * Writes only the raw deadline; localDeadlineDate is not recomputed here, so getDeadlineDate
     * keeps its old value unless setDeadlineDate is called.
     */
    @Override
    public void realmSet$deadlineDate(Date value) {
        this.deadlineDate = value;
    }

    @Override
    public Date realmGet$localDeadlineDate() {
        return localDeadlineDate;
    }

    @Override
    public void realmSet$localDeadlineDate(Date value) {
        this.localDeadlineDate = value;
    }

    @Override
    public Date realmGet$readDate() {
        return readDate;
    }

    @Override
    public void realmSet$readDate(Date value) {
        this.readDate = value;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public void realmSet$store(Store value) {
        this.store = value;
    }

    @Override
    public Product realmGet$product() {
        return product;
    }

    @Override
    public void realmSet$product(Product value) {
        this.product = value;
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
    public Withdrawal realmGet$withdrawal() {
        return withdrawal;
    }

    @Override
    public void realmSet$withdrawal(Withdrawal value) {
        this.withdrawal = value;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(String value) {
        this.key = value;
    }

    @Override
    public String realmGet$dateTypeCode() {
        return dateTypeCode;
    }

    @Override
    public void realmSet$dateTypeCode(String value) {
        this.dateTypeCode = value;
    }

    @Override
    public String realmGet$dateTypeName() {
        return dateTypeName;
    }

    /**
     * The only writer of dateTypeName; getDateTypeName never reads this field, so a value stored
     * here is seen only through realmGet$dateTypeName.
     */
    @Override
    public void realmSet$dateTypeName(String value) {
        this.dateTypeName = value;
    }

    @Override
    public String realmGet$dateList() {
        return dateList;
    }

    @Override
    public void realmSet$dateList(String value) {
        this.dateList = value;
    }

    @Override
    public String realmGet$gtinList() {
        return gtinList;
    }

    @Override
    public void realmSet$gtinList(String value) {
        this.gtinList = value;
    }

    @Override
    public Date realmGet$expiryUpperBoundDate() {
        return expiryUpperBoundDate;
    }

    @Override
    public void realmSet$expiryUpperBoundDate(Date value) {
        this.expiryUpperBoundDate = value;
    }

    @Override
    public String realmGet$caseDateRanges() {
        return caseDateRanges;
    }

    @Override
    public void realmSet$caseDateRanges(String value) {
        this.caseDateRanges = value;
    }

    @Override
    public String realmGet$lotCodeList() {
        return lotCodeList;
    }

    @Override
    public void realmSet$lotCodeList(String value) {
        this.lotCodeList = value;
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
    public Boolean realmGet$validateSPC() {
        return validateSPC;
    }

    /**
     * Accepts null, unlike setValidateSPC; a null stored here reads back as false through
     * validateSPC().
     */
    @Override
    public void realmSet$validateSPC(Boolean value) {
        this.validateSPC = value;
    }

    @Override
    public String realmGet$mandatoryFields() {
        return mandatoryFields;
    }

    @Override
    public void realmSet$mandatoryFields(String value) {
        this.mandatoryFields = value;
    }

    @Override
    public String realmGet$instructionsLink() {
        return instructionsLink;
    }

    @Override
    public void realmSet$instructionsLink(String value) {
        this.instructionsLink = value;
    }

    @Override
    public String realmGet$productNoMatchMessage() {
        return productNoMatchMessage;
    }

    @Override
    public void realmSet$productNoMatchMessage(String value) {
        this.productNoMatchMessage = value;
    }

    @Override
    public String realmGet$productMatchMessage() {
        return productMatchMessage;
    }

    @Override
    public void realmSet$productMatchMessage(String value) {
        this.productMatchMessage = value;
    }

    @Override
    public String realmGet$withdrawalItemRules() {
        return withdrawalItemRules;
    }

    @Override
    public void realmSet$withdrawalItemRules(String value) {
        this.withdrawalItemRules = value;
    }

    @Override
    public String realmGet$withdrawnItemMessage() {
        return withdrawnItemMessage;
    }

    @Override
    public void realmSet$withdrawnItemMessage(String value) {
        this.withdrawnItemMessage = value;
    }

    @Override
    public String realmGet$lockingLevel() {
        return lockingLevel;
    }

    /**
     * lockingLevel is stored as a plain string; nothing in this class checks its value.
     */
    @Override
    public void realmSet$lockingLevel(String value) {
        this.lockingLevel = value;
    }
}
