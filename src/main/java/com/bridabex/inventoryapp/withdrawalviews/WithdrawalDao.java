/*
 * Gives the withdrawal screens one place to read, change and delete Withdrawal, WithdrawalItem and
 * WithdrawalNotice records through the RealmService singleton. Each update method wraps its change
 * in a RealmService.OnTransaction object, mostly one of this package's small transaction classes,
 * and hands it to RealmService.update. Lookups go through find on the id field, and deletes go
 * through delete or deleteAllLocal. Most methods take objects the caller already loaded, while the
 * submission-date update takes an id and resolves it with loadWithdrawalById.
 */
package com.bridabex.inventoryapp.withdrawalviews;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;

import java.util.Date;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawalDao {

    /**
     * Unlike the other updates, this one takes an id and loads the withdrawal inside the
     * transaction body, so the lookup happens only when the body runs.
     */
    public final void updateWithdrawalSubmissionDate(final int withdrawalId, final Date submissionDate) {
        RealmService.getInstance().update((RealmService.OnTransaction) new RealmService.OnTransaction() {
            @Override
            public final void onTransactionBody(Realm it) {
                // If no withdrawal has this id, the null check in loadWithdrawalById throws inside
                // the body before any date is set.
                Withdrawal withdrawal = loadWithdrawalById(withdrawalId);
                withdrawal.setSubmissionDate(submissionDate);
            }
        });
    }

    public final void updateWithdrawalDates(Withdrawal withdrawal, Date date) {
        Intrinsics.checkNotNullParameter(withdrawal, "withdrawal");
        Intrinsics.checkNotNullParameter(date, "date");
        // DatesTransaction gives the modification date and the submission date the same value.
        RealmService.getInstance().update((RealmService.OnTransaction)new DatesTransaction(withdrawal, date));
    }

    public final void addEmptyWithdrawalItem(WithdrawalItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        RealmService.getInstance().update((RealmService.OnTransaction) new EmptyItemTransaction(item));
    }

    public final void updateWithdrawalItemStatus(WithdrawalItem withdrawalItem, String status) {
        Intrinsics.checkNotNullParameter(withdrawalItem, "withdrawalItem");
        Intrinsics.checkNotNullParameter(status, "status");
        RealmService.getInstance().update((RealmService.OnTransaction) new ItemStatusTransaction(withdrawalItem, status));
    }

    public final void updateWithdrawalUserConfirmedNoItems(Withdrawal withdrawal, boolean confirmed) {
        Intrinsics.checkNotNullParameter(withdrawal, "withdrawal");
        RealmService.getInstance().update((RealmService.OnTransaction) new NoItemsConfirmationTransaction(withdrawal, confirmed));
    }

    public final void updateWithdrawalModificationDate(Withdrawal withdrawal, Date date) {
        Intrinsics.checkNotNullParameter(withdrawal, "withdrawal");
        Intrinsics.checkNotNullParameter(date, "date");
        RealmService.getInstance().update((RealmService.OnTransaction) new ModificationDateTransaction(withdrawal, date));
    }

    public final void updateWithdrawalSubmittedByAndModificationDate(Withdrawal withdrawal, String submittedBy, Date date) {
        Intrinsics.checkNotNullParameter(withdrawal, "withdrawal");
        Intrinsics.checkNotNullParameter(submittedBy, "submittedBy");
        Intrinsics.checkNotNullParameter(date, "date");
        // Submitter and modification date change together in one update call.
        RealmService.getInstance().update((RealmService.OnTransaction) new SubmittedByTransaction(withdrawal, submittedBy, date));
    }

    public final WithdrawalItem loadWithdrawalItemById(int id) {
        // Looks the record up by its id field with a boxed Integer. A missing record makes the
        // null check throw rather than return null, so callers get either an item or an exception;
        // the two loaders below behave the same way.
        Object find = RealmService.getInstance().find("id", Integer.valueOf(id), WithdrawalItem.class);
        Intrinsics.checkNotNullExpressionValue(find, "RealmService.getInstance\u2026thdrawalItem::class.java)");
        return (WithdrawalItem) find;
    }

    public final Withdrawal loadWithdrawalById(int id) {
        Object find = RealmService.getInstance().find("id", Integer.valueOf(id), Withdrawal.class);
        Intrinsics.checkNotNullExpressionValue(find, "RealmService.getInstance\u2026, Withdrawal::class.java)");
        return (Withdrawal) find;
    }

    public final WithdrawalNotice loadWithdrawalNoticeById(int withdrawalNoticeId) {
        Object find = RealmService.getInstance().find("id", Integer.valueOf(withdrawalNoticeId), WithdrawalNotice.class);
        Intrinsics.checkNotNullExpressionValue(find, "RealmService.getInstance\u2026drawalNotice::class.java)");
        return (WithdrawalNotice) find;
    }

    public final void deleteWithdrawalItem(WithdrawalItem withdrawalItem) {
        Intrinsics.checkNotNullParameter(withdrawalItem, "withdrawalItem");
        // Deletion goes directly through RealmService.delete, with no transaction object built
        // here.
        RealmService.getInstance().delete(withdrawalItem);
    }

    public final void deleteWithdrawalItemsForWithdrawal(int withdrawalId) {
        // Matches items through the field path withdrawal.id, so every item linked to that
        // withdrawal is targeted in one call.
        RealmService.getInstance().deleteAllLocal("withdrawal.id", Integer.valueOf(withdrawalId), WithdrawalItem.class);
    }
}
