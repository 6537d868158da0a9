/*
 * Lists the scanner types and gives each a display name: RFID uses a localized string resource,
 * and every other value uses its constant name.
 */
package com.bridabex.inventoryapp.utilities;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;

public enum BarcodeScanner {
    Native,
    RFID;

    public String displayName(){
        if(this == BarcodeScanner.RFID){
            return ContextExtensionsKt.resolveString(R.string.zebra_rfid_scanner);
        }else{
            return this.name();
        }
    }
}
