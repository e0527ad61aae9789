/*
 * Supplies SequenceItem rows to a sequence layout. getCount and getItem read a list held by
 * reference, and bindView copies one item's fields onto a SequenceStep view and applies fixed text
 * appearances.
 */
package app.installer.ui;

import android.content.Context;

import com.transferwise.sequencelayout.SequenceStep;

import hwhzl.help.trk.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StepSequenceAdapter extends SequenceAdapter<SequenceItem> {
   public final List<SequenceItem> items;
   public final int style;

   /**
    * context is only null-checked and not kept; the items list is stored without copying, so later
    * changes to it show in the next count and lookup.
    */
   public StepSequenceAdapter(Context context, ArrayList<SequenceItem> items, int style) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.items = items;
      this.style = style;
   }

   @Override
   public final void bindView(SequenceStep view, SequenceItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      view.setAnchor(item.anchorName);
      view.setTitle(item.title);
      view.setSubtitle(item.subtitle);
      view.setActive(item.active);
      // getDimension returns pixels as a float, truncated to int, e.g. 72.6 becomes 72, and used
      // as both minimum and maximum so every anchor column has the same width.
      int minMaxWidth = (int) view.getContext().getResources().getDimension(R.dimen.anchor_width);
      view.setAnchorMinWidth(minMaxWidth);
      view.setAnchorMaxWidth(minMaxWidth);
      view.setAnchorTextAppearance(android.R.style.TextAppearance_Material_Body2);
      view.setTitleTextAppearance(android.R.style.TextAppearance_Material_Body2);
      view.setSubtitleTextAppearance(android.R.style.TextAppearance_Small);
   }

   @Override
   public final SequenceItem getItem(int index) {
      // An index outside 0 to getCount() - 1 throws from the list rather than returning null.
      return this.items.get(index);
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }
}
