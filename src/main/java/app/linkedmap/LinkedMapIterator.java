/*
 * Walks a LinkedMap from head to tail and stays valid when entries are removed during the walk. On
 * removal of the current entry it steps back to the previous one, so next() then returns whatever
 * now follows it.
 */
package app.linkedmap;

import java.util.Iterator;

public final class LinkedMapIterator extends RemovalListener implements Iterator {

	public LinkedEntry current;

	/**
	 * While true, the next call to next() starts again from the map's current head rather than
	 * from current.
	 */
	public boolean first;

	public final LinkedMap map;

	public LinkedMapIterator(LinkedMap linkedmap) {
		first = true;
		map = linkedmap;
	}

	// Steps back to the previous entry when the current one is removed.
	@Override
	public final void onEntryRemoved(LinkedEntry linkedentry) {
		{
			if (linkedentry != current) {
				return;
			} else {
				// For A, B, C with current B removed, current becomes A and next returns C. If A,
				// the head, is removed instead, current becomes null and the walk restarts at the
				// new head.
				current = current.prev;
				first = current == null;
			}
		}
	}

	/**
	 * Reads the map's live head and links, so entries appended after the iterator was created are
	 * still visited.
	 */
	@Override
	public final boolean hasNext() {
		if (first) {
			return map.head != null;
		} else {
			return current != null && current.next != null;
		}
	}

	/**
	 * Returns null instead of throwing when there is no next entry.
	 */
	@Override
	public final Object next() {
		LinkedEntry linkedentry = null;
		if (first) {
			first = false;
			linkedentry = map.head;
		} else if (current != null) {
			linkedentry = current.next;
		}
		current = linkedentry;
		return linkedentry;
	}
}
