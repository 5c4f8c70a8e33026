package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

/**
 * Channel-creation helpers for the platform APIs.
 */
public abstract class NotificationHelper {

   public static NotificationChannel createDefaultChannel() {
      // The id is fixed, so every call describes the same channel.
      return new NotificationChannel("cynodor_notif_channel", "Cynodor", NotificationManager.IMPORTANCE_DEFAULT);
   }

   public static NotificationChannel createChannel(int importance, String id, String name) {
      return new NotificationChannel(id, name, importance);
   }

   public static void noop() {
   }

   public static void describeChannel(NotificationChannel channel) {
      // This user-visible description text is Spanish.
      channel.setDescription("Nuevas películas, series y anuncios");
   }

   public static void createSymbolicLink(Path link, Path target, FileAttribute[] attrs) throws IOException {
      // Throws FileAlreadyExistsException if the link path already exists.
      Files.createSymbolicLink(link, target, attrs);
   }
}
