/*
 * Shows store products in sections of an expandable list, one swipeable row per product, with each
 * row showing a container conversion as two quantities and two labels. In edit mode, tapping a
 * quantity opens the numeric dialog from showDialog, and tapping a label opens a popup listing the
 * product's measures or the store's containers. Each accepted change goes through backupNow, which
 * builds a new conversion, attaches it to the product's Other measure inside a Realm transaction
 * and updates the store settings. Rows with a custom conversion can be swiped open to show a
 * restore button, which swaps the row's item for the one built by restoreSingleToDefault.
 * containersList and measuresList are shared scratch lists that are refilled each time a row is
 * bound.
 */
package com.bridabex.inventoryapp.bottles.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.bottles.BottleItem;
import com.bridabex.inventoryapp.bottles.BottleListItemDetails;
import com.bridabex.inventoryapp.bottles.BottleSection;
import com.bridabex.inventoryapp.database.manager.DynamicMeasureManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.OtherProductItem;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.popupaction.PopupActionItem;
import com.bridabex.inventoryapp.popupaction.popupaction.PopupAction;
import com.bridabex.inventoryapp.popupaction.popupaction.PopupActionType;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Container;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.DecimalStringValidator;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.ProductImageView;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import io.realm.Realm;

/**
 * The InflateParams lint check is suppressed because getHolder and showDialog both inflate their
 * layouts with a null parent.
 */
@SuppressLint("InflateParams")
public class ContainersBottlesAdapter extends BaseExpandableListAdapter {
    /**
     * Supplies both group and child positions for the list; the restore button also writes items
     * back into it by position.
     */
    public List<BottleSection> sortedProductGroups;
    public Context context;
    /**
     * Cleared and refilled by prepareDataContainer for every row bound, so it holds only the last
     * bound product's data; popup items are copied out of it straight away.
     */
    public List<BottleListItemDetails> containersList;
    /**
     * Refilled by prepareDataMeasure for every row bound, in the same way as containersList.
     */
    public List<BottleListItemDetails> measuresList;
    /**
     * Both quick actions are dismissed whenever backupNow or the amount check rejects a value.
     */
    public QuickAction rightQuickAction;
    public QuickAction leftQuickAction;
    /**
     * Set again at the start of every backupNow call and read inside that call's Realm
     * transaction.
     */
    public ProductMeasure otherProductMeasure;
    /**
     * Edit mode: controls whether labels and quantities are enabled, whether swipe can be unlocked
     * and which text colour the quantities use.
     */
    public boolean isEnabled = false;
    /**
     * Cleared by finalizeAndHide so that the invalid-count alert in
     * evaluateAmountAndShowErrorAlertWithTextField is no longer shown.
     */
    public boolean shouldDisplay = true;
    public DecimalFormat format = new DecimalFormat();
    public final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * Product key of the row whose swipe layout opened most recently; null until any row opens.
     */
    public String lastOpenedRowKey = null;

    public ContainersBottlesAdapter(Context context, List<BottleSection> list) {
        this.context = context;
        this.sortedProductGroups = list;
        this.containersList = new ArrayList();
        this.measuresList = new ArrayList();
        this.rightQuickAction = new QuickAction(context, 1);
        this.leftQuickAction = new QuickAction(context, 1);
        this.format.setDecimalSeparatorAlwaysShown(false);
        // Opening one row's swipe layout closes any other, so remembering one key in
        // lastOpenedRowKey is enough for closeLastOpenedRow.
        this.viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildView casts this result to BottleItem, so every section's items must be
        // BottleItem instances.
        return this.sortedProductGroups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and change when items move, which is why hasStableIds returns
        // false.
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        final View rowView;
        final BottleItem bottleItem = (BottleItem) getChild(groupPosition, childPosition);
        // The product is loaded again on every bind from the item's productID and is shared by all
        // listeners created below.
        final Product product = ProductManager.fetchProductById(bottleItem.productID);
        // A new holder is inflated for a fresh row; a recycled row is reused only if it was
        // inflated under the current screen orientation, and otherwise it is replaced.
        if (convertView == null) {
            viewHolder = getHolder();
            convertView = viewHolder.swipeLayout;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder.orientation != this.context.getResources().getConfiguration().orientation) {
                viewHolder = getHolder();
                convertView = viewHolder.swipeLayout;
                convertView.setTag(viewHolder);
            }
        }
        boolean showBlack = true;
        // A row counts as custom when its measure has a custom dynamic measure info;
        // getProductMeasure must return a measure for measureID or this line throws.
        boolean hasCustomConversion = ProductMeasureManager.getProductMeasure(bottleItem.measureID).getCustomDynamicMeasureInfo() != null;
        // Swipe, which reveals the restore button, is unlocked only in edit mode and only for
        // custom rows, because restoreSingleToDefault returns the item unchanged when there is no
        // custom info.
        if (this.isEnabled && hasCustomConversion) {
            this.viewBinderHelper.unlockSwipe(bottleItem.productKey);
        } else {
            this.viewBinderHelper.lockSwipe(bottleItem.productKey);
        }
        // The listener is replaced on every bind so that it records the key of the item now shown
        // in this recycled layout.
        viewHolder.swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout swipeRevealLayout) {
                ContainersBottlesAdapter.this.lastOpenedRowKey = bottleItem.productKey;
            }

            @Override
            public void onClosed(SwipeRevealLayout swipeRevealLayout) {
            }

            @Override
            public void onSlide(SwipeRevealLayout swipeRevealLayout, float f) {
            }
        });
        // ViewBinderHelper tracks the open state and the lock per key, so product keys must be
        // unique across all rows.
        this.viewBinderHelper.bind(viewHolder.swipeLayout, bottleItem.productKey);
        viewHolder.firstLabel.setEnabled(this.isEnabled);
        viewHolder.secondLabel.setEnabled(this.isEnabled);
        viewHolder.leftQuantity.setEnabled(this.isEnabled);
        viewHolder.rightQuantity.setEnabled(this.isEnabled);
        // Style 1 is Typeface.BOLD and style 0 is Typeface.NORMAL: custom conversions appear in
        // bold with the indicator visible.
        if (hasCustomConversion) {
            changeStyle(viewHolder.firstLabel, 1);
            changeStyle(viewHolder.secondLabel, 1);
            changeStyle(viewHolder.leftQuantity, 1);
            changeStyle(viewHolder.rightQuantity, 1);
            viewHolder.customIndicator.setVisibility(View.VISIBLE);
        } else {
            changeStyle(viewHolder.firstLabel, 0);
            changeStyle(viewHolder.secondLabel, 0);
            changeStyle(viewHolder.leftQuantity, 0);
            changeStyle(viewHolder.rightQuantity, 0);
            viewHolder.customIndicator.setVisibility(View.GONE);
        }
        viewHolder.leftQuantity.setText(Utilities.getUtilities().formatNumber(bottleItem.qtyLeft));
        viewHolder.rightQuantity.setText(Utilities.getUtilities().formatNumber(bottleItem.qtyRight));
        viewHolder.firstLabel.setText(bottleItem.txtLeft);
        // A final copy is needed because viewHolder may be reassigned above, and the popup lambdas
        // need a final reference to it.
        final ViewHolder boundHolder = viewHolder;
        rowView = convertView;
        // The measures are turned into popup items at once, before a later row's bind refills the
        // shared measuresList.
        prepareDataMeasure(product);
        ArrayList<PopupActionItem> measureItems = new ArrayList<>();
        for (int index = 0; index < this.measuresList.size(); index++) {
            measureItems.add(new PopupActionItem(this.measuresList.get(index).title, this.measuresList.get(index).subtitle));
        }
        // Picking a measure rebuilds the left text from the chosen name and the current source
        // count. Only when that text changes are the item and the list refreshed and the
        // conversion saved, using the chosen name as the new source name and keeping both counts
        // and the target name.
        new PopupAction(this.context, viewHolder.firstLabel, PopupActionType.TITLESUB, measureItems, (title, subtitle, position) -> {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    DynamicMeasureInfo measureInfo = ContainersBottlesAdapter.this.getMeasureInfo(bottleItem.measureID);
                    String measureDescriptionForProduct = ProductManager.measureDescriptionForProduct(product, title, measureInfo.getSourceMeasureCount(), true, false);
                    if (!measureDescriptionForProduct.equalsIgnoreCase(bottleItem.txtLeft)) {
                        bottleItem.txtLeft = measureDescriptionForProduct;
                        ContainersBottlesAdapter.this.notifyDataSetChanged();
                        ZYLog.log("User modified product %s textLeft: %s", bottleItem.title, bottleItem.txtLeft);
                        ContainersBottlesAdapter.this.backupNow(parent.getContext(), product, measureInfo.getSourceMeasureCount(), measureInfo.getTargetMeasureCount(), title, measureInfo.getTargetMeasureName());
                    }
                }
            });
            // The keyboard is dismissed from both quantity fields whether or not anything changed.
            Utilities.dismissKeyboard(parent.getContext(), boundHolder.leftQuantity);
            Utilities.dismissKeyboard(parent.getContext(), boundHolder.rightQuantity);
        });
        // parent is passed on so that the callback can later give backupNow a context, which must
        // be an Activity.
        viewHolder.rightQuantity.setOnClickListener(new RightQuantityClickListener(this, bottleItem, parent, product));
        viewHolder.restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the group and child positions captured when this row was bound to put the
                // restored item back in place, then closes the swipe and redraws.
                BottleItem restoreSingleToDefault = ContainersBottlesAdapter.this.restoreSingleToDefault(bottleItem);
                ContainersBottlesAdapter.this.sortedProductGroups.get(groupPosition).items.set(childPosition, restoreSingleToDefault);
                ContainersBottlesAdapter.this.viewBinderHelper.closeLayout(bottleItem.productKey);
                ContainersBottlesAdapter.this.notifyDataSetChanged();
            }
        });
        viewHolder.leftQuantity.setOnClickListener(new LeftQuantityClickListener(this, bottleItem, parent, product));
        viewHolder.secondLabel.setText(bottleItem.txtRight);
        // Container titles are copied into popup items at once, for the same reason as the
        // measures above.
        prepareDataContainer(product);
        ArrayList<PopupActionItem> containerItems = new ArrayList<>();
        for (int index = 0; index < this.containersList.size(); index++) {
            containerItems.add(new PopupActionItem(this.containersList.get(index).title, this.containersList.get(index).subtitle));
        }
        // Picking a container rebuilds the right text from the chosen title and the current target
        // count. On a change it saves the conversion with the chosen title as the target name and
        // keeps the source name and both counts.
        new PopupAction(parent.getContext(), viewHolder.secondLabel, PopupActionType.TITLESUB, containerItems, (title, subtitle, position) -> {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    DynamicMeasureInfo measureInfo = ContainersBottlesAdapter.this.getMeasureInfo(bottleItem.measureID);
                    String measureDescription = ProductManager.measureDescription(title, Double.valueOf(measureInfo.getTargetMeasureCount()), false);
                    if (!measureDescription.equalsIgnoreCase(bottleItem.txtRight)) {
                        bottleItem.txtRight = measureDescription;
                        ContainersBottlesAdapter.this.notifyDataSetChanged();
                        ZYLog.log("User modified product %s textRight: %s", bottleItem.title, bottleItem.txtRight);
                        ContainersBottlesAdapter.this.backupNow(parent.getContext(), product, measureInfo.getSourceMeasureCount(), measureInfo.getTargetMeasureCount(), measureInfo.getSourceMeasureName(), title);
                    }
                }
            });
            Utilities.dismissKeyboard(parent.getContext(), boundHolder.leftQuantity);
            Utilities.dismissKeyboard(parent.getContext(), boundHolder.rightQuantity);
        });
        viewHolder.topLabel.setText(bottleItem.title);
        viewHolder.topLabel.setTextColor(ContextCompat.getColor(this.context, R.color.black));
        viewHolder.logoView.update(this.context, product, null, new ProductImageView.ProductImageOptions(product));
        // In edit mode both quantities use the brand tint to show they can be tapped; otherwise
        // they are black.
        viewHolder.leftQuantity.setTextColor(this.isEnabled ? Brand.shared().color.cellTint : ContextCompat.getColor(this.context, R.color.black));
        if (this.isEnabled) {
            showBlack = false;
        }
        viewHolder.rightQuantity.setTextColor(showBlack ? ContextCompat.getColor(this.context, R.color.black) : Brand.shared().color.cellTint);
        return rowView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.sortedProductGroups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.sortedProductGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.sortedProductGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each bind also expands its own group, so every section stays expanded and the user
        // cannot collapse it.
        String name = ((BottleSection) getGroup(groupPosition)).name;
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inventory_group, parent, false);
        }
        ((TextView) convertView.findViewById(com.bridabex.GoVentory.R.id.headerTitle)).setText(name);
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Switches edit mode for all rows; on leaving edit mode any open swipe row is closed first, so
     * no restore button stays visible.
     */
    public void setChildViewsState(boolean enabled) {
        this.isEnabled = enabled;
        if (!enabled) {
            closeLastOpenedRow();
        }
        notifyDataSetChanged();
    }

    /**
     * Only swaps the backing list; the caller must call notifyDataSetChanged to redraw.
     */
    public void setList(List<BottleSection> list) {
        this.sortedProductGroups = list;
    }


    /**
     * Saves a conversion of sourceMeasureCount sourceMeasureName to targetMeasureCount
     * targetMeasureName on the product's Other measure. A zero count on either side is rejected
     * with an alert; for example 0 and 750 returns false. The return value tells the quantity
     * callbacks whether to keep the new number.
     */
    final boolean backupNow(Context context, Product product, double sourceMeasureCount, double targetMeasureCount, String sourceMeasureName, String targetMeasureName) {
        this.otherProductMeasure = product.measure(ProductMeasureType.Other);
        if (sourceMeasureCount == 0.0d || targetMeasureCount == 0.0d) {
            // The context is cast to Activity, so callers must pass an Activity context.
            UIAlertView.showAlertWithTitle((Activity) context, context.getString(R.string.invalid_count), context.getString(R.string.please_enter_a_valid_non_zero_amount_), context.getString(R.string.ok));
            return false;
        }

        final DynamicMeasureInfo makeDynamicMeasureInfoWithSourceMeasureCount = ProductManager.makeDynamicMeasureInfoWithSourceMeasureCount(sourceMeasureCount, sourceMeasureName, targetMeasureCount, targetMeasureName);
        // If the new info cannot be applied, the user is alerted, the unassigned info is deleted,
        // any open quick action is dismissed and false is returned.
        if (!ProductManager.updateOtherProductMeasureUsingDynamicMeasureInfo(this.otherProductMeasure, makeDynamicMeasureInfoWithSourceMeasureCount)) {
            UIAlertView.showAlertWithTitle((Activity) context, context.getString(R.string.invalid_measures), context.getString(R.string.unable_to_assign_this_conatiner_conversion_please_check_the_measure_names_and_try_again_));
            DynamicMeasureManager.delete(makeDynamicMeasureInfoWithSourceMeasureCount);
            if (this.leftQuickAction.isShowing()) {
                this.leftQuickAction.dismiss();
            }
            if (this.rightQuickAction.isShowing()) {
                this.rightQuickAction.dismiss();
            }
            return false;
        } else {
            // The earlier custom info is deleted before the new one is attached, so the measure
            // carries at most one custom info.
            if (this.otherProductMeasure.getCustomDynamicMeasureInfo() != null) {
                DynamicMeasureManager.delete(this.otherProductMeasure.getCustomDynamicMeasureInfo());
            }
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    // The link is set both ways, from measure to info and from info back to the
                    // measure id, inside one transaction.
                    ContainersBottlesAdapter.this.otherProductMeasure.setCustomDynamicMeasureInfo(makeDynamicMeasureInfoWithSourceMeasureCount);
                    makeDynamicMeasureInfoWithSourceMeasureCount.setProductMeasureId(ContainersBottlesAdapter.this.otherProductMeasure.getId());
                }
            });

            SettingsManager.updateStoreSettings(context, StoreManager.currentStore().getStoreSettings(), "Modified container/bottle measure", new SettingsGroup(1), true, true, null);
            // Static flag that tells MainActivity its container data must be refreshed.
            MainActivity.forceContainerRefresh = true;
            return true;
        }
    }

    /**
     * The current typeface is reset to NORMAL before the style is applied, so a row that is
     * rebound from bold back to normal does not stay bold.
     */
    private void changeStyle(TextView textView, int style) {
        Typeface typeface = textView.getTypeface();
        textView.setTypeface(Typeface.create(typeface, Typeface.NORMAL), style);
    }

    /**
     * Returns the value only when text matches isNumeric and is not zero; for example "0" gives
     * null and "-2.5" gives -2.5. Any rejection also alerts, unless shouldDisplay is false, and
     * dismisses both quick actions.
     */
    private Double evaluateAmountAndShowErrorAlertWithTextField(Context context, String text) {
        Double valueOf;
        boolean isNumeric = isNumeric(text);
        boolean isValid = false;
        if (!isNumeric) {
            valueOf = null;
        } else {
            valueOf = Double.valueOf(text);
            if (valueOf.doubleValue() != 0.0d) {
                isValid = true;
            }
        }
        if (!isValid) {
            if (this.shouldDisplay) {
                UIAlertView.showAlertWithTitle((Activity) context, context.getString(R.string.invalid_count), context.getString(R.string.please_enter_a_valid_non_zero_amount_), context.getString(R.string.ok), null, null);
            }
            if (this.leftQuickAction.isShowing()) {
                this.leftQuickAction.dismiss();
            }
            if (this.rightQuickAction.isShowing()) {
                this.rightQuickAction.dismiss();
            }
        }
        if (isValid) {
            return valueOf;
        }
        return null;
    }

    /**
     * Inflates one row with no parent and records the orientation at inflation time, which
     * getChildView compares when recycling.
     */
    private ViewHolder getHolder() {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder = new ViewHolder();
        View inflate = layoutInflater.inflate(R.layout.bottle_item, (ViewGroup) null);
        viewHolder.firstLabel = (TextView) inflate.findViewById(R.id.txtfirst);
        viewHolder.secondLabel = (TextView) inflate.findViewById(R.id.txtsecond);
        viewHolder.topLabel = (TextView) inflate.findViewById(R.id.txtTop);
        viewHolder.logoView = (ProductImageView) inflate.findViewById(R.id.imgLogo);
        viewHolder.leftQuantity = (TextView) inflate.findViewById(R.id.qtyLeft);
        viewHolder.rightQuantity = (TextView) inflate.findViewById(R.id.qtyRight);
        viewHolder.restoreButton = (TextView) inflate.findViewById(R.id.swipeRestoreDefault);
        viewHolder.swipeLayout = inflate.findViewById(com.bridabex.GoVentory.R.id.swipeLayout);
        viewHolder.customIndicator = inflate.findViewById(R.id.customIndicator);
        viewHolder.orientation = this.context.getResources().getConfiguration().orientation;
        return viewHolder;
    }

    /**
     * Prefers the measure's custom info and falls back to the default dynamic info looked up by
     * the measure's id; any exception during lookup results in null.
     */
    final DynamicMeasureInfo getMeasureInfo(int measureId) {
        DynamicMeasureInfo dynamicMeasureInfo = null;
        try {
            ProductMeasure productMeasure = ProductMeasureManager.getProductMeasure(measureId);
            if (productMeasure.getCustomDynamicMeasureInfo() != null) {
                dynamicMeasureInfo = productMeasure.getCustomDynamicMeasureInfo();
            } else {
                dynamicMeasureInfo = DynamicMeasureManager.getDynamicProductMeasures(productMeasure.getId());
            }
        } catch (Exception unused) {
        }
        return dynamicMeasureInfo;
    }

    private boolean isNumeric(String text) {
        // Accepts an optional minus, digits and an optional dot with digits: "12.5" passes, while
        // "12.", ".5" and "1,5" fail.
        return text.length() != 0 && text.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Lists the containers of the product's store, sorted by name ignoring case.
     */
    private void prepareDataContainer(Product product) {
        this.containersList.clear();
        for (Container next : product.getStore().getContainers()) {
            this.containersList.add(new BottleListItemDetails(next.getName(), null, null, next.getId(), null));
        }
        Collections.sort(this.containersList, new Comparator<BottleListItemDetails>() {
            @Override
            public int compare(BottleListItemDetails bottleListItemDetails, BottleListItemDetails bottleListItemDetails2) {
                return bottleListItemDetails.title.compareToIgnoreCase(bottleListItemDetails2.title);
            }
        });
    }

    /**
     * Lists the product's measures in ascending position order, skipping any measure that belongs
     * to a group.
     */
    private void prepareDataMeasure(Product product) {
        this.measuresList.clear();
        ArrayList arrayList = new ArrayList(product.getMeasures());
        Collections.sort(arrayList, new Comparator<ProductMeasure>() {
            @Override
            public int compare(ProductMeasure productMeasure, ProductMeasure productMeasure2) {
                return Long.valueOf(productMeasure.getPosition()).compareTo(Long.valueOf(productMeasure2.getPosition()));
            }
        });
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ProductMeasure productMeasure = (ProductMeasure) it.next();
            if (productMeasure.getGroup() == null) {
                this.measuresList.add(new BottleListItemDetails(productMeasure.getName(), ProductManager.uomMeasureDescriptionForProductMeasure(productMeasure), productMeasure.getType(), productMeasure.getId(), null));
            }
        }
    }

    /**
     * Restores only when the Other measure has custom info and its default info can be applied
     * again. Then the custom info is deleted, a new item is built from the default conversion and
     * the store settings are updated; otherwise the same item is returned unchanged.
     */
    private BottleItem restoreSingleToDefault(BottleItem bottleItem) {
        boolean restored;
        BottleItem result;
        Product product = (Product) RealmService.getInstance().find("id", Integer.valueOf(bottleItem.productID), Product.class);
        ProductMeasure measure = product.measure(ProductMeasureType.Other);
        if (measure.getCustomDynamicMeasureInfo() == null || !ProductManager.updateOtherProductMeasureUsingDynamicMeasureInfo(measure, measure.getDynamicMeasureInfo())) {
            restored = false;
        } else {
            DynamicMeasureManager.delete(measure.getCustomDynamicMeasureInfo());
            restored = true;
        }
        if (restored) {
            OtherProductItem otherProductItem = new OtherProductItem(product, measure);
            result = new BottleItem(otherProductItem.getProduct().getName(), otherProductItem.getProduct().getKey(), ProductManager.measureDescriptionForProduct(otherProductItem.getProduct(), otherProductItem.getMeasureInfo().getSourceMeasureName(), otherProductItem.getMeasureInfo().getSourceMeasureCount(), true, false), ProductManager.measureDescription(otherProductItem.getMeasureInfo().getTargetMeasureName(), Double.valueOf(otherProductItem.getMeasureInfo().getTargetMeasureCount()), false), otherProductItem.getProduct().getImageName(), otherProductItem.getProduct().getId(), otherProductItem.getOtherMeasure().getId(), otherProductItem.getMeasureInfo().getSourceMeasureCount(), otherProductItem.getMeasureInfo().getTargetMeasureCount());
            SettingsManager.updateStoreSettings(this.context, StoreManager.currentStore().getStoreSettings(), "Restored containers/bottles to defaults", new SettingsGroup(1), true, true, null);
        } else {
            result = bottleItem;
        }
        return result;
    }

    /**
     * Numeric edit dialog used by both quantity listeners. Save passes the parsed value in
     * Message.obj inside a Realm transaction, while an invalid entry or Cancel passes an empty
     * message. The dismiss listener then sends another empty message, so callbacks must ignore
     * messages without obj.
     */
    final void showDialog(final Context context, String title, String text, final Handler.Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_row, (ViewGroup) null);
        final EditText editText = inflate.findViewById(com.bridabex.GoVentory.R.id.editText);
        editText.setText(text);
        // Typed characters are limited to digits and the current decimal separator; any separator
        // other than "." or "," keeps the field's default key listener.
        if (Utilities.getUtilities().getDecimalSeparator().equalsIgnoreCase(".")) {
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        } else if (Utilities.getUtilities().getDecimalSeparator().equalsIgnoreCase(",")) {
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
        }
        builder.setView(inflate);
        builder.setCancelable(true);
        builder.setPositiveButton(context.getString(R.string.save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Double validDecimalString = DecimalStringValidator.Companion.validDecimalString(editText.getText().toString());
                if (validDecimalString != null) {
                    final Message message = new Message();
                    message.obj = validDecimalString;
                    RealmService.getInstance().update(new RealmService.OnTransaction() {
                        @Override
                        public void onTransactionBody(Realm realm) {
                            callback.handleMessage(message);
                        }
                    });
                } else {
                    callback.handleMessage(Message.obtain());
                }
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callback.handleMessage(Message.obtain());
                dialogInterface.dismiss();
            }
        });
        AlertDialog create = builder.create();
        create.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.handleMessage(Message.obtain());
            }
        });
        create.show();
    }

    /**
     * Does nothing when no row has been opened since the adapter was created.
     */
    public void closeLastOpenedRow() {
        if (!TextUtils.isEmpty(this.lastOpenedRowKey)) {
            this.viewBinderHelper.closeLayout(this.lastOpenedRowKey);
        }
    }

    /**
     * Only turns off the invalid-amount alerts; it does not hide or change any row.
     */
    public void finalizeAndHide() {
        this.shouldDisplay = false;
    }


    /**
     * Views of one row plus the orientation it was inflated in, kept as the tag of the swipe
     * layout.
     */
    public static class ViewHolder {
        public TextView firstLabel;
        public TextView secondLabel;
        public TextView topLabel;
        public ProductImageView logoView;
        public TextView leftQuantity;
        public TextView rightQuantity;
        public TextView customIndicator;
        public SwipeRevealLayout swipeLayout;
        public TextView restoreButton;
        public int orientation;

        public ViewHolder() {
        }
    }
}
