package app.platform;

/**
 * Base of the actions a shared web link asks for: ChannelKey, SeriesKey, VideoKey and
 * DefaultInputFilter (open the home screen).
 */
public abstract class Prefs {
}
