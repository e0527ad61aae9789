/*
 * Inflates layout main with no parent and binds its three required child views. The views are
 * looked up in order, and missingId always holds the id of the lookup being tried. If sequence is
 * found but progress is not, missingId is R.id.progress, and the exception names that resource.
 * Lookups search only the root's descendants. The root itself is cast to ConstraintLayout, so a
 * layout with a different root type throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.transferwise.sequencelayout.SequenceLayout;

import hwhzl.help.trk.R;

/**
 * The views of layout main.
 */
public final class MainBinding {
   public final ConstraintLayout root;
   public final SequenceLayout sequence;
   public final ProgressBar progress;
   public final LinearLayout appList;

   private MainBinding(ConstraintLayout root, SequenceLayout sequence, ProgressBar progress, LinearLayout appList) {
      this.root = root;
      this.sequence = sequence;
      this.progress = progress;
      this.appList = appList;
   }

   public static MainBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.main, null, false);
      int missingId = R.id.sequence;
      SequenceLayout sequence = (SequenceLayout) ViewBindings.findChildViewById(root, R.id.sequence);
      if (sequence != null) {
         missingId = R.id.progress;
         ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(root, R.id.progress);
         if (progress != null) {
            missingId = R.id.app_list;
            LinearLayout appList = (LinearLayout) ViewBindings.findChildViewById(root, R.id.app_list);
            if (appList != null) {
               return new MainBinding((ConstraintLayout) root, sequence, progress, appList);
            }
         }
      }
      String resourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
