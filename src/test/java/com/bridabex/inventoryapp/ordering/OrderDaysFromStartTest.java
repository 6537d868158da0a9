package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.orderviews.ordersettings.orderdelivery.OrderDeliverySettingsFragment;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** From the start by taps: the DC's order days and a new day's screen (OS4), from the order list's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's screen
public class OrderDaysFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    /** Left menu "Orders", the store's first order settings taken with Next: the order list with the synced orders. */
    @Before
    public void orderList() throws Exception {
        main = signedIn("12345", "4821");
        idle(5); // the sign-in's order sync brings in the store's orders
        menu(main, "Orders");
        idle(3);
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next");
        idle(8);
    }

    /** The DC's order-days screen: the list's settings, the DC's row, its "Order delivery days" row. */
    private OrderDeliverySettingsFragment orderDays() throws Exception {
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        tap(main.getWindow().getDecorView(), "North Distribution");
        tap(main.getWindow().getDecorView(), "Order delivery days");
        return (OrderDeliverySettingsFragment) screen(main);
    }

    /** Drags the open wheel under the row's title up by the given number of days; it settles as the screen draws its frames. */
    private void turn(String row, int days) throws Exception {
        View wheel = ((View) find(main.getWindow().getDecorView(), row, true).getParent().getParent()).findViewById(R.id.dayOfWeekPicker);
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, up = days * wheel.getHeight() / 7f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - up, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - up, 0));
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) { main.getWindow().getDecorView().draw(frame); idle(0.1); }
    }

    /** OS4: the order-days rows and the "+" screen's, each in its own height; days turned to Monday and Wednesday, Save with no budget lists them. */
    @Test
    public void theDCsOrderDaysAndTheirPlusScreenShowTheirRowsEachInItsOwnHeightAndSaveANewDay() throws Exception {
        View screen = orderDays().requireView();
        assertNotNull(find(screen, "Order delivery days 🌎", true));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        assertEquals("days header, no-days row, budget header, budget, footer", 5, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++)
            assertTrue(rows.getChildAt(i).getBottom() <= rows.getHeight() && rows.getChildAt(i).getHeight() > 0);

        hit(((BaseFragment) screen(main)).actionBar.rightImageButton, "+");
        idle(2);
        tap(main.getWindow().getDecorView(), "Order day"); // opens its day picker
        for (String row : new String[]{"Delivery day", "Budget"}) {
            View label = find(main.getWindow().getDecorView(), row, true);
            assertTrue(row + " is on screen below the open picker", label != null && label.getHeight() > 0);
        }
        turn("Order day", 2);
        tap(laidOut(main.getWindow().getDecorView()), "Delivery day"); // opens its wheel
        turn("Delivery day", 4);
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Save");
        idle(2);
        assertTrue(screen(main) instanceof OrderDeliverySettingsFragment);
        assertNotNull(find(laidOut(main.getWindow().getDecorView()), "🚚 Delivered on: Wednesday", true));
    }
}
