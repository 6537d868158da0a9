/*
 * Robolectric test that shows MessageCenterFragment inside MainActivity. The LocalBackend rule and
 * signInOwnerWithStore12345 provide a signed-in owner whose store has two messages. It checks the
 * subtitle of the Welcome row, clicks that row, and waits until the detail fragment that now fills
 * main_frame shows the message's text and sender. shows searches a view tree depth-first and is
 * true if any TextView contains the text.
 */
package com.bridabex.inventoryapp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.messagecenter.MessageCenterDetailFragment;
import com.bridabex.inventoryapp.messagecenter.MessageCenterFragment;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message center names each message's sender, and a tapped message opens with its content. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterScreenTest {
    @Rule public LocalBackend backend = new LocalBackend();
    MainActivity main;

    @Before
    public void signIn() {
        LocalBackend.signInOwnerWithStore12345();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean shows(View view, String text) {
        // The match is a substring match, so a view holding longer text that includes it also
        // counts. A view that is neither a TextView nor a ViewGroup gives false.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        // Children are searched in order, and the search stops at the first match.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void aMessageShowsItsSenderAndOpensWithItsContent() {
        MessageCenterFragment center = new MessageCenterFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, center).commitNow();
        // The wait ends only when the adapter holds exactly two messages.
        LocalBackend.await("the messages", () -> center.adapter.getCount() == 2);
        // The two messages may come in either order, so the Welcome row's position is found by
        // title; if row 0 is not Welcome, row 1 is used.
        int welcome = "Welcome".equals(center.adapter.getItem(0).getTitle()) ? 0 : 1;
        View row = center.adapter.getView(welcome, null, center.listView);
        assertTrue(((TextView) row.findViewById(android.R.id.text2)).getText().toString().startsWith("Head office"));

        // The position is also passed as the row id. The looper idle that follows lets the click's
        // fragment transaction run before main_frame is queried.
        center.listView.performItemClick(row, welcome, welcome);
        shadowOf(Looper.getMainLooper()).idle();
        // The detail screen is whatever fragment now occupies main_frame, which shows that the
        // click replaced the center.
        MessageCenterDetailFragment detail = (MessageCenterDetailFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        LocalBackend.await("the content", () -> shows(detail.getView(), "Welcome to the new inventory season."));
        assertTrue(shows(detail.getView(), "Head office"));
    }
}
