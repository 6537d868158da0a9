package com.bridabex.inventoryapp.spotCheck.customComponents

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.spotCheck.adapters.BottomSheetAdapter

/**
 * Single-choice list sheet. Each row tap reports the sheet's ID to the listener and then closes
 * the sheet.
 */
class BottomSheetComponent : BottomSheetDialogFragment(), BottomSheetAdapter.BottomSheetRowClick {

    private var bottomSheetId = 0
    private var hasHeader = false
    private var list: List<String> = ArrayList()
    private var bottomSheetItemClick: BottomSheetItemClick? = null

    interface BottomSheetItemClick {
        fun onBottomSheetItemClick(row: View, sheetId: Int, data: String, position: Int)
    }

    companion object {
        /**
         * To create a new instance
         * @param id to give an ID to the bottom sheet called by this method
         * @param list of items to be shown on the bottom sheet
         * @param hasHeader whether the list has a header
         * @param bottomSheetItemClick for handling clicks on the bottom sheet's items
         * @return the newly created bottom sheet component
         * */
        fun newInstance(
            id: Int,
            list: List<String>,
            hasHeader: Boolean = false,
            bottomSheetItemClick: BottomSheetItemClick,
        ): BottomSheetComponent {
            val bottomSheetComponent = BottomSheetComponent()
            bottomSheetComponent.bottomSheetId = id
            bottomSheetComponent.list = list
            bottomSheetComponent.bottomSheetItemClick = bottomSheetItemClick
            bottomSheetComponent.hasHeader = hasHeader
            return bottomSheetComponent
        }

        fun newInstance(
            id: Int,
            list: List<String>,
            click: BottomSheetItemClick,
        ): BottomSheetComponent = newInstance(id, list, false, click)
    }

    override fun onClick(row: View, data: String, position: Int) {
        // The listener is set only through newInstance. Passing bottomSheetId lets one listener
        // tell several sheets apart.
        bottomSheetItemClick!!.onBottomSheetItemClick(row, bottomSheetId, data, position)
        // Dismissed after the callback, so the listener runs while the sheet is still attached.
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Recreated by the system (rotation, restored process), the sheet has neither listener nor
        // list, so it closes; its host opens a new one through newInstance.
        if (bottomSheetItemClick == null) {
            dismissAllowingStateLoss()
        }
        // Expands fully once shown rather than stopping at the default peek height.
        dialog.setOnShowListener(BottomSheetExpander(dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.listview_bottom_sheet_time_schedule,
            container,
            false)

        val rvBottomSheet = view.findViewById<RecyclerView>(R.id.bottomSheetRecyclerView)
        val mLayoutManager = LinearLayoutManager(activity)
        rvBottomSheet.layoutManager = mLayoutManager
        rvBottomSheet.itemAnimator = DefaultItemAnimator()
        // hasHeader goes to the adapter, which decides how the first row is shown. Positions
        // reported back come from the adapter.
        rvBottomSheet.adapter = BottomSheetAdapter(list, hasHeader, this)
        return view
    }

    fun dismissBottomSheet() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
