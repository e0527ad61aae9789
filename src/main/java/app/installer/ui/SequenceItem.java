/*
 * Immutable row for the step sequence view, holding a title, subtitle, anchor label and whether
 * the step is active. The constructor's Kotlin parameter checks throw on null text rather than
 * storing it.
 */
package app.installer.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SequenceItem {
   public final String anchorName;
   public final boolean active;
   public final String subtitle;
   public final String title;

   public SequenceItem(String title, String subtitle, String anchorName, boolean active) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      Intrinsics.checkNotNullParameter(anchorName, "anchorName");
      this.title = title;
      this.subtitle = subtitle;
      this.anchorName = anchorName;
      this.active = active;
   }
}
