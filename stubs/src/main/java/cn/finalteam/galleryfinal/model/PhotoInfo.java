/*
 * Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no package registry serves. Only
 * the members the app calls are here.
 */
package cn.finalteam.galleryfinal.model;

/**
 * One picked photo.
 */
public class PhotoInfo {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
