package com.bridabex.inventoryapp.topMenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * Base of the anchored popups: owns the PopupWindow and closes it when the screen rotates. A
 * subclass sets its content with setContentView, calls preShow, then shows mWindow and registers
 * orientationBroadcast with orientationIntent on the application context.
 */
public class PopupWindows {
    public Context mContext;
    public PopupWindow mWindow;
    public WindowManager mWindowManager;
    public OrientationBroadcastReceiver orientationBroadcast;
    public IntentFilter orientationIntent = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);

    public PopupWindows(Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        orientationBroadcast = new OrientationBroadcastReceiver(mWindow, context);
    }

    /**
     * Sizes the window and makes outside touches dismiss it; the transparent background is what
     * lets outside touches and the back key reach the window.
     */
    public void preShow(int width, int height) {
        mWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        mWindow.setWidth(width);
        mWindow.setHeight(height);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
    }

    public void setContentView(View root) {
        mWindow.setContentView(root);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    /**
     * Dismisses the popup on a configuration change and then unregisters itself from the
     * application context it was registered on.
     */
    public static class OrientationBroadcastReceiver extends BroadcastReceiver {
        private final WeakReference<PopupWindow> popupWindowReference;
        private final WeakReference<Context> contextReference;

        public OrientationBroadcastReceiver(PopupWindow popupWindow, Context context) {
            popupWindowReference = new WeakReference<>(popupWindow);
            contextReference = new WeakReference<>(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PopupWindow popupWindow = popupWindowReference.get();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            Context owner = contextReference.get();
            if (owner != null) {
                owner.getApplicationContext().unregisterReceiver(this);
            }
        }
    }
}
