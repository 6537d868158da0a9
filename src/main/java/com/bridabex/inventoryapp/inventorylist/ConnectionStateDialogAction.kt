/*
 * Maps an RFID connection state onto the shared progress dialog each time it is invoked. Idle,
 * Ready and Error hide the dialog if it is showing. Connect shows "Connecting..." through the
 * listener fragment's parent fragment manager. Configure reuses a visible dialog or opens a new
 * one. A null state does nothing.
 */
package com.bridabex.inventoryapp.inventorylist

import com.bridabex.inventoryapp.rfid.connectors.ConnectionState
import com.bridabex.inventoryapp.utilities.ProgressDialogManager

internal class ConnectionStateDialogAction(
    private val listener: RfidStateListener,
    private val rfidState: ConnectionState?
) : () -> Unit {

    override fun invoke() {
        if (rfidState == null) return

        when (rfidState) {
            ConnectionState.Idle,
            ConnectionState.Ready,
            ConnectionState.Error -> if (ProgressDialogManager.getInstance().isVisible) {
                ProgressDialogManager.getInstance().hide()
            }
            ConnectionState.Connect -> ProgressDialogManager.getInstance().show(
                listener.fragment.parentFragmentManager,
                "",
                "Connecting..."
            )
            // Reusing the dialog left open by Connect changes only its text instead of showing
            // another.
            ConnectionState.Configure -> if (ProgressDialogManager.getInstance().isVisible) {
                ProgressDialogManager.getInstance().updateMessage("Configuring...")
            } else {
                ProgressDialogManager.getInstance().show(
                    listener.fragment.parentFragmentManager,
                    "",
                    "Configuring..."
                )
            }
            else -> {
            } // no-op
        }
    }
}
