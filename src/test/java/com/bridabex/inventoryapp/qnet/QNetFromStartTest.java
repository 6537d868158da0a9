package com.bridabex.inventoryapp.qnet;

import static com.bridabex.inventoryapp.FromStart.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.qnet.model.ComplaintResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** N3, N4 from the start by taps: a filed complaint's row opens its overview, whose Details, History and Attachments open the case. */
@RunWith(RobolectricTestRunner.class)
public class QNetFromStartTest {

    static <T extends Activity> T opened(Activity from, Class<T> type) throws Exception {
        for (int wait = 0; wait < 40; wait++, idle(0.5))
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; )
                if (next.getComponent().getClassName().equals(type.getName())) return Robolectric.buildActivity(type, next).setup().get();
        throw new AssertionError("nothing opened " + type.getSimpleName());
    }

    /** A product complaint on SPC 10001 as the app files it (StatusId 10: saved for later); its case id. */
    static String filed(MainActivity main, int statusId) throws Exception {
        Map<String, Object> complaint = new HashMap<>();
        complaint.put("productname", "Ham slices");
        complaint.put("spc", "10001");
        complaint.put("complaintnotes", "Two cases arrived crushed");
        complaint.put("primarycontactname", "Pat Manager");
        complaint.put("primarycontactphone", "555-010-0199");
        complaint.put("complainttypeid", 1);
        complaint.put("categorytypeid", 1);
        complaint.put("StatusId", statusId);
        String[] caseId = new String[1];
        new QNetClient(main).createComplaintBasic(complaint, null, null, new Callback<ComplaintResponseModel>() {
            @Override public void onResponse(Call<ComplaintResponseModel> call, Response<ComplaintResponseModel> response) { caseId[0] = response.body().getComplaintId(); }
            @Override public void onFailure(Call<ComplaintResponseModel> call, Throwable t) { }
        });
        for (int wait = 0; wait < 40 && caseId[0] == null; wait++) idle(0.5);
        return caseId[0];
    }

    /** QualityNet opened from the left menu, once its complaint list shows the text. */
    static QNetBasicActivity listed(MainActivity main, String text) throws Exception {
        menu(main, "QualityNet");
        QNetBasicActivity qnet = opened(main, QNetBasicActivity.class);
        for (int wait = 0; wait < 40 && find(qnet.getWindow().getDecorView(), text, true) == null; wait++) idle(0.5);
        return qnet;
    }

    @Test
    public void theOverviewOpensTheCaseDetailsHistoryAndAttachments() throws Exception {
        backend();
        MainActivity main = signedIn("12345", "4821");
        String[] caseId = {filed(main, 1)};
        QNetBasicActivity qnet = listed(main, "Ham slices");
        tap(qnet.getWindow().getDecorView(), "Ham slices");
        QNetComplaintListActivity complaintScreen = opened(qnet, QNetComplaintListActivity.class);
        View screen = complaintScreen.getWindow().getDecorView();
        for (int row : new int[]{R.id.btn_case_details, R.id.btn_history, R.id.btn_attachments})
            assertTrue("the overview's row is " + complaintScreen.findViewById(row).getHeight() + " px high",
                    complaintScreen.findViewById(row).getHeight() >= 48 * complaintScreen.getResources().getDisplayMetrics().density);
        touch(complaintScreen.findViewById(R.id.btn_case_details), "Details");
        assertNotNull(find(screen, complaintScreen.getString(R.string.complaint_information), true));
        tap(screen, complaintScreen.getString(R.string.product_information)); // the section opens
        assertNotNull("issue 48: the labels name their values (was 'Del date camel')", find(screen, "Delivery date", true));
        View number = (View) find(screen, complaintScreen.getString(R.string.product_number), true).getParent();
        assertNotNull("issue 52: the product number is the SPC filed", find(number, "10001", true));
        number.requestRectangleOnScreen(new android.graphics.Rect(0, 0, number.getWidth(), number.getHeight()), true); // scrolled to, as a finger would
        int[] at = new int[2];
        number.getLocationInWindow(at);
        assertTrue("issue 52: the product number lies on screen (was 0 px high at the window's bottom)", number.getHeight() > 0 && at[1] >= 0 && at[1] + number.getHeight() <= screen.getHeight());
        assertNotNull("issue 53: (was 'Number aff units')", find(screen, "Number of affected units", true));
        tap(screen, complaintScreen.getString(R.string.complaint_information));
        assertNotNull("issue 48: (was 'Complaint type camel')", find(screen, "Complaint type", true));
        tap(screen, complaintScreen.getString(R.string.back));
        tap(screen, "History");
        WebView history = complaintScreen.findViewById(R.id.webview);
        try (InputStream page = new URL(shadowOf(history).getLastLoadedUrl()).openStream()) { // as the web view fetches it
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Case #" + caseId[0]));
        }
        shadowOf(history).getWebViewClient().onPageFinished(history, shadowOf(history).getLastLoadedUrl());
        tap(screen, complaintScreen.getString(R.string.back));
        tap(screen, "Attachments");
        assertNotNull(find(screen, "Case #" + caseId[0], true));
    }
}
