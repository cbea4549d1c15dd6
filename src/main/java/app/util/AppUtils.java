/*
 * Collects static helpers used across the app: range and progression arithmetic, bounds and
 * clamping checks, HTTP header checks and building, byte escaping, reading bundles and shared
 * preferences, permission checks, and account and premium dialogs built with AlertDialog. Most
 * helpers stand alone. headersOf chains several of them: it trims its inputs, finds the last name
 * index with getProgressionLastElement, and checks each pair with checkHeaderName and
 * checkHeaderValue before it calls Headers.of. The dialogs also chain: showPremiumDialog falls
 * back to showAuthDialog in create-account mode when the string stored under key jeton in the
 * hesap preferences is empty. Subclasses supply start, stop, reset, release and initialize.
 */
package app.util;

import I2.p_2;

import J2.q_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.Fv;
import com.google.android.gms.internal.ads.Gv;
import com.google.android.gms.internal.ads.Hv;
import com.google.android.gms.internal.ads.Iv;
import com.google.android.gms.internal.ads.j7;
import com.google.android.gms.internal.ads.o7;
import com.google.android.gms.internal.play_billing.s_2;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.tv.ui.ActionClickListener;
import app.tv.ui.ApiClient;
import app.tv.ui.AppState;
import app.tv.ui.DialogChoiceListener;
import app.tv.ui.Localizer;
import app.tv.ui.ShowDialogListener;
import app.tv.ui.SignedInAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import okhttp3.Headers;

/**
 * The class is abstract only for its five lifecycle methods; every other method is static and
 * needs no instance.
 */
public abstract class AppUtils {

    public abstract void start();

    /**
     * Turns the half-open range [from, to) into a closed IntRange ending at to - 1, so until(2, 5)
     * gives 2..4. When to is Integer.MIN_VALUE, to - 1 would wrap around to Integer.MAX_VALUE, so
     * an empty range is returned instead. If from is at least to, IntRange is already empty by its
     * own rule.
     */
    public static IntRange until(int from, int to) {
        if (to <= Integer.MIN_VALUE) {
            IntRange empty = IntRange.Companion.getEMPTY();
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(from, to - 1);
    }

    // Escapes bytes like a C string literal; other non-printable bytes become octal escapes.
    public static String escapeBytes(s_2 bytes) {
        int ch;
        String str;
        // The capacity starts at the input length, because every byte produces at least one char.
        StringBuilder sb = new StringBuilder(bytes.g());
        int index = 0;
        while (index < bytes.g()) {
            int value = bytes.e(index);
            // Double quote (34), single quote (39) and backslash (92) each get a leading
            // backslash; the nested ifs test for them before the switch handles control
            // characters.
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                str = "\\a";
                                break;
                            case 8:
                                str = "\\b";
                                break;
                            case 9:
                                str = "\\t";
                                break;
                            case 10:
                                str = "\\n";
                                break;
                            case 11:
                                str = "\\v";
                                break;
                            case 12:
                                str = "\\f";
                                break;
                            case 13:
                                str = "\\r";
                                break;
                            default:
                                // Any other byte outside printable ASCII 32..126 becomes a
                                // backslash and three octal digits, high digit first. For example,
                                // 200 (binary 11 001 000) becomes \310. The top digit is masked
                                // with 3 because only the low 8 bits are used.
                                if (value < 32 || value > 126) {
                                    sb.append('\\');
                                    sb.append((char) (((value >>> 6) & 3) + 48));
                                    sb.append((char) (((value >>> 3) & 7) + 48));
                                    ch = (value & 7) + 48;
                                } else {
                                    ch = value;
                                }
                                // The octal branch appends its last digit here so that both
                                // branches share one append; continue then skips the shared str
                                // append below.
                                sb.append((char) ch);
                                index++;
                                continue;
                        }
                    } else {
                        str = "\\\\";
                    }
                } else {
                    str = "\\'";
                }
            } else {
                str = "\\\"";
            }
            sb.append(str);
            index++;
        }
        return sb.toString();
    }

    public static Map readIntMap(String key, Bundle bundle) {
        // A missing key returns an empty map. Null keys and null values are dropped, and any non-Integer
        // key or value fails the cast with ClassCastException.
        Map map = (Map) bundle.getSerializable(key);
        if (map == null) {
            return ImmutableMap.of();
        }
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                hashMap.put((Integer) entry.getKey(), (Integer) entry.getValue());
            }
        }
        // The result is a new read-only map, so later changes to the bundle's map do not affect
        // it.
        return Collections.unmodifiableMap(hashMap);
    }

    public abstract void stop();

    public abstract void reset();

    /**
     * Returns true once the swap succeeds. It returns false only after it sees the field hold
     * something other than expected, so a failed attempt while the field still equals expected is
     * retried.
     */
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, Object target, Object expected, Object update) {
        do {
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
        } while (updater.get(target) == expected);
        return false;
    }

    // Copies shared preference values described by a JSON array of {bk, sk, type} into a bundle.
    public static Bundle loadPrefsBundle(Context context, String json) {
        JSONArray array;
        int valueType;
        // A null or empty json string, or one that fails to parse, yields the shared Bundle.EMPTY
        // instead of a new bundle.
        if (!TextUtils.isEmpty(json)) {
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                N2.j_2.e("JSON parsing error", e);
                array = null;
            }
        } else {
            array = null;
        }
        if (array == null) {
            return Bundle.EMPTY;
        }
        Bundle bundle = new Bundle();
        for (int index = 0; index < array.length(); index++) {
            JSONObject entry = array.optJSONObject(index);
            String bundleKey = entry.optString("bk");
            String prefKey = entry.optString("sk");
            // Type 0 maps to string (1), type 1 to number (2) and type 2 to boolean (3). Any other
            // type, including a missing one (-1), becomes 0, and that entry is skipped.
            int type = entry.optInt("type", -1);
            if (type == 0) {
                valueType = 1;
            } else if (type != 1) {
                valueType = type != 2 ? 0 : 3;
            } else {
                valueType = 2;
            }
            if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(prefKey) && valueType != 0) {
                // sk is either a key in the default shared preferences or a file/key pair naming a
                // preferences file. For example, "prefs/count" reads key count from file prefs.
                // More than one slash gives no value.
                List parts = Splitter.on('/').splitToList(prefKey);
                Object value = (parts.size() > 2 || parts.isEmpty()) ? null : (parts.size() == 1 ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences((String) parts.get(0), 0)).getAll().get((String) parts.get(parts.size() == 1 ? 0 : 1));
                if (value != null) {
                    // Kind 0 accepts only String values, kind 1 accepts Integer, Long or Float,
                    // and kind 2 accepts only Boolean. A value of any other class is skipped
                    // without error.
                    int kind = valueType - 1;
                    if (kind == 0) {
                        if (value instanceof String) {
                            bundle.putString(bundleKey, (String) value);
                        }
                    } else if (kind != 1) {
                        if (value instanceof Boolean) {
                            bundle.putBoolean(bundleKey, ((Boolean) value).booleanValue());
                        }
                    } else if (value instanceof Integer) {
                        bundle.putInt(bundleKey, ((Integer) value).intValue());
                    } else if (value instanceof Long) {
                        bundle.putLong(bundleKey, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        bundle.putFloat(bundleKey, ((Float) value).floatValue());
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Deletes the OfflineUpload.db database when the flag read through q_2 is true and context is
     * non-null. It then calls d(false) and then d(true) on the object from Gv.f, each call under
     * its own lock on Gv.class, followed by h and J on the other two objects. An IOException from
     * that block goes to p_2.B.g.h, and the preferences step still runs.
     */
    public static void clearStorage(Context context) {
        j7 flag = o7.P5;
        if (((Boolean) q_2.d.c.a(flag)).booleanValue() && context != null) {
            context.deleteDatabase("OfflineUpload.db");
        }
        try {
            Fv primaryStorage = Gv.f(context);
            Hv secondaryStorage = Hv.g(context);
            Iv tertiaryStorage = Iv.C(context);
            synchronized (Gv.class) {
                primaryStorage.d(false);
            }
            synchronized (Gv.class) {
                primaryStorage.d(true);
            }
            secondaryStorage.h();
            tertiaryStorage.J();
        } catch (IOException e) {
            p_2.B.g.h("clearStorageOnIdlessMode", e);
        }
        try {
            // A commit that returns false is turned into an IOException, so it is reported through
            // the same handler with its own tag.
            if (!context.getSharedPreferences("query_info_shared_prefs", 0).edit().clear().commit()) {
                throw new IOException("Failed to remove query_info_shared_prefs");
            }
        } catch (IOException e) {
            p_2.B.g.h("clearStorageOnIdlessMode_scar", e);
        }
    }

    /**
     * The dialog title is the saved email. Both list items, sign out and delete account, are
     * handed to an ActionClickListener built with code 7.
     */
    public static final void showSignOutDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        new AlertDialog.Builder(activity).setTitle(ApiClient.getSavedEmail(activity)).setItems((CharSequence[]) new String[]{Localizer.localize("Çıkış yap", "Sign out"), Localizer.localize("Hesabımı kalıcı olarak sil", "Delete my account permanently")}, new ActionClickListener(activity, 7)).show();
    }

    /**
     * Compares byteCount bytes of a starting at aOffset with b starting at bOffset. It returns
     * true when byteCount is zero or negative, and throws ArrayIndexOutOfBoundsException if either
     * region runs past its array.
     */
    public static final boolean regionMatches(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Header names must be non-empty and use only ASCII 33..126, so spaces, tabs, control
     * characters and non-ASCII all fail. For example, "X Id" fails at index 1 with char 0x20.
     */
    public static void checkHeaderName(String name) {
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty".toString());
        }
        int length = name.length();
        for (int i = 0; i < length; i++) {
            char charAt = name.charAt(i);
            if (!('!' <= charAt && charAt < 127)) {
                throw new IllegalArgumentException(okhttp3.internal.Util.format("Unexpected char %#04x at %d in header name: %s", Integer.valueOf(charAt), Integer.valueOf(i), name).toString());
            }
        }
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount sets the sign bit if either is negative, so one test catches
        // both. The test size - offset < byteCount cannot overflow the way offset + byteCount
        // could. For example, size 10, offset 4 and byteCount 7 fails because 6 < 7.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(new StringBuilder("size=").append(size).append(" offset=").append(offset).append(" byteCount=").append(byteCount).toString());
        }
    }

    // Before Android 13 the notification permission is judged by whether notifications are enabled.
    public static int checkPermissionGranted(Context context, String permission) {
        if (permission != null) {
            // Returns 0 when the permission is granted and -1 otherwise, matching PackageManager's
            // granted and denied values. From API 33 on, and for any other permission, the check
            // uses this process's pid and uid.
            return (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) ? context.getSystemService(NotificationManager.class).areNotificationsEnabled() ? 0 : -1 : context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
        throw new NullPointerException("permission must be non-null");
    }

    /**
     * Header values may contain tab and ASCII 32..126. The error message includes the full value
     * only when okhttp does not treat name as a sensitive header.
     */
    public static void checkHeaderValue(String value, String name) {
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char charAt = value.charAt(i);
            if (charAt != '\t' && (' ' > charAt || charAt >= 127)) {
                throw new IllegalArgumentException(new StringBuilder().append(okhttp3.internal.Util.format("Unexpected char %#04x at %d in %s value", Integer.valueOf(charAt), Integer.valueOf(i), name)).append(okhttp3.internal.Util.isSensitiveHeader(name) ? "" : ": ".concat(value)).toString());
            }
        }
    }

    public abstract void release();

    public static final void closeWithSuppression(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no cause, a close failure propagates as is. With a cause, the close failure
                // is added to cause as suppressed and is not thrown.
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        kotlin.ExceptionsKt.addSuppressed(cause, closeException);
                    }
                }
            }
        } catch (Throwable thrown) {
            // A throwable from the close with no cause passes through rethrow, which throws it as
            // is without wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * Clamps value into [min, max], so (15, 0, 10) returns 10 and (-3, 0, 10) returns 0. An
     * inverted range throws instead of picking a bound.
     */
    public static int coerceInInt(int value, int min, int max) {
        if (min <= max) {
            if (value < min) {
                return min;
            }
            return value > max ? max : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
    }

    /**
     * Clamps a long the same way coerceInInt clamps an int, including the throw on an inverted
     * range.
     */
    public static long coerceInLong(long value, long min, long max) {
        if (min <= max) {
            if (value < min) {
                return min;
            }
            return value > max ? max : value;
        }
        throw new IllegalArgumentException(new StringBuilder("Cannot coerce value to an empty range: maximum ").append(max).append(" is less than minimum ").append(min).append('.').toString());
    }

    /**
     * Only the upper bound is checked, and toIndex equal to size is allowed, as fits an exclusive
     * end index.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Picks one of two resources: the first when the display is taller than wide, the second
     * otherwise, so a square display counts as landscape. A TYPE_DIMENSION (5) value is converted
     * to pixels. A TYPE_FRACTION (6) value is taken of the screen width, so 50% of a 1080 px width
     * gives 540. Any other type returns -2.
     */
    public static int getResponsiveWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        boolean portrait = false;
        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            portrait = true;
        }
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(portrait ? 2131165375 : 2131165374, typedValue, true);
        int type = typedValue.type;
        if (type == 5) {
            return (int) typedValue.getDimension(displayMetrics);
        }
        return type != 6 ? -2 : (int) typedValue.getFraction(displayMetrics.widthPixels, displayMetrics.widthPixels);
    }

    /**
     * Returns the last value a progression actually reaches. For a positive step, end moves down
     * by (end - start) mod step, worked out from the two non-negative remainders so that the
     * subtraction cannot overflow. For example, start 0, end 9, step 2 gives endMod 1, startMod 0,
     * diff 1, result 8. Negative steps mirror this upward: 10 down to 3 by -3 gives 4.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod += step;
                }
                int diff = (endMod - startMod) % step;
                end -= diff < 0 ? diff + step : diff;
            }
        } else if (step >= 0) {
            throw new IllegalArgumentException("Step is zero.");
        } else if (start > end) {
            int negatedStep = -step;
            int startMod = start % negatedStep;
            if (startMod < 0) {
                startMod += negatedStep;
            }
            int endMod = end % negatedStep;
            if (endMod < 0) {
                endMod += negatedStep;
            }
            int diff = (startMod - endMod) % negatedStep;
            end += diff < 0 ? diff + negatedStep : diff;
        }
        return end;
    }

    /**
     * Collects every entry in J1.c_2.c whose field a equals name, and returns true if any of them
     * returns true from a() or b(). A name with no matching entry throws a RuntimeException
     * instead of returning false.
     */
    public static boolean isFeatureAvailable(String name) {
        J1.b_2 featureHolder = J1.l_2.a;
        Collection collection = Collections.unmodifiableSet(J1.c_2.c);
        HashSet hashSet = new HashSet();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            J1.f feature = (J1.f) it.next();
            if (((J1.c_2) feature).a.equals(name)) {
                hashSet.add(feature);
            }
        }
        if (!hashSet.isEmpty()) {
            Iterator it2 = hashSet.iterator();
            while (it2.hasNext()) {
                J1.c_2 feature = (J1.c_2) ((J1.f) it2.next());
                if (feature.a() || feature.b()) {
                    return true;
                }
            }
            return false;
        }
        throw new RuntimeException("Unknown feature ".concat(name));
    }

    public static boolean isDebug() {
        return e_2.d;
    }

    public abstract void initialize();

    public static Headers headersOf(String... namesAndValues) {
        int i = 0;
        // An odd count means a name has no value, as in ("A", "1", "B").
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values".toString());
        }
        // Works on a copy so the caller's array is not changed. Every entry is replaced by
        // its trimmed form before validation.
        String[] headers = (String[]) namesAndValues.clone();
        int length = headers.length;
        for (int index = 0; index < length; index++) {
            String str = headers[index];
            if (str != null) {
                headers[index] = kotlin.text.StringsKt.trim((CharSequence) str).toString();
            } else {
                throw new IllegalArgumentException("Headers cannot be null".toString());
            }
        }
        // last is the index of the final name. For 6 entries, getProgressionLastElement(0, 5, 2)
        // gives 4, so pairs start at 0, 2 and 4. With no entries it returns -1, the loop is
        // skipped, and empty headers are built.
        int last = getProgressionLastElement(0, headers.length - 1, 2);
        if (last >= 0) {
            while (true) {
                String name = headers[i];
                String value = headers[i + 1];
                checkHeaderName(name);
                checkHeaderValue(value, name);
                if (i == last) {
                    break;
                }
                i += 2;
            }
        }
        return Headers.of(headers);
    }

    /**
     * Stores tagValue under a fixed resource id, kept apart from the view's plain tag and from
     * tags under other keys.
     */
    public static final void bindViewTag(View view, A1.g_2 tagValue) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(2131362235, tagValue);
    }

    public static final void showAuthDialog(Activity activity, boolean createAccount, Function0 onDone) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // Converts 20dp to pixels using the display density, so density 2.0 gives 40 px; the top
        // padding is half of that.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        EditText emailField = new EditText(activity);
        emailField.setHint(Localizer.localize("E-posta", "Email", new Object[0]));
        // 33 is text with the email-address variation and 129 below is text with the password
        // variation, so the password is masked.
        emailField.setInputType(33);
        emailField.setText(ApiClient.getSavedEmail(activity));
        EditText passwordField = new EditText(activity);
        passwordField.setHint(createAccount ? Localizer.localize("Şifre (en az 6 karakter)", "Password (at least 6 characters)", new Object[0]) : Localizer.localize("Şifre", "Password", new Object[0]));
        passwordField.setInputType(129);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(padding, padding / 2, padding, 0);
        linearLayout.addView(emailField);
        linearLayout.addView(passwordField);
        // The createAccount flag picks the title, hint, message and button labels. The positive
        // button has no listener here. ShowDialogListener, set before show, is given the dialog,
        // both fields, the mode and onDone. The neutral button goes to DialogChoiceListener with
        // the same mode and onDone.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(createAccount ? Localizer.localize("Vistaro hesabı oluştur", "Create a Vistaro account", new Object[0]) : Localizer.localize("Giriş yap", "Sign in", new Object[0])).setMessage(createAccount ? Localizer.localize("Premium hesabınıza bağlanır; bilgisayarda da aynı hesapla girersiniz.", "Premium is linked to your account; use the same account on your computer.") : null).setView(linearLayout).setPositiveButton(createAccount ? Localizer.localize("Hesap oluştur", "Create account", new Object[0]) : Localizer.localize("Giriş yap", "Sign in", new Object[0]), (DialogInterface.OnClickListener) null).setNeutralButton(createAccount ? Localizer.localize("Hesabım var", "I have an account", new Object[0]) : Localizer.localize("Yeni hesap", "New account", new Object[0]), new DialogChoiceListener(activity, createAccount, onDone)).setNegativeButton(Localizer.localize("Vazgeç", "Cancel"), (DialogInterface.OnClickListener) null).create();
        dialog.setOnShowListener(new ShowDialogListener(dialog, emailField, passwordField, createAccount, activity, onDone));
        dialog.show();
    }

    /**
     * A premium user sees a thank-you message; account details and an Account button appear only
     * when a saved email exists. A non-premium user with a non-empty jeton string in the hesap
     * preferences gets monthly, lifetime and more choices, wired to ActionClickListener codes 3, 4
     * and 5. Anyone else goes to showAuthDialog in create-account mode, with SignedInAction code 3
     * as the callback.
     */
    public static final void showPremiumDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Context context = AppState.app;
        if (AppState.isPremium()) {
            String savedEmail = ApiClient.getSavedEmail(activity);
            AlertDialog.Builder positiveButton = new AlertDialog.Builder(activity).setTitle("⭐ Premium").setMessage(Localizer.localize("Premium kullanıyorsunuz, reklam yok. Desteğiniz için teşekkürler!", "You're on Premium, no ads. Thanks for your support!") + (savedEmail.length() > 0 ? Localizer.localize("\n\nHesap: {0}\nBilgisayarda vistaro.example/izle adresinden aynı hesapla girebilirsiniz.", "\n\nAccount: {0}\nOn a computer, sign in with the same account at vistaro.example/izle.", savedEmail) : "")).setPositiveButton(Localizer.localize("Tamam", "OK"), (DialogInterface.OnClickListener) null);
            if (savedEmail.length() > 0) {
                positiveButton.setNeutralButton(Localizer.localize("Hesap…", "Account…"), new ActionClickListener(activity, 2));
            }
            positiveButton.show();
            return;
        }
        Map map = ApiClient.ERROR_TRANSLATIONS;
        String string = activity.getSharedPreferences("hesap", 0).getString("jeton", "");
        if ((string != null ? string : "").length() > 0) {
            new AlertDialog.Builder(activity).setTitle(Localizer.localize("⭐ Premium'a geç", "⭐ Go Premium")).setMessage(Localizer.localize("• Hiç reklam yok\n• Bilgisayarda da izleyin: vistaro.example/izle\n\n", "• No ads at all\n• Watch on your computer too: vistaro.example/izle\n\n") + Localizer.localize("Aylık: {0} — ilk 7 gün ücretsiz, istediğiniz zaman Google Play'den iptal\nÖmür boyu: {1} — tek seferlik\n\nHesap: {2}", "Monthly: {0} — first 7 days free, cancel anytime on Google Play\nLifetime: {1} — one-time\n\nAccount: {2}", "20 TL", "400 TL", ApiClient.getSavedEmail(activity))).setPositiveButton(Localizer.localize("Aylık · 7 gün ücretsiz", "Monthly · 7 days free"), new ActionClickListener(activity, 3)).setNegativeButton(Localizer.localize("Ömür boyu", "Lifetime"), new ActionClickListener(activity, 4)).setNeutralButton(Localizer.localize("Diğer…", "More…"), new ActionClickListener(activity, 5)).show();
            return;
        }
        showAuthDialog(activity, true, new SignedInAction(activity, 3));
    }

    /**
     * Creates the coroutine for operation with receiver and completion, wraps it through its
     * interceptor, and resumes it with Unit by the cancellable path. If starting throws,
     * completion is resumed with a failure result that holds the throwable, and the throwable is
     * still rethrown to the caller.
     */
    public static void runCoroutineSafely(Function2 operation, Continuation receiver, Continuation completion) {
        try {
            kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(operation, receiver, completion)), Unit.INSTANCE);
            return;
        } catch (Throwable e) {
            completion.resumeWith(kotlin.ResultKt.createFailure(e));
            throw e;
        }
    }

    /**
     * Keeps the range's first and last values and applies step in the range's direction, using
     * -step when the range's own step is not positive. fromClosedRange then trims last to a
     * reached value: 1..10 by 3 gives 1, 4, 7, 10, and 1..9 by 3 ends at 7.
     */
    public static IntProgression withStep(IntRange range, int step) {
        Intrinsics.checkNotNullParameter(range, "<this>");
        if (step > 0) {
            Integer boxedStep = Integer.valueOf(step);
            if (step <= 0) {
                throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
            }
            if (range.getStep() <= 0) {
                step = -step;
            }
            return IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), step);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + Integer.valueOf(step) + ".");
    }

    /**
     * Writes all 32 bits as eight lowercase hex digits, most significant first, then drops the
     * leading zeros. For example, 255 gives "ff" and -1 gives "ffffffff", because every shift is
     * masked to 4 bits. Zero is handled up front since stripping its zeros would leave nothing.
     */
    public static final String toHexString(int value) {
        if (value == 0) {
            return "0";
        }
        char[] digits = "0123456789abcdef".toCharArray();
        char[] chars = {digits[(value >> 28) & 15], digits[(value >> 24) & 15], digits[(value >> 20) & 15], digits[(value >> 16) & 15], digits[(value >> 12) & 15], digits[(value >> 8) & 15], digits[(value >> 4) & 15], digits[value & 15]};
        int start = 0;
        while (start < 8) {
            if (chars[start] != '0') {
                if (start < 0) {
                    throw new IndexOutOfBoundsException("startIndex: " + start + ", endIndex: 8, size: 8");
                }
                if (start <= 8) {
                    return new String(chars, start, 8 - start);
                }
                throw new IllegalArgumentException("startIndex: " + start + " > endIndex: 8");
            }
            start++;
        }
        return "";
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as is and checked
        // exceptions pass without being declared or wrapped. The RuntimeException return type only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
