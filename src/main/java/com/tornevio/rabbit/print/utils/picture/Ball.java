package com.tornevio.rabbit.print.utils.picture;

/**
 * One pixel of a picture: its position and colour.
 */
public class Ball {
    public int x;
    public int y;
    public int color;
}
