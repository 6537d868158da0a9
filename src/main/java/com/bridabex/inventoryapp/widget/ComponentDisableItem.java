/*
 * Row widget that shows icons for the areas (week-ending inventory, delivery, ordering) where a
 * product is still enabled, and on click opens a QuickAction popup with one checkable item per
 * area plus one per organizational template. Item clicks and the select-all/none button change the
 * product's exclude areas through ProductManager or its membership in a template's product list.
 * Each change then copies product.getDisabled() back into disabledFlags, redraws the icons and
 * passes the new flags to customComponentInterface. setProduct and setCustomTemplates must both be
 * called before the popup is built, because addActionItems reads product and iterates
 * customTemplates. Inventory and delivery appear only when LicensingManager.isInventoryEnabled()
 * is true; ordering is always present.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.topMenu.ActionItem;
import com.bridabex.inventoryapp.topMenu.QuickAction;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.ViewModelManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

/**
 * Press to set the product as disabled for inventory, delivery or ordering.
 */
public class ComponentDisableItem extends LinearLayout {

    /**
     * Product being edited; its disabled bitmask and exclude areas drive every icon and popup
     * item.
     */
    public Product product;
    
    /**
     * Local copy of the product's disabled bitmask, where a set bit means the area is disabled; it
     * is reread from the product after each popup change.
     */
    public int disabledFlags = ProductDisabledFlags.None.rawValue();
    
    /**
     * Popup shown on click; it is rebuilt on each click unless disabled or QuickBooks, in which
     * case the last stored one (for example from getQuickAction) is shown if non-null.
     */
    public QuickAction quickAction;

    /**
     * When true, clicks do not rebuild the popup.
     */
    public boolean isQuickBooks = false;
    
    /**
     * Receives the new disabledFlags after each popup change; may stay null.
     */
    public CustomComponentInterface customComponentInterface = null;
    
    /**
     * Gates popup building; written by the setEnabled override.
     */
    public boolean isEnabled = true;
    
    /**
     * Templates listed after the area items; must be non-null when the popup is built.
     */
    public List<InventoryTemplate> customTemplates;
    public TextView customTemplatesCount;
    
	public ImageView inventoryImageView;
	public ImageView deliveryImageView;
	public ImageView orderingImageView;

	/**
	 * Compared against the image views' tags to choose icon and flag, so they must match the tags
	 * the layout gives those views.
	 */
	public static final String TAG_INVENTORY = "inventory";
	public static final String TAG_DELIVERY = "delivery";
	public static final String TAG_ORDERING = "ordering";

    /**
     * Constructor.
     * 
     * @param context
     */
    public ComponentDisableItem(final Context context) {
        super(context);
        
        build();
    }
    
    /**
     * Constructor.
     */
    public ComponentDisableItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        
        build();
    }
    
    /**
     * Constructor.
     */
    public ComponentDisableItem(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        
        build();
    }
    
    /**
     * build to draw view.
     */
	private void build() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.disable_item_layout, null);
		inventoryImageView = view.findViewById(R.id.inventory);
		deliveryImageView = view.findViewById(R.id.delivery);
		orderingImageView = view.findViewById(R.id.ordering);
		customTemplatesCount = view.findViewById(R.id.customTemplatesCount);
		addView(view);

		// Click handling goes through clickWithThrottle with 750; the lambda returns null to
		// satisfy the Kotlin function type.
		AndroidExtensionsKt.clickWithThrottle(view, 750, () -> {
			if (isEnabled && !isQuickBooks) {
				// Rebuilding on each click reads the current product and templates, so check marks
				// match the latest state.
				quickAction = buildPopup();
			}

			if (quickAction != null) {
				quickAction.show(view);
			}

			return null;
		});
	}

	private QuickAction buildPopup() {
		// Quick Action Popup.
		QuickAction quickAction = new QuickAction(getContext(), 1,
				LicensingManager.isInventoryEnabled());

		List<ActionItem> actionItems = addActionItems();

		for (ActionItem actionItem : actionItems) {
			quickAction.addActionItem(actionItem);
		}

		// Select-all/none button: the tag "all" enables every area and adds the product to every
		// template, any other string tag disables every area and removes it from every template;
		// AllNone items are skipped.
		quickAction.setOnButtonClickListener(view -> RealmService.getInstance().update(realm -> {
			Object tag = view.getTag();
			if (tag != null) {
				if (tag instanceof String) {
					String which = (String) tag;

					List<ActionItem> items = quickAction.getActionItems();
					boolean isSelectAll = which.equals("all");
					for (ActionItem item : items) {
						ActionItem.ActionItemType type = item.getType();

						if (type == null || type != ActionItem.ActionItemType.AllNone) {
							InventoryTemplate inventoryTemplate = item.getTemplate();
							if (inventoryTemplate == null) {
								int actionId = item.getActionId();
								ProductDisabledFlags flag = ProductDisabledFlags.Companion.getProductDisabledFlagFromValue(actionId);

								if (isSelectAll) {
									// The last argument false clears the disabled state and true
									// sets it; the check mark changes only when ProductManager
									// reports success, otherwise it is left as it was.
									if (ProductManager.updateProductWithNewUserExcludeAreas(getContext(), product, flag, false)) {
										item.setContainsCheckMark(true);
									}
								} else {
									if (ProductManager.updateProductWithNewUserExcludeAreas(getContext(), product, flag, true)) {
										item.setContainsCheckMark(false);
									}
								}

							} else {
								if (isSelectAll) {
									// The guard keeps the product from being added to the same
									// template twice.
									if (!inventoryTemplate.getProducts().contains(product)) {
										inventoryTemplate.getProducts().add(product);
									}
								} else {
									inventoryTemplate.getProducts().remove(product);
								}
							}

							quickAction.refreshActionItem(item);
						}
					}

					// Update the view to reflect state changes in the view
					disabledFlags = product.getDisabled();
					ComponentDisableItem.this.refresh();

					// Clears the current inventory tree and resets the price summaries for the
					// product's store after the change.
					InventoryTreeItem.setCurrentInventoryTree(null);
                    ViewModelManager.sharedInstance().resetPriceSummariesForStore(product.getStore());

					if (customComponentInterface != null) {
						customComponentInterface.onItemClick(disabledFlags);
					}
				}
			}

			//quick Action Click.
			quickAction.setOnButtonClickListener(null);
			// The button listener is removed first so further taps do nothing, then the popup
			// closes after 300 ms.
			Handler handler = new Handler();
			handler.postDelayed(() -> quickAction.dismiss(), 300);
		}));

		// QuickAction itemClickListener.
		quickAction.setOnActionItemClickListener((clickedAction, pos, actionId) -> RealmService.getInstance().update(realm -> {
			// Quick Action Item Click
			ActionItem actionItem = clickedAction.getActionItem(pos);
			// A null template marks an area item; otherwise the item stands for an organizational
			// template.
			InventoryTemplate inventoryTemplate = actionItem.getTemplate();
			if (inventoryTemplate == null) {

				// Check if this flag is checked:
				int actionValue = actionItem.getActionId();
				ProductDisabledFlags flag = ProductDisabledFlags.Companion.getProductDisabledFlagFromValue(actionValue);

				// A clear bit means the area is enabled now, so the click disables it; for example
				// with disabledFlags 6 and an action id of 2, 6 & 2 = 2, so the area is disabled
				// and the click enables it.
				if ((ComponentDisableItem.this.disabledFlags & actionItem.getActionId()) == 0) {
					if (ProductManager.updateProductWithNewUserExcludeAreas(getContext(), product, flag, true)) {
						quickAction.getActionItem(pos).setContainsCheckMark(false);
					} else {
						// When the update fails the mark stays unchanged and a toast names the
						// area.
						ToastCompat.makeText(getContext(), String.format("This product cannot be %s for %s",
								getContext().getString(R.string.disabled), ProductDisabledFlags.Companion.getArea(getContext(), flag)),
								Toast.LENGTH_LONG).show();
					}
				} else {
					if (ProductManager.updateProductWithNewUserExcludeAreas(getContext(), product, flag, false)) {
						quickAction.getActionItem(pos).setContainsCheckMark(true);
					} else {
						ToastCompat.makeText(getContext(), String.format("This product cannot be %s for %s",
								getContext().getString(R.string.enabled), ProductDisabledFlags.Companion.getArea(getContext(), flag)),
								Toast.LENGTH_LONG).show();
					}
				}
			} else { // This is an organizational folder:

				// Check if the current set of inventoryTemplates contains this object:
				if (!inventoryTemplate.getProducts().remove(product)) {
					// Reaching here means remove found nothing, so the product was not in the
					// template; it is added and the item checked.
					inventoryTemplate.getProducts().add(product);
					quickAction.getActionItem(pos).setContainsCheckMark(true);
				} else {
					quickAction.getActionItem(pos).setContainsCheckMark(false);
				}
			}

			// Update the view to reflect state changes in the view
			disabledFlags = product.getDisabled();
			this.refresh();

			InventoryTreeItem.setCurrentInventoryTree(null);
            ViewModelManager.sharedInstance().resetPriceSummariesForStore(product.getStore());

			if (customComponentInterface != null) {
				customComponentInterface.onItemClick(ComponentDisableItem.this.disabledFlags);
			}
			// Only the clicked item is redrawn in the popup.
			quickAction.refreshActionItem(pos);
		}));

		// Refresh the icons of this view.
		this.refresh();
		// Icons are refreshed before the popup is returned so they match the current
		// disabledFlags.
		return quickAction;
	}

	/**
	 * Removes all three icons from the layout regardless of flags; the next refresh sets their
	 * visibility again.
	 */
	public void hideImages() {
		inventoryImageView.setVisibility(GONE);
		deliveryImageView.setVisibility(GONE);
		orderingImageView.setVisibility(GONE);
	}


	/**
	 * Function to build ActionItem for QuickAction.
	 */
	public List<ActionItem> addActionItems() {
		Drawable d;
		String message;
		String description;
		List<ActionItem> actionItems = new ArrayList<>();

		// A null or empty exclude-areas value becomes an empty string before the forced-flag
		// check.
		String rawExcludedAreas = TextUtils.isEmpty(product.getExcludeAreas()) ? "" : product.getExcludeAreas();
		// Flag order here (inventory, delivery, ordering) sets the order of the area items in the
		// popup.
		for (ProductDisabledFlags flag : getAvailableProductDisabledFlags()) {
			message = "";
			description = null;

			if (flag == ProductDisabledFlags.WeekEndingInventory) {
				message = this.getContext().getString(R.string.w_e_inventory);
				d = this.getResources().getDrawable(R.drawable.inventory_template);
			} else if (flag == ProductDisabledFlags.DeliveryInventory) {
				message = this.getContext().getString(R.string.delivery_invoice);
				d = this.getResources().getDrawable(R.drawable.invoice_template);
			} else if (flag == ProductDisabledFlags.Ordering) {
				message = this.getContext().getString(R.string.ordering);
				d = this.getResources().getDrawable(R.drawable.ordering_template);
				// when the order is special order type, append this information.
				if (ProductManager.isSpecialOrderItem(product) || product.isOrderGuideForceDisabled()) {
					description = product.orderingDisabledMessage();
				}
			} else {
				d = null;
			}

			int itemBackgroundColor = 0;
			// Areas the product has as forced get a light grey background; the rest keep 0.
			if (ProductManager.productHasForcedFlag(rawExcludedAreas, flag) ) {
				itemBackgroundColor = Color.parseColor("#EFEFEF");
			}

			if (d != null) {
				d = ImageUtils.tintDrawable(d, Brand.shared().color.buttonTint);
				// The action id is the flag's raw value so the click handlers can map it back to a
				// flag; the item is checked when that bit is clear, meaning the area is enabled.
				ActionItem actionItem = new ActionItem(flag.rawValue(), message,
						d, (flag.rawValue() & this.disabledFlags) == 0, itemBackgroundColor);
				if (description != null) {
					actionItem.setLongSubTitle(description);
				}
				actionItems.add(actionItem);
				actionItem.setSticky(true);
			}
		}

		// Append organizational templates.
		for (InventoryTemplate inventoryTemplate : customTemplates) {
			// Template items use the template id as action id, have no icon and are checked when
			// the product's templates contain the template.
			ActionItem actionItem = new ActionItem(inventoryTemplate.getId(),
					inventoryTemplate.localizedName(),
					null, // no icon
					product.getInventoryTemplates().contains(inventoryTemplate));
			actionItem.setTemplate(inventoryTemplate);
			actionItems.add(actionItem);
			actionItem.setSticky(true);
		}

		return actionItems;
	}

	public QuickAction getQuickAction() {
		// Returns a new popup with no items or listeners and stores it, so a later click shows it
		// when rebuilding is blocked.
		quickAction = new QuickAction(this.getContext(), 1, true);
		return quickAction;
	}

	public void setCustomComponentInterface(CustomComponentInterface customComponentInterface) {
		this.customComponentInterface = customComponentInterface;
	}

	public void setCustomTemplates(List<InventoryTemplate> customTemplates) {
		this.customTemplates = customTemplates;
		refresh();
	}
	
	/**
	 * Set custom card count.
	 */
	public void setCustomTemplatesCount(String count) {
		// An empty or null count sets "+0" but hides it with INVISIBLE, which still reserves its
		// space.
		customTemplatesCount.setText(TextUtils.isEmpty(count) ? "+0" : count);
		customTemplatesCount.setVisibility(TextUtils.isEmpty(count) ? View.INVISIBLE : View.VISIBLE);
	}
    
    @Override
    public void setEnabled(boolean enabled) {
        // Does not call super, so the view's own enabled state is unchanged; only popup building
        // is blocked.
        isEnabled = enabled; 
    }
    
    /**
     * Set product.
     */
    public void setProduct(Product p) {
        product = p;
        // The product must be non-null; its bitmask is copied before the icons are redrawn.
        disabledFlags = p.getDisabled();

       refresh();
    }

    public void setQuickBooks(boolean quickBooks) {
        isQuickBooks = quickBooks;
    }
    

    /**
     * Set image resource with new bitmap and color.
     */
	private void setImageViewResource(ImageView view, int resource, int color) {
		Drawable drawable = this.getContext().getResources().getDrawable(resource);
		view.setImageDrawable(ImageUtils.tintDrawable(drawable, color));
	}

    /**
     * Hide or show the image instead of marking it as disabled, grey.
     */
	private void hideImageView(ImageView view, int resource, int disabledFlags, ProductDisabledFlags flag) {
		// An enabled area shows its tinted icon; a disabled area's icon is removed with GONE
		// rather than greyed.
		if ((disabledFlags & flag.rawValue()) == 0) {
			setImageViewResource(view, resource, Brand.shared().color.buttonTint);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
    }

	private boolean isAllDisabled() {
		// Starts true and turns false at the first available flag whose bits are not all set; with
		// inventory licensing off only Ordering is checked.
		boolean disabled = true;
		for (ProductDisabledFlags flag : getAvailableProductDisabledFlags()) {
			if ((disabledFlags & flag.rawValue()) != flag.rawValue()) {
				disabled = false;
				break;
			}
		}

		return disabled;
	}

	/**
	 * Function to refresh icons list based on brand and product disabled flags.
	 */
	private void refresh() {

		// When every available area is disabled all icons show in grey, so the row is never empty;
		// otherwise only enabled areas appear. E.g. inventory licensed and only Ordering disabled
		// shows inventory and delivery tinted with ordering hidden.
		boolean disabled = isAllDisabled();

		List<ImageView> availableImageViews = getAvailableImageViews();

		if (disabled) {
			for (ImageView imageView: availableImageViews) {
				imageView.setVisibility(VISIBLE);
				setImageViewResource(imageView, getDrawableForImage(imageView), getDisabledImageColor());
			}
		} else {
			for (ImageView imageView: availableImageViews) {
				hideImageView(imageView, getDrawableForImage(imageView), disabledFlags, getProductDisabledFlagForImage(imageView));
			}
		}

	}

	/**
	 * Follows the same licensing rule as getAvailableProductDisabledFlags, so both lists describe
	 * the same areas.
	 */
	private List<ImageView> getAvailableImageViews() {
		List<ImageView> views = new ArrayList<>();
		if (LicensingManager.isInventoryEnabled()) {
			views.add(inventoryImageView);
			views.add(deliveryImageView);
		}

		views.add(orderingImageView);

		return views;
	}

	private List<ProductDisabledFlags> getAvailableProductDisabledFlags() {
		List<ProductDisabledFlags> flags = new ArrayList<>();

		if (LicensingManager.isInventoryEnabled()) {
			flags.add(ProductDisabledFlags.WeekEndingInventory);
			flags.add(ProductDisabledFlags.DeliveryInventory);
		}

		flags.add(ProductDisabledFlags.Ordering);

		return flags;
	}

	private int getDrawableForImage(ImageView imageView) {
		// String.valueOf turns a null tag into "null", which falls through to the ordering icon.
		switch (String.valueOf(imageView.getTag())) {
			case TAG_INVENTORY: return R.drawable.inventory_template;
			case TAG_DELIVERY: return R.drawable.invoice_template;
			case TAG_ORDERING: // fall through
			default: return R.drawable.ordering_template;
		}

	}

	private ProductDisabledFlags getProductDisabledFlagForImage(ImageView imageView) {
		switch (String.valueOf(imageView.getTag())) {
			case TAG_INVENTORY: return ProductDisabledFlags.WeekEndingInventory;
			case TAG_DELIVERY: return ProductDisabledFlags.DeliveryInventory;
			case TAG_ORDERING: return ProductDisabledFlags.Ordering;
			default: return ProductDisabledFlags.Ordering;
		}
	}

	private int getDisabledImageColor() {
		return ContextCompat.getColor(getContext(), R.color.light_grey);
	}
}
