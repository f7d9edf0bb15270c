/*
 * Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no package registry serves. The
 * app never gives it a Context, so it opens no screen: the photos "picked" are the file paths a
 * run or test has put in pendingPhotos. Only the members the app calls are here.
 */
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the gallery or the camera and reports them to a callback.
 */
public class GalleryFinal {

    /**
     * Paths of the photos the user picks next. Each call takes up to its limit from the front of
     * the list; an empty list reports a failure, as when the user picks nothing.
     */
    public static final List<String> pendingPhotos = new ArrayList<>();

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        deliver(requestCode, config.getMutiSelectMaxSize(), callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        deliver(requestCode, 1, callback);
    }

    private static void deliver(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        if (pendingPhotos.isEmpty()) {
            callback.onHanlderFailure(requestCode, "no photo picked");
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        while (!pendingPhotos.isEmpty() && photos.size() < maxSize) {
            photos.add(new PhotoInfo(pendingPhotos.remove(0)));
        }
        callback.onHanlderSuccess(requestCode, photos);
    }

    /** Result of a gallery or camera call, tagged with its request code. */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
