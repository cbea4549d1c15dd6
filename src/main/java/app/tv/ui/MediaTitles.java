/*
 * Normalizes titles for display and for URL slugs, and shares a title with a link through the
 * system share chooser.
 */
package app.tv.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class MediaTitles {
	public static String stripQualityTags(String s) {
		// Removes a 3 or 4 digit scan tag such as "(1080p)", any bracketed part and the literal
		// "(Turkiye)", each with the whitespace before it; "Haber (720p) [HD]" becomes "Haber".
		String result = Pattern.compile("\\s*(\\(\\d{3,4}[pi]\\)|\\[[^\\]]*\\]|\\(Turkiye\\))").matcher(s).replaceAll("");
		String k = StringsKt.trim(result).toString();
		// If stripping leaves nothing, as for "[Live]", the trimmed input is returned instead of
		// an empty title.
		return k.length() == 0 ? StringsKt.trim(s).toString() : k;
	}
	public static String slugify(String s) {
		String t = StringsKt.replace(StringsKt.replace(StringsKt.trim(s).toString(), "\u0130", "i", false), "I", "\u0131", false);
		Locale ROOT = Locale.ROOT;
		String lower = t.toLowerCase(ROOT);
		// Drops a combining dot above that follows an i.
		String s2 = StringsKt.replace(lower, "i\u0307", "i", false);
		StringBuilder sb = new StringBuilder(s2.length());
		for (int i = 0; i < s2.length(); i++) {
			char c = s2.charAt(i);
			Character mapped = (Character) asciiMap.get(Character.valueOf(c));
			if (mapped != null) {
				c = mapped.charValue();
			}
			sb.append(c);
		}
		String replaced = sb.toString();
		// Each run of any other characters, including accented letters missing from the map,
		// becomes one hyphen. Hyphens are then trimmed from both ends, so input made only of
		// punctuation gives an empty slug.
		String result = Pattern.compile("[^a-z0-9]+").matcher(replaced).replaceAll("-");
		return StringsKt.trim(result, '-');
	}
	public static void shareLink(Activity a, String ad, String adres) {
		String msg = Localizer.localize("{0} · Nordlane'de ücretsiz izle: {1}", "Watch {0} free on Nordlane: {1}", new Object[]{ad, adres});
		Intent putExtra = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", msg);
		Intent subject = putExtra.putExtra("android.intent.extra.SUBJECT", ad);
		try {
			// Any exception from starting the chooser is discarded, so the share then does
			// nothing.
			a.startActivity(Intent.createChooser(subject, Localizer.localize("Paylaş", "Share")));
		} catch (Exception e) {
		}
	}
	public static final Map asciiMap;
	static {
		asciiMap = MapsKt.mapOf(new Pair[]{new Pair(/* ç */ (char) 0xE7, /* c */ (char) 0x63), new Pair(/* ğ */ (char) 0x11F, /* g */ (char) 0x67), new Pair(/* ı */ (char) 0x131, /* i */ (char) 0x69), new Pair(/* ö */ (char) 0xF6, /* o */ (char) 0x6F), new Pair(/* ş */ (char) 0x15F, /* s */ (char) 0x73), new Pair(/* ü */ (char) 0xFC, /* u */ (char) 0x75), new Pair(/* â */ (char) 0xE2, /* a */ (char) 0x61), new Pair(/* î */ (char) 0xEE, /* i */ (char) 0x69), new Pair(/* û */ (char) 0xFB, /* u */ (char) 0x75)});
	}
	// Other names the callers use for the members above.
	public static final Map titles = asciiMap;
	public static String clean(String s) { return stripQualityTags(s); }
	public static String cleanTitle(String s) { return stripQualityTags(s); }
	public static String stripParentheses(String s) {
		// Cuts everything from the first "(" or "[" to the end; unlike stripQualityTags it has no
		// fallback, so "(x)" yields an empty string.
		String result = Pattern.compile("\\s*[(\\[].*$").matcher(s).replaceAll("");
		return StringsKt.trim(result).toString();
	}
}
