/*
 * Drives QualityNet's complaint form against a local server that each test starts and stops, with
 * a signed-in store session. `page()` waits for a form fragment to be resumed under its tag.
 * `type()` fills a field found by content description and fires its focus listener by hand, so the
 * page stores the text. `openComplaints()` blocks on QNetClient's callback by polling a flag. One
 * test walks the product, complaint-type and contact pages and then reads the complaint back from
 * the list; the other filters the complaint-type dialog.
 */
package com.bridabex.inventoryapp.qnet;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicComplaintListDialog;
import com.bridabex.inventoryapp.qnet.fragments.QNetBasicFragment;
import com.bridabex.inventoryapp.qnet.model.ComplaintListItem;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.qnet.model.complaintListEntity;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A product complaint filed through QNet's form pages (region IPC) reaches the complaint list. */
@RunWith(RobolectricTestRunner.class)
public class QNetFormTest {

    /**
     * Set in `signIn` and released in `stop`, so every test gets its own server.
     */
    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned inside each test; `page()` and the test's lambdas read it, so they must run only
     * after that assignment.
     */
    private QNetBasicActivity activity;

    @Before
    public void signIn() throws Exception {
        server = StoreSession.startServer();
        StoreSession.signIn();
        Tenant.assignCurrentTenant(StoreSession.TENANT, "Bridabex Demo");
        UserDefaultsHelper.getInstance().setQNetApiToken(null);
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    /** The form page now shown, once its fragment is resumed. */
    private QNetBasicFragment page(String key) {
        // Both conditions are needed: a fragment that is added but not yet resumed may not have
        // built the `rootView` that `type()` searches next.
        StoreSession.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(key) instanceof QNetBasicFragment
                && activity.getSupportFragmentManager().findFragmentByTag(key).isResumed(), 10);
        return (QNetBasicFragment) activity.getSupportFragmentManager().findFragmentByTag(key);
    }

    /** Types into the page's field for a model key; the page stores it when focus leaves the field. */
    private static void type(QNetBasicFragment page, String key, String text) {
        ArrayList<View> found = new ArrayList<>();
        // This flag matches views whose content description contains the key, ignoring case. A key
        // such as "SPC" can therefore match several views, and only the first is used.
        page.rootView.findViewsWithText(found, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws `IndexOutOfBoundsException` when no view matches, and `ClassCastException` when
        // the first match is not an `EditText`.
        EditText field = (EditText) found.get(0);
        field.setText(text);
        // Throws `NullPointerException` if the field has no focus listener.
        field.getOnFocusChangeListener().onFocusChange(field, false); // focus leaves it, as when the next field is tapped
    }

    /** The store's open product complaints, as QNet lists them. */
    private List<ComplaintListItem> openComplaints() {
        List<ComplaintListItem> items = new ArrayList<>();
        // A one-element array, because the anonymous callback can only write to an effectively
        // final local.
        boolean[] answered = new boolean[1];
        new QNetClient(context).getComplaintList("1", 1, new Callback<List<complaintListEntity>>() {
            @Override
            public void onResponse(Call<List<complaintListEntity>> call, Response<List<complaintListEntity>> response) {
                // Takes only the first entity's items; a null body throws inside the callback.
                items.addAll(response.body().get(0).Items);
                answered[0] = true;
            }

            @Override
            public void onFailure(Call<List<complaintListEntity>> call, Throwable t) {
                // A failure also sets the flag, so the wait ends and the caller gets an empty
                // list.
                answered[0] = true;
            }
        });
        StoreSession.waitUntil(() -> answered[0], 10);
        return items;
    }

    @Test
    public void complaintFiledThroughTheFormIsListed() {
        // as the left menu opens QualityNet: the complaint listing, then "New complaint"
        activity = Robolectric.buildActivity(QNetBasicActivity.class, new Intent(context, QNetBasicActivity.class)).setup().get();
        // The listing must be added before the next page is loaded over it.
        StoreSession.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(QNetBasicActivity.QNET_COMPLAINT_LISTING) != null, 10);
        // Uses the first configured complaint type; an empty configuration throws here.
        activity.loadNextFragment(activity.configCreateComplaintTypes.get(0).getKey());

        QNetBasicFragment product = page("qnet_product_info");
        type(product, "ProductName", "Ham slices");
        type(product, "SPC", "1234567");
        product.actionBar.getRightButton().performClick();

        QNetBasicFragment complaint = page("qnet_complaint_type");
        // The types arrive asynchronously, and selecting in an empty spinner would pick nothing.
        StoreSession.waitUntil(() -> !activity.complaintTypes.isEmpty(), 10);
        ArrayList<View> spinners = new ArrayList<>();
        complaint.rootView.findViewsWithText(spinners, "ComplaintTypeId", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((Spinner) spinners.get(0)).setSelection(0); // "Damaged product"
        // The selection reaches the model under a lowercase key, so the test waits for that entry
        // before typing.
        StoreSession.waitUntil(() -> activity.complaintModelMap.get("complainttypeid") != null, 20);
        type(complaint, "ComplaintNotes", "Two cases arrived crushed");
        complaint.actionBar.getRightButton().performClick();

        QNetBasicFragment contact = page("qnet_contact_info");
        type(contact, "PrimaryContactName", "Pat Manager");
        type(contact, "PrimaryContactPhone", "555-010-0199");
        type(contact, "MissingRequiredFieldsNote", "No label on the cases");
        contact.actionBar.getRightButton().performClick();
        // Each poll issues a fresh request and waits for it, until QNet lists the new complaint.
        StoreSession.waitUntil(() -> !openComplaints().isEmpty(), 15);
        // Fetched once more for the asserts, which read only the first row.
        List<ComplaintListItem> listed = openComplaints();
        assertEquals("Ham slices", listed.get(0).ProductName);
        assertEquals("Damaged product", listed.get(0).ComplaintTypeName);
        assertEquals("1234567", listed.get(0).ProductSpc);
    }

    @Test
    public void aFilteredComplaintTypeListNamesTheRowsItShows() {
        activity = Robolectric.buildActivity(QNetBasicActivity.class, new Intent(context, QNetBasicActivity.class)).setup().get();
        QNetBasicComplaintListDialog dialog = new QNetBasicComplaintListDialog(activity,
                Arrays.asList(new ComplaintType("Damaged product", 1), new ComplaintType("Short shelf life", 2)), new View(activity));
        dialog.show();
        // The dialog filters after the text changes, so the count is polled rather than read at
        // once.
        dialog.filterText.setText("Short"); // typed
        StoreSession.waitUntil(() -> dialog.adapter.getCount() == 1, 10);
        assertEquals("Short shelf life", dialog.adapter.getView(0, null, dialog.list).getContentDescription().toString());
    }
}
