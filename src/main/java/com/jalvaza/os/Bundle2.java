package com.jalvaza.os;

import java.util.Enumeration;
import java.util.Hashtable;

public final class Bundle2 {

	private Hashtable map = null;

	/**
	 * Constructs a new, empty Bundle.
	 */
	public Bundle2() {
		map = new Hashtable();
	}

	/**
	 * Constructs a Bundle2 containing a copy of the mappings from the given
	 * Bundle. Does only a shallow copy of the original Bundle.
	 */
	public Bundle2(final Bundle2 b) {
		map = new Hashtable();
		// Keys and values are shared with the source, so a mutable value changed later shows in
		// both bundles.
		Enumeration keys = b.map.keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			map.put(key, b.map.get(key));
		}
	}

	/**
	 * Returns a shallow copy of this Bundle.
	 */
	@Override
	public Object clone() {
		// This copies through the constructor, not through Object.clone.
		return new Bundle2(this);
	}

}
