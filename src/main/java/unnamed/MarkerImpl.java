/*
 * Implements Marker and declares no members of its own.
 */
package unnamed;

public class MarkerImpl implements Marker {
}
