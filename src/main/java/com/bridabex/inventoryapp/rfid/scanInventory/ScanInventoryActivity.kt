/*
 * Runs the RFID inventory scan screen. It creates and binds the RFID scan Koin scope, resolves a
 * tag processing thread inside it, and builds a scanning manager on that thread. Connection states
 * from the manager drive a shared progress dialog on the main thread, while simulator setup runs
 * on the tag thread's looper. The home fragment is added once, with the inventory key and optional
 * location id from the launching intent; with no key the activity throws. The subscription is
 * cleared in onDestroy.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.fragment.app.FragmentTransaction
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.koin.RFID_SCAN_SCOPE
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.TagProcessingThread
import com.bridabex.inventoryapp.rfid.connectors.ConnectionState
import com.bridabex.inventoryapp.rfid.connectors.RfidSimulator
import com.bridabex.inventoryapp.rfid.connectors.ScanningManager
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import org.koin.androidx.scope.ext.android.bindScope
import org.koin.androidx.scope.ext.android.getOrCreateScope
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.scope.Scope

class ScanInventoryActivity : BaseFragmentActivity() {

    // Resolved lazily from Koin within the RFID scan scope
    private val handlerThread: TagProcessingThread by lazy {
        // The thread is resolved by hand through the instance registry, with an empty name and the
        // scan scope. Its first read comes in onCreate after getOrCreateScope and bindScope, so
        // the scope exists by then.
        getKoin().instanceRegistry.resolve(
            InstanceRequest("", TagProcessingThread::class, Scope(RFID_SCAN_SCOPE), emptyParameterDefinition())
        )
    }

    private val scanningManager: ScanningManager by lazy {
        // The manager is built lazily around the same thread, so its first read in onCreate reuses
        // the thread already resolved there.
        ScanningManager.getOrCreate(this, true, handlerThread)
    }

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_scan_inventory)
        this.getOrCreateScope(RFID_SCAN_SCOPE).let { scope ->
            this.bindScope(scope)

            // Adding the thread as a lifecycle observer lets it follow this activity's lifecycle,
            // and this read triggers the lazy resolution.
            handlerThread.let { handlerThread -> lifecycle.addObserver(handlerThread) }
        }

        compositeDisposable.add(scanningManager.connectionState.subscribe { state ->
            postMainThread {
                when (state) {
                    ConnectionState.Idle,
                    ConnectionState.Ready,
                    ConnectionState.Error -> {
                        // Hiding happens only when a dialog is visible, so Idle, Ready or Error
                        // with no dialog open do nothing.
                        if (ProgressDialogManager.getInstance().isProgressDialogVisible()) {
                            ProgressDialogManager.getInstance().hide()
                        }
                    }
                    ConnectionState.Connect -> {
                        ProgressDialogManager.getInstance().show(
                            supportFragmentManager,
                            "",
                            "Connecting..."
                        )
                    }
                    ConnectionState.Configure -> {
                        // An open dialog is reused: after Connect then Configure, one dialog
                        // changes from "Connecting..." to "Configuring..." instead of a second one
                        // opening.
                        if (ProgressDialogManager.getInstance().isProgressDialogVisible()) {
                            ProgressDialogManager.getInstance().updateMessage("Configuring...")
                        } else {
                            ProgressDialogManager.getInstance().show(
                                supportFragmentManager,
                                "",
                                "Configuring..."
                            )
                        }
                    }
                }
            }
        })

        // Setup is queued on the tag thread's looper and runs only when the current connector is
        // an RfidSimulator.
        Handler(handlerThread.looper).post {
            (scanningManager.peekCurrentConnector as? RfidSimulator)?.let { simulator ->
                simulator.setupForScanInventory(StoreManager.currentStore()) {
                    // A null error means setup succeeded, so no alert is shown; otherwise the
                    // error's description goes on a new line after the generic message.
                    it?.let {
                        UIAlertView.showAlertWithTitle(
                            this@ScanInventoryActivity,
                            getString(R.string.scan_device_not_ready),
                            getString(R.string.scan_device_error) + "\n" + it.localizedDescription,
                            Handler.Callback { true }
                        )
                    }
                }
            }
        }

        // A fragment already in the container means the activity was recreated, so nothing is
        // added and the key check is skipped.
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
            val fragment = ScanInventoryHomeFragment()
            val args = Bundle()
            val extras = intent?.extras
            if (extras != null) {
                val inventoryKey = extras.getString("inventoryKey")
                if (inventoryKey != null) {
                    args.putString("inventoryKey", inventoryKey)
                    // The location id is copied only when present, so the fragment can tell a
                    // missing id from 0.
                    if (extras.containsKey("locationid"))
                        args.putInt("locationid", extras.getInt("locationid"))
                    fragment.arguments = args
                    ft.add(R.id.content, fragment)
                    ft.commitAllowingStateLoss()
                    return
                }
            }
            // Reached when the intent has no extras or no inventory key.
            throw RuntimeException("Inventory key not available")
        }
    }

    public override fun onDestroy() {
        Log.d("Testing_RFID", toString() + " .onDestroy")
        // Clearing disposes the connection-state subscription, so no dialog updates run after the
        // activity is destroyed.
        compositeDisposable.clear()
        super.onDestroy()
    }

    companion object {
        val TAG = ScanInventoryActivity::class.java.simpleName
    }
}
