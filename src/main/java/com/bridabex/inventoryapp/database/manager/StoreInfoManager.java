/*
 * Turns a Store, or its absence, into a StoreInfo summary: flags for alternate codes, agent
 * requirement, restrictions, warning count and demo mode, plus a display name. One shared instance
 * is created in the static initializer.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.pojos.Store;

import kotlin.jvm.internal.Intrinsics;

public final class StoreInfoManager {

   public static final StoreInfoManager INSTANCE;

   public final StoreInfo storeInfoWithStore(Store store) {
      if(store != null) {
         boolean altCodes = true;
         // altCodes stays true if either the alternate DC code or the alternate sub-shop code is
         // set; only both being null clears it.
         if(store.getAltDCCode() == null && store.getAltSubShopCode() == null) {
            altCodes = false;
         }

         boolean agentRequired = store.isAgentRequired();
         StoreManager.StoreRestrictions restrictions = store.getRestrictions();
         int warningCount = store.getWarningCount();
         // A store number of exactly "99999" marks demo mode, and the display name then comes from
         // the demo_mode string instead of the number.
         boolean isDemoMode = Intrinsics.areEqual((Object)store.getNumber(), (Object)"99999");
         String storeNumber = null;
         if(isDemoMode) {
            storeNumber = ContextExtensionsKt.resolveString(R.string.demo_mode);
         } else {
            storeNumber = store.getNumber();
         }

         Intrinsics.checkNotNullExpressionValue(restrictions, "restrictions");
         Intrinsics.checkNotNullExpressionValue(storeNumber, "displayName");

         return new StoreInfo(store, altCodes, agentRequired, restrictions, warningCount, isDemoMode, storeNumber);
      } else {
         // With no store, a placeholder is returned: no restrictions, agent required, zero
         // warnings, not demo, and a question-mark display name.
         StoreManager.StoreRestrictions restrictions = StoreManager.StoreRestrictions.None;
         String displayName = ContextExtensionsKt.resolveString(R.string.question_mark);
         Intrinsics.checkNotNullExpressionValue(restrictions, "restrictions");

         return new StoreInfo((Store)null, false, true, restrictions, 0, false, displayName);
      }
   }

   static {
      StoreInfoManager instance = new StoreInfoManager();
      INSTANCE = instance;
   }
}
