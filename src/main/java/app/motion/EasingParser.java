/*
 * Checks whether a string has the form name(...) and reads one easing control point, rejecting any
 * value outside 0 to 1.
 */
package app.motion;

public final class EasingParser {
  public static boolean matchesFunction(String value, String functionName) {
    // For example, "cubic-bezier(0,0,1,1)" matches the name "cubic-bezier", but "cubic-bezier 0"
    // does not.
    return value.startsWith(functionName.concat("(")) && value.endsWith(")");
  }

  public static float parseControlPoint(String[] values, int index) {
    final var raw = Float.parseFloat(values[index]);
    if (raw < 0 || raw > 1) {
      throw new IllegalArgumentException(
          "Motion easing control point value must be between 0 and 1; instead got: " + raw);
    }

    return raw;
  }
}
