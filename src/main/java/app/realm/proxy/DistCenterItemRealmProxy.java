/*
 * Maps the DistCenterItem model onto a Realm table row, so that reads and writes of its 38
 * persisted fields go to the database instead of to Java fields. A nested column-info class turns
 * each field name into a column index once per schema, and every getter and setter then uses those
 * indexes on the row held in the shared proxyState. A proxy can only be used once
 * realm$injectObjectContext has copied a realm, row and column info out of the thread's object
 * context; the constructor then marks construction finished. Static helpers copy plain objects
 * into a Realm (copyOrUpdate), write them through native table calls (insert, insertOrUpdate),
 * copy managed rows back out to plain objects (createDetachedCopy) and describe the expected table
 * layout (createExpectedObjectSchemaInfo). All of these paths find rows by the integer id primary
 * key.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;

import io.realm.exceptions.RealmException;
import app.realm.proxy.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import app.realm.proxy.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends DistCenterItem so it can stand wherever a DistCenterItem is expected, and overrides
 * every realmGet$/realmSet$ accessor to read or write the bound row. The realmGet$proxyState hook
 * from RealmObjectProxy is what the static copy and insert methods use to tell managed proxies
 * from plain objects.
 */
public class DistCenterItemRealmProxy extends DistCenterItem implements RealmObjectProxy, ItemRealmInterface {

	/**
	 * Built once, when the class is initialised. It is the table layout this class expects: the
	 * names, types, primary key and nullability of all 38 columns, as assembled by
	 * createExpectedObjectSchemaInfo.
	 */
	public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

	/**
	 * Holds the column position of every persisted field for one schema, so the accessors index
	 * the row by number instead of looking up a name on each call.
	 */
	public static final class DistCenterItemColumnInfo extends ColumnInfo {

		/**
		 * Each ...Index field stores the column index that addColumnDetails returned for the field
		 * of the same name. Until the constructor or copy fills it, it holds Java's default of 0.
		 */
		public long idIndex;
		public long configNetPriceIndex;
		public long customNetPriceIndex;
		public long copyIdIndex;
		public long dateIndex;
		public long displayPackKeyIndex;
		public long displayPackSizeIndex;
		public long displayPackUOMIndex;
		public long eachSizeIndex;
		public long eachUOMIndex;
		public long isParentIndex;
		public long itemDescriptionIndex;
		public long keyIndex;
		public long packPerCaseIndex;
		public long packSizeIndex;
		public long splitInfoIndex;
		public long codesIndex;
		public long dynamicPackSizeIndex;
		public long packUOMIndex;
		public long productIdIndex;
		public long spcIndex;
		public long subExInventoryItemIdIndex;
		public long subShopProductKeyIndex;
		public long taxIndex;
		public long zyInvKeyIndex;
		public long invoiceNetPriceIndex;
		public long flagsIndex;
		public long activeIndex;
		public long replacesIndex;
		public long distCenterIdIndex;
		public long replacesItemIdIndex;
		public long replacedByItemIdIndex;
		public long listPriceIndex;
		public long discountIndex;
		public long excludeAreasIndex;
		public long orderCaseLimitIndex;
		public long zyDescriptionIndex;
		public long brandIdIndex;
		/**
		 * The highest column index the schema reports for this table. copyOrUpdate passes it to
		 * OsObjectBuilder to size the builder.
		 */
		public long maxColumnIndex;

		/**
		 * Takes all 38 column indexes from the live schema passed in, so the indexes follow the
		 * real table layout rather than the order of the declarations above.
		 */
		public DistCenterItemColumnInfo(OsSchemaInfo schemaInfo) {
			// The 38 passed to the base class equals the number of addColumnDetails calls below.
			// Adding or removing a persisted field means changing both, together with the builder
			// count in createExpectedObjectSchemaInfo.
			super(38, true);
			// Looks up the table by the name "DistCenterItem". That name must match the one given
			// to the builder in createExpectedObjectSchemaInfo, or this lookup will not find the
			// table this class describes.
			OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DistCenterItem");
			// Every call passes the same name twice, once as the Java field name and once as the
			// stored column name, so no field is renamed in storage.
			this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
			this.configNetPriceIndex = addColumnDetails("configNetPrice", "configNetPrice", objectSchemaInfo);
			this.customNetPriceIndex = addColumnDetails("customNetPrice", "customNetPrice", objectSchemaInfo);
			this.copyIdIndex = addColumnDetails("copyId", "copyId", objectSchemaInfo);
			this.dateIndex = addColumnDetails("date", "date", objectSchemaInfo);
			this.displayPackKeyIndex = addColumnDetails("displayPackKey", "displayPackKey", objectSchemaInfo);
			this.displayPackSizeIndex = addColumnDetails("displayPackSize", "displayPackSize", objectSchemaInfo);
			this.displayPackUOMIndex = addColumnDetails("displayPackUOM", "displayPackUOM", objectSchemaInfo);
			this.eachSizeIndex = addColumnDetails("eachSize", "eachSize", objectSchemaInfo);
			this.eachUOMIndex = addColumnDetails("eachUOM", "eachUOM", objectSchemaInfo);
			this.isParentIndex = addColumnDetails("isParent", "isParent", objectSchemaInfo);
			this.itemDescriptionIndex = addColumnDetails("itemDescription", "itemDescription", objectSchemaInfo);
			this.keyIndex = addColumnDetails("key", "key", objectSchemaInfo);
			this.packPerCaseIndex = addColumnDetails("packPerCase", "packPerCase", objectSchemaInfo);
			this.packSizeIndex = addColumnDetails("packSize", "packSize", objectSchemaInfo);
			this.splitInfoIndex = addColumnDetails("splitInfo", "splitInfo", objectSchemaInfo);
			this.codesIndex = addColumnDetails("codes", "codes", objectSchemaInfo);
			this.dynamicPackSizeIndex = addColumnDetails("dynamicPackSize", "dynamicPackSize", objectSchemaInfo);
			this.packUOMIndex = addColumnDetails("packUOM", "packUOM", objectSchemaInfo);
			this.productIdIndex = addColumnDetails("productId", "productId", objectSchemaInfo);
			this.spcIndex = addColumnDetails("spc", "spc", objectSchemaInfo);
			this.subExInventoryItemIdIndex = addColumnDetails("subExInventoryItemId", "subExInventoryItemId", objectSchemaInfo);
			this.subShopProductKeyIndex = addColumnDetails("subShopProductKey", "subShopProductKey", objectSchemaInfo);
			this.taxIndex = addColumnDetails("tax", "tax", objectSchemaInfo);
			this.zyInvKeyIndex = addColumnDetails("zyInvKey", "zyInvKey", objectSchemaInfo);
			this.invoiceNetPriceIndex = addColumnDetails("invoiceNetPrice", "invoiceNetPrice", objectSchemaInfo);
			this.flagsIndex = addColumnDetails("flags", "flags", objectSchemaInfo);
			this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
			this.replacesIndex = addColumnDetails("replaces", "replaces", objectSchemaInfo);
			this.distCenterIdIndex = addColumnDetails("distCenterId", "distCenterId", objectSchemaInfo);
			this.replacesItemIdIndex = addColumnDetails("replacesItemId", "replacesItemId", objectSchemaInfo);
			this.replacedByItemIdIndex = addColumnDetails("replacedByItemId", "replacedByItemId", objectSchemaInfo);
			this.listPriceIndex = addColumnDetails("listPrice", "listPrice", objectSchemaInfo);
			this.discountIndex = addColumnDetails("discount", "discount", objectSchemaInfo);
			this.excludeAreasIndex = addColumnDetails("excludeAreas", "excludeAreas", objectSchemaInfo);
			this.orderCaseLimitIndex = addColumnDetails("orderCaseLimit", "orderCaseLimit", objectSchemaInfo);
			this.zyDescriptionIndex = addColumnDetails("zyDescription", "zyDescription", objectSchemaInfo);
			this.brandIdIndex = addColumnDetails("brandId", "brandId", objectSchemaInfo);
			// Read only after all columns are registered. It is the size value that
			// OsObjectBuilder later receives for this table.
			this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
		}

		/**
		 * Overwrites every index in rawDst with the matching one from rawSrc. An existing
		 * column-info object can thus take on new positions in place, and code that holds that
		 * reference sees the change.
		 */
		@Override
		public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
			// Both arguments must really be DistCenterItemColumnInfo; any other ColumnInfo subtype
			// makes these casts throw ClassCastException before anything is copied.
			final DistCenterItemColumnInfo src = (DistCenterItemColumnInfo) rawSrc;
			final DistCenterItemColumnInfo dst = (DistCenterItemColumnInfo) rawDst;
			dst.idIndex = src.idIndex;
			dst.configNetPriceIndex = src.configNetPriceIndex;
			dst.customNetPriceIndex = src.customNetPriceIndex;
			dst.copyIdIndex = src.copyIdIndex;
			dst.dateIndex = src.dateIndex;
			dst.displayPackKeyIndex = src.displayPackKeyIndex;
			dst.displayPackSizeIndex = src.displayPackSizeIndex;
			dst.displayPackUOMIndex = src.displayPackUOMIndex;
			dst.eachSizeIndex = src.eachSizeIndex;
			dst.eachUOMIndex = src.eachUOMIndex;
			dst.isParentIndex = src.isParentIndex;
			dst.itemDescriptionIndex = src.itemDescriptionIndex;
			dst.keyIndex = src.keyIndex;
			dst.packPerCaseIndex = src.packPerCaseIndex;
			dst.packSizeIndex = src.packSizeIndex;
			dst.splitInfoIndex = src.splitInfoIndex;
			dst.codesIndex = src.codesIndex;
			dst.dynamicPackSizeIndex = src.dynamicPackSizeIndex;
			dst.packUOMIndex = src.packUOMIndex;
			dst.productIdIndex = src.productIdIndex;
			dst.spcIndex = src.spcIndex;
			dst.subExInventoryItemIdIndex = src.subExInventoryItemIdIndex;
			dst.subShopProductKeyIndex = src.subShopProductKeyIndex;
			dst.taxIndex = src.taxIndex;
			dst.zyInvKeyIndex = src.zyInvKeyIndex;
			dst.invoiceNetPriceIndex = src.invoiceNetPriceIndex;
			dst.flagsIndex = src.flagsIndex;
			dst.activeIndex = src.activeIndex;
			dst.replacesIndex = src.replacesIndex;
			dst.distCenterIdIndex = src.distCenterIdIndex;
			dst.replacesItemIdIndex = src.replacesItemIdIndex;
			dst.replacedByItemIdIndex = src.replacedByItemIdIndex;
			dst.listPriceIndex = src.listPriceIndex;
			dst.discountIndex = src.discountIndex;
			dst.excludeAreasIndex = src.excludeAreasIndex;
			dst.orderCaseLimitIndex = src.orderCaseLimitIndex;
			dst.zyDescriptionIndex = src.zyDescriptionIndex;
			dst.brandIdIndex = src.brandIdIndex;
			// maxColumnIndex is copied along with the column indexes, so builders sized from dst
			// match the layout the new indexes describe.
			dst.maxColumnIndex = src.maxColumnIndex;
		}
	}

	/**
	 * The column positions this proxy reads and writes. It is set once, in
	 * realm$injectObjectContext, from the column info held in the object context, and every
	 * accessor indexes the row through it.
	 */
	public DistCenterItemColumnInfo columnInfo;
	/**
	 * Holds the realm, the row, the default-value flag and the excluded fields for this object. It
	 * stays null until realm$injectObjectContext runs, and every accessor dereferences it.
	 */
	public ProxyState<DistCenterItem> proxyState;

	/**
	 * proxyState must already be set when this body runs, so realm$injectObjectContext has to have
	 * bound the proxy to a populated object context first. copyOrUpdate fills that context around
	 * each construction.
	 */
	public DistCenterItemRealmProxy() {
		// Ends the construction phase. From here on, the setters take their managed branch and
		// realmSet$id throws instead of quietly ignoring the value.
		proxyState.setConstructionFinished();
	}

	/**
	 * Binds this proxy to the realm, row and column info that the caller placed in the thread's
	 * object context.
	 */
	@Override
	public void realm$injectObjectContext() {
		// A second call returns at once, so a proxy that is already bound keeps its first row and
		// column info even if the context has changed since.
		if (proxyState != null) {
			return;
		}
		// Reads the context that copyOrUpdate fills with objectContext.set just before it creates
		// a proxy, and clears afterwards.
		final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
		// The cast needs the context to hold this class's column info. Column info for another
		// model makes it throw ClassCastException.
		this.columnInfo = (DistCenterItemColumnInfo)context.getColumnInfo();
		// The fresh ProxyState is made before any of its setters run, so the realm, row,
		// default-value flag and excluded fields all land on the same new instance.
		this.proxyState = new ProxyState<DistCenterItem>(this);
		proxyState.setRealm$realm(context.getRealm());
		proxyState.setRow$realm(context.getRow());
		// Both copyOrUpdate paths pass false here, so setters called while one of their proxies is
		// still being built drop their values.
		proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
		proxyState.setExcludeFields$realm(context.getExcludeFields());
	}

	/**
	 * Reads the primary key of the bound row. checkIfValid runs first, so a Realm that can no
	 * longer be used raises its own error before any row access.
	 */
	@Override
	@SuppressWarnings("cast")
	public int realmGet$id() {
		proxyState.getRealm$realm().checkIfValid();
		// The column holds a 64-bit integer, which is narrowed to int here. A stored 4294967297
		// (2^32 + 1) would come back as 1.
		return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
	}

	/**
	 * This setter never stores anything. The id is written only when the row is created, by
	 * OsObjectBuilder or OsObject.createRowWithPrimaryKey.
	 */
	@Override
	public void realmSet$id(int value) {
		if (proxyState.isUnderConstruction()) {
			// default value of the primary key is always ignored.
			return;
		}

		// Primary key fields are not allowed to be changed.
		proxyState.getRealm$realm().checkIfValid();
		// Any error from checkIfValid above is raised first, so this exception reports only an
		// attempt on a Realm that passed that check.
		throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
	}

	/**
	 * configNetPrice is a nullable column (the last flag of its schema entry is false), so the
	 * getter returns a boxed Double and checks for null before it reads.
	 */
	@Override
	public Double realmGet$configNetPrice() {
		proxyState.getRealm$realm().checkIfValid();
		// Testing isNull first lets an empty cell come back as null instead of going through
		// getDouble, which keeps "not set" apart from 0.0.
		if (proxyState.getRow$realm().isNull(columnInfo.configNetPriceIndex)) {
			return null;
		}
		// The primitive from getDouble is autoboxed to Double on the way out.
		return (double) proxyState.getRow$realm().getDouble(columnInfo.configNetPriceIndex);
	}

	/**
	 * The pattern that every non-key setter below follows. During construction it writes through
	 * the Table with the row index. Afterwards it writes through the Row, once checkIfValid has
	 * passed.
	 */
	@Override
	public void realmSet$configNetPrice(Double value) {
		// Construction branch: there is no checkIfValid call here, and the value is kept only if
		// the context allowed default values.
		if (proxyState.isUnderConstruction()) {
			// When acceptDefaultValue is false, as both copyOrUpdate paths set it, the value is
			// dropped and the cell keeps whatever the builder or table gave it.
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			// The Row comes from the context. Writes go through its table with getIndex(), so that
			// the final true argument can mark them as default values.
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				// A null Double goes to setNull; unboxing it with (double) value would throw
				// NullPointerException.
				row.getTable().setNull(columnInfo.configNetPriceIndex, row.getIndex(), true);
			} else {
				row.getTable().setDouble(columnInfo.configNetPriceIndex, row.getIndex(), (double) value, true);
			}
			return;
		}
		// Managed branch: the Realm is checked before the Row is changed, so an unusable Realm
		// fails before any write.
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			// setNull is allowed because the column is nullable. The other branch unboxes the
			// Double before it writes, so a value of 12.5 is stored as the primitive 12.5.
			proxyState.getRow$realm().setNull(columnInfo.configNetPriceIndex);
		} else {
			proxyState.getRow$realm().setDouble(columnInfo.configNetPriceIndex, (double) value);
		}
	}

	/**
	 * The same nullable read as configNetPrice, against customNetPriceIndex. An empty cell gives
	 * null, and toString then prints it as the text "null".
	 */
	@Override
	public Double realmGet$customNetPrice() {
		proxyState.getRealm$realm().checkIfValid();
		if (proxyState.getRow$realm().isNull(columnInfo.customNetPriceIndex)) {
			return null;
		}
		return (double) proxyState.getRow$realm().getDouble(columnInfo.customNetPriceIndex);
	}

	/**
	 * The nullable Double setter for customNetPrice. Null clears the cell; any other value is
	 * unboxed and stored. During construction the value is kept only if default values are
	 * accepted.
	 */
	@Override
	public void realmSet$customNetPrice(Double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.customNetPriceIndex, row.getIndex(), true);
			} else {
				row.getTable().setDouble(columnInfo.customNetPriceIndex, row.getIndex(), (double) value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.customNetPriceIndex);
		} else {
			proxyState.getRow$realm().setDouble(columnInfo.customNetPriceIndex, (double) value);
		}
	}

	/**
	 * copyId is a nullable String column. The value read from the row is returned directly, with
	 * no separate isNull check like the one the Double getters make.
	 */
	@Override
	public String realmGet$copyId() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.copyIdIndex);
	}

	/**
	 * String setter. In both the construction branch and the managed branch, null maps to setNull
	 * and any other value to setString, so the column's nullability is kept either way.
	 */
	@Override
	public void realmSet$copyId(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.copyIdIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.copyIdIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.copyIdIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.copyIdIndex, value);
		}
	}

	/**
	 * isNull is tested first and getDate is called only when the cell is set, so an unset date
	 * comes back as null.
	 */
	@Override
	public Date realmGet$date() {
		proxyState.getRealm$realm().checkIfValid();
		java.util.Date realmGet$date = proxyState.getRow$realm().isNull(columnInfo.dateIndex) ? null : proxyState.getRow$realm().getDate(columnInfo.dateIndex);
		return realmGet$date;
	}

	/**
	 * Null clears the date column; any other Date goes to setDate. insert and insertOrUpdate store
	 * the same field as epoch milliseconds from getTime().
	 */
	@Override
	public void realmSet$date(Date value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
			} else {
				row.getTable().setDate(columnInfo.dateIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.dateIndex);
		} else {
			proxyState.getRow$realm().setDate(columnInfo.dateIndex, value);
		}
	}

	/**
	 * displayPackKey is nullable text, returned as read from displayPackKeyIndex with no
	 * conversion.
	 */
	@Override
	public String realmGet$displayPackKey() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.displayPackKeyIndex);
	}

	/**
	 * Has the same null/non-null split as the other String setters, aimed at displayPackKeyIndex,
	 * and the same default-value rule while under construction.
	 */
	@Override
	public void realmSet$displayPackKey(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.displayPackKeyIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.displayPackKeyIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.displayPackKeyIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.displayPackKeyIndex, value);
		}
	}

	/**
	 * displayPackSize is a required double (the last schema flag is true), so it is read as a
	 * primitive with no null check.
	 */
	@Override
	public double realmGet$displayPackSize() {
		proxyState.getRealm$realm().checkIfValid();
		return (double) proxyState.getRow$realm().getDouble(columnInfo.displayPackSizeIndex);
	}

	/**
	 * Primitive setter: there is no null branch because a double cannot be null, so each branch
	 * makes exactly one setDouble call.
	 */
	@Override
	public void realmSet$displayPackSize(double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setDouble(columnInfo.displayPackSizeIndex, row.getIndex(), (double) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setDouble(columnInfo.displayPackSizeIndex, (double) value);
	}

	/**
	 * A nullable String read from displayPackUOMIndex, returned with no conversion.
	 */
	@Override
	public String realmGet$displayPackUOM() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.displayPackUOMIndex);
	}

	/**
	 * Stores displayPackUOM text, or clears the cell when given null. During construction the
	 * value counts only if default values are accepted.
	 */
	@Override
	public void realmSet$displayPackUOM(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.displayPackUOMIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.displayPackUOMIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.displayPackUOMIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.displayPackUOMIndex, value);
		}
	}

	/**
	 * eachSize is a required double. The getter returns the stored number directly, and a
	 * primitive cannot be null.
	 */
	@Override
	public double realmGet$eachSize() {
		proxyState.getRealm$realm().checkIfValid();
		return (double) proxyState.getRow$realm().getDouble(columnInfo.eachSizeIndex);
	}

	/**
	 * Writes eachSize as a primitive double. Whether it is under construction only decides between
	 * the Table call, with its default flag, and the Row call.
	 */
	@Override
	public void realmSet$eachSize(double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setDouble(columnInfo.eachSizeIndex, row.getIndex(), (double) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setDouble(columnInfo.eachSizeIndex, (double) value);
	}

	/**
	 * eachUOM is nullable text. A null cell yields null here, and toString shows it as "null".
	 */
	@Override
	public String realmGet$eachUOM() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.eachUOMIndex);
	}

	/**
	 * Nullable String setter for eachUOM: null goes to setNull, and any other string is stored as
	 * given.
	 */
	@Override
	public void realmSet$eachUOM(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.eachUOMIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.eachUOMIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.eachUOMIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.eachUOMIndex, value);
		}
	}

	/**
	 * isParent is a required BOOLEAN column and is read without a null check. The (boolean) cast
	 * has no effect because getBoolean already returns a primitive.
	 */
	@Override
	public boolean realmGet$isParent() {
		proxyState.getRealm$realm().checkIfValid();
		return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isParentIndex);
	}

	/**
	 * Boolean setter with no null case. Under construction, a false or true is kept only when
	 * default values are accepted.
	 */
	@Override
	public void realmSet$isParent(boolean value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setBoolean(columnInfo.isParentIndex, row.getIndex(), (boolean) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setBoolean(columnInfo.isParentIndex, (boolean) value);
	}

	/**
	 * itemDescription is a nullable String, returned exactly as the row holds it.
	 */
	@Override
	public String realmGet$itemDescription() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.itemDescriptionIndex);
	}

	/**
	 * Writes or clears itemDescription with the same construction and managed branches as the
	 * other String fields.
	 */
	@Override
	public void realmSet$itemDescription(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.itemDescriptionIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.itemDescriptionIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.itemDescriptionIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.itemDescriptionIndex, value);
		}
	}

	/**
	 * key is a plain nullable String column here, not the primary key; the primary key is id.
	 */
	@Override
	public String realmGet$key() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyIndex);
	}

	/**
	 * Setting key has no uniqueness rule in this class. Null clears the cell, and any other string
	 * is stored.
	 */
	@Override
	public void realmSet$key(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.keyIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.keyIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.keyIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.keyIndex, value);
		}
	}

	/**
	 * packPerCase is a required double, returned as stored.
	 */
	@Override
	public double realmGet$packPerCase() {
		proxyState.getRealm$realm().checkIfValid();
		return (double) proxyState.getRow$realm().getDouble(columnInfo.packPerCaseIndex);
	}

	/**
	 * Writes packPerCase as a double. No null handling is needed because the parameter is a
	 * primitive.
	 */
	@Override
	public void realmSet$packPerCase(double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setDouble(columnInfo.packPerCaseIndex, row.getIndex(), (double) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setDouble(columnInfo.packPerCaseIndex, (double) value);
	}

	/**
	 * packSize is a required double, read as a primitive from packSizeIndex.
	 */
	@Override
	public double realmGet$packSize() {
		proxyState.getRealm$realm().checkIfValid();
		return (double) proxyState.getRow$realm().getDouble(columnInfo.packSizeIndex);
	}

	/**
	 * Writes packSize. Under construction the write is skipped unless default values are accepted.
	 */
	@Override
	public void realmSet$packSize(double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setDouble(columnInfo.packSizeIndex, row.getIndex(), (double) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setDouble(columnInfo.packSizeIndex, (double) value);
	}

	/**
	 * splitInfo is nullable text, returned as read with no parsing.
	 */
	@Override
	public String realmGet$splitInfo() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.splitInfoIndex);
	}

	/**
	 * Stores splitInfo as given. The class never splits or checks the string.
	 */
	@Override
	public void realmSet$splitInfo(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.splitInfoIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.splitInfoIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.splitInfoIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.splitInfoIndex, value);
		}
	}

	/**
	 * codes is a single nullable String column, returned without any parsing.
	 */
	@Override
	public String realmGet$codes() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.codesIndex);
	}

	/**
	 * Writes codes as one string, or null. No splitting or validation happens here.
	 */
	@Override
	public void realmSet$codes(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.codesIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.codesIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.codesIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.codesIndex, value);
		}
	}

	/**
	 * dynamicPackSize is a nullable double, unlike packSize and displayPackSize. An empty cell
	 * therefore returns null rather than a number.
	 */
	@Override
	public Double realmGet$dynamicPackSize() {
		proxyState.getRealm$realm().checkIfValid();
		if (proxyState.getRow$realm().isNull(columnInfo.dynamicPackSizeIndex)) {
			return null;
		}
		return (double) proxyState.getRow$realm().getDouble(columnInfo.dynamicPackSizeIndex);
	}

	/**
	 * Null clears dynamicPackSize. A non-null value is unboxed, so a Double of 3.0 is stored as
	 * the primitive 3.0.
	 */
	@Override
	public void realmSet$dynamicPackSize(Double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.dynamicPackSizeIndex, row.getIndex(), true);
			} else {
				row.getTable().setDouble(columnInfo.dynamicPackSizeIndex, row.getIndex(), (double) value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.dynamicPackSizeIndex);
		} else {
			proxyState.getRow$realm().setDouble(columnInfo.dynamicPackSizeIndex, (double) value);
		}
	}

	/**
	 * packUOM is nullable text, read from packUOMIndex.
	 */
	@Override
	public String realmGet$packUOM() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.packUOMIndex);
	}

	/**
	 * Writes or clears packUOM. It follows the same two-branch rule as every other String setter.
	 */
	@Override
	public void realmSet$packUOM(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.packUOMIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.packUOMIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.packUOMIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.packUOMIndex, value);
		}
	}

	/**
	 * productId is stored as a nullable String, not as a number, and is returned as read.
	 */
	@Override
	public String realmGet$productId() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.productIdIndex);
	}

	/**
	 * Stores productId text or null. No format check is made.
	 */
	@Override
	public void realmSet$productId(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.productIdIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.productIdIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.productIdIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.productIdIndex, value);
		}
	}

	/**
	 * spc is a nullable String column, returned unchanged.
	 */
	@Override
	public String realmGet$spc() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.spcIndex);
	}

	/**
	 * Writes spc as given, or clears it on null.
	 */
	@Override
	public void realmSet$spc(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.spcIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.spcIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.spcIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.spcIndex, value);
		}
	}

	/**
	 * subExInventoryItemId is a required INTEGER. The 64-bit value is narrowed to int, the same
	 * way as id.
	 */
	@Override
	public int realmGet$subExInventoryItemId() {
		proxyState.getRealm$realm().checkIfValid();
		return (int) proxyState.getRow$realm().getLong(columnInfo.subExInventoryItemIdIndex);
	}

	/**
	 * The int is widened to long for storage, so every int value round-trips through the getter
	 * unchanged.
	 */
	@Override
	public void realmSet$subExInventoryItemId(int value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setLong(columnInfo.subExInventoryItemIdIndex, row.getIndex(), (long) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setLong(columnInfo.subExInventoryItemIdIndex, (long) value);
	}

	/**
	 * subShopProductKey is nullable text, returned as read.
	 */
	@Override
	public String realmGet$subShopProductKey() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subShopProductKeyIndex);
	}

	/**
	 * Writes or clears subShopProductKey, keeping the same default-value rule while under
	 * construction.
	 */
	@Override
	public void realmSet$subShopProductKey(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.subShopProductKeyIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.subShopProductKeyIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.subShopProductKeyIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.subShopProductKeyIndex, value);
		}
	}

	/**
	 * tax is a required double, read without a null check, so an item always reports some number.
	 */
	@Override
	public double realmGet$tax() {
		proxyState.getRealm$realm().checkIfValid();
		return (double) proxyState.getRow$realm().getDouble(columnInfo.taxIndex);
	}

	/**
	 * Stores tax as a primitive double. No range or sign is checked here.
	 */
	@Override
	public void realmSet$tax(double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setDouble(columnInfo.taxIndex, row.getIndex(), (double) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setDouble(columnInfo.taxIndex, (double) value);
	}

	/**
	 * zyInvKey is a nullable String column, returned as stored.
	 */
	@Override
	public String realmGet$zyInvKey() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.zyInvKeyIndex);
	}

	/**
	 * Null clears zyInvKey; any other string is stored verbatim.
	 */
	@Override
	public void realmSet$zyInvKey(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.zyInvKeyIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.zyInvKeyIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.zyInvKeyIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.zyInvKeyIndex, value);
		}
	}

	/**
	 * invoiceNetPrice is a nullable Double, so an empty cell gives null instead of 0.0.
	 */
	@Override
	public Double realmGet$invoiceNetPrice() {
		proxyState.getRealm$realm().checkIfValid();
		if (proxyState.getRow$realm().isNull(columnInfo.invoiceNetPriceIndex)) {
			return null;
		}
		return (double) proxyState.getRow$realm().getDouble(columnInfo.invoiceNetPriceIndex);
	}

	/**
	 * The null branch clears invoiceNetPrice. Otherwise the Double is unboxed and stored.
	 */
	@Override
	public void realmSet$invoiceNetPrice(Double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.invoiceNetPriceIndex, row.getIndex(), true);
			} else {
				row.getTable().setDouble(columnInfo.invoiceNetPriceIndex, row.getIndex(), (double) value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.invoiceNetPriceIndex);
		} else {
			proxyState.getRow$realm().setDouble(columnInfo.invoiceNetPriceIndex, (double) value);
		}
	}

	/**
	 * flags is one nullable String column, returned without any interpretation.
	 */
	@Override
	public String realmGet$flags() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.flagsIndex);
	}

	/**
	 * Stores the flags text as given. No parsing or validation happens in this class.
	 */
	@Override
	public void realmSet$flags(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.flagsIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.flagsIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.flagsIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.flagsIndex, value);
		}
	}

	/**
	 * active is stored as a nullable String, not as a boolean, so callers get text or null back.
	 */
	@Override
	public String realmGet$active() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.activeIndex);
	}

	/**
	 * Writes active as text. Null clears the cell rather than meaning false.
	 */
	@Override
	public void realmSet$active(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.activeIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.activeIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.activeIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.activeIndex, value);
		}
	}

	/**
	 * replaces is nullable text and is separate from the integer replacesItemId column.
	 */
	@Override
	public String realmGet$replaces() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.replacesIndex);
	}

	/**
	 * Writes or clears the replaces text. replacesItemId is not touched.
	 */
	@Override
	public void realmSet$replaces(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.replacesIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.replacesIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.replacesIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.replacesIndex, value);
		}
	}

	/**
	 * distCenterId is a required INTEGER, narrowed to int when it is read.
	 */
	@Override
	public int realmGet$distCenterId() {
		proxyState.getRealm$realm().checkIfValid();
		return (int) proxyState.getRow$realm().getLong(columnInfo.distCenterIdIndex);
	}

	/**
	 * Stores distCenterId widened to long. There is no null case because the column is required.
	 */
	@Override
	public void realmSet$distCenterId(int value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setLong(columnInfo.distCenterIdIndex, row.getIndex(), (long) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setLong(columnInfo.distCenterIdIndex, (long) value);
	}

	/**
	 * replacesItemId is a required integer column, narrowed to int when it is read.
	 */
	@Override
	public int realmGet$replacesItemId() {
		proxyState.getRealm$realm().checkIfValid();
		return (int) proxyState.getRow$realm().getLong(columnInfo.replacesItemIdIndex);
	}

	/**
	 * Writes replacesItemId. No check ties it to any existing row.
	 */
	@Override
	public void realmSet$replacesItemId(int value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setLong(columnInfo.replacesItemIdIndex, row.getIndex(), (long) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setLong(columnInfo.replacesItemIdIndex, (long) value);
	}

	/**
	 * replacedByItemId is a required integer, read the same way as replacesItemId.
	 */
	@Override
	public int realmGet$replacedByItemId() {
		proxyState.getRealm$realm().checkIfValid();
		return (int) proxyState.getRow$realm().getLong(columnInfo.replacedByItemIdIndex);
	}

	/**
	 * Stores replacedByItemId. Nothing in this class checks it against other rows.
	 */
	@Override
	public void realmSet$replacedByItemId(int value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			row.getTable().setLong(columnInfo.replacedByItemIdIndex, row.getIndex(), (long) value, true);
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		proxyState.getRow$realm().setLong(columnInfo.replacedByItemIdIndex, (long) value);
	}

	/**
	 * listPrice is a nullable Double, so null means no list price is stored.
	 */
	@Override
	public Double realmGet$listPrice() {
		proxyState.getRealm$realm().checkIfValid();
		if (proxyState.getRow$realm().isNull(columnInfo.listPriceIndex)) {
			return null;
		}
		return (double) proxyState.getRow$realm().getDouble(columnInfo.listPriceIndex);
	}

	/**
	 * Null clears listPrice; otherwise the value is unboxed and written.
	 */
	@Override
	public void realmSet$listPrice(Double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.listPriceIndex, row.getIndex(), true);
			} else {
				row.getTable().setDouble(columnInfo.listPriceIndex, row.getIndex(), (double) value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.listPriceIndex);
		} else {
			proxyState.getRow$realm().setDouble(columnInfo.listPriceIndex, (double) value);
		}
	}

	/**
	 * discount is a nullable Double, returned as null when the cell is empty.
	 */
	@Override
	public Double realmGet$discount() {
		proxyState.getRealm$realm().checkIfValid();
		if (proxyState.getRow$realm().isNull(columnInfo.discountIndex)) {
			return null;
		}
		return (double) proxyState.getRow$realm().getDouble(columnInfo.discountIndex);
	}

	/**
	 * Writes or clears discount. No range is enforced, so any double, negative ones included, is
	 * stored.
	 */
	@Override
	public void realmSet$discount(Double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.discountIndex, row.getIndex(), true);
			} else {
				row.getTable().setDouble(columnInfo.discountIndex, row.getIndex(), (double) value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.discountIndex);
		} else {
			proxyState.getRow$realm().setDouble(columnInfo.discountIndex, (double) value);
		}
	}

	/**
	 * excludeAreas is a single nullable String, returned without parsing.
	 */
	@Override
	public String realmGet$excludeAreas() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.excludeAreasIndex);
	}

	/**
	 * Stores excludeAreas text or null, exactly as given.
	 */
	@Override
	public void realmSet$excludeAreas(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.excludeAreasIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.excludeAreasIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.excludeAreasIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.excludeAreasIndex, value);
		}
	}

	/**
	 * orderCaseLimit is a nullable Double, so "no limit stored" reads as null rather than as 0.0.
	 */
	@Override
	public Double realmGet$orderCaseLimit() {
		proxyState.getRealm$realm().checkIfValid();
		if (proxyState.getRow$realm().isNull(columnInfo.orderCaseLimitIndex)) {
			return null;
		}
		return (double) proxyState.getRow$realm().getDouble(columnInfo.orderCaseLimitIndex);
	}

	/**
	 * Null clears orderCaseLimit; a value such as 10.0 is unboxed and stored.
	 */
	@Override
	public void realmSet$orderCaseLimit(Double value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.orderCaseLimitIndex, row.getIndex(), true);
			} else {
				row.getTable().setDouble(columnInfo.orderCaseLimitIndex, row.getIndex(), (double) value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.orderCaseLimitIndex);
		} else {
			proxyState.getRow$realm().setDouble(columnInfo.orderCaseLimitIndex, (double) value);
		}
	}

	/**
	 * zyDescription is nullable text, returned as stored.
	 */
	@Override
	public String realmGet$zyDescription() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.zyDescriptionIndex);
	}

	/**
	 * Writes or clears zyDescription with the usual String-setter branches.
	 */
	@Override
	public void realmSet$zyDescription(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.zyDescriptionIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.zyDescriptionIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.zyDescriptionIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.zyDescriptionIndex, value);
		}
	}

	/**
	 * brandId is stored as a nullable String, not as a number.
	 */
	@Override
	public String realmGet$brandId() {
		proxyState.getRealm$realm().checkIfValid();
		return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.brandIdIndex);
	}

	/**
	 * Last field setter. It follows the same construction and managed branches as the other String
	 * fields.
	 */
	@Override
	public void realmSet$brandId(String value) {
		if (proxyState.isUnderConstruction()) {
			if (!proxyState.getAcceptDefaultValue$realm()) {
				return;
			}
			final Row row = proxyState.getRow$realm();
			if (value == null) {
				row.getTable().setNull(columnInfo.brandIdIndex, row.getIndex(), true);
			} else {
				row.getTable().setString(columnInfo.brandIdIndex, row.getIndex(), value, true);
			}
			return;
		}
		proxyState.getRealm$realm().checkIfValid();
		if (value == null) {
			proxyState.getRow$realm().setNull(columnInfo.brandIdIndex);
		} else {
			proxyState.getRow$realm().setString(columnInfo.brandIdIndex, value);
		}
	}

	/**
	 * Describes the table this class was written against. Each entry gives the name, the type,
	 * then three flags: primary key, indexed, and required (not nullable).
	 */
	private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
		// 38 persisted properties and 0 computed ones, which must agree with the column count used
		// in DistCenterItemColumnInfo.
		OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DistCenterItem", 38, 0);
		// id is the only entry with all three flags true: it is the primary key, it is indexed,
		// and it cannot be null.
		builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
		// The nullable entries (last flag false) are exactly the Double, String and Date fields,
		// whose getters check for null or return the stored String directly.
		builder.addPersistedProperty("configNetPrice", RealmFieldType.DOUBLE, false, false, false);
		builder.addPersistedProperty("customNetPrice", RealmFieldType.DOUBLE, false, false, false);
		builder.addPersistedProperty("copyId", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("date", RealmFieldType.DATE, false, false, false);
		builder.addPersistedProperty("displayPackKey", RealmFieldType.STRING, false, false, false);
		// Required entries (last flag true) are the primitive double, int and boolean fields,
		// whose getters read without a null check.
		builder.addPersistedProperty("displayPackSize", RealmFieldType.DOUBLE, false, false, true);
		builder.addPersistedProperty("displayPackUOM", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("eachSize", RealmFieldType.DOUBLE, false, false, true);
		builder.addPersistedProperty("eachUOM", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("isParent", RealmFieldType.BOOLEAN, false, false, true);
		builder.addPersistedProperty("itemDescription", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("key", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("packPerCase", RealmFieldType.DOUBLE, false, false, true);
		builder.addPersistedProperty("packSize", RealmFieldType.DOUBLE, false, false, true);
		builder.addPersistedProperty("splitInfo", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("codes", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("dynamicPackSize", RealmFieldType.DOUBLE, false, false, false);
		builder.addPersistedProperty("packUOM", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("productId", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("spc", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("subExInventoryItemId", RealmFieldType.INTEGER, false, false, true);
		builder.addPersistedProperty("subShopProductKey", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("tax", RealmFieldType.DOUBLE, false, false, true);
		builder.addPersistedProperty("zyInvKey", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("invoiceNetPrice", RealmFieldType.DOUBLE, false, false, false);
		builder.addPersistedProperty("flags", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("active", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("replaces", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("distCenterId", RealmFieldType.INTEGER, false, false, true);
		builder.addPersistedProperty("replacesItemId", RealmFieldType.INTEGER, false, false, true);
		builder.addPersistedProperty("replacedByItemId", RealmFieldType.INTEGER, false, false, true);
		builder.addPersistedProperty("listPrice", RealmFieldType.DOUBLE, false, false, false);
		builder.addPersistedProperty("discount", RealmFieldType.DOUBLE, false, false, false);
		builder.addPersistedProperty("excludeAreas", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("orderCaseLimit", RealmFieldType.DOUBLE, false, false, false);
		builder.addPersistedProperty("zyDescription", RealmFieldType.STRING, false, false, false);
		builder.addPersistedProperty("brandId", RealmFieldType.STRING, false, false, false);
		// The built schema info becomes expectedObjectSchemaInfo when the class is initialised.
		return builder.build();
	}

	/**
	 * Creates column info for this class from the given schema. It is a plain factory around the
	 * constructor.
	 */
	public static DistCenterItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
		return new DistCenterItemColumnInfo(schemaInfo);
	}

	/**
	 * Returns a DistCenterItem backed by a row in realm. The result is the object itself if it
	 * already belongs to this Realm, the proxy already made for it in this call's cache, a proxy
	 * over an updated existing row (update true and id found), or a proxy over a newly created
	 * row.
	 */
	public static DistCenterItem copyOrUpdate(Realm realm, DistCenterItemColumnInfo columnInfo, DistCenterItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
		// Objects already managed by this Realm are returned as they are.
		if (object instanceof RealmObjectProxy) {
			// Only proxies that have a realm set are checked here. A proxy whose proxyState realm
			// is null falls through and is copied like a plain object.
			RealmObjectProxy proxy = (RealmObjectProxy) object;
			if (proxy.realmGet$proxyState().getRealm$realm() != null) {
				final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
				// A managed object from another thread's Realm is rejected before anything is read
				// from it.
				if (otherRealm.threadId != realm.threadId) {
					throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
				}
				// Same thread and same file path means the object is already in this Realm, so it
				// is returned untouched. A proxy from a different file on the same thread falls
				// through and is copied.
				if (otherRealm.getPath().equals(realm.getPath())) {
					return object;
				}
			}
		}
		// Fetched once and reused by the update branch below to bind the proxy it creates.
		final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
		// The cache maps source objects to proxies already made in this operation, so an object
		// that appears twice gets one row and one proxy.
		RealmObjectProxy cachedRealmObject = cache.get(object);
		if (cachedRealmObject != null) {
			return (DistCenterItem) cachedRealmObject;
		}
		DistCenterItem realmObject = null;
		// canUpdate starts as the caller's update flag and is cleared when no row holds the id.
		boolean canUpdate = update;
		if (canUpdate) {
			Table table = realm.getTable(DistCenterItem.class);
			// Finds the row whose id column equals the source id. For example, with id 42 in the
			// table at row 7, rowIndex is 7.
			long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
			// -1 means no row has this id, so the method falls through to creating one even though
			// update was requested.
			if (rowIndex == -1) {
				canUpdate = false;
			} else {
				// The try/finally clears the thread's object context even if building the proxy
				// throws, so the next proxy does not pick up this row.
				try {
					UncheckedRow row = table.getUncheckedRow(rowIndex);
					List<String> excludeFields = Collections.emptyList();
					// acceptDefaultValue is false and no fields are excluded, so setters called
					// while this proxy is built drop their values.
					objectContext.set(realm, row, columnInfo, false, excludeFields);
					realmObject = new DistCenterItemRealmProxy();
					// The source is cached before its fields are written, so later lookups in the
					// same operation find this proxy.
					cache.put(object, (RealmObjectProxy) realmObject);
				} finally {
					objectContext.clear();
				}
			}
		}
		// Update path: all 38 columns, id included, are gathered from the source and written over
		// the existing row.
		if (canUpdate) {
			Table table = realm.getTable(DistCenterItem.class);
			// The caller's ImportFlag set goes to the builder, which uses it when it writes the
			// row.
			OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
			// The id is added in the update path too. The builder receives it together with all
			// the other columns.
			builder.addInteger(columnInfo.idIndex, object.realmGet$id());
			builder.addDouble(columnInfo.configNetPriceIndex, object.realmGet$configNetPrice());
			builder.addDouble(columnInfo.customNetPriceIndex, object.realmGet$customNetPrice());
			builder.addString(columnInfo.copyIdIndex, object.realmGet$copyId());
			builder.addDate(columnInfo.dateIndex, object.realmGet$date());
			builder.addString(columnInfo.displayPackKeyIndex, object.realmGet$displayPackKey());
			builder.addDouble(columnInfo.displayPackSizeIndex, object.realmGet$displayPackSize());
			builder.addString(columnInfo.displayPackUOMIndex, object.realmGet$displayPackUOM());
			builder.addDouble(columnInfo.eachSizeIndex, object.realmGet$eachSize());
			builder.addString(columnInfo.eachUOMIndex, object.realmGet$eachUOM());
			builder.addBoolean(columnInfo.isParentIndex, object.realmGet$isParent());
			builder.addString(columnInfo.itemDescriptionIndex, object.realmGet$itemDescription());
			builder.addString(columnInfo.keyIndex, object.realmGet$key());
			builder.addDouble(columnInfo.packPerCaseIndex, object.realmGet$packPerCase());
			builder.addDouble(columnInfo.packSizeIndex, object.realmGet$packSize());
			builder.addString(columnInfo.splitInfoIndex, object.realmGet$splitInfo());
			builder.addString(columnInfo.codesIndex, object.realmGet$codes());
			builder.addDouble(columnInfo.dynamicPackSizeIndex, object.realmGet$dynamicPackSize());
			builder.addString(columnInfo.packUOMIndex, object.realmGet$packUOM());
			builder.addString(columnInfo.productIdIndex, object.realmGet$productId());
			builder.addString(columnInfo.spcIndex, object.realmGet$spc());
			builder.addInteger(columnInfo.subExInventoryItemIdIndex, object.realmGet$subExInventoryItemId());
			builder.addString(columnInfo.subShopProductKeyIndex, object.realmGet$subShopProductKey());
			builder.addDouble(columnInfo.taxIndex, object.realmGet$tax());
			builder.addString(columnInfo.zyInvKeyIndex, object.realmGet$zyInvKey());
			builder.addDouble(columnInfo.invoiceNetPriceIndex, object.realmGet$invoiceNetPrice());
			builder.addString(columnInfo.flagsIndex, object.realmGet$flags());
			builder.addString(columnInfo.activeIndex, object.realmGet$active());
			builder.addString(columnInfo.replacesIndex, object.realmGet$replaces());
			builder.addInteger(columnInfo.distCenterIdIndex, object.realmGet$distCenterId());
			builder.addInteger(columnInfo.replacesItemIdIndex, object.realmGet$replacesItemId());
			builder.addInteger(columnInfo.replacedByItemIdIndex, object.realmGet$replacedByItemId());
			builder.addDouble(columnInfo.listPriceIndex, object.realmGet$listPrice());
			builder.addDouble(columnInfo.discountIndex, object.realmGet$discount());
			builder.addString(columnInfo.excludeAreasIndex, object.realmGet$excludeAreas());
			builder.addDouble(columnInfo.orderCaseLimitIndex, object.realmGet$orderCaseLimit());
			builder.addString(columnInfo.zyDescriptionIndex, object.realmGet$zyDescription());
			builder.addString(columnInfo.brandIdIndex, object.realmGet$brandId());
			// Applies the collected values to the existing row for this id. The proxy made above
			// already points at that row, so it sees the new values.
			builder.updateExistingObject();
		} else {
			RealmObjectProxy cachedNewObject = cache.get(object);
			if (cachedNewObject != null) {
				realmObject = (DistCenterItem) cachedNewObject;
			} else {
				Table table = realm.getTable(DistCenterItem.class);
				// Create path: every column value is gathered from the source before the row
				// exists, so the row is created with all 38 values in one step.
				OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
				builder.addInteger(columnInfo.idIndex, object.realmGet$id());
				builder.addDouble(columnInfo.configNetPriceIndex, object.realmGet$configNetPrice());
				builder.addDouble(columnInfo.customNetPriceIndex, object.realmGet$customNetPrice());
				builder.addString(columnInfo.copyIdIndex, object.realmGet$copyId());
				builder.addDate(columnInfo.dateIndex, object.realmGet$date());
				builder.addString(columnInfo.displayPackKeyIndex, object.realmGet$displayPackKey());
				builder.addDouble(columnInfo.displayPackSizeIndex, object.realmGet$displayPackSize());
				builder.addString(columnInfo.displayPackUOMIndex, object.realmGet$displayPackUOM());
				builder.addDouble(columnInfo.eachSizeIndex, object.realmGet$eachSize());
				builder.addString(columnInfo.eachUOMIndex, object.realmGet$eachUOM());
				builder.addBoolean(columnInfo.isParentIndex, object.realmGet$isParent());
				builder.addString(columnInfo.itemDescriptionIndex, object.realmGet$itemDescription());
				builder.addString(columnInfo.keyIndex, object.realmGet$key());
				builder.addDouble(columnInfo.packPerCaseIndex, object.realmGet$packPerCase());
				builder.addDouble(columnInfo.packSizeIndex, object.realmGet$packSize());
				builder.addString(columnInfo.splitInfoIndex, object.realmGet$splitInfo());
				builder.addString(columnInfo.codesIndex, object.realmGet$codes());
				builder.addDouble(columnInfo.dynamicPackSizeIndex, object.realmGet$dynamicPackSize());
				builder.addString(columnInfo.packUOMIndex, object.realmGet$packUOM());
				builder.addString(columnInfo.productIdIndex, object.realmGet$productId());
				builder.addString(columnInfo.spcIndex, object.realmGet$spc());
				builder.addInteger(columnInfo.subExInventoryItemIdIndex, object.realmGet$subExInventoryItemId());
				builder.addString(columnInfo.subShopProductKeyIndex, object.realmGet$subShopProductKey());
				builder.addDouble(columnInfo.taxIndex, object.realmGet$tax());
				builder.addString(columnInfo.zyInvKeyIndex, object.realmGet$zyInvKey());
				builder.addDouble(columnInfo.invoiceNetPriceIndex, object.realmGet$invoiceNetPrice());
				builder.addString(columnInfo.flagsIndex, object.realmGet$flags());
				builder.addString(columnInfo.activeIndex, object.realmGet$active());
				builder.addString(columnInfo.replacesIndex, object.realmGet$replaces());
				builder.addInteger(columnInfo.distCenterIdIndex, object.realmGet$distCenterId());
				builder.addInteger(columnInfo.replacesItemIdIndex, object.realmGet$replacesItemId());
				builder.addInteger(columnInfo.replacedByItemIdIndex, object.realmGet$replacedByItemId());
				builder.addDouble(columnInfo.listPriceIndex, object.realmGet$listPrice());
				builder.addDouble(columnInfo.discountIndex, object.realmGet$discount());
				builder.addString(columnInfo.excludeAreasIndex, object.realmGet$excludeAreas());
				builder.addDouble(columnInfo.orderCaseLimitIndex, object.realmGet$orderCaseLimit());
				builder.addString(columnInfo.zyDescriptionIndex, object.realmGet$zyDescription());
				builder.addString(columnInfo.brandIdIndex, object.realmGet$brandId());
				// createNewObject inserts the row and returns it, and the proxy below is bound to
				// it.
				UncheckedRow row = builder.createNewObject();
				final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
				// The column info comes from the realm's schema rather than from the parameter, so
				// the proxy gets the schema's current indexes.
				ColumnInfo newColumnInfo = realm.getSchema().getColumnInfo(DistCenterItem.class);
				List<String> excludeFields = Collections.emptyList();
				// Same context settings as the update path: defaults are not accepted and nothing
				// is excluded.
				newObjectContext.set(realm, row, newColumnInfo, false, excludeFields);
				DistCenterItemRealmProxy proxyObject = new DistCenterItemRealmProxy();
				newObjectContext.clear();
				// Cached only after the proxy exists, so a repeat of this source within the same
				// call returns this proxy.
				cache.put(object, proxyObject);
				realmObject = proxyObject;
			}
		}
		// In the update path this is the proxy made before the write, and in the create path the
		// newly made one.
		return realmObject;
	}

	/**
	 * Writes one object straight through native table calls without making a proxy, and returns
	 * the row index it used. A duplicate id throws instead of overwriting.
	 */
	public static long insert(Realm realm, DistCenterItem object, Map<RealmModel, Long> cache) {
		// An object already managed by a Realm at the same path is not written again; its current
		// row index is returned.
		if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
			return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
		}
		Table table = realm.getTable(DistCenterItem.class);
		// The native table pointer is taken once and passed to every static setter below.
		long tableNativePtr = table.getNativePtr();
		// Column indexes come from the realm's schema, not from a proxy instance.
		DistCenterItemColumnInfo columnInfo = (DistCenterItemColumnInfo) realm.getSchema().getColumnInfo(DistCenterItem.class);
		long primaryKeyColumnIndex = columnInfo.idIndex;
		Object primaryKeyValue = object.realmGet$id();
		long rowIndex = -1;
		// primaryKeyValue is a boxed int and so is never null; the id lookup below runs for every
		// object.
		if (primaryKeyValue != null) {
			rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
		}
		// No row has this id, so one is created with the id already set, and the other columns are
		// filled below.
		if (rowIndex == -1) {
			rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
		} else {
			// A row with this id already exists, so throwDuplicatePrimaryKeyException is raised;
			// inserting id 42 twice fails on the second call.
			Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
		}
		// The row index is cached before the fields are written, keyed by the source object.
		cache.put(object, rowIndex);
		// Nullable fields are written only when non-null; when one is null the call is skipped and
		// the new row's cell is left as it was.
		Double realmGet$configNetPrice = object.realmGet$configNetPrice();
		if (realmGet$configNetPrice != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.configNetPriceIndex, rowIndex, realmGet$configNetPrice, false);
		}
		Double realmGet$customNetPrice = object.realmGet$customNetPrice();
		if (realmGet$customNetPrice != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.customNetPriceIndex, rowIndex, realmGet$customNetPrice, false);
		}
		String realmGet$copyId = object.realmGet$copyId();
		if (realmGet$copyId != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.copyIdIndex, rowIndex, realmGet$copyId, false);
		}
		java.util.Date realmGet$date = object.realmGet$date();
		if (realmGet$date != null) {
			// The Date is stored as getTime() milliseconds, so a Date of 1500 ms past the epoch is
			// stored as 1500.
			Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date.getTime(), false);
		}
		String realmGet$displayPackKey = object.realmGet$displayPackKey();
		if (realmGet$displayPackKey != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.displayPackKeyIndex, rowIndex, realmGet$displayPackKey, false);
		}
		// Primitive fields have no null case and are written every time.
		Table.nativeSetDouble(tableNativePtr, columnInfo.displayPackSizeIndex, rowIndex, object.realmGet$displayPackSize(), false);
		String realmGet$displayPackUOM = object.realmGet$displayPackUOM();
		if (realmGet$displayPackUOM != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.displayPackUOMIndex, rowIndex, realmGet$displayPackUOM, false);
		}
		Table.nativeSetDouble(tableNativePtr, columnInfo.eachSizeIndex, rowIndex, object.realmGet$eachSize(), false);
		String realmGet$eachUOM = object.realmGet$eachUOM();
		if (realmGet$eachUOM != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.eachUOMIndex, rowIndex, realmGet$eachUOM, false);
		}
		Table.nativeSetBoolean(tableNativePtr, columnInfo.isParentIndex, rowIndex, object.realmGet$isParent(), false);
		String realmGet$itemDescription = object.realmGet$itemDescription();
		if (realmGet$itemDescription != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionIndex, rowIndex, realmGet$itemDescription, false);
		}
		String realmGet$key = object.realmGet$key();
		if (realmGet$key != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
		}
		Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseIndex, rowIndex, object.realmGet$packPerCase(), false);
		Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeIndex, rowIndex, object.realmGet$packSize(), false);
		String realmGet$splitInfo = object.realmGet$splitInfo();
		if (realmGet$splitInfo != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.splitInfoIndex, rowIndex, realmGet$splitInfo, false);
		}
		String realmGet$codes = object.realmGet$codes();
		if (realmGet$codes != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.codesIndex, rowIndex, realmGet$codes, false);
		}
		Double realmGet$dynamicPackSize = object.realmGet$dynamicPackSize();
		if (realmGet$dynamicPackSize != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.dynamicPackSizeIndex, rowIndex, realmGet$dynamicPackSize, false);
		}
		String realmGet$packUOM = object.realmGet$packUOM();
		if (realmGet$packUOM != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.packUOMIndex, rowIndex, realmGet$packUOM, false);
		}
		String realmGet$productId = object.realmGet$productId();
		if (realmGet$productId != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
		}
		String realmGet$spc = object.realmGet$spc();
		if (realmGet$spc != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.spcIndex, rowIndex, realmGet$spc, false);
		}
		Table.nativeSetLong(tableNativePtr, columnInfo.subExInventoryItemIdIndex, rowIndex, object.realmGet$subExInventoryItemId(), false);
		String realmGet$subShopProductKey = object.realmGet$subShopProductKey();
		if (realmGet$subShopProductKey != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.subShopProductKeyIndex, rowIndex, realmGet$subShopProductKey, false);
		}
		Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, object.realmGet$tax(), false);
		String realmGet$zyInvKey = object.realmGet$zyInvKey();
		if (realmGet$zyInvKey != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.zyInvKeyIndex, rowIndex, realmGet$zyInvKey, false);
		}
		Double realmGet$invoiceNetPrice = object.realmGet$invoiceNetPrice();
		if (realmGet$invoiceNetPrice != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.invoiceNetPriceIndex, rowIndex, realmGet$invoiceNetPrice, false);
		}
		String realmGet$flags = object.realmGet$flags();
		if (realmGet$flags != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.flagsIndex, rowIndex, realmGet$flags, false);
		}
		String realmGet$active = object.realmGet$active();
		if (realmGet$active != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
		}
		String realmGet$replaces = object.realmGet$replaces();
		if (realmGet$replaces != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.replacesIndex, rowIndex, realmGet$replaces, false);
		}
		Table.nativeSetLong(tableNativePtr, columnInfo.distCenterIdIndex, rowIndex, object.realmGet$distCenterId(), false);
		Table.nativeSetLong(tableNativePtr, columnInfo.replacesItemIdIndex, rowIndex, object.realmGet$replacesItemId(), false);
		Table.nativeSetLong(tableNativePtr, columnInfo.replacedByItemIdIndex, rowIndex, object.realmGet$replacedByItemId(), false);
		Double realmGet$listPrice = object.realmGet$listPrice();
		if (realmGet$listPrice != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.listPriceIndex, rowIndex, realmGet$listPrice, false);
		}
		Double realmGet$discount = object.realmGet$discount();
		if (realmGet$discount != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
		}
		String realmGet$excludeAreas = object.realmGet$excludeAreas();
		if (realmGet$excludeAreas != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.excludeAreasIndex, rowIndex, realmGet$excludeAreas, false);
		}
		Double realmGet$orderCaseLimit = object.realmGet$orderCaseLimit();
		if (realmGet$orderCaseLimit != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.orderCaseLimitIndex, rowIndex, realmGet$orderCaseLimit, false);
		}
		String realmGet$zyDescription = object.realmGet$zyDescription();
		if (realmGet$zyDescription != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.zyDescriptionIndex, rowIndex, realmGet$zyDescription, false);
		}
		String realmGet$brandId = object.realmGet$brandId();
		if (realmGet$brandId != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.brandIdIndex, rowIndex, realmGet$brandId, false);
		}
		// Returns the new row's index, which is also what was put in the cache.
		return rowIndex;
	}

	/**
	 * Batch form of insert. The table, its pointer and the column info are resolved once for the
	 * whole iterator, then each object is written as in the single-object version.
	 */
	public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
		Table table = realm.getTable(DistCenterItem.class);
		long tableNativePtr = table.getNativePtr();
		DistCenterItemColumnInfo columnInfo = (DistCenterItemColumnInfo) realm.getSchema().getColumnInfo(DistCenterItem.class);
		long primaryKeyColumnIndex = columnInfo.idIndex;
		DistCenterItem object = null;
		while (objects.hasNext()) {
			// Every element must be a DistCenterItem, or this cast throws ClassCastException
			// partway through the batch.
			object = (DistCenterItem) objects.next();
			// Objects already in the cache are skipped, so an object listed twice is written once.
			if(!cache.containsKey(object)) {
				// Objects managed by a Realm at the same path only have their row index recorded;
				// nothing is written for them.
				if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
					cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
				} else {
					Object primaryKeyValue = object.realmGet$id();
					long rowIndex = -1;
					// The boxed id is never null, so every object gets a lookup by id.
					if (primaryKeyValue != null) {
						rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
					}
					if (rowIndex == -1) {
						rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
					} else {
						// A repeated id in the batch throws here, after earlier objects have
						// already been written.
						Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
					}
					// The cache entry records the row for later duplicates of the same object.
					cache.put(object, rowIndex);
					// As in single insert, null nullable fields are skipped on the fresh row.
					Double realmGet$configNetPrice = object.realmGet$configNetPrice();
					if (realmGet$configNetPrice != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.configNetPriceIndex, rowIndex, realmGet$configNetPrice, false);
					}
					Double realmGet$customNetPrice = object.realmGet$customNetPrice();
					if (realmGet$customNetPrice != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.customNetPriceIndex, rowIndex, realmGet$customNetPrice, false);
					}
					String realmGet$copyId = object.realmGet$copyId();
					if (realmGet$copyId != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.copyIdIndex, rowIndex, realmGet$copyId, false);
					}
					java.util.Date realmGet$date = object.realmGet$date();
					if (realmGet$date != null) {
						Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date.getTime(), false);
					}
					String realmGet$displayPackKey = object.realmGet$displayPackKey();
					if (realmGet$displayPackKey != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.displayPackKeyIndex, rowIndex, realmGet$displayPackKey, false);
					}
					// Required primitives are written unconditionally, e.g. a displayPackSize of
					// 0.0 is stored as 0.0.
					Table.nativeSetDouble(tableNativePtr, columnInfo.displayPackSizeIndex, rowIndex, object.realmGet$displayPackSize(), false);
					String realmGet$displayPackUOM = object.realmGet$displayPackUOM();
					if (realmGet$displayPackUOM != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.displayPackUOMIndex, rowIndex, realmGet$displayPackUOM, false);
					}
					Table.nativeSetDouble(tableNativePtr, columnInfo.eachSizeIndex, rowIndex, object.realmGet$eachSize(), false);
					String realmGet$eachUOM = object.realmGet$eachUOM();
					if (realmGet$eachUOM != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.eachUOMIndex, rowIndex, realmGet$eachUOM, false);
					}
					Table.nativeSetBoolean(tableNativePtr, columnInfo.isParentIndex, rowIndex, object.realmGet$isParent(), false);
					String realmGet$itemDescription = object.realmGet$itemDescription();
					if (realmGet$itemDescription != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionIndex, rowIndex, realmGet$itemDescription, false);
					}
					String realmGet$key = object.realmGet$key();
					if (realmGet$key != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
					}
					Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseIndex, rowIndex, object.realmGet$packPerCase(), false);
					Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeIndex, rowIndex, object.realmGet$packSize(), false);
					String realmGet$splitInfo = object.realmGet$splitInfo();
					if (realmGet$splitInfo != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.splitInfoIndex, rowIndex, realmGet$splitInfo, false);
					}
					String realmGet$codes = object.realmGet$codes();
					if (realmGet$codes != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.codesIndex, rowIndex, realmGet$codes, false);
					}
					Double realmGet$dynamicPackSize = object.realmGet$dynamicPackSize();
					if (realmGet$dynamicPackSize != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.dynamicPackSizeIndex, rowIndex, realmGet$dynamicPackSize, false);
					}
					String realmGet$packUOM = object.realmGet$packUOM();
					if (realmGet$packUOM != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.packUOMIndex, rowIndex, realmGet$packUOM, false);
					}
					String realmGet$productId = object.realmGet$productId();
					if (realmGet$productId != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
					}
					String realmGet$spc = object.realmGet$spc();
					if (realmGet$spc != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.spcIndex, rowIndex, realmGet$spc, false);
					}
					Table.nativeSetLong(tableNativePtr, columnInfo.subExInventoryItemIdIndex, rowIndex, object.realmGet$subExInventoryItemId(), false);
					String realmGet$subShopProductKey = object.realmGet$subShopProductKey();
					if (realmGet$subShopProductKey != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.subShopProductKeyIndex, rowIndex, realmGet$subShopProductKey, false);
					}
					Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, object.realmGet$tax(), false);
					String realmGet$zyInvKey = object.realmGet$zyInvKey();
					if (realmGet$zyInvKey != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.zyInvKeyIndex, rowIndex, realmGet$zyInvKey, false);
					}
					Double realmGet$invoiceNetPrice = object.realmGet$invoiceNetPrice();
					if (realmGet$invoiceNetPrice != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.invoiceNetPriceIndex, rowIndex, realmGet$invoiceNetPrice, false);
					}
					String realmGet$flags = object.realmGet$flags();
					if (realmGet$flags != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.flagsIndex, rowIndex, realmGet$flags, false);
					}
					String realmGet$active = object.realmGet$active();
					if (realmGet$active != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
					}
					String realmGet$replaces = object.realmGet$replaces();
					if (realmGet$replaces != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.replacesIndex, rowIndex, realmGet$replaces, false);
					}
					Table.nativeSetLong(tableNativePtr, columnInfo.distCenterIdIndex, rowIndex, object.realmGet$distCenterId(), false);
					Table.nativeSetLong(tableNativePtr, columnInfo.replacesItemIdIndex, rowIndex, object.realmGet$replacesItemId(), false);
					Table.nativeSetLong(tableNativePtr, columnInfo.replacedByItemIdIndex, rowIndex, object.realmGet$replacedByItemId(), false);
					Double realmGet$listPrice = object.realmGet$listPrice();
					if (realmGet$listPrice != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.listPriceIndex, rowIndex, realmGet$listPrice, false);
					}
					Double realmGet$discount = object.realmGet$discount();
					if (realmGet$discount != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
					}
					String realmGet$excludeAreas = object.realmGet$excludeAreas();
					if (realmGet$excludeAreas != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.excludeAreasIndex, rowIndex, realmGet$excludeAreas, false);
					}
					Double realmGet$orderCaseLimit = object.realmGet$orderCaseLimit();
					if (realmGet$orderCaseLimit != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.orderCaseLimitIndex, rowIndex, realmGet$orderCaseLimit, false);
					}
					String realmGet$zyDescription = object.realmGet$zyDescription();
					if (realmGet$zyDescription != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.zyDescriptionIndex, rowIndex, realmGet$zyDescription, false);
					}
					String realmGet$brandId = object.realmGet$brandId();
					if (realmGet$brandId != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.brandIdIndex, rowIndex, realmGet$brandId, false);
					}
				}
			}
		}
	}

	/**
	 * Like insert, but an existing row with the same id is reused and overwritten instead of
	 * causing an exception. Returns the row index it wrote to.
	 */
	public static long insertOrUpdate(Realm realm, DistCenterItem object, Map<RealmModel, Long> cache) {
		// An object already managed at the same path returns its own row index unchanged.
		if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
			return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
		}
		Table table = realm.getTable(DistCenterItem.class);
		long tableNativePtr = table.getNativePtr();
		DistCenterItemColumnInfo columnInfo = (DistCenterItemColumnInfo) realm.getSchema().getColumnInfo(DistCenterItem.class);
		long primaryKeyColumnIndex = columnInfo.idIndex;
		// Boxed from an int, so the lookup always runs.
		Object primaryKeyValue = object.realmGet$id();
		long rowIndex = -1;
		if (primaryKeyValue != null) {
			rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
		}
		// No duplicate check here: when the id is found, rowIndex is that row and every column is
		// written over it.
		if (rowIndex == -1) {
			rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
		}
		// Cached by source object so callers can map it to its row index.
		cache.put(object, rowIndex);
		Double realmGet$configNetPrice = object.realmGet$configNetPrice();
		if (realmGet$configNetPrice != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.configNetPriceIndex, rowIndex, realmGet$configNetPrice, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.configNetPriceIndex, rowIndex, false);
		}
		Double realmGet$customNetPrice = object.realmGet$customNetPrice();
		if (realmGet$customNetPrice != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.customNetPriceIndex, rowIndex, realmGet$customNetPrice, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.customNetPriceIndex, rowIndex, false);
		}
		String realmGet$copyId = object.realmGet$copyId();
		if (realmGet$copyId != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.copyIdIndex, rowIndex, realmGet$copyId, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.copyIdIndex, rowIndex, false);
		}
		java.util.Date realmGet$date = object.realmGet$date();
		if (realmGet$date != null) {
			Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date.getTime(), false);
		} else {
			// A null date likewise clears any earlier timestamp on a reused row.
			Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
		}
		String realmGet$displayPackKey = object.realmGet$displayPackKey();
		if (realmGet$displayPackKey != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.displayPackKeyIndex, rowIndex, realmGet$displayPackKey, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.displayPackKeyIndex, rowIndex, false);
		}
		// Primitives overwrite the old value directly; there is no null case.
		Table.nativeSetDouble(tableNativePtr, columnInfo.displayPackSizeIndex, rowIndex, object.realmGet$displayPackSize(), false);
		String realmGet$displayPackUOM = object.realmGet$displayPackUOM();
		if (realmGet$displayPackUOM != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.displayPackUOMIndex, rowIndex, realmGet$displayPackUOM, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.displayPackUOMIndex, rowIndex, false);
		}
		Table.nativeSetDouble(tableNativePtr, columnInfo.eachSizeIndex, rowIndex, object.realmGet$eachSize(), false);
		String realmGet$eachUOM = object.realmGet$eachUOM();
		if (realmGet$eachUOM != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.eachUOMIndex, rowIndex, realmGet$eachUOM, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.eachUOMIndex, rowIndex, false);
		}
		Table.nativeSetBoolean(tableNativePtr, columnInfo.isParentIndex, rowIndex, object.realmGet$isParent(), false);
		String realmGet$itemDescription = object.realmGet$itemDescription();
		if (realmGet$itemDescription != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionIndex, rowIndex, realmGet$itemDescription, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.itemDescriptionIndex, rowIndex, false);
		}
		String realmGet$key = object.realmGet$key();
		if (realmGet$key != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
		}
		Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseIndex, rowIndex, object.realmGet$packPerCase(), false);
		Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeIndex, rowIndex, object.realmGet$packSize(), false);
		String realmGet$splitInfo = object.realmGet$splitInfo();
		if (realmGet$splitInfo != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.splitInfoIndex, rowIndex, realmGet$splitInfo, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.splitInfoIndex, rowIndex, false);
		}
		String realmGet$codes = object.realmGet$codes();
		if (realmGet$codes != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.codesIndex, rowIndex, realmGet$codes, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.codesIndex, rowIndex, false);
		}
		Double realmGet$dynamicPackSize = object.realmGet$dynamicPackSize();
		if (realmGet$dynamicPackSize != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.dynamicPackSizeIndex, rowIndex, realmGet$dynamicPackSize, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.dynamicPackSizeIndex, rowIndex, false);
		}
		String realmGet$packUOM = object.realmGet$packUOM();
		if (realmGet$packUOM != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.packUOMIndex, rowIndex, realmGet$packUOM, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.packUOMIndex, rowIndex, false);
		}
		String realmGet$productId = object.realmGet$productId();
		if (realmGet$productId != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.productIdIndex, rowIndex, false);
		}
		String realmGet$spc = object.realmGet$spc();
		if (realmGet$spc != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.spcIndex, rowIndex, realmGet$spc, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.spcIndex, rowIndex, false);
		}
		Table.nativeSetLong(tableNativePtr, columnInfo.subExInventoryItemIdIndex, rowIndex, object.realmGet$subExInventoryItemId(), false);
		String realmGet$subShopProductKey = object.realmGet$subShopProductKey();
		if (realmGet$subShopProductKey != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.subShopProductKeyIndex, rowIndex, realmGet$subShopProductKey, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.subShopProductKeyIndex, rowIndex, false);
		}
		Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, object.realmGet$tax(), false);
		String realmGet$zyInvKey = object.realmGet$zyInvKey();
		if (realmGet$zyInvKey != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.zyInvKeyIndex, rowIndex, realmGet$zyInvKey, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.zyInvKeyIndex, rowIndex, false);
		}
		Double realmGet$invoiceNetPrice = object.realmGet$invoiceNetPrice();
		if (realmGet$invoiceNetPrice != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.invoiceNetPriceIndex, rowIndex, realmGet$invoiceNetPrice, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.invoiceNetPriceIndex, rowIndex, false);
		}
		String realmGet$flags = object.realmGet$flags();
		if (realmGet$flags != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.flagsIndex, rowIndex, realmGet$flags, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.flagsIndex, rowIndex, false);
		}
		String realmGet$active = object.realmGet$active();
		if (realmGet$active != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
		}
		String realmGet$replaces = object.realmGet$replaces();
		if (realmGet$replaces != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.replacesIndex, rowIndex, realmGet$replaces, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.replacesIndex, rowIndex, false);
		}
		Table.nativeSetLong(tableNativePtr, columnInfo.distCenterIdIndex, rowIndex, object.realmGet$distCenterId(), false);
		Table.nativeSetLong(tableNativePtr, columnInfo.replacesItemIdIndex, rowIndex, object.realmGet$replacesItemId(), false);
		Table.nativeSetLong(tableNativePtr, columnInfo.replacedByItemIdIndex, rowIndex, object.realmGet$replacedByItemId(), false);
		Double realmGet$listPrice = object.realmGet$listPrice();
		if (realmGet$listPrice != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.listPriceIndex, rowIndex, realmGet$listPrice, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.listPriceIndex, rowIndex, false);
		}
		Double realmGet$discount = object.realmGet$discount();
		if (realmGet$discount != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
		}
		String realmGet$excludeAreas = object.realmGet$excludeAreas();
		if (realmGet$excludeAreas != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.excludeAreasIndex, rowIndex, realmGet$excludeAreas, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.excludeAreasIndex, rowIndex, false);
		}
		Double realmGet$orderCaseLimit = object.realmGet$orderCaseLimit();
		if (realmGet$orderCaseLimit != null) {
			Table.nativeSetDouble(tableNativePtr, columnInfo.orderCaseLimitIndex, rowIndex, realmGet$orderCaseLimit, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.orderCaseLimitIndex, rowIndex, false);
		}
		String realmGet$zyDescription = object.realmGet$zyDescription();
		if (realmGet$zyDescription != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.zyDescriptionIndex, rowIndex, realmGet$zyDescription, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.zyDescriptionIndex, rowIndex, false);
		}
		String realmGet$brandId = object.realmGet$brandId();
		if (realmGet$brandId != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.brandIdIndex, rowIndex, realmGet$brandId, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.brandIdIndex, rowIndex, false);
		}
		// Returns the index of the updated or newly created row.
		return rowIndex;
	}

	/**
	 * Batch form of insertOrUpdate. Each object that is not cached and not already managed is
	 * looked up by id, reused or created, and then fully overwritten.
	 */
	public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
		Table table = realm.getTable(DistCenterItem.class);
		long tableNativePtr = table.getNativePtr();
		DistCenterItemColumnInfo columnInfo = (DistCenterItemColumnInfo) realm.getSchema().getColumnInfo(DistCenterItem.class);
		long primaryKeyColumnIndex = columnInfo.idIndex;
		DistCenterItem object = null;
		while (objects.hasNext()) {
			object = (DistCenterItem) objects.next();
			// Objects seen earlier in this batch are skipped, so a repeat is not written twice.
			if(!cache.containsKey(object)) {
				if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
					cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
				} else {
					long rowIndex = -1;
					// Boxing the int id gives a non-null Integer, so every object gets a lookup by
					// id.
					if (Integer.valueOf(object.realmGet$id()) != null) {
						rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKeyColumnIndex, object.realmGet$id());
					}
					// A missing id creates a row. A present id reuses it, so two different objects
					// with id 42 both end up in one row, with the later one's values.
					if (rowIndex == -1) {
						rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, object.realmGet$id());
					}
					cache.put(object, rowIndex);
					Double realmGet$configNetPrice = object.realmGet$configNetPrice();
					if (realmGet$configNetPrice != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.configNetPriceIndex, rowIndex, realmGet$configNetPrice, false);
					} else {
						// Nullable fields are cleared when null, so stale values on reused rows do
						// not survive.
						Table.nativeSetNull(tableNativePtr, columnInfo.configNetPriceIndex, rowIndex, false);
					}
					Double realmGet$customNetPrice = object.realmGet$customNetPrice();
					if (realmGet$customNetPrice != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.customNetPriceIndex, rowIndex, realmGet$customNetPrice, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.customNetPriceIndex, rowIndex, false);
					}
					String realmGet$copyId = object.realmGet$copyId();
					if (realmGet$copyId != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.copyIdIndex, rowIndex, realmGet$copyId, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.copyIdIndex, rowIndex, false);
					}
					java.util.Date realmGet$date = object.realmGet$date();
					if (realmGet$date != null) {
						Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date.getTime(), false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
					}
					String realmGet$displayPackKey = object.realmGet$displayPackKey();
					if (realmGet$displayPackKey != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.displayPackKeyIndex, rowIndex, realmGet$displayPackKey, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.displayPackKeyIndex, rowIndex, false);
					}
					// Primitive columns are overwritten unconditionally.
					Table.nativeSetDouble(tableNativePtr, columnInfo.displayPackSizeIndex, rowIndex, object.realmGet$displayPackSize(), false);
					String realmGet$displayPackUOM = object.realmGet$displayPackUOM();
					if (realmGet$displayPackUOM != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.displayPackUOMIndex, rowIndex, realmGet$displayPackUOM, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.displayPackUOMIndex, rowIndex, false);
					}
					Table.nativeSetDouble(tableNativePtr, columnInfo.eachSizeIndex, rowIndex, object.realmGet$eachSize(), false);
					String realmGet$eachUOM = object.realmGet$eachUOM();
					if (realmGet$eachUOM != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.eachUOMIndex, rowIndex, realmGet$eachUOM, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.eachUOMIndex, rowIndex, false);
					}
					Table.nativeSetBoolean(tableNativePtr, columnInfo.isParentIndex, rowIndex, object.realmGet$isParent(), false);
					String realmGet$itemDescription = object.realmGet$itemDescription();
					if (realmGet$itemDescription != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.itemDescriptionIndex, rowIndex, realmGet$itemDescription, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.itemDescriptionIndex, rowIndex, false);
					}
					String realmGet$key = object.realmGet$key();
					if (realmGet$key != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
					}
					Table.nativeSetDouble(tableNativePtr, columnInfo.packPerCaseIndex, rowIndex, object.realmGet$packPerCase(), false);
					Table.nativeSetDouble(tableNativePtr, columnInfo.packSizeIndex, rowIndex, object.realmGet$packSize(), false);
					String realmGet$splitInfo = object.realmGet$splitInfo();
					if (realmGet$splitInfo != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.splitInfoIndex, rowIndex, realmGet$splitInfo, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.splitInfoIndex, rowIndex, false);
					}
					String realmGet$codes = object.realmGet$codes();
					if (realmGet$codes != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.codesIndex, rowIndex, realmGet$codes, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.codesIndex, rowIndex, false);
					}
					Double realmGet$dynamicPackSize = object.realmGet$dynamicPackSize();
					if (realmGet$dynamicPackSize != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.dynamicPackSizeIndex, rowIndex, realmGet$dynamicPackSize, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.dynamicPackSizeIndex, rowIndex, false);
					}
					String realmGet$packUOM = object.realmGet$packUOM();
					if (realmGet$packUOM != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.packUOMIndex, rowIndex, realmGet$packUOM, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.packUOMIndex, rowIndex, false);
					}
					String realmGet$productId = object.realmGet$productId();
					if (realmGet$productId != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.productIdIndex, rowIndex, realmGet$productId, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.productIdIndex, rowIndex, false);
					}
					String realmGet$spc = object.realmGet$spc();
					if (realmGet$spc != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.spcIndex, rowIndex, realmGet$spc, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.spcIndex, rowIndex, false);
					}
					Table.nativeSetLong(tableNativePtr, columnInfo.subExInventoryItemIdIndex, rowIndex, object.realmGet$subExInventoryItemId(), false);
					String realmGet$subShopProductKey = object.realmGet$subShopProductKey();
					if (realmGet$subShopProductKey != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.subShopProductKeyIndex, rowIndex, realmGet$subShopProductKey, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.subShopProductKeyIndex, rowIndex, false);
					}
					Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, object.realmGet$tax(), false);
					String realmGet$zyInvKey = object.realmGet$zyInvKey();
					if (realmGet$zyInvKey != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.zyInvKeyIndex, rowIndex, realmGet$zyInvKey, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.zyInvKeyIndex, rowIndex, false);
					}
					Double realmGet$invoiceNetPrice = object.realmGet$invoiceNetPrice();
					if (realmGet$invoiceNetPrice != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.invoiceNetPriceIndex, rowIndex, realmGet$invoiceNetPrice, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.invoiceNetPriceIndex, rowIndex, false);
					}
					String realmGet$flags = object.realmGet$flags();
					if (realmGet$flags != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.flagsIndex, rowIndex, realmGet$flags, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.flagsIndex, rowIndex, false);
					}
					String realmGet$active = object.realmGet$active();
					if (realmGet$active != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.activeIndex, rowIndex, realmGet$active, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.activeIndex, rowIndex, false);
					}
					String realmGet$replaces = object.realmGet$replaces();
					if (realmGet$replaces != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.replacesIndex, rowIndex, realmGet$replaces, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.replacesIndex, rowIndex, false);
					}
					Table.nativeSetLong(tableNativePtr, columnInfo.distCenterIdIndex, rowIndex, object.realmGet$distCenterId(), false);
					Table.nativeSetLong(tableNativePtr, columnInfo.replacesItemIdIndex, rowIndex, object.realmGet$replacesItemId(), false);
					Table.nativeSetLong(tableNativePtr, columnInfo.replacedByItemIdIndex, rowIndex, object.realmGet$replacedByItemId(), false);
					Double realmGet$listPrice = object.realmGet$listPrice();
					if (realmGet$listPrice != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.listPriceIndex, rowIndex, realmGet$listPrice, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.listPriceIndex, rowIndex, false);
					}
					Double realmGet$discount = object.realmGet$discount();
					if (realmGet$discount != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
					}
					String realmGet$excludeAreas = object.realmGet$excludeAreas();
					if (realmGet$excludeAreas != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.excludeAreasIndex, rowIndex, realmGet$excludeAreas, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.excludeAreasIndex, rowIndex, false);
					}
					Double realmGet$orderCaseLimit = object.realmGet$orderCaseLimit();
					if (realmGet$orderCaseLimit != null) {
						Table.nativeSetDouble(tableNativePtr, columnInfo.orderCaseLimitIndex, rowIndex, realmGet$orderCaseLimit, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.orderCaseLimitIndex, rowIndex, false);
					}
					String realmGet$zyDescription = object.realmGet$zyDescription();
					if (realmGet$zyDescription != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.zyDescriptionIndex, rowIndex, realmGet$zyDescription, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.zyDescriptionIndex, rowIndex, false);
					}
					String realmGet$brandId = object.realmGet$brandId();
					if (realmGet$brandId != null) {
						Table.nativeSetString(tableNativePtr, columnInfo.brandIdIndex, rowIndex, realmGet$brandId, false);
					} else {
						Table.nativeSetNull(tableNativePtr, columnInfo.brandIdIndex, rowIndex, false);
					}
				}
			}
		}
	}

	/**
	 * Copies a managed DistCenterItem into a new plain DistCenterItem. The cache shares copies
	 * between calls, and currentDepth and maxDepth limit the depth. Returns null when the depth is
	 * exceeded or the input is null.
	 */
	public static DistCenterItem createDetachedCopy(DistCenterItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
		// With maxDepth 0, a call at depth 0 copies and a call at depth 1 returns null.
		if (currentDepth > maxDepth || realmObject == null) {
			return null;
		}
		// The cache stores the copy together with the shallowest depth at which it was filled.
		RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
		DistCenterItem unmanagedObject;
		if (cachedObject == null) {
			// A new plain object is registered at the current depth before its fields are set.
			unmanagedObject = new DistCenterItem();
			cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
		} else {
			// A copy first made at depth 2 and reached again at depth 3 is returned as it is,
			// since 3 >= 2.
			if (currentDepth >= cachedObject.minDepth) {
				return (DistCenterItem)cachedObject.object;
			}
			unmanagedObject = (DistCenterItem)cachedObject.object;
			// Reached at a shallower depth, e.g. 1 after 2, the existing copy is refilled and its
			// minDepth becomes 1.
			cachedObject.minDepth = currentDepth;
		}
		// The target is a plain DistCenterItem, not this proxy, so the throwing primary-key setter
		// defined above is not the one called here.
		unmanagedObject.realmSet$id(realmObject.realmGet$id());
		unmanagedObject.realmSet$configNetPrice(realmObject.realmGet$configNetPrice());
		unmanagedObject.realmSet$customNetPrice(realmObject.realmGet$customNetPrice());
		unmanagedObject.realmSet$copyId(realmObject.realmGet$copyId());
		unmanagedObject.realmSet$date(realmObject.realmGet$date());
		unmanagedObject.realmSet$displayPackKey(realmObject.realmGet$displayPackKey());
		unmanagedObject.realmSet$displayPackSize(realmObject.realmGet$displayPackSize());
		unmanagedObject.realmSet$displayPackUOM(realmObject.realmGet$displayPackUOM());
		unmanagedObject.realmSet$eachSize(realmObject.realmGet$eachSize());
		unmanagedObject.realmSet$eachUOM(realmObject.realmGet$eachUOM());
		unmanagedObject.realmSet$isParent(realmObject.realmGet$isParent());
		unmanagedObject.realmSet$itemDescription(realmObject.realmGet$itemDescription());
		unmanagedObject.realmSet$key(realmObject.realmGet$key());
		unmanagedObject.realmSet$packPerCase(realmObject.realmGet$packPerCase());
		unmanagedObject.realmSet$packSize(realmObject.realmGet$packSize());
		unmanagedObject.realmSet$splitInfo(realmObject.realmGet$splitInfo());
		unmanagedObject.realmSet$codes(realmObject.realmGet$codes());
		unmanagedObject.realmSet$dynamicPackSize(realmObject.realmGet$dynamicPackSize());
		unmanagedObject.realmSet$packUOM(realmObject.realmGet$packUOM());
		unmanagedObject.realmSet$productId(realmObject.realmGet$productId());
		unmanagedObject.realmSet$spc(realmObject.realmGet$spc());
		unmanagedObject.realmSet$subExInventoryItemId(realmObject.realmGet$subExInventoryItemId());
		unmanagedObject.realmSet$subShopProductKey(realmObject.realmGet$subShopProductKey());
		unmanagedObject.realmSet$tax(realmObject.realmGet$tax());
		unmanagedObject.realmSet$zyInvKey(realmObject.realmGet$zyInvKey());
		unmanagedObject.realmSet$invoiceNetPrice(realmObject.realmGet$invoiceNetPrice());
		unmanagedObject.realmSet$flags(realmObject.realmGet$flags());
		unmanagedObject.realmSet$active(realmObject.realmGet$active());
		unmanagedObject.realmSet$replaces(realmObject.realmGet$replaces());
		unmanagedObject.realmSet$distCenterId(realmObject.realmGet$distCenterId());
		unmanagedObject.realmSet$replacesItemId(realmObject.realmGet$replacesItemId());
		unmanagedObject.realmSet$replacedByItemId(realmObject.realmGet$replacedByItemId());
		unmanagedObject.realmSet$listPrice(realmObject.realmGet$listPrice());
		unmanagedObject.realmSet$discount(realmObject.realmGet$discount());
		unmanagedObject.realmSet$excludeAreas(realmObject.realmGet$excludeAreas());
		unmanagedObject.realmSet$orderCaseLimit(realmObject.realmGet$orderCaseLimit());
		unmanagedObject.realmSet$zyDescription(realmObject.realmGet$zyDescription());
		unmanagedObject.realmSet$brandId(realmObject.realmGet$brandId());
		// Returns the filled plain copy, which is also the object held in the cache.
		return unmanagedObject;
	}

	/**
	 * Lists every field as {name:value}, joined by commas inside "DistCenterItem = proxy[...]",
	 * e.g. "DistCenterItem = proxy[{id:5},{configNetPrice:null},...]".
	 */
	@Override
	public String toString() {
		// An object that is no longer valid yields "Invalid object" instead of reading from its
		// row.
		if (!RealmObject.isValid(this)) {
			return "Invalid object";
		}
		StringBuilder stringBuilder = new StringBuilder("DistCenterItem = proxy[");
		stringBuilder.append("{id:");
		stringBuilder.append(realmGet$id());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{configNetPrice:");
		// Nullable fields print the text "null" when unset, and their getters are called twice
		// here.
		stringBuilder.append(realmGet$configNetPrice() != null ? realmGet$configNetPrice() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{customNetPrice:");
		stringBuilder.append(realmGet$customNetPrice() != null ? realmGet$customNetPrice() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{copyId:");
		stringBuilder.append(realmGet$copyId() != null ? realmGet$copyId() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{date:");
		stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{displayPackKey:");
		stringBuilder.append(realmGet$displayPackKey() != null ? realmGet$displayPackKey() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{displayPackSize:");
		// Primitive fields are appended directly and always show a number or true/false.
		stringBuilder.append(realmGet$displayPackSize());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{displayPackUOM:");
		stringBuilder.append(realmGet$displayPackUOM() != null ? realmGet$displayPackUOM() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{eachSize:");
		stringBuilder.append(realmGet$eachSize());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{eachUOM:");
		stringBuilder.append(realmGet$eachUOM() != null ? realmGet$eachUOM() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{isParent:");
		stringBuilder.append(realmGet$isParent());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{itemDescription:");
		stringBuilder.append(realmGet$itemDescription() != null ? realmGet$itemDescription() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{key:");
		stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{packPerCase:");
		stringBuilder.append(realmGet$packPerCase());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{packSize:");
		stringBuilder.append(realmGet$packSize());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{splitInfo:");
		stringBuilder.append(realmGet$splitInfo() != null ? realmGet$splitInfo() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{codes:");
		stringBuilder.append(realmGet$codes() != null ? realmGet$codes() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{dynamicPackSize:");
		stringBuilder.append(realmGet$dynamicPackSize() != null ? realmGet$dynamicPackSize() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{packUOM:");
		stringBuilder.append(realmGet$packUOM() != null ? realmGet$packUOM() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{productId:");
		stringBuilder.append(realmGet$productId() != null ? realmGet$productId() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{spc:");
		stringBuilder.append(realmGet$spc() != null ? realmGet$spc() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{subExInventoryItemId:");
		stringBuilder.append(realmGet$subExInventoryItemId());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{subShopProductKey:");
		stringBuilder.append(realmGet$subShopProductKey() != null ? realmGet$subShopProductKey() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{tax:");
		stringBuilder.append(realmGet$tax());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{zyInvKey:");
		stringBuilder.append(realmGet$zyInvKey() != null ? realmGet$zyInvKey() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{invoiceNetPrice:");
		stringBuilder.append(realmGet$invoiceNetPrice() != null ? realmGet$invoiceNetPrice() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{flags:");
		stringBuilder.append(realmGet$flags() != null ? realmGet$flags() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{active:");
		stringBuilder.append(realmGet$active() != null ? realmGet$active() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{replaces:");
		stringBuilder.append(realmGet$replaces() != null ? realmGet$replaces() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{distCenterId:");
		stringBuilder.append(realmGet$distCenterId());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{replacesItemId:");
		stringBuilder.append(realmGet$replacesItemId());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{replacedByItemId:");
		stringBuilder.append(realmGet$replacedByItemId());
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{listPrice:");
		stringBuilder.append(realmGet$listPrice() != null ? realmGet$listPrice() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{discount:");
		stringBuilder.append(realmGet$discount() != null ? realmGet$discount() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{excludeAreas:");
		stringBuilder.append(realmGet$excludeAreas() != null ? realmGet$excludeAreas() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{orderCaseLimit:");
		stringBuilder.append(realmGet$orderCaseLimit() != null ? realmGet$orderCaseLimit() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{zyDescription:");
		stringBuilder.append(realmGet$zyDescription() != null ? realmGet$zyDescription() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{brandId:");
		stringBuilder.append(realmGet$brandId() != null ? realmGet$brandId() : "null");
		stringBuilder.append("}");
		// Only the closing bracket follows the last field; no trailing comma is added.
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	/**
	 * Returns null until realm$injectObjectContext has run. The static copy and insert methods
	 * call this on any RealmObjectProxy to find its realm and row.
	 */
	@Override
	public ProxyState<?> realmGet$proxyState() {
		return proxyState;
	}
}
