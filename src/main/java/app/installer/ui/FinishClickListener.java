/*
 * View click handler that finishes the activity it was given and does nothing else; the clicked
 * view is ignored, so one instance can serve several buttons.
 */
package app.installer.ui;

import android.view.View;

import com.lansano.apkinstaller.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishClickListener implements View.OnClickListener {
   public final MainActivity activity;

   public FinishClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      MainActivity mainActivity = this.activity;
      Intrinsics.checkNotNullParameter(mainActivity, "this$0");
      mainActivity.finish();
   }
}
