/*
 * Gives the withdrawal screens one entry point for reading and changing stored withdrawals, their
 * items and their notices. Most methods pass straight through to the DAO. Two steps also use the
 * manager: it builds a new item before the DAO stores it, and it removes an item's images before
 * the DAO deletes that item. Notice loads go through the entity mapper, so callers get a
 * WithdrawalNoticeEntity rather than the stored model.
 */
package com.bridabex.inventoryapp.withdrawalviews

import com.bridabex.inventoryapp.database.manager.WithdrawalManager
import com.bridabex.inventoryapp.realm.pojos.Withdrawal
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice
import java.util.Date

class WithdrawalRepository(
    private val withdrawalManager: WithdrawalManager,
    private val withdrawalDao: WithdrawalDao,
    private val withdrawalEntityMapper: WithdrawalEntityMapper
) {

    fun addEmptyWithdrawalItem(withdrawal: Withdrawal) {
        val withdrawalItem = withdrawalManager.createWithdrawalItemForWithdrawal(withdrawal)
        withdrawalDao.addEmptyWithdrawalItem(withdrawalItem)
    }

    fun deleteWithdrawalItemById(id: Int) {
        // The item is loaded by id first because both the image removal and the DAO delete take
        // the item object, not its id.
        val item = withdrawalDao.loadWithdrawalItemById(id)
        withdrawalManager.removeWithdrawalItemImages(item)
        withdrawalDao.deleteWithdrawalItem(item)
    }

    fun deleteWithdrawalItemsForWithdrawal(id: Int) {
        withdrawalDao.deleteWithdrawalItemsForWithdrawal(id)
    }

    fun loadWithdrawalById(id: Int): Withdrawal? {
        return withdrawalDao.loadWithdrawalById(id)
    }

    fun loadWithdrawalNoticeById(id: Int): WithdrawalNoticeEntity? {
        val model: WithdrawalNotice? = withdrawalDao.loadWithdrawalNoticeById(id)
        // The loaded notice may be null and is handed to the mapper unchanged, so a null result
        // stays possible for callers.
        return withdrawalEntityMapper.mapFromCached(model)
    }

    fun updateWithdrawalDates(withdrawal: Withdrawal, date: Date) {
        withdrawalDao.updateWithdrawalDates(withdrawal, date)
    }

    fun updateWithdrawalItemStatus(withdrawalItem: WithdrawalItem, status: String) {
        withdrawalDao.updateWithdrawalItemStatus(withdrawalItem, status)
    }

    /**
     * When the caller passes no date, the current time at the moment of the call is used.
     */
    fun updateWithdrawalModificationDate(withdrawal: Withdrawal, date: Date = Date()) {
        withdrawalDao.updateWithdrawalModificationDate(withdrawal, date)
    }

    fun updateWithdrawalSubmissionDate(id: Int, date: Date?) {
        withdrawalDao.updateWithdrawalSubmissionDate(id, date)
    }

    fun updateWithdrawalSubmittedByAndModificationDate(
        withdrawal: Withdrawal,
        submittedBy: String,
        date: Date
    ) {
        withdrawalDao.updateWithdrawalSubmittedByAndModificationDate(
            withdrawal,
            submittedBy,
            date
        )
    }

    fun updateWithdrawalUserConfirmedNoItems(withdrawal: Withdrawal, confirmed: Boolean) {
        withdrawalDao.updateWithdrawalUserConfirmedNoItems(withdrawal, confirmed)
    }
}
