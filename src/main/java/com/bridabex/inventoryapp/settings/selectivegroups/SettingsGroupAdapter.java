/*
 * Drives a list of settings groups: each item row shows a group's title, a needs-saving or
 * needs-updating subtitle and a check mark, and a final row holds Cancel and Done. Selection state
 * and the locally and server-modified group sets live in static fields, so every adapter instance
 * and every RowViewHolder reads and writes the same values. Each constructor loads the locally
 * modified groups from the current store's settings; outside copying mode it also fetches store
 * settings and refreshes the server-modified set, then redraws. Row taps arrive through
 * onRowClicked, and resetSelectedGroups clears all shared state and redraws.
 */
package com.bridabex.inventoryapp.settings.selectivegroups;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.SettingsResult;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.Realm;

import org.json.JSONObject;

public class SettingsGroupAdapter extends BaseAdapter {

    /**
     * Static, so these sets outlive any one adapter and are shared by all instances;
     * resetSelectedGroups empties them.
     */
    public static SettingsGroup serverModifiedGroups = new SettingsGroup();
    public static SettingsGroup locallyModifiedGroups = new SettingsGroup();

    /**
     * Groups ticked by the user; passed to onDoneClick and used to decide whether the Done button
     * is enabled.
     */
    public static SettingsGroup selectedGroups = new SettingsGroup();
    /**
     * True while the first row's select-all is on; other rows then ignore taps and show disabled,
     * grey titles.
     */
    public static boolean selectedAll = false;

    /**
     * Group values in row order; the trailing null is the Cancel/Done row, so item rows are every
     * position but the last.
     */
    public Integer[] groups = null;

    public Context context;
    public SettingsGroupListener settingsGroupListener;

    /**
     * Copied into the Cancel/Done holder on each bind and handed to onDoneClick as its isPushing
     * argument.
     */
    public boolean isSaving;

    /**
     * Holds the latest fetched settings JSON, which the update transaction reads.
     */
    public JSONObject latestSettingsJSON;
    public boolean isCopying = false;

    /**
     * isCopying still holds its false initializer here, so the server refresh runs whenever the
     * current store has settings.
     */
    public SettingsGroupAdapter(final Context context, SettingsGroupListener settingsGroupListener) {
        isSaving = false;
        this.context = context;
        this.settingsGroupListener = settingsGroupListener;

        initializeGroupSettings();

        final StoreSettings storeSettings = StoreManager.currentStore().getStoreSettings();

        if (storeSettings != null) {
            String locallyModifiedGroupsStr = storeSettings.getLocallyModifiedGroups();
            if (!TextUtils.isEmpty(locallyModifiedGroupsStr)) {
                // Parses the comma-separated stored list; an empty or null string keeps whatever
                // the static set already held.
                locallyModifiedGroups = new SettingsGroup(locallyModifiedGroupsStr, ",");
            }

            if (!isCopying)
                updateServerModifiedGroups(storeSettings);
        }
    }

    private void initializeGroupSettings() {
        if (LicensingManager.isInventoryEnabled()) {
            // Inventory licensing adds groups 5 and 1, giving eight rows with Cancel/Done at
            // position 7; without it there are six rows and that row is at position 5.
            groups = new Integer[] { 6, 0, 5, 1, 2, 3, 4, null };
        } else {
            groups = new Integer[] { 6, 0, 2, 3, 4, null };
        }
    }

    /**
     * Fetches the store's settings, applies them to the stored groups and reads the
     * server-modified list back; a null result or null JSON leaves everything unchanged.
     */
    private void updateServerModifiedGroups(StoreSettings settings) {

        // Only ids are captured; the store and settings rows are looked up again by id inside the
        // transaction instead of reusing these objects.
        final int localStoreSettingsId = settings.getId();

        final Store currentStore = StoreManager.currentStore();
        final int localStoreId = currentStore.getId();

        SettingsManager.storeSettingsWithStore(context, currentStore, null, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object responseData, Object error) {
                SettingsResult settingsResult = (SettingsResult) responseData;
                if (settingsResult != null) {
                    JSONObject settingsJSON = settingsResult.json;
                    if (settingsJSON != null) {
                        latestSettingsJSON = settingsJSON;

                        RealmService.getInstance().update(new RealmService.OnTransaction() {
                            @Override
                            public void onTransactionBody(Realm transactionRealm) {
                                Store store = RealmService.getInstance().find("id", localStoreId, Store.class);

                                // Mark all groups as dirty
                                SettingsManager.updateServerModifiedGroupsWith(store, latestSettingsJSON, new SettingsGroup(6), true);

                                StoreSettings localStoreSettings = RealmService.getInstance().find("id", localStoreSettingsId, StoreSettings.class);

                                // Read back after updateServerModifiedGroupsWith has run; an empty
                                // list keeps the previous static set.
                                String serverModifiedGroupsStr = localStoreSettings.getServerModifiedGroups();
                                if (!TextUtils.isEmpty(serverModifiedGroupsStr)) {
                                    serverModifiedGroups = new SettingsGroup(serverModifiedGroupsStr, ",");
                                }
                            }
                        });

                        // Redraws so item rows pick up the new needs-updating subtitles.
                        SettingsGroupAdapter.this.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public int getViewTypeCount() {
        // Item rows and the Cancel/Done row use different layouts, so recycled views must be kept
        // apart by type.
        return 2;
    }

    @Override
    public int getCount() {
        return groups.length;
    }

    @Override
    public Object getItem(int position) {
        return groups[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is type 1; with eight groups that is position 7.
        return (position == groups.length - 1) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int type = getItemViewType(position);

        // A recycled convertView comes from a row of the same view type, so its tag holds a holder
        // built for that type.
        View view = convertView;
        RowViewHolder holder = null;
        if (type == 0) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.settings_group_row, parent, false);

                holder = new RowViewHolder(view, type);
                view.setTag(holder);
            } else {
                holder = (RowViewHolder) view.getTag();
            }

            // Flags are copied on every bind because holders are reused across rows.
            holder.isCopying = isCopying;
            RowViewHolder.bindView(holder, parent.getContext(), new SettingsGroup((Integer) groups[position]), position, type);
        } else if (type == 1) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(R.layout.cancel_done_row, parent, false);
                holder = new RowViewHolder(view, type);
                view.setTag(holder);
            } else {
                holder = (RowViewHolder) view.getTag();
            }

            holder.isSaving = isSaving;
            RowViewHolder.bindView(holder, parent.getContext(), null, position, type);

            // The listener is set once, on a holder's first bind; a reused holder keeps the
            // listener it got first.
            if (holder.listener == null)
                holder.listener = settingsGroupListener;
        }

        return view;
    }

    public static class RowViewHolder implements View.OnClickListener {

        /**
         * Only the fields for the holder's row type are set; the rest stay null.
         */
        public TextView titleView, subtitleView, cancelView, doneView;
        public ImageView checkView;
        public boolean isSaving;
        public boolean isCopying;

        public SettingsGroupListener listener;

        public RowViewHolder(View view, int type) {

            if (type == 0) {
                titleView = (TextView) view.findViewById(R.id.setting_group_title);
                subtitleView = (TextView) view.findViewById(R.id.setting_group_sub_title);
                checkView = (ImageView) view.findViewById(R.id.item_check);
                checkView.setColorFilter(Brand.shared().color.segmentControlTint);
            } else {
                cancelView = (TextView) view.findViewById(com.bridabex.GoVentory.R.id.cancel);
                cancelView.setTextColor(Brand.shared().color.segmentControlTint);
                doneView = (TextView) view.findViewById(R.id.done);
            }

            // Only the Cancel/Done row handles clicks itself; item rows are handled through the
            // list's item click.
            if (type == 1) {
                cancelView.setOnClickListener(this);
                doneView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == com.bridabex.GoVentory.R.id.cancel) {
                ZYLog.log("SettingsPopup - Cancel");
                listener.onCancelClick();
            } else if (id == R.id.done) {
                ZYLog.log("SettingsPopup - Done");
                // Passes the shared static selection object itself.
                listener.onDoneClick(isSaving, selectedGroups);
            }
        }

        /**
         * settingsGroup is null for type 1 and is only read for type 0.
         */
        public static void bindView(RowViewHolder viewHolder, Context context, SettingsGroup settingsGroup, int position, int type) {

            if (type == 0) {
                viewHolder.titleView.setText(settingsGroup.localizedDescription(context));
                // Cleared first because a recycled view may still show a previous row's subtitle.
                viewHolder.subtitleView.setText("");
                viewHolder.subtitleView.setTextColor(Color.RED);

                // Position 0 never gets a subtitle and is never disabled or greyed.
                if (position > 0) {
                    // In copying mode no subtitles are shown.
                    if (!viewHolder.isCopying) {
                        if (locallyModifiedGroups.getGroupSettings().contains(settingsGroup.getValue())) {
                            viewHolder.subtitleView.setText(context.getString(R.string.needs_saving));
                        }

                        // A group in both sets shows and_updating formatted with the needs-saving
                        // text; a group only in the server set shows needs_updating.
                        if (serverModifiedGroups.getGroupSettings().contains(settingsGroup.getValue())) {
                            String title = viewHolder.subtitleView.getText().toString();
                            if (!TextUtils.isEmpty(title)) {
                                viewHolder.subtitleView.setText(String.format(context.getString(R.string.and_updating), title));
                            } else {
                                viewHolder.subtitleView.setText(context.getString(R.string.needs_updating));
                            }
                        }
                    }

                    // While select-all is on, every row after the first is disabled and greyed.
                    if (selectedAll) {
                        viewHolder.titleView.setEnabled(false);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
                        viewHolder.checkView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.titleView.setEnabled(true);
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                }

                // Runs for every item row after the branch above, so membership in selectedGroups
                // decides the check mark's final visibility.
                if (selectedGroups.getGroupSettings().contains(settingsGroup.getValue())) {
                    viewHolder.checkView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkView.setVisibility(View.INVISIBLE);
                }
            } else {
                // Done is enabled only when at least one group is selected; after select-all the
                // set holds 6, so Done is enabled.
                viewHolder.doneView.setEnabled(!selectedGroups.getGroupSettings().isEmpty());
                viewHolder.doneView.setTextColor(selectedGroups.getGroupSettings().isEmpty() ?
                        ContextCompat.getColor(context, R.color.grey_1) : Brand.shared().color.segmentControlTint);
            }
        }
    }

    public void onRowClicked(int position) {
        // Position 0 toggles select-all: turning it on replaces selectedGroups with a new group of
        // value 6 whose set holds just 6; turning it off empties the set but keeps the same
        // object.
        if (position == 0) {
            if (!selectedAll) {
                ZYLog.log("SettingsPopup - Selected all groups");
                selectedGroups = new SettingsGroup(6);
                selectedGroups.getGroupSettings().add(6);
                selectedAll = true;
            } else {
                ZYLog.log("SettingsPopup - Cleared all groups");
                selectedGroups.getGroupSettings().clear();
                selectedAll = false;
            }
        } else if (!selectedAll) {
            // Any other row toggles its own group value in the set.
            if (!selectedGroups.getGroupSettings().contains(groups[position])) {
                ZYLog.log("SettingsPopup - Selected group: %s", new SettingsGroup((Integer) groups[position]).localizedDescription(context));
                selectedGroups.getGroupSettings().add(groups[position]);
            } else {
                ZYLog.log("SettingsPopup - Cleared group: %s", new SettingsGroup((Integer) groups[position]).localizedDescription(context));
                selectedGroups.getGroupSettings().remove(groups[position]);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Takes effect on the Cancel/Done row at its next bind; nothing is redrawn here.
     */
    public void setIsSaving(boolean isSaving) {
        this.isSaving = isSaving;
    }

    /**
     * Empties all three shared sets and sets their values to -1, then redraws.
     */
    public void resetSelectedGroups() {
        selectedAll = false;
        selectedGroups.getGroupSettings().clear();
        selectedGroups.setValue(-1);

        locallyModifiedGroups.getGroupSettings().clear();
        locallyModifiedGroups.setValue(-1);
        serverModifiedGroups.getGroupSettings().clear();
        serverModifiedGroups.setValue(-1);

        notifyDataSetChanged();
    }

    // Copying mode
    public SettingsGroupAdapter(final Context context, SettingsGroupListener settingsGroupListener, boolean isCopying) {
        this.context = context;
        this.isCopying = isCopying;
        this.settingsGroupListener = settingsGroupListener;

        initializeGroupSettings();

        final StoreSettings storeSettings = StoreManager.currentStore().getStoreSettings();

        if (storeSettings != null) {
            String locallyModifiedGroupsStr = storeSettings.getLocallyModifiedGroups();
            if (!TextUtils.isEmpty(locallyModifiedGroupsStr)) {
                locallyModifiedGroups = new SettingsGroup(locallyModifiedGroupsStr, ",");
            }

            if (!isCopying)
                updateServerModifiedGroups(storeSettings);

            if (isCopying) {
                // Seven entries, so the Cancel/Done row sits at position 6.
                groups = new Integer[] { 6, 0, 5, 1, 2, 3, null };
            }
        }
    }
}
