/*
 * Key-indexed collection of elements that can be combined, folded, searched by key and reduced by
 * removing a key.
 */
package app.context;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext
{
    CoroutineContext plus(CoroutineContext coroutineContext);

    Object fold(Object obj, Function2 operation);

    CoroutineContext minusKey(Key key);

    Element get(Key key);
}
