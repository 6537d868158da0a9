/*
 * Keeps one shared set of branding values (colors, app and tenant details, support links), seeded
 * with built-in defaults that a JSON resource can override. Brand.shared() creates the instance on
 * first use. update() reads and parses the resource, then load() rebuilds only the info, colors
 * and support sections the JSON contains, each from its own defaults plus the keys it lists. A
 * color value is either a hex string or an "@" reference to another key of the colors section or
 * to a built-in name. ColorLists and BackgroundColors turn the current shared colors into
 * state-dependent text colors and drawables on each call.
 */
package com.bridabex.inventoryapp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.extensions.DayOfWeek;
import com.bridabex.inventoryapp.extensions.TimeInterval;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.spotCheck.WeekendingContext;
import com.bridabex.inventoryapp.utilities.BundleHelper;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.JSONHelper;

import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Strongly typed representation of the Json "Brand" data structure.
 *
 */
public class Brand {

	//
	// ========================================= Singleton ==========================================
	//

	public static Brand shared = null;
	/**
	 * Creates the instance on the first call and returns that same object on every later call, as
	 * long as the public shared field is not reassigned. A fresh instance holds only the defaults;
	 * its values change only when update() is called on it.
	 */
	public static Brand shared() {
		if (shared == null) {
			shared = new Brand();
		}
		return shared;
	}

	
	//
	// ========================================= Types & Utils ======================================
	//
	
	public class Colors {
		
		// Navigation Bars
		public int navigationBarOpaqueBarTint = Color.parseColor(RGB.subwayOpaqueNavigationBarGreen);
		/**
		 * Each initializer here is the fallback used when the brand JSON has no key of the same
		 * name, so a brand file needs to list only the colors it changes. The values are ARGB ints
		 * from Color.parseColor or Color constants, mostly built from the RGB hex strings below.
		 */
		public int navigationBarTranslucentBarTint = Color.parseColor(RGB.subwayTranslucentNavigationBarGreen);
		public int navigationBarTint = Color.WHITE;

		/**
		 * Besides text, labelText is passed to ImageUtils.makeRoundCornersDrawable for the enabled
		 * state of breadCabinetGreenBackgroundSelector, so overriding it also recolors that
		 * drawable.
		 */
		public int labelText = Color.parseColor(RGB.swatchMediumGreen);
		public int detailLabelText = Color.parseColor(RGB.headerValueGray);

		public int headerLabelBackground = Color.parseColor(RGB.swatchOrange);
		public int headerLabelText = Color.BLACK;

		public int sectionBackground = Color.parseColor(RGB.headerValueGray);
		public int sectionLabelText = Color.WHITE;
		public int sectionHighlightLabelText = Color.parseColor(RGB.swatchVeryLightGreen);
		public int sectionFooterText = Color.parseColor(RGB.headerValueGray);

		public int menuUrgentText = Color.RED;
		public int menuUrgentBackground = Color.parseColor("#ffcccc");
		public int menuNormalText = Color.BLACK;
		public int menuNormalBackground = Color.WHITE;
		public int menuTableBackground = Color.parseColor(RGB.swatchExtremeLightGreen);
		public int menuImageTint = Color.parseColor(RGB.swatchMediumGreen);

		public int invListSelectedRow = Color.parseColor(RGB.inventoryRowSelectionGreen);
		public int invEntryPanelBackground = Color.parseColor(RGB.inventoryEntryPanelGreen);
		public int invEntryIncDecButtonBackground = Color.parseColor(RGB.swatchOrange);
		public int invEntryIncDecButtonBorder = Color.WHITE;
		public int invEntryIncDecButtonText = Color.WHITE;
		public int invEntryIncDecButtonDisabled = Color.LTGRAY;

		public int buttonBorder = Color.parseColor(RGB.swatchMediumGreen);
		public int buttonTint = Color.parseColor(RGB.swatchMediumGreen);
		public int buttonTitle = Color.parseColor(RGB.swatchMediumGreen);
		public int filledButtonTitle = Color.WHITE;
		public int filledButtonBackground = Color.parseColor(RGB.swatchMediumGreen);
		public int segmentControlTint = Color.parseColor(RGB.swatchMediumGreen);
		/**
		 * Defaults to Color.TRANSPARENT, the int value 0.
		 */
		public int segmentControlText = Color.TRANSPARENT;
		public int searchBarTint = Color.parseColor(RGB.swatchMediumGreen);
		public int searchBarCancel = Color.WHITE;
		public int cellTint = Color.parseColor(RGB.swatchMediumGreen);

		public int launchTopBackground = Color.parseColor(RGB.subwayOpaqueNavigationBarGreen);
		public int launchStripeBackground = Color.parseColor("#ffc20d");
		public int launchCheckTint = Color.parseColor("#8bcd32");
		public int launchFoodTint = Color.parseColor(RGB.swatchDarkGreen);

		public int homeStartWarning = Color.parseColor("#620000");
		public int homeStart = Color.parseColor(RGB.swatchDarkGreen);
		public int homeUpdate = Color.parseColor(RGB.swatchMediumGreen);
		public int homeUpdateWarning = Color.parseColor("#8a0d00");
		public int homeReview = Color.parseColor(RGB.swatchLightGreen);
		public int homeReviewWarning = Color.parseColor(RGB.swatchLightGreen);
		public int homeMark = Color.parseColor(RGB.swatchOrange);

		public int inventoryConflictTint = Color.parseColor(RGB.swatchOrange);
		
		public int coolLocationBorder = Color.parseColor(RGB.lightBlueBorder);
		
		public int productImageBorder = Color.parseColor(RGB.lightBlueBorder);
		public int criticalProductImageBorder = Color.parseColor(RGB.BrightRed);

		public int categoryImageBorder = Color.parseColor(RGB.lightBlueBorder);

		public int sectionHeaderBackground = Color.parseColor("#eeeeee");
		public int headerViewBackground = Color.parseColor("#E2FFCC");

		public int customAlertButtonBackground = Color.parseColor(RGB.subwayDarkGreen);
		/**
		 * Half as opaque as the navigation bar green: colorWithAlpha scales its alpha of 255 by
		 * 0.5, giving (int)127.5 = 127, so the value is 0x7F028940. It has no JSON key in
		 * Colors(JSONObject), so a brand file cannot change it.
		 */
		public int barcodeContinuousBackground = colorWithAlpha(Color.parseColor(RGB.subwayOpaqueNavigationBarGreen), 0.5f);
		/**
		 * The inventorySelectedNoEntry colors serve items that are selected but disabled;
		 * ColorLists and inventoryItemBackgroundSelector pick them for the state pair (not
		 * enabled, selected).
		 */
		public int inventorySelectedNoEntryBorder = Color.LTGRAY;
		public int inventorySelectedNoEntryBackground = Color.GRAY;
		public int inventorySelectedNoEntryTitle = Color.LTGRAY;
		public int inventorySelectedNoEntryConvFactorText = Color.LTGRAY;
		public int inventorySelectedNoEntryPriceText = Color.LTGRAY;

		public int deliveryQuantityNoCaseEntryButtonBorder = Color.parseColor(RGB.swatchOrange);
		public int deliveryQuantityWarningLabelText = Color.RED;

		public int withdrawalInProgressTint = Color.parseColor(RGB.swatchOrange);

		/**
		 * The inventoryNoEntry colors are picked for disabled, unselected inventory items.
		 */
		public int inventoryNoEntryBorder = Color.parseColor("#cccccc");
		public int inventoryNoEntryBackground = Color.parseColor("#e5e5e5");
		public int inventoryNoEntryTitle = Color.parseColor("#999999");
		public int inventoryNoEntryConvFactorText = Color.parseColor("#999999");
		public int inventoryNoEntryPriceText = Color.parseColor("#999999");

		/**
		 * The inventorySelected colors apply to enabled, selected items; in the background
		 * selectors they are reached only after both disabled specs have failed to match.
		 */
		public int inventorySelectedBorder = Color.parseColor("#99cc00");
		public int inventorySelectedBackground = Color.parseColor("#3f8000");
		public int inventorySelectedTitle = Color.WHITE;
		public int inventorySelectedConvFactorText = Color.WHITE;
		public int inventorySelectedPriceText = Color.WHITE;

		/**
		 * The plain inventory colors cover enabled items that are not selected.
		 */
		public int inventoryBorder = Color.parseColor("#bfdb97");
		public int inventoryBackground = Color.parseColor("#def3bd");
		public int inventoryTitle = Color.BLACK;
		public int inventoryConvFactorText = Color.BLACK;
		public int inventoryPriceText = Color.parseColor("#3f8000");

		/**
		 * Quantity and summary colors have only two states: the NoEntry variants when the view is
		 * disabled, the others when it is enabled.
		 */
		public int inventoryQuantityNoEntryBorder = Color.parseColor("#cccccc");
		public int inventoryQuantityNoEntryBackground = Color.parseColor("#e5e5e5");
		public int inventoryQuantityNoEntryText = Color.parseColor("#999999");
		public int inventorySummaryNoEntryText = Color.parseColor("#999999");

		public int inventoryQuantityBorder = Color.parseColor("#99cc00");
		public int inventoryQuantityBackground = Color.WHITE;
		public int inventoryQuantityText = Color.BLACK;
		public int inventorySummaryText = Color.DKGRAY;
		
		public int inventoryWeightTableBackground = Color.parseColor(RGB.swatchMediumGreen);

		public int reportHeaderBackground = Color.parseColor(RGB.swatchMediumGreen);
		public int reportBorder = Color.parseColor(RGB.swatchDarkGreen);
		public int reportAltRowBackground = Color.parseColor(RGB.swatchExtremeLightGreen);

		public int newItemTint = Color.parseColor(RGB.gold);
		public int modifiedItemTint = Color.parseColor(RGB.swatchMediumGreen);

		// Survey Builder
		public int surveyBackground = Color.BLACK;
		public int surveyText = Color.WHITE;
		public int surveyQuestionText = Color.parseColor(RGB.swatchVeryLightGreen);
		public int surveyTitle = Color.WHITE;
		public int surveyHighlight = Color.parseColor(RGB.swatchLightGreen);
		public int surveyButtonText = Color.WHITE;

		// Title headers
		public int titleHeaderLabelText = Color.BLACK;
		public int titleHeaderLabelBackground = Color.parseColor(RGB.swatchOrange);

		private Integer builtInColor(String name) {
			switch (name) {
				case "@black": return Color.BLACK;
				case "@white": return Color.WHITE;
				case "@red": return Color.RED;
				case "@green": return Color.GREEN;
				case "@blue": return Color.BLUE;
				case "@yellow": return Color.YELLOW;
				case "@darkGray": return Color.DKGRAY;
				case "@lightGray": return Color.LTGRAY;
				case "@gray": return Color.GRAY;
				case "@cyan": return Color.CYAN;
				case "@magenta": return Color.MAGENTA;
				case "@orange": return Color.parseColor("#ff7f00");
				case "@purple": return Color.parseColor("#7f007f");
				case "@brown": return Color.parseColor("#996633");
				case "@clear": return Color.TRANSPARENT;
				// These three names all resolve to black rather than to distinct values.
				case "@lightText": return Color.BLACK;
				case "@darkText": return Color.BLACK;
				case "@groupTableViewBackground": return Color.BLACK;
				case "@none": return null;
			}
			return null;
		}

		private Integer color(JSONObject dict, String key) {
			// Passing null as the fallback makes a missing key return null, which skips both
			// branches and becomes the null result at the end.
			String colorString = dict.optString(key, null);
			if (colorString != null) {
				if (colorString.startsWith("@")) {
					// Only the text before the first comma is used, so "@white,extra" resolves
					// exactly like "@white".
					String[] array = colorString.split(",");
					String name = (array.length > 0) ? array[0] : "";
					// A key in the brand dict takes precedence over a built-in name, so a brand
					// can redefine "@white" by adding a key with that name.
					Integer colorValue = color(dict, name);
					if (colorValue == null) {
						colorValue = builtInColor(name);
					}
					// Only an unresolved reference other than @none is an error. The message names
					// the key that held the reference, e.g. "cellTint":"@missing" throws naming
					// cellTint. The exception stops construction of the Colors object.
					if (colorValue == null && !name.equals("@none")) {
						throw new RuntimeException(String.format("Missing brand or built-in color value for key: %s", key));
					}
					return colorValue;
				}
				// Non-reference text is passed to Color.parseColor, which accepts forms such as
				// #RRGGBB and #AARRGGBB and throws IllegalArgumentException for text it cannot
				// read.
				return Color.parseColor(colorString);
			}
			return null;
		}

		/**
		 * Leaves the field at its current value when the key is missing or refers to "@none", so
		 * the JSON only needs the colors it overrides.
		 */
		private void optUpdate(JSONObject dict, String key, ColorUpdater updater) {
			// Exceptions from color() are not caught here, so one bad value aborts the whole
			// Colors(JSONObject) construction.
			final Integer value = color(dict, key);
			if (value != null) updater.setColor(value);
		}

		/**
		 * Keeps every field at its initializer value; Brand uses this for its starting color
		 * property.
		 */
		public Colors() {
			// Just the default initialization
		}

		/**
		 * Java runs the field initializers before this body, so each optUpdate below starts from
		 * the defaults and changes only the field whose key is present. sectionFooterText,
		 * searchBarCancel, criticalProductImageBorder, barcodeContinuousBackground, the two
		 * deliveryQuantity colors, withdrawalInProgressTint and the titleHeader pair have no call
		 * here. In a Colors built by this constructor they keep their defaults.
		 */
		public Colors(JSONObject dict) {
			// Each anonymous ColorUpdater writes into the Colors object being built. Each key
			// string is spelled like the field it fills, and that match is the only link between
			// them: a key that no longer matches the JSON leaves its field at the default without
			// any error.
			optUpdate(dict, "buttonBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					buttonBorder = value;
				}
			});
			optUpdate(dict, "buttonTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					buttonTint = value;
				}
			});
			optUpdate(dict, "buttonTitle", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					buttonTitle = value;
				}
			});
			optUpdate(dict, "filledButtonTitle", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					filledButtonTitle = value;
				}
			});
			optUpdate(dict, "filledButtonBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					filledButtonBackground = value;
				}
			});
			optUpdate(dict, "segmentControlTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					segmentControlTint = value;
				}
			});
			optUpdate(dict, "segmentControlText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					segmentControlText = value;
				}
			});
			optUpdate(dict, "searchBarTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					searchBarTint = value;
				}
			});
			optUpdate(dict, "cellTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					cellTint = value;
				}
			});
			optUpdate(dict, "launchTopBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					launchTopBackground = value;
				}
			});
			optUpdate(dict, "launchStripeBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					launchStripeBackground = value;
				}
			});
			optUpdate(dict, "launchCheckTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					launchCheckTint = value;
				}
			});
			optUpdate(dict, "launchFoodTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					launchFoodTint = value;
				}
			});
			optUpdate(dict, "labelText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					labelText = value;
				}
			});
			optUpdate(dict, "detailLabelText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					detailLabelText = value;
				}
			});
			optUpdate(dict, "navigationBarOpaqueBarTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					navigationBarOpaqueBarTint = value;
				}
			});
			optUpdate(dict, "navigationBarTranslucentBarTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					navigationBarTranslucentBarTint = value;
				}
			});
			optUpdate(dict, "navigationBarTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					navigationBarTint = value;
				}
			});
			optUpdate(dict, "headerLabelBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					headerLabelBackground = value;
				}
			});
			optUpdate(dict, "headerLabelText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					headerLabelText = value;
				}
			});
			optUpdate(dict, "invListSelectedRow", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					invListSelectedRow = value;
				}
			});
			optUpdate(dict, "invEntryPanelBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					invEntryPanelBackground = value;
				}
			});
			optUpdate(dict, "invEntryIncDecButtonBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					invEntryIncDecButtonBackground = value;
				}
			});
			optUpdate(dict, "invEntryIncDecButtonBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					invEntryIncDecButtonBorder = value;
				}
			});
			optUpdate(dict, "invEntryIncDecButtonText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					invEntryIncDecButtonText = value;
				}
			});
			optUpdate(dict, "invEntryIncDecButtonDisabled", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					invEntryIncDecButtonDisabled = value;
				}
			});
			optUpdate(dict, "homeStartWarning", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					homeStartWarning = value;
				}
			});
			optUpdate(dict, "homeStart", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					homeStart = value;
				}
			});
			optUpdate(dict, "homeUpdate", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					homeUpdate = value;
				}
			});
			optUpdate(dict, "homeUpdateWarning", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					homeUpdateWarning = value;
				}
			});
			optUpdate(dict, "homeReview", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					homeReview = value;
				}
			});
			optUpdate(dict, "homeReviewWarning", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					homeReviewWarning = value;
				}
			});
			optUpdate(dict, "homeMark", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					homeMark = value;
				}
			});
			optUpdate(dict, "inventoryConflictTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryConflictTint = value;
				}
			});
			optUpdate(dict, "coolLocationBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					coolLocationBorder = value;
				}
			});
			optUpdate(dict, "productImageBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					productImageBorder = value;
				}
			});
			optUpdate(dict, "categoryImageBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					categoryImageBorder = value;
				}
			});
			optUpdate(dict, "sectionHeaderBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					sectionHeaderBackground = value;
				}
			});
			optUpdate(dict, "headerViewBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					headerViewBackground = value;
				}
			});
			optUpdate(dict, "customAlertButtonBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					customAlertButtonBackground = value;
				}
			});
			optUpdate(dict, "inventorySelectedNoEntryBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedNoEntryBorder = value;
				}
			});
			optUpdate(dict, "inventorySelectedNoEntryBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedNoEntryBackground = value;
				}
			});
			optUpdate(dict, "inventorySelectedNoEntryTitle", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedNoEntryTitle = value;
				}
			});
			optUpdate(dict, "inventorySelectedNoEntryConvFactorText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedNoEntryConvFactorText = value;
				}
			});
			optUpdate(dict, "inventorySelectedNoEntryPriceText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedNoEntryPriceText = value;
				}
			});
			optUpdate(dict, "inventoryNoEntryBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryNoEntryBorder = value;
				}
			});
			optUpdate(dict, "inventoryNoEntryBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryNoEntryBackground = value;
				}
			});
			optUpdate(dict, "inventoryNoEntryTitle", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryNoEntryTitle = value;
				}
			});
			optUpdate(dict, "inventoryNoEntryConvFactorText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryNoEntryConvFactorText = value;
				}
			});
			optUpdate(dict, "inventoryNoEntryPriceText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryNoEntryPriceText = value;
				}
			});
			optUpdate(dict, "inventorySelectedBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedBorder = value;
				}
			});
			optUpdate(dict, "inventorySelectedBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedBackground = value;
				}
			});
			optUpdate(dict, "inventorySelectedTitle", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedTitle = value;
				}
			});
			optUpdate(dict, "inventorySelectedConvFactorText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedConvFactorText = value;
				}
			});
			optUpdate(dict, "inventorySelectedPriceText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySelectedPriceText = value;
				}
			});
			optUpdate(dict, "inventoryBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryBorder = value;
				}
			});
			optUpdate(dict, "inventoryBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryBackground = value;
				}
			});
			optUpdate(dict, "inventoryTitle", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryTitle = value;
				}
			});
			optUpdate(dict, "inventoryConvFactorText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryConvFactorText = value;
				}
			});
			optUpdate(dict, "inventoryPriceText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryPriceText = value;
				}
			});
			optUpdate(dict, "inventoryQuantityNoEntryBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryQuantityNoEntryBorder = value;
				}
			});
			optUpdate(dict, "inventoryQuantityNoEntryBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryQuantityNoEntryBackground = value;
				}
			});
			optUpdate(dict, "inventoryQuantityNoEntryText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryQuantityNoEntryText = value;
				}
			});
			optUpdate(dict, "inventorySummaryNoEntryText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySummaryNoEntryText = value;
				}
			});
			optUpdate(dict, "inventoryQuantityBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryQuantityBorder = value;
				}
			});
			optUpdate(dict, "inventoryQuantityBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryQuantityBackground = value;
				}
			});
			optUpdate(dict, "inventoryQuantityText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryQuantityText = value;
				}
			});
			optUpdate(dict, "inventorySummaryText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventorySummaryText = value;
				}
			});
			optUpdate(dict, "inventoryWeightTableBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					inventoryWeightTableBackground = value;
				}
			});
			optUpdate(dict, "reportHeaderBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					reportHeaderBackground = value;
				}
			});
			optUpdate(dict, "reportBorder", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					reportBorder = value;
				}
			});
			optUpdate(dict, "reportAltRowBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					reportAltRowBackground = value;
				}
			});
			optUpdate(dict, "newItemTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					newItemTint = value;
				}
			});
			optUpdate(dict, "modifiedItemTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					modifiedItemTint = value;
				}
			});
			optUpdate(dict, "sectionBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					sectionBackground = value;
				}
			});
			optUpdate(dict, "sectionLabelText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					sectionLabelText = value;
				}
			});
			optUpdate(dict, "sectionHighlightLabelText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					sectionHighlightLabelText = value;
				}
			});
			optUpdate(dict, "menuUrgentText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					menuUrgentText = value;
				}
			});
			optUpdate(dict, "menuUrgentBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					menuUrgentBackground = value;
				}
			});
			optUpdate(dict, "menuNormalText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					menuNormalText = value;
				}
			});
			optUpdate(dict, "menuNormalBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					menuNormalBackground = value;
				}
			});
			optUpdate(dict, "menuTableBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					menuTableBackground = value;
				}
			});
			optUpdate(dict, "menuImageTint", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					menuImageTint = value;
				}
			});
			optUpdate(dict, "surveyBackground", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					surveyBackground = value;
				}
			});
			optUpdate(dict, "surveyText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					surveyText = value;
				}
			});
			optUpdate(dict, "surveyQuestionText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					surveyQuestionText = value;
				}
			});
			optUpdate(dict, "surveyTitle", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					surveyTitle = value;
				}
			});
			optUpdate(dict, "surveyHighlight", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					surveyHighlight = value;
				}
			});
			// The order of these calls does not affect the result, since every call reads its own
			// key and writes a separate field.
			optUpdate(dict, "surveyButtonText", new ColorUpdater() {
				@Override
				public void setColor(int value) {
					surveyButtonText = value;
				}
			});
		}
	}
	
	/**
	 * Carries the app, company and tenant settings. Keys absent from the JSON keep the field
	 * defaults declared after the constructor, which Java still assigns before the constructor
	 * body runs.
	 */
	public class Info {
		public Info(JSONObject dict) {
			// Each has() check keeps the default when a key is missing; without it, optString
			// would return an empty string and overwrite the default.
			if (dict.has("copyrightCompanyName")) {copyrightCompanyName = dict.optString("copyrightCompanyName");}
			if (dict.has("shortCompanyName")) {shortCompanyName = dict.optString("shortCompanyName");}
			// The optBoolean fallbacks apply only when the key exists but holds neither a boolean
			// nor the text true or false. For example, "usesWISR":"yes" gives true and
			// "isMultiBrand":"yes" gives false.
			if (dict.has("isMultiBrand")) {isMultiBrand = dict.optBoolean("isMultiBrand", false);}
			if (dict.has("isPrivateLabel")) {isPrivateLabel = dict.optBoolean("isPrivateLabel", false);}
			if (dict.has("navBarIsTranslucent")) {navBarIsTranslucent = dict.optBoolean("navBarIsTranslucent", false);}
			if (dict.has("usesWISR")) {usesWISR = dict.optBoolean("usesWISR", true);}
			if (dict.has("introductoryVideoURL")) {introductoryVideoURL = dict.optString("introductoryVideoURL");}
			if (dict.has("subventoryVRVideoURL")) {subventoryVRVideoURL = dict.optString("subventoryVRVideoURL");}
			if (dict.has("supportEmailAddress")) {supportEmailAddress = dict.optString("supportEmailAddress");}

			if (dict.has("appDisplayName")) {appDisplayName = dict.optString("appDisplayName");}
			if (dict.has("headerAppName")) {headerAppName = dict.optString("headerAppName");}
			if (dict.has("webPageDisplay")) {webPageDisplay = dict.optString("webPageDisplay");}
			// The JSON key is webPageURLString, while the field it fills is webPageURL.
			if (dict.has("webPageURLString")) {webPageURL = dict.optString("webPageURLString");}
			if (dict.has("agentInstallerURL")) {agentInstallerURL = dict.optString("agentInstallerURL");}
			if (dict.has("eventDeepLinkHost")) {eventDeepLinkHost = dict.optString("eventDeepLinkHost");}

			if (dict.has("allowsRegistration")) {allowsRegistration = dict.optBoolean("allowsRegistration", true);}
			if (dict.has("hasIntroductoryVideo")) {hasIntroductoryVideo = dict.optBoolean("hasIntroductoryVideo", false);}
			if (dict.has("hasVRAppLink")) {hasVRAppLink = dict.optBoolean("hasVRAppLink", false);}
			if (dict.has("hasDemoMode")) {hasDemoMode = dict.optBoolean("hasDemoMode", false);}
			if (dict.has("showConfirmationOnSignOut")) {showConfirmationOnSignOut = dict.optBoolean("showConfirmationOnSignOut", false);}
			if (dict.has("hasChatSupport")) {hasChatSupport = dict.optBoolean("hasChatSupport", true);}

			if (dict.has("tenantName")) {tenantName = dict.optString("tenantName");}
			if (dict.has("sharedTenantId")) {sharedTenantId = dict.optString("sharedTenantId");}
			if (dict.has("tenantId")) {tenantId = dict.optString("tenantId");}
			
			// Runs after isMultiBrand is read above, so the JSON flag decides both the service and
			// the week-ending context. Moved before that read, it would always see the field
			// default of false. A dict without isMultiBrand gets SUBVENTORY and
			// subwayWeekEndingContext.
			if (isMultiBrand) {
				bridaBexService = ZYServiceClient.BridaBexService.GOVENTORY;
				weekEndingContext = goventoryWeekEndingContext;
			}
			else {
				bridaBexService = ZYServiceClient.BridaBexService.SUBVENTORY;
				weekEndingContext = subwayWeekEndingContext;
			}

			// optDouble falls back to 1, the same as the field default, when the value is not a
			// number.
			if (dict.has("invEntrySelectedBorderWidth")) {invEntrySelectedBorderWidth = dict.optDouble("invEntrySelectedBorderWidth", 1);}
			if (dict.has("menuImageHasTransparentBackground")) {menuImageHasTransparentBackground = dict.optBoolean("menuImageHasTransparentBackground", false);}
		}
		public String copyrightCompanyName = "Example Vendor LLC";
		public String shortCompanyName = "Example Vendor";
		/**
		 * Returns the JSON appDisplayName when one was set; otherwise returns the app_name string
		 * resource resolved through ContextExtensionsKt.resolveString.
		 */
		public String appDisplayName() {
			return (appDisplayName != null) ? appDisplayName : ContextExtensionsKt.resolveString(R.string.app_name);
		}
		/**
		 * Same fallback as appDisplayName(), but reads app_name from the passed Context. That
		 * Context must be non-null whenever headerAppName is unset, or getString throws a
		 * NullPointerException.
		 */
		public String headerAppName(Context context) {
			return (headerAppName != null) ? headerAppName : context.getString(R.string.app_name);
		}
		public String webPageDisplay = "www.inventory.example";
		public String webPageURL = "https://www.inventory.example";
		public String agentInstallerURL = "https://www.inventory.example/agentinstaller/";
		public String eventDeepLinkHost = "inventory.vendor.example";
		public boolean allowsRegistration = true;
		public boolean hasIntroductoryVideo = true;
		public boolean hasVRAppLink = true;
		public boolean hasDemoMode = true;
		public boolean showConfirmationOnSignOut = false;
		public boolean hasChatSupport = true;
		public boolean isPrivateLabel = true;
		public boolean isMultiBrand = false;
		/**
		 * Replaced by the isMultiBrand choice in the JSON constructor, so this default takes
		 * effect only for Info().
		 */
		public ZYServiceClient.BridaBexService bridaBexService = ZYServiceClient.BridaBexService.SUBVENTORY;
		public String tenantName = "Example Tenant";
		public String tenantId = "TENANT_ID_PLACEHOLDER";
		public String sharedTenantId = "TENANT_ID_PLACEHOLDER";
		/**
		 * No JSON key is read for globalTenantId, so every Info keeps this value.
		 */
		public String globalTenantId = "GLOBAL_TENANT_ID_PLACEHOLDER";
		public String appDisplayName = null;
		public String headerAppName = null;
		public double invEntrySelectedBorderWidth = 1;
		public String supportEmailAddress = "inventory@vendor.example";
		public String introductoryVideoURL = "https://player.vimeo.com/external/100687166.hd.mp4?s=INTRO_VIDEO_SIGNATURE_PLACEHOLDER";
		public String subventoryVRVideoURL = "https://player.vimeo.com/external/133013036.hd.mp4?s=VR_VIDEO_SIGNATURE_PLACEHOLDER";
		public boolean navBarIsTranslucent = false;
		public boolean usesWISR = true;
		/**
		 * Has no initializer; both constructors set it to one of the two static contexts of Brand,
		 * so Info objects share those context objects instead of holding their own.
		 */
		public WeekendingContext weekEndingContext;
		/**
		 * Starts as false, the default for an uninitialized boolean field.
		 */
		public boolean menuImageHasTransparentBackground;

		/**
		 * Builds the starting info property of a new Brand, keeping every field at its default and
		 * using the single-brand week-ending context.
		 */
		public Info() {
			this.weekEndingContext = subwayWeekEndingContext;
		}
	} 
	
	
	/**
	 * Builds ColorStateList objects from the shared Brand colors. Android returns the color of the
	 * first state spec that matches a view's state, so the empty spec, which matches anything,
	 * must stay last. Each call reads the colors at that moment, so lists built before update()
	 * keep the old values.
	 */
	public class ColorLists {
		/**
		 * The four specs cover every combination of enabled and selected. For example, a disabled
		 * selected view gets inventorySelectedNoEntryTitle and an enabled unselected one gets
		 * inventoryTitle; the black entry after them belongs to the empty spec.
		 */
		public ColorStateList inventoryColorStateList() {
			return new ColorStateList(
					new int[][] {
							new int[] { -android.R.attr.state_enabled, android.R.attr.state_selected },
							new int[] { -android.R.attr.state_enabled, -android.R.attr.state_selected },
							new int[] { android.R.attr.state_enabled, android.R.attr.state_selected },
							new int[] { android.R.attr.state_enabled, -android.R.attr.state_selected },
							new int[] {}
					},
					new int[] {
							Brand.shared().color.inventorySelectedNoEntryTitle,
							Brand.shared().color.inventoryNoEntryTitle,
							Brand.shared().color.inventorySelectedTitle,
							Brand.shared().color.inventoryTitle,
							Color.BLACK
					}
			);
		}

		/**
		 * Same state layout as inventoryColorStateList, applied to the conversion-factor text
		 * colors.
		 */
		public ColorStateList convFactorTextColorStateList() {
			return new ColorStateList(
					new int[][] {
							new int[] { -android.R.attr.state_enabled, android.R.attr.state_selected },
							new int[] { -android.R.attr.state_enabled, -android.R.attr.state_selected },
							new int[] { android.R.attr.state_enabled, android.R.attr.state_selected },
							new int[] { android.R.attr.state_enabled, -android.R.attr.state_selected },
							new int[] {}
					},
					new int[] {
							Brand.shared().color.inventorySelectedNoEntryConvFactorText,
							Brand.shared().color.inventoryNoEntryConvFactorText,
							Brand.shared().color.inventorySelectedConvFactorText,
							Brand.shared().color.inventoryConvFactorText,
							Color.BLACK
					}
			);
		}

		/**
		 * Same state layout again, for price text. Changing the spec order in only one of these
		 * three methods would make the same view state pick different color roles across its
		 * labels.
		 */
		public ColorStateList priceTextColorStateList() {
			return new ColorStateList(
					new int[][] {
							new int[] { -android.R.attr.state_enabled, android.R.attr.state_selected },
							new int[] { -android.R.attr.state_enabled, -android.R.attr.state_selected },
							new int[] { android.R.attr.state_enabled, android.R.attr.state_selected },
							new int[] { android.R.attr.state_enabled, -android.R.attr.state_selected },
							new int[] {}
					},
					new int[] {
							Brand.shared().color.inventorySelectedNoEntryPriceText,
							Brand.shared().color.inventoryNoEntryPriceText,
							Brand.shared().color.inventorySelectedPriceText,
							Brand.shared().color.inventoryPriceText,
							Color.BLACK
					}
			);
		}

		/**
		 * Only the enabled flag matters here: enabled quantity text uses inventoryQuantityText,
		 * and disabled text uses inventoryQuantityNoEntryText.
		 */
		public ColorStateList quantityTextColorStateList() {
			return new ColorStateList(
					new int[][] {
							new int[] { android.R.attr.state_enabled },
							new int[] { -android.R.attr.state_enabled },
							new int[] {}
					},
					new int[] {
							Brand.shared().color.inventoryQuantityText,
							Brand.shared().color.inventoryQuantityNoEntryText,
							Color.BLACK
					}
			);
		}

		/**
		 * Two-state list like quantityTextColorStateList, for the summary text colors.
		 */
		public ColorStateList summaryQuantityTextColorStateList() {
			return new ColorStateList(
					new int[][] {
							new int[] { android.R.attr.state_enabled },
							new int[] { -android.R.attr.state_enabled },
							new int[] {}
					},
					new int[] {
							Brand.shared().color.inventorySummaryText,
							Brand.shared().color.inventorySummaryNoEntryText,
							Color.BLACK
					}
			);
		}

		/**
		 * The two specs are complementary, so every state matches one of them without a catch-all
		 * entry. Disabled shows gray, and enabled shows filledButtonTitle.
		 */
		public ColorStateList cancelSearchButtonColorList() {
			return new ColorStateList(
					new int[][] {
							new int[] { -android.R.attr.state_enabled },
							new int[] { android.R.attr.state_enabled }
					},
					new int[] {
							Color.GRAY,
							Brand.shared().color.filledButtonTitle
					}
			);
		}
	}

	/**
	 * Builds StateListDrawable backgrounds from the shared colors. Like ColorStateList, a
	 * StateListDrawable uses the first added state that matches, so the order of the addState
	 * calls decides the result.
	 */
	public class BackgroundColors {
		public Drawable breadCabinetGreenBackgroundSelector(Context ctx) {
			StateListDrawable stateList = new StateListDrawable();
			// Fades the outgoing drawable over 400 milliseconds when the view's state changes.
			stateList.setExitFadeDuration(400);
			stateList.addState(new int[] { android.R.attr.state_enabled }, ImageUtils.makeRoundCornersDrawable(ctx, 0, shared().color.labelText));
			stateList.addState(new int[] { -android.R.attr.state_enabled }, ImageUtils.makeRoundCornersDrawable(ctx, 0, Color.GRAY));
			// A ColorDrawable of 0 is fully transparent and covers any state that the specs above
			// leave unmatched.
			stateList.addState(new int[] { }, new ColorDrawable(0));
			return stateList;
		}

		/**
		 * Specs are checked in order: disabled-unselected, disabled-selected, then selected and
		 * unselected with no enabled condition. Because both disabled cases come first, the last
		 * two only ever see enabled views. For example, an enabled selected item skips the first
		 * two specs and gets the inventorySelected background and border pair.
		 */
		public StateListDrawable inventoryItemBackgroundSelector(Context ctx) {
			StateListDrawable stateList = new StateListDrawable();
			stateList.setExitFadeDuration(400);
			stateList.addState(new int[] { -android.R.attr.state_enabled, -android.R.attr.state_selected }, ImageUtils.makeRoundCornersDrawable(ctx, Brand.shared().color.inventoryNoEntryBackground, Brand.shared().color.inventoryNoEntryBorder));
			stateList.addState(new int[] { -android.R.attr.state_enabled, android.R.attr.state_selected }, ImageUtils.makeRoundCornersDrawable(ctx, Brand.shared().color.inventorySelectedNoEntryBackground, Brand.shared().color.inventorySelectedNoEntryBorder));
			stateList.addState(new int[] { android.R.attr.state_selected }, ImageUtils.makeRoundCornersDrawable(ctx, Brand.shared().color.inventorySelectedBackground, Brand.shared().color.inventorySelectedBorder));
			stateList.addState(new int[] { -android.R.attr.state_selected }, ImageUtils.makeRoundCornersDrawable(ctx, Brand.shared().color.inventoryBackground, Brand.shared().color.inventoryBorder));
			stateList.addState(new int[] { }, new ColorDrawable(0));
			return stateList;
		}

		/**
		 * Unlike inventoryItemBackgroundSelector, this list has no exit fade and no spec for
		 * enabled unselected items, so those items fall through to the transparent drawable.
		 */
		public StateListDrawable subOpsInventoryItemBackgroundSelector(Context ctx) {
			StateListDrawable stateList = new StateListDrawable();
			stateList.addState(new int[] { -android.R.attr.state_enabled, -android.R.attr.state_selected }, ImageUtils.makeRoundCornersDrawable(ctx, Brand.shared().color.inventoryNoEntryBackground, Brand.shared().color.inventoryNoEntryBorder));
			stateList.addState(new int[] { -android.R.attr.state_enabled, android.R.attr.state_selected }, ImageUtils.makeRoundCornersDrawable(ctx, Brand.shared().color.inventorySelectedNoEntryBackground, Brand.shared().color.inventorySelectedNoEntryBorder));
			stateList.addState(new int[] { android.R.attr.state_selected }, ImageUtils.makeRoundCornersDrawable(ctx, Brand.shared().color.inventorySelectedBackground, Brand.shared().color.inventorySelectedBorder));
			stateList.addState(new int[] {  }, new ColorDrawable(0));
			return stateList;
		}

		/**
		 * Two-state background for the quantity field, pairing each state's background color with
		 * its border color.
		 */
		public Drawable inventoryItemQuantityBackgroundSelector(Context ctx) {
			StateListDrawable stateList = new StateListDrawable();
			stateList.setExitFadeDuration(400);
			stateList.addState(new int[] { android.R.attr.state_enabled }, ImageUtils.makeRoundCornersDrawable(ctx, Brand.shared().color.inventoryQuantityBackground, Brand.shared().color.inventoryQuantityBorder));
			stateList.addState(new int[] { -android.R.attr.state_enabled }, ImageUtils.makeRoundCornersDrawable(ctx, Brand.shared().color.inventoryQuantityNoEntryBackground, Brand.shared().color.inventoryQuantityNoEntryBorder));
			stateList.addState(new int[] { }, new ColorDrawable(0));
			return stateList;
		}
	}
	
	/**
	 * Holds the support links. The JSON constructor overrides only the keys that are present; the
	 * no-argument constructor keeps these defaults.
	 */
	public class SupportUrls {

		public String homePage = "https://www.vendor.example/kb";
		/**
		 * When false, exclamationMarkWarnings() returns null instead of a link.
		 */
		public boolean usesSpecificArticleLinks = true;
		public String exclamationMarkWarningsPath = "https://inventory.support.vendor.example/support/solutions/articles/19000024543-exclamation-mark-warnings-explained";
		
		public SupportUrls() {
		}
		
		public SupportUrls (JSONObject dict) {
			if (dict.has("homePage")) {homePage = dict.optString("homePage");}
			// optBoolean without a fallback yields false when the value is neither a boolean nor
			// true/false text.
			if (dict.has("usesSpecificArticleLinks")) {usesSpecificArticleLinks = dict.optBoolean("usesSpecificArticleLinks");}
			if (dict.has("exclamationMarkWarningsPath")) {exclamationMarkWarningsPath = dict.optString("exclamationMarkWarningsPath");}
		}
		
		/**
		 * Returns the given path while usesSpecificArticleLinks is true and null otherwise, so
		 * callers of the article accessors must handle null.
		 */
		private String makeURLString(String specificPath) {
			return usesSpecificArticleLinks ? specificPath : null;
		}
		
		/**
		 * Returns exclamationMarkWarningsPath, or null when specific article links are turned off.
		 */
		public String exclamationMarkWarnings() { return makeURLString(exclamationMarkWarningsPath); }
	}

	/// A collection of RGB color strings expressed in HTML hexadecimal notation.
	public class RGB {
		/**
		 * These are compile-time String constants, which Java allows even in an inner class, so
		 * the Colors initializers can read them without an RGB instance.
		 */
		public final static String swatchOrange = "#ff8200";
		public final static String BrightRed = "#ff1919";
		public final static String lightBlueBorder = "#0099cc";
		public final static String headerValueGray = "#4c4c4c";
		public final static String swatchVeryLightGreen = "#c4dc93";
		public final static String swatchLightGreen = "#68bd49";
		public final static String swatchMediumGreen = "#008a52";
		/**
		 * Holds the same value as swatchMediumGreen.
		 */
		public final static String darkGreenBackground = "#008a52";
		public final static String swatchDarkGreen = "#006230";
		public final static String swatchExtremeLightGreen = "#e7f7c6";
		public final static String swatchSVBrandNavigationBar = "#00751f";
		public final static String swatchSVBrandMediumGreen = "#028940";
		public final static String subwayOpaqueNavigationBarGreen = "#028940";
		public final static String subwayTranslucentNavigationBarGreen = "#00751f";
		public final static String subwayDarkGreen = "#006633";
		public final static String inventoryRowSelectionGreen = "#c4dc93";
		public final static String inventoryEntryPanelGreen = "#e7f7c6";
		public final static String gold = "#d3a838";
	}

	/**
	 * Loads brand overrides from the named resource. Nothing changes if the text cannot be read or
	 * parsed into an object; otherwise load() replaces the sections the JSON contains. A bad color
	 * value escapes from here as a RuntimeException or IllegalArgumentException, and by then info
	 * may already have been replaced.
	 */
	public void update(Context ctx, String resourceName) {
		String json = BundleHelper.openResourceAsString(ctx, resourceName);
		if (json != null) {
			JSONObject jsonObject = JSONHelper.objectFromJSONString(json);
			if (jsonObject != null) {
				load(jsonObject);
			}
		}
	}

	//
	// --------------------------------------------------------------------------------------------
	//
	
	public abstract class ColorUpdater {
		/**
		 * Callback through which Colors(JSONObject) writes one resolved color into one field. As
		 * an inner class of Brand, each anonymous subclass inside Colors gets its enclosing Brand
		 * from that Colors object.
		 */
		public abstract void setColor(int color);
	}
	
	/**
	 * Sections are handled in the order info, colors, support. Each is replaced only when its key
	 * holds a JSON object, and the new object starts from defaults, not from the current one. So
	 * if a second update() sets only buttonTint, every other color goes back to its default, not
	 * to the first file's value.
	 */
	private void load(JSONObject dict) {
		if (dict.has("info")) {
			JSONObject d = dict.optJSONObject("info");
			if (d != null) { info = new Info(d); }
		}
		if (dict.has("colors")) {
			JSONObject d = dict.optJSONObject("colors");
			// If a color in this section fails to resolve, the exception leaves color unchanged
			// and skips the support section, while a new info from above stays in place.
			if (d != null) { color = new Colors(d); }
		}
		if (dict.has("support")) {
			JSONObject d = dict.optJSONObject("support");
			if (d != null) { supportUrls = new SupportUrls(d); }
		}
	}
	
	//
	// ========================================= Properties =========================================
	//
	
	public Colors color = new Colors();
	/**
	 * These objects are created with each Brand, so the instance from shared() starts fully
	 * populated with defaults. update() can replace color, info and supportUrls, but never
	 * colorList or background.
	 */
	public Info info = new Info();
	public ColorLists colorList = new ColorLists();
	public BackgroundColors background = new BackgroundColors();
	public SupportUrls supportUrls = new SupportUrls();

	//
	// ====================================== Common Methods ========================================
	//

	public static String colorString(int color) {
		// Formats the RGB part of an ARGB int as six uppercase hex digits and drops the alpha. For
		// example, 0x7F028940 becomes "#028940" and Color.BLUE becomes "#0000FF".
		int argbValue = color;
		return String.format("#%06X", (0xFFFFFF & argbValue));
	}

	/// Return a new color with an opacity that is reduced by a given alpha factor (0..1).
	public static int colorWithAlpha(int color, float alphaFactor) {
		// Multiplies the existing alpha by the factor and keeps red, green and blue unchanged. The
		// cast truncates: an opaque color at 0.5 gets alpha 127, and an alpha of 127 at 0.5 gets
		// 63.
		return Color.argb((int)(alphaFactor * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color));
	}

	public static String localizedHomeMenu() {
		// Resolves the Inventory string resource through ContextExtensionsKt.resolveString.
		return ContextExtensionsKt.resolveString(R.string.Inventory);
	}

	/**
	 * Declared before the two contexts below because Java runs static initializers in textual
	 * order; placed after them, it would still be null when they are built.
	 */
	public static TimeZone easternTZ = TimeZone.getTimeZone("America/New_York");
	/**
	 * Used by Info() and by Info(JSONObject) when isMultiBrand is false; every such Info refers to
	 * this same object.
	 */
	public static WeekendingContext subwayWeekEndingContext = new WeekendingContext(
			DayOfWeek.tuesday, new TimeInterval(7, 0), DayOfWeek.thursday, 15, 0, easternTZ);
	/**
	 * Chosen by Info(JSONObject) when isMultiBrand is true. It differs from the other context in
	 * its days and two numeric arguments and uses the same Eastern time zone.
	 */
	public static WeekendingContext goventoryWeekEndingContext = new WeekendingContext(
			DayOfWeek.monday, new TimeInterval(7, 0), DayOfWeek.wednesday, 0, 0, easternTZ);

	/**
	 * Only Invalid and Validating get their own text; the other five types fall to the default
	 * branch and return the generic product_code string. A null codeType throws
	 * NullPointerException at the switch.
	 */
	public static String localizedProductCodeName(ProductCodeNameType codeType) {
		switch (codeType) {
			case Invalid:
				return ContextExtensionsKt.resolveString(R.string.invalid_product_code);
			case Validating:
				return ContextExtensionsKt.resolveString(R.string.validating_product_code);
			default:
				return ContextExtensionsKt.resolveString(R.string.product_code);
		}
	}

	/**
	 * Seven code name types; localizedProductCodeName gives distinct text only to Invalid and
	 * Validating.
	 */
	public enum ProductCodeNameType {
		Short,
		NumberSymbol,
		NumberText,
		Long,
		Full,
		Invalid,
		Validating
	}
}
