/*
 * Sets a fixed User-Agent header on every request passing through the OkHttp chain, replacing any
 * earlier value, then proceeds with the rebuilt request.
 */
package app.tv.ui;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("User-Agent", "BrightwaveTV/1.51.0 (https://tv.brightwave.example; destek@brightwave.example)");
        return chain.proceed(builder.build());
    }
}
