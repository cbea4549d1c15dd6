// Stand-in for kotlin.coroutines.ContinuationInterceptor, as the app.context copy names it: the
// element that ContextCombiner keeps last in a combined context.
package app.context;

public interface Interceptor extends Element
{
}
