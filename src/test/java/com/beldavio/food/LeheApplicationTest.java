/*
 * Checks the static state that LeheApplication sets up when the Robolectric application starts,
 * and the helpers other code calls on it. One test reads the channel, version code, uuid, current
 * user and image directory, then saves settings through SettingsDatabase and reads them back. One
 * filters the favourites list by eat status. One adds two share tasks to the upload queue and
 * checks what remains, both in memory and in the serialized file under the root path. Every test
 * reads or replaces shared static fields, so a later test sees whatever an earlier one left there.
 */
package com.beldavio.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.beldavio.food.database.SettingsDatabase;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.Message2;
import com.beldavio.food.util.FilterParams;
import com.beldavio.food.util.SerializableUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up state that the screens, services and tasks read from LeheApplication. */
@RunWith(RobolectricTestRunner.class)
public class LeheApplicationTest {

    @Test
    public void startLoadsSettingsUserChannelAndStorage() {
        LeheApplication app = (LeheApplication) RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.pid), LeheApplication.channel);
        assertEquals(1, LeheApplication.versionCode);
        assertNotNull(LeheApplication.uuid);
        // The uuid held in memory must equal the one SerializableUtils persisted, and the current
        // user is named by that same uuid.
        assertEquals(LeheApplication.uuid, SerializableUtils.loadUuid());
        assertEquals(LeheApplication.uuid, LeheApplication.currentUser.name);
        assertTrue(new File(LeheApplication.getImageDir()).isDirectory());

        // The settings row exists, so a change saved by a screen is what the next start reads.
        FilterParams settings = LeheApplication.filterParams;
        settings.setRadiusIndex(2);
        settings.setSoundEnabled(false);
        SettingsDatabase db = new SettingsDatabase(app);
        // A new SettingsDatabase instance must return radius index 2 and sound off, so the values
        // really went through storage and not just through the shared FilterParams object.
        db.updateSettings(settings);
        FilterParams reloaded = db.loadSettings();
        assertEquals(2, reloaded.getRadiusIndex());
        assertEquals(false, reloaded.getSoundEnabled());
    }

    @Test
    public void favouritesFilterByEatStatusAndZeroMeansAll() {
        Food wantToEat = new Food();
        wantToEat.setName("1001");
        wantToEat.setEatStatus(1);
        Food eaten = new Food();
        eaten.setName("1002");
        eaten.setEatStatus(2);
        // Replaces the static favourites list outright; the Food names here only tell the two
        // items apart.
        LeheApplication.favouriteFoods = new ArrayList(Arrays.asList(wantToEat, eaten));

        // Type 0 returns the very same list object, not a filtered copy. Type 2 keeps only the
        // item with eat status 2, and type 3 matches neither item, so the result is empty.
        assertSame(LeheApplication.favouriteFoods, LeheApplication.getVendorsByType(0));
        assertEquals(Arrays.asList(eaten), LeheApplication.getVendorsByType(2));
        assertTrue(LeheApplication.getVendorsByType(3).isEmpty());
    }

    @Test
    public void finishedShareTasksLeaveTheKeptQueue() throws Exception {
        Message2 done = new Message2();
        Message2 waiting = new Message2();
        LeheApplication.addShareTask(done);
        LeheApplication.addShareTask(waiting);
        // Adding a share task sets the photosChanged flag.
        assertTrue(LeheApplication.photosChanged);

        LeheApplication.b(Arrays.asList(done));

        // Only the waiting task may remain in memory, and upload_photo.ser under the root path
        // must hold a one-element list.
        assertEquals(Arrays.asList(waiting), LeheApplication.getUploadQueue());
        File kept = new File(LeheApplication.getRootPath(), "upload_photo.ser");
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(kept))) {
            assertEquals(1, ((List) in.readObject()).size());
        }
    }
}
