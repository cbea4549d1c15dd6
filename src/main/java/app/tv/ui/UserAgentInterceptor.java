package app.tv.ui;

/**
 * Sets the User-Agent header on every request that passes through this chain.
 */
public final class UserAgentInterceptor implements z4.m_2 {
    @Override
    public final z4.s_2 a(E4.g_2 chain) {
        J2.n_2 builder = chain.e.m();
        builder.e("User-Agent", "BrightwaveTV/1.51.0 (https://tv.brightwave.example; destek@brightwave.example)");
        return chain.b(builder.b());
    }
}
