/*
 * Static wrappers over platform calls for notification channel creation and description, broadcast
 * receiver registration and symbolic link creation. None of them keeps state, so they can be
 * called in any order.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class NotificationHelper {

   public static NotificationChannel createDefaultChannel() {
      return new NotificationChannel("cynodor_notif_channel", "Cynodor", NotificationManager.IMPORTANCE_DEFAULT);
   }

   public static NotificationChannel createChannel(int importance, String id, String name) {
      return new NotificationChannel(id, name, importance);
   }

   public static void noop() {
   }

   public static void describeChannel(NotificationChannel channel) {
      channel.setDescription("Nuevas películas, series y anuncios");
   }

   public static void registerBroadcastReceiver(Context context, final BroadcastReceiver receiver, final IntentFilter filter) {
      // RECEIVER_EXPORTED lets other apps send broadcasts to this receiver, whereas
      // registerLoadingReceiver uses RECEIVER_NOT_EXPORTED so that only this app's broadcasts
      // arrive.
      context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
   }

   public static void registerLoadingReceiver(Context context, final BroadcastReceiver receiver, final IntentFilter filter) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
   }

   public static void createSymbolicLink(Path link, Path target, FileAttribute[] attrs) throws IOException {
      // Files.createSymbolicLink throws FileAlreadyExistsException when link already exists, and
      // UnsupportedOperationException where symbolic links are not supported.
      Files.createSymbolicLink(link, target, attrs);
   }
}
