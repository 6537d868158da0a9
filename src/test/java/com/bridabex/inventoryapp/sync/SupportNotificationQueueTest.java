/*
 * Checks that rows queued in Realm as SVNotifSync are posted to the Notification endpoint and then
 * removed. recordNotifications takes over that endpoint, appending every request body to received
 * and answering with status 0. Rows are queued either through queue or by making the app record a
 * crash on launch. The test then fires the retry alarm and calls the job's onHandleWork itself
 * rather than waiting for the scheduler. Assertions search the recorded bytes for the crash
 * reference and the attachment name, and use SupportNotificationManager's count to check the queue
 * is empty. The @After step clears JobIntentService's static enqueuer map, so the next test starts
 * with a new enqueuer.
 */
package com.bridabex.inventoryapp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.bridabex.inventoryapp.database.manager.SupportNotificationManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.SVNotifSync;
import com.bridabex.inventoryapp.services.SVNotificationService;
import com.bridabex.inventoryapp.services.SupportNotificationService;
import com.bridabex.inventoryapp.signinviews.LaunchViewActivity;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Queued support notifications (crash reports) are sent by the retry alarm's job and leave the queue. */
@RunWith(RobolectricTestRunner.class)
public class SupportNotificationQueueTest {
    /**
     * The rule's server is where recordNotifications adds its handler.
     */
    @Rule public LocalBackend backend = new LocalBackend();
    /**
     * The application serves as the Context for the alarm, the job scheduler, the cache directory
     * and the crash notification.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every body posted during one test is appended here in arrival order, so the checks search
     * the whole concatenation.
     */
    final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @After
    public void forgetEnqueuers() throws Exception {
        // JobIntentService keeps its enqueuers (and this test's JobScheduler) once per process.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        // setAccessible opens the private static field, and get(null) reads it without an
        // instance. Clearing the map makes the next enqueue build a new enqueuer bound to the next
        // test's scheduler.
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /** Records what reaches the Notification endpoint and answers as the service does. */
    void recordNotifications() {
        // Registered on the rule's server, so the job's request reaches this handler and is
        // recorded.
        backend.server.createContext("/SubwayService/SubVentory/Notification", exchange -> {
            // transferTo copies the whole request body, part headers included, which is why the
            // attachment's filename= header can be found in received.
            exchange.getRequestBody().transferTo(received);
            byte[] ok = "{\"status\":0,\"statusMessage\":\"\",\"body\":{}}".getBytes(StandardCharsets.UTF_8);
            // The length given to sendResponseHeaders has to equal the number of bytes written
            // after it, so it is taken from the encoded array.
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
    }

    /** Queues a row as Diagnostics.reportCrashes does. */
    static void queue(int id, String json, String file) {
        // The row is created inside the update transaction under the given id. The tests use
        // distinct ids: 7, and then 1 and 2.
        RealmService.getInstance().update(realm -> {
            SVNotifSync row = RealmService.getInstance().createObject(SVNotifSync.class, id);
            row.setJson(json);
            row.setFile(file);
        });
    }

    /** The retry alarm fires, its receiver enqueues the job, and the job runs. */
    void fireRetryAlarm() throws Exception {
        // Scheduling the repeat alarm first gives the AlarmManager shadow an alarm to fire.
        SupportNotificationManager.setSyncAlarm(context, SupportNotificationManager.repeatAlarm);
        // Sending the alarm's PendingIntent delivers its broadcast, and idling the main looper
        // lets the receiver run and enqueue the job.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one pending job, carrying SupportNotificationService's id and class, shows that
        // the receiver enqueued it.
        List<JobInfo> jobs = ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(SupportNotificationService.JOB_ID, jobs.get(0).getId());
        assertEquals(SupportNotificationService.class.getName(), jobs.get(0).getService().getClassName());
        // A freshly created service gets an empty Intent, so whatever it sends comes from the
        // Realm queue and not from the intent.
        Robolectric.buildService(SupportNotificationService.class).create().get().onHandleWork(new Intent());
    }

    @Test
    public void aQueuedCrashReportIsSentWithItsLogZipAndLeavesTheQueue() throws Exception {
        LocalBackend.signInOwnerWithStore12345();
        recordNotifications();
        SVNotificationService service = new SVNotificationService();
        // The reference given here is the text the first assertion later searches for.
        SVNotificationService.SVNotification crash = service.makeCrashNotification(context, "ref-crash-1");
        crash.filename = "crash-logs.zip";
        // The file's four bytes are only content to attach; the name is what the request's
        // filename header must carry.
        File zip = new File(context.getCacheDir(), crash.filename);
        Files.write(zip.toPath(), new byte[]{'P', 'K', 3, 4});
        // The row holds the notification as JSON, with the attachment given as a path.
        queue(7, service.JSONObjectWithNotification(crash), zip.getPath());

        fireRetryAlarm();

        String sent = received.toString(StandardCharsets.UTF_8);
        assertTrue("info.json carries the crash reference", sent.contains("ref-crash-1"));
        assertTrue("the log zip is attached", sent.contains("filename=\"crash-logs.zip\""));
        // After a send, the row is deleted and the attached file is removed from the cache.
        assertEquals(0, new SupportNotificationManager().count());
        assertFalse("the sent zip is removed", zip.exists());
    }

    @Test
    public void aRowThatIsNotJsonIsDroppedAndTheNextOneStillSent() throws Exception {
        LocalBackend.signInOwnerWithStore12345();
        recordNotifications();
        SVNotificationService service = new SVNotificationService();
        // Row 1 holds text that is not JSON and has no file. The job has to drop it and still go
        // on to send row 2.
        queue(1, "not json", "");
        queue(2, service.JSONObjectWithNotification(service.makeCrashNotification(context, "ref-crash-2")), "");

        fireRetryAlarm();

        // Both rows are gone: the bad one dropped and the good one sent.
        assertEquals(0, new SupportNotificationManager().count());
        assertTrue(received.toString(StandardCharsets.UTF_8).contains("ref-crash-2"));
    }

    @Test
    public void aCrashIsReportedByItselfAfterTheNextStart() throws Exception {
        LocalBackend.signInOwnerWithStore12345();
        recordNotifications();
        // The thread ends with an uncaught exception, and join makes sure it has finished before
        // the next launch is simulated.
        Thread crashing = new Thread(() -> { throw new IllegalStateException("crash on the previous run"); });
        crashing.start();
        crashing.join();

        // The storage permissions are granted before the activity is built, so the launch runs
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LaunchViewActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one row shows that the launch turned the earlier crash into a queued report.
        assertEquals("the crash report is queued", 1, new SupportNotificationManager().count());

        // There is no setSyncAlarm call here, so the alarm fired is the one the launch scheduled.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(SupportNotificationService.class).create().get().onHandleWork(new Intent());

        // Only the word crash is checked, because the app makes this report's reference itself.
        assertTrue(received.toString(StandardCharsets.UTF_8).contains("crash"));
        assertEquals(0, new SupportNotificationManager().count());
    }
}
