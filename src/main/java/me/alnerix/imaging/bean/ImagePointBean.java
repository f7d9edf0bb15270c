package me.alnerix.imaging.bean;

/**
 * Where a sticker sits on the editor canvas: its top-left position, rotation in degrees and scale.
 * Saved with each {@link ImageDraftBean} so a note can be laid out again.
 */
public class ImagePointBean {

    private float x;
    private float y;
    private float rotation;
    private float scale = 1f;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
