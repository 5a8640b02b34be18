/*
 * Implements a doubly linked, insertion-ordered map with head and tail pointers and a size count.
 * Lookups walk the list by key equality. Iterators created by iterator() are registered in a weak
 * map. Before an entry is unlinked, every registered key is told of the removal. equals, hashCode
 * and toString all walk the entries in list order.
 */
package app.linkedmap;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedMap implements Iterable{

	public LinkedEntry head, tail;

	public int size;

	public LinkedMap() {
		iterators = new WeakHashMap();
		size = 0;
	}

	/**
	 * Walks from head comparing each key with equals. It returns null when the key is absent or
	 * the map is empty.
	 */
	public LinkedEntry findEntry(Object obj) {
		LinkedEntry linkedentry;
		for (linkedentry = head; linkedentry != null
				&& !linkedentry.key.equals(obj); linkedentry = linkedentry.next) ;
		return linkedentry;
	}

	/**
	 * Keys are registered iterators and values are unused. Because the map is weak, an iterator
	 * drops out once it is no longer reachable elsewhere.
	 */
	public final WeakHashMap iterators;

	/**
	 * Two maps are equal only if they hold equal entries in the same order. The sizes are compared
	 * first so a mismatch returns early.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof LinkedMap)) {
			return false;
		}
		LinkedMap linkedmap = (LinkedMap) obj;
		if (size != linkedmap.size) {
			return false;
		}
		Iterator iterator = iterator();
		Iterator iterator1 = linkedmap.iterator();
		while (iterator.hasNext() && iterator1.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Object obj1 = iterator1.next();
			if ((entry == null && obj1 != null) || (entry != null && !entry.equals(obj1))) {
				return false;
			}
		}

		return !iterator.hasNext() && !iterator1.hasNext();
	}

	/**
	 * Sums the entry hashes, so the result does not depend on order and an empty map gives 0.
	 */
	@Override
	public final int hashCode() {
		int i = 0;
		Iterator iterator = iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Map.Entry entry = (Map.Entry) iterator.next();
			i += entry.hashCode();
		} while (true);
		return i;
	}

	@Override
	public final Iterator iterator() {
		// Iterates from the current head to the current tail, and the new iterator is registered
		// so later removals can notify it.
		LinkedRangeIterator linkedrangeiterator = new LinkedRangeIterator(head, tail, 0);
		iterators.put(linkedrangeiterator, Boolean.valueOf(false));
		return linkedrangeiterator;
	}

	public Object remove(Object obj) {
		LinkedEntry linkedentry = findEntry(obj);
		if (linkedentry == null) {
			return null;
		}
		size = size - 1;
		// Listeners are notified while the entry still holds its prev and next links, so an
		// iterator can step back to the previous entry.
		if (!iterators.isEmpty()) {
			java.util.Iterator iterator = iterators.keySet().iterator();
			while (iterator.hasNext()) {
				((RemovalListener) iterator.next()).onEntryRemoved(linkedentry);
			}
		}
		// Splices the neighbours together, moving head or tail when the removed entry sat at
		// either end.
		LinkedEntry linkedentry1 = linkedentry.prev;
		LinkedEntry linkedentry2 = linkedentry.next;
		if (linkedentry1 != null) {
			linkedentry1.next = linkedentry2;
		} else {
			head = linkedentry2;
		}
		if (linkedentry.next != null) {
			linkedentry.next.prev = linkedentry1;
		} else {
			tail = linkedentry1;
		}
		// Clears the removed entry's links so it no longer points into the list.
		linkedentry.next = null;
		linkedentry.prev = null;
		return linkedentry.value;
	}

	/**
	 * Produces entries in list order as "[e1, e2]", or "[]" when empty.
	 */
	@Override
	public final String toString() {
		StringBuilder stringbuilder;
		stringbuilder = new StringBuilder();
		stringbuilder.append("[");
		java.util.Iterator iterator;
		iterator = iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Map.Entry entry = (Map.Entry) iterator.next();
			stringbuilder.append(entry.toString());
			if (iterator.hasNext()) {
				stringbuilder.append(", ");
			}
		} while (true);
		stringbuilder.append("]");
		return stringbuilder.toString();
	}

}
