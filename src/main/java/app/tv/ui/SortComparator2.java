/*
 * Compares three kinds of items by mode. Mode 0 sorts map entries by Integer value, largest first,
 * because b's value is compared with a's. Mode 1 orders channels by name ignoring case, and any
 * other mode orders shows by start time, earliest first.
 */
package app.tv.ui;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

public final class SortComparator2 implements Comparator {
	public final int mode;
	public SortComparator2(int mode) {
		this.mode = mode;
	}
	@Override public final int compare(Object a, Object b) {
		switch (mode) {
			case 0: {
				// compareValues counts null as smaller, so with the arguments reversed, entries
				// with null values sort last.
				return ComparisonsKt.compareValues((Integer) ((Map.Entry) b).getValue(), (Integer) ((Map.Entry) a).getValue());
			}
			case 1: {
				// Lowercasing in the root locale keeps the order independent of the device
				// language.
				String a2 = ((IptvChannel) a).ad.toLowerCase(Locale.ROOT);
				String b2 = ((IptvChannel) b).ad.toLowerCase(Locale.ROOT);
				return ComparisonsKt.compareValues(a2, b2);
			}
			default: {
				return ComparisonsKt.compareValues(((Show) a).startTime, ((Show) b).startTime);
			}
		}
	}
}
