/*
 * An implementation returns another FrameNode, so frames can link into a caller chain.
 */
package unnamed;

public interface FrameNode {
    FrameNode getCallerFrame();
}
