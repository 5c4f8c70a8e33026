/*
 * Interface exposing a single getter for a TaskContext payload.
 */
package unnamed;

public interface ResultProvider {

    TaskContext getPayload();

}
