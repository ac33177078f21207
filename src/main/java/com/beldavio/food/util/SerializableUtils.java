/*
 * Persists small pieces of app state as Java-serialized files under LeheApplication.getRootPath(),
 * and keeps LeheApplication's in-memory food and photo lists in step with the database and
 * VideoFileStore. Each writer deletes any existing file and writes one object. Each reader returns
 * null or false when the file is missing or reading fails. Reads go through
 * VideoFileStore.ModelInputStream, while writes use a plain ObjectOutputStream. Exceptions are
 * caught and logged, so callers get a default value or a skipped update rather than an exception.
 */
package com.beldavio.food.util;

import android.content.Context;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.database.FolderType;
import com.beldavio.food.database.PhotoDatabase;
import com.beldavio.food.database.VideoFileStore;
import com.beldavio.food.model.Food;
import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.OrderRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializableUtils {

    /**
     * Deletes the order's record through PhotoDatabase and then removes the order from
     * LeheApplication.favoritePhotos. If the delete throws, the in-memory list is left unchanged.
     * The helper is closed in finally even when a step throws.
     */
    public static void saveVendorToDb(Context context, OrderRecord order) {
        PhotoDatabase helper = null;
		try {
            helper = new PhotoDatabase(context);
            helper.deletePhoto(order);
            OrderRecord.removeOrder(LeheApplication.favoritePhotos, order);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (helper != null) {
                helper.close();
            }
        }
    }

    public static void updateFoodState(Context context, Food externalFood, FolderType targetFolderType) {
        try {
            // The food is stored in the target folder first; if that throws, the in-memory lists
            // are not touched.
            VideoFileStore.saveVideo(externalFood, targetFolderType);

            // Update in-memory store
            if (targetFolderType == FolderType.Favourited) {
	            // onFavourited runs only for foods not yet in the list, so moving an already
	            // favourited food to the top does not repeat it.
	            if (LeheApplication.favouriteFoods.indexOf(externalFood) < 0) {
	                LeheApplication.onFavourited(context, externalFood);
	            }
	
	            // Removing and then inserting at 0 keeps a single copy at the front: [A, B, C]
	            // with C gives [C, A, B]. Both remove and indexOf rely on Food's equals.
	            LeheApplication.favouriteFoods.remove(externalFood);
	            LeheApplication.favouriteFoods.add(0, externalFood);
            } else if (targetFolderType == FolderType.Shaked) {
	            // The same move-to-front for shaked foods, without a notification call.
	            LeheApplication.shakedFoods.remove(externalFood);
	            LeheApplication.shakedFoods.add(0, externalFood);
            }
        } catch (Exception sybEx) {
            sybEx.printStackTrace();
        }
    }

    /**
     * Only removes the food from that folder's store; the in-memory lists are left as they are.
     */
    public static void logFoodAction(Food f, FolderType targetFolderType) {
        try {
            VideoFileStore.deleteVideo(f, targetFolderType);
        } catch (Exception sybEx) {
            sybEx.printStackTrace();
        }
    }

    public static GeoPoint2 loadLocation(String type) {
        ObjectInputStream objInputInstream = null;
        try {
            String rootPath = LeheApplication.getRootPath();
            // The type is part of the file name, location_<type>, so each type has its own saved
            // point.
            File f = new File(rootPath + "/location_" + type);
            AppUtils.logDebug("SerializableUtils", String.format("readLocation %s ", f.getAbsolutePath()));

            if (!f.exists()) {
                AppUtils.logDebug("SerializableUtils", "\t file not exists.");
                return null;
            }

            objInputInstream = new VideoFileStore.ModelInputStream(new FileInputStream(f));
            // If the file holds another class, the cast throws; the exception is logged and null
            // is returned.
            GeoPoint2 result = (GeoPoint2) objInputInstream.readObject();
            AppUtils.logDebug("SerializableUtils", String.format("\t %s", result));
            return result;
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            // The stream is closed in finally, so the file is released on the successful return as
            // well.
            if (objInputInstream != null) {
                try {
                    objInputInstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    public static void saveLocation(GeoPoint2 location, String type) {
        ObjectOutputStream objOutputInstream = null;

        try {
            String rootPath = LeheApplication.getRootPath();
            // Uses the same path as loadLocation, so a point saved with a given type is read back
            // with that type.
            File f = new File(rootPath + "/location_" + type);
            AppUtils.logDebug("SerializableUtils", String.format("writeLocation type=%s \t%s \n\t%s", type, f.getAbsolutePath(), location));

            if (f.exists()) {
                f.delete();
                AppUtils.logDebug("SerializableUtils", "\tfile exists.");
            }

            objOutputInstream = new ObjectOutputStream(new FileOutputStream(f));
            objOutputInstream.writeObject(location);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objOutputInstream != null) {
                try {
                    objOutputInstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean loadNetworkState() {
        ObjectInputStream objInputInstream = null;
        try {
            String rootPath = LeheApplication.getRootPath() + "/";
            File f = new File(rootPath + "network.ser");
            if (!f.exists()) {
                AppUtils.logDebug("SerializableUtils", "file not exists.");
                return false;
            }

            objInputInstream = new VideoFileStore.ModelInputStream(new FileInputStream(f));
            // A stored null fails when unboxed; the exception is caught, so it reads as false,
            // just like a missing file.
            return (Boolean) objInputInstream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objInputInstream != null) {
                try {
                    objInputInstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Writes the current value of LeheApplication.uuid; loadUuid reads it back as a String.
     */
    public static void saveUuid() {
        ObjectOutputStream objOutputInstream = null;
        try {
            String rootPath = LeheApplication.getRootPath() + "/";
            File f = new File(rootPath + "uuid.ser");
            if (f.exists()) {
                f.delete();
                AppUtils.logDebug("SerializableUtils", "file exists.");
            }

            AppUtils.logDebug("SerializableUtils", "LeheApplication.UUID="+ LeheApplication.uuid);
            objOutputInstream = new ObjectOutputStream(new FileOutputStream(f));
            objOutputInstream.writeObject(LeheApplication.uuid);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objOutputInstream != null) {
                try {
                    objOutputInstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null both when the file is missing and when it can't be read, so callers cannot tell
     * these cases apart.
     */
    public static String loadUuid() {
        ObjectInputStream objInputInstream = null;
        try {
            String rootPath = LeheApplication.getRootPath() + "/";
            File f = new File(rootPath + "uuid.ser");
            if (!f.exists()) {
                AppUtils.logDebug("SerializableUtils", "file not exists.");
                return null;
            }

            objInputInstream = new VideoFileStore.ModelInputStream(new FileInputStream(f));
            String result = (String) objInputInstream.readObject();
            AppUtils.logDebug("SerializableUtils", "uuid=" + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (objInputInstream != null) {
                try {
                    objInputInstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Serializes the whole upload queue in a single writeObject call. If the queue or any element
     * isn't serializable, writeObject throws, the error is logged, and the file may be left with
     * only the stream header.
     */
    public static void saveUploadQueue() {
        ObjectOutputStream objOutputInstream = null;
        try {
            String rootPath = LeheApplication.getRootPath() + "/";
            File f = new File(rootPath + "upload_photo.ser");
            if (f.exists()) {
                f.delete();
                AppUtils.logDebug("SerializableUtils", "upload_photo.ser file exists.");
            }

            AppUtils.logDebug("SerializableUtils", "writeQueue size=" + LeheApplication.getUploadQueue().size());
            objOutputInstream = new ObjectOutputStream(new FileOutputStream(f));
            objOutputInstream.writeObject(LeheApplication.getUploadQueue());
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logDebug("SerializableUtils", "writeQueue error.");
        } finally {
            if (objOutputInstream != null) {
                try {
                    objOutputInstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
