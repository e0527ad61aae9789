package app.installer.ui;

import com.transferwise.sequencelayout.SequenceStep;

/**
 * Feeds a SequenceLayout: one bound SequenceStep per item.
 */
public abstract class SequenceAdapter<T> {
   public abstract int getCount();

   public abstract T getItem(int index);

   public abstract void bindView(SequenceStep view, T item);
}
