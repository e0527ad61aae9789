package a0;

import android.view.View;
import android.view.ViewGroup;

public final class b_2 {
   /**
    * Looks the id up among root's children and their descendants; null when none has it.
    */
   public static View q(View root, int id) {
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
