/*
 * Runs the app's launch screen, which checks the device and local data before handing off to
 * MainActivity. onCreate binds and brands the views, then migrate() starts a chain of steps: an
 * optional TLS 1.2 warning, a RAM check after a version change, the storage permission request, an
 * optional order-day-week cleanup, and finally onStoragePermissionGranted. That last method
 * chooses between waiting for a touch, migrating to multiple databases, repairing the database, or
 * going straight on, using flags kept in UserDefaultsHelper. The background tasks share one
 * progressDialog field and are cancelled in onPause.
 */
package com.bridabex.inventoryapp.signinviews;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.permissions.PermissionCallback;
import com.bridabex.inventoryapp.permissions.PermissionUtils;
import com.bridabex.inventoryapp.permissions.SnackBarCallback;
import com.bridabex.inventoryapp.realm.DatabaseRepairAsync;
import com.bridabex.inventoryapp.realm.DatabaseUtils;
import com.bridabex.inventoryapp.realm.MultipleDatabasesMigration;
import com.bridabex.inventoryapp.realm.kotlinhelpers.OrderDayWeekHelper;
import com.bridabex.inventoryapp.security.SecurityUtils;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.settings.VideoPlayerTimerHelper;
import com.bridabex.inventoryapp.settings.entityexplorer.EntityExplorerHomeActivity;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;

import app.inventory.util.InventoryUtils;
import app.signin.callbacks.SignOutTask;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Calendar;

public class LaunchViewActivity extends Activity implements View.OnTouchListener {

    /**
     * Callback for a background database step: migrateToMultipleDatabases and repairDatabase hand
     * one to their task, and the work that should follow the step goes in onMigrationDone.
     */
    public interface MigrationProcess {
        void onMigrationDone();

    }

    //Constants
    public static final double AVERAGE_REQUIRED_MEMORY = 1.5;
    /**
     * RAM threshold in gigabytes; checkRamValidity alerts at or below this value and at or below
     * one and a half times it.
     */
    public static final double TOTAL_REQUIRED_MEMORY = 1.0;
    /**
     * Delay in milliseconds before MainActivity opens, because goToMainActivity passes it to
     * Handler.postDelayed.
     */
    public static final int AUTO_EXPIRE_DELAY = 1000;

    //UI Fiels
    public RelativeLayout topGreenView;
    public ImageView stripeView;
    public ImageView  breadImageView;
    public ImageView  onionImageView;
    public ImageView  cucumberImageView;
    public ImageView  bellPepperImageView;
    public ImageView  hotPepperImageView;
    public ImageView  tomatoImageView;
    public TextView versionInfoLabel;
    public ImageView launchCheckImageView;

    /**
     * Shared by migration, repair and store reset; each of these replaces it with a new dialog
     * before starting its task.
     */
    public ProgressDialog progressDialog;
    /**
     * Kept apart from progressDialog because onDestroy only dismisses this one, which belongs to
     * the order-day-week cleanup.
     */
    public ProgressDialog repairOrderDayWeekDialog;
    public MultipleDatabasesMigration multipleDatabasesMigration;
    public DatabaseRepairAsync databaseRepairAsync;
    public SignOutTask resetStores;
    public Context context;
    public String currentAppVersion;
    /**
     * Guards UI work that arrives from a background callback. isDestroyed only exists from API 17
     * (JELLY_BEAN_MR1), so older devices fall back to isFinishing.
     */
    private boolean activityDestroyed(){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){
            return activityDestroyed16();
        }else{
            return activityDestroyed17();
        }
    }
    private boolean activityDestroyed16() {
        return isFinishing();
    }
    private boolean activityDestroyed17(){
        return isDestroyed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_view);

        context = this;
        bindComponents();
        initComponents();
        // Starts the launch chain; every path into the main screen or out of the app begins here.
        migrate();

        // The inactivity video timer starts only in debug mode, and only when both an interval
        // above zero and a URL are set.
        if (SubWayApplication.Companion.isDebugMode() && UserDefaultsHelper.getInstance().getInactivityTimeInterval() > 0 && !TextUtils.isEmpty(UserDefaultsHelper.getInstance().getInactivityURL())) {
            VideoPlayerTimerHelper.INSTANCE.startTimer();
        }
    }

    @Override
    public void onDestroy() {
        // Only the order-day-week dialog is dismissed here; onPause handles progressDialog.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tasks are cancelled with cancel(false), so work already running is marked cancelled but
        // is not interrupted.
        if (null != progressDialog && progressDialog.isShowing())
            progressDialog.dismiss();

        if (null != multipleDatabasesMigration && !multipleDatabasesMigration.isCancelled())
            multipleDatabasesMigration.cancel(false);

        if (null != databaseRepairAsync && !databaseRepairAsync.isCancelled()) {
            databaseRepairAsync.cancel(false);
        }

        if (null != resetStores && !resetStores.isCancelled()) {
            resetStores.cancel(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 1 is the code defaultBehaviour passes to
        // PermissionUtils.requestPermissions. A grant that arrives through this path calls
        // onStoragePermissionGranted directly, without the didSanitizeOrderDayWeek check that
        // permissionsAlreadyGranted makes.
        if (requestCode == 1) {
            Log.i("PermissionUtils", "Received response for Storage permission request.");

            if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.i("PermissionUtils", "Storage permission has now been granted. Moving Forward.");
                onStoragePermissionGranted();
            } else {
                // The stored denial count and the value 2 go to PermissionUtils, which decides how
                // to respond to a denial.
                PermissionUtils.permissionDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.storage_permission_required), getString(R.string.storage_permission_denied),
                        UserDefaultsHelper.getInstance().getStoragePermissionDenialCount(), 2);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 is the same value passed last to permissionDenied above. Only a
        // RESULT_CANCELED return is acted on, by checking the permission again.
        if (requestCode == 2) {

            if (resultCode == RESULT_CANCELED) {

                if (PermissionUtils.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    onStoragePermissionGranted();
                } else {
                    // The launch chain stops if the permission is still missing: dismissing the
                    // snackbar finishes the activity, and its OK action does nothing.
                    PermissionUtils.showSnackBar(findViewById(com.bridabex.GoVentory.R.id.parentView), getString(R.string.storage_permission_denied), null, 0,
                            new SnackBarCallback() {
                                @Override
                                public void onSnackBarDismissed() {
                                    finish();
                                }

                                @Override
                                public void onSnackBarOK() {

                                }
                            });
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    //UI Method
    private void bindComponents() {
        versionInfoLabel = (TextView) findViewById(R.id.versionInfoLabel);
        topGreenView = (RelativeLayout) findViewById(R.id.topGreenView);
        stripeView = (ImageView) findViewById(R.id.stripeView);

        breadImageView = (ImageView) findViewById(R.id.breadImageView);

        onionImageView = (ImageView) findViewById(R.id.onionImageView);

        cucumberImageView = (ImageView) findViewById(R.id.cucumberImageView);

        bellPepperImageView = (ImageView) findViewById(R.id.bellPepperImageView);
        hotPepperImageView = (ImageView) findViewById(R.id.hotPepperImageView);

        tomatoImageView = (ImageView) findViewById(R.id.tomatoImageView);

        launchCheckImageView = (ImageView) findViewById(R.id.launchCheck);
    }

    /**
     * Decides whether to open the debug entity explorer, show a RAM alert, or go on to the
     * permission request. The RAM check runs only when the stored app version is empty or differs
     * from the installed one, ignoring case, so it appears once per install or upgrade.
     * onStoragePermissionGranted later stores the new version.
     */
    private void checkRamValidity() {
        final boolean troubleShootAtLaunch = UserDefaultsHelper.getInstance().troubleshootAtLaunch();

        // The flag is cleared before it is acted on, so troubleshooting applies to this launch
        // only, even when debug mode is off and the flag is simply dropped.
        UserDefaultsHelper.getInstance().setTroubleshootAtLaunch(false);

        if (troubleShootAtLaunch && SubWayApplication.Companion.isDebugMode()) {
            showEntityExplorer(context);
            finish();
        } else {
            String appVersion = UserDefaultsHelper.getInstance().getAppVersion();
            // currentAppVersion is set only on this branch, and onStoragePermissionGranted stores
            // it later.
            currentAppVersion = Utilities.getUtilities().getVersionName(context);
            if (TextUtils.isEmpty(appVersion) || !appVersion.equalsIgnoreCase(currentAppVersion)){
            int apiLevel = android.os.Build.VERSION.SDK_INT;
            // Example with the 1.0 threshold: a total of 0.9 GB shows the first alert, 1.4 GB
            // shows the 1.5 GB alert, and 3.7 GB goes straight to defaultBehaviour.
            double ram = getTotalMemoryAPI16AndAbove();
                if(ram<=TOTAL_REQUIRED_MEMORY){
                    showMinimumRequirementAlert(String.format(getString(R.string.your_device_does_not_meet_the_minimum_requirements), Brand.shared().info.appDisplayName()));
                }
                else if(ram<=TOTAL_REQUIRED_MEMORY+TOTAL_REQUIRED_MEMORY/2){
                    showMinimumRequirementAlert(String.format(getString(R.string.your_device_has_1_5_gb_of_ram),Brand.shared().info.appDisplayName()));
                }else{
                    defaultBehaviour();
                }
            }else{
                defaultBehaviour();
            }
        }
    }

    private void defaultBehaviour(){
        // When the permission is already held, the callback runs the one-time order-day-week
        // cleanup if it has not been done yet. Otherwise the grant result comes back through
        // onRequestPermissionsResult.
        PermissionUtils.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1,
                findViewById(com.bridabex.GoVentory.R.id.parentView),
                new PermissionCallback() {
                    @Override
                    public void permissionsAlreadyGranted() {
                        if (!UserDefaultsHelper.getInstance().didSanitizeOrderDayWeek()) {
                            sanitizeOrderDayWeek();
                        } else {
                            onStoragePermissionGranted();
                        }
                    }
                });
    }

    /**
     * Reads the MemTotal line of /proc/meminfo in kB and divides it by 1024 squared to get
     * gigabytes. Any read or parse failure returns -1.
     */
    private double getTotalMemoryAPI15AndBelow() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192)) {
            String load = reader.readLine();
            // The first line holds the total memory in kB as its second whitespace-separated token
            String[] firstLineArray = load.split("\\s+");
            return Double.valueOf(firstLineArray[1]) / 1048576d;
        } catch (Exception ex) {
            return -1;
        }
    }

    private double getTotalMemoryAPI16AndAbove() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes, and dividing by 1024 cubed gives gigabytes, the same unit as
        // TOTAL_REQUIRED_MEMORY.
        return memoryInfo.totalMem / 1073741824.0;
    }

    private void initComponents() {
        //Version info
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String versionInfoMessage = InventoryUtils.newStringBuilderWith(String.format("v%s (%sBuild %s)",
                Utilities.getUtilities().getVersionName(this), "", Utilities.getUtilities().getVersionCode(this)))
                .append(String.format(getResources().getString(R.string.copyright_message),
                        currentYear, Brand.shared().info.copyrightCompanyName)).toString();
        versionInfoLabel.setText(versionInfoMessage);

        //Colors

        topGreenView.setBackgroundColor(Brand.shared().color.launchTopBackground);
        // Colours come from the shared Brand, so these views must already be bound by
        // bindComponents, which onCreate calls first.
        stripeView.setBackgroundColor(Brand.shared().color.launchStripeBackground);
        ImageUtils.tintBackground(breadImageView, Brand.shared().color.launchFoodTint);
        ImageUtils.tintBackground(onionImageView, Brand.shared().color.launchFoodTint);
        ImageUtils.tintBackground(cucumberImageView, Brand.shared().color.launchFoodTint);
        ImageUtils.tintBackground(bellPepperImageView, Brand.shared().color.launchFoodTint);
        ImageUtils.tintBackground(hotPepperImageView, Brand.shared().color.launchFoodTint);
        ImageUtils.tintBackground(tomatoImageView, Brand.shared().color.launchFoodTint);
        ImageUtils.tintBackground(launchCheckImageView, Brand.shared().color.launchCheckTint);
    }

    private void dismissProgressDialog() {
        if (repairOrderDayWeekDialog != null && repairOrderDayWeekDialog.isShowing()) {
            repairOrderDayWeekDialog.dismiss();
        }
    }

    //Util Method
    private void migrate() {
        // A device without TLS 1.2 support still reaches the RAM check, but only after the warning
        // alert is answered.
        if (SecurityUtils.isTls12Supported()) {
            checkRamValidity();
        } else {
            showTls12Warning();
        }
    }

    /**
     * The dialog is non-cancelable and uses the horizontal style, so the migration task can report
     * progress through it. The MigrationProcess runs when that task finishes.
     */
    private void migrateToMultipleDatabases(final MigrationProcess process) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.upgrading_app));
        progressDialog.setTitle(context.getResources().getString(R.string.wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);

        multipleDatabasesMigration = new MultipleDatabasesMigration(this, progressDialog, process);
        multipleDatabasesMigration.execute();
    }

    private void onStoragePermissionGranted() {

        // Postponed application actions and crash reporting resume only once storage access is
        // confirmed.
        SubWayApplication.resumePostponedActions();

        Diagnostics.reportCrashes(this);

        boolean shouldWaitBeforeLaunching = UserDefaultsHelper.getInstance().hasWaitForLaunch();
        final UserDefaultsHelper userDefaults = UserDefaultsHelper.getInstance();
        // With wait-for-launch set, nothing happens until the first touch on the parent view,
        // which onTouch turns into an immediate launch.
        if (shouldWaitBeforeLaunching) {
            final RelativeLayout parentView = findViewById(com.bridabex.GoVentory.R.id.parentView);
            parentView.setOnTouchListener(this);
        } else {
            RealmResults stores = StoreManager.allStores();
            boolean didMigrationHappen = userDefaults.didMigrationHappen(), didRepair = userDefaults.getFirstAidStatus();

            // Branches are tried in order: no stores, migration not yet done, repair not yet done,
            // then a plain launch. With no stores, both flags are set to true, so neither the
            // migration nor the repair runs on a later launch.
            if (stores.size() == 0) {
                userDefaults.setDidMigrationHappen(true);
                userDefaults.setFirstAidStatus(true);
                goToMainActivity(AUTO_EXPIRE_DELAY);
            } else if (!didMigrationHappen) {
                migrateToMultipleDatabases(new MigrationProcess() {
                    @Override
                    public void onMigrationDone() {
                        userDefaults.setDidMigrationHappen(true);
                        userDefaults.setFirstAidStatus(true);

                        // After migration the stores are reset through SignOutTask, and
                        // LaunchSignOutListener takes over from there instead of goToMainActivity.
                        resetStores(new LaunchSignOutListener(LaunchViewActivity.this));
                    }
                });

            } else if (!didRepair) {
                // A repair task runs only when checkDatabaseHealth returns true. Either way, the
                // first-aid flag ends up true and the main screen opens after the delay.
                if (DatabaseUtils.checkDatabaseHealth(context)) {
                    repairDatabase(new MigrationProcess() {
                        @Override
                        public void onMigrationDone() {
                            userDefaults.setFirstAidStatus(true);
                            goToMainActivity(AUTO_EXPIRE_DELAY);
                        }
                    });
                } else {
                    userDefaults.setFirstAidStatus(true);
                    goToMainActivity(AUTO_EXPIRE_DELAY);
                }
            } else {
                goToMainActivity(AUTO_EXPIRE_DELAY);
            }

        }

        // Runs on every branch, before any background task has finished, so the next launch with
        // the same version skips the RAM check.
        userDefaults.setAppVersion(context, currentAppVersion);
    }

    private void repairDatabase(final MigrationProcess process) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.database_first_aid));
        progressDialog.setTitle(context.getResources().getString(R.string.wait));
        progressDialog.setCancelable(false);

        databaseRepairAsync = new DatabaseRepairAsync(this, progressDialog, process);
        databaseRepairAsync.execute();
    }

    /**
     * The field resetStores holds the task so that onPause can cancel it, and it has the same name
     * as this method.
     */
    private void resetStores(SignOutTask.SignOutListener listener) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.updating_stores));
        progressDialog.setTitle(context.getResources().getString(R.string.wait));
        progressDialog.setCancelable(false);

        resetStores = new SignOutTask(this, progressDialog, listener);

        resetStores.execute();
    }

    /**
     * The cleanup runs with a blocking dialog, and its callback is switched to the UI thread
     * before it touches views. didSanitizeOrderDayWeek is set before that switch, so the cleanup
     * is not repeated even if the activity is gone by then.
     */
    private void sanitizeOrderDayWeek() {
        repairOrderDayWeekDialog = new ProgressDialog(context);
        repairOrderDayWeekDialog.setMessage("Upgrading...");
        repairOrderDayWeekDialog.setCancelable(false);
        repairOrderDayWeekDialog.show();

        OrderDayWeekHelper.INSTANCE.sanitizeTable(() -> {
            UserDefaultsHelper.getInstance().setDidSanitizeOrderDayWeek(true);

            runOnUiThread(() -> {
                // Returns without doing anything if the activity has already been torn down,
                // because dismissing a dialog or starting the next step would then touch a dead
                // activity.
                if(activityDestroyed()){
                    return;
                }
                dismissProgressDialog();
                onStoragePermissionGranted();
            });
            // The callback is typed to return a value, so null is returned once the UI work has
            // been posted.
            return null;
        });
    }

    private void showEntityExplorer(Context context) {
        Intent intent = new Intent(context, EntityExplorerHomeActivity.class);
        startActivity(intent);
    }

    /**
     * new Handler() binds to the calling thread's looper, which is the main thread for every
     * caller here. After the delay, MainActivity starts and this activity finishes, so Back does
     * not return to the launch screen.
     */
    public final void goToMainActivity(int delay) {

        new Handler().postDelayed(() -> {
            Intent mainActivity = new Intent(this, MainActivity.class);
            startActivity(mainActivity);
            finish();
        }, delay);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN)
            goToMainActivity(0);

        // Returns true for every event, so the parent view consumes all touches while it waits for
        // launch.
        return true;
    }
    private void showMinimumRequirementAlert(String message) {

        // The first callback goes with the Exit label and finishes the app. The second goes with
        // Continue and carries on to the permission request despite the warning.
        UIAlertView.showAlertWithTitle(this, getString(R.string.minimum_requirement), message, getString(R.string.exit), getString(R.string.Continue), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                finish();
                return false;
            }
        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                defaultBehaviour();
                return false;
            }
        });
    }
    private void showTls12Warning() {
        // The warning only informs: its single callback goes on to checkRamValidity.
        UIAlertView.showAlertWithTitle(this, getString(R.string.warning), String.format(getString(R.string._s_tls_message), Brand.shared().info.appDisplayName()), message -> {
            checkRamValidity();
            return false;
        });
    }
}
