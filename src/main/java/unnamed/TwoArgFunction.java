/*
 * BinaryFunction whose behavior is picked by type, with payload holding the state that behavior
 * needs. Type 0 folds over context elements. It counts matches against a collector's stored
 * context and throws when a task-handle element does not lead back to the expected handle. Any
 * other type searches a CharSequence for the payload's delimiter chars and returns a hit as a
 * ValuePair, or null.
 */
package unnamed;

import java.io.Serializable;

public final class TwoArgFunction implements BinaryFunction {
    public final int type;
    public final Serializable payload;

    public TwoArgFunction(int type, Serializable payload) {
        this.type = type;
        this.payload = payload;
    }

    public final Object invoke(Object first, Object second) {

        Object result = null;
        Serializable payload = this.payload;

        switch (type) {
            case 0:
                CheckedCollector collector = (CheckedCollector) payload;
                int intValue = (Integer) first;
                ContextElement element = (ContextElement) second;
                ContextKey key = element.getKey();
                ContextElement previous = collector.collectContext.get(key);

                if (key == TaskHandle.KEY) {
                    // previous is null when the collector stored no task handle; the check then
                    // passes only if the walk ends without meeting a non-scoped handle.
                    TaskHandle expectedParent = (TaskHandle) previous;
                    TaskHandle emissionParent = (TaskHandle) element;

                    // Walk up the job hierarchy from the emission context until expectedParent or a non-scoped job is found
                    TaskHandle check = emissionParent;
                    while (check != null) {
                        if (check == expectedParent) {
                            result = check;
                            break;
                        }
                        if (check instanceof ScopedTask) {
                            ScopedTask job = (ScopedTask) check;
                            ParentHandle state = (ParentHandle) TaskSupport.PARENT_HANDLE.get(job);
                            if (state != null) {
                                check = state.getParent();
                            } else {
                                check = null;
                            }
                        } else {
                            result = check;
                            break;
                        }
                    }

                    // e.g. expected handle E and emission handle S, a ScopedTask whose parent is
                    // E. The walk moves from S to E, matches, sets result to E, and the count is
                    // incremented.
                    if (result != expectedParent) {
                        throw new IllegalStateException(
                                ("Flow invariant is violated:\n" +
                                        "\t\tEmission from another coroutine is detected.\n" +
                                        "\t\tChild of " + result + ", expected child of " + expectedParent + ".\n" +
                                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                        .toString()
                        );
                    } else {
                        // The count grows only when an expected handle exists; with none it stays
                        // unchanged.
                        intValue = expectedParent != null ? intValue + 1 : intValue;
                    }

                } else if (element != previous) {
                    // Any other element that differs from the stored one marks a mismatch with
                    // Integer.MIN_VALUE, which later +1 steps keep far below zero.
                    intValue = Integer.MIN_VALUE;
                } else {
                    intValue++;
                }

                return intValue;

            default:
                char[] delimiters = (char[]) payload;
                CharSequence text = (CharSequence) first;
                int startIndex = (Integer) second;
                text.getClass(); // null check
                // false is passed as is. A negative index means no delimiter was found, so the
                // result stays null.
                int index = TextSearch.indexOfAny(text, delimiters, startIndex, false);
                if (index >= 0) {
                    // The pair holds the found index and the length 1.
                    result = new ValuePair(index, 1);
                }

                break;
        }

        return result;
    }
}
