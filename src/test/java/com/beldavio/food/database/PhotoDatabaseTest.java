/*
 * Checks that PhotoDatabase round-trips OrderRecord entries. One photo is saved alone and two in a
 * batch, one of which reuses the first serial. The rest are read back and checked for order and
 * fields, then one is deleted.
 */
package com.beldavio.food.database;

import static org.junit.Assert.assertEquals;

import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.OrderRecord;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourite photos kept on the phone: saved, updated by serial, listed newest first, removed. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDatabaseTest {

    /**
     * The serial goes in orderId, the dish in address, the like count in quantity and the time in
     * createdAt; the vendor id, vendor name and location are the same for every photo.
     */
    private static OrderRecord photo(String sn, String dish, int likes, long time) {
        OrderRecord rec = new OrderRecord();
        rec.setOrderId(sn);
        rec.setOrderNo("1001");
        rec.setRemark("蜀香小馆");
        rec.setAddress(dish);
        rec.setQuantity(likes);
        rec.setCreatedAt(time);
        GeoPoint2 point = new GeoPoint2();
        point.setLatitude(39.9145);
        point.setLongitude(116.4115);
        rec.setLocation(point);
        return rec;
    }

    @Test
    public void savedPhotosComeBackNewestFirstAndSameSerialIsUpdated() {
        PhotoDatabase db = new PhotoDatabase(RuntimeEnvironment.getApplication());
        db.savePhoto(photo("p1", "水煮鱼", 1, 1000L));
        ArrayList more = new ArrayList();
        more.add(photo("p2", "回锅肉", 0, 2000L));
        // Same serial p1 as the first save but with 5 likes, so the batch must update that row
        // instead of adding a third one.
        more.add(photo("p1", "水煮鱼", 5, 1000L));
        db.savePhotos(more);

        // Two rows remain: p2, with time 2000, comes before p1, with time 1000, and p1 carries the
        // 5 likes from the later save.
        ArrayList loaded = db.loadPhotos();
        assertEquals(2, loaded.size());
        OrderRecord first = (OrderRecord) loaded.get(0);
        OrderRecord second = (OrderRecord) loaded.get(1);
        assertEquals("p2", first.getOrderId());
        assertEquals("p1", second.getOrderId());
        assertEquals(5, second.getQuantity());
        assertEquals("水煮鱼", second.getAddress());
        assertEquals("1001", second.getOrderNo());
        // Compared with a tolerance, since the longitude comes back as a double.
        assertEquals(116.4115, second.getLocation().getLongitude(), 1e-9);

        // Deleting the loaded p2 record leaves only p1.
        db.deletePhoto(first);
        loaded = db.loadPhotos();
        assertEquals(1, loaded.size());
        assertEquals("p1", ((OrderRecord) loaded.get(0)).getOrderId());
    }
}
