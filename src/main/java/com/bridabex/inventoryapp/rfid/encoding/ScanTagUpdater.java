/*
 * Callback contract for applying changes to a ScanTag.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import com.bridabex.inventoryapp.realm.pojos.ScanTag;

import kotlin.jvm.internal.Intrinsics;

public interface ScanTagUpdater {

    void update(ScanTag scanTag);

    final class DefaultImpls {

        /**
         * The default body only checks scanTag for null and leaves the tag unchanged.
         */
        public static void update(ScanTagUpdater scanTagUpdater, ScanTag scanTag)
        {
            Intrinsics.checkNotNullParameter(scanTag, "scanTag");
        }

    }

}
