package app.tv.ui;

import com.obderio.tv.MainActivity;
import com.obderio.tv.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument function bound to its host; kind picks the job. 4 (MainActivity) and 5
 * (PlayerActivity) are ForecastCache.fetchForecast callbacks: once a country's guide has loaded,
 * the main list (MainTask 17) or the player's channel panel (PlayerActionRunnable 6) and its
 * channel info are shown again with the now-playing titles. 6 (AppSettings) reads a "tv"
 * preference string, the PinManager's store.
 */
public final class HostFunction extends Lambda implements Function1 {
    public final Object host;
    public final int kind;

    public HostFunction(Object host, int kind) {
        super(1);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 4:
                MainActivity main = (MainActivity) this.host;
                main.runOnUiThread(new MainTask(main, 17));
                return Unit.INSTANCE;
            case 5:
                PlayerActivity player = (PlayerActivity) this.host;
                player.runOnUiThread(new PlayerActionRunnable(player, 6));
                player.runOnUiThread(player::refreshChannelInfo);
                return Unit.INSTANCE;
            default:
                return ((AppSettings) this.host).prefs.getString((String) arg, null);
        }
    }
}
