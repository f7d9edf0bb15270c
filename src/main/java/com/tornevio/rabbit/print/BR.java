/*
 * Integer ids for data-binding variables; DataBinderMapperImpl maps each id back to its name.
 */
package com.tornevio.rabbit.print;

public class BR {
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int data = 2;

  public static final int itemP = 3;

  public static final int position = 4;
}
