/*
 * Holds three public long column indexes. copy moves all three from one instance to another and
 * casts both arguments, so each must be a RealmColumnInfo. The protected constructor passes zero
 * columns to the ColumnInfo base.
 */
package app.realm.proxy;

import io.realm.internal.ColumnInfo;

public final class RealmColumnInfo extends ColumnInfo {

    public long maxColumnIndex;
    public long firstColumnIndex;
    public long secondColumnIndex;

    protected RealmColumnInfo() {
        super(0, false);
    }

    @Override
    public final void copy(final ColumnInfo rawSrc, final ColumnInfo rawDst) {
        final RealmColumnInfo src = (RealmColumnInfo) rawSrc;
        final RealmColumnInfo dst = (RealmColumnInfo) rawDst;
        dst.firstColumnIndex = src.firstColumnIndex;
        dst.secondColumnIndex = src.secondColumnIndex;
        dst.maxColumnIndex = src.maxColumnIndex;
    }

}
