/*
 * Passes text to EditorInfo as its initial surrounding text, placed at offset zero.
 */
package app.input;

import android.view.inputmethod.EditorInfo;

/** Input helpers. */
public final class EditorInfoHelper {
  public static void setInitialSubText(EditorInfo info, CharSequence subtext) {
    info.setInitialSurroundingSubText(subtext, 0);
  }
}
