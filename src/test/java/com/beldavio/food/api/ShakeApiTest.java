/*
 * Exercises ShakeApi against the test server. setUp starts the test device, asks for a location
 * and waits until LocationHelper holds a valid one, then takes the shared ShakeApi singleton. The
 * tests cover shaking, nearby vendors ordered by distance from the device's fixed position, vendor
 * detail, comments, favourites and a form POST. They also check how a server error code and a
 * missing network surface as ApiException, and that concurrent calls from a thread pool each get
 * their own answer. The singleton outlives each test, so state a test changes on it is restored in
 * a finally block.
 */
package com.beldavio.food.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.TestDevice;
import com.beldavio.food.loc.LocationHelper;
import com.beldavio.food.loc.LocationUtil;
import com.beldavio.food.model.Dish;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.PagedResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ShakeApi over ApiClient against the server stand-in, with the device located as the app locates it. */
@RunWith(RobolectricTestRunner.class)
public class ShakeApiTest {
    private ShakeApi api;

    @Before
    public void setUp() {
        TestDevice.start();
        Context app = RuntimeEnvironment.getApplication();
        LocationUtil.requestLocation(app);
        // Blocks until the location request has produced a valid selected location, so no test
        // starts before the app has located itself.
        TestDevice.waitFor(() -> !LocationHelper.isInvalidLocation(LocationHelper.getSelectedLocation()));
        api = ShakeApi.getInstance(app);
    }

    /**
     * Metres from the device's fixed test position to the vendor; Location.distanceBetween writes
     * its result into d[0].
     */
    private static float metres(Food food) {
        float[] d = new float[1];
        Location at = food.getLocation().toLocation();
        Location.distanceBetween(TestDevice.LAT, TestDevice.LON, at.getLatitude(), at.getLongitude(), d);
        return d[0];
    }

    @Test
    public void shakeNearbyDetailCommentAndFavourite() {
        PagedResult shaken = api.fetchYaoyao(LeheApplication.filterParams.buildParams(api.context));
        // The shake answer is expected with a total of 0 and yet a non-empty item list.
        assertEquals(0, shaken.getTotal());
        assertFalse(shaken.getItems().isEmpty());

        ArrayList nearby = api.fetchNearby(0, "");
        boolean found = false;
        for (int i = 0; i < nearby.size(); i++) {
            Food food = (Food) nearby.get(i);
            found |= "1001".equals(food.getName()) && "蜀香小馆".equals(food.getNickname());
            // Each vendor must be no farther than the one after it, so the list has to be sorted
            // by ascending distance; a list of one item passes.
            if (i > 0) assertTrue(metres((Food) nearby.get(i - 1)) <= metres(food));
        }
        assertTrue(found);

        Food detail = api.fetchVendorDetail("1001", "1");
        assertEquals("蜀香小馆", detail.getNickname());

        // nanoTime makes the text unique per run, so the first comment fetched back must be this
        // one and not one left by an earlier run.
        String text = "水煮鱼很嫩 " + System.nanoTime();
        assertTrue(api.dislikeShake("1001", text, false, false));
        assertEquals(text, ((Dish) api.fetchVendorComments("1001", 0).get(0)).getCover());

        api.favoriteVendor("1002", 2);
        // 1001 is favourited last and is expected first in the list, carrying the status 1 passed
        // here.
        api.favoriteVendor("1001", 1);
        Food favourite = (Food) api.fetchFavoritePipes().get(0);
        assertEquals("1001", favourite.getName());
        assertEquals(1, favourite.getEatStatus());
    }

    @Test
    public void postSendsTheFormBody() {
        // The entry is given as phone, comma, name and a closing semicolon; it must come back
        // among the shake friends under that name, which shows the form body reached the server.
        api.uploadAddressBook("md5", "13800000002,老饕;");
        boolean found = false;
        for (Object friend : api.fetchShakeFriends()) found |= "老饕".equals(((ContentValues) friend).getAsString("name"));
        assertTrue(found);
    }

    /**
     * Follows getCause to the end of the chain, because ApiException may wrap the underlying
     * failure one or more levels deep; an exception with no cause is its own innermost.
     */
    private static Throwable innermost(Throwable e) {
        while (e.getCause() != null) e = e.getCause();
        return e;
    }

    @Test
    public void serverErrorCodeAndMissingNetworkComeAsApiException() {
        try {
            api.fetchVendorDetail("no-such-vendor", "1");
            // Reached only if no ApiException was thrown.
            fail();
        } catch (ApiException e) {
            // 4 is the app's error_code for content that does not exist
            assertEquals(4, ((ErrorCodeException) innermost(e)).getErrorCode());
        }

        // the network the API's own context sees; given back afterwards, as the singleton outlives this test
        ConnectivityManager cm = (ConnectivityManager) api.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network is what the API's connectivity check sees as no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            api.fetchNearby(0, "");
            fail();
        } catch (ApiException e) {
            assertTrue(innermost(e) instanceof NoNetworkException);
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }

    /** The screens' tasks share one ShakeApi and run at the same time; each gets its own answer. */
    @Test
    public void concurrentCallsGetTheirOwnAnswers() throws Exception {
        // Forty calls alternate between 1001 and 1002 on four threads, and each result is tagged
        // with the id asked for, so a crossed answer shows up as a pair whose halves differ.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            List<Future<String>> names = new ArrayList<>();
            for (int i = 0; i < 40; i++) {
                String vid = i % 2 == 0 ? "1001" : "1002";
                names.add(pool.submit(() -> vid + "=" + api.fetchVendorDetail(vid, "1").getName()));
            }
            for (Future<String> name : names) {
                // Splitting on '=' gives the requested id first and the returned name second; both
                // are ids here, so they must be equal.
                String[] pair = name.get().split("=");
                assertEquals(pair[0], pair[1]);
            }
        } finally {
            // Shut down in finally, so the pool's threads do not outlive the test when an
            // assertion fails.
            pool.shutdown();
        }
    }
}
