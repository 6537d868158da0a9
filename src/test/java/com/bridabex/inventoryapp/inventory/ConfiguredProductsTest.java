package com.bridabex.inventoryapp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.bottles.BottleItem;
import com.bridabex.inventoryapp.bottles.BottleSection;
import com.bridabex.inventoryapp.bottles.ContainersBottlesFragment;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateActivity;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Store 12345 with the configuration the back-end stand-in serves: containers and bottles and the inventory templates list. */
@RunWith(RobolectricTestRunner.class)
public class ConfiguredProductsTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private MainActivity main;

    @Before
    public void signIn() {
        // Each test gets a freshly configured MainActivity, because the helper rebuilds everything
        // on every call.
        main = withStoreConfiguration();
    }

    /** The owner signed in to store 12345, whose configuration is then loaded from the stand-in as a configuration update does. */
    public static MainActivity withStoreConfiguration() {
        LocalBackend.signInOwnerWithStore12345();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The anonymous callback stores its arguments here for the await to poll. Null means not
        // yet called, and even a call with no arguments stores an empty, non-null array, so
        // completion is detected whatever is passed.
        AtomicReference<Object[]> done = new AtomicReference<>();
        Utilities.getUtilities().forceUpdateConfiguration(main, main.getSupportFragmentManager(), new SettingsGroup(SettingsGroup.all),
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... args) { done.set(args); }
                });
        LocalBackend.await("the configuration update", () -> done.get() != null);
        return main;
    }

    /** The product the configuration keeps in a container is listed under its group. */
    @Test
    public void theProductKeptInAContainerIsListed() {
        ContainersBottlesFragment bottles = new ContainersBottlesFragment();
        // commitNow runs the transaction at once, so getView() on the next line is not null.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, bottles).commitNow();
        ExpandableListView list = bottles.getView().findViewById(R.id.lvExp);
        // The adapter is set and filled after the fragment starts, so the test polls until it
        // exists with at least one group.
        LocalBackend.await("the list", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);

        ExpandableListAdapter rows = list.getExpandableListAdapter();
        assertEquals("Container", ((BottleSection) rows.getGroup(0)).name);
        // startsWith fixes only the product name, leaving the rest of the title free.
        assertTrue(((BottleItem) rows.getChild(0, 0)).title.startsWith("Turkey breast"));
    }

    /** The store's templates are listed as rows with a height a finger can hit. */
    @Test
    public void theTemplatesAreListed() {
        // Its result is unused; it runs before the activity is built so the templates exist when
        // the activity lists them.
        InventoryTemplate.systemTemplateLookup(StoreManager.currentStore()); // as the home screen does when it lists them
        InventoryTemplateActivity templates = Robolectric.buildActivity(InventoryTemplateActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = templates.findViewById(R.id.inventoryTemplateRecyclerView);
        assertTrue(list.getAdapter().getItemCount() + " templates", list.getAdapter().getItemCount() > 0);
        // The zero-height check needs visible() above, since a detached recycler does not lay out
        // its children.
        assertTrue("rows are laid out with a height", list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
    }
}
