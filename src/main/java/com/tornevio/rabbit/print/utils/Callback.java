/*
 * Callback with no arguments or result, usable as a lambda.
 */
package com.tornevio.rabbit.print.utils;

public interface Callback {

    void action();

}
