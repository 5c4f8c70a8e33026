/*
 * Contract to serialize a value, load one from Resources with a theme, and name its class.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

public interface ResourceLoader {

    void serialize(Object obj) throws IOException;
    Object loadFromResources(Resources resources, int tag, Resources.Theme theme);
    Class getResourceClass();
}
