/*
 * Reports stores that share a store number. attemptDetection compares per-number store counts in a
 * newer realm against an older one and sends one non-fatal Crashlytics report, guarded by a
 * persisted flag. checkIfDupExistsThen runs a callback while the persisted state is Detected, and
 * scans the current realm once when the state is Checking.
 */
package com.bridabex.inventoryapp.realm.kotlinhelpers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import io.realm.Realm

object DuplicateHelper {

    @JvmStatic
    fun attemptDetection(previousRealm: Realm, nextRealm: Realm) {
        if(UserDefaultsHelper.getInstance().wasDuplicateDetected()) return
        val groupedStores = StoreManager.allStoresWithRealm(nextRealm)
            .groupBy { it.number }
            .filterValues { it.size > 1 }
        if(groupedStores.isEmpty()) return
        // The flag is set before the report is built, so later calls skip all work even if
        // reporting fails.
        UserDefaultsHelper.getInstance().setDuplicateDetected()
        val groupedStoresBefore = StoreManager.allStoresWithRealm(previousRealm)
            .filter { groupedStores.keys.contains(it.number) }
            .groupBy { it.number }
        val msgs = groupedStoresBefore.map { (num, arr) ->
            val isNewDuplicate = arr.size < groupedStores.getValue(num).size
            ZYLog.log("Duplicate store: $num, isNewDuplicate=$isNewDuplicate")
            num to isNewDuplicate
        }
            .sortedByDescending { it.second }
            .take(5)
            .joinToString(",") { "${it.first} ${it.second}" }
        FirebaseCrashlytics.getInstance().recordException(Exception("Duplicate stores detected: $msgs"))
    }

    @JvmStatic
    fun checkIfDupExistsThen(proceed:()->Unit) {
        when(UserDefaultsHelper.getInstance().duplicateDetectState) {
            DuplicateDetectState.Detected -> proceed()
            DuplicateDetectState.Checking -> {
                val groupedStores = StoreManager.allStoresWithRealm(RealmService.getmRealm())
                    .groupBy { it.number }
                    .filterValues { it.size > 1 }
                if(groupedStores.isNotEmpty()) {
                    UserDefaultsHelper.getInstance().duplicateDetectState = DuplicateDetectState.Detected
                    proceed()
                } else {
                    UserDefaultsHelper.getInstance().duplicateDetectState = DuplicateDetectState.Checked
                }
            }
            else -> {}
        }
    }
}
