/*
 * Keeps key-value pairs as a doubly linked list of Node entries between head and tail, with lookup
 * by linear scan. Every iterator handed out is registered as a weak key in iterators. remove()
 * calls onNodeRemoved on each live iterator before unlinking the node, which lets iteration
 * continue across removals. Ascending and descending iterators walk between a start node and a
 * last node, while HeadIterator falls back to head when its node is removed. equals, hashCode and
 * toString all iterate, so each call registers another iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SafeIterableMap implements Iterable {
   public Node head;
   /**
    * Weak keys let an iterator that is no longer referenced drop out without explicit
    * unregistering; the Boolean value carries no information.
    */
   public final WeakHashMap iterators = new WeakHashMap();
   public Node tail;
   /**
    * Count of linked nodes; remove() decrements it, and equals compares it before walking entries.
    */
   public int size = 0;

   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof SafeIterableMap)) {
         return false;
      } else {
         SafeIterableMap otherMap = (SafeIterableMap)other;
         if(this.size != otherMap.size) {
            return false;
         } else {
            Iterator iterator1 = this.iterator();
            Iterator iterator2 = otherMap.iterator();

            Map.Entry entry1;
            Object entry2;
            // Walks both maps in step, continuing while entries are equal; a mismatch or a null on
            // one side exits the loop to return false. When either side runs out, the maps are
            // equal only if both ran out together.
            do {
               if(!((BidirectionalIterator)iterator1).hasNext() || !((BidirectionalIterator)iterator2).hasNext()) {
                  return !((BidirectionalIterator)iterator1).hasNext() && !((BidirectionalIterator)iterator2).hasNext();
               }

               entry1 = (Map.Entry)((BidirectionalIterator)iterator1).next();
               entry2 = ((BidirectionalIterator)iterator2).next();
            } while((entry1 != null || entry2 == null) && (entry1 == null || entry1.equals(entry2)));

            return false;
         }
      }
   }

   /**
    * Linear scan from head using each stored key's equals, so a null argument finds nothing and a
    * node holding a null key would throw NullPointerException; returns null when nothing matches.
    */
   public Node getNode(Object key) {
      Node node;
      for(node = this.head; node != null && !node.key.equals(key); node = node.next) {
      }

      return node;
   }

   public Object remove(Object key) {
      Node node = this.getNode(key);
      if(node == null) {
         // A null return for an absent key cannot be told apart from a stored null value.
         return null;
      }

      this.size--;
      WeakHashMap iterators = this.iterators;
      // Iterators are told before the links change, so their getForward and getBackward calls
      // still see the removed node's neighbours.
      if(!iterators.isEmpty()) {
         for(SupportRemoval iterator : (Set<SupportRemoval>)iterators.keySet()) {
            iterator.onNodeRemoved(node);
         }
      }

      // Unlinks the node and moves head or tail when it sat at an end; the removed node's own
      // links are cleared afterwards.
      Node prev = node.prev;
      Node next = node.next;
      if(prev != null) {
         prev.next = next;
      } else {
         this.head = next;
      }

      if(next != null) {
         next.prev = prev;
      } else {
         this.tail = prev;
      }

      node.next = null;
      node.prev = null;
      return node.value;
   }

   public final int hashCode() {
      Iterator iterator = this.iterator();

      int entryHash;
      int hash;
      // Sum of entry hashes, so order does not matter; e.g. entries hashing 3 and 5 give 8.
      for(hash = 0; ((BidirectionalIterator)iterator).hasNext(); hash += entryHash) {
         entryHash = ((Map.Entry)((BidirectionalIterator)iterator).next()).hashCode();
      }

      return hash;
   }

   public final Iterator iterator() {
      // Ascending walk from head to tail, registered so removals keep it valid.
      SafeIterableMap.AscendingIterator iterator = new SafeIterableMap.AscendingIterator(this.head, this.tail);
      this.iterators.put(iterator, Boolean.valueOf(false));
      return iterator;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("[");

      Iterator iterator = this.iterator();
      while(((BidirectionalIterator)iterator).hasNext()) {
         builder.append(((Map.Entry)((BidirectionalIterator)iterator).next()).toString());
         if(((BidirectionalIterator)iterator).hasNext()) {
            builder.append(", ");
         }
      }

      builder.append("]");
      return builder.toString();
   }

   public static class AscendingIterator extends BidirectionalIterator {
      public AscendingIterator(SafeIterableMap.Node start, SafeIterableMap.Node last) {
         super(start, last);
      }

      public final SafeIterableMap.Node getBackward(SafeIterableMap.Node node) {
         return node.prev;
      }

      public final SafeIterableMap.Node getForward(SafeIterableMap.Node node) {
         return node.next;
      }
   }

   public abstract static class BidirectionalIterator extends SafeIterableMap.SupportRemoval implements Iterator {
      /**
       * Last node the walk may return; reaching it ends the walk.
       */
      public SafeIterableMap.Node cursor;
      /**
       * Next node next() will return; null means the walk is done.
       */
      public SafeIterableMap.Node end;

      public BidirectionalIterator(SafeIterableMap.Node start, SafeIterableMap.Node last) {
         this.cursor = last;
         this.end = start;
      }

      public final boolean hasNext() {
         return this.end != null;
      }

      public abstract SafeIterableMap.Node getBackward(SafeIterableMap.Node node);

      public abstract SafeIterableMap.Node getForward(SafeIterableMap.Node node);

      /**
       * Keeps the walk valid when a node goes. If the removed node was both the next and the last
       * node, the walk ends; if it was the last node, the bound steps back. If it was the next
       * node, next steps forward, or becomes null once it equals the bound. Example, ascending
       * over A, B, C after returning A: end is B and cursor is C, so removing B sets end to C.
       */
      public final void onNodeRemoved(SafeIterableMap.Node removed) {
         SafeIterableMap.Node cursor = this.cursor;
         if(cursor == removed && removed == this.end) {
            this.end = null;
            this.cursor = null;
         }

         cursor = this.cursor;
         if(cursor == removed) {
            this.cursor = this.getBackward(cursor);
         }

         SafeIterableMap.Node end = this.end;
         if(end == removed) {
            SafeIterableMap.Node current = this.cursor;
            this.end = end != current && current != null ? this.getForward(end) : null;
         }
      }

      /**
       * Returns end and advances it with getForward, unless it was the last node, in which case
       * end becomes null. Over A and B ascending, the first call returns A and sets end to B; the
       * second returns B and, since B is cursor, sets end to null.
       */
      public final Object next() {
         SafeIterableMap.Node result = this.end;
         SafeIterableMap.Node cursor = this.cursor;
         this.end = result != cursor && cursor != null ? this.getForward(result) : null;
         return result;
      }
   }

   /**
    * Same walk with directions reversed: forward follows prev and backward follows next, so it
    * runs from its start node toward head.
    */
   public static class DescendingIterator extends BidirectionalIterator {
      public DescendingIterator(SafeIterableMap.Node start, SafeIterableMap.Node last) {
         super(start, last);
      }

      public final SafeIterableMap.Node getBackward(SafeIterableMap.Node node) {
         return node.next;
      }

      public final SafeIterableMap.Node getForward(SafeIterableMap.Node node) {
         return node.prev;
      }
   }

   /**
    * Walks from head and keeps the last returned node in current; started means the next call
    * begins at head.
    */
   public class HeadIterator extends SafeIterableMap.SupportRemoval implements Iterator {
      public SafeIterableMap.Node current;
      public boolean started = true;

      public final boolean hasNext() {
         if(this.started) {
            return SafeIterableMap.this.head != null;
         } else {
            SafeIterableMap.Node node = this.current;
            boolean result;
            if(node != null && node.next != null) {
               result = true;
            } else {
               result = false;
            }

            return result;
         }
      }

      /**
       * When the last returned node is removed, steps back to its predecessor so next() continues
       * with the node after it. If there is no predecessor, started is set and the next call
       * resumes at the current head.
       */
      public final void onNodeRemoved(SafeIterableMap.Node removed) {
         SafeIterableMap.Node node = this.current;
         if(removed == node) {
            this.current = node.prev;
            boolean restart;
            if(this.current == null) {
               restart = true;
            } else {
               restart = false;
            }

            this.started = restart;
         }

      }

      /**
       * Returns head at the start, otherwise the node after current; past the end it returns null,
       * since hasNext is not checked here.
       */
      public final Object next() {
         if(this.started) {
            this.started = false;
            this.current = SafeIterableMap.this.head;
         } else {
            SafeIterableMap.Node nextNode;
            if(this.current != null) {
               nextNode = this.current.next;
            } else {
               nextNode = null;
            }

            this.current = nextNode;
         }

         return this.current;
      }
   }

   public static class Node implements Map.Entry {
      public final Object key;
      public SafeIterableMap.Node next;
      public SafeIterableMap.Node prev;
      public final Object value;

      public Node(Object key, Object value) {
         this.key = key;
         this.value = value;
      }

      /**
       * Equal when both key and value are equal; a null key or value on this node throws
       * NullPointerException.
       */
      public final boolean equals(Object other) {
         if(other == this) {
            return true;
         }

         boolean no = false;
         boolean result = no;
         if(other != null) {
            result = no;
            if(other instanceof SafeIterableMap.Node) {
               SafeIterableMap.Node otherNode = (SafeIterableMap.Node)other;
               result = no;
               if(this.key.equals(otherNode.key)) {
                  result = no;
                  if(this.value.equals(otherNode.value)) {
                     result = true;
                  }
               }
            }
         }

         return result;
      }

      public final Object getKey() {
         return this.key;
      }

      public final Object getValue() {
         return this.value;
      }

      /**
       * Key hash XOR value hash; both must be non-null.
       */
      public final int hashCode() {
         return this.key.hashCode() ^ this.value.hashCode();
      }

      /**
       * value is final, so entries cannot change in place.
       */
      public final Object setValue(Object value) {
         throw new UnsupportedOperationException("An entry modification is not supported");
      }

      public final String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append(this.key);
         builder.append("=");
         builder.append(this.value);
         return builder.toString();
      }
   }

   public abstract static class SupportRemoval {
      public abstract void onNodeRemoved(SafeIterableMap.Node node);
   }
}
