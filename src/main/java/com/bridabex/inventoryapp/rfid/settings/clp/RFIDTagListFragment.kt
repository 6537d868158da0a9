/*
 * Shows the current store's tag models in a reorderable list, loaded once when the view is created
 * and written back through saveModels after every drop, delete or duplicate. The fragment owns a
 * mutable list that RFIDTagListAdapter is given as well, so every edit changes the list first and
 * then notifies the adapter with the same index. The adapter reports taps, deletes, duplicates and
 * drag starts through TagModelCallback, and onUpdate relabels the edit button. The add and edit
 * buttons are only added when canEdit is true.
 */
package com.bridabex.inventoryapp.rfid.settings.clp

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.main.BaseFragment
import com.bridabex.inventoryapp.rfid.encoding.TagModel
import com.bridabex.inventoryapp.rfid.encoding.TagModelList
import com.bridabex.inventoryapp.rfid.encoding.clone

import java.util.ArrayList
import java.util.UUID

/**
 * List of CLPs
 */
class RFIDTagListFragment : BaseFragment(), TagModelCallback {
    lateinit var navController: NavController
    /**
     * Replaced in prepareUi by the list handed to the adapter, so indexes used here must match
     * adapter positions.
     */
    var tagModels: MutableList<TagModel> = ArrayList()
    lateinit var tagModelsAdapter: RFIDTagListAdapter

    val store = StoreManager.currentStore()
    /**
     * Read once when the fragment is built; it gates the action bar buttons and is passed to the
     * adapter and the detail screen.
     */
    val canEdit: Boolean = SubWayApplication.isDebugMode

    // Lazy initializer for itemTouchHelper
    private val itemTouchHelper: ItemTouchHelper by lazy {
        // Swipe directions are 0 and long-press drag is off, so drags only begin when the adapter
        // calls startDragging.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition

                // Each call reorders the list by the positions the helper reports at that moment,
                // and a single drag can make several calls; nothing is saved until clearView.
                moveItem(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Do nothing with swipes
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)

                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // When dragging starts, highlight the dragged row
                    viewHolder?.let {
                        it.itemView.apply {
                            alpha = 0.9f
                            setBackgroundColor(Color.WHITE)
                        }
                    }
                }
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)

                // When it's dropped, clear the visual effects
                viewHolder.itemView.apply {
                    alpha = 1.0f
                    setBackgroundColor(Color.TRANSPARENT)
                }

                // Saving on drop writes the final order once per drag rather than once per onMove
                // step.
                saveModels()
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false // Disable long press drag
            }
        })
    }

    override fun initActionBar(context: Context, layout: LinearLayout) {
        super.initActionBar(context, layout)

        if (canEdit) {
            actionBar.setRightImageButton(R.drawable.plus) {
                // Opens the detail screen with no arguments, unlike openEPCModelDetailsScreen,
                // which passes Position and canEdit.
                navController.navigate(R.id.action_rfidDevCLPList_to_rfidDevCLPDetail)
            }

            actionBar.setRightExtraButton(resolveString(R.string.edit)) {
                // Only the adapter's mode is toggled here; the button text is changed in onUpdate.
                if (!tagModelsAdapter.editMode) {
                    tagModelsAdapter.startSorting()
                } else {
                    tagModelsAdapter.endEditing()
                }
            }
        }
    }

    override fun onUpdate(editMode: Boolean) {
        val btn = actionBar.findViewById<Button>(R.id.rightExtraButton)
        btn.text = resolveString(if (editMode) R.string.done else R.string.edit)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dev_clp_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before prepareUi, because the action bar handlers created there navigate
        // with it.
        navController = Navigation.findNavController(view)

        prepareUi()
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Removing and then inserting at toPosition gives the order notifyItemMoved expects:
        // [A,B,C,D] moving 1 to 3 becomes [A,C,D] and then [A,C,D,B].
        val movingItem: TagModel = tagModels[fromPosition]
        tagModels.removeAt(fromPosition)
        tagModels.add(toPosition, movingItem)
        tagModelsAdapter.notifyItemMoved(fromPosition, toPosition)
    }

    private fun prepareUi() {
        // view!! holds because this is only called from onViewCreated.
        initActionBar(requireContext(), view!!.findViewById(R.id.parentView))

        // toMutableList gives a separate list, so the stored models change only when saveModels
        // runs.
        tagModels = TagModelList.lookup(store).models.toMutableList()
        tagModelsAdapter = RFIDTagListAdapter(tagModels, this, canEdit)

        val epcView: RecyclerView = view!!.findViewById(R.id.rvEPCModels)

        val layoutManager = object: LinearLayoutManager(epcView.context) {

            // Vertical scrolling is blocked while the adapter reports a swipe in progress.
            override fun canScrollVertically(): Boolean {
                return !tagModelsAdapter.isSwiping
            }

        }

        epcView.addItemDecoration(DividerItemDecoration(requireContext(), layoutManager.orientation))
        epcView.layoutManager = layoutManager
        epcView.adapter = tagModelsAdapter

        itemTouchHelper.attachToRecyclerView(epcView)
    }

    private fun openEPCModelDetailsScreen(model: TagModel) {
        // indexOf matches by equals, so with two equal models the first one's index is sent.
        val position = tagModels.indexOf(model)
        val bundle = Bundle().apply {
            putInt("Position", position)
            putBoolean("canEdit", canEdit)
        }
        navController.navigate(R.id.action_rfidDevCLPList_to_rfidDevCLPDetail, bundle)
    }

    private fun deleteEPCModel(model: TagModel) {
        // The index is read before removal, so notifyItemRemoved gets the row's old position.
        val position = tagModels.indexOf(model)
        tagModels.remove(model)
        saveModels()
        tagModelsAdapter.notifyItemRemoved(position)
    }

    private fun duplicatEPCModel(model: TagModel) {
        val position: Int = tagModels.indexOf(model)
        // The copy gets a new id and a name unique within tagModels, then is cloned before use.
        val cloned: TagModel = model.copy(
            id = UUID.randomUUID(),
            name = TagModel.uniqueCopyName(tagModels, model.name)
        ).clone()

        // The copy goes directly below the original, e.g. an original at 2 puts the copy at 3.
        tagModels.add(position + 1, cloned)
        saveModels()
        tagModelsAdapter.notifyItemInserted(position + 1)
    }

    fun saveModels() {
        // Saves the whole list in its current order for this store.
        TagModelList.lookup(store).saveModels(store, tagModels)
    }

    override fun clicked(tagModel: TagModel) {
        openEPCModelDetailsScreen(tagModel)
    }

    override fun deleted(tagModel: TagModel) {
        deleteEPCModel(tagModel)
    }

    override fun duplicated(tagModel: TagModel) {
        duplicatEPCModel(tagModel)
    }

    override fun startDragging(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

}
