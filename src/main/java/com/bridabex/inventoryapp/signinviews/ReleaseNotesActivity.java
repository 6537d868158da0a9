/*
 * Decides whether release notes are due for the running app version, loads them from a cloud
 * configuration, groups and sorts them by version, and shows them in a screen that hosts
 * ReleaseNotesFragment. checkAndShowReleaseNotesForCurrentVersionWithController compares the
 * running version with the stored one, and showReleaseNotesWithActivity then works on a background
 * NotifyThread. That thread loads the configuration through loadReleaseNotesSectionWithVersion and
 * parses its rows with releaseNotesSectionsFromConfig. Back on the UI thread it launches this
 * activity with the sections as a serializable extra and stores the running version as seen.
 * Callers supply the current Activity through a Handler.Callback that sets Message.obj.
 */
package com.bridabex.inventoryapp.signinviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.localization.LocalizeHelper;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.pojos.ConfigurationEntity;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.Constants;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.JSONSerialization;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.Version;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseNotesActivity extends BaseFragmentActivity {
    /**
     * Receives the parsed sections, or null sections with whatever error the load or the JSON
     * parse left.
     */
    public static abstract class LoadReleaseNotesSectionCallback {
        public abstract void callback(List<ReleaseNotesSection> sections, Error error);
    }

    /**
     * showReleaseNotes is true only when the notes screen was launched; a non-null error comes
     * only with false.
     */
    public static abstract class ShowReleaseNotesCompleted {
        public abstract void callback(boolean showReleaseNotes, Error error);
    }

    public static abstract class ReleaseNotesConfigurationCallback {
        public abstract void callback(ConfigurationEntity cfg, Error error);
    }

    /**
     * Serializable so lists of items can travel inside Intent extras and fragment arguments.
     */
    public static class ReleaseNotesItem implements Serializable {
        public static final long serialVersionUID = 2;

        public String title = null;
        public String details = null;

        /**
         * Returns this so it can be chained right after the constructor.
         */
        private ReleaseNotesItem init(String title, String details) {
            this.title = title;
            this.details = details;

            return this;
        }
    }

    /**
     * Groups every item whose row carried the same version string.
     */
    public static class ReleaseNotesSection implements Serializable {
        public static final long serialVersionUID = 1;

        public String version = null;
        public ArrayList<ReleaseNotesItem> items = new ArrayList<>();

        public ReleaseNotesSection init(String version) {
            this.version = version;

            return this;
        }
    }

    /**
     * Filled from the launching intent; stays null when the intent has no extras.
     */
    public List<ReleaseNotesSection> sections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Diagnostics.leaveBreadcrumb("ReleaseNotesActivity");
        setContentView(R.layout.menu_top);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getIntent().getExtras() != null) {
            // presentFromActivity stores an ArrayList under this key, which is what makes the cast
            // hold.
            sections = (List<ReleaseNotesSection>) getIntent().getSerializableExtra("sections");
        }

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            ReleaseNotesFragment releaseNotesFragment = new ReleaseNotesFragment();
            Bundle args = new Bundle();
            // Requires the "sections" extra, since copying a null list throws
            // NullPointerException.
            args.putSerializable("sections", new ArrayList<>(sections));
            releaseNotesFragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.main_frame, releaseNotesFragment, null);
            // Commits even after state has been saved, at the cost of the transaction not being
            // kept in saved state.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Loads notes for the exact running version only (includeOlder false). When nothing is due it
     * calls completed synchronously with false, so completed must be non-null here even though
     * later code checks it.
     */
    public static void checkAndShowReleaseNotesForCurrentVersionWithController(Context context, final Fragment controller, final Handler.Callback callback, final ShowReleaseNotesCompleted completed) {
        final String currentVersionName = Utilities.getUtilities().getVersionName(context);

        if (showReleaseNotes(context)) {
            showReleaseNotesWithActivity(context, controller, currentVersionName, false, callback, completed);
        } else {
            completed.callback(false, null);
        }
    }

    /**
     * Parses the config data as a JSON object that maps sheet names to lists of rows, and keeps
     * only the rows under the release notes sheet. Completion gets sections when the config, the
     * JSON and the sheet are all present, and null sections otherwise.
     */
    public static void loadReleaseNotesSectionWithVersion(final Context context, final String versionToLoadFrom, final boolean includeOlder, final LoadReleaseNotesSectionCallback completion) {
        releaseNotesConfigFromCloudWithCompletion(context,
                new ReleaseNotesConfigurationCallback() {
                    @Override
                    public void callback(ConfigurationEntity cfg, Error error) {
                        // One-element array used as an out-parameter, so the parser can store its
                        // error where the load error already sits.
                        Error[] error1 = {error};

                        if (cfg != null) {
                            Map<String, List<Map<String, String>>> jsonObject = JSONSerialization.JSONObjectWithData(cfg.getData(), 0, error1);
                            if (jsonObject != null) {
                                List<Map<String, String>> sectionRecord = jsonObject.get(SheetName.SIZYReleaseNotes.getRawValue());
                                if (sectionRecord != null) {
                                    List<ReleaseNotesSection> sections = releaseNotesSectionsFromConfig(sectionRecord, versionToLoadFrom, includeOlder);
                                    completion.callback(sections, null);
                                    return;
                                }
                            }
                        }

                        // Reached when the config, the JSON or the sheet is missing. The error may
                        // still be null when only the sheet is absent.
                        completion.callback(null, error1[0]);
                    }
                });
    }

    /**
     * Started through the fragment so the result returns to it with
     * Constants.ReleaseNotesRequestCode; the activity only supplies the Intent context. The list
     * is copied into an ArrayList so the extra is Serializable.
     */
    public static void presentFromActivity(Activity activity, Fragment fragment, List<ReleaseNotesSection> sections) {
        Intent intent = new Intent(activity, ReleaseNotesActivity.class);
        intent.putExtra("sections", new ArrayList<>(sections));
        fragment.startActivityForResult(intent, Constants.ReleaseNotesRequestCode);
    }

    /**
     * On success, waits for the localizable-strings update to finish, ignoring its arguments, and
     * then passes cfg with no error. On failure it passes cfg, which may be null, together with
     * the error.
     */
    public static void releaseNotesConfigFromCloudWithCompletion(Context context, final ReleaseNotesConfigurationCallback completion) {
        new ConfigManager(context).loadReleaseNotesConfigWithCompletion(
                new ConfigManager.LoadReleaseNotesConfigCallback() {
                    @Override
                    public void callback(final ConfigurationEntity cfg, boolean success, Error error) {
                        if (success) {
                            LocalizeHelper.getInstance().updateLocalizableStringsConfigIfNeededWithCompletion(context,
                                    new RestServiceClient.CompletionHandlerDynamicParams() {
                                        @Override
                                        public void callback(Object... args) {
                                            completion.callback(cfg, null);
                                        }
                                    }
                            );
                        } else {
                            completion.callback(cfg, error);
                        }
                    }
                }
        );
    }

    /**
     * Keeps rows whose version matches versionToLoadFrom, or is older than it when includeOlder is
     * set. Rows lacking a version, title or details are skipped, and items keep row order within
     * their section. Example: rows 2.0/A, 2.1/B, 2.1/C and 3.0/D loaded from 2.1 with includeOlder
     * give section 2.1 [B, C] then 2.0 [A]; 3.0 is newer and dropped. With includeOlder false only
     * section 2.1 remains.
     */
    public static List<ReleaseNotesSection> releaseNotesSectionsFromConfig(List<Map<String, String>> sectionRecord, String versionToLoadFrom, boolean includeOlder) {
        Map<String, ReleaseNotesSection> sectionsDict = new HashMap<>();

        for (Map<String, String> element : sectionRecord) {
            String version = element.get("version");
            if (version != null) {
                Version newVersion = new Version(version);
                Version oldVersion = new Version(versionToLoadFrom);
                // equals is still needed when includeOlder is false, because the first clause then
                // rejects every row.
                if ((includeOlder && newVersion.compareTo(oldVersion) <= 0) || newVersion.equals(oldVersion)) {
                    String title = element.get("title");
                    if (title != null) {
                        String details = element.get("details");
                        if (details != null) {
                            // Sections are keyed by the raw version string; the first matching row
                            // for a version creates its section.
                            ReleaseNotesSection section = sectionsDict.get(version);
                            if (section != null) {
                                // Add element
                                section.items.add(new ReleaseNotesItem().init(title, details));
                            } else {
                                // Create a new section
                                ReleaseNotesSection newSection = new ReleaseNotesSection().init(version);
                                sectionsDict.put(version, newSection);
                                newSection.items.add(new ReleaseNotesItem().init(title, details));
                            }
                        }
                    }
                }
            }
        }

        // Sort the sections and return
        List<ReleaseNotesSection> sections = new ArrayList<>(sectionsDict.values());
        // Comparing v2 to v1 reverses the natural order, so the newest version comes first.
        Collections.sort(sections, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ReleaseNotesSection section1 = (ReleaseNotesSection) o1;
                ReleaseNotesSection section2 = (ReleaseNotesSection) o2;
                Version v1 = new Version(section1.version);
                Version v2 = new Version(section2.version);
                return v2.compareTo(v1);
            }
        });

        return sections;
    }

    /**
     * True when no version has been stored yet, or when the stored one differs from the running
     * version in either direction.
     */
    public static boolean showReleaseNotes(Context context) {
        // Default to show release notes upon new install
        String currentVersionName = Utilities.getUtilities().getVersionName(context);
        String lastReleaseNotesVersion = UserDefaultsHelper.getInstance().lastReleaseNotesVersion();
        // lastReleaseNotesVersion() must return non-null, since length() is called on it before
        // any check.
        return lastReleaseNotesVersion.length() == 0 || !currentVersionName.equals(lastReleaseNotesVersion);
    }

    /**
     * Asks the callback for the current Activity twice, before loading and again after the
     * asynchronous load, so the UI work uses whichever activity is current once the data arrives.
     * A null activity at either point ends the work without calling completed. The version is
     * saved only after the screen is launched, so a failed or empty load leaves the notes due next
     * time.
     */
    public static void showReleaseNotesWithActivity(final Context context, final Fragment fragment, final String versionToLoadFrom, final boolean includeOlder, final Handler.Callback callback, final ShowReleaseNotesCompleted completed) {
        NotifyThread thread = new NotifyThread("showReleaseNotesWithActivity") {
            @Override
            public void doRun() {
                // The callback is expected to put an Activity in msg.obj, or leave it null.
                Message msg = new Message();
                callback.handleMessage(msg);

                final Activity activity = (Activity) msg.obj;
                if (activity == null) {
                    return;
                }

                loadReleaseNotesSectionWithVersion(activity, versionToLoadFrom, includeOlder,
                        new LoadReleaseNotesSectionCallback() {
                            @Override
                            public void callback(final List<ReleaseNotesSection> sections, Error error) {
                                Message msg = new Message();
                                callback.handleMessage(msg);

                                final Activity activity = (Activity) msg.obj;
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable(){
                                        @Override
                                        public void run() {
                                            // The fragment must still be added before it can call
                                            // startActivityForResult; Android throws
                                            // IllegalStateException for a detached fragment.
                                            if (sections == null || sections.size() == 0 || !fragment.isAdded()) {
                                                if (completed != null) {
                                                    completed.callback(false, error);
                                                }
                                            } else {
                                                presentFromActivity(activity, fragment, sections);

                                                // Persist the version number as the last version we viewed
                                                UserDefaultsHelper.getInstance().setLastReleaseNotesVersion(context,
                                                        Utilities.getUtilities().getVersionName(context));

                                                if (completed != null) {
                                                    completed.callback(true, null);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
            }
        };

        thread.start();
    }
}
