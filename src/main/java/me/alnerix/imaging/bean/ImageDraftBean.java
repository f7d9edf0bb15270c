package me.alnerix.imaging.bean;

/**
 * One sticker of a saved note draft. type 1 = text, 2 = picture file (path), 3 = built-in sticker
 * (imgeRes); index is the child position in the editor canvas.
 */
public class ImageDraftBean {

    private int type;
    private String path;
    private int imgeRes;
    private String text;
    private int index;
    private ImagePointBean imagePointBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getImgeRes() {
        return imgeRes;
    }

    public void setImgeRes(int imgeRes) {
        this.imgeRes = imgeRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ImagePointBean getImagePointBean() {
        return imagePointBean;
    }

    public void setImagePointBean(ImagePointBean imagePointBean) {
        this.imagePointBean = imagePointBean;
    }
}
