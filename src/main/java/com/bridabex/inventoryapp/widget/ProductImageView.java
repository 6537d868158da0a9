/*
 * Shows a product's picture in a circular view and draws up to four small icons over its corners:
 * a warning, a checkmark, a hidden-item mark and a star for new or recently modified items. The
 * update methods first hide every overlay and set the border and disabled state, then load the
 * picture through ImageUtils or Picasso. After that they decide the warning icon from
 * ProductManager and the star from the product's dates and the day thresholds in
 * ProductImageOptions. onDraw paints the visible overlays over the superclass drawing, greyed when
 * disabled, and onTouchEvent routes taps on the warning icon to its listener and turns a held
 * press into a long click.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on canvasSize, disabled and setBorderColor from CircularImageView; the overlay rectangles
 * are computed from canvasSize in the constructor, and only the warning one is ever recomputed, by
 * isInItemMeasureScreen.
 */
public class ProductImageView extends CircularImageView {

    /**
     * Called when an ACTION_DOWN lands inside the visible warning icon's rectangle while inventory
     * is enabled; that touch is then consumed and no long press is scheduled.
     */
    public interface OnWarningIconTouchedListener {
        void onClick();
    }

    /**
     * Delay in milliseconds passed to Handler.postDelayed before a held press counts as a long
     * click; it is static, so changing it affects every instance.
     */
    public static int LONG_PRESS_TIME = 500;

    public OnWarningIconTouchedListener onWarningIconTouchedListener;

    /**
     * Shared by all instances and never cleared here: the key is the resource id as a string, the
     * value is {decoded Bitmap, BitmapShader}. The first load of an id fixes the shader's scaled
     * size for every later load of that id.
     */
    public static Map<String, Object[]> iconCache = new HashMap<String, Object[]>();
    /**
     * Created on the constructing thread, so the long-press runnable runs on that thread's looper.
     */
    public final Handler _handler = new Handler();
    /**
     * Set when the long-press runnable ran with a listener; ACTION_UP reads and clears it so a
     * press that already produced a long click is not also delivered as a click.
     */
    private boolean _longPressFired;
    /**
     * Without a long-click listener this only logs and leaves _longPressFired false, so the
     * following ACTION_UP is passed on unchanged.
     */
    public Runnable _longPressed = new Runnable() {
        @Override
        public void run() {
            SubwayLog.i("LongPress");
            if (onLongClickListener != null) {
                _longPressFired = true;
                onLongClickListener.onLongClick(ProductImageView.this);
            }
        }
    };

    // Receive long-click events
    public View.OnLongClickListener onLongClickListener;

    /**
     * One overlay per corner icon, each paired with the destination Rect below that onDraw passes
     * to it.
     */
    public OverlayImage warningImageInfo;
    public OverlayImage checkImageInfo;
    public OverlayImage invisibleImageInfo;
    public OverlayImage recentItemImageInfo;

    public Rect warningDestRect;
    public Rect checkDestRect;
    public Rect invisibleDestRect;
    public Rect recentItemDestRect;

    /**
     * Per-call switches for the update methods; the two day counts feed the new and modified
     * checks in recentItemImageInfo.
     */
    public static class ProductImageOptions {
        public boolean ignoreUserSettings = false;
        public boolean canShowDisabledStatus = false;
        public boolean isCriticalForOrdering = false;
        public int newItemDays = AccountManager.NEW_ITEM_DAYS_DEFAULT;
        public int modifiedItemDays = AccountManager.MODIFIED_ITEM_DAYS_DEFAULT;

        /**
         * Keeps the field defaults: every flag false and the AccountManager default day
         * thresholds.
         */
        public ProductImageOptions() {

        }

        /**
         * Both Product constructors take the store from the product and delegate to the Store
         * versions.
         */
        public ProductImageOptions(Product product) {
            this(product.getStore(), false, false, false);
        }

        public ProductImageOptions(Store store) {
            this(store, false, false, false);
        }

        public ProductImageOptions(Product product, boolean ignoreUserSettings,
                boolean canShowDisabledStatus, boolean isCriticalForOrdering) {
            this(product.getStore(), ignoreUserSettings, canShowDisabledStatus, isCriticalForOrdering);
        }

        /**
         * Reads the day thresholds from the store's account, falling back to the AccountManager
         * defaults when the store has no account; store itself must be non-null or getAccount
         * throws.
         */
        public ProductImageOptions(Store store, boolean ignoreUserSettings,
                boolean canShowDisabledStatus, boolean isCriticalForOrdering) {
                this.ignoreUserSettings = ignoreUserSettings;
                this.canShowDisabledStatus = canShowDisabledStatus;
                this.isCriticalForOrdering = isCriticalForOrdering;
                this.newItemDays = store.getAccount() != null ? store.getAccount().getNewItemDays() : AccountManager.NEW_ITEM_DAYS_DEFAULT;
                this.modifiedItemDays = store.getAccount() != null ? store.getAccount().getModifiedItemDays() : AccountManager.MODIFIED_ITEM_DAYS_DEFAULT;
        }

    }

    /**
     * Holds one icon: its decoded bitmap, a shader over a scaled copy, a reusable Paint, and
     * whether onDraw should draw it.
     */
    public static class OverlayImage {
        public Bitmap bitmap;
        public BitmapShader shader;
        public Paint paint = new Paint();
        public ColorMatrixColorFilter grayscaleFilter;
        public boolean visible;

        public OverlayImage() {
            paint.setAntiAlias(true);
            // Matrix to convert the drawable to grey scale (black & white)
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 maps every colour to its grey level, which drawWithCanvas applies to
            // disabled products.
            colorMatrix.setSaturation(0);
            grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);
            visible = true;
        }

        public static OverlayImage create(Resources resources, int resId, int width, int height) {
            OverlayImage overlayImage = new OverlayImage();
            overlayImage.loadBitmap(resources, resId, width, height);
            return overlayImage;
        }

        /**
         * With willHandleFilter true the paint's current colour filter is left alone, which keeps
         * a tint set elsewhere (as for the star) instead of replacing it with grey or none. The
         * whole bitmap is stretched into destRect.
         */
        public void drawWithCanvas(Canvas canvas, Rect destRect, boolean isColorGrey, boolean willHandleFilter) {
            if (!willHandleFilter) {
                if (isColorGrey)
                    paint.setColorFilter(grayscaleFilter);
                else
                    paint.setColorFilter(null);
            }
            canvas.drawBitmap(this.bitmap, null, destRect, paint);
        }

        public void loadBitmap(Resources resources, int resId, int width, int height) {
            // A cache hit skips decoding and reuses the stored pair even when width and height
            // differ from the first load.
            Object[] iconScope = iconCache.get(String.valueOf(resId));
            if (iconScope != null) {
                this.bitmap = (Bitmap) iconScope[0];
                this.shader = (BitmapShader) iconScope[1];
            } else {
                this.bitmap = BitmapFactory.decodeResource(resources, resId);
                int scaledWidth = width;
                int scaledHeight = height;
                // The scaled copy only backs the shader; drawWithCanvas draws the unscaled decoded
                // bitmap.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(this.bitmap, scaledWidth, scaledHeight, false);
                this.shader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                iconScope = new Object[]{bitmap, shader};

                iconCache.put(String.valueOf(resId), iconScope);
            }
            // Only the shader is set here, so a colour filter already on the paint, such as the
            // star's tint, survives a reload.
            this.paint.setShader(shader);
        }
    }

    public ProductImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    public ProductImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All four overlays are sized from canvasSize as it stands during construction.
        warningImageInfo = OverlayImage.create(getResources(), R.drawable.warning, canvasSize, canvasSize);
        checkImageInfo = OverlayImage.create(getResources(), R.drawable.check, canvasSize, canvasSize);
        invisibleImageInfo = OverlayImage.create(getResources(), R.drawable.invisible, canvasSize, canvasSize);
        recentItemImageInfo =
                OverlayImage.create(getResources(), R.drawable.ic_filled_star_48, canvasSize, canvasSize);

        // Prepare all computed positions for child icons
        int margin = (int) (canvasSize * 0.05);
        // Each inset is 5% of canvasSize and each icon 25%: for a canvasSize of 200 that gives
        // margin 10 and icon 50, so the warning rect is (10,10)-(60,60) and the check rect
        // (140,140)-(190,190).
        int cornerPadding = (int) (canvasSize * 0.05);
        int iconWidth = (int) (canvasSize * 0.25);
        int iconHeight = (int) (canvasSize * 0.25);

        // Top left corner for warning icon
        warningDestRect = new Rect();
        warningDestRect.left = margin;
        warningDestRect.top = cornerPadding;
        warningDestRect.right = margin + iconWidth;
        warningDestRect.bottom = cornerPadding + iconHeight;

        // Bottom right corner for check icon
        checkDestRect = new Rect();
        checkDestRect.left = canvasSize - margin - iconWidth;
        checkDestRect.top = canvasSize - cornerPadding - iconHeight;
        checkDestRect.right = canvasSize - margin;
        checkDestRect.bottom = canvasSize - cornerPadding;
        // Top right corner for invisible icon
        invisibleDestRect = new Rect();
        invisibleDestRect.left = canvasSize - margin - iconWidth;
        invisibleDestRect.top = cornerPadding;
        invisibleDestRect.right = canvasSize - margin;
        invisibleDestRect.bottom = cornerPadding + iconHeight;
        // Bottom left corner for recently added/ modified icon
        recentItemDestRect = new Rect();
        recentItemDestRect.left = margin;
        recentItemDestRect.top = canvasSize - cornerPadding - iconHeight;
        recentItemDestRect.right = margin + iconWidth;
        recentItemDestRect.bottom = canvasSize - cornerPadding;

        // Default border; updateProductImageWithImageName switches to the critical colour when
        // options ask for it.
        this.setBorderColor(Brand.shared().color.productImageBorder);
    }

    /**
     * Edges count as inside, so a point exactly on the right or bottom edge still hits.
     */
    private boolean checkCollisionWithRect(Rect rect, float x, float y) {
        boolean collisionX = x >= rect.left && x <= rect.right;
        boolean collisionY = y >= rect.top && y <= rect.bottom;

        return collisionX && collisionY;
    }

    /**
     * New status is tested before modified, so an item that is both gets the new-item tint; both
     * tests share one Date. Keys are "image" (drawable id), "tint" (colour int) and "hide"; when
     * neither applies "image" is absent, which updateRecentItemImage treats as nothing to show.
     */
    public static HashMap<String, Object> recentItemImageInfo(Context context, Product product, ProductImageOptions options) {
        Date date = new Date();
        if (ProductManager.isNewItem(product, options.newItemDays, date)) {
            return new HashMap<String, Object>() {{
                put("image", R.drawable.ic_filled_star_48);
                put("tint", Brand.shared().color.newItemTint);
                put("hide", false);
            }};
        } else if (ProductManager.isModifiedItem(product, options.modifiedItemDays, date)) {
            return new HashMap<String, Object>() {{
                put("image", R.drawable.ic_filled_star_48);
                put("tint", Brand.shared().color.modifiedItemTint);
                put("hide", false);
            }};
        } else {
            return new HashMap<String, Object>() {{
                put("tint", ContextCompat.getColor(context, android.R.color.transparent));
                put("hide", true);
            }};
        }
    }

    private void updateProductImage(Context context, String productImageName, boolean isEnabledInAllAreas,
            ProductImageOptions options) {
        // Maps the single enabled flag onto the disabled bitmask: if any area is disabled the
        // week-ending, delivery and ordering bits are set together, otherwise None. Downstream
        // only None versus not-None matters.
        short disabled = (short) ProductDisabledFlags.None.rawValue();
        boolean isDisabled = !isEnabledInAllAreas;
        if (isDisabled) {
            disabled = (short) (ProductDisabledFlags.WeekEndingInventory.rawValue() |
                    ProductDisabledFlags.DeliveryInventory.rawValue() |
                    ProductDisabledFlags.Ordering.rawValue());
        }
        updateProductImageWithImageName(context, productImageName, disabled, options);

        invalidate();
    }

    /**
     * The tint filter is set before loadBitmap, which only replaces the shader, and onDraw draws
     * this overlay with willHandleFilter true, so the star keeps its tint and is never greyed.
     */
    private void updateRecentItemImage(Context context, Product product, final ProductImageOptions options) {
        HashMap<String, Object> info = recentItemImageInfo(context, product, options);
        // No "image" key means the item is neither new nor modified.
        if (!info.containsKey("image")) {
            recentItemImageInfo.visible = false;
            return;
        }

        boolean hide;
        int imageId = (int) info.get("image");
        // An image id of 0 is also treated as nothing to show.
        if (imageId != 0) {
            hide = false;
        } else {
            hide = true;
            recentItemImageInfo.visible = false;
            return;
        }
        int tint = (int) info.get("tint");
        recentItemImageInfo.visible = !hide;
        // SRC_ATOP paints the tint over the icon's opaque pixels while keeping its transparent
        // ones.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
        recentItemImageInfo.paint.setColorFilter(colorFilter);
        recentItemImageInfo.loadBitmap(getResources(), imageId, canvasSize, canvasSize);
    }

    private void updateWarningImage(Context context, Product product, LocationItem locationItem,
            final ProductImageOptions options, boolean isEnabledInAllAreas) {
        HashMap<String, Object> info = warningImageInfo(context, product, locationItem, isEnabledInAllAreas, options);
        // The icon's visibility follows the "hide" value from warningImageInfo; an id of 0 hides
        // it without loading anything.
        int imageId = (int) info.get("image");
        if (imageId != 0) {
            boolean hide = (boolean) info.get("hide");
            warningImageInfo.visible = !hide;
            warningImageInfo.loadBitmap(getResources(), imageId, canvasSize, canvasSize);
        } else {
            warningImageInfo.visible = false;
        }
    }

    public static HashMap<String, Object> warningImageInfo(Context context, Product product, LocationItem locationItem,
            boolean isEnabledInAllAreas, ProductImageOptions options) {
        // A returned id of 0 means ProductManager reports no warning for this product and
        // location.
        int imageId = ProductManager.configWarningImageWithProduct(context, product, locationItem, options.ignoreUserSettings);
        boolean hide;
        if (imageId != 0) {
            hide = false;
        } else {
            hide = true;
            imageId = 0;
        }
        // The map always holds both keys; in the no-warning case they are "image" 0 and "hide"
        // true.
        HashMap<String, Object> info = new HashMap<String, Object>() {};
        info.put("image", imageId);
        info.put("hide", hide);
        return info;
    }

    /**
     * Moves only the warning icon to the left edge, centred vertically, with a third of its width
     * outside the view; onDraw turns off the parent's child clipping so that part shows. For
     * canvasSize 200: margin and icon 50, positionMargin 75, giving rect (-16,75)-(34,125), whose
     * centre sits at height 100. Touch hit-testing uses the new rect too.
     */
    public void isInItemMeasureScreen() {
        int margin = (int) (canvasSize * 0.25);
        int iconWidth = (int) (canvasSize * 0.25);
        int positionMargin = (int) ((canvasSize - margin)/2);

        // Left side, vertically centered
        warningDestRect = new Rect();
        warningDestRect.left = -iconWidth/3;
        warningDestRect.top = positionMargin;
        warningDestRect.right = iconWidth - iconWidth/3;
        warningDestRect.bottom = margin + positionMargin;
    }

    /**
     * Alpha 0.4 fades the whole view, overlays included, and the hidden-item icon appears in the
     * top-right corner.
     */
    public void makeHidden(boolean hide) {
        if (hide) {
            setAlpha(0.4f);
            invisibleImageInfo.visible = true;
        } else {
            setAlpha(1.0f);
            invisibleImageInfo.visible = false;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The warning icon is drawn and tappable only while inventory licensing is enabled.
        if (LicensingManager.isInventoryEnabled()) {
            if (warningImageInfo != null && warningImageInfo.visible) {
                // Draw the warning image, which may be placed outside of ProductImageView
                warningImageInfo.drawWithCanvas(canvas, warningDestRect, disabled, false);
                // Need to set setClipChildren(false) if that icon is to draw outside of a product image view
                ViewParent p = getParent();
                if (p != null && p instanceof ViewGroup) {
                    ((ViewGroup)p).setClipChildren(false);
                }
            }
        }
        // Check and hidden icons are greyed along with the product when disabled; drawing order
        // puts the star above the others where they overlap.
        if (checkImageInfo != null && checkImageInfo.visible) {
            checkImageInfo.drawWithCanvas(canvas, checkDestRect, disabled, false);
        }
        if (invisibleImageInfo != null && invisibleImageInfo.visible) {
            invisibleImageInfo.drawWithCanvas(canvas, invisibleDestRect, disabled, false);
        }
        if (recentItemImageInfo != null && recentItemImageInfo.visible) {
            // true keeps the star's tint filter instead of greying it.
            recentItemImageInfo.drawWithCanvas(canvas, recentItemDestRect, disabled, true);
        }

    }

    /**
     * Touch events are handled differently to support long-click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Uses getAction rather than getActionMasked, so pointer-down and pointer-up actions match
        // no case and go straight to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (LicensingManager.isInventoryEnabled()) {
                    if (warningImageInfo.visible) {
                        boolean collisionWarningRect = checkCollisionWithRect(warningDestRect, ev.getX(), ev.getY());
                        if (collisionWarningRect && onWarningIconTouchedListener != null) {
                            onWarningIconTouchedListener.onClick();
                            // Returns true and skips super, so neither a click nor a long press
                            // follows this touch.
                            return collisionWarningRect;
                        }
                    }
                }
                // Fires after LONG_PRESS_TIME unless a move, up or cancel event removes it first.
                // Any move, however small, cancels it.
                _longPressFired = false;
                _handler.postDelayed(_longPressed, LONG_PRESS_TIME);
                break;
            case MotionEvent.ACTION_MOVE:
                // Removes the pending runnable; if it already ran, _longPressFired stays set for
                // ACTION_UP.
                _handler.removeCallbacks(_longPressed);
                break;

            case MotionEvent.ACTION_UP:
                _handler.removeCallbacks(_longPressed);
                if (_longPressFired) {
                    _longPressFired = false;
                    // Rewriting the action to CANCEL before calling super stops the superclass
                    // from treating the release as a click after a long click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                _handler.removeCallbacks(_longPressed);
                break;
        }

        // Every other action, and an ACTION_DOWN outside the warning icon, still reaches the
        // superclass handler.
        return super.onTouchEvent(ev);
    }

    public void setCheckmarkVisibility(boolean isVisible) {
        this.checkImageInfo.visible = isVisible;
        invalidate();
    }

    /**
     * Stores the listener here without passing it to super, so long clicks come only from the
     * handler timer in onTouchEvent.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.onLongClickListener = listener;
    }

    public void setOnWarningIconTouchedListener(OnWarningIconTouchedListener listener) {
        this.onWarningIconTouchedListener = listener;
    }

    /** The following are all the various ways to update the product image */

    public void update(Context context, Product product, LocationItem locationItem, ProductImageOptions options) {
        // Derives the all-areas enabled state from the product itself.
        update(context, product, locationItem, options, ProductManager.isEnabledInAllAreasForProduct(product));
    }

    public void update(Context context, LocationItem locationItem, ProductImageOptions options) {
        update(context, locationItem.getProduct(), locationItem, options);
    }

    public void update(Context context, Product product, LocationItem locationItem,
                        ProductImageOptions options, boolean isEnabledInAllAreads) {
        // Order matters: updateProductImage ends in updateProductImageWithImageName, which hides
        // every overlay, so the warning and star must be set after it or they would be cleared.
        // isEnabledInAllAreads drives the disabled mask.
        updateProductImage(context, product.getImageName(), isEnabledInAllAreads, options);
        updateWarningImage(context, product, locationItem, options, isEnabledInAllAreads);
        updateRecentItemImage(context, product, options);
        invalidate();
    }

    public void updateProductImageWithProduct(Context context, Product product, ProductImageOptions options) {
        // Passes the product's own disabled flags rather than deriving them from the all-areas
        // check.
        updateProductImageWithImageName(context, product.getImageName(), product.getDisabled(), options);
        updateRecentItemImage(context, product, options);
        invalidate();
    }

    public void updateProductImageWithImageName(Context context, String productImageName, short disabled,
                        ProductImageOptions options) {
        // Hides all four overlays so nothing from a previous update stays visible until later
        // steps turn icons back on.
        setCheckmarkVisibility(false);
        warningImageInfo.visible = false;
        invisibleImageInfo.visible = false;
        recentItemImageInfo.visible = false;

        // Example: with canShowDisabledStatus false the product looks enabled whatever its flags;
        // with it true, only a non-None mask greys the overlays.
        boolean isDisabled =
                options.canShowDisabledStatus && disabled != ProductDisabledFlags.None.rawValue();
        this.disabled = isDisabled;
        if (options.isCriticalForOrdering) {
            setBorderColor(Brand.shared().color.criticalProductImageBorder);
        } else {
            this.setBorderColor(Brand.shared().color.productImageBorder);
        }
        ImageUtils.loadImageOrPlaceholder(this, context, productImageName, "placeholder160x160");
    }

    public void updateWithProduct(Context context, Product product, LocationItem locationItem,
                                  boolean ignoreUserSettings) {
        updateWithProduct(context, product, locationItem, ignoreUserSettings, false, false);
    }

    public void updateWithProduct(Context context, Product product, LocationItem locationItem,
                                  boolean ignoreUserSettings, boolean canShowDisabledStatus) {
        updateWithProduct(context, product, locationItem, ignoreUserSettings,
                canShowDisabledStatus, false);
    }

    public void updateWithProduct(Context context, Product product, LocationItem locationItem,
                                  boolean ignoreUserSettings,
                                  boolean canShowDisabledStatus, boolean isCriticalForOrdering) {
        // Built with the no-argument constructor, so the star uses the default day thresholds
        // rather than the store account's settings.
        ProductImageOptions options = new ProductImageOptions();
        options.ignoreUserSettings = ignoreUserSettings;
        options.canShowDisabledStatus = canShowDisabledStatus;
        options.isCriticalForOrdering = isCriticalForOrdering;

        updateProductImageWithProduct(context, product, options);

        boolean isEnabledInAllAreas = ProductManager.isEnabledInAllAreasForProduct(product);
        // Set after updateProductImageWithProduct, which hid the warning icon.
        updateWarningImage(context, product, locationItem, options, isEnabledInAllAreas);
        invalidate();
    }

    public void updateWithProductSQLite(Context context, Product product, LocationItem locationItem,
                                  boolean ignoreUserSettings) {
        updateWithProductSQLite(context, product, locationItem, ignoreUserSettings, false);
    }

    public void updateWithProductSQLite(Context context, Product product, LocationItem locationItem,
                                  boolean ignoreUserSettings, boolean canShowDisabledStatus) {
        ProductImageOptions options = new ProductImageOptions();
        options.ignoreUserSettings = ignoreUserSettings;
        options.canShowDisabledStatus = canShowDisabledStatus;

        updateProductImageWithProduct(context, product, options);

        boolean isEnabledInAllAreas = ProductManager.isEnabledInAllAreasForProduct(product);
        updateWarningImage(context, product, locationItem, options, isEnabledInAllAreas);
        updateRecentItemImage(context, product, options);

        invalidate();
    }

    public void updateWithLocationItem(Context context, LocationItem locationItem,
                                       boolean ignoreUserSettings) {
        // Goes through the four-argument overload, so disabled status is not shown and the border
        // is the normal one.
        updateWithProduct(context, locationItem.getProduct(), locationItem, ignoreUserSettings);
    }

    /**
     * Resets overlays and disabled state and loads with no image name; the border keeps whatever
     * colour an earlier update set.
     */
    public void updateWithPlaceholder(Context context) {
        setCheckmarkVisibility(false);
        warningImageInfo.visible = false;
        invisibleImageInfo.visible = false;
        recentItemImageInfo.visible = false;
        disabled = false;
        ImageUtils.loadImageOrPlaceholder(this, context, null, "placeholder160x160");
        invalidate();
    }

    public void updateWithPlaceholder(Context context, Uri uri) {
        setCheckmarkVisibility(false);
        warningImageInfo.visible = false;
        invisibleImageInfo.visible = false;
        recentItemImageInfo.visible = false;
        disabled = false;
        // Both cache policies are off, so the picture is read from the Uri again each time instead
        // of from Picasso's memory or disk cache.
        Picasso.get()
                .load(uri)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(this);
        invalidate();
    }

}
