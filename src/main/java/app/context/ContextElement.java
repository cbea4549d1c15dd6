package app.context;

import j4.p_2;

import u3.d_2;

/**
 * A single element is a whole context by itself: fold calls the operation exactly once, with the
 * initial value and this element.
 */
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
        return d_2.B(this, coroutineContext);
    }

    @Override
    public final Object fold(Object obj, p_2 operation)
    {
        return operation.e(obj, this);
    }

    @Override
    public final Key getKey()
    {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(Key key)
    {
        return d_2.v(this, key);
    }

    @Override
    public Element get(Key key)
    {
        return d_2.o(this, key);
    }
}
