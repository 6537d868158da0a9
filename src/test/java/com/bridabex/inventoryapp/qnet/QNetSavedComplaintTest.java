package com.bridabex.inventoryapp.qnet;

import static com.bridabex.inventoryapp.FromStart.*;
import static com.bridabex.inventoryapp.qnet.QNetFromStartTest.*;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.bridabex.inventoryapp.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** From the start by taps: a complaint saved for later is reopened from the list and filed. */
@RunWith(RobolectricTestRunner.class)
public class QNetSavedComplaintTest {

    /** The page's field for a model key, once shown. */
    private static View field(View page, String key) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        for (int wait = 0; wait < 40 && found.isEmpty(); wait++, idle(0.5))
            page.findViewsWithText(found, key, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** A saved complaint's row reopens the form at its SPC, which QNet checks; filed from there, QNet holds it as open. */
    @Test
    public void aSavedComplaintReopensAtItsSpcAndIsFiled() throws Exception {
        backend();
        MainActivity main = signedIn("12345", "4821");
        String caseId = filed(main, 10);
        QNetBasicActivity saved = listed(main, "Reference nbr QN-" + caseId + " - Saved");
        tap(saved.getWindow().getDecorView(), "Ham slices");
        QNetBasicActivity form = opened(saved, QNetBasicActivity.class);
        View page = form.getWindow().getDecorView();
        assertNotNull(find(page, "10001", true));
        for (String next : new String[]{"Next", "Next"}) { // each page warns of the product's withdrawal notice
            tap(page, next);
            press("Ok");
        }
        Spinner type = (Spinner) field(page, "ComplaintTypeId");
        for (int wait = 0; wait < 40 && type.getCount() == 0; wait++) idle(0.5); // the complaint types load
        type.setSelection(0);
        idle(1);
        tap(page, "Next");
        EditText note = (EditText) field(page, "MissingRequiredFieldsNote");
        note.setText("No label on the cases");
        note.getOnFocusChangeListener().onFocusChange(note, false); // kept as focus leaves it
        tap(page, "Submit");
        String logged = "Complaint logged. Inventory reference: QN-" + caseId;
        for (int wait = 0; wait < 40 && (ShadowDialog.getLatestDialog() == null || find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), logged, true) == null); wait++) idle(0.5);
        assertNotNull("QNet's reference follows the sentence (was 'Complaint logged Inventory reference QN-...')",
                find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), logged, true));
        press("Ok");
        String open = "Reference nbr QN-" + caseId + " - Open";
        assertNotNull(find(listed(main, open).getWindow().getDecorView(), open, true));
    }
}
