/*
 * Carries out one settings menu action, picked by the action number, when invoked. Most actions
 * read or write the activity's settings or repository preferences directly and then refresh the
 * screen. Others post MainTask jobs to the activity's handler, reload, or show dialogs and toasts
 * whose buttons hand off to dialog listeners. The child-mode actions and the PIN actions share the
 * same preferences, and enableChildMode is reached from two actions.
 */
package app.tv.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.obderio.tv.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import security.PinManager;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class SettingsActionTask extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Selects the branch in invoke. Unlisted values, including negatives, show the video quality
     * dialog.
     */
    public final int action;
    public final MainActivity activity;

    public SettingsActionTask(MainActivity mainActivity, int action) {
        super(0);
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final Unit invoke() {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = this.activity;
                ChannelRepository channelRepository = mainActivity.repo;
                if (channelRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                // checkNotNull throws if the current source has no URL, so this action needs a
                // source that has one.
                String url = mainActivity.currentSource.url;
                Intrinsics.checkNotNull(url);
                Set<String> stringSet = channelRepository.prefs.getStringSet("custom", SetsKt.emptySet());
                Intrinsics.checkNotNull(stringSet);
                ArrayList arrayList = new ArrayList();
                for (Object obj : stringSet) {
                    String entry = (String) obj;
                    Intrinsics.checkNotNull(entry);
                    // Custom sources are stored as strings that end in a newline followed by the
                    // URL. For URL u, an entry "Name\nu" is dropped. The match is case-sensitive
                    // and removes every entry with that ending.
                    if (!StringsKt.endsWith(entry, "\n".concat(url), false)) {
                        arrayList.add(obj);
                    }
                }
                Set remaining = CollectionsKt.toSet(arrayList);
                SharedPreferences.Editor editor = channelRepository.prefs.edit();
                editor.putStringSet("custom", remaining).apply();
                // Once the entry is removed, the favorites category is shown.
                mainActivity.showCategory(ChannelRepository.favoritesCategory);
                break;
            case 1:
                MainActivity mainActivity2 = this.activity;
                // The work runs later as MainTask 16 on the handler, not inside this call.
                mainActivity2.handler.post(new MainTask(mainActivity2, 16));
                break;
            case 2:
                // Actions 2 and 3 do the same thing, a full reload.
                int defaultIndex = MainActivity.DEFAULT_INDEX;
                this.activity.reload();
                break;
            case 3:
                int defaultIndex2 = MainActivity.DEFAULT_INDEX;
                this.activity.reload();
                break;
            case 4:
                MainActivity mainActivity3 = this.activity;
                mainActivity3.handler.post(new MainTask(mainActivity3, 18));
                break;
            case 5:
                MainActivity mainActivity4 = this.activity;
                // refreshScheduled debounces: while it is true, further calls post nothing. A
                // burst of calls therefore yields one MainTask 19 run 500 ms later. This code only
                // ever sets the flag.
                if (!mainActivity4.refreshScheduled) {
                    mainActivity4.refreshScheduled = true;
                    mainActivity4.handler.postDelayed(new MainTask(mainActivity4, 19), 500L);
                    break;
                }
                break;
            case 6:
                MainActivity mainActivity5 = this.activity;
                ChannelRepository channelRepository2 = mainActivity5.repo;
                if (channelRepository2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                data.CategorySource hiddenChannels = channelRepository2.hiddenChannels();
                // The clear and the call after it run while holding the hidden set's lock, so
                // other code that locks on it sees both steps together.
                synchronized (hiddenChannels) {
                    hiddenChannels.g().clear();
                    hiddenChannels.m();
                }
                mainActivity5.refreshList();
                Toast.makeText(mainActivity5, Localizer.text("Tüm kanallar yeniden gösteriliyor", "All channels are shown again"), 0).show();
                break;
            case 7:
                MainActivity mainActivity6 = this.activity;
                // The about dialog. Its message joins three localized pieces, and its OK button
                // has no listener, so it only closes the dialog.
                new AlertDialog.Builder(mainActivity6).setTitle("Brightwave TV 1.51.0").setMessage(Localizer.text("Brightwave TV bir oynatıcıdır; yayın içermez ve satmaz.\n\n", "Brightwave TV is a player; it doesn't include or sell any streams.\n\n") + Localizer.text("Kanal listesi: iptv-org (herkese açık, ücretsiz yayınlar)\n", "Channel list: iptv-org (public, free streams)\n") + Localizer.text("Yayın akışı: iptv-epg.org\n\nbrightwave.example", "TV guide: iptv-epg.org\n\nbrightwave.example")).setPositiveButton(Localizer.text("Tamam", "OK"), (DialogInterface.OnClickListener) null).show();
                break;
            case 8:
                int sdkInt = Build.VERSION.SDK_INT;
                Context context = this.activity;
                // The per-app language screen is only tried from API 33. Below that, or if
                // starting it throws, the toast explaining that the device language is used is
                // shown instead. A duration of 1 gives a long toast.
                if (sdkInt >= 33) {
                    try {
                        Intent intent = new Intent("android.settings.APP_LOCALE_SETTINGS", Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                        break;
                    } catch (Exception ignored) {
                    }
                }
                Toast.makeText(context, Localizer.text("Uygulama, cihazın dil ayarındaki dili kullanır.", "The app uses your device's language setting."), 1).show();
                break;
            case 9:
                enableChildMode(this.activity);
                break;
            case 10:
                MainActivity mainActivity8 = this.activity;
                AppSettings appSettings = mainActivity8.settings;
                if (appSettings == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                // Turning child mode off happens at once and reloads the current source and the
                // UI. Turning it on needs a PIN, so without one setupPin runs with an action 9
                // task as its follow-up.
                if (appSettings.isChildMode()) {
                    AppSettings appSettings2 = mainActivity8.settings;
                    if (appSettings2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    appSettings2.prefs.edit().putBoolean("child_mode", false).apply();
                    mainActivity8.setSource(mainActivity8.currentSource);
                    mainActivity8.refreshUi();
                } else {
                    AppSettings appSettings3 = mainActivity8.settings;
                    if (appSettings3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settings");
                        throw null;
                    }
                    if (appSettings3.pin.hasPin()) {
                        enableChildMode(mainActivity8);
                    } else {
                        MainActivity.setupPin(mainActivity8, new SettingsActionTask(mainActivity8, 9));
                    }
                }
                break;
            case 11:
                // Only the PIN setup runs here, with LoadTask.CONSTANT passed as its follow-up.
                MainActivity.setupPin(this.activity, LoadTask.CONSTANT);
                break;
            case 12:
                MainActivity mainActivity9 = this.activity;
                AppSettings appSettings4 = mainActivity9.settings;
                if (appSettings4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                SharedPreferences.Editor editor2 = appSettings4.prefs.edit();
                editor2.putBoolean("child_mode", false).apply();
                AppSettings appSettings5 = mainActivity9.settings;
                if (appSettings5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                PinManager pinManager = appSettings5.pin;
                // Each of the four stored PIN keys is passed to the manager's writer with a null
                // value, after child mode has been switched off.
                Iterator it = ((Iterable) CollectionsKt.listOf(new String[]{"pin_salt", "pin_hash", "pin_fails", "pin_until"})).iterator();
                while (it.hasNext()) {
                    ((Function2) pinManager.writer).invoke((String) it.next(), null);
                }
                // As in action 10, the source is set again and the UI refreshed after the settings
                // change.
                mainActivity9.setSource(mainActivity9.currentSource);
                mainActivity9.refreshUi();
                Toast.makeText(mainActivity9, Localizer.text("PIN kaldırıldı", "PIN removed"), 0).show();
                break;
            case 13:
                int defaultIndex3 = MainActivity.DEFAULT_INDEX;
                MainActivity mainActivity10 = this.activity;
                Object[] args = new Object[1];
                // info fills the {0} slot of the message through args. It is also handed to the
                // email button's listener, so both carry the same version and device text.
                String info = Localizer.text("Sürüm", "Version") + " 1.51.0 (70) · " + Build.MANUFACTURER + " " + Build.MODEL + " · Android " + Build.VERSION.RELEASE;
                args[0] = info;
                new AlertDialog.Builder(mainActivity10).setTitle(Localizer.text("Yardım", "Help")).setMessage(Localizer.text("Sık sorulan sorular: tv.brightwave.example/izle/yardim.html\n\nSorun bildirmek için: destek@brightwave.example\n(Yazarken şu bilgiyi ekleyin: {0})", "FAQ: tv.brightwave.example/izle/yardim.html\n\nTo report a problem: destek@brightwave.example\n(Please include this info: {0})", args)).setPositiveButton(Localizer.text("E-posta yaz", "Write email"), new DialogClickListener2(info, 2, mainActivity10)).setNeutralButton(Localizer.text("SSS'yi aç", "Open FAQ"), new DialogClickListener(mainActivity10, 1)).setNegativeButton(Localizer.text("Kapat", "Close"), (DialogInterface.OnClickListener) null).show();
                break;
            case 14:
                IptvClient.showWelcomeDialog(this.activity, 0);
                break;
            case 15:
                MainActivity mainActivity11 = this.activity;
                AppSettings appSettings6 = mainActivity11.settings;
                if (appSettings6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                // autoPlayLast defaults to true, so the first toggle with nothing stored writes
                // false.
                boolean autoPlay = !appSettings6.prefs.getBoolean("autoPlayLast", true);
                appSettings6.prefs.edit().putBoolean("autoPlayLast", autoPlay).apply();
                AppSettings appSettings7 = mainActivity11.settings;
                if (appSettings7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                // The toast reads the value back. apply updates the in-memory preferences at once,
                // so the read sees the value just stored.
                Toast.makeText(mainActivity11, appSettings7.prefs.getBoolean("autoPlayLast", true) ? Localizer.text("TV açılınca son kanal başlayacak", "The last channel will start when the TV turns on") : Localizer.text("TV açılınca ana ekran gelecek", "The home screen will show when the TV turns on"), 1).show();
                break;
            default:
                String[] options = {Localizer.text("En yüksek kalite (önerilen)", "Highest quality (recommended)"), Localizer.text("Veri tasarrufu (en çok 720p)", "Data saver (up to 720p)")};
                MainActivity mainActivity12 = this.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity12);
                builder.setTitle(Localizer.text("Görüntü kalitesi", "Video quality"));
                AppSettings appSettings8 = mainActivity12.settings;
                if (appSettings8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                }
                boolean dataSaver = appSettings8.prefs.getBoolean("data_saver", false);
                // The checked row is 1 when data_saver is true and 0 otherwise. The choice is
                // handled by a DialogClickListener built with mode 2.
                builder.setSingleChoiceItems(options, dataSaver ? 1 : 0, new DialogClickListener(mainActivity12, 2)).show();
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Turns child mode on, resets pinVerified, shows the kids category and hands MainTask 20 to
     * the executor. Action 9, and action 10 when a PIN exists, both reach it.
     */
    public static final void enableChildMode(MainActivity mainActivity) {
        AppSettings appSettings = mainActivity.settings;
        if (appSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settings");
            throw null;
        }
        appSettings.prefs.edit().putBoolean("child_mode", true).apply();
        mainActivity.pinVerified = false;
        mainActivity.showCategory(ChannelRepository.kidsCategory);
        MainTask mainTask = new MainTask(mainActivity, 20);
        mainActivity.executor.execute(mainTask);
    }
}
