/*
 * Builds Android bitmaps, drawables and Picasso image requests for the app's views.
 * getImageWithScaleAndContour does the drawing: it can scale a bitmap by width and height factors,
 * paints a contour shape in a solid color, then draws the image inside it. The circle and
 * rounded-corner helpers only fill in its arguments. loadImageOrPlaceholder turns a product id
 * into a remote URL and a drawable name, using adjustNameConvention for the name. The other
 * helpers make rounded drawables, resource URIs and tinted backgrounds.
 */
package com.bridabex.inventoryapp.utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.LruCache;
import com.bridabex.inventoryapp.services.ZYServiceClient;

import java.io.File;

/*
 * All methods related to image loading and caching
 */
public class ImageUtils {

    public static Picasso picassolib;
    public static final String FORESLASH = "/";
    public static final String ANDROID_RESOURCE = "android.resource://";

    /**
     * Picks the shape getImageWithScaleAndContour paints; with null neither branch runs and the
     * result is a transparent bitmap the size of the image.
     */
    public enum ContourType {
        ContourTypeRoundedCorner,
        ContourTypeCircle
    }

    /**
     * A null name returns defaultName untouched. Otherwise a leading digit gets an "n" prefix,
     * each hyphen, blank and ampersand becomes an underscore, and the result is lower-cased, so
     * "7-Up & Co" becomes "n7_up___co".
     */
    public static String adjustNameConvention(String categoryName, String defaultName) {
        if( categoryName == null ) return defaultName;

        String categoryNameSearched = Character.isDigit(categoryName.charAt(0))?"n" + categoryName:categoryName;
        String categoryFile = categoryNameSearched != null? categoryNameSearched.replace("-","_").replace(" ", "_").replace("&","_").toLowerCase():null;

        return categoryFile;
    }

    // Memory cache given to the Picasso singleton at startup, kept here so it can be cleared.
    public static LruCache picassoCache;

    public static void clearImageCache() {
        picassoCache.clear();
    }

    public static Bitmap getCircleImage( Bitmap image ) {
        return getImageWithScaleAndContour(image,null, null, ContourType.ContourTypeCircle, 0xff0099cc, null );
    }

    /**
     * alpha is applied to both the contour and the image only when it lies in [0, 1).
     */
    public static Bitmap getCircleImage( Bitmap image, double alpha ) {
        return getImageWithScaleAndContour(image,null, null, ContourType.ContourTypeCircle, 0xff0099cc, alpha);
    }

    /**
     * w and h are factors of the source size, not pixel sizes, and apply only when both are
     * non-null. The source bitmap is only read; a new ARGB_8888 bitmap the size of the scaled
     * image is returned.
     */
    public static Bitmap getImageWithScaleAndContour( Bitmap image, Double w, Double h, ContourType type, int contourColor, Double alpha ) {
        Bitmap scaledImage = image;

        if( w != null && h != null ) {
            // For a 200x100 image with w = 0.5 and h = 2.0 the scaled copy is 100x200, each side
            // truncated to whole pixels.
            scaledImage =  Bitmap.createScaledBitmap(image, (int)(double)(w*(double)image.getWidth()), (int)(double)(h*(double)image.getHeight()), false);
        }
        Bitmap output = Bitmap.createBitmap(scaledImage.getWidth(), scaledImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, scaledImage.getWidth(), scaledImage.getHeight());
        final Rect inner = new Rect(2,2, scaledImage.getWidth()-2, scaledImage.getHeight()-2);
        final float roundPx = 6;
        final float innerStroke = 4;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // With SRC_IN the image paint shows only where pixels already exist, so the image is
        // clipped to the contour shape drawn before it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));


        final Paint contourPaint = new Paint();
        contourPaint.setAntiAlias(true);
        contourPaint.setColor(contourColor);

        if( alpha != null && alpha < 1 && alpha >= 0) {
            // Multiplying by 256 maps alpha onto 0..255, e.g. 0.5 gives 128; null, negative values
            // and values of 1 or more leave both paints opaque.
            int intAlpha = (int)(alpha*256);
            paint.setAlpha(intAlpha);
            contourPaint.setAlpha(intAlpha);
        }

        if(type == ContourType.ContourTypeRoundedCorner) {
            paint.setShader(new BitmapShader(scaledImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The contour fills the whole bitmap first, so the image drawn 2 px inside it leaves a
            // 2 px colored rim.
            canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, contourPaint);
            canvas.drawRoundRect(new RectF(inner), roundPx, roundPx, paint);
        }else if (type == ContourType.ContourTypeCircle){
            // The shorter side sets the circle. For a 100x80 image, size is 80 and the shader
            // reads an 80x80 squeezed copy. size then becomes 76, both circles are centered at
            // (40, 40), and the contour radius is 36 while the image radius is 34, leaving a 2 px
            // ring.
            int size = (scaledImage.getWidth()<scaledImage.getHeight())?scaledImage.getWidth():scaledImage.getHeight();
            paint.setShader(new BitmapShader(Bitmap.createScaledBitmap(scaledImage, size, size, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            size = size - 2 * inner.left;
            canvas.drawCircle(size/2+inner.left, size/2+inner.left, size/2+inner.left - innerStroke, contourPaint);
            canvas.drawCircle(size/2+inner.left, size/2+inner.left, size/2 - innerStroke, paint);
        }

        return output;
    }
    public static Bitmap getRoundedCornerImage(Bitmap image, int strokeColor ) {
        return getRoundedCornerImageWithScale(image, null, null, strokeColor );
    }
    public static Bitmap getRoundedCornerImageWithScale(Bitmap image, Double w, Double h, int strokeColor ) {
        return getImageWithScaleAndContour(image, w, h, ContourType.ContourTypeRoundedCorner, strokeColor , null);
    }

    public static void loadImageFromFile( ImageView imageView, File file ) {
        Picasso.get().load(file).into( imageView );
    }
    public static void loadImageFromPath( ImageView imageView, String imagePath ) {
        Picasso.get().load(imagePath).into( imageView );
    }
    /*
     * For Names to be searched it assumes:
     * hyphen, ampersand or blanks should be replaced by underscore,
     * all of them are converted to lower case
     * Names starting with number are preceded by 'n'
     */
    public static void loadImageOrPlaceholder(ImageView imageView, Context context, String productId, String imageDefaultName) {
        // getIdentifier yields 0 when no drawable has this name; the id serves as the placeholder,
        // and on the early path below as the image itself.
        int imagePlaceHolder = context.getResources().getIdentifier(imageDefaultName, "drawable", context.getPackageName());

        // Without a product id there is no URL to fetch, so the default drawable is shown in every
        // state.
        if( TextUtils.isEmpty( productId ) ) {
            Picasso.get().load(imagePlaceHolder)
                    .placeholder(imagePlaceHolder)
                    .error(imagePlaceHolder)
                    .into(imageView);
            return;
        }

        String categoryFile = adjustNameConvention(productId, imageDefaultName);

        // Looks for a bundled drawable named after the normalized id, e.g. id "12-A" searches for
        // "n12_a".
        int imageErrorHolder = context.getResources().getIdentifier(categoryFile, "drawable", context.getPackageName());
        String imagePath2xApp = ZYServiceClient.Companion.currentService().imageUrlString(context, productId) + "@2x.png";

        // When such a drawable is found, it is shown if the download fails; otherwise the failure
        // falls back to the default drawable.
        if( imageErrorHolder > 0 ) {
            Picasso.get().load(imagePath2xApp)
                .placeholder(imagePlaceHolder)
                .error(imageErrorHolder)
                .into(imageView);
        }else {
            Picasso.get().load(imagePath2xApp)
                .placeholder(imagePlaceHolder)
                .error( imagePlaceHolder )
                .into(imageView);
        }
    }

    public static Uri resIdToUri(Context context, int resID) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName()
                + FORESLASH + resID);
    }

    public static Drawable makeRoundCornersDrawable( Context context, int color, int strokeColor) {
        final GradientDrawable drawable = new GradientDrawable();
        float pixelRadius =  Utilities.getUtilities().convertDpToPixel((float)4.0, context);
        // GradientDrawable takes an x and a y radius for each of the four corners, hence eight
        // entries, all 4 dp here.
        drawable.setCornerRadii(new float[] {pixelRadius, pixelRadius, pixelRadius, pixelRadius, pixelRadius, pixelRadius, pixelRadius, pixelRadius });
        drawable.setColor(color);
        drawable.setStroke((int)Utilities.getUtilities().convertDpToPixel(1,context), strokeColor);

        return drawable;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void tintBackground(View view, int tint) {
        Drawable drawable = tintDrawable(view.getBackground(), tint);
        view.setBackground(drawable);
    }

    public static Drawable tintDrawable(Drawable drawable, int tint) {
        drawable = DrawableCompat.wrap(drawable);
        // mutate gives the wrapped drawable its own state, so the tint does not spread to other
        // drawables sharing the same resource. Callers must use the returned drawable, not the
        // argument.
        DrawableCompat.setTint(drawable.mutate(), tint);
        return drawable;
    }
}
