/*
 * Holds a value built from LoadTask.TRANSLATIONS on first access and reused on each later access.
 */
package app.tv.ui;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Services {
	public static final Lazy service;

	static {
		LoadTask translations = LoadTask.TRANSLATIONS;
		service = LazyKt.lazy(translations);
	}
}
