// Stand-in for kotlin.coroutines.CoroutineContext.Element, as the app.context copy of the
// coroutine context names it: one element of a context, which is a context by itself.
package app.context;

public interface Element extends CoroutineContext
{
    Key getKey();
}
