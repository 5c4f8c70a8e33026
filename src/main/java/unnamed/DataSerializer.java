/*
 * Converts values to and from byte streams, supplying a default value; the Continuation parameters
 * mark these as Kotlin suspend functions.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;

public interface DataSerializer {
    Object getDefaultValue();

    Object readFrom(InputStream inputStream, Continuation continuation) throws ReadException;

    Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) throws IOException;
}
