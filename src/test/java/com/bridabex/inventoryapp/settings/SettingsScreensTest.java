/*
 * Exercises the settings screens of the signed-in owner of store 12345: copying store settings to
 * another store, device and account settings that must persist, saving account settings to the
 * server, developer tools, and the entity explorer. show() commits a fragment into MainActivity's
 * main frame and drains the main looper; the static idle() and clickPopupButton() are also used by
 * DiagnosticsTest. Popup choices are picked by the numeric tag of a button in the latest popup
 * window. Back-end work that completes later is waited on with LocalBackend.await before its
 * effects are checked.
 */
package com.bridabex.inventoryapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.AccountManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SharedServiceClient;
import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.settings.entityexplorer.EntityExplorerDetailActivity;
import com.bridabex.inventoryapp.settings.entityexplorer.EntityExplorerHomeActivity;
import com.bridabex.inventoryapp.settings.entityexplorer.EntityExplorerListActivity;
import com.bridabex.inventoryapp.settings.entityexplorer.ReflectionUtils;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.ContextHelpUtility;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.widget.DurationPickerFragment;
import com.bridabex.inventoryapp.widget.Row;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Settings screens of a signed-in owner: copy store settings, device settings, account settings, developer tools, entity explorer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @Rule public LocalBackend backend = new LocalBackend();
    MainActivity main;

    @Before
    public void signIn() {
        LocalBackend.signInOwnerWithStore12345();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    <T extends Fragment> T show(T fragment) {
        // commitNow applies the replacement synchronously, and the idle() that follows runs
        // whatever the fragment posted while starting, so callers get a fragment whose views are
        // ready.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commitNow();
        idle();
        return fragment;
    }

    /**
     * Runs every task queued on the main looper; tests call it after clicks whose effects are
     * posted rather than immediate.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickPopupButton(int tag) {
        // Searches only the most recently shown popup window, so it must run after the click that
        // opened the popup. A missing tag fails with a message naming the tag instead of a
        // NullPointerException, and the looper is drained after the click.
        View button = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(tag);
        assertNotNull("a popup button tagged " + tag, button);
        button.performClick();
        idle();
    }

    @Test
    public void copyingStoreSettingsSendsTheSourceSettingsToTheChosenStore() {
        // The source settings are saved first with pastWeeks 7, so the copy must carry 7 into the
        // target store's saved data.
        SettingsCloudTest.setPastWeeks(7);
        AtomicReference<Object[]> saved = new AtomicReference<>();
        SettingsManager.saveSettingsWithStore(main, StoreManager.currentStore(), false, true, new SettingsGroup(SettingsGroup.storeGeneral),
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... params) { saved.set(params); }
                });
        LocalBackend.await("the source settings saved", () -> saved.get() != null);

        CopyStoreSettingsActivity activity = Robolectric.buildActivity(CopyStoreSettingsActivity.class).setup().get();
        CopyStoreSettingsFragment copy = (CopyStoreSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertEquals("12345", copy.getSelectedLeft()._store.getNumber());
        ListView right = copy.getView().findViewById(R.id.stores_right_list);
        // The test does not assume the order of the two stores in the right-hand list: target is
        // the index of 12346, and 1 - target is store 12345 itself. For example, if 12346 is
        // first, target is 0 and position 1 holds the source.
        int target = copy.infoRight.get(0)._store.getNumber().equals("12346") ? 0 : 1;
        copy.adapterRight.getView(1 - target, null, right).findViewById(R.id.filterRow).performClick(); // the source itself
        assertTrue("the source store cannot be a target", copy.selectedRightInfo.isEmpty());
        // Selecting 12346 must both fill the selection and enable the copy button.
        copy.adapterRight.getView(target, null, right).findViewById(R.id.filterRow).performClick();
        assertTrue(copy.copySettingsButton.isEnabled());

        copy.copySettingsButton.performClick(); // the settings-group popup; Done copies the chosen group
        // onDoneClick is called directly with the storeGeneral group instead of tapping Done
        // inside the popup.
        copy.onDoneClick(false, new SettingsGroup(SettingsGroup.storeGeneral));
        idle();
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // Proceed
        // The copy completes later; success is recognised by a showing dialog titled with
        // copying_settings.
        LocalBackend.await("the copy result", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(R.string.copying_settings).equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString()));

        // The result is read from the back end's copy of store 12346. The settings wait there as
        // saved data and are not yet applied, and they must hold pastWeeks 7 and reach the
        // costOverhead field.
        Store copied = LocalBackend.storeNumbered("12346");
        String data = copied.getStoreSettings().getSavedSettingsData();
        assertNotNull("the copied settings wait to be applied", data);
        assertTrue(data, data.contains("\"pastWeeks\":7"));
        assertTrue("the whole store group is merged, to its last field", data.contains("\"costOverhead\""));
    }

    @Test
    public void aCopyThatNoChosenStoreTookSaysSo() {
        // Withdrawing 12346's rights before the copy makes the copy fail for the only chosen
        // store, so the dialog awaited is the problem_copying_settings one.
        ZYServiceClient.Companion.currentService().updateAccessRights("12346", null, false, new RestServiceClient.CompletionHandler() {
            @Override public void callback(Object result, Object error) { } // the back office bars 12346 from changing its settings
        });
        CopyStoreSettingsActivity activity = Robolectric.buildActivity(CopyStoreSettingsActivity.class).setup().get();
        CopyStoreSettingsFragment copy = (CopyStoreSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        ListView right = copy.getView().findViewById(R.id.stores_right_list);
        int target = copy.infoRight.get(0)._store.getNumber().equals("12346") ? 0 : 1;
        copy.adapterRight.getView(target, null, right).findViewById(R.id.filterRow).performClick();
        copy.copySettingsButton.performClick();
        copy.onDoneClick(false, new SettingsGroup(SettingsGroup.storeGeneral));
        idle();
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // Proceed
        LocalBackend.await("the failure alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(R.string.problem_copying_settings).equals(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString()));
    }

    @Test
    public void deviceSettingsKeepTheContactAndContextHelpFrequency() {
        // A name is typed into the row's input, and the frequency is chosen through popup tag 3.
        DeviceSettingsFragment device = show(new DeviceSettingsFragment());
        ((Row) device.getView().findViewById(com.bridabex.GoVentory.R.id.nameRow)).inputText.setText("Dana Ortiz"); // typed
        ((Row) device.getView().findViewById(R.id.frequencyRow)).rootView.performClick();
        clickPopupButton(3); // Never

        // With the cached helper cleared, getInstance builds a new one, so the asserts read what
        // was stored rather than an object held in memory.
        UserDefaultsHelper.instance = null; // as after a restart
        assertEquals("Dana Ortiz", UserDefaultsHelper.getInstance().userName());
        assertEquals(ContextHelpUtility.ContextHelpFrequency.Never.getValue(), UserDefaultsHelper.getInstance().contextHelpFrequency());
        // A new DeviceSettingsFragment must show both stored values in its rows.
        DeviceSettingsFragment reopened = show(new DeviceSettingsFragment());
        assertEquals(main.getString(R.string.never), ((Row) reopened.getView().findViewById(R.id.frequencyRow)).getText());
        assertEquals("Dana Ortiz", ((Row) reopened.getView().findViewById(com.bridabex.GoVentory.R.id.nameRow)).getText());
    }

    @Test
    public void switchingAnAccountOptionKeepsItAndMarksTheAccountForSaving() {
        AccountSettingsFragment account = show(new AccountSettingsFragment());
        Row multiplication = account.getView().findViewById(R.id.multiplicationButtonRow);
        assertTrue("the owner may edit account settings", multiplication.getSwitchButton().isEnabled());
        // The switch is flipped from whatever state it had. The flip must invert the account's
        // value, mark the account modified and make settingsNeedSavingAndUserCanUpdateWithStore
        // report true.
        boolean before = AccountManager.currentAccount(main).isUseMultiplication();
        multiplication.getSwitchButton().performClick();

        assertEquals(!before, AccountManager.currentAccount(main).isUseMultiplication());
        assertTrue(AccountManager.currentAccount(main).isModified());
        assertTrue("the left menu offers to save settings",
                SettingsManager.settingsNeedSavingAndUserCanUpdateWithStore(main, StoreManager.currentStore()));
    }

    @Test
    public void savedAccountSettingsSendEachDistCentersAlertTimes() throws Exception {
        Store store = StoreManager.currentStore();
        // A DC1 cutoff of 14:00 on Monday gives the account alert times to send. After the save,
        // the account settings the server holds for store 12345 are fetched, and their JSON must
        // contain an alertTimesArray.
        AccountManager.updateDistCenterCutoffTimeWithAccount(store.getAccount(), "DC1", "monday", "14:00"); // as the DC order settings set a cutoff
        boolean[] saved = {false};
        SettingsManager.saveAccountSettingsWithStore(main, store, new SettingsGroup(SettingsGroup.accountGeneral),
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... params) { saved[0] = true; }
                });
        LocalBackend.await("the account settings saved", () -> saved[0]);
        String held = com.bridabex.inventoryapp.withdrawals.StoreSession.serverGet(backend.server, "SubwayService/SubVentory/Store/12345/Settings?type=account");
        assertTrue(held, held.contains("\"alertTimesArray\":["));
    }

    /** Settings rows have a height a finger can hit: Account settings opens, and its "Load inventories from server" row offers the weeks. */
    @Test
    public void theAccountRowAndTheLoadInventoriesRowTakeTaps() {
        RootSettingsFragment root = show(new RootSettingsFragment());
        View accountRow = ((Row) root.getView().findViewById(R.id.accountSettingsRow)).rootView;
        // A height above zero shows the view was laid out with room; performClick alone would
        // succeed even on a zero-height row.
        assertTrue("the row is " + accountRow.getHeight() + " high", accountRow.getHeight() > 0);
        accountRow.performClick();
        idle();
        Fragment account = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertTrue(account instanceof AccountSettingsFragment);

        View load = account.getView().findViewById(R.id.loadInventoriesFromServerButtonRow).findViewById(R.id.button);
        assertTrue("the row is " + load.getHeight() + " high", load.getHeight() > 0);
        load.performClick();
        idle();
        // The weeks are offered in the latest AlertDialog, and its first item must read 12 weeks.
        ListView weeks = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("12 weeks", weeks.getAdapter().getItem(0).toString());
    }

    @Test
    public void invoiceRemovalOffersItsDayCountsAndShowsTheChosenOne() {
        AccountSettingsFragment account = show(new AccountSettingsFragment());
        account.removeRow.rootView.performClick();
        // Tag 2 of the removal popup carries the 90-day choice; its label must equal the row's
        // text after the click.
        View ninety = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(2);
        assertEquals("After 90 days", ((Button) ninety).getText().toString());
        clickPopupButton(2);
        assertEquals("After 90 days", account.removeRow.getText());
    }

    @Test
    public void aTypedStepQuantityIsKeptWhenTheAccountHadNone() {
        AccountSettingsFragment account = show(new AccountSettingsFragment());
        // The account starts with no step stored, and typing 0.5 into the bottle quantity row must
        // store 0.5 on the account with no further action.
        assertNull("the account has no step stored", AccountManager.currentAccount(main).getOtherMeasureStepQuantity());
        account.containerBottleQuantityValueRow.inputText.setText("0.5"); // typed
        assertEquals(Double.valueOf(0.5), AccountManager.currentAccount(main).getOtherMeasureStepQuantity());
    }

    @Test
    public void developerToolsSwitchTheBackEndServer() {
        DevActivity dev = Robolectric.buildActivity(DevActivity.class).setup().get();
        Fragment host = dev.getSupportFragmentManager().findFragmentById(R.id.fragment2);
        ((Row) host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.networkCache)).rootView.performClick();
        idle();
        DevNetworkImageCacheFragment network = (DevNetworkImageCacheFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        com.bridabex.inventoryapp.FromStart.barAtTop(network.getView());
        network.serverContainer.performClick();
        clickPopupButton(2); // QA

        assertEquals("QA", network.serverSpinner.getText().toString());
        // Clearing the local-server property lets the URL come from the chosen server; the old
        // value is set back in finally so later tests keep it.
        String local = System.clearProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY);
        try {
            assertEquals("https://qaorders.apphost.example/", SharedServiceClient.urlStringForSecureZYSubwayServiceWithSubDomain("orders"));
        } finally {
            System.setProperty(SharedServiceClient.LOCAL_SERVER_PROPERTY, local);
        }
    }

    @Test
    public void developerSignInKeepsAndShowsAPickedAutoSignOutPeriod() throws Exception {
        DevActivity dev = Robolectric.buildActivity(DevActivity.class).setup().get();
        Fragment host = dev.getSupportFragmentManager().findFragmentById(R.id.fragment2);
        ((Row) host.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.signInPermission)).rootView.performClick();
        idle();
        DevSignInFragment signIn = (DevSignInFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        signIn.getView().findViewById(R.id.autoSignOutContainer).performClick();
        idle();
        // The duration picker is found under an empty tag in the sign-in fragment's parent
        // manager.
        DurationPickerFragment picker = (DurationPickerFragment) signIn.getParentFragmentManager().findFragmentByTag("");
        picker.daysPicker.setValue(0);
        picker.hoursPicker.setValue(2);
        picker.minutesPicker.setValue(30);
        com.bridabex.inventoryapp.FromStart.touch(picker.submit, "Submit"); // below the three wheels, in the dialog's room
        idle();

        assertEquals("2h 30m", signIn.autoSignOutDuration.getText().toString());
        // 0 days, 2 hours and 30 minutes is 2*3600 + 30*60 = 9000 seconds, stored as 9000000
        // milliseconds and shown as 2h 30m.
        assertEquals(9000000L, AccountManager.currentAccount(main).getAutoSignOutIdlePeriod());
    }

    @Test
    public void theEntityExplorerListsStoredCategoriesByKeyAndOpensOne() {
        // Ids 2, 1, 3 give keys K2, K1, K0 through id % 3, so insertion order differs from key
        // order and the list must reorder them.
        RealmService.getInstance().update(realm -> {
            for (int id : new int[]{2, 1, 3}) {
                Category category = realm.createObject(Category.class, id);
                category.setKey("K" + (id % 3));
                category.setName("Category " + id);
            }
        });
        EntityExplorerHomeActivity home = Robolectric.buildActivity(EntityExplorerHomeActivity.class).setup().get();
        LinearLayout entities = home.entityList;
        View categoryRow = null;
        for (int i = 0; i < entities.getChildCount(); i++)
            if (Category.class.equals(entities.getChildAt(i).getTag())) categoryRow = entities.getChildAt(i);
        categoryRow.performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(EntityExplorerListActivity.class.getName(), list.getComponent().getClassName());

        EntityExplorerListActivity<?> categories = Robolectric.buildActivity(EntityExplorerListActivity.class, list).setup().get();
        int count = categories.entities.size();
        assertEquals(categories.titleForHeader(), 3, count);
        // Each neighbouring pair of keys must be in non-decreasing string order, as in K0, K1, K2.
        for (int i = 1; i < count; i++) // sorted by key
            assertTrue(ReflectionUtils.stringValueForKey(categories.entities.get(i - 1), "key").compareTo(ReflectionUtils.stringValueForKey(categories.entities.get(i), "key")) <= 0);
        // Clicking the first row of the list must start the detail activity.
        categories.entityListView.getAdapter().getView(0, null, categories.entityListView).performClick();
        Intent detail = shadowOf(categories).getNextStartedActivity();
        assertEquals(EntityExplorerDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void everyEntityRowHasRoomToBeTapped() {
        EntityExplorerHomeActivity home = Robolectric.buildActivity(EntityExplorerHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // The decor view is measured and laid out at 1080 by 1920 so that row heights take real
        // values before the last row's height is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View last = home.entityList.getChildAt(home.entityList.getChildCount() - 1);
        assertTrue("the last of " + home.entityList.getChildCount() + " rows is " + last.getHeight() + " high", last.getHeight() > 0);
    }
}
