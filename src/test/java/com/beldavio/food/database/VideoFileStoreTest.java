/*
 * Checks VideoFileStore's per-folder storage of Food vendors. Two vendors go to Favourited in a
 * batch and one goes to Shaked alone. Each folder is loaded separately, then one favourite is
 * deleted and the folder is loaded again.
 */
package com.beldavio.food.database;

import static org.junit.Assert.assertEquals;

import com.beldavio.food.model.Food;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourite and shaken vendors kept as files, one folder each, as the app loads them at start. */
@RunWith(RobolectricTestRunner.class)
public class VideoFileStoreTest {

    /**
     * Only the id, kept in name, and the nickname are set; the rest of Food stays at its defaults.
     */
    private static Food vendor(String id, String nickname) {
        Food food = new Food();
        food.setName(id);
        food.setNickname(nickname);
        return food;
    }

    @Test
    public void savedVendorsLoadBackPerFolderUntilDeleted() throws Exception {
        ArrayList favourites = new ArrayList();
        favourites.add(vendor("1001", "蜀香小馆"));
        favourites.add(vendor("1002", "全聚福烤鸭店"));
        VideoFileStore.saveVideos(favourites, FolderType.Favourited);
        VideoFileStore.saveVideo(vendor("1003", "胡同炸酱面"), FolderType.Shaked);

        ArrayList loaded = VideoFileStore.loadVideos(FolderType.Favourited);
        HashSet<String> names = new HashSet<>();
        // Compared as a set, so the check does not depend on load order.
        for (Object o : loaded) names.add(((Food) o).getNickname());
        assertEquals(2, loaded.size());
        assertEquals(new HashSet<>(Arrays.asList("蜀香小馆", "全聚福烤鸭店")), names);
        // Shaked holds only its own vendor, so saves to one folder do not show up in the other.
        assertEquals(1, VideoFileStore.loadVideos(FolderType.Shaked).size());

        // The vendor passed to delete carries only its id and a null nickname, so the id alone is
        // enough to find the stored favourite.
        VideoFileStore.deleteVideo(vendor("1001", null), FolderType.Favourited);
        loaded = VideoFileStore.loadVideos(FolderType.Favourited);
        assertEquals(1, loaded.size());
        assertEquals("全聚福烤鸭店", ((Food) loaded.get(0)).getNickname());
    }
}
