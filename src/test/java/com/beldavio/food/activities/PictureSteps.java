package com.beldavio.food.activities;

import com.beldavio.food.TestDevice;
import com.beldavio.food.api.ShakeApi;
import com.beldavio.food.model.Message2;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

/** The picture tests' server state: photos this device shared, and likes from other users' phones. */
final class PictureSteps {

    /** Shares a photo of the vendor as the share queue sends it (picture, then its details); gives its serial. */
    static String share(String vendorId, String dish, String tags) throws Exception {
        TestDevice.start();
        File photo = File.createTempFile("shared", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Message2 task = new Message2();
        task.setVendorId(vendorId);
        task.setPhotoPath(photo.getPath());
        task.setType(2);
        task.setDish(dish);
        task.setTags(tags);
        ShakeApi api = ShakeApi.getInstance(RuntimeEnvironment.getApplication());
        // Follows the share queue's order: the picture is uploaded first and yields the serial,
        // then the details are sent.
        String sn = api.uploadAsynPic(task);
        api.sendAsynDetail(task);
        return sn;
    }

    /** Another user's phone likes the photo. */
    static void likeAs(String uuid, String sn) throws Exception {
        // The like goes straight to the server, as another phone's request would. The uuid is
        // URL-encoded; the serial is added as given.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/api?m=shake_favorites_photo&act=1&uuid="
                + URLEncoder.encode(uuid, "UTF-8") + "&sn=" + sn).openConnection();
        try (InputStream in = c.getInputStream()) {
            // Reading the whole answer makes sure the server has handled the like before this
            // returns.
            in.readAllBytes();
        }
    }
}
