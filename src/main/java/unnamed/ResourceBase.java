/*
 * Abstract subclass of AbstractResource that adds no members of its own.
 */
package unnamed;

public abstract class ResourceBase
    extends AbstractResource
{
}
