/*
 * Tests helpers outside the install flow: editor initial text, easing-function parsing, and how
 * the layout-manager error is caught.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.inputmethod.EditorInfo;

import app.input.EditorInfoHelper;
import app.layout.UnsupportedLayoutManagerError;
import app.motion.EasingParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helpers that stand apart from the install flow. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
  @Test
  public void initialSubTextStartsAtOffsetZero() {
    EditorInfo info = new EditorInfo();
    info.initialSelStart = 3;
    info.initialSelEnd = 3;
    EditorInfoHelper.setInitialSubText(info, "abcdef");
    // The cursor is at 3 in "abcdef", so the text before it is "abc" and the text after it is
    // "def". The length of 10 is longer than either side, so each whole side comes back.
    assertEquals("abc", info.getInitialTextBeforeCursor(10, 0).toString());
    assertEquals("def", info.getInitialTextAfterCursor(10, 0).toString());
  }

  @Test
  public void easingFunctionNeedsNameAndClosingParenthesis() {
    assertTrue(EasingParser.matchesFunction("cubic-bezier(0, 0, 1, 1)", "cubic-bezier"));
    // The function name is right but the closing parenthesis is missing, so it does not match. The
    // next line has a parenthesis but the wrong name.
    assertFalse(EasingParser.matchesFunction("cubic-bezier(0, 0, 1, 1", "cubic-bezier"));
    assertFalse(EasingParser.matchesFunction("path(0, 0)", "cubic-bezier"));
  }

  @Test
  public void controlPointsAreBetweenZeroAndOneInclusive() {
    String[] values = {"0", "1", "1.5", "-0.1"};
    assertEquals(0f, EasingParser.parseControlPoint(values, 0), 0f);
    assertEquals(1f, EasingParser.parseControlPoint(values, 1), 0f);
    // 1.5 is above the range and -0.1 below it. Both ends of the range, 0 and 1, are accepted.
    assertThrows(IllegalArgumentException.class, () -> EasingParser.parseControlPoint(values, 2));
    assertThrows(IllegalArgumentException.class, () -> EasingParser.parseControlPoint(values, 3));
  }

  @Test
  public void unsupportedLayoutManagerPassesCatchException() {
    // The inner catch (Exception) must not catch the error, or fail runs. Only the outer catch of
    // its own type takes it, where the message is checked.
    try {
      try {
        throw new UnsupportedLayoutManagerError();
      } catch (Exception e) {
        fail("caught as an Exception");
      }
    } catch (UnsupportedLayoutManagerError e) {
      assertTrue(e.getMessage().contains("only supports LinearLayoutManager/GridLayoutManager"));
    }
  }
}
