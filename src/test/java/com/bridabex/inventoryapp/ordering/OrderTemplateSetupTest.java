/*
 * Tests order template data and the template properties screen against a LocalBackend rule. Before
 * each test it signs in, seeds a DC with order settings, categories and net prices, then loads the
 * templates and waits until the load's callback has run and template OT-1 is stored locally. Two
 * tests clear every template item and create one new item for the turkey product. The first checks
 * that new item's draft fields, and the second checks that the item picks up the product's two
 * splits. The last test shows OrderTemplateDetailsFragment in a MainActivity and reads its rows.
 */
package com.bridabex.inventoryapp.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.ordertemplate.detail.OrderTemplateDetailsFragment;
import com.bridabex.inventoryapp.ordertemplate.list.InputAction;
import com.bridabex.inventoryapp.ordertemplate.list.OrderTemplateListViewModel;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate;
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.UnitOfMeasure;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utils.Event;
import com.bridabex.inventoryapp.widget.NewInputTextRow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Adding to an order template for a DC, an order template's properties. */
@RunWith(RobolectricTestRunner.class)
public class OrderTemplateSetupTest {
    private static final String TEMPLATE = "OT-1"; // the back end's "Weekly order": 2 cases of bread, 1 of turkey
    /**
     * As a JUnit rule, the back end is set up around each test.
     */
    @Rule public LocalBackend backend = new LocalBackend();
    private Store store;

    @Before
    public void loadTemplates() {
        store = OrderingFixture.signIn();
        OrderingFixture.addDistCenterAndOrderSettings(store);
        OrderingFixture.addCategoryAndNetPrices(store);
        boolean[] done = {false};
        // The lambda's body is an assignment, so the callback returns its value, true.
        OrderTemplateManager.Companion.updateAllOrderTemplateStatus(RuntimeEnvironment.getApplication(), message -> done[0] = true);
        // Waiting on both the flag and the stored template means no test starts before OT-1 can be
        // found locally.
        OrderingFixture.await(() -> done[0] && OrderTemplateManager.Companion.retrieveLocalOrderTemplate(TEMPLATE) != null, 20);
    }

    @Test
    public void plusOffersTheStoresDCsAndANewTemplateItemIsADraftWithTheDCsPackData() {
        // The view model is driven directly, without a fragment.
        OrderTemplateListViewModel model = new OrderTemplateListViewModel();
        Object[] offered = {null};
        // observeForever needs no lifecycle owner, so the event is seen at once; peekContent reads
        // the event's content.
        model.getOpenAddOrderTemplateQuickAction().observeForever(e -> offered[0] = ((Event<?>) e).peekContent());
        // The dropdown action publishes the DCs offered for a new template; one DC was seeded, so
        // the list holds one.
        model.handle(InputAction.OpenAddOrderTemplateDropdown.INSTANCE);
        assertEquals(1, ((List<?>) offered[0]).size());

        // Removes every template item first, so the item made next is the only one and the one the
        // asserts read.
        RealmService.getInstance().update(realm -> realm.delete(OrderTemplateItem.class));
        OrderTemplateItem item = OrderTemplateManager.Companion.createLocalOrderTemplateItem(TEMPLATE, "P200@4_5_lb");
        assertNotNull(item);
        assertTrue(item.isDraft());
        assertEquals(0.0, item.getQuantity(), 0);
        assertEquals("20001", item.getProductId());
        // The pack-per-case value of 4 is expected from the DC's pack data for this product.
        assertEquals(4.0, item.getPackPerCase(), 0);
        assertEquals(TEMPLATE, item.getOrderTemplate().getKey());
    }

    @Test
    public void aSplitThatListsTheCaseFirstGivesTheNewItemEachSplit() {
        // Gives the turkey's DC item the split list "case,loose" and, for each listed type, a
        // ProductMeasure with its own UnitOfMeasure.
        RealmService.getInstance().update(realm -> {
            Product turkey = RealmService.getInstance().find("key", "P200@4_5_lb", Product.class);
            turkey.getDistCenterItem().setSplitInfo("case,loose");
            String[] types = {"case", "loose"};
            double[] factors = {20, 1}; // a case of 20 lb, split by the lb
            for (int i = 0; i < types.length; i++) {
                // Every object takes its key from getNextKey within the same transaction.
                ProductMeasure measure = realm.createObject(ProductMeasure.class, RealmService.getInstance().getNextKey(ProductMeasure.class));
                measure.setProductId(turkey.getId());
                measure.setType(types[i]);
                measure.setName(types[i]);
                UnitOfMeasure unit = realm.createObject(UnitOfMeasure.class, RealmService.getInstance().getNextKey(UnitOfMeasure.class));
                unit.setConvFactor(factors[i]);
                measure.setUnitOfMeasure(unit);
            }
        });
        // Done after the measures exist, so the item created next is made with the two splits in
        // place.
        RealmService.getInstance().update(realm -> realm.delete(OrderTemplateItem.class));
        OrderTemplateItem item = OrderTemplateManager.Companion.createLocalOrderTemplateItem(TEMPLATE, "P200@4_5_lb");
        // One split entry is expected per type in "case,loose", so there are 2.
        assertEquals(2, OrderTemplateManager.Companion.retrieveStoreOrderTemplateItemSplitInfo(item.getKey()).size());
    }

    @Test
    public void propertiesShowTheTemplatesNameDCAndAvailableCases() {
        // This test needs a screen, so it builds its own activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderTemplateDetailsFragment properties = new OrderTemplateDetailsFragment();
        Bundle args = new Bundle();
        args.putString("orderTemplateKey", TEMPLATE);
        properties.setArguments(args);
        // commitNow makes the view exist before the row lookups below.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, properties).commitNow();
        OrderTemplate template = OrderTemplateManager.Companion.retrieveLocalOrderTemplate(TEMPLATE);

        assertEquals(template.getName(), ((NewInputTextRow) properties.getView().findViewById(R.id.orderTemplateNameRow)).getValue());
        assertEquals("North Distribution", ((NewInputTextRow) properties.getView().findViewById(R.id.distributionCenterRow)).getValue());
        // Worked from the template's contents: 2 cases of bread plus 1 of turkey give 3 cases,
        // shown with two decimals as "3.00".
        assertEquals("3.00", ((NewInputTextRow) properties.getView().findViewById(R.id.totalCaseCountRow)).getValue());
        // Only checks that the items count text contains a 0.
        assertTrue(((TextView) properties.getView().findViewById(R.id.itemsCount)).getText().toString().contains("0"));
    }
}
