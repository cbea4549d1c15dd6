/*
 * Holds a platform's name, its package names and a color, with value equality over all three.
 */
package app.tv.ui;

import java.util.List;
import java.util.Objects;

public final class Platform {
	public final String name;
	public final List packages;
	public final int color;
	/** The package names, under the name the adapter reads. */
	public final List<String> getTags() { return this.packages; }
	public Platform(String name, List packages, int color) {
		this.name = name;
		this.packages = packages;
		this.color = color;
	}
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Platform)) {
			return false;
		}
		Platform other = (Platform) obj;
		if (!Objects.equals(this.name, other.name)) {
			return false;
		}
		if (!Objects.equals(this.packages, other.packages)) {
			return false;
		}
		return this.color == other.color;
	}
	@Override
	public final int hashCode() {
		int hashCode = this.name.hashCode();
		// Computes (name*31 + packages)*31 + color; a null name or package list throws
		// NullPointerException here, though equals accepts them.
		return Integer.hashCode(this.color) + ((this.packages.hashCode() + (hashCode * 31)) * 31);
	}
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("Platform(name=");
		sb.append(this.name);
		sb.append(", packages=");
		sb.append(this.packages);
		sb.append(", color=");
		sb.append(this.color);
		sb.append(")");
		return sb.toString();
	}
}
