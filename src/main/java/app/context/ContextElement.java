/*
 * Base for a context that holds a single element under a fixed key. It answers lookups, removal
 * and folding for itself, and builds larger contexts through ContextCombiner.
 */
package app.context;

import kotlin.jvm.functions.Function2;

public abstract class ContextElement implements Element
{
    public final Key key;

    public ContextElement(Key key)
    {
        this.key = key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext)
    {
        // Folds the other context starting from this element, so an element there with the same
        // key replaces this one.
        return coroutineContext == EmptyCoroutineContext.EMPTY ? this : (CoroutineContext) coroutineContext.fold(this, ContextCombiner.COMBINE_FOLD);
    }

    @Override
    public final Object fold(Object obj, Function2 operation)
    {
        return operation.invoke(obj, this);
    }

    @Override
    public final Key getKey()
    {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(Key key)
    {
        return get(key) != null ? EmptyCoroutineContext.EMPTY : this;
    }

    @Override
    public Element get(Key key)
    {
        return this.key == key ? this : null;
    }
}
