/*
 * Unchecked exception reporting missing required message fields, either by name from a list or
 * with a fixed message when the names are unknown.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class MissingFieldsException extends RuntimeException {
    public List missingFields;

    public MissingFieldsException(List<String> list) {
        super(buildMessage(list));
        this.missingFields = list;
    }

    /**
     * Joins the names with ", " after the prefix, so ["id", "name"] gives "Message missing
     * required fields: id, name"; an empty list leaves only the prefix.
     */
    private static String buildMessage(List list) {
        StringBuilder builder = new StringBuilder("Message missing required fields: ");
        boolean first = true;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            if (first) {
                first = false;
            } else {
                builder.append(", ");
            }
            builder.append(str);
        }
        return builder.toString();
    }

    /**
     * Leaves missingFields null, since no names are available here.
     */
    public MissingFieldsException(LiteMessageInfo liteMessageInfo) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
