package app.tv.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class MediaTitles {
	public static String stripQualityTags(String s) {
		// Removes tags such as "(720p)", "(1080i)", any "[...]" and "(Turkiye)", together with the
		// whitespace before them.
		String result = Pattern.compile("\\s*(\\(\\d{3,4}[pi]\\)|\\[[^\\]]*\\]|\\(Turkiye\\))").matcher(s).replaceAll("");
		String k = q4.j_2.y0(result).toString();
		// A title made only of tags falls back to the original text rather than coming out empty.
		return k.length() == 0 ? q4.j_2.y0(s).toString() : k;
	}
	public static String slugify(String s) {
		String t = q4.r_2.X(q4.r_2.X(q4.j_2.y0(s).toString(), "\u0130", "i"), "I", "\u0131");
		Locale ROOT = Locale.ROOT;
		String lower = t.toLowerCase(ROOT);
		// toLowerCase(Locale.ROOT) turns İ into "i" followed by the combining dot U+0307. That
		// pair is handled here.
		String s2 = q4.r_2.X(lower, "i\u0307", "i");
		StringBuilder sb = new StringBuilder(s2.length());
		for (int i = 0; i < s2.length(); i++) {
			char c = s2.charAt(i);
			// Characters not in asciiMap pass through unchanged.
			Character mapped = (Character) asciiMap.get(Character.valueOf(c));
			if (mapped != null) {
				c = mapped.charValue();
			}
			sb.append(c);
		}
		String replaced = sb.toString();
		// Each run of other characters becomes a single hyphen. For example, "cay saati!" becomes
		// "cay-saati-".
		String result = Pattern.compile("[^a-z0-9]+").matcher(replaced).replaceAll("-");
		return q4.j_2.z0(result, '-');
	}
	public static void shareLink(Activity a, String ad, String adres) {
		String msg = Localizer.localize("{0} · Nordlane'de ücretsiz izle: {1}", "Watch {0} free on Nordlane: {1}", new Object[]{ad, adres});
		Intent putExtra = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", msg);
		Intent subject = putExtra.putExtra("android.intent.extra.SUBJECT", ad);
		// If starting the chooser fails, the exception is swallowed, so a failed share ends
		// silently.
		try {
			a.startActivity(Intent.createChooser(subject, Localizer.localize("Paylaş", "Share")));
		} catch (Exception e) {
		}
	}
	public static final Map asciiMap;
	static {
		asciiMap = a4.x_2.R(new Z3.d_2[]{new Z3.d_2(/* ç */ (char) 0xE7, /* c */ (char) 0x63), new Z3.d_2(/* ğ */ (char) 0x11F, /* g */ (char) 0x67), new Z3.d_2(/* ı */ (char) 0x131, /* i */ (char) 0x69), new Z3.d_2(/* ö */ (char) 0xF6, /* o */ (char) 0x6F), new Z3.d_2(/* ş */ (char) 0x15F, /* s */ (char) 0x73), new Z3.d_2(/* ü */ (char) 0xFC, /* u */ (char) 0x75), new Z3.d_2(/* â */ (char) 0xE2, /* a */ (char) 0x61), new Z3.d_2(/* î */ (char) 0xEE, /* i */ (char) 0x69), new Z3.d_2(/* û */ (char) 0xFB, /* u */ (char) 0x75)});
	}
	public static String stripParentheses(String s) {
		// Drops everything from the first "(" or "[" to the end. For example, "Dizi (2. Sezon)
		// [HD]" becomes "Dizi".
		String result = Pattern.compile("\\s*[(\\[].*$").matcher(s).replaceAll("");
		return q4.j_2.y0(result).toString();
	}
}
