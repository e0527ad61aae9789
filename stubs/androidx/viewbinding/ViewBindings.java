// Stand-in for androidx.viewbinding's ViewBindings, which is not served here: the one lookup the
// bindings call.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
   /**
    * Looks the id up among root's children and their descendants; null when none has it.
    */
   public static View findChildViewById(View root, int id) {
      if (root instanceof ViewGroup) {
         ViewGroup group = (ViewGroup) root;
         for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
               return view;
            }
         }
      }
      return null;
   }
}
