/*
 * A partial-rebind payload: GroupPayload carries changed group fields in a Bundle.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.os.Bundle

sealed class Payload {
    data class GroupPayload(val changes: Bundle) : Payload()
}
