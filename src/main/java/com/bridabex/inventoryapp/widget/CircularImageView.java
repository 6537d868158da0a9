package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridabex.inventoryapp.R;

/**
 * Draws the drawable clipped to a circle over an off-white disc, with an optional border ring,
 * transparency and grayscale when disabled.
 */
public class CircularImageView extends ImageView {

    public Paint paint;
    public Paint paintBorder;
    public Paint backgroundPaint;
    public Bitmap image;
    public int canvasSize;
    public Double alphaCoefficient;  // used for transparency (opaque).  values: 0..1
    public boolean disabled;
    public int borderWidth;
    public ColorMatrixColorFilter grayScaleColorFilter;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        paintBorder = new Paint();
        paintBorder.setAntiAlias(true);

        // Attribute indices: 0 border on/off, 1 border colour, 2 border width, 3 canvas size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);

        // Border is applied unless the first attribute turns it off
        if (a.getBoolean(0, true)) {
            // The default width is 4 dp rounded, e.g. density 2.0 gives 8 px.
            setBorderWidth(
                    a.getDimensionPixelOffset(2,
                            (int) (4 * getContext().getResources().getDisplayMetrics().density + 0.5f)));

            setBorderColor(a.getColor(1, Color.WHITE));
        }

        // canvasSize is the size of the painted rounded background image.  This is the standard size.
        canvasSize = (int) a.getDimension(3, 120.0f);
        a.recycle();

        // Create a ColorMatrix for gray-scale images
        ColorMatrix  colorMatrix = new ColorMatrix();
        // Saturation 0 removes all colour, leaving gray levels.
        colorMatrix.setSaturation(0);
        grayScaleColorFilter =new ColorMatrixColorFilter(colorMatrix);
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Both EXACTLY and AT_MOST take the full spec size. UNSPECIFIED falls back to canvasSize.
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            // We were told how big to be
            result = specSize;
        } else {
            // Fall back to the canvas size
            result = canvasSize;
        }

        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            // We were told how big to be
            result = specSize;
        } else {
            // Fall back to the canvas size
            result = canvasSize;
        }

        // Height is always 2 px more than width, e.g. 120 wide gives 122 tall.
        result += 2;
        return result;
    }


    /**
     * Converts a drawable to a Bitmap
     *
     * @param drawable the image
     * @return The converted Bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        else if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();

        // Drawables without a positive intrinsic size (intrinsic -1) are drawn at canvasSize.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : canvasSize,
                drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : canvasSize,
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    @Override
    public void onDraw(Canvas canvas) {
        image = drawableToBitmap(getDrawable());
        if (image != null) {
            // canvasSize only ever shrinks, and the smaller value is kept for later draws.
            if(canvas.getHeight() < canvasSize){
                canvasSize = canvas.getHeight();
            }
            // Scaled to a square without filtering, so the aspect ratio is not kept.
            Bitmap scaledImage = Bitmap.createScaledBitmap(image, canvasSize, canvasSize, false);
            BitmapShader shader = new BitmapShader(scaledImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            backgroundPaint.setColor(0xFFFFFAFA);

            // Alpha is written for values in [0, 1), e.g. 0.5 gives 128. A later null or 1.0
            // restores full opacity.
            if (alphaCoefficient != null && alphaCoefficient < 1.0 && alphaCoefficient >= 0.0){
                int alpha = (int)(alphaCoefficient * 256);
                paint.setAlpha( alpha );
                paintBorder.setAlpha(alpha);
            } else {
                paint.setAlpha(255);
                paintBorder.setAlpha(255);
            }

            if(disabled) {
                paint.setColorFilter(grayScaleColorFilter);
                paintBorder.setColorFilter(grayScaleColorFilter);
            } else {
                paint.setColorFilter(null);
                paintBorder.setColorFilter(null);
            }

            // Re-centering the image on the new canvas, assuming canvas is squared
            int offset = (canvasSize - borderWidth * 2) / 2;

            canvas.drawCircle(
                    offset + borderWidth, offset + borderWidth,
                    ((canvasSize - borderWidth * 2) / 2) + borderWidth - 4.0f, paintBorder);

            // Drawn under the image so transparent pixels show off-white.
            canvas.drawCircle(
                    offset + borderWidth, offset + borderWidth,
                    ((canvasSize - borderWidth * 2) / 2) - 4.0f, backgroundPaint);

            canvas.drawCircle(
                    offset + borderWidth, offset + borderWidth,
                    ((canvasSize - borderWidth * 2) / 2) - 4.0f, paint);
        }
    }


    /**
     * Measures the view from the given specs, falling back to the canvas size.
     *
     * @param widthMeasureSpec Width
     * @param heightMeasureSpec Height
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setBorderColor(int color) {
        if (paintBorder != null)
            paintBorder.setColor(color);

        this.invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Sets the transparency coefficient.
     * @param alpha value between 0 and 1
     */
    public void setTransparency(Double alpha) {
        // Does not invalidate, so the change shows on the next draw.
        this.alphaCoefficient = alpha;
    }
}
