/*
 * Switches an EditText between editing and idle, handling focus, cursor and soft keyboard
 * together.
 */
package com.tornevio.rabbit.print.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Gives an EditText the cursor and the soft keyboard (searchPoint), or takes both away
 * (losePoint).
 */
public class EditTextUtil {

    public static void searchPoint(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setCursorVisible(true);
        // Focus is requested before showSoftInput, which acts on the focused view; the null check
        // below covers a missing input service.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void losePoint(Activity activity, EditText editText) {
        editText.setCursorVisible(false);
        // Focus is cleared first, then the keyboard is hidden through the view's window token.
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
