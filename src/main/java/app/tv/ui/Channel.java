/*
 * Holds one channel entry: its name, match keys, video id and stream URL, with value equality over
 * all four fields.
 */
package app.tv.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class Channel {
	public final String ad;
	public final List anahtar;
	public final String id;
	public final String hls;
	/**
	 * Keeps the given list itself, so later changes to that list show through getKeys.
	 */
	public Channel(String ad, String id, String hls, ArrayList anahtar) {
		this.ad = ad; this.anahtar = anahtar; this.id = id;
		this.hls = hls;
	}
	/** For the catalog parser, which builds the keys as a read-only list. */
	public Channel(String ad, String id, String hls, List anahtar) {
		// Copies the read-only list into a new ArrayList, so the stored keys no longer share that
		// list.
		this(ad, id, hls, new ArrayList(anahtar));
	}
	// Names the Kotlin callers read: the match keys, the stream (hls) URL, the video id and the name.
	public final List getKeys() { return this.anahtar; }
	public final String getStream() { return this.hls; }
	public final String getHlsUrl() { return this.hls; }
	public final String getVideoId() { return this.id; }
	public final String getName() { return this.ad; }
	@Override public final boolean equals(Object that) {
		if (this == that) { return true; }
		if (!(that instanceof Channel)) { return false; }
		Channel that2 = (Channel) that;
		// Fields are compared with Objects.equals, so two entries with the same null field still
		// match.
		return !Objects.equals(this.ad, that2.ad) ? false : !Objects.equals(this.anahtar, that2.anahtar) ? false : !Objects.equals(this.id, that2.id) ? false : Objects.equals(this.hls, that2.hls);
	}
	@Override public final int hashCode() {
		// Combines the fields as ((ad*31 + keys)*31 + id)*31 + hls; unlike equals, it throws
		// NullPointerException if any field is null.
		return this.hls.hashCode() + (this.id.hashCode() + ((this.ad.hashCode() * 31) + this.anahtar.hashCode()) * 31) * 31;
	}
	@Override public final String toString() {
		StringBuilder sb = new StringBuilder("Kanal(ad=").append(this.ad).append(", anahtar=").append(this.anahtar).append(", id=");
		sb.append(this.id).append(", hls=").append(this.hls).append(")");
		return sb.toString();
	}
}
