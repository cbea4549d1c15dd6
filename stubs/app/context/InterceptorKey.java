// Stand-in for kotlin.coroutines.ContinuationInterceptor.Key, as the app.context copy names it.
package app.context;

public final class InterceptorKey implements Key
{
    public static final InterceptorKey KEY = new InterceptorKey();
}
