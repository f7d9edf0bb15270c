/*
 * Stand-in for GalleryFinal (cn.finalteam.galleryfinal), which no package registry serves. See
 * GalleryFinal. Only the members the app calls are here.
 */
package cn.finalteam.galleryfinal;

/**
 * Options of one gallery call. The stand-in shows no gallery, camera or editor, so only the
 * largest number of photos to hand over is kept.
 */
public class FunctionConfig {

    private final int mutiSelectMaxSize;

    private FunctionConfig(int mutiSelectMaxSize) {
        this.mutiSelectMaxSize = mutiSelectMaxSize;
    }

    int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    /** Builds a FunctionConfig; every setter returns the builder. */
    public static class Builder {

        private int mutiSelectMaxSize = 9;

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            mutiSelectMaxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(mutiSelectMaxSize);
        }
    }
}
