/*
 * Holds one final boolean; both constructors end by storing the given flag in enabled, the
 * two-argument one by delegating to the other.
 */
package unnamed;

import android.content.res.Configuration;

import org.jetbrains.annotations.NotNull;

public final class ConfigurationFlag {
   public final boolean enabled;

   public ConfigurationFlag(boolean enabled, @NotNull Configuration configuration) {
      this(enabled);
   }

   public ConfigurationFlag(boolean enabled) {
      this.enabled = enabled;
   }
}
