/*
 * Chooses a backend client from the brand's configured service and forwards inventory calls to it.
 * The service value is read once, in the static initializer, when the class is first loaded. Each
 * forwarding method branches on that value and builds a fresh client with newWithContext on every
 * call instead of reusing one.
 */
package com.bridabex.inventoryapp.services;

import com.bridabex.inventoryapp.Brand;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class ZYServiceClient {

    public static final Companion Companion = new Companion(null);
    /**
     * Assigned once in the static block and never reassigned, so a later change to the brand's
     * service is not seen here.
     */
    public static final BridaBexService service;

    public static final class Companion {

        public final SharedServiceClient currentService() {
            if (ZYServiceClient.service == BridaBexService.GOVENTORY) {
                return GoVentoryServiceClient.newWithContext();
            }
            if (ZYServiceClient.service == BridaBexService.SUBVENTORY) {
                return SubventoryServiceClient.newWithContext();
            }

            // Reached only when service is null, because the enum has just the two values checked
            // above.
            throw new RuntimeException("Invalid service.");
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void updateInventory(String storeNumber, JSONObject inventoryInfoJson, RestServiceClient.CompletionHandler completion) {

            // Any value other than GOVENTORY goes to the Subventory client, including a null
            // service, unlike currentService, which throws in that case.
            if (ZYServiceClient.service == BridaBexService.GOVENTORY) GoVentoryServiceClient.newWithContext().updateEffectiveDate(storeNumber, inventoryInfoJson, completion);
            else SubventoryServiceClient.newWithContext().updateEffectiveDate(storeNumber, inventoryInfoJson, completion);

        }


        public final void validateMasterAccessCode(String storeNumber, String masterAccessCode, RestServiceClient.CompletionHandler completion) {

            if (ZYServiceClient.service == BridaBexService.GOVENTORY) GoVentoryServiceClient.newWithContext().validateMasterAccessCode(storeNumber, masterAccessCode, completion);
            else SubventoryServiceClient.newWithContext().validateMasterAccessCode(storeNumber, masterAccessCode, completion);

        }
    }

    public enum BridaBexService {
        SUBVENTORY, GOVENTORY;
    }

    static {
        service = Brand.shared().info.bridaBexService;
    }

}
