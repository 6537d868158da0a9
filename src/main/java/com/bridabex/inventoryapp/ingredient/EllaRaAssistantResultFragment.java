/*
 * Lets the user review and edit per-product enabled states for three inventory areas once a
 * background analysis of the current store finishes, then either commit the edits or leave.
 * onCreateView builds the area selector, the filter and action buttons, the search bar and the
 * expandable list, and then starts AnalysisTask. That task's result becomes one ProductItem per
 * analysed product in allProductItems. Every view change (area, filter mode, search text, bulk
 * accept or undo) goes through updateDisplayedProducts, which filters allProductItems, regroups
 * them into sections and calls updateAreaLabel to prepend the header section and give the list to
 * the adapter. Row switches edit a ProductItem in place, and Done writes each area whose working
 * value differs from its stored value before finishing the activity with result extras.
 */
package com.bridabex.inventoryapp.ingredient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductAreaSuggestion;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductAreaSuggestions;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.database.manager.productmanager.EllaRaConfiguration;
import com.bridabex.inventoryapp.database.manager.productmanager.EllaRaResult;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.BrandSwitch;
import com.bridabex.inventoryapp.widget.ProductImageView;
import com.bridabex.inventoryapp.widget.SearchBar;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Display the results of the product setup assistant.
 *
 * Presents a list of products and their suggested enabled states for each area
 *      (week ending, delivery, ordering).
 * User can use this interface to accept or override suggested changes, and commit them in bulk -
 *      used to update disabled statuses of each product.
 * The filter menu restricts the list to suggested or changed items for the selected area;
 *      the SearchBar component implements product search.
 */
public class EllaRaAssistantResultFragment extends BaseFragment {
    /**
     * Application context, taken in onCreateView and used for strings, colours, dp conversion and
     * the ProductManager calls, so it is null until onCreateView has run.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Default analysis settings, used as is when the fragment has no arguments; otherwise
     * onCreateView replaces them from the argument bundle.
     */
    public EllaRaConfiguration configuration = new EllaRaConfiguration();
    /**
     * Working copy of every analysed product, rebuilt after analysis. The user's edits live here,
     * and Done, Cancel and the bulk accept and undo actions all scan this list rather than the
     * filtered one.
     */
    public List<ProductItem> allProductItems = new ArrayList<>();
    /**
     * Products currently shown. When no filter or search text applies, this is the same list
     * object as allProductItems, not a copy.
     */
    public List<ProductItem> filteredProductItems = new ArrayList<>();
    public SegmentedGroup segmentedControl;
    public ImageView weekendingIcon, deliveryIcon, orderingIcon;
    public ProductSectionAdapter adapter;
    public Button filterButton;
    public Button actionButton;
    /**
     * Current view state: filterMode is ignored while searchMode is true, and groupBy is None only
     * during a search.
     */
    public FilterMode filterMode = FilterMode.All;
    public Area selectedArea = Area.WeekEnding;
    public GroupBy groupBy = GroupBy.Category;
    /**
     * Parent list handed to the adapter. After updateAreaLabel, index 0 is the "title" header, so
     * adapter parent positions equal indexes here, which the expand and collapse listener relies
     * on. It is reassigned on each refresh, which is why updateAreaLabel calls setParentList.
     */
    public List<ProductSection> filteredGroupSections = new ArrayList<>();
    /**
     * The order of entries doubles as the action ids in filterToolAction, where the chosen id is
     * used as an index back into this list.
     */
    public List<FilterModeEntry> filterModeList = new ArrayList<>();
    public RelativeLayout filterBarLayout;
    public boolean searchMode = false;
    /**
     * Raw search text, read only while searchMode is true and lower-cased at match time.
     */
    public String searchValue = "";

    /**
     * All shows every product. SuggestionsOnly keeps products whose suggestion for the selected
     * area differs from the stored state. ChangedOnly keeps products the user has edited in the
     * selected area.
     */
    public enum FilterMode {
        All,
        SuggestionsOnly,
        ChangedOnly
    }

    /**
     * Category gives one sorted section per product category; None gives a single summary section
     * and is used only while searching.
     */
    public enum GroupBy {
        None,
        Category
    }

    /**
     * The three areas whose enabled states are edited; each ProductItem keeps one working flag and
     * one suggestion per area.
     */
    public enum Area {
        WeekEnding,
        Delivery,
        Ordering
    }

    /**
     * Pairs a filter mode with its localised menu label; the label also appears in section headers
     * while that filter is active.
     */
    public static class FilterModeEntry {
        public FilterMode mode;
        public String label;

        public FilterModeEntry(FilterMode mode, String label) {
            this.mode = mode;
            this.label = label;
        }
    }

    /**
     * Working state for one product. The three suggestions come from the analysis and carry the
     * stored state (getCurrentEnabled) and the proposed one (getSuggestEnabled), while the three
     * booleans hold what the user has chosen. An area counts as changed only when its boolean
     * differs from the stored state.
     */
    public class ProductItem {
        public Product product;
        public ProductAreaSuggestions suggestions;
        public boolean weekEndingEnabled = true;
        public boolean deliveryEnabled = true;
        public boolean orderingEnabled = true;

        /**
         * Starts each working flag at the stored value, so a fresh item reports no changes until
         * the user toggles it or runs a bulk action.
         */
        public ProductItem(Product product, ProductAreaSuggestions suggestions) {
            this.product = product;
            this.suggestions = suggestions;
            weekEndingEnabled = suggestions.getWeekEnding().getCurrentEnabled();
            deliveryEnabled = suggestions.getDelivery().getCurrentEnabled();
            orderingEnabled = suggestions.getOrdering().getCurrentEnabled();
        }

        /**
         * Returns the suggestion for the given area. The area must not be null, since switching on
         * a null enum throws NullPointerException.
         */
        public ProductAreaSuggestion suggestionIn(Area area) {
            ProductAreaSuggestion suggestion = null;

            switch (area) {
                case WeekEnding:
                    suggestion = suggestions.getWeekEnding();
                    break;

                case Delivery:
                    suggestion = suggestions.getDelivery();
                    break;

                case Ordering:
                    suggestion = suggestions.getOrdering();
                    break;
            }

            return suggestion;
        }

        /**
         * Reads the working flag for the area, not the stored one.
         */
        public boolean isEnabledIn(Area area) {
            boolean enabled = false;

            switch (area) {
                case WeekEnding:
                    enabled = weekEndingEnabled;
                    break;

                case Delivery:
                    enabled = deliveryEnabled;
                    break;

                case Ordering:
                    enabled = orderingEnabled;
                    break;
            }

            return enabled;
        }

        /**
         * Changes only the working flag; nothing is persisted until
         * commitEnabledChangeWithProductItem runs after Done is confirmed.
         */
        public void setEnabledIn(boolean enabled, Area area) {
            switch (area) {
                case WeekEnding:
                    weekEndingEnabled = enabled;
                    break;

                case Delivery:
                    deliveryEnabled = enabled;
                    break;

                case Ordering:
                    orderingEnabled = enabled;
                    break;
            }
        }
    }

    /**
     * A list parent, which is one of three things: the area header (key "title", no children), a
     * category section keyed by category key, or the single "summaryItems" section used during
     * search.
     */
    public class ProductSection implements Parent<ProductItem> {
        public String key;
        public String title;
        public List<ProductItem> childItems = new ArrayList<>();
        /**
         * Mirrors the disclose arrow state and is kept in step by the expand and collapse
         * listener. isInitiallyExpanded ignores this flag, so every freshly set parent list opens
         * expanded.
         */
        public boolean expanded = true;

        public ProductSection(String key, String title) {
            this.key = key;
            this.title = title;
        }

        @Override
        public List<ProductItem> getChildList() {
            return childItems;
        }

        @Override
        public boolean isInitiallyExpanded() {
            return true;
        }
    }

    public class SectionViewHolder extends ParentViewHolder {
        public View  itemView;
        public TextView titleLabel;
        public BrandDiscloseImageButton discloseButton;
        public TextView filterModeLabel;

        public SectionViewHolder(View imageItemView) {
            super(imageItemView);

            itemView = imageItemView;
            titleLabel = (TextView) imageItemView.findViewById(R.id.title);
            discloseButton = (BrandDiscloseImageButton) imageItemView.findViewById(R.id.discloseButton);
            // May be null when the inflated layout has no such view; onBindParentViewHolder checks
            // for that before using it.
            filterModeLabel = (TextView) imageItemView.findViewById(R.id.filterModeTitleLabel);
        }
    }

    /**
     * Parent position 0 is the area header (title layout); all other parents are product sections
     *      (header layout). Children are product rows.
     */
    public class ProductSectionAdapter extends ExpandableRecyclerAdapter {
        public LayoutInflater inflater;

        public ProductSectionAdapter(Context context, List itemList) {
            super(itemList);

            inflater = LayoutInflater.from(context);
        }

        /**
         * View types 0 (area header) and 1 (section) are parents and 2 is a product row; any other
         * value is treated as a child.
         */
        @Override
        public boolean isParentViewType(int viewType) {
            switch (viewType) {
                case 0:
                case 1:
                    return true;

                case 2:
                    return false;
            }

            return false; // others are items - subviews (child views)
        }

        @Override
        public int getParentViewType(int position) {
            // Only the first parent gets type 0, matching the header that updateAreaLabel keeps at
            // index 0.
            if (position == 0) {
                return 0; // area header
            } else {
                return 1;
            }
        }

        /**
         * Every child is a product row, whatever its parent.
         */
        @Override
        public int getChildViewType(int parentPosition, int childPosition) {
            return 2;
        }

        @Override
        public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.product_setup_assistant_result_product, parent, false);
            return new ProductItemViewHolder(view);
        }

        @Override
        public ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
            SectionViewHolder viewHolder;

            // Type 0 (the header) gets the title layout and sections get the header layout. Both
            // use SectionViewHolder, so the filter label view can be absent in one of them.
            if (viewType != 1) {
                View view = inflater.inflate(R.layout.product_setup_assistant_result_title, parent, false);
                viewHolder = new SectionViewHolder(view);

            } else {
                View view = inflater.inflate(R.layout.product_setup_assistant_result_header, parent, false);
                viewHolder = new SectionViewHolder(view);
            }

            return viewHolder;
        }

        @Override
        public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int position, Parent parentListItem) {
            SectionViewHolder viewHolder = (SectionViewHolder) parentViewHolder;
            final ProductSection productSection = (ProductSection) parentListItem;

            // The summary section is created with the unformatted resource text, so its title is
            // filled in here with the child count; with 12 matches, 12 is formatted into that
            // string.
            if (searchMode && productSection.key.equals("summaryItems")) {
                String summaryTitle = getString(R.string._d_item_s_);
                productSection.title = String.format(summaryTitle, productSection.childItems.size());
            }

            viewHolder.itemView.setBackgroundColor(Brand.shared().color.invEntryPanelBackground);

            viewHolder.titleLabel.setText(productSection.title);
            viewHolder.discloseButton.setExpanded(productSection.expanded);
            // Search shows a single section, so the disclose arrow is hidden rather than offering
            // a collapse.
            viewHolder.discloseButton.setVisibility(searchMode ? View.INVISIBLE : View.VISIBLE);

            if (viewHolder.filterModeLabel != null) {
                // Cleared first because view holders are reused across sections and filter states.
                viewHolder.filterModeLabel.setText("");
                viewHolder.filterModeLabel.setVisibility(View.GONE);

                // Shown only outside search and when a filter other than All is active. The label
                // comes from filterModeList and is wrapped in parentheses, and it stays hidden if
                // no entry matches.
                if (!searchMode && filterMode != FilterMode.All) {
                    String filterModeTitle = null;

                    FilterModeEntry entry = (FilterModeEntry) CollectionUtils.findFirstWithPredicate(filterModeList, new CollectionUtils.PredicateBlock() {
                        @Override
                        public boolean callback(Object object) {
                            return ((FilterModeEntry) object).mode == filterMode;
                        }
                    });

                    if (entry != null) {
                        filterModeTitle = entry.label;
                    }

                    if (filterModeTitle != null) {
                        viewHolder.filterModeLabel.setText(String.format("(%s)", filterModeTitle));
                        viewHolder.filterModeLabel.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onBindChildViewHolder(ChildViewHolder viewHolder, int parentPosition, int childPosition, Object child) {
            // The adapter creates only ProductItemViewHolder for children, so these casts hold.
            ProductItemViewHolder itemViewHolder = (ProductItemViewHolder) viewHolder;
            ProductItem item = (ProductItem) child;

            itemViewHolder.bind(item);
        }
    }

    /**
     * One product row: image, name, an optional subtitle with the suggestion, and a switch for the
     * working enabled state in selectedArea.
     */
    public class ProductItemViewHolder extends ChildViewHolder {
        public View itemView;
        public ProductImageView productImage;
        public TextView nameLabel;
        public TextView subtitleLabel;
        public BrandSwitch enabledSwitch;
        public TextView enabledText;
        /**
         * Per-holder toggle for the detailed developer subtitle. It belongs to the holder rather
         * than the item and is flipped by tapping the row.
         */
        public boolean expanded;

        public ProductItemViewHolder(View view) {
            super(view);

            productImage = (ProductImageView) view.findViewById(R.id.productImage);
            nameLabel = (TextView) view.findViewById(R.id.text);
            subtitleLabel = (TextView) view.findViewById(R.id.subtitleLabel);
            enabledSwitch = (BrandSwitch)view.findViewById(R.id.enabledSwitch);
            enabledText = (TextView) view.findViewById(R.id.enabledText);
            itemView = view;
        }

        public void bind(final ProductItem item) {
            Product product = item.product;
            productImage.updateWithProduct(context, product, null, true, true);

            nameLabel.setText(product.getName());
            subtitleLabel.setText("");

            // Both values are read for the area selected at bind time; changing the area triggers
            // updateDisplayedProducts, which rebinds every row.
            final ProductAreaSuggestion suggestion = item.suggestionIn(selectedArea);
            final boolean enabled = item.isEnabledIn(selectedArea);

            updateEnabledControls(item, suggestion, enabled);
            updateSubtitle(this, item, suggestion, enabled);

            // tapping a row toggles the detailed subtitle
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is not bound to a list position, for example
                    // during a layout pass or after removal; taps then do nothing.
                    int parentPos = getParentAdapterPosition();
                    int childPos = getChildAdapterPosition();
                    // Reads the working flag fresh at tap time, because the switch may have
                    // changed it after bind, while suggestion is still the one captured at bind.
                    boolean enabled = item.isEnabledIn(selectedArea);

                    if ((parentPos != RecyclerView.NO_POSITION) && (childPos != RecyclerView.NO_POSITION)) {
                        expanded = !expanded;
                        updateSubtitle(ProductItemViewHolder.this, item, suggestion, enabled);
                    }
                }
            });
        }

        /**
         * Builds the row subtitle in one of three ways. In developer mode with the row expanded,
         * it shows the suggestion, any analysis comments and a note on the parent or child
         * relationship. Otherwise it shows just the suggestion when that differs from the stored
         * state. Otherwise the label stays hidden, because it is hidden first.
         */
        public final void updateSubtitle(ProductItemViewHolder viewHolder, final ProductItem item, final ProductAreaSuggestion suggestion, final boolean enabled) {
            boolean expanded = viewHolder.expanded;

            viewHolder.subtitleLabel.setVisibility(View.GONE);

            if (UserDefaultsHelper.getInstance().developerMode() && expanded) {
                String subtitle = String.format(getString(R.string.suggest__s), enableString(suggestion.getSuggestEnabled()));

                // Analysis comments go on a second line, formatted by commentsAsString.
                if (!suggestion.getComments().isEmpty()) {
                    subtitle = new StringBuilder().append(subtitle).append("\n")
                            .append(commentsAsString(suggestion.getComments()))
                            .toString();
                }

                // developer comment on children case
                if (item.product.getChildren().isEmpty()) {
                    // A product with no children may itself be a child, in which case the note
                    // names its parent; a product with neither gets no note.
                    Product parentProduct = item.product.getParent();
                    if (parentProduct != null) {
                        subtitle = new StringBuilder().append(subtitle)
                                .append(String.format("\n[child of parent: %s]", parentProduct.getName()))
                                .toString();
                    }
                } else {
                    // Locale.US keeps the count in ASCII digits whatever the device locale.
                    subtitle = new StringBuilder().append(subtitle)
                            .append(String.format(Locale.US, "\n[Parent of %d children]",
                                    item.product.getChildren().size()))
                            .toString();
                }

                viewHolder.subtitleLabel.setText(subtitle);
                viewHolder.subtitleLabel.setVisibility(View.VISIBLE);

            } else if (!suggestion.sameAsCurrent()) {
                final String suggestStr = String.format(getString(R.string.suggest__s), enableString(suggestion.getSuggestEnabled()));
                viewHolder.subtitleLabel.setText(suggestStr);
                viewHolder.subtitleLabel.setVisibility(View.VISIBLE);
            }

            // tint red when the chosen state differs from the suggestion.
            viewHolder.subtitleLabel.setTextColor(enabled == suggestion.getSuggestEnabled() ? Brand.shared().color.labelText : Color.RED);
        }

        /**
         * Shows the working state on the switch and its label. The label turns red when the
         * working state disagrees with the suggestion, and gains an arrow prefix when it differs
         * from the stored state. Example: stored enabled, suggested disabled; leaving the switch
         * on gives a red label with no arrow, while turning it off gives a normal-coloured label
         * with the arrow.
         */
        public final void updateEnabledControls(final ProductItem item, final ProductAreaSuggestion suggestion, boolean enabled) {
            int enableTextColor = enabled == suggestion.getSuggestEnabled() ? Brand.shared().color.labelText : Color.RED;
            String enabledStr = enabledString(enabled);

            // display an 'arrow' when value doesn't match the 'current' (stored) value.
            String msg = (enabled == suggestion.getCurrentEnabled()) ? enabledStr : "\u27A1 " + enabledStr; // (➡)

            enabledSwitch.setOnCheckedChangeListener(null); // prevent setChecked from triggering events
            // Set while no listener is attached, so binding a recycled row cannot push this value
            // into whatever item the old listener captured.
            enabledSwitch.setChecked(enabled);
            // A force-disabled suggestion locks the switch, so the user cannot change that area
            // for this product from the row.
            enabledSwitch.setEnabled(!suggestion.getForceDisabled());
            enabledText.setText(msg);
            enabledText.setTextColor(enableTextColor);
            // On toggle, the item is updated and this row is redrawn through both update methods,
            // which also attach a fresh listener. The section lists are not rebuilt here, so under
            // a filter the row stays visible until the next updateDisplayedProducts.
            enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isSwitchOn) {
                    item.setEnabledIn(isSwitchOn, selectedArea);

                    ProductAreaSuggestion suggestion = item.suggestionIn(selectedArea);
                    boolean enabled = item.isEnabledIn(selectedArea);

                    updateEnabledControls(item, suggestion, enabled);
                    updateSubtitle(ProductItemViewHolder.this, item, suggestion, enabled);
                }
            });
        }
    }

    public boolean handleBackPressed() {
        // Returns false in every case, leaving back handling to the caller.
        return false;
    }

    @Override
    public void initActionBar(Context context, LinearLayout linearLayout) {
        super.initActionBar(this.context,linearLayout);

        // Cancel goes on the left and Done on the right; each asks for confirmation only when
        // there are edits.
        actionBar.setLeftButton(getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelAction();
                    }
                });

        actionBar.setRightButton(getString(R.string.done),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doneAction();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZYLog.log("EllaRaAssistantResultFragment created.");

        // Application context, so it outlives the activity; objects that need the activity
        // (alerts, adapter, layout manager) use getActivity() instead.
        context = getActivity().getApplicationContext();
        this.inflater = inflater;

        // get arguments passed in
        Bundle arguments = getArguments();

        // Missing keys fall back to 0 weeks of history and false for both POS options; without a
        // bundle, the default configuration stays.
        if (arguments != null) {
            int currentStoreId = arguments.getInt("storeId", 0);
            int historyWeeks = arguments.getInt("numberOfPastWeeksForAnalysis", 0);
            boolean usePOSWeekEnding = arguments.getBoolean("usePOSConfigurationForWeekEnding");
            boolean usePOSDelivery = arguments.getBoolean("usePOSConfigurationForDelivery");

            configuration = new EllaRaConfiguration(historyWeeks, usePOSWeekEnding, usePOSDelivery);
        }

        // Arrays.asList gives a fixed-size list; the entry order must match the filter menu ids.
        filterModeList = Arrays.asList(new FilterModeEntry(FilterMode.All, getString(R.string.all)),
                new FilterModeEntry(FilterMode.SuggestionsOnly, getString(R.string.suggestions_only)),
                new FilterModeEntry(FilterMode.ChangedOnly, getString(R.string.changed_only)));

        LinearLayout parentView = (LinearLayout) inflater.inflate(R.layout.product_assistant_result_main_layout, container, false);
        segmentedControl = (SegmentedGroup) parentView.findViewById(R.id.segmentedControl);
        filterBarLayout = (RelativeLayout) parentView.findViewById(R.id.filterRow);
        // Runs before the adapter exists. bindAreaItems sets the radio checks before attaching
        // listeners, so no area change, and therefore no adapter call, fires during setup.
        bindAreaItems(parentView);

        // filter button to show a popup where user can select the filter mode
        filterButton = (Button) parentView.findViewById(R.id.filterButton);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterToolAction();
            }
        });

        actionButton = (Button) parentView.findViewById(R.id.actionButton);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionToolAction();
            }
        });

        RecyclerView recyclerView = parentView.findViewById(R.id.list);

        // The adapter starts on the empty section list; updateAreaLabel later swaps in each
        // rebuilt list with setParentList.
        adapter = new ProductSectionAdapter(getActivity(), filteredGroupSections);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        SearchBar searchBar = addSearchBarHeader(context);
        // Inserted at index 0 of the vertical root layout, so the search bar sits above the area
        // selector and the list.
        parentView.addView(searchBar, 0);

        initActionBar(context, parentView);
        // Adds the area header to the empty list so it shows while analysis runs; the adapter must
        // already exist because updateAreaLabel calls it.
        updateAreaLabel();
        // Runs asynchronously; products appear when AnalysisTask.onPostExecute builds them.
        beginAnalysis();

        // toggling the area header (position 0) expands or collapses every section
        adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onParentCollapsed(int position) {
                // Each section's expanded flag is also set, so the disclose arrows match once
                // notifyParentDataSetChanged rebinds the headers.
                if (position == 0) {
                    adapter.collapseAllParents();
                    for (ProductSection sectionItem : filteredGroupSections) {
                        sectionItem.expanded = false;
                    }
                    adapter.notifyParentDataSetChanged(true);
                } else {
                    // Other positions index directly into filteredGroupSections, which works
                    // because the header occupies index 0 in both the adapter and the list.
                    ProductSection sectionItem = filteredGroupSections.get(position);
                    sectionItem.expanded = false;
                    adapter.collapseParent(position);
                    adapter.notifyParentChanged(position);
                }
            }

            @Override
            public void onParentExpanded(int position) {
                if (position == 0) {
                    adapter.expandAllParents();
                    for (ProductSection sectionItem : filteredGroupSections) {
                        sectionItem.expanded = true;
                    }
                    adapter.notifyParentDataSetChanged(true);
                } else {
                    ProductSection sectionItem = filteredGroupSections.get(position);
                    sectionItem.expanded = true;
                    adapter.expandParent(position);
                    adapter.notifyParentChanged(position);
                }
            }
        });

        return parentView;
    }

    private void cancelAction() {
        // Leaves without committing. With no edits it finishes straight away; otherwise it first
        // asks, quoting the number of products edited in any of the three areas.
        List<ProductItem> changedItems = productItemsWithEnabledChanges();

        if (changedItems.isEmpty()) {
            dismissWithDoneSelected(false, false);

        } else {
            String title = getString(R.string.discard_changes_);
            String message = String.format(getString(R.string.you_have_made_changes_to_d_item_s__are_you_sure_you_want_to_exit_and_discard_these_changes_), changedItems.size());
            String cancelTitle = getString(R.string.cancel);
            String okTitle = getString(R.string.discard);

            // The callback passed to the alert dismisses with doneSelected and changes both false;
            // the edits held in allProductItems are dropped with the activity.
            UIAlertView.showAlertWithTitle(getActivity(), title, message, cancelTitle, okTitle, new Handler.Callback(){
                @Override
                public boolean handleMessage(Message message){
                    EllaRaAssistantResultFragment.this.dismissWithDoneSelected(false, false);

                    return EllaRaAssistantResultFragment.acknowledgeMessage(message);
                }
            });
        }
    }

    private void doneAction() {
        // Same check as cancelAction, but on confirmation the edited items are written before the
        // activity finishes; with no edits it finishes reporting done without changes.
        List<ProductItem> changedItems = productItemsWithEnabledChanges();

        if (changedItems.isEmpty()) {
            dismissWithDoneSelected(true, false);

        } else {
            String title = getString(R.string.commit_changes_);
            String message = String.format(getString(R.string.you_have_made_changes_to_d_item_s__please_confirm_that_you_wish_to_apply_these_changes_), changedItems.size());
            String cancelTitle = getString(R.string.cancel);
            String okTitle = getString(R.string.confirm);

            UIAlertView.showAlertWithTitle(getActivity(), title, message, cancelTitle, okTitle, new Handler.Callback(){
                @Override
                public boolean handleMessage(Message message){
                    // The commit must come before dismissing, because dismissWithDoneSelected
                    // finishes the activity.
                    commitProductEnabledChanges(changedItems);
                    EllaRaAssistantResultFragment.this.dismissWithDoneSelected(true, true);

                    return EllaRaAssistantResultFragment.acknowledgeMessage(message);
                }
            });
        }
    }

    private void dismissWithDoneSelected(boolean doneSelected, boolean changes) {
        // Always reports RESULT_OK, and the extras tell the outcomes apart. Cancel gives
        // doneSelected false and changes false, Done with no edits gives true and false, and Done
        // after a confirmed commit gives true and true.
        Intent target = new Intent();
        target.putExtra("doneSelected", doneSelected);
        target.putExtra("changes", changes);
        getActivity().setResult(Activity.RESULT_OK, target);
        getActivity().finish();
    }

    private void beginAnalysis() {
        // analyse the current store
        Store currentStore = StoreManager.currentStore();
        // Only the store id crosses to the background thread; the task reloads the store there
        // because Realm objects are bound to the thread that loaded them.
        new AnalysisTask().execute(new Integer[]{ currentStore.getId() });
    }

    private void updateFilterControls() {
        // The filter button is tinted green whenever a filter other than All is active, and
        // transparent otherwise.
        filterButton.setBackgroundColor(ContextCompat.getColor(context, filterMode == FilterMode.All ?
                R.color.transparent : R.color.locationLightGreen));
    }

    /**
     * Keeps the area header first in filteredGroupSections and titled for selectedArea. A list
     * rebuilt by updateDisplayedProducts has no header, so one is inserted; an existing header is
     * just retitled. The adapter then receives the list again.
     */
    private void updateAreaLabel() {
        if (filteredGroupSections.size() > 0 && filteredGroupSections.get(0).key.equals("title")) {
            // update the header label for the selected area
            String key = (selectedArea == Area.WeekEnding) ? context.getString(R.string.week_ending_inventory) :
                    (selectedArea == Area.Delivery) ? context.getString(R.string.delivery_inventory) :
                            (selectedArea == Area.Ordering) ? context.getString(R.string.ordering) : "";
            filteredGroupSections.get(0).title = key;

        } else {
            String key = (selectedArea == Area.WeekEnding) ? context.getString(R.string.week_ending_inventory) :
                    (selectedArea == Area.Delivery) ? context.getString(R.string.delivery_inventory) :
                            (selectedArea == Area.Ordering) ? context.getString(R.string.ordering) : "";
            ProductSection headerSection = new ProductSection("title", key);

            filteredGroupSections.add(0, headerSection);
        }

        // setParentList is needed because filteredGroupSections is often a new list object; the
        // true flag asks the library to preserve expansion state.
        adapter.setParentList(filteredGroupSections, true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Recomputes what the list shows. In search mode the filter mode is ignored and products are
     * matched against the search text; otherwise the filter mode decides, judged for selectedArea
     * only. The result is grouped and passed through updateAreaLabel, which refreshes the adapter.
     */
    private void updateDisplayedProducts() {
        if (searchMode) {
            // An empty search shows every product.
            if (searchValue.isEmpty()) {
                filteredProductItems = allProductItems;

            } else {
                filteredProductItems = (List<ProductItem>) CollectionUtils.filteredSetUsingPredicate(allProductItems, new CollectionUtils.PredicateBlock(){
                    @Override
                    public boolean callback(Object object){
                        // The text is lower-cased before matching; whether a product matches is
                        // decided by ProductManager.isMatchingProduct.
                        boolean productMatches = ProductManager.isMatchingProduct(((ProductItem)object).product, searchValue.toLowerCase());
                        return productMatches;
                    }
                });
            }

        } else {
            switch (filterMode) {
                case All:
                    filteredProductItems = allProductItems;
                    break;

                case ChangedOnly:
                    // Example: a product stored as enabled for delivery that the user switched off
                    // is kept under Delivery, but not under Week Ending unless it was edited there
                    // too.
                    filteredProductItems = (List<ProductItem>) CollectionUtils.filteredSetUsingPredicate(allProductItems, new CollectionUtils.PredicateBlock(){
                        @Override
                        public boolean callback(Object object){
                            boolean needsChange = false;
                            ProductItem item = (ProductItem)object;

                            switch (selectedArea) {
                                case WeekEnding:
                                    needsChange = (item.weekEndingEnabled != item.suggestions.getWeekEnding().getCurrentEnabled());
                                    break;

                                case Delivery:
                                    needsChange = (item.deliveryEnabled != item.suggestions.getDelivery().getCurrentEnabled());
                                    break;

                                case Ordering:
                                    needsChange = (item.orderingEnabled != item.suggestions.getOrdering().getCurrentEnabled());
                                    break;
                            }

                            return needsChange;
                        }
                    });
                    break;

                case SuggestionsOnly:
                    // Keeps products the analysis would change in the selected area, whatever the
                    // user has done since, so accepting a suggestion does not remove the row.
                    filteredProductItems = (List<ProductItem>) CollectionUtils.filteredSetUsingPredicate(allProductItems, new CollectionUtils.PredicateBlock(){
                        @Override
                        public boolean callback(Object object){
                            boolean sameAsCurrent = false;

                            switch (selectedArea) {
                                case WeekEnding:
                                    sameAsCurrent = (((ProductItem) object).suggestions.getWeekEnding().sameAsCurrent());
                                    break;

                                case Delivery:
                                    sameAsCurrent = (((ProductItem) object).suggestions.getDelivery().sameAsCurrent());
                                    break;

                                case Ordering:
                                    sameAsCurrent = (((ProductItem) object).suggestions.getOrdering().sameAsCurrent());
                                    break;
                            }

                            return !sameAsCurrent;
                        }
                    });
                    break;
            }
        }

        // Category is the normal grouping; None happens only in search mode and shows one summary
        // section.
        if (groupBy == GroupBy.Category) {
            filteredGroupSections = groupSectionsByCategory(filteredProductItems);

        } else { // .None
            filteredGroupSections = groupSectionsBySearchMode(filteredProductItems);
        }

        updateAreaLabel();
    }

    /**
     * Builds one section per category key and sorts sections by title, ignoring case. Items keep
     * the order of the input list, which setupAllProductWithEllaRaResult sorts by product name. An
     * empty input gives an empty list.
     */
    private List<ProductSection> groupSectionsByCategory(List<ProductItem> productItems) {
        Map<String, ProductSection> groupHash = new HashMap<>();

        for (ProductItem item : productItems) {
            Category category = item.product.getCategory();

            // Products without a category are left out of the grouped view, though search can
            // still list them.
            if (category != null) {
                ProductSection section = groupHash.get(category.getKey());

                if (section != null) {
                    section.childItems.add(item);

                } else {
                    section = new ProductSection(category.getKey(), category.getName());
                    groupHash.put(category.getKey(), section);
                    section.childItems.add(item);
                }
            }
        }

        // HashMap order is arbitrary, so the sort is what gives the sections a predictable order.
        List<ProductSection> sections = new ArrayList<>(groupHash.values());
        Collections.sort(sections, new Comparator<ProductSection>() {
            @Override
            public int compare(ProductSection left, ProductSection right) {
                return left.title.compareToIgnoreCase(right.title);
            }
        });

        return sections;
    }

    private List<ProductSection> groupSectionsBySearchMode(List<ProductItem> productItems) {
        // Wraps all matches in one "summaryItems" section, whose title is formatted with the count
        // at bind time.
        List<ProductSection> sections = new ArrayList<>();

        ProductSection section = new ProductSection("summaryItems", getString(R.string._d_item_s_));
        // Shares the list rather than copying it, so the section may hold allProductItems itself.
        section.childItems = productItems;
        section.expanded = true;

        sections.add(section);

        return sections;
    }

    // when we press 'filter', we show a quick pop up to select the filter mode for the table
    private void filterToolAction() {
        final QuickAction menu = new QuickAction(getActivity(), 1);
        // Ids run 0, 1, 2 in filterModeList order, and the current mode's entry is shown as
        // selected.
        int i = 0;

        for (FilterModeEntry entry : filterModeList) {
            ActionItem item = new ActionItem(i++, entry.label, null, 0, (entry.mode == filterMode));
            item.setSticky(true);
            menu.addActionItem(item);
        }

        menu.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            public void onItemClick(final QuickAction source, final int position, final int actionId) {
                menu.dismiss();

                // The action id is the entry's index, so it maps straight back to its mode;
                // changing the mode rebuilds the list for the selected area.
                filterMode = filterModeList.get(actionId).mode;
                updateFilterControls();
                updateDisplayedProducts();
            }

        });

        menu.show(filterButton);
    }

    // when we press 'action', we show a quick pop up to accept all suggestions or undo all changes.
    private void actionToolAction() {
        final QuickAction menu = new QuickAction(getActivity(), 1);
        // The two items use the fixed ids 0 and 1 that the click listener below checks.
        ActionItem acceptSuggestions = new ActionItem(0, getString(R.string.accept_all_suggestions___), null, 0, false);
        ActionItem undoChanges= new ActionItem(1, getString(R.string.undo_all_changes___), null, 0, false);

        acceptSuggestions.setSticky(true);
        undoChanges.setSticky(true);

        menu.addActionItem(acceptSuggestions);
        menu.addActionItem(undoChanges);

        menu.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            public void onItemClick(final QuickAction source, final int position, final int actionId) {
                menu.dismiss();

                if (actionId == 0) {
                    performAcceptAllAction();

                } else if (actionId == 1) {
                    performUndoAllChangesAction();
                }
            }

        });

        menu.show(actionButton);
    }

    private void performAcceptAllAction() {
        // Asks whether to accept suggestions in the selected area or in all three. Either choice
        // sets each item's working flag to the suggested value and rebuilds the list; nothing is
        // saved until Done.
        String title = getString(R.string.accept_all_suggestions);

        String message = String.format(getString(R.string.accept_all_suggestions_for_s_or_for_all_areas_), (selectedArea == Area.WeekEnding) ? context.getString(R.string.week_ending_inventory) :
                (selectedArea == Area.Delivery) ? context.getString(R.string.delivery_inventory) :
                        (selectedArea == Area.Ordering) ? context.getString(R.string.ordering) :
                                "");

        String cancelTitle = getString(R.string.cancel);

        // Holds the label of whichever area is selected and is used as the second button's title.
        String weekEndingTitle = (selectedArea == Area.WeekEnding) ? context.getString(R.string.week_ending_inventory) :
                (selectedArea == Area.Delivery) ? context.getString(R.string.delivery_inventory) :
                        (selectedArea == Area.Ordering) ? context.getString(R.string.ordering) :
                                "";

        Handler.Callback onWeekEndingAccepted = new Handler.Callback(){
            @Override
            public boolean handleMessage(Message message){
                // selectedArea is read when the button is pressed, not when the alert was built.
                acceptSuggestionsInArea(selectedArea);
                updateDisplayedProducts();

                return EllaRaAssistantResultFragment.acknowledgeMessage(message);
            }
        };

        Handler.Callback onAllAreasAccepted = new Handler.Callback(){
            @Override
            public boolean handleMessage(Message message){
                // Updates all three areas, regardless of which one is on screen.
                acceptSuggestionsInArea(Area.WeekEnding);
                acceptSuggestionsInArea(Area.Delivery);
                acceptSuggestionsInArea(Area.Ordering);

                updateDisplayedProducts();

                return EllaRaAssistantResultFragment.acknowledgeMessage(message);
            }
        };

        // Titles and callbacks are given in matching order: cancel with acknowledgeMessage, the
        // selected area with onWeekEndingAccepted, and all areas with onAllAreasAccepted.
        UIAlertView.showAlertWithTitle(getActivity(), title, message, cancelTitle, weekEndingTitle, getString(R.string.all_areas), EllaRaAssistantResultFragment::acknowledgeMessage, onWeekEndingAccepted, onAllAreasAccepted, false);
    }

    private void performUndoAllChangesAction() {
        // Mirror of performAcceptAllAction that puts working flags back to their stored values, in
        // one area or in all three.
        String title = getString(R.string.undo_all_changes);

        String message = String.format(getString(R.string.undo_all_changes_to_items_for_s_or_for_all_areas_), (selectedArea == Area.WeekEnding) ? context.getString(R.string.week_ending_inventory) :
                    (selectedArea == Area.Delivery) ? context.getString(R.string.delivery_inventory) :
                        (selectedArea == Area.Ordering) ? context.getString(R.string.ordering) :
                            "");

        String cancelTitle = getString(R.string.cancel);

        String weekEndingTitle = (selectedArea == Area.WeekEnding) ? context.getString(R.string.week_ending_inventory) :
                        (selectedArea == Area.Delivery) ? context.getString(R.string.delivery_inventory) :
                                (selectedArea == Area.Ordering) ? context.getString(R.string.ordering) :
                                        "";

        Handler.Callback onAllAreasRestored = new Handler.Callback(){
            @Override
            public boolean handleMessage(Message message){
                // Resets all three areas, discarding every edit made on this screen so far.
                undoAllChangesInArea(Area.WeekEnding);
                undoAllChangesInArea(Area.Delivery);
                undoAllChangesInArea(Area.Ordering);

                updateDisplayedProducts();

                return EllaRaAssistantResultFragment.skipMessage(message);
            }
        };

        Handler.Callback onWeekEndingRestored = new Handler.Callback(){
            @Override
            public boolean handleMessage(Message message){
                // Resets only the area selected when the button is pressed.
                undoAllChangesInArea(selectedArea);
                updateDisplayedProducts();

                return EllaRaAssistantResultFragment.skipMessage(message);
            }
        };

        // Same button layout as the accept dialog, with skipMessage in place of
        // acknowledgeMessage; both return false, so the behaviour is identical.
        UIAlertView.showAlertWithTitle(getActivity(), title, message, cancelTitle, weekEndingTitle, getString(R.string.all_areas), EllaRaAssistantResultFragment::skipMessage, onWeekEndingRestored, onAllAreasRestored, false);
    }

    private Area areaFromString(String value) {
        // Maps the radio button tags set in bindAreaItems to areas. Matching is exact and
        // case-sensitive, and any other string yields null.
        switch (value) {
            case "week-ending":
                return Area.WeekEnding;

            case "Delivery":
                return Area.Delivery;

            case "suggestiveOrdering":
                return Area.Ordering;
        }
        return null;
    }

    private void acceptSuggestionsInArea(Area area) {
        // Sets the working flag to the suggested value for every product, including those hidden
        // by the current filter or search. Example: suggested disabled with working enabled
        // becomes disabled, while items that already match are left alone.
        for (ProductItem item : allProductItems) {
            ProductAreaSuggestion suggestion = item.suggestionIn(area);
            boolean enabled = item.isEnabledIn(area);

            if (suggestion.getSuggestEnabled() != enabled) {
                item.setEnabledIn(suggestion.getSuggestEnabled(), area);
            }
        }
    }

    private void undoAllChangesInArea(Area area) {
        // Puts each product's working flag back to its stored value for the area, across all
        // products, whether visible or not.
        for (ProductItem item : allProductItems) {
            ProductAreaSuggestion suggestion = item.suggestionIn(area);
            item.setEnabledIn(suggestion.getCurrentEnabled(), area);
        }
    }

    private CompoundButton.OnCheckedChangeListener areaValueChangedListener() {
        // Radio buttons in a group fire for both the newly checked and the newly unchecked button;
        // only the checked one changes the area.
        return new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked){
                if (isChecked) {
                    // The tag is the area string set in bindAreaItems.
                    String areaStr = (String)view.getTag();
                    areaValueChanged(areaStr);
                }
            }
        };
    }

    private String enableString(boolean isEnabled) {
        // Verb form, used in the "suggest" subtitle.
        return getString(isEnabled ? R.string.enable : R.string.disable);
    }

    private String enabledString(boolean isEnabled) {
        // State form, used beside the switch.
        return getString(isEnabled ? R.string.enabled : R.string.disabled);
    }

    private String commentsAsString(List<String> comments) {
        // Joins the comments with ", " inside parentheses, so two comments a and b give "(a, b)";
        // an empty list gives an empty string.
        if (comments.isEmpty()) {
            return "";

        } else {
            return new StringBuilder("(")
                    .append(TextUtils.join(", ", comments))
                    .append(")")
                    .toString();
        }
    }

    private void areaValueChanged(String areaStr) {
        // Switches the whole screen to another area: header title, icon tints, then the filtered
        // list, since the filters and row switches all depend on selectedArea.
        selectedArea = areaFromString(areaStr);

        updateAreaLabel();
        updateFilterIcons();
        updateDisplayedProducts();
    }

    private void bindAreaItems(View parentView) {
        // Replaces whatever the segmented control holds with three radio buttons tagged with area
        // strings, sizes them to 64dp, checks the one for selectedArea and only then attaches
        // listeners.
        segmentedControl.removeAllViews();
        weekendingIcon = (ImageView) parentView.findViewById(R.id.weekendingIcon);
        deliveryIcon = (ImageView) parentView.findViewById(R.id.deliveryIcon);
        orderingIcon = (ImageView) parentView.findViewById(R.id.orderingIcon);
        // Inflated without a parent, so the buttons have no layout params until addView supplies
        // default ones; the widths can only be set after adding.
        RadioButton button1 = (RadioButton) inflater.inflate(R.layout.segmented_control_button, null);
        RadioButton button2 = (RadioButton) inflater.inflate(R.layout.segmented_control_button, null);
        RadioButton button3 = (RadioButton) inflater.inflate(R.layout.segmented_control_button, null);

        button1.setTag("week-ending");
        button2.setTag("Delivery");
        button3.setTag("suggestiveOrdering");

        segmentedControl.addView(button1);
        segmentedControl.addView(button2);
        segmentedControl.addView(button3);

        button1.getLayoutParams().width = (int) Utilities.getUtilities().convertDpToPixel(64, context);
        button2.getLayoutParams().width = (int) Utilities.getUtilities().convertDpToPixel(64, context);
        button3.getLayoutParams().width = (int) Utilities.getUtilities().convertDpToPixel(64, context);

        // Checked before the listeners are attached, so setup does not call areaValueChanged while
        // the adapter is still null.
        button1.setChecked(selectedArea.equals(Area.WeekEnding));
        button2.setChecked(selectedArea.equals(Area.Delivery));
        button3.setChecked(selectedArea.equals(Area.Ordering));

        button1.setOnCheckedChangeListener(areaValueChangedListener());
        button2.setOnCheckedChangeListener(areaValueChangedListener());
        button3.setOnCheckedChangeListener(areaValueChangedListener());

        updateFilterIcons();
        // Called after the children are in place, since the library styles the buttons it
        // contains.
        segmentedControl.updateBackground();
    }

    /**
     * Tints the three area icons: the selected area's icon is white and the others use the brand
     * button tint.
     */
    private void updateFilterIcons() {
        // tint icons
        Drawable weekEndingIconTinted = ImageUtils.tintDrawable(getResources().getDrawable(R.drawable.inventory_template),
                                        selectedArea.equals(Area.WeekEnding) ? Color.WHITE : Brand.shared().color.buttonTint);
        weekendingIcon.setImageDrawable(weekEndingIconTinted);

        Drawable deliveryIconTinted = ImageUtils.tintDrawable(getResources().getDrawable(R.drawable.invoice_template),
                                        selectedArea.equals(Area.Delivery) ? Color.WHITE : Brand.shared().color.buttonTint);
        deliveryIcon.setImageDrawable(deliveryIconTinted);

        Drawable orderingIconTinted = ImageUtils.tintDrawable(getResources().getDrawable(R.drawable.ordering_template),
                !selectedArea.equals(Area.Ordering) ? Brand.shared().color.buttonTint : Color.WHITE);
        orderingIcon.setImageDrawable(orderingIconTinted);
    }

    private SearchBar addSearchBarHeader(Context context) {
        // Builds the search bar. Tapping search switches to a single-section search view with
        // empty text and hides the filter row. Cancel restores category grouping and the filter
        // row. Typing refilters only while in search mode.
        SearchBar searchBar = new SearchBar(context);
        int barHeight = (int) Utilities.getUtilities().convertDpToPixel(60f, context);
        searchBar.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, barHeight));

        searchBar.showCancel(true);
        searchBar.setOnSearchClickedCallback(new Handler.Callback(){
            @Override
            public boolean handleMessage(Message message){
                searchMode = true;
                groupBy = GroupBy.None;
                // Search starts from empty text, so every product is listed until the user types.
                searchValue = "";
                filterBarLayout.setVisibility(View.GONE);

                updateFilterControls();
                updateDisplayedProducts();

                return EllaRaAssistantResultFragment.acknowledgeMessage(message);
            }
        });

        searchBar.setOnCancelClickedCallback(new Handler.Callback(){
            @Override
            public boolean handleMessage(Message message){
                searchMode = false;
                // searchValue keeps its last value, which has no effect because it is read only in
                // search mode.
                groupBy = GroupBy.Category;
                filterBarLayout.setVisibility(View.VISIBLE);

                updateFilterControls();
                updateDisplayedProducts();

                return EllaRaAssistantResultFragment.acknowledgeMessage(message);
            }
        });

        searchBar.setTextWatcherCallback(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (searchMode) {
                    // message.obj carries the current text as a String.
                    searchValue = (String)message.obj;
                    updateDisplayedProducts();
                }

                return EllaRaAssistantResultFragment.skipMessage(message);
            }
        });

        return searchBar;
    }

    public class AnalysisTask extends AsyncTask<Integer, Void, Void> {
        /**
         * Holds the analysis result between the worker thread and onPostExecute, which applies it
         * on the main thread; a progress dialog is shown while the analysis runs.
         */
        public EllaRaResult analysisResult = null;

        @Override
        public void onPreExecute() {
            ProgressDialogManager.getInstance().show(getFragmentManager(), "", context.getString(R.string.analyzing___));
        }

        @SuppressWarnings("ALL")
        @Override
        public Void doInBackground(Integer... params) {
            // Registers a Realm instance for this worker thread for the duration of the analysis;
            // the finally block releases it even if the analysis throws.
            long threadkey = ThreadHelper.getCurrentThreadId();

            try {
                RealmManager.currentInstance().addInstance(threadkey);
                // Reloads the store on this thread from the id passed by beginAnalysis.
                Store currentStore = StoreManager.storeById(params[0]);
                analysisResult = ProductManager.ellaRaResultWithStore(context, currentStore, configuration);

            } finally {
                RealmManager.currentInstance().removeInstance(threadkey);
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            ProgressDialogManager.getInstance().hide();

            // build the product list from the analysis result
            if (analysisResult != null) {
                // With a null result, the progress dialog still closes but the list holds only the
                // header.
                setupAllProductWithEllaRaResult(analysisResult);
            }
        }
    }

    private List<ProductItem> productItemsWithEnabledChanges() {
        // Products edited in any area, regardless of filter or selected area; Done and Cancel
        // quote its size in their prompts, and Done commits exactly these.
        List<ProductItem> changedItems = (List<ProductItem>) CollectionUtils.filteredSetUsingPredicate(allProductItems, new CollectionUtils.PredicateBlock(){
            @Override
            public boolean callback(Object object){
                ProductItem item = (ProductItem)object;
                return item.weekEndingEnabled != item.suggestions.getWeekEnding().getCurrentEnabled() ||
                        item.deliveryEnabled != item.suggestions.getDelivery().getCurrentEnabled() ||
                        item.orderingEnabled != item.suggestions.getOrdering().getCurrentEnabled();
            }
        });

        return changedItems;
    }

    private void commitProductEnabledChanges(List<ProductItem> productItems) {
        // Writes each edited product's three area flags, then records a single store settings
        // update describing the batch; for three items the message ends in "[3 product(s)]".
        for (ProductItem item : productItems) {
            commitEnabledChangeWithProductItem(item);
        }

        Store currentStore = StoreManager.currentStore();
        String message = String.format("Product disabled flags updated from Inventory Item Setup Assistant [%s product(s)]", productItems.size());
        SettingsManager.updateStoreSettings(context, currentStore.getStoreSettings(), message, new SettingsGroup(0), true, true, null);
    }

    // return true when we updated a disabled flag for at least one of the areas
    private boolean commitEnabledChangeWithProductItem(ProductItem item) {
        // Each area is given its suggestion along with the working flag; ProductManager decides
        // from these whether the disabled flag needs updating.
        boolean changeWeekEnding = ProductManager.updatedDisabledFlagsWithProduct(context, item.product, ProductDisabledFlags.WeekEndingInventory, item.suggestions.getWeekEnding(), item.weekEndingEnabled);
        boolean changeDelivery = ProductManager.updatedDisabledFlagsWithProduct(context, item.product, ProductDisabledFlags.DeliveryInventory, item.suggestions.getDelivery(), item.deliveryEnabled);
        boolean changeOrdering = ProductManager.updatedDisabledFlagsWithProduct(context, item.product, ProductDisabledFlags.Ordering, item.suggestions.getOrdering(), item.orderingEnabled);

        // All three updates have already run before the results are combined, so no area is
        // skipped when an earlier one reports a change.
        return changeWeekEnding || changeDelivery || changeOrdering;
    }

    // convert EllaRaResult to a flattened list of items and suggestions
    private void setupAllProductWithEllaRaResult(EllaRaResult result) {
        Store currentStore = StoreManager.currentStore();
        // The current store's products sorted by name and read on the main thread; this order
        // carries through to the rows within each section.
        List<Product> products = (List<Product>) RealmService
                .getInstance().findAll("store.id", currentStore.getId(), Product.class).sort("name");

        allProductItems = new ArrayList<>();

        for (Product product : products) {
            ProductAreaSuggestions areaSuggestions = (ProductAreaSuggestions) result.getSuggestionLookup().get(product.getKey());

            // Products missing from the suggestion lookup get no item and never appear in the
            // list.
            if (areaSuggestions != null) {
                ProductItem item = new ProductItem(product, areaSuggestions);
                allProductItems.add(item);
            }
        }

        // Shows the new items using whatever area, filter and search state is already set.
        updateDisplayedProducts();
    }

    // Handler callback that leaves the message unhandled
    public static boolean acknowledgeMessage(Message msg) {
        // Used as a Handler.Callback method reference where a dialog button or search event needs
        // no further action.
        return false;
    }

    // Handler callback that leaves the message unhandled
    public static boolean skipMessage(Message msg) {
        // Gives the same result as acknowledgeMessage, so the two are interchangeable.
        return false;
    }
}
