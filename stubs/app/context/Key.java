// Stand-in for kotlin.coroutines.CoroutineContext.Key, as the app.context copy names it: the key
// that an element is stored under.
package app.context;

public interface Key
{
}
