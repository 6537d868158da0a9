package com.bridabex.inventoryapp.ordering;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertEquals;


import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateItemHistoryFragment;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the start by taps: the order list's settings, its order templates and an item's history. */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();

    /** "Order templates", the DC's template, its items; the turkey's row opens the back end's two changes to it. */
    @Test
    public void aTemplateItemsRowOpensItsHistory() throws Exception {
        MainActivity main = signedIn("12345", "4821");
        menu(main, "Orders");
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next"); // the store's first order settings
        idle(8);
        hit(((BaseFragment) screen(main)).actionBar.rightExtraImageButton, "settings");
        idle(3);
        View turkey = OrderingFixture.turkeyOfTheTemplate(main);
        assertEquals("the pack reads as cases of packs", "UOM: 4 x 5 lb", ((TextView) turkey.findViewById(R.id.uomText)).getText().toString());
        hit(turkey.findViewById(R.id.container), "the turkey's row");
        for (int i = 0; i < 100 && !(screen(main) instanceof OrderTemplateItemHistoryFragment && ((RecyclerView) screen(main).requireView().findViewById(R.id.list)).getAdapter().getItemCount() > 1); i++) idle(0.2);
        assertEquals("each of the two changes under its date", 4, ((RecyclerView) screen(main).requireView().findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
