package me.alnerix.imaging.core;

/**
 * Text of a text sticker and its colour, given as a colour resource id (R.color.*).
 */
public class IMGText {

    private String text;
    private int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
