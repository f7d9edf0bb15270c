package me.alnerix.imaging.bean;

/**
 * A saved note (pref "note") or wrong-question entry (pref "search"): owner uid, save time as a
 * millisecond string, the rendered image, and the data needed to edit it again (historicalNote =
 * sticker JSON or question HTML, edText/edTextSize = the note text).
 */
public class HistoricalNote {

    private String uid;
    private String time;
    private String imagePath;
    private String name;
    private String historicalNote;
    private String edText;
    private int edTextSize;
    private String dayinImage;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHistoricalNote() {
        return historicalNote;
    }

    public void setHistoricalNote(String historicalNote) {
        this.historicalNote = historicalNote;
    }

    public String getEdText() {
        return edText;
    }

    public void setEdText(String edText) {
        this.edText = edText;
    }

    public int getEdTextSize() {
        return edTextSize;
    }

    public void setEdTextSize(int edTextSize) {
        this.edTextSize = edTextSize;
    }

    public String getDayinImage() {
        return dayinImage;
    }

    public void setDayinImage(String dayinImage) {
        this.dayinImage = dayinImage;
    }
}
