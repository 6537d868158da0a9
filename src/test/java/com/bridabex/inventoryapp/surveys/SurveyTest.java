/*
 * Follows one survey, key S-1, from download through answering to upload, against a server that
 * StoreSession starts. The @Before method starts the server, signs in, runs the post-update tasks
 * and waits until S-1 is stored in Realm. @After stops whichever server the field holds at that
 * point. openForSubmitOrder asks SurveyManager for the keys that the SubmitOrder trigger offers
 * and builds SurveyActivity with them. answer() clicks a star and types a comment. The tests then
 * check the submit button, the survey stored on the device, and what the server still offers.
 */
package com.bridabex.inventoryapp.surveys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.SurveyEntity;
import com.bridabex.inventoryapp.realm.pojos.SurveyResultEntity;
import com.bridabex.inventoryapp.surveys.model.SurveyTrigger;
import com.bridabex.inventoryapp.surveys.ui.StarComponent;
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
import java.util.List;

/** A survey downloaded for a trigger, answered on the survey screen, and its answers sent to the back end. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /**
     * answersThatCannotBeSentStayForTheNextSync replaces this server, so stop() shuts down the
     * most recent one.
     */
    private HttpServer server;
    private Store store;

    @Before
    public void signInAndSync() throws Exception {
        server = StoreSession.startServer();
        store = StoreSession.signIn();
        // the store update after sign-in fetches the store's surveys
        ConfigManager.beginPostStoreConfigUpdateTasks(RuntimeEnvironment.getApplication(), store);
        // Setup blocks until S-1 is in Realm, since every test opens the survey screen for it.
        StoreSession.waitUntil(() -> RealmService.getInstance().find("key", "S-1", SurveyEntity.class) != null, 20);
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    /** The survey screen for the surveys the order-submit trigger offers, as OrderConfirmation opens it. */
    private SurveyActivity openForSubmitOrder() {
        String[] keys = SurveyManager.Companion.activeSurveyKeys(store, SurveyTrigger.SubmitOrder);
        // Exactly S-1 must be active for this trigger before the screen opens.
        assertArrayEquals(new String[]{"S-1"}, keys);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class)
                .putExtra("surveyKeys", keys).putExtra("dcCode", "DC1");
        // setup() creates, starts and resumes the activity, so its survey views exist when this
        // method returns.
        return Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
    }

    /**
     * Depth-first, root before children, so matches are collected in layout order; answer() relies
     * on that order to pick the n-th star.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) into.add(type.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, into);
        return into;
    }

    private static void answer(SurveyActivity screen, int stars, String comment) {
        View root = screen.getWindow().getDecorView();
        // stars counts from 1: a value of 4 clicks the first child of the fourth StarComponent,
        // and 0 clicks nothing, leaving the rating unset.
        if (stars > 0) find(root, StarComponent.class, new ArrayList<>()).get(stars - 1).getChildAt(0).performClick();
        ((EditText) root.findViewById(R.id.inputText)).setText(comment);
    }

    @Test
    public void answeredSurveyReachesTheServerAndLeavesTheDevice() throws Exception {
        // The InventoryHome trigger offers no survey, so S-1 belongs to SubmitOrder alone.
        assertEquals(0, SurveyManager.Companion.activeSurveyKeys(store, SurveyTrigger.InventoryHome).length);
        SurveyActivity screen = openForSubmitOrder();
        answer(screen, 4, "Late but fine");
        screen.findViewById(R.id.submitButton).performClick();

        // S-1 is the only survey on the screen, so submitting it finishes the activity.
        assertTrue("the last survey closes the screen", screen.isFinishing());
        // The survey's removal from Realm is awaited first; the server query after it checks the
        // server's side.
        StoreSession.waitUntil(() -> RealmService.getInstance().find("key", "S-1", SurveyEntity.class) == null, 20);
        String offered = StoreSession.serverGet(server, "Common/stores/12345/surveys?version=2");
        // Any mention of S-1 in the server's response fails the test.
        assertFalse("the server holds the answers and offers the survey no more: " + offered, offered.contains("S-1"));
    }

    @Test
    public void mandatoryRatingLeftOpenKeepsSubmitDisabled() {
        SurveyActivity screen = openForSubmitOrder();
        answer(screen, 0, "No stars given");
        assertFalse(screen.findViewById(R.id.submitButton).isEnabled());
        answer(screen, 2, "No stars given");
        assertTrue(screen.findViewById(R.id.submitButton).isEnabled());
    }

    @Test
    public void answersThatCannotBeSentStayForTheNextSync() throws Exception {
        SurveyActivity screen = openForSubmitOrder();
        answer(screen, 5, "Great");
        StoreSession.stopServer(server);
        server = StoreSession.startServer(); // the session the app holds is gone: the upload is refused
        screen.findViewById(R.id.submitButton).performClick();
        // The upload runs on its own thread and is joined, so the asserts below see its finished
        // outcome.
        Thread retry = new Thread(SurveyManager.Companion::submitAllSurveyResults); // as the next sync does
        retry.start();
        retry.join();

        SurveyEntity survey = RealmService.getInstance().find("key", "S-1", SurveyEntity.class);
        assertNotNull("a refused upload keeps the survey", survey);
        assertNotNull(survey.getResult());
        // The answered survey stays stored with its result, while SubmitOrder no longer offers it.
        assertEquals(0, SurveyManager.Companion.activeSurveyKeys(store, SurveyTrigger.SubmitOrder).length);
    }
}
