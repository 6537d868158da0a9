/*
 * Loads release notes for one version from the backend's sheet and shows them, then checks how
 * sheet rows become sections and when notes are due. releaseNotesSectionsFromConfig groups rows by
 * version for versions up to the current one, newest first. showReleaseNotes compares the last
 * version stored in UserDefaultsHelper with the app's version.
 */
package com.bridabex.inventoryapp.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.signinviews.ReleaseNotesActivity;
import com.bridabex.inventoryapp.signinviews.ReleaseNotesActivity.ReleaseNotesSection;
import com.bridabex.inventoryapp.store.LocalBackend;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Release notes loaded from the cloud sheet for a version and shown; which versions' notes are due. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseNotesTest {
    @Rule public LocalBackend backend = new LocalBackend();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void notesOfTheVersionLoadFromTheCloudAndShow() {
        LocalBackend.signInOwnerWithStore12345();
        List<List<ReleaseNotesSection>> loaded = new ArrayList<>();
        // Asks for the notes of version 1.0 with the flag false and collects the sections in the
        // callback.
        ReleaseNotesActivity.loadReleaseNotesSectionWithVersion(context, "1.0", false, new ReleaseNotesActivity.LoadReleaseNotesSectionCallback() {
            @Override
            public void callback(List<ReleaseNotesSection> sections, com.bridabex.inventoryapp.utilities.Error error) {
                loaded.add(sections);
            }
        });
        LocalBackend.await("the release notes", () -> !loaded.isEmpty());
        assertEquals(1, loaded.get(0).size());

        // The sections are copied into an ArrayList so they can be passed as an intent extra.
        Intent intent = new Intent(context, ReleaseNotesActivity.class).putExtra("sections", new ArrayList<>(loaded.get(0)));
        ReleaseNotesActivity screen = Robolectric.buildActivity(ReleaseNotesActivity.class, intent).setup().get();
        // Checks that the screen's bar sits at the top of its window.
        com.bridabex.inventoryapp.FromStart.barAtTop(screen.getWindow().getDecorView());
        TextView contents = screen.findViewById(R.id.releaseContents);
        assertTrue(contents.getText().toString().contains("Count your inventory by location."));
    }

    /**
     * Builds one sheet row with the given version and title and a filler details value.
     */
    private static Map<String, String> row(String version, String title) {
        Map<String, String> row = new HashMap<>();
        row.put("version", version);
        row.put("title", title);
        row.put("details", "-");
        return row;
    }

    @Test
    public void olderVersionsComeNewestFirstAndNewerOnesAreLeftOut() {
        // Worked example with current version 2.1: 2.10 is newer and is left out. The rest are
        // grouped newest first: 2.1 (c), then 2.0 (d and e, two items), then 1.9 (a), giving three
        // sections.
        List<Map<String, String>> rows = Arrays.asList(row("1.9", "a"), row("2.10", "b"), row("2.1", "c"), row("2.0", "d"), row("2.0", "e"));
        List<ReleaseNotesSection> sections = ReleaseNotesActivity.releaseNotesSectionsFromConfig(rows, "2.1", true);
        assertEquals(3, sections.size());
        assertEquals("2.1", sections.get(0).version);
        assertEquals("2.0", sections.get(1).version);
        assertEquals(2, sections.get(1).items.size());
        assertEquals("1.9", sections.get(2).version);
    }

    @Test
    public void notesAreDueOnceForEachNewVersion() {
        // With no stored version the notes are due. A stored 4.0.5 makes them not due, and an
        // older 4.0.4 makes them due again.
        assertTrue("a fresh install", ReleaseNotesActivity.showReleaseNotes(context));
        UserDefaultsHelper.getInstance().setLastReleaseNotesVersion(context, "4.0.5");
        assertFalse(ReleaseNotesActivity.showReleaseNotes(context));
        UserDefaultsHelper.getInstance().setLastReleaseNotesVersion(context, "4.0.4");
        assertTrue(ReleaseNotesActivity.showReleaseNotes(context));
    }
}
