/*
 * Lists the current store's inventory templates and switches between active and all templates.
 * Users who may modify store settings can also add, duplicate, disable and reorder them. User
 * actions go to the presenter, and the InventoryTemplateView methods here, such as
 * refreshAdapterOnInsert and onInventoryTemplateClicked, form the view side of that pair.
 * sortedTemplates is both the adapter's list and the index space for every position passed around;
 * fillData reloads it on filter change, after a disable and on each resume. templateId carries the
 * chosen template to the details screen.
 */
package com.bridabex.inventoryapp.spotCheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.OnStartDragListener;
import com.bridabex.inventoryapp.RecyclerViewDragDropHelper.SimpleItemTouchHelperCallback;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventorytemplates.InventoryTemplateListFilter;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.spotCheck.adapters.InventoryTemplateRecyclerViewAdapter;
import com.bridabex.inventoryapp.spotCheck.adapters.TemplateRecyclerViewClickListener;
import com.bridabex.inventoryapp.spotCheck.customComponents.InventoryTemplateRow;
import com.bridabex.inventoryapp.spotCheck.presenters.InventoryTemplatePresenter;
import com.bridabex.inventoryapp.spotCheck.presenters.InventoryTemplatePresenterImpl;
import com.bridabex.inventoryapp.spotCheck.presenters.InventoryTemplateView;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utils.ClickThrottle;
import com.bridabex.inventoryapp.widget.BrandHeaderView;
import com.bridabex.inventoryapp.widget.SegmentedControlButton;

import java.util.ArrayList;
import java.util.List;

public class InventoryTemplateActivity extends BaseFragmentActivity implements
        InventoryTemplateView,
        OnStartDragListener,
        TemplateRecyclerViewClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Change kinds passed as the last argument of updateStoreSettings with each logged change.
     */
    public static final int INSERT = 0;
    public static final int DELETE = 1;
    public static final int DRAG = 2;
    public static final int UPDATE = 3;
    /**
     * Id of the template to open next; set by a row tap or a new addition and sent to the details
     * screen.
     */
    public int templateId;

    public RecyclerView inventoryTemplateRecyclerView;
    public SegmentedControlButton activeButton;
    public SegmentedControlButton allButton;
    public boolean canModifyStoreSettings;
    public InventoryTemplateRecyclerViewAdapter adapter;
    public ItemTouchHelper mItemTouchHelper;
    public boolean isEditMode;
    /**
     * Templates in display order for the current filter; adapter positions index into this list.
     */
    public List<InventoryTemplate> sortedTemplates = new ArrayList<>();
    public InventoryTemplatePresenter inventoryTemplatePresenter;
    /**
     * Starts on Active, so the Active button is checked when the controls are built.
     */
    public InventoryTemplateListFilter currentFilter = InventoryTemplateListFilter.Active;
    public Store store;
    public StoreSettings storeSettings;
    public UserDefaultsHelper userDefaultsHelper;

    /** Declines a drag-helper message: returns false, so it is not handled. */
    public static boolean declineMessage(Message message) {
        return false;
    }

    private void fillData() {
        // Only the active flag follows the filter; the other arguments stay fixed.
        boolean active = (this.currentFilter == InventoryTemplateListFilter.Active);
        this.sortedTemplates = InventoryTemplate
                .sortedTemplatesByPosition(this.store, false, active, false, false);
        this.adapter.setInventoryTemplates(this.sortedTemplates);
    }

    private void initControls() {
        this.inventoryTemplateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.inventoryTemplateRecyclerView.setHasFixedSize(true);
        this.inventoryTemplateRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new InventoryTemplateRecyclerViewAdapter(this, this.canModifyStoreSettings, this, this, this);
        this.inventoryTemplateRecyclerView.setAdapter(adapter);

        // Long-press drag and swipe are both turned off, so rows move only when onStartDrag hands
        // a view holder to mItemTouchHelper. The callback's message handler declines every
        // message.
        ItemTouchHelper.Callback callback =
                new SimpleItemTouchHelperCallback(adapter, message -> false);
        ((SimpleItemTouchHelperCallback) callback).disableLongPressDragEnabled();
        ((SimpleItemTouchHelperCallback) callback).disableItemViewSwipeEnabled();

        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(inventoryTemplateRecyclerView);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                inventoryTemplateRecyclerView.getContext(),
                new LinearLayoutManager(this).getOrientation());
        inventoryTemplateRecyclerView.addItemDecoration(dividerDecoration);

        // The initial check is set before the listeners are attached, so it does not fire
        // onCheckedChanged; the first load comes from onResume.
        if (this.currentFilter == InventoryTemplateListFilter.Active) {
            activeButton.setChecked(true);
        } else {
            allButton.setChecked(true);
        }

        activeButton.setOnCheckedChangeListener(this);
        allButton.setOnCheckedChangeListener(this);
    }

    private void updatePositions() {
        // Stores each template's list index as its position inside one Realm update. For example,
        // list order [B, C, A] stores B=0, C=1, A=2.
        RealmService.getInstance().update(realm -> {
            for (int i = 0; i < sortedTemplates.size(); i++) {
                sortedTemplates.get(i).setPosition(i);
            }
        });
    }

    @Override
    public void addNewTemplate(InventoryTemplate newTemplate) {
        // templateId is set so the details screen opened after the insert gets this template's id.
        // newPosition is the size after the append, so a list of 3 gives 4, sent as both the from
        // and to position.
        sortedTemplates.add(newTemplate);
        templateId = newTemplate.getId();
        int newPosition = sortedTemplates.size();
        inventoryTemplatePresenter.updateStoreSettings(storeSettings,
                "Added new template",
                newPosition,
                newPosition,
                INSERT);
    }

    @Override
    public void disableTemplate(final int position) {
        final InventoryTemplate template = sortedTemplates.get(position);
        // System, read-only and already disabled templates are skipped with no message. Any other
        // template is passed to the presenter only from the confirmation alert's handler.
        if (!template.isSystem() && !template.isReadOnly() && !template.isDisabled()) {
            UIAlertView.showAlertWithTitle(
                    InventoryTemplateActivity.this,
                    getString(R.string.warning),
                    getString(R.string.are_you_sure_you_want_to_disable_this_template_),
                    getString(R.string.cancel),
                    getString(R.string.disable),
                    buttonIndex -> {
                        inventoryTemplatePresenter.disableTemplate(template, position);
                        return false;
                    });
        }
    }

    @Override
    public void duplicateTemplate(int position) {
        InventoryTemplate template = sortedTemplates.get(position);
        String copyName = getString(R.string.copy_template_name);
        // Passing the current count as the copy's position puts it after the last template.
        inventoryTemplatePresenter.duplicateTemplate(template, copyName, sortedTemplates.size());
    }

    @Override
    public void initActionBar(Context context,  LinearLayout rootView) {
        super.initActionBar(context, rootView);
        // Users who cannot modify store settings get no extra buttons. Toggling edit mode clears
        // the bar and calls this method again, so outside edit mode it shows add and Edit, and
        // inside it only Done.
        if (this.canModifyStoreSettings) {
            if (!isEditMode) {
                actionBar.setRightImageButton(R.drawable.add_icon, v -> onPlusButtonClick());

                actionBar.setRightExtraButton(getString(R.string.edit), view -> {
                    isEditMode = true;
                    actionBar.removeAllViews();
                    initActionBar(context, rootView);
                    adapter.setEditMode(isEditMode);
                    adapter.notifyAdapterOnDataSetChanged();
                });
            } else {
                actionBar.hideRightImageButton();
                actionBar.hideRightExtraButton();

                actionBar.setRightButton(getString(R.string.done), view -> {
                    isEditMode = false;
                    adapter.setEditMode(isEditMode);
                    adapter.closeRowOnDone();
                    actionBar.removeAllViews();
                    initActionBar(context, rootView);
                    adapter.notifyAdapterOnDataSetChanged();
                });
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecked events are ignored, so only the newly selected button changes the filter and
        // reloads the list.
        if (isChecked) {
            int id = compoundButton.getId();
            if (id == R.id.activeButton) {
                currentFilter = InventoryTemplateListFilter.Active;
                fillData();
            } else if (id == com.bridabex.GoVentory.R.id.allButton) {
                currentFilter = InventoryTemplateListFilter.All;
                fillData();
            }
        }
    }

    @Override
    public void onClick(InventoryTemplateRow row, int position) {
        // A tap is dropped when ClickThrottle.throttle(1000) returns true, and taps in edit mode
        // do nothing, so editing a row never opens it.
        if (ClickThrottle.throttle(1000)) return;
        if (!isEditMode) {
            InventoryTemplate template = sortedTemplates.get(position);
            templateId = template.getId();
            inventoryTemplatePresenter.startInventoryDetailsActivity();
            row.closeRow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_template);

        inventoryTemplatePresenter = new InventoryTemplatePresenterImpl(this);

        BrandHeaderView header = findViewById(com.bridabex.GoVentory.R.id.titleHeader);
        header.setText(getString(R.string.inventory_templates));

        inventoryTemplateRecyclerView = findViewById(R.id.inventoryTemplateRecyclerView);
        activeButton = findViewById(R.id.activeButton);
        allButton = findViewById(com.bridabex.GoVentory.R.id.allButton);

        userDefaultsHelper = UserDefaultsHelper.getInstance();

        // Permission and store are read before initActionBar and initControls, because the action
        // bar buttons and the adapter both depend on canModifyStoreSettings.
        User user = User.Companion.getCurrent();
        this.canModifyStoreSettings = user.getCanModifyStoreSettings();
        this.store = StoreManager.currentStore();
        this.storeSettings = this.store.getStoreSettings();
        initActionBar(this, findViewById(com.bridabex.GoVentory.R.id.rootView));

        initControls();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including the first after onCreate, so changes
        // made on the details screen appear here.
        fillData();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The only place a drag starts, since long-press drag is disabled on the touch helper.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onInventoryTemplateClicked() {
        Intent intent = new Intent(this, InventoryTemplateDetailsActivity.class);
        // The details screen receives the template under the key "templateId".
        intent.putExtra("templateId", templateId);
        this.startActivity(intent);
    }

    @Override
    public void onInventoryTemplateDisabled(String name, int position) {
        // A disable is logged as UPDATE with the same from and to position, then the list is
        // reloaded under the current filter.
        inventoryTemplatePresenter.updateStoreSettings(
                storeSettings,
                String.format("Disabled Inventory Template %s", name),
                position,
                position,
                UPDATE);
        fillData();
    }

    @Override
    public void onPlusButtonClick() {
        // A new custom template gets the on-hand type and a placeholder name, and the current
        // count puts it at the end.
        inventoryTemplatePresenter.addCustomTemplate(
                store,
                InventoryType.OnHand,
                getString(R.string.no_name),
                false, sortedTemplates.size());
    }

    @Override
    public void reOrderTemplate(int fromPosition, int toPosition) {
        // Positions are saved before the change is logged with the drag's start and end indexes.
        updatePositions();
        inventoryTemplatePresenter.updateStoreSettings(
                storeSettings,
                "Reordered Inventory Templates",
                fromPosition,
                toPosition,
                DRAG);
    }

    @Override
    public void refreshAdapterOnDrag(int fromPosition, int toPosition) {
        adapter.notifyAdapterOnItemMoved(fromPosition, toPosition);
    }

    @Override
    public void refreshAdapterOnInsert(int newPosition) {
        // After notifying the insertion, the presenter is asked to open details for the template
        // whose id addNewTemplate stored.
        adapter.notifyAdapterOnItemInserted(newPosition);
        inventoryTemplatePresenter.startInventoryDetailsActivity();
    }

    @Override
    public void refreshAdapterOnRemove(int fromPosition) {
        // Only notifies the adapter; sortedTemplates itself is not reloaded here.
        adapter.notifyAdapterOnItemRemoved(fromPosition);
    }

}
