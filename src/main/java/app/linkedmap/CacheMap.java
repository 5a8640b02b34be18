/*
 * Keeps the same insertion-ordered linked list as LinkedMap but adds a HashMap from key to entry.
 * This makes lookups constant time instead of a linear walk. put never replaces an existing value.
 * remove unlinks the entry through the parent class and then drops its index.
 */
package app.linkedmap;

import java.util.HashMap;

public final class CacheMap extends LinkedMap {

	@Override
	public final LinkedEntry findEntry(Object obj) {
		return (LinkedEntry) entries.get(obj);
	}

	/**
	 * Must contain exactly the keys currently linked, because findEntry relies on it alone.
	 */
	public final HashMap entries = new HashMap();

	@Override
	public final Object remove(Object obj) {
		// The parent class must run first, since it finds the entry through this index. Removing
		// the key beforehand would make the lookup miss and leave the entry linked.
		Object removed = super.remove(obj);
		entries.remove(obj);
		return removed;
	}

	// Appends the entry only when the key is absent; otherwise returns the existing value.
	public final Object put(Object obj1, Object obj2) {
		LinkedEntry linkedentry = findEntry(obj1);
		if (linkedentry != null) {
			return linkedentry.value;
		}
		java.util.HashMap hashmap = entries;
		// A new entry always goes on the tail. When the list is empty it becomes both head and
		// tail.
		LinkedEntry linkedentry1 = new LinkedEntry(obj1, obj2);
		size = size + 1;
		if (tail == null) {
			head = linkedentry1;
		} else {
			tail.next = linkedentry1;
			linkedentry1.prev = tail;
		}
		tail = linkedentry1;
		hashmap.put(obj1, linkedentry1);
		return null;
	}


}
