// Stand-in for the Google Cast framework's SessionProvider: the type of the extra session providers an
// OptionsProvider may list (the app lists none, and no session is ever made).
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
