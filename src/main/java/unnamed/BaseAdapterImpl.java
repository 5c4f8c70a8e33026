/*
 * Adds no members to BaseAdapter and inherits all of its behaviour unchanged.
 */
package unnamed;

public final class BaseAdapterImpl extends BaseAdapter {
}
