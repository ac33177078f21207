/*
 * Runs data tasks through TaskExecutor.executeTask as the screens do and waits until AsyncTask
 * reports FINISHED. Recorder keeps each callback in order, the "start" marker then the result or
 * the error, so a task's callback sequence is checked as a list. The second test marks favourites
 * on the server, starts two refresh tasks together, then reads back what they stored through
 * VideoFileStore and PhotoDatabase.
 */
package com.beldavio.food.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ApiException;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.database.FolderType;
import com.beldavio.food.database.PhotoDatabase;
import com.beldavio.food.database.VideoFileStore;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.OrderRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tasks run through TaskExecutor against the server stand-in, as the screens start them. */
@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test needs TestDevice started before any task runs.
        TestDevice.start();
    }

    /** What a task hands its callback, in order. */
    private static final class Recorder extends RequestCallback {
        /**
         * Holds the "start" marker, then each result or error object in the order delivered.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onStart() {
            calls.add("start");
        }

        @Override
        public void onSuccess(Object result) {
            calls.add(result);
        }

        @Override
        public void onFailure(Throwable error) {
            calls.add(error);
        }
    }

    private static List<Object> run(BaseDataTask task, Recorder recorder, Object... params) {
        TaskExecutor.executeTask(task, params);
        // AsyncTask sets FINISHED only after onPostExecute has run, so by then the success or
        // failure call is in the list.
        TestDevice.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        return recorder.calls;
    }

    @Test
    public void vendorLoadReachesItsCallbackOnSuccessAndOnFailure() {
        Recorder ok = new Recorder();
        // Vendor 1001 exists on the server, so the list holds the start marker and the Food whose
        // nickname is checked.
        List<Object> calls = run(new SetStringPairTask(app, ok), ok, "1001", "");
        assertEquals(2, calls.size());
        assertEquals("start", calls.get(0));
        assertEquals("蜀香小馆", ((Food) calls.get(1)).getNickname());

        Recorder bad = new Recorder();
        // An unknown vendor id makes the call fail: still two entries, the second an ApiException.
        calls = run(new SetStringPairTask(app, bad), bad, "no-such-vendor", "");
        assertEquals(2, calls.size());
        assertTrue(calls.get(1) instanceof ApiException);
    }

    @Test
    public void refreshTasksKeepTheServersFavouritesForTheNextStart() throws Exception {
        ShakeApi api = ShakeApi.getInstance(app);
        // Marks vendor 1003 and picture s2 of vendor 1001 as favourites on the server, giving the
        // refresh tasks something to save.
        api.favoriteVendor("1003", 1);
        OrderRecord photo = new OrderRecord();
        photo.setOrderNo("1001");
        photo.setOrderId("s2");
        api.favoritePicture(photo);

        // as ShakeActivity starts them when a refresh is due
        BaseDataTask vendors = new VendorRefreshTask(app);
        BaseDataTask photos = new SavePhotoHistoryTask(app);
        // Both tasks are started before either is awaited, and the wait ends only when both have
        // finished.
        TaskExecutor.executeTask(vendors);
        TaskExecutor.executeTask(photos);
        TestDevice.waitFor(() -> vendors.getStatus() == AsyncTask.Status.FINISHED
                && photos.getStatus() == AsyncTask.Status.FINISHED);

        // read back as LeheApplication loads them at start
        boolean found = false;
        // found accumulates with |=, so any match among the saved vendors passes; Food's name
        // holds the vendor id here.
        for (Object o : VideoFileStore.loadVideos(FolderType.Favourited)) found |= "1003".equals(((Food) o).getName());
        assertTrue(found);
        found = false;
        for (Object o : new PhotoDatabase(app).loadPhotos()) {
            OrderRecord saved = (OrderRecord) o;
            // The saved record must carry the dish the server holds for picture s2, so the task
            // stored the server's record rather than the local one, which had no address set.
            found |= "s2".equals(saved.getOrderId()) && "宫保鸡丁".equals(saved.getAddress());
        }
        assertTrue(found);
    }
}
