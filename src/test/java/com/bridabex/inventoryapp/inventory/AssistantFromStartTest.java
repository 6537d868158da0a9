/*
 * A single Robolectric test that reaches the setup assistant's result screen by taps from a
 * signed-in start. It walks the Inventory items menu, the edit pen, the popup's setup assistant
 * row and Next. It then builds the result activity from the intent that was started, waits for its
 * analysis and forces layout. The check is that a product row under the section headers has a real
 * height. The FromStart helpers do the tapping, idling, searching and layout.
 */
package com.bridabex.inventoryapp.inventory;

import static com.bridabex.inventoryapp.FromStart.find;
import static com.bridabex.inventoryapp.FromStart.hit;
import static com.bridabex.inventoryapp.FromStart.idle;
import static com.bridabex.inventoryapp.FromStart.laidOut;
import static com.bridabex.inventoryapp.FromStart.menu;
import static com.bridabex.inventoryapp.FromStart.screen;
import static com.bridabex.inventoryapp.FromStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.FromStart;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultActivity;
import com.bridabex.inventoryapp.ingredient.EllaRaAssistantResultFragment;
import com.bridabex.inventoryapp.ingredient.IngredientPageFragment;
import com.bridabex.inventoryapp.inventoryView.inventorySelectionView.InventorySelectionFragment;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateActivity;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateDetailsActivity;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateItemActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The setup assistant reached by taps from the start, alone in its class: a fresh JVM, as the stand-in outlives a test. */
@RunWith(RobolectricTestRunner.class)
public class AssistantFromStartTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The wipe comes before signedIn, so nothing left by an earlier test mixes with what this
        // sign-in stores.
        RealmService.getInstance().update(realm -> realm.deleteAll()); // the stand-in Realm outlives a test
        main = FromStart.signedIn("12345", "4821");
    }

    /** The assistant's result list has room for the product rows under its section headers. */
    @Test
    public void theAssistantResultLaysOutTheProducts() throws Exception {
        menu(main, "Inventory items");
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        hit(((BaseFragment) screen(main)).actionBar.getLeftImageButton(), "the edit pen");
        idle(1);
        Thread.sleep(800); // the app ignores taps quicker than 750 ms apart
        // The row is matched by the resolved resource string, so the tap follows the label as it
        // stands in the app's resources.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ContextExtensionsKt.resolveString(R.string.setup_assistant_));
        hit(((BaseFragment) screen(main)).actionBar.rightButton, "Next");
        // Under Robolectric, Next only records the intent; the test checks its target and then
        // builds that activity by hand.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EllaRaAssistantResultActivity.class.getName(), opened.getComponent().getClassName());
        // visible() attaches the window so that the later layout gives the rows real sizes.
        EllaRaAssistantResultActivity result = Robolectric.buildActivity(EllaRaAssistantResultActivity.class, opened).setup().visible().get();
        EllaRaAssistantResultFragment fragment = (EllaRaAssistantResultFragment) screen(result);
        // Polls until the fragment's product list is filled, since the analysis finishes after
        // setup returns.
        LocalBackend.await("the analysis", () -> !fragment.allProductItems.isEmpty());
        laidOut(result.getWindow().getDecorView());
        View bread = find(result.findViewById(R.id.list), "Italian bread 60ct", true);
        // The null check comes first, so a missing row fails the assertion with its message rather
        // than with a NullPointerException.
        assertTrue("the product row is laid out", bread != null && bread.getHeight() > 0);
    }
}
