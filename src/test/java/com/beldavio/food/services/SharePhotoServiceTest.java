/*
 * Checks the photo upload queue. Each test queues Message2 tasks through
 * LeheApplication.addShareTask and watches the SharePhotoQueueThread owned by the service built in
 * setup take them off the shared queue. Setup opens the home screen, picks its SharePhotoService
 * start out of the recorded starts and empties the queue. Teardown destroys the service and saves
 * the default test position again as the current location. passesUntilUploaded finds the service's
 * thread and cuts its pause short to force more passes, and results are read from each task's
 * priority and urgency.
 */
package com.beldavio.food.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.Priority;
import com.beldavio.food.TestDevice;
import com.beldavio.food.activities.ShakeActivity;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.model.Message2;
import com.beldavio.food.model.OrderRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The upload queue: the service's thread sends each queued photo and its details to the server. */
@RunWith(RobolectricTestRunner.class)
public class SharePhotoServiceTest {

    /**
     * Built in startService and destroyed in stopService; passesUntilUploaded matches the queue
     * thread against this instance.
     */
    private ServiceController<SharePhotoService> service;
    private final Context context = RuntimeEnvironment.getApplication();

    /** The home screen starts the service. */
    @Before
    public void startService() {
        TestDevice.start();
        Robolectric.buildActivity(ShakeActivity.class).setup();
        Intent started;
        // The home screen starts other services as well, so recorded starts are pulled one by one
        // until SharePhotoService's is reached.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!SharePhotoService.class.getName().equals(started.getComponent().getClassName()));
        LeheApplication.setUploadQueue(new ArrayList()); // nothing left from other screens' tests
        service = Robolectric.buildService(SharePhotoService.class, started).create();
    }

    @After
    public void stopService() {
        service.destroy();
        // Runs after every test, so a far-off position set by one test does not stay saved as the
        // current location for the next.
        at(TestDevice.LAT, TestDevice.LON);
    }

    /** Where the phone finds itself (far away, a vendor added here stays out of the other tests' lists). */
    private static void at(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        LocationHelper.saveLocation(location, LocationHelper.typeCurrent);
    }

    /** A photo tagged as the tag screen queues it: vendor id and name (no id: a vendor to add), tags, dish. */
    private Message2 queuePhoto(String vendorId, String vendorName) throws Exception {
        // Every call writes the same cache file, so two tasks queued in one test share one photo
        // path.
        File photo = new File(context.getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        Message2 task = new Message2();
        task.setVendorName(vendorName);
        task.setVendorId(vendorId);
        task.setPhotoPath(photo.getPath());
        task.setType(2);
        task.setTags("好吃,分量足");
        task.setDish("烧鹅");
        // Adding the task is the whole of queueing it; the thread's next pass picks it up.
        LeheApplication.addShareTask(task);
        return task;
    }

    private static boolean uploaded(Message2 task) {
        // A task counts as uploaded once it has left the shared queue; contains compares with
        // Message2's equals.
        return !LeheApplication.getUploadQueue().contains(task);
    }

    /** Lets the service's thread make passes over the queue (its 30 s pause cut short) until the tasks have left it. */
    private void passesUntilUploaded(Message2... tasks) {
        SharePhotoQueueThread thread = null;
        // Every live thread is scanned, and only the queue thread whose service is this test's
        // instance is kept, so a thread owned by another service instance is never picked.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof SharePhotoQueueThread && ((SharePhotoQueueThread) t).service == service.get()) {
                thread = (SharePhotoQueueThread) t;
            }
        }
        // Copied to an effectively final local so the lambdas below can use it.
        SharePhotoQueueThread queueThread = thread;
        for (int pass = 0; pass < 5; pass++) {
            // A pass is over when the thread sleeps in its timed pause and no task is still marked
            // UPLOADING in either state; only then is the queue judged.
            TestDevice.waitFor(() -> queueThread.getState() == Thread.State.TIMED_WAITING && Arrays.stream(tasks)
                    .noneMatch(t -> t.getPriority() == Priority.UPLOADING || t.getUrgency() == Priority.UPLOADING));
            if (Arrays.stream(tasks).allMatch(SharePhotoServiceTest::uploaded)) {
                return;
            }
            // A fresh object placed in pendingPhotos shows when the next pass has begun: once it
            // is gone, the interrupt has ended the pause and a new pass has started.
            Object marker = new Object();
            queueThread.pendingPhotos.add(marker); // a pass starts by emptying this list
            queueThread.interrupt();
            TestDevice.waitFor(() -> !queueThread.pendingPhotos.contains(marker));
        }
        // Five passes bound the wait, so a task that keeps failing ends the test instead of
        // looping forever.
        throw new AssertionError("still queued after five passes");
    }

    @Test
    public void queuedPhotoAndItsDetailsReachTheServer() throws Exception {
        at(45.75, 126.65);
        Message2 task = queuePhoto("3003", "天河烧鹅王");
        // An empty vendor id marks a vendor for the server to add, and that vendor is found by
        // name below.
        Message2 typed = queuePhoto("", "冰城红肠铺");
        passesUntilUploaded(task, typed);
        assertEquals(Priority.SUCCEED, task.getUrgency());

        // My two newest pictures on the server: at 天河烧鹅王, and at the vendor the server added.
        List<OrderRecord> mine = ShakeApi.getInstance(context).fetchMyUploads(0).subList(0, 2);
        // The two records can come back in either order, so the one whose remark is the known
        // vendor's name is picked and the other must be the added vendor's.
        OrderRecord atTheVendor = mine.get(0).getRemark().equals("天河烧鹅王") ? mine.get(0) : mine.get(1);
        OrderRecord atTheNewOne = mine.get(0) == atTheVendor ? mine.get(1) : mine.get(0);
        // The record carries the vendor id, dish and tags in its order number, address and phone
        // fields, so these getters read them back.
        assertEquals("3003", atTheVendor.getOrderNo());
        assertEquals("烧鹅", atTheVendor.getAddress());
        assertEquals("好吃,分量足", atTheVendor.getPhone());
        assertEquals("冰城红肠铺", atTheNewOne.getRemark());
    }

    @Test
    public void failedUploadsAreSentAgainOnTheNextPass() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the upload fails; the previous network info is kept so it can be
        // restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        Message2 task = queuePhoto("3002", "银记肠粉");
        // Both states reach FAILED while the task stays queued, and the queue is written to
        // upload_photo.ser under the root path.
        TestDevice.waitFor(() -> task.getPriority() == Priority.FAILED && task.getUrgency() == Priority.FAILED);
        assertFalse(uploaded(task));
        assertTrue(new File(LeheApplication.getRootPath(), "upload_photo.ser").isFile());

        // Restoring the network and forcing passes shows that a failed task is sent again rather
        // than dropped.
        shadowOf(cm).setActiveNetworkInfo(network);
        passesUntilUploaded(task);
        assertEquals(Priority.SUCCEED, task.getPriority());
        assertEquals(Priority.SUCCEED, task.getUrgency());
    }
}
