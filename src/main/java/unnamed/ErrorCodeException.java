/*
 * IOException that keeps its cause along with an integer code.
 */
package unnamed;

import java.io.IOException;

public class ErrorCodeException extends IOException {
    public final int code;

    public ErrorCodeException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
