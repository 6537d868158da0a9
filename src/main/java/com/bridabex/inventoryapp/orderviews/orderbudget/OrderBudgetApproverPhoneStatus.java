/*
 * Records whether an approver's phone number is set up and verified, and converts the status text
 * sent by the server into one of the three values. Verified maps to VALIDATED, NotVerified to
 * NOTVALIDATED and NotConfigured to NOTCONFIGURED. The match is exact and case-sensitive.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget;

import app.inventory.util.InventoryUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum OrderBudgetApproverPhoneStatus {
    NOTCONFIGURED,
    NOTVALIDATED,
    VALIDATED;

    public static final OrderBudgetApproverPhoneStatus.Companion Companion = new OrderBudgetApproverPhoneStatus.Companion(null);

    public static final class Companion {
        public final OrderBudgetApproverPhoneStatus statusFromServerResponse(String status) {
            Intrinsics.checkNotNullParameter(status, "status");
            OrderBudgetApproverPhoneStatus returnValue;
            // The hash switch only narrows the candidates. equals confirms the exact text, so a
            // different string with the same hash still falls through to the exception.
            switch(status.hashCode()) {
                case -1929739544:
                    if (status.equals("Verified")) {
                        returnValue = VALIDATED;
                        return returnValue;
                    }
                    break;
                case 92492443:
                    if (status.equals("NotVerified")) {
                        returnValue = NOTVALIDATED;
                        return returnValue;
                    }
                    break;
                case 570721617:
                    if (status.equals("NotConfigured")) {
                        returnValue = NOTCONFIGURED;
                        return returnValue;
                    }
            }

            // Any other text, including different casing, throws IllegalArgumentException with the
            // received status in its message, so callers that read server data should be ready to
            // handle it.
            throw new IllegalArgumentException(InventoryUtils.concatStringsB("Server sent a status not in the protocol ", status));
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
