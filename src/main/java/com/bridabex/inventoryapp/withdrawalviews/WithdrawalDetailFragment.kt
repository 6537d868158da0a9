/*
 * Shows withdrawal detail rows in a vertical list with dividers. Its view model is shared with the
 * host activity and built from the activity intent's extras, and its LiveData feeds the injected
 * adapter. The recycler is set up in onViewCreated before the observer starts in
 * onActivityCreated, so each list reaches an adapter already in place. The context is kept only
 * from attach to detach.
 */
package com.bridabex.inventoryapp.withdrawalviews

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragment
import kotlinx.android.synthetic.main.fragment_withdrawal_detail.*
import org.koin.android.ext.android.inject
import org.koin.android.scope.ext.android.bindScope
import org.koin.android.scope.ext.android.getOrCreateScope
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class WithdrawalDetailFragment : BaseFragment() {

    /**
     * Shared through the host activity, so sibling fragments get the same instance. Missing extras
     * give -1 and false, and with no activity both parameters are null.
     */
    private val withdrawalViewModel: WithdrawalViewModel by sharedViewModel(
        parameters = {
            val withdrawalNoticeId = activity?.intent?.getIntExtra("withdrawalNoticeId", -1)
            val isQnetLicensed = activity?.intent?.getBooleanExtra("isQnetLicensed", false)
            parametersOf(withdrawalNoticeId, isQnetLicensed)
        }
    )

    private val withdrawalDetailAdapter: WithdrawalDetailAdapter by inject()

    /**
     * Null outside the attach to detach span, so recycler setup must run while attached.
     */
    private var contextToUse: Context? = null

    private fun setupWithdrawalRecycler() {
        recycler_withdrawal_details.apply {
            layoutManager = LinearLayoutManager(contextToUse)
            addItemDecoration(
                DividerItemDecoration(
                    contextToUse,
                    LinearLayoutManager(contextToUse).orientation
                )
            )
            adapter = withdrawalDetailAdapter
        }
    }

    private fun observeWithdrawalDetailData() {
        // Tied to the view's lifecycle so updates stop with the view; null lists are ignored and
        // the rows already shown stay.
        withdrawalViewModel.withdrawalDetailData.observe(
            viewLifecycleOwner,
            Observer { withdrawalDetailItems ->
                if (withdrawalDetailItems != null) {
                    withdrawalDetailAdapter.updateWithdrawalNoticeDetails(
                        withdrawalDetailItems
                    )
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses any scope with this id and binds it to the fragment's lifecycle.
        bindScope(getOrCreateScope("WithdrawalDetail"))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contextToUse = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_withdrawal_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWithdrawalRecycler()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeWithdrawalDetailData()
    }

    override fun onDetach() {
        super.onDetach()
        contextToUse = null
    }
}
