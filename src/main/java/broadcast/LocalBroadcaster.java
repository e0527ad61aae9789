/*
 * Provides an in-process broadcast bus: receivers register per action, and sendBroadcast queues
 * each delivery on the main looper. The map from action to receivers is the only shared state, and
 * every access to it holds the instance lock. Senders snapshot the matching receivers under that
 * lock, so registering or unregistering while a delivery is pending changes nothing for that
 * delivery.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Broadcasts that stay inside the app. Receivers get them on the main thread.
 */
public final class LocalBroadcaster {
   private static LocalBroadcaster instance;

   private final Context context;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final Map<String, List<BroadcastReceiver>> receivers = new HashMap<>();

   private LocalBroadcaster(Context context) {
      this.context = context;
   }

   /**
    * One per process, that is per application context.
    */
   public static synchronized LocalBroadcaster getInstance(Context context) {
      Context application = context.getApplicationContext();
      // A different application context replaces the instance, and receivers registered on the old
      // one are not carried over.
      if (instance == null || instance.context != application) {
         instance = new LocalBroadcaster(application);
      }
      return instance;
   }

   public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
      // A receiver is added once per action in the filter. Registering it twice adds it twice, and
      // it is then called twice per broadcast.
      for (Iterator<String> actions = filter.actionsIterator(); actions.hasNext(); ) {
         receivers.computeIfAbsent(actions.next(), action -> new ArrayList<>()).add(receiver);
      }
   }

   public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
      for (List<BroadcastReceiver> list : receivers.values()) {
         // List.remove drops only the first occurrence, so a receiver registered twice stays
         // registered once. Lists left empty remain in the map.
         list.remove(receiver);
      }
   }

   public void sendBroadcast(Intent intent) {
      List<BroadcastReceiver> targets;
      synchronized (this) {
         // The copy is taken under the lock so that later changes to the list don't touch this
         // delivery. An action with no receivers yields an empty copy, and the posted task then
         // does nothing.
         targets = new ArrayList<>(receivers.getOrDefault(intent.getAction(), new ArrayList<>()));
      }
      // Delivery always goes through the queue, even when the caller is already on the main
      // thread, so onReceive never runs inside sendBroadcast.
      handler.post(() -> {
         for (BroadcastReceiver receiver : targets) {
            receiver.onReceive(context, intent);
         }
      });
   }
}
