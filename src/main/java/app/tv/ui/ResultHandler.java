/*
 * Handles two kinds of activity result for the main screen. Kind 0 takes a picked document Uri and
 * reads it as UTF-8 text. It keeps the file only if the playlist parser finds channels in it. It
 * then copies it into the app's "listeler" folder, registers it as a custom playlist and switches
 * to it. Any other kind takes a speech-recognition result and puts the first phrase into the
 * search box.
 */
package app.tv.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util.AppUtils;

import com.obderio.tv.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class ResultHandler implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ResultHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(Object ret) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) ret;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A null Uri means nothing was picked, and nothing happens.
                if (uri != null) {
                    try {
                        InputStream openInputStream = mainActivity.getContentResolver().openInputStream(uri);
                        // A null stream throws here, and the outer catch turns that into the
                        // read-failure toast.
                        Intrinsics.checkNotNull(openInputStream);
                        Charset charset = Charsets.UTF_8;
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openInputStream, charset), 8192);
                        try {
                            String readText;
                            try {
                                readText = TextStreamsKt.readText(bufferedReader);
                            } catch (Throwable t) {
                                // close the reader without hiding the original failure
                                AppUtils.closeWithSuppression(bufferedReader, t);
                                throw t;
                            }
                            AppUtils.closeWithSuppression(bufferedReader, null);
                            // The parse only checks that the file holds channels; text without any
                            // is neither copied nor registered.
                            if (PlaylistParser.parsePlaylist(readText).isEmpty()) {
                                Toast.makeText(mainActivity, Localizer.localize("Bu dosyada kanal bulunamadı (M3U değil)", "No channels found in this file (not M3U)"), 1).show();
                                return;
                            }
                            File file = new File(mainActivity.getFilesDir(), "listeler");
                            file.mkdirs();
                            // The millisecond timestamp gives each import its own file name.
                            File file2 = new File(file, "liste_" + System.currentTimeMillis() + ".m3u");
                            FilesKt.writeText(file2, readText, Charsets.UTF_8);
                            String lastPathSegment = uri.getLastPathSegment();
                            if (lastPathSegment == null) {
                                lastPathSegment = Localizer.localize("Dosyam", "My file");
                            }
                            Intrinsics.checkNotNull(lastPathSegment);
                            // Takes the part after the last '/' and drops the extension; for
                            // example, "Lists/news.m3u" gives "news". A name without '/' or '.' is
                            // kept whole.
                            String substringBefore = StringsKt.substringBeforeLast(StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment), '.', StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment));
                            // A name such as ".m3u" leaves nothing after the extension is dropped,
                            // so the default title is used.
                            if (substringBefore.length() == 0) {
                                substringBefore = Localizer.localize("Dosyam", "My file");
                            }
                            // The playlist is registered by the URI of the local copy, not the
                            // picked Uri.
                            String uri2 = file2.toURI().toString();
                            Intrinsics.checkNotNullExpressionValue(uri2, "toString(...)");
                            ChannelRepository channelRepository = mainActivity.repo;
                            if (channelRepository == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("repo");
                                throw null;
                            }
                            channelRepository.addCustomPlaylist(substringBefore, uri2);
                            Toast.makeText(mainActivity, mainActivity.disclaimer, 1).show();
                            // The key is "u:" plus the copy's URI, and the title gets a folder
                            // emoji prefix.
                            mainActivity.setSource(new Source("u:".concat(uri2), "📁 ".concat(substringBefore), uri2));
                        } catch (Exception e) {
                            Toast.makeText(mainActivity, Localizer.localize("Dosya okunamadı", "Couldn't read the file"), 1).show();
                        }
                    } catch (Exception e2) {
                        Toast.makeText(mainActivity, Localizer.localize("Dosya okunamadı", "Couldn't read the file"), 1).show();
                    }
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) ret;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intent data = activityResult.getData();
                if (data != null) {
                    // This key is the recognizer's results extra; the list holds the candidate
                    // phrases.
                    ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (results != null) {
                        // A missing intent, missing results or an empty list leaves the search box
                        // unchanged.
                        String first = (String) CollectionsKt.firstOrNull((java.util.List) results);
                        if (first != null) {
                            EditText editText = mainActivity.search;
                            if (editText == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("search");
                                throw null;
                            }
                            editText.setText(first);
                            EditText editText2 = mainActivity.search;
                            if (editText2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("search");
                                throw null;
                            }
                            // Puts the cursor after the inserted text so typing continues from the
                            // end.
                            editText2.setSelection(first.length());
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
