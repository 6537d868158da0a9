package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Area the user signs in with a finger. The strokes are kept as one path; save writes a view
 * holding the signature to a PNG file.
 */
public class SignatureView extends View {

    public interface SignatureViewCallbacks {
        /**
         * Called on the first stroke after the view was created or cleared.
         */
        void drawingStarted(SignatureView view);
    }

    /**
     * Left for the host to track whether the next focus gain is the first one.
     */
    public boolean firstTouch = true;

    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean hasSignature;
    public SignatureViewCallbacks callbacks;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setSignatureViewCallbacks(SignatureViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasSignature() {
        return hasSignature;
    }

    public void clear() {
        path.reset();
        hasSignature = false;
        invalidate();
    }

    /**
     * Draws content, which should contain this view, into a bitmap and writes it as PNG to
     * filePath. Returns false when there is no signature or the file cannot be written.
     */
    public boolean save(View content, String filePath) {
        if (!hasSignature || content.getWidth() == 0 || content.getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                if (!hasSignature) {
                    hasSignature = true;
                    if (callbacks != null) {
                        callbacks.drawingStarted(this);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
