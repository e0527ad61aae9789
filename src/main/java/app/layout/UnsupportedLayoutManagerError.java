package app.layout;

/** Thrown when a dialog list uses a layout manager that is not supported. */
public final class UnsupportedLayoutManagerError extends Error {
  /**
   * Extends Error, so catch (Exception) blocks do not intercept it.
   */
  public UnsupportedLayoutManagerError() {
    super(
            "Material Dialogs currently only supports LinearLayoutManager/GridLayoutManager. Please report any new layout managers.");
  }
}
