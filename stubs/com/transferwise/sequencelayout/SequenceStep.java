// Stand-in for the sequencelayout library's step view, which no registry here serves: an anchor
// column beside a title and a subtitle, with only the setters the project calls.
package com.transferwise.sequencelayout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SequenceStep extends LinearLayout {
   private final TextView anchor;
   private final TextView title;
   private final TextView subtitle;

   public SequenceStep(Context context) {
      super(context);
      anchor = new TextView(context);
      title = new TextView(context);
      subtitle = new TextView(context);
      LinearLayout texts = new LinearLayout(context);
      texts.setOrientation(VERTICAL);
      texts.addView(title);
      texts.addView(subtitle);
      addView(anchor);
      addView(texts);
   }

   public void setAnchor(CharSequence text) {
      anchor.setText(text);
   }

   public void setTitle(CharSequence text) {
      title.setText(text);
   }

   public void setSubtitle(CharSequence text) {
      subtitle.setText(text);
   }

   /** The active step is activated and drawn opaque, the others faded. */
   public void setActive(boolean active) {
      setActivated(active);
      setAlpha(active ? 1f : 0.6f);
   }

   public void setAnchorMinWidth(int width) {
      anchor.setMinWidth(width);
   }

   public void setAnchorMaxWidth(int width) {
      anchor.setMaxWidth(width);
   }

   public void setAnchorTextAppearance(int resId) {
      anchor.setTextAppearance(resId);
   }

   public void setTitleTextAppearance(int resId) {
      title.setTextAppearance(resId);
   }

   public void setSubtitleTextAppearance(int resId) {
      subtitle.setTextAppearance(resId);
   }
}
