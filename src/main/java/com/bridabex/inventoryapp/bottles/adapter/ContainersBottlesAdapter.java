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

@SuppressLint("InflateParams")
public class ContainersBottlesAdapter extends BaseExpandableListAdapter {
    public List<BottleSection> sortedProductGroups;
    public Context context;
    public List<BottleListItemDetails> containersList;
    public List<BottleListItemDetails> measuresList;
    public QuickAction rightQuickAction;
    public QuickAction leftQuickAction;
    public ProductMeasure otherProductMeasure;
    public boolean isEnabled = false;
    public boolean shouldDisplay = true;
    public DecimalFormat format = new DecimalFormat();
    public final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    public String lastOpenedRowKey = null;

    /**
     * The measure and container lists start empty and are refilled for each row as it is drawn.
     */
    public ContainersBottlesAdapter(Context context, List<BottleSection> list) {
        this.context = context;
        this.sortedProductGroups = list;
        this.containersList = new ArrayList();
        this.measuresList = new ArrayList();
        this.rightQuickAction = new QuickAction(context, 1);
        this.leftQuickAction = new QuickAction(context, 1);
        this.format.setDecimalSeparatorAlwaysShown(false);
        this.viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    public Object getChild(int i, int i2) {
        return this.sortedProductGroups.get(i).items.get(i2);
    }

    @Override
    public long getChildId(int i, int i2) {
        return (long) i2;
    }

    @Override
    public View getChildView(int i, int i2, boolean z, View view, final ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final View view2;
        final ViewGroup viewGroup2 = viewGroup;
        // The item can be replaced in place by the restore action, so it is read fresh from the
        // section on every bind.
        final BottleItem bottleItem = (BottleItem) getChild(i, i2);
        final Product fetchProductById = ProductManager.fetchProductById(bottleItem.productID);
        if (view == null) {
            viewHolder = getHolder();
            view = viewHolder.swipeLayout;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // A recycled row built under the other screen orientation is discarded and inflated
            // again, so each orientation always gets its own layout resources.
            if (viewHolder.orientation != this.context.getResources().getConfiguration().orientation) {
                viewHolder = getHolder();
                view = viewHolder.swipeLayout;
                view.setTag(viewHolder);
            }
        }
        boolean z2 = true;
        // True when this row's measure carries a custom conversion. Such rows are drawn in bold
        // with the indicator shown, instead of in normal style with the indicator gone.
        boolean z3 = ProductMeasureManager.getProductMeasure(bottleItem.measureID).getCustomDynamicMeasureInfo() != null;
        if (this.isEnabled && z3) {
            this.viewBinderHelper.unlockSwipe(bottleItem.productKey);
        } else {
            this.viewBinderHelper.lockSwipe(bottleItem.productKey);
        }
        // The listener is set again on every bind because row views are recycled. It records the
        // key of the row that opened last, so closeLastOpenedRow can close it later.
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
        this.viewBinderHelper.bind(viewHolder.swipeLayout, bottleItem.productKey);
        viewHolder.firstLabel.setEnabled(this.isEnabled);
        viewHolder.secondLabel.setEnabled(this.isEnabled);
        viewHolder.leftQuantity.setEnabled(this.isEnabled);
        viewHolder.rightQuantity.setEnabled(this.isEnabled);
        if (z3) {
            TextView textView = viewHolder.firstLabel;
            changeStyle(textView, 1);
            TextView textView2 = viewHolder.secondLabel;
            changeStyle(textView2, 1);
            TextView textView3 = viewHolder.leftQuantity;
            changeStyle(textView3, 1);
            TextView textView4 = viewHolder.rightQuantity;
            changeStyle(textView4, 1);
            viewHolder.customIndicator.setVisibility(View.VISIBLE);
        } else {
            TextView textView5 = viewHolder.firstLabel;
            changeStyle(textView5, 0);
            TextView textView6 = viewHolder.secondLabel;
            changeStyle(textView6, 0);
            TextView textView7 = viewHolder.leftQuantity;
            changeStyle(textView7, 0);
            TextView textView8 = viewHolder.rightQuantity;
            changeStyle(textView8, 0);
            viewHolder.customIndicator.setVisibility(View.GONE);
        }
        viewHolder.leftQuantity.setText(Utilities.getUtilities().formatNumber(bottleItem.qtyLeft));
        viewHolder.rightQuantity.setText(Utilities.getUtilities().formatNumber(bottleItem.qtyRight));
        viewHolder.firstLabel.setText(bottleItem.txtLeft);
        final Product product = fetchProductById;
        final ViewGroup viewGroup3 = viewGroup;
        final ViewHolder viewHolder2 = viewHolder;
        view2 = view;
        // The measure and container lists are shared by all rows and cleared on each call. They
        // must be copied into popup items right after they are filled, before the next row refills
        // them.
        prepareDataMeasure(product);
        ArrayList<PopupActionItem> measureItems = new ArrayList<>();
        for (int index = 0; index < this.measuresList.size(); index++) {
            measureItems.add(new PopupActionItem(this.measuresList.get(index).title, this.measuresList.get(index).subtitle));
        }
        // Picking a measure rebuilds the left label from the chosen name and the current source
        // count. It saves only when the text really changes, ignoring case. The picked name
        // becomes the source name, and the target name is kept.
        new PopupAction(this.context, viewHolder.firstLabel, PopupActionType.TITLESUB, measureItems, (str, obj, position) -> {
            final String str3 = str;
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    DynamicMeasureInfo measureInfo = ContainersBottlesAdapter.this.getMeasureInfo(bottleItem.measureID);
                    String measureDescriptionForProduct = ProductManager.measureDescriptionForProduct(product, str3, measureInfo.getSourceMeasureCount(), true, false);
                    if (!measureDescriptionForProduct.equalsIgnoreCase(bottleItem.txtLeft)) {
                        bottleItem.txtLeft = measureDescriptionForProduct;
                        ContainersBottlesAdapter.this.notifyDataSetChanged();
                        ZYLog.log("User modified product %s textLeft: %s", bottleItem.title, bottleItem.txtLeft);
                        ContainersBottlesAdapter.this.backupNow(viewGroup3.getContext(), product, measureInfo.getSourceMeasureCount(), measureInfo.getTargetMeasureCount(), str3, measureInfo.getTargetMeasureName());
                    }
                }
            });
            // Both quantity fields may hold the keyboard, so both are dismissed.
            Utilities.dismissKeyboard(viewGroup3.getContext(), viewHolder2.leftQuantity);
            Utilities.dismissKeyboard(viewGroup3.getContext(), viewHolder2.rightQuantity);
        });
        viewHolder.rightQuantity.setOnClickListener(new RightQuantityClickListener(this, bottleItem, viewGroup2, fetchProductById));
        viewHolder.restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restoring returns either a rebuilt item or the same one. The result is written
                // back at the positions this row was bound with, and the row is closed.
                BottleItem restoreSingleToDefault = ContainersBottlesAdapter.this.restoreSingleToDefault(bottleItem);
                ContainersBottlesAdapter.this.sortedProductGroups.get(i).items.set(i2, restoreSingleToDefault);
                ContainersBottlesAdapter.this.viewBinderHelper.closeLayout(bottleItem.productKey);
                ContainersBottlesAdapter.this.notifyDataSetChanged();
            }
        });
        viewHolder.leftQuantity.setOnClickListener(new LeftQuantityClickListener(this, bottleItem, viewGroup2, fetchProductById));
        viewHolder.secondLabel.setText(bottleItem.txtRight);
        final Product product2 = fetchProductById;
        prepareDataContainer(product2);
        ArrayList<PopupActionItem> containerItems = new ArrayList<>();
        for (int index = 0; index < this.containersList.size(); index++) {
            containerItems.add(new PopupActionItem(this.containersList.get(index).title, this.containersList.get(index).subtitle));
        }
        // Picking a container rebuilds the right label from the chosen name and the current target
        // count. The picked name becomes the target name, and the source name is kept.
        new PopupAction(viewGroup.getContext(), viewHolder.secondLabel, PopupActionType.TITLESUB, containerItems, (str, obj, position) -> {
            final String str3 = str;
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    DynamicMeasureInfo measureInfo = ContainersBottlesAdapter.this.getMeasureInfo(bottleItem.measureID);
                    String measureDescription = ProductManager.measureDescription(str3, Double.valueOf(measureInfo.getTargetMeasureCount()), false);
                    if (!measureDescription.equalsIgnoreCase(bottleItem.txtRight)) {
                        bottleItem.txtRight = measureDescription;
                        ContainersBottlesAdapter.this.notifyDataSetChanged();
                        ZYLog.log("User modified product %s textRight: %s", bottleItem.title, bottleItem.txtRight);
                        ContainersBottlesAdapter.this.backupNow(viewGroup2.getContext(), product2, measureInfo.getSourceMeasureCount(), measureInfo.getTargetMeasureCount(), measureInfo.getSourceMeasureName(), str3);
                    }
                }
            });
            Utilities.dismissKeyboard(viewGroup2.getContext(), viewHolder2.leftQuantity);
            Utilities.dismissKeyboard(viewGroup2.getContext(), viewHolder2.rightQuantity);
        });
        viewHolder.topLabel.setText(bottleItem.title);
        viewHolder.topLabel.setTextColor(ContextCompat.getColor(this.context, R.color.black));
        viewHolder.logoView.update(this.context, fetchProductById, null, new ProductImageView.ProductImageOptions(fetchProductById));
        viewHolder.leftQuantity.setTextColor(this.isEnabled ? Brand.shared().color.cellTint : ContextCompat.getColor(this.context, R.color.black));
        TextView textView9 = viewHolder.rightQuantity;
        // Both quantities use the brand tint while editing is on and black while it is off.
        if (this.isEnabled) {
            z2 = false;
        }
        textView9.setTextColor(z2 ? ContextCompat.getColor(this.context, R.color.black) : Brand.shared().color.cellTint);
        return view2;
    }

    @Override
    public int getChildrenCount(int i) {
        return this.sortedProductGroups.get(i).items.size();
    }

    @Override
    public Object getGroup(int i) {
        return this.sortedProductGroups.get(i);
    }

    @Override
    public int getGroupCount() {
        return this.sortedProductGroups.size();
    }

    @Override
    public long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        String str = ((BottleSection) getGroup(i)).name;
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inventory_group, viewGroup, false);
        }
        ((TextView) view.findViewById(com.bridabex.GoVentory.R.id.headerTitle)).setText(str);
        ((ExpandableListView) viewGroup).expandGroup(i);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    /**
     * Turning editing off first closes any row left open by a swipe, then redraws all rows.
     */
    public void setChildViewsState(boolean z) {
        this.isEnabled = z;
        if (!z) {
            closeLastOpenedRow();
        }
        notifyDataSetChanged();
    }

    /**
     * This does not redraw. Callers must call notifyDataSetChanged after swapping the list.
     */
    public void setList(List<BottleSection> list) {
        this.sortedProductGroups = list;
    }


    /**
     * Saves a new source-to-target conversion on the product's Other measure. It returns false
     * when either count is zero or the measure rejects the conversion. The quantity callbacks then
     * keep the old value.
     */
    final boolean backupNow(Context context2, Product product, double d, double d2, String str, String str2) {
        this.otherProductMeasure = product.measure(ProductMeasureType.Other);
        // Zero on either side cannot form a ratio, so it is rejected before anything is created.
        if (d == 0.0d || d2 == 0.0d) {
            UIAlertView.showAlertWithTitle((Activity) context2, context2.getString(R.string.invalid_count), context2.getString(R.string.please_enter_a_valid_non_zero_amount_), context2.getString(R.string.ok));
            return false;
        }

        final DynamicMeasureInfo makeDynamicMeasureInfoWithSourceMeasureCount = ProductManager.makeDynamicMeasureInfoWithSourceMeasureCount(d, str, d2, str2);
        if (!ProductManager.updateOtherProductMeasureUsingDynamicMeasureInfo(this.otherProductMeasure, makeDynamicMeasureInfoWithSourceMeasureCount)) {
            UIAlertView.showAlertWithTitle((Activity) context2, context2.getString(R.string.invalid_measures), context2.getString(R.string.unable_to_assign_this_conatiner_conversion_please_check_the_measure_names_and_try_again_));
            // The conversion just made is deleted again, so a rejected one is never left behind.
            DynamicMeasureManager.delete(makeDynamicMeasureInfoWithSourceMeasureCount);
            if (this.leftQuickAction.isShowing()) {
                this.leftQuickAction.dismiss();
            }
            if (this.rightQuickAction.isShowing()) {
                this.rightQuickAction.dismiss();
            }
            return false;
        } else {
            // The previous custom conversion is removed first, so the measure never holds two.
            if (this.otherProductMeasure.getCustomDynamicMeasureInfo() != null) {
                DynamicMeasureManager.delete(this.otherProductMeasure.getCustomDynamicMeasureInfo());
            }
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    // The link is set in both directions inside one transaction.
                    ContainersBottlesAdapter.this.otherProductMeasure.setCustomDynamicMeasureInfo(makeDynamicMeasureInfoWithSourceMeasureCount);
                    makeDynamicMeasureInfoWithSourceMeasureCount.setProductMeasureId(ContainersBottlesAdapter.this.otherProductMeasure.getId());
                }
            });

            SettingsManager.updateStoreSettings(context2, StoreManager.currentStore().getStoreSettings(), "Modified container/bottle measure", new SettingsGroup(1), true, true, null);
            // Store settings are updated and the container screen is flagged to refresh only after
            // a successful save.
            MainActivity.forceContainerRefresh = true;
            return true;
        }
    }

    private void changeStyle(TextView textView, int i) {
        // Typeface.NORMAL strips the current style first. Style 1 (Typeface.BOLD) or 0
        // (Typeface.NORMAL) is then applied on top.
        Typeface typeface = textView.getTypeface();
        textView.setTypeface(Typeface.create(typeface, Typeface.NORMAL), i);
    }

    private Double evaluateAmountAndShowErrorAlertWithTextField(Context context, String str) {
        Double valueOf;
        boolean isNumeric = isNumeric(str);
        boolean z = false;
        if (!isNumeric) {
            valueOf = null;
        } else {
            valueOf = Double.valueOf(str);
            if (valueOf.doubleValue() != 0.0d) {
                z = true;
            }
        }
        if (!z) {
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
        if (z) {
            return valueOf;
        }
        return null;
    }

    /**
     * Builds a new row and records the orientation it was built in, for the reuse check in
     * getChildView.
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
     * Prefers the measure's custom conversion and otherwise falls back to the dynamic measure
     * stored for it. Any exception during lookup yields null.
     */
    final DynamicMeasureInfo getMeasureInfo(int i) {
        DynamicMeasureInfo dynamicMeasureInfo = null;
        try {
            ProductMeasure productMeasure = ProductMeasureManager.getProductMeasure(i);
            if (productMeasure.getCustomDynamicMeasureInfo() != null) {
                dynamicMeasureInfo = productMeasure.getCustomDynamicMeasureInfo();
            } else {
                dynamicMeasureInfo = DynamicMeasureManager.getDynamicProductMeasures(productMeasure.getId());
            }
        } catch (Exception unused) {
        }
        return dynamicMeasureInfo;
    }

    private boolean isNumeric(String str) {
        return str.length() != 0 && str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Lists the store's containers by name, sorted alphabetically with case ignored, for the
     * right-hand popup.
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
     * Lists the product's measures in position order. Measures that belong to a group are left
     * out.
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
     * Only a row with a custom conversion that can be switched back to the default one is rebuilt.
     * Its custom conversion is deleted and a store settings change is recorded. In every other
     * case the same item is returned unchanged.
     */
    private BottleItem restoreSingleToDefault(BottleItem bottleItem) {
        boolean z;
        BottleItem bottleItem2;
        BottleItem bottleItem3 = bottleItem;
        Product product = (Product) RealmService.getInstance().find("id", Integer.valueOf(bottleItem3.productID), Product.class);
        ProductMeasure measure = product.measure(ProductMeasureType.Other);
        if (measure.getCustomDynamicMeasureInfo() == null || !ProductManager.updateOtherProductMeasureUsingDynamicMeasureInfo(measure, measure.getDynamicMeasureInfo())) {
            z = false;
        } else {
            DynamicMeasureManager.delete(measure.getCustomDynamicMeasureInfo());
            z = true;
        }
        if (z) {
            OtherProductItem otherProductItem = new OtherProductItem(product, measure);
            bottleItem2 = new BottleItem(otherProductItem.getProduct().getName(), otherProductItem.getProduct().getKey(), ProductManager.measureDescriptionForProduct(otherProductItem.getProduct(), otherProductItem.getMeasureInfo().getSourceMeasureName(), otherProductItem.getMeasureInfo().getSourceMeasureCount(), true, false), ProductManager.measureDescription(otherProductItem.getMeasureInfo().getTargetMeasureName(), Double.valueOf(otherProductItem.getMeasureInfo().getTargetMeasureCount()), false), otherProductItem.getProduct().getImageName(), otherProductItem.getProduct().getId(), otherProductItem.getOtherMeasure().getId(), otherProductItem.getMeasureInfo().getSourceMeasureCount(), otherProductItem.getMeasureInfo().getTargetMeasureCount());
            SettingsManager.updateStoreSettings(this.context, StoreManager.currentStore().getStoreSettings(), "Restored containers/bottles to defaults", new SettingsGroup(1), true, true, null);
        } else {
            BottleItem bottleItem4 = bottleItem3;
            bottleItem2 = bottleItem4;
        }
        return bottleItem2;
    }

    /**
     * Shows a single-value edit dialog. The callback gets a Message whose obj is a Double for a
     * valid save, or an empty Message otherwise.
     */
    final void showDialog(final Context context, String str, String str2, final Handler.Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(str);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_row, (ViewGroup) null);
        final EditText editText = inflate.findViewById(com.bridabex.GoVentory.R.id.editText);
        editText.setText(str2);
        // Typing is limited to digits and the locale's decimal separator. Any other separator
        // keeps the field's default key listener.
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
                    // A valid value is handled inside a Realm transaction, so the callback may
                    // write to Realm objects.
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
        // Dismissing follows every button press, so the callback also gets an empty message after
        // a save. Callbacks must therefore ignore messages without obj.
        create.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.handleMessage(Message.obtain());
            }
        });
        create.show();
    }

    /**
     * Nothing happens when no row has been opened yet.
     */
    public void closeLastOpenedRow() {
        if (!TextUtils.isEmpty(this.lastOpenedRowKey)) {
            this.viewBinderHelper.closeLayout(this.lastOpenedRowKey);
        }
    }

    public void finalizeAndHide() {
        this.shouldDisplay = false;
    }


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
