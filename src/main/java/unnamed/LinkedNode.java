package unnamed;

import com.google.android.gms.internal.fido.zzag;

public class LinkedNode {

  /**
   * The container argument is not stored, so every field starts out null.
   */
  public LinkedNode(zzag container) {
  }

  /** The key of this node. */
  public String key;

  /** The value of this node. */
  public Object value;

  /** The next node. */
  public LinkedNode next;

  private LinkedNode() {}
}
