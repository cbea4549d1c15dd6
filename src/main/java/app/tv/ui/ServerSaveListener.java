/*
 * Saves a server login as a custom playlist when the dialog's save button is pressed.
 * PortalApi.buildAdultUrl turns the server, user and password into a list URL. The list is then
 * stored under the entered name and made the current source. This follows the same path as the
 * link branch of MultiActionClickListener, with a different way of building the URL.
 */
package app.tv.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.obderio.tv.MainActivity;

import portal.PortalApi;
import kotlin.text.StringsKt;

public final class ServerSaveListener implements DialogInterface.OnClickListener {
    public final EditText server;
    public final EditText user;
    public final EditText pass;
    public final MainActivity activity;
    public final EditText name;

    public ServerSaveListener(EditText server, EditText user, EditText pass, MainActivity activity, EditText name) {
        this.server = server;
        this.user = user;
        this.pass = pass;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText serverInput = this.server;
        EditText userInput = this.user;
        EditText passInput = this.pass;
        MainActivity mainActivity = this.activity;
        EditText nameInput = this.name;
        String buildAdultUrl = PortalApi.buildAdultUrl(serverInput.getText().toString(), userInput.getText().toString(), passInput.getText().toString());
        // A null URL means the builder refused the input. The short toast names all three fields
        // as required, and nothing is saved.
        if (buildAdultUrl == null) {
            Toast.makeText(mainActivity, Localizer.localize("Sunucu, kullanıcı adı ve şifre gerekli", "Server, username and password are required"), 0).show();
            return;
        }
        String listName = StringsKt.trim(nameInput.getText().toString()).toString();
        // If the name is blank after trimming, the localized default list name is used.
        if (listName.length() == 0) {
            listName = Localizer.localize("Listem", "My list");
        }
        ChannelRepository channelRepository = mainActivity.repo;
        channelRepository.addCustomPlaylist(listName, buildAdultUrl);
        // The key u: plus the URL marks this source as a user list, which the long-press menu
        // offers to remove.
        mainActivity.setSource(new Source("u:" + buildAdultUrl, "🔗 " + listName, buildAdultUrl));
    }
}
