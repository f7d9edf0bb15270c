/*
 * Stand-in for the ZBar QR scanner library (cn.bertsir.zbar), which no package registry serves.
 * The camera scanner is a device and is not rebuilt: see QrManager. Only the members the app
 * calls are here.
 */
package cn.bertsir.zbar;

/**
 * Look and behaviour of the scanner screen. The stand-in draws no scanner screen, so the
 * builder takes the settings and keeps none of them.
 */
public class QrConfig {

    /** Builds a QrConfig; every setter returns the builder. */
    public static class Builder {

        public Builder setDesText(String text) {
            return this;
        }

        public Builder setShowDes(boolean show) {
            return this;
        }

        public Builder setShowLight(boolean show) {
            return this;
        }

        public Builder setShowTitle(boolean show) {
            return this;
        }

        public Builder setShowAlbum(boolean show) {
            return this;
        }

        public Builder setCornerColor(int color) {
            return this;
        }

        public Builder setLineColor(int color) {
            return this;
        }

        public Builder setLineSpeed(int speed) {
            return this;
        }

        public Builder setScanType(int type) {
            return this;
        }

        public Builder setScanViewType(int type) {
            return this;
        }

        public Builder setCustombarcodeformat(int format) {
            return this;
        }

        public Builder setPlaySound(boolean play) {
            return this;
        }

        public Builder setIsOnlyCenter(boolean onlyCenter) {
            return this;
        }

        public Builder setTitleText(String text) {
            return this;
        }

        public Builder setTitleBackgroudColor(int color) {
            return this;
        }

        public Builder setTitleTextColor(int color) {
            return this;
        }

        public QrConfig create() {
            return new QrConfig();
        }
    }
}
