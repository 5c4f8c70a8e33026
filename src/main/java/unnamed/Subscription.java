package unnamed;

/**
 * Attaches a Listener through register and detaches through unregister, which takes no argument.
 */
public interface Subscription {

   void register(Listener listener);

   void unregister();
}
