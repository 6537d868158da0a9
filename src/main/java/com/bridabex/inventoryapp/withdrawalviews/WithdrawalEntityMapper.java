/*
 * Copies a cached WithdrawalNotice, along with its linked withdrawal and that withdrawal's store,
 * into a WithdrawalNoticeEntity. mapFromCached reads each value through the notice's getters,
 * checks most of them for null, and passes them to the entity constructor in one fixed order. The
 * entity keeps the store number and the withdrawal's int id instead of the linked objects.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import com.bridabex.inventoryapp.mapper.EntityMapper;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;

import java.util.Date;

import kotlin.NotImplementedError;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalEntityMapper implements EntityMapper<WithdrawalNotice, WithdrawalNoticeEntity> {
    @Override
    public WithdrawalNoticeEntity mapFromCached(WithdrawalNotice withdrawalNotice) {
        // Each checked value throws at its first null, so a notice with a missing value fails
        // before any entity is built. The labels name the getter path, for example
        // type.withdrawal.store.number.
        Intrinsics.checkNotNullParameter(withdrawalNotice, "type");
        String name = withdrawalNotice.getName();
        Intrinsics.checkNotNullExpressionValue(name, "type.name");
        String spcNumber = withdrawalNotice.getSpcNumber();
        Intrinsics.checkNotNullExpressionValue(spcNumber, "type.spcNumber");
        String gtinList = withdrawalNotice.getGtinList();
        Intrinsics.checkNotNullExpressionValue(gtinList, "type.gtinList");
        String lotCodeList = withdrawalNotice.getLotCodeList();
        Intrinsics.checkNotNullExpressionValue(lotCodeList, "type.lotCodeList");
        String dateList = withdrawalNotice.getDateList();
        Intrinsics.checkNotNullExpressionValue(dateList, "type.dateList");
        String dateTypeName = withdrawalNotice.getDateTypeName();
        Intrinsics.checkNotNullExpressionValue(dateTypeName, "type.dateTypeName");
        String instructionsLink = withdrawalNotice.getInstructionsLink();
        Intrinsics.checkNotNullExpressionValue(instructionsLink, "type.instructionsLink");
        Withdrawal withdrawal = withdrawalNotice.getWithdrawal();
        Intrinsics.checkNotNullExpressionValue(withdrawal, "type.withdrawal");
        Store store = withdrawal.getStore();
        Intrinsics.checkNotNullExpressionValue(store, "type.withdrawal.store");
        String storeNumber = store.getNumber();
        Intrinsics.checkNotNullExpressionValue(storeNumber, "type.withdrawal.store.number");
        // hasCaseDate is a primitive and needs no check. expiryUpperBoundDate and caseDateRanges
        // are passed on without a null check.
        boolean hasCaseDate = withdrawalNotice.hasCaseDate();
        Date creationDate = withdrawalNotice.getCreationDate();
        Intrinsics.checkNotNullExpressionValue(creationDate, "type.creationDate");
        Date deadlineDate = withdrawalNotice.getDeadlineDate();
        Intrinsics.checkNotNullExpressionValue(deadlineDate, "type.deadlineDate");
        Date expiryUpperBoundDate = withdrawalNotice.getExpiryUpperBoundDate();
        // Reads the withdrawal a second time only to take its int id, which the entity carries in
        // place of the object.
        Withdrawal withdrawal2 = withdrawalNotice.getWithdrawal();
        Intrinsics.checkNotNullExpressionValue(withdrawal2, "type.withdrawal");
        int id = withdrawal2.getId();
        String caseDateRanges = withdrawalNotice.getCaseDateRanges();
        // The argument order must match the WithdrawalNoticeEntity constructor: seven strings, the
        // store number, the case-date flag, three dates, the withdrawal id, then the case-date
        // ranges. Swapping two String arguments would still compile but would mix up the fields.
        return new WithdrawalNoticeEntity(name, spcNumber, gtinList, lotCodeList, dateList, dateTypeName, instructionsLink,
                storeNumber, hasCaseDate, creationDate, deadlineDate, expiryUpperBoundDate, id, caseDateRanges);
    }

    @Override
    public WithdrawalNotice mapToCached(WithdrawalNoticeEntity withdrawalNoticeEntity) {
        Intrinsics.checkNotNullParameter(withdrawalNoticeEntity, "type");
        String reason = "not implemented";
        throw new NotImplementedError("An operation is not implemented: " + reason);
    }
}
