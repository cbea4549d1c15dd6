package app.tv.ui;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Both modes behave the same way. Every element is cast to String, so items must hold only
 * Strings.
 */
public final class IterableSource implements a4.t_2 {
	public final int mode;
	public final Iterable items;
	public IterableSource(int mode, ArrayList items) {
		this.mode = mode;
		this.items = items;
	}
	@Override public final Iterator l() {
		switch (mode) {
			case 0: {
				return this.items.iterator();
			}
			default: {
				return this.items.iterator();
			}
		}
	}
	@Override public final String a(Object it) {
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
