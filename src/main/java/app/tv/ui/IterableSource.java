/*
 * Lets Kotlin grouping operations run over a list of strings, with each string as its own key.
 * Both modes behave the same, and keyOf throws ClassCastException for any element that is not a
 * String.
 */
package app.tv.ui;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.Grouping;

public final class IterableSource implements Grouping {
	public final int mode;
	public final Iterable items;
	public IterableSource(int mode, ArrayList items) {
		this.mode = mode;
		this.items = items;
	}
	@Override public final Iterator sourceIterator() {
		switch (mode) {
			case 0: {
				return this.items.iterator();
			}
			default: {
				return this.items.iterator();
			}
		}
	}
	@Override public final String keyOf(Object it) {
		switch (mode) {
			case 0: {
				return (String) it;
			}
			default: {
				return (String) it;
			}
		}
	}
}
