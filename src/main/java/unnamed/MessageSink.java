/*
 * Abstract sink that accepts strings through write(); subclasses decide their destination.
 */
package unnamed;

public abstract class MessageSink {
    public abstract void write(String str);
}
