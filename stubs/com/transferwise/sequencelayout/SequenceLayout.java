// Stand-in for the sequencelayout library's layout, which no registry here serves: a vertical list
// of one bound SequenceStep per adapter item.
package com.transferwise.sequencelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.installer.ui.SequenceAdapter;

public final class SequenceLayout extends LinearLayout {
   public SequenceLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
   }

   public <T> void setAdapter(SequenceAdapter<T> adapter) {
      removeAllViews();
      for (int i = 0; i < adapter.getCount(); i++) {
         SequenceStep step = new SequenceStep(getContext());
         adapter.bindView(step, adapter.getItem(i));
         addView(step);
      }
   }
}
