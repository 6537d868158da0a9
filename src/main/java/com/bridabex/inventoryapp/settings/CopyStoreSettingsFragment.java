/*
 * Lets the user copy store settings from one authorized store to others. The left list is a single
 * choice of source store, starting at the current store. The right list is a multi-choice of
 * targets, where any row with the source's store number is greyed out. With at least one target
 * checked, the copy button opens a settings-group popup; its done callback builds the sorted
 * target list and shows a confirmation alert whose ConfirmCopyHandler starts the background copy.
 * The other Copy classes read this fragment's public fields, and selectedRightStores is rewritten
 * by the copy thread.
 */
package com.bridabex.inventoryapp.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.StoreNumberComparator;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.selectivegroups.ListPopupBuilder;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupAdapter;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupDismissListener;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupItemListener;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroupListener;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.UIAlertView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CopyStoreSettingsFragment extends BaseFragment implements SettingsGroupListener {
    /**
     * Type codes passed to StoreInfoAdapter so one adapter class renders either the source list
     * (FROM_TABLE) or the target list (TO_TABLE).
     */
    public static final int TO_TABLE = 1;
    public static final int FROM_TABLE = 0;

    /**
     * Both lists hold separate StoreInfo objects for the same stores, built together in onCreate,
     * so a flag set on one side never shows on the other.
     */
    public List<StoreInfo> infoLeft, infoRight;
    /**
     * The host activity, set in onAttach and cleared in onDetach; the copy classes use it for
     * alerts, runOnUiThread and the fragment manager.
     */
    public FragmentActivity callback;
    public StoreInfoAdapter adapterLeft;
    public StoreInfoAdapter adapterRight;
    public Button btnAll, btnNone;
    /**
     * Checked targets, compared by identity since StoreInfo does not override equals. The copy
     * button is enabled exactly when this list is non-empty.
     */
    public List<StoreInfo> selectedRightInfo = new ArrayList<StoreInfo>();
    public Button copySettingsButton;
    public ListPopupBuilder listPopupBuilder;
    public SettingsGroupAdapter settingsGroupAdapter;
    public SettingsGroupDismissListener settingsGroupDismissListener;
    public LinearLayout parentView;
    /**
     * Store objects for the allowed targets, rebuilt by copySettings and again by
     * CopySettingsThread; toPhrase, currentStoreUpdated and CopyResultCallback read it.
     */
    public ArrayList<Store> selectedRightStores = new ArrayList<>();

    public static CopyStoreSettingsFragment newInstance() {
        CopyStoreSettingsFragment fragment = new CopyStoreSettingsFragment();
        return fragment;
    }

    /**
     * One row's state; storeId is kept so the Store can be fetched again by id on another thread.
     */
    public class StoreInfo {
        public Store _store;
        public Boolean _selected;
        public int storeId;

        public StoreInfo(Store store, Boolean selected) {
            this._store = store;
            this.storeId = store.getId();
            this._selected = selected;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps both selections across a configuration change, and
        // onCreateView then rebuilds the views from the retained lists.
        setRetainInstance(true);
        Store currentStore = StoreManager.currentStore();
        List<Store> stores = StoreManager.authorizedStoresSortedByNumber();
        infoLeft = new ArrayList<>();
        infoRight = new ArrayList<>();
        for (Store store : stores) {
            // The left row whose number matches the current store starts selected, so the source
            // defaults to the current store; every target starts unchecked.
            Boolean selected = store.getNumber().equals(currentStore.getNumber());
            infoLeft.add(new StoreInfo(store, selected));
            infoRight.add(new StoreInfo(store, false));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.copy_store_settings_fragment, container, false);

        btnAll = view.findViewById(R.id.AllButton);
        btnNone = view.findViewById(R.id.NoneButton);
        copySettingsButton = view.findViewById(R.id.copySettingsButton);
        // Runs before the lists are set up so the button matches any retained selection; a fresh
        // screen has none, so the button starts disabled.
        updateCopyText();

        ListView lvLeft = view.findViewById(R.id.stores_left_list);
        ListView lvRight = view.findViewById(R.id.stores_right_list);

        // The adapters use the host activity as context, so onAttach must already have set
        // callback.
        adapterLeft = new StoreInfoAdapter(callback, R.layout.barcode_generator_filter_row, FROM_TABLE, infoLeft);
        lvLeft.setDivider(null);
        lvLeft.setDividerHeight(0);
        lvLeft.setScrollContainer(false);
        lvLeft.setAdapter(adapterLeft);
        // Scrolls the source list to the current store's row; -1 means that store is not among the
        // authorized stores.
        int pos = getCurrentStorePos();
        if (pos != -1) {
            lvLeft.setSelection(pos);
        }

        adapterRight = new StoreInfoAdapter(callback, R.layout.barcode_generator_filter_row, TO_TABLE, infoRight);
        lvRight.setDivider(null);
        lvRight.setDividerHeight(0);
        lvRight.setScrollContainer(false);
        lvRight.setAdapter(adapterRight);

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks only the rows allowed for the current source. With no source selected,
                // isAllowed is false for every row, so nothing is checked. The contains test keeps
                // a row from being added twice.
                for (StoreInfo info : infoRight) {
                    if (isAllowed(getSelectedLeft() != null ? getSelectedLeft()._store : null, info._store)) {
                        info._selected = true;
                        if (!selectedRightInfo.contains(info)) selectedRightInfo.add(info);
                    }
                }
                updateCopyText();
                adapterRight.notifyDataSetChanged();
            }
        });

        btnNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every target and empties selectedRightInfo, which disables the copy
                // button.
                for (StoreInfo info : infoRight) {
                    info._selected = false;
                    if (selectedRightInfo.contains(info)) selectedRightInfo.remove(info);
                }
                updateCopyText();
                adapterRight.notifyDataSetChanged();
            }
        });

        parentView = view.findViewById(R.id.parentView);
        initActionBar(callback, parentView);

        parentView.setBackgroundColor(Brand.shared().color.menuTableBackground);

        return view;
    }

    /**
     * Set by CopySettingsThread to the message of an exception thrown while preparing the copy.
     */
    public String error = null;

    private void copySettings(SettingsGroup group) {
        // Assumes a source row is selected, since targets can only be checked while one is.
        Store currentStore = getSelectedLeft()._store;

        int currentStoreId = currentStore.getId();

        selectedRightStores.clear();

        // Targets are fetched again by id and filtered through isAllowed again before being
        // listed.
        for (StoreInfo info : selectedRightInfo) {
            Store infoStore = StoreManager.storeById(info.storeId);
            if (isAllowed(currentStore, infoStore)) selectedRightStores.add(infoStore);
        }

        // Sorted by store number so the confirmation text lists the stores in order.
        Collections.sort(selectedRightStores, new StoreNumberComparator());

        // Lowercased so the phrase from toPhrase reads mid-sentence as the second placeholder of
        // the confirmation message.
        String confirmMessage = toPhrase(callback).toLowerCase();

        UIAlertView.showAlertWithTitle(callback,
            getActivity().getString(R.string.copy_settings_from_store_) + currentStore.getNumber(),
            String.format(getActivity().getString(R.string.this_will_copy_the_store_settings_from_store_s_to_s_this_action_cannot_be_undone_), currentStore.getNumber(), confirmMessage),
            getActivity().getString(R.string.cancel),
            getActivity().getString(R.string.proceed),
            new ConfirmCopyHandler(this, currentStoreId, group, currentStore));
    }

    /**
     * True when any target shares the current store's number. CopyResultCallback uses it to add a
     * note, and CopyDismissHandler uses it to choose between reloading configuration and
     * finishing.
     */
    final Boolean currentStoreUpdated() {
        for (Store store : selectedRightStores)
            if (store.getNumber().equals(StoreManager.currentStore().getNumber())) return true;
        return false;
    }


    @Override
    public void onDoneClick(boolean shouldClearSettings, SettingsGroup group) {

        // The copy is prepared with the chosen group before the popup is dismissed, and the
        // dismiss listener is told not to clear settings.
        copySettings(group);
        settingsGroupDismissListener.setShouldClearSettings(false);
        listPopupBuilder.dismiss();

    }

    @Override
    public void onCancelClick() {
        listPopupBuilder.dismiss();
    }

    /**
     * Allows a copy only from a non-null source to a store with a different number. For example,
     * source 104 to target 104 is refused even for distinct objects, while 104 to 210 is allowed.
     */
    final boolean isAllowed(Store from, Store to) {
        if (from != null && from != to)
            if (!from.getNumber().equals(to.getNumber())) return true;
        return false;
    }


    /**
     * Renders either list from its own data list. That list is not passed to the ArrayAdapter
     * superclass, so getCount is overridden to read data directly.
     */
    public class StoreInfoAdapter extends ArrayAdapter<StoreInfo> {

        public Context context;
        public int layoutResourceId;
        public int type;
        public List<StoreInfo> data = null;

        public StoreInfoAdapter(Context context, int resource, int type, List<StoreInfo> data) {
            super(context, resource);
            this.context = context;
            this.layoutResourceId = resource;
            this.type = type;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            StoreInfo i = data.get(position);
            // Reuses a recycled row when one is given, so every row property below is set again
            // for each store.
            View row = view;
            if (row == null) {
                LayoutInflater inflater = ((FragmentActivity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
            }

            RelativeLayout backgroundview = row.findViewById(R.id.filterRow);
            // The row carries its StoreInfo as a tag so the shared click listeners can find which
            // store was tapped.
            backgroundview.setTag(i);

            TextView title = row.findViewById(R.id.title);
            TextView subtitle = row.findViewById(R.id.subtitle);
            ImageView imgCheckMark = row.findViewById(R.id.checkmark);

            int defaultTextColor = Color.BLACK;
            int disabledTextColor = Color.LTGRAY;

            // The checkmark's background is tinted with the brand color on each bind.
            Drawable doneButtonHoleicon = imgCheckMark.getBackground();
            doneButtonHoleicon = ImageUtils.tintDrawable(doneButtonHoleicon, Brand.shared().color.segmentControlTint);
            imgCheckMark.setBackground(doneButtonHoleicon);

            title.setText(i._store.getNumber());
            subtitle.setVisibility(View.VISIBLE);

            if (type == FROM_TABLE) {

                backgroundview.setClickable(true);
                backgroundview.setOnClickListener(onClickLeft);

                subtitle.setText(String.format(getString(R.string.dc__s), i._store.getDistCenterCode() != null ? i._store.getDistCenterCode() : ""));

                Store currentStore = StoreManager.currentStore();
                // The current store's number is highlighted in the brand color whichever row is
                // the chosen source; the checkmark shows the choice.
                if (i._store.getNumber().equals(currentStore.getNumber()))
                    title.setTextColor(Brand.shared().color.segmentControlTint);
                else
                    title.setTextColor(defaultTextColor);
                if (i._selected) imgCheckMark.setVisibility(View.VISIBLE);
                else
                    imgCheckMark.setVisibility(View.INVISIBLE);

            } else if (type == TO_TABLE) {

                StoreInfo currentStoreInfo = getSelectedLeft();
                subtitle.setText(String.format(getString(R.string.dc__s), i._store.getDistCenterCode() != null ? i._store.getDistCenterCode() : ""));

                // A target row is enabled only if it is allowed against the selected source;
                // otherwise it is greyed, unclickable and unchecked. Enabled rows take their check
                // from membership in selectedRightInfo, not from _selected.
                if (isAllowed(currentStoreInfo != null ? currentStoreInfo._store : null, i._store)) {
                    title.setTextColor(defaultTextColor);
                    subtitle.setTextColor(defaultTextColor);
                    backgroundview.setClickable(true);
                    backgroundview.setOnClickListener(onClickRight);
                    if (selectedRightInfo.contains(i)) imgCheckMark.setVisibility(View.VISIBLE);
                    else
                        imgCheckMark.setVisibility(View.INVISIBLE);
                } else {
                    title.setTextColor(disabledTextColor);
                    subtitle.setTextColor(disabledTextColor);
                    backgroundview.setClickable(false);
                    backgroundview.setOnClickListener(null);
                    imgCheckMark.setVisibility(View.INVISIBLE);
                }
            }

            return row;
        }
    }

    /**
     * Index of the current store in the source list, or -1 when it is absent.
     */
    public int getCurrentStorePos() {
        Store currentStore = StoreManager.currentStore();
        for (int i = 0; i < infoLeft.size(); i++) {
            if (infoLeft.get(i)._store.getNumber().equals(currentStore.getNumber())) return i;
        }
        return -1;
    }

    /**
     * The first selected source row, or null if none is selected.
     */
    public StoreInfo getSelectedLeft() {
        for (StoreInfo i : infoLeft) if (i._selected) return i;
        return null;
    }

    public View.OnClickListener onClickLeft = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StoreInfo tag = (StoreInfo) v.getTag();

            // Makes the tapped row the only selected source. All targets are unchecked because
            // which rows are allowed depends on the source, and the new source must not stay a
            // target.
            for (StoreInfo i : infoLeft) i._selected = false;
            tag._selected = true;
            for (StoreInfo i : infoRight) {
                i._selected = false;
                selectedRightInfo.remove(i);
            }
            updateCopyText();
            adapterLeft.notifyDataSetChanged();
            adapterRight.notifyDataSetChanged();
        }
    };

    public View.OnClickListener onClickRight = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StoreInfo tag = (StoreInfo) v.getTag();

            // Repeats the rule that already keeps disallowed rows from getting this listener.
            if (isAllowed(getSelectedLeft()._store, tag._store)) {
                tag._selected = !tag._selected;
                if (tag._selected) selectedRightInfo.add(tag);
                else selectedRightInfo.remove(tag);
            }
            updateCopyText();
            adapterRight.notifyDataSetChanged();
        }
    };

    /**
     * Only toggles the button's enabled state; once a target is checked the listener is attached
     * and stays.
     */
    public void updateCopyText() {
        if (selectedRightInfo.size() == 0) {
            copySettingsButton.setEnabled(false);
        } else {
            copySettingsButton.setEnabled(true);
            copySettingsButton.setOnClickListener(onClickCopySettings);
        }
    }

    public View.OnClickListener onClickCopySettings = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSettingsGroupPopup(v);
        }
    };

    private void showSettingsGroupPopup(View v) {
        // A new adapter and dismiss listener are made for each popup. This fragment is the group
        // listener that receives onDoneClick or onCancelClick, and CopySuccessRunnable later
        // resets the adapter's selected groups.
        settingsGroupAdapter = new SettingsGroupAdapter(callback, this, true);
        settingsGroupDismissListener = new SettingsGroupDismissListener(settingsGroupAdapter);

        listPopupBuilder = new ListPopupBuilder(getActivity())
            .horizontalOffset(50)
            .backgroundDrawable(ContextCompat.getDrawable(callback, R.drawable.rounded_corner_white))
            .anchor(v)
            .adapter(settingsGroupAdapter)
            .onItemClickListener(new SettingsGroupItemListener())
            .onDismissListener(settingsGroupDismissListener)
            .build();
        listPopupBuilder.show();
    }

    /**
     * Requires the host activity to be a CopyStoreSettingsActivity.
     */
    public void setResultOk() {
        ((CopyStoreSettingsActivity) callback).setResultOk();
    }

    /**
     * Builds the target phrase from selectedRightStores. One store gives the restaurant word and
     * its number, and more than five give the count and the plural word. Two to five list all but
     * the last joined by commas, then the "and" string and the last number; for 101, 102 and 103
     * that is the plural word, then 101, 102, then "and" and 103.
     */
    public String toPhrase(Context context) {
        if (selectedRightStores.size() == 1) {
            return context.getString(R.string.restaurant) + " " + selectedRightStores.get(0).getNumber();
        } else if (selectedRightStores.size() > 5) {
            return selectedRightStores.size() + " " + context.getString(R.string.Stores);
        } else {
            List<String> numbers = new ArrayList<>();
            for (int i = 0; i < selectedRightStores.size() - 1; i++) {
                numbers.add(selectedRightStores.get(i).getNumber());
            }
            return new StringBuilder(context.getString(R.string.Stores) + " " + TextUtils.join(", ", numbers)).append(context.getString(R.string.and)).append(selectedRightStores.get(selectedRightStores.size() - 1).getNumber()).toString();
        }

    }

    /**
     * Posts navigation to the home page onto the UI thread; callback is checked again inside the
     * runnable because the fragment can detach before it runs.
     */
    final void selectInventoryMenu() {
        if (callback == null) return;
        callback.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                ((MainActivity) callback).goTohomePage(callback, true);
            }
        });
    }

}
