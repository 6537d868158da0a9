/*
 * Shows a store's details as a RecyclerView list and passes user actions to a view model, whose
 * LiveData updates and one-shot events drive the list, progress dialogs, alerts and a settings
 * switch. The view model is created with the store number and access code taken from the fragment
 * arguments. onCreateView builds the adapter with the view model's handle as its callback and adds
 * the action bar. onViewCreated then subscribes every observer before sending UpdateModel, so the
 * first list it emits reaches an adapter that already exists. partnerSignedIn is read each time
 * the view is created and decides whether position updates refresh a row.
 */
package com.bridabex.inventoryapp.settings.storedetails

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.services.Diagnostics
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.services.userdefaults.UserSignInType
import com.bridabex.inventoryapp.settings.storedetails.models.StoreDetailListModel
import com.bridabex.inventoryapp.utilities.ProgressDialogManager
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utils.EventObserver
import com.bridabex.inventoryapp.widget.ActionBar
import com.bridabex.inventoryapp.widget.BrandSwitch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class StoreDetailFragment : BaseFragment() {

    /**
     * Koin passes both argument strings as view model parameters; either is null when the
     * arguments or the key are absent.
     */
    private val storeDetailViewModel: StoreDetailViewModel by viewModel {
        parametersOf(arguments?.getString("storeNumber"), arguments?.getString("accessCode"))
    }

    private var storeNumber: String? = null
    /**
     * Set in onCreateView; the list and position observers use it, which is sound only because
     * subscribe runs later, in onViewCreated.
     */
    private lateinit var adapter: StoreDetailAdapter
    private var partnerSignedIn: Boolean = false

    private val showProgressDialogObserver = EventObserver<OutAction.ShowProgressDialog> {
        ProgressDialogManager.getInstance().show(parentFragmentManager, "", it.text)
    }

    private val hideProgressDialogObserver = EventObserver<OutAction.HideProgressDialog> {
        ProgressDialogManager.getInstance().hide()
    }

    private val alertObserver = EventObserver<OutAction.Alert> {
        requireActivity().runOnUiThread { UIAlertView.showAlertWithTitle(activity, it.title, it.message) }
    }

    private val toggleObserver = EventObserver<OutAction.SwitchToggle> {
        // view!! throws if the view is gone, but the observer is bound to viewLifecycleOwner, so
        // events only arrive while the view exists.
        view!!.findViewById<BrandSwitch>(R.id.switchCanStoreChangeSettings).setChecked(it.isChecked, false)
    }

    /**
     * it.proceed comes from the event and is passed to the dialog after the Cancel and Reset
     * labels, so the view model supplies the reset action.
     */
    private val resetStoreAccessCodeObserver = EventObserver<OutAction.ResetStoreAccessCode> {
        UIAlertView.showAlertWithTitle(
            activity,
            resolveString(R.string.reset_store_access_code),
            resolveString(R.string.are_you_sure_you_want_to_reset_the_store_access_code_this_cannot_be_undone_),
            resolveString(R.string.cancel),
            resolveString(R.string.reset),
            it.proceed
        )
    }

    private val accessCodeResetObserver = EventObserver<OutAction.AccessCodeReset> {
        requireActivity().runOnUiThread {
            UIAlertView.showAlertWithTitle(
                activity,
                resolveString(R.string.access_code_reset),
                resolveString(R.string.the_access_code_for_this_store_was_reset_)
            )
        }
    }

    private val listReadyObserver = Observer<StoreDetailListModel> { storeDetailListModel ->
        storeDetailListModel?.let { adapter.setupWith(it) }
    }

    private val updateModelPositionObserver = Observer<OutAction.UpdateModelPosition> { updateModelPosition ->
        updateModelPosition?.let {
            // Item refreshes only apply to partner id sign-ins
            if (partnerSignedIn) {
                // The view model is asked to rebuild its model before the single row is redrawn;
                // for other sign-in types the event is dropped and the row is left as is.
                storeDetailViewModel.handle(InputAction.UpdateModel)
                adapter.notifyItemChanged(it.position)
            }
        }
    }

    /**
     * Destructures the event's single value. For example, allowed = true shows the "allow"
     * message; Cancel sends SwitchToggle(false), which puts the switch back, and Proceed sends
     * SwitchCanChangeStoreSettings(true).
     */
    private val alertChangeRestaurantObserver = EventObserver<OutAction.ChangeRestaurantSettings> { (allowed) ->
        val title: String = getString(R.string.can_change_settings_)
        val message: String = if (allowed) {
            getString(
                R.string.this_will_allow_users_with_access_code_sign_in_to_make_save_changes_to_store_settings_proceed_)
        } else {
            getString(
                R.string.this_will_prevent_users_with_access_code_sign_in_to_make_save_changes_to_store_settings_proceed_)
        }

        UIAlertView.showAlertWithTitle(
            activity,
            title,
            message,
            getString(R.string.cancel),
            getString(R.string.proceed),
            Handler.Callback {
                // Callbacks are matched to buttons in label order: this one goes with Cancel and
                // flips the switch back to its value from before the tap.
                storeDetailViewModel.handle(InputAction.SwitchToggle(allowed.not()))
                false
            },
            Handler.Callback {
                storeDetailViewModel.handle(InputAction.SwitchCanChangeStoreSettings(allowed))
                false
            }
        )
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and added again when the view is recreated and onViewCreated runs.
     */
    private fun subscribe() {
        storeDetailViewModel.readyListModel.observe(viewLifecycleOwner, listReadyObserver)
        storeDetailViewModel.updateModelPosition.observe(viewLifecycleOwner, updateModelPositionObserver)
        storeDetailViewModel.showProgressDialogAction.observe(viewLifecycleOwner, showProgressDialogObserver)
        storeDetailViewModel.hideProgressDialogAction.observe(viewLifecycleOwner, hideProgressDialogObserver)
        storeDetailViewModel.alertAction.observe(viewLifecycleOwner, alertObserver)
        storeDetailViewModel.toggleAction.observe(viewLifecycleOwner, toggleObserver)
        storeDetailViewModel.alertChangeRestaurantAction.observe(viewLifecycleOwner, alertChangeRestaurantObserver)
        storeDetailViewModel.resetStoreAccessCodeAction.observe(viewLifecycleOwner, resetStoreAccessCodeObserver)
        storeDetailViewModel.accessCodeResetAction.observe(viewLifecycleOwner, accessCodeResetObserver)
    }

    override fun initActionBar(context: Context, layout: LinearLayout?) {
        actionBar = ActionBar(context)

        // The warning icon appears only when a current store exists and alternate configuration is
        // used for it.
        if (StoreManager.currentStore() != null && StoreManager.altConfigUsedForStore(StoreManager.currentStore())) {
            actionBar.showWarningIcon()
        }

        // Index 0 places the action bar above the rest of the parent view; if the layout is null,
        // the action bar is not added.
        layout?.addView(actionBar, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Diagnostics.leaveBreadcrumb("StoreDetailFragment")
        // Read on every view creation, so a change of sign-in type is picked up when the view is
        // recreated.
        partnerSignedIn = (User.current.signInType == UserSignInType.PartnerId)
        storeNumber = arguments?.getString("storeNumber")
        val view = inflater.inflate(R.layout.store_details_fragment, container, false)
        // The method reference lets list rows send InputActions straight to the view model.
        adapter = StoreDetailAdapter(storeDetailViewModel::handle)
        val manager = LinearLayoutManager(requireContext())
        view.findViewById<RecyclerView>(R.id.list).layoutManager = manager
        view.findViewById<RecyclerView>(R.id.list).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.list).addItemDecoration(
            DividerItemDecoration(
                this@StoreDetailFragment.context, manager.orientation
            )
        )
        view.findViewById<RecyclerView>(R.id.list).adapter = adapter
        initActionBar(requireContext(), view.findViewById(R.id.parentView))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribe()
        // Sent only after subscribe, so the readyListModel update that follows is observed.
        storeDetailViewModel.handle(InputAction.UpdateModel)
    }

    fun onBackPressed() {
    }
}
