/*
 * Tests adding an item to a withdrawal through WithdrawalItemViewModel, with one test that builds
 * the item activity instead. Before each test a local HTTP server is started and a store signed in
 * through StoreSession, the withdrawal notices are synced through ConfigManager, and the first
 * notice in the notice view model's list is selected. The notice ID carried by the resulting
 * navigation event leads through WithdrawalManager to the withdrawal the tests work on. Each test
 * feeds InputActions to a fresh item view model in the order a user fills the form, then reads the
 * navigation and alert events and the stored items.
 */
package com.bridabex.inventoryapp.withdrawals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.managedobjectutilities.withdrawal.WithdrawnStatus;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.withdrawalviews.item.InputAction;
import com.bridabex.inventoryapp.withdrawalviews.item.NavigationAction;
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemActivity;
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemViewModel;
import com.bridabex.inventoryapp.withdrawalviews.item.models.Arguments;
import com.bridabex.inventoryapp.withdrawalviews.notice.WithdrawalNoticeViewModel;
import com.bridabex.inventoryapp.withdrawalviews.notice.models.ListModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An item added to a withdrawal through the item screen's view model; the notice's rule "spc,lotCode" decides its status. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalItemTest {

    private HttpServer server;
    private Withdrawal withdrawal;

    @Before
    public void openWithdrawal() throws Exception {
        server = StoreSession.startServer();
        Store store = StoreSession.signIn();
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read, since captured locals must be effectively final.
        boolean[] synced = {false};
        ConfigManager.updateWithdrawalNotices(RuntimeEnvironment.getApplication(), store, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... arguments) {
                synced[0] = true;
            }
        });
        StoreSession.waitUntil(() -> synced[0], 20);
        WithdrawalNoticeViewModel notices = StoreSession.koin(WithdrawalNoticeViewModel.class, InventoryHomeAction.start);
        // peekContent reads the event without consuming it; the cast expects the list to be built
        // already when the view model is created.
        ListModel list = ((WithdrawalNoticeViewModel.AdapterAction.CreateOrUpdateAdapter) notices.adapterEvent().getValue().peekContent()).getModel();
        notices.handleInput(new com.bridabex.inventoryapp.withdrawalviews.notice.InputAction.DidSelectRow(list.get(0)));
        // Selecting the first row must navigate to the flow, and the notice ID it carries leads to
        // the withdrawal below.
        int noticeId = ((com.bridabex.inventoryapp.withdrawalviews.notice.NavigationAction.PresentWithdrawalFlow)
                notices.navigationEvent().getValue().peekContent()).getWithdrawalNoticeId();
        // Selecting the notice is expected to have given it a withdrawal; if it has none, each
        // test fails on withdrawal.getId().
        withdrawal = new WithdrawalManager().findWithdrawalNoticeWithId(noticeId).getWithdrawal();
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    /** The item screen for a new item of the withdrawal, with the fields typed in; returns the model after Save. */
    private WithdrawalItemViewModel enterItem(String spc, String lotCode, String quantity) {
        // Only the withdrawal ID is given; the thirteen other arguments are null.
        WithdrawalItemViewModel model = StoreSession.koin(WithdrawalItemViewModel.class,
                new Arguments(withdrawal.getId(), null, null, null, null, null, null, null, null, null, null, null, null, null));
        // BuildModel is sent before any field input, and Save comes last, after all fields are
        // handed over.
        model.handleInput(InputAction.BuildModel.INSTANCE);
        StoreSession.typeSpc(model, spc);
        // Values are handed over as lost-focus events keyed by field name; quantity goes in as
        // text, so an unparsable one like three reaches the model.
        model.handleInput(new InputAction.TextFieldLostFocus("lotCode", lotCode));
        model.handleInput(new InputAction.TextFieldLostFocus("quantity", quantity));
        model.handleInput(InputAction.SaveButtonClicked.INSTANCE);
        return model;
    }

    @Test
    public void itemMatchingTheNoticeIsSavedToBeRemoved() {
        WithdrawalItemViewModel model = enterItem("10001", "lot7", "3");
        assertTrue(model.navigationEvent().getValue() instanceof NavigationAction.SaveAndDismiss);
        assertEquals(1, withdrawal.getItems().size());
        WithdrawalItem item = withdrawal.getItems().get(0);
        // The lot code is stored upper-cased: lot7 as typed comes back as LOT7.
        assertEquals("LOT7", item.getLotCode());
        assertEquals(3.0, item.getQuantity(), 0.0);
        // SPC 10001 and lot LOT7 match the notice, giving REMOVE; itemOfAnotherLotIsKept changes
        // only the lot, to LOT8, and gets KEEP.
        assertEquals(WithdrawnStatus.REMOVE.status, item.getStatus());
    }

    @Test
    public void itemOfAnotherLotIsKept() {
        enterItem("10001", "LOT8", "1");
        assertEquals(WithdrawnStatus.KEEP.status, withdrawal.getItems().get(0).getStatus());
    }

    @Test
    public void invalidQuantityIsNotSaved() {
        WithdrawalItemViewModel model = enterItem("10001", "LOT7", "three");
        assertNull(model.navigationEvent().getValue());
        // Only that some alert was raised is checked, not which one.
        assertTrue(model.alertEvent().getValue() != null);
        assertEquals(0, withdrawal.getItems().size());
    }

    @Test
    public void aNewItemOpensWhenTheProductHasNoEntryMeasures() {
        RealmService.getInstance().update(realm -> { // the notice's product, whose one measure takes no entry
            // Realm's createObject with a primary key throws if that key already exists, so 100
            // and 101 must not clash with the synced data.
            Product ham = realm.createObject(Product.class, 100);
            ham.setName("Ham slices");
            ProductMeasure each = realm.createObject(ProductMeasure.class, 101);
            // The measure is tied to the product only by productId 100.
            each.setProductId(100);
            each.setType(ProductMeasureType.Loose.value);
            each.setName("each");
            withdrawal.getNotice().setProduct(ham);
        });
        WithdrawalItemViewModel model = StoreSession.koin(WithdrawalItemViewModel.class,
                new Arguments(withdrawal.getId(), null, null, null, null, null, null, null, null, null, null, null, null, null));
        model.handleInput(InputAction.BuildModel.INSTANCE);
        // Save is sent with no field typed at all, and the test still expects the screen to
        // dismiss and one item to be stored.
        model.handleInput(InputAction.SaveButtonClicked.INSTANCE);
        assertTrue(model.navigationEvent().getValue() instanceof NavigationAction.SaveAndDismiss);
        assertEquals(1, withdrawal.getItems().size());
    }

    @Test
    public void aDeniedCameraOpensNoScanner() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalItemActivity.class).putExtra("withdrawalId", withdrawal.getId());
        WithdrawalItemActivity screen = Robolectric.buildActivity(WithdrawalItemActivity.class, intent).setup().get();
        // the user's "Deny" to the camera request of the barcode row's scan button
        screen.getSupportFragmentManager().findFragmentById(R.id.main_frame)
                .onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // No recorded Intent means that nothing, the scanner included, was started after the
        // denial.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
