package app.context;

import j4.p_2;

import k4.g_2;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable
{
    /**
     * Shared instance. ContextCombiner detects an emptied context only by reference to it.
     */
    public static final EmptyCoroutineContext EMPTY = new EmptyCoroutineContext();

    /**
     * Adding to the empty context yields the other context itself.
     */
    @Override
    public final CoroutineContext plus(CoroutineContext context)
    {
        g_2.e(context, "context");
        return context;
    }

    /**
     * The operation is never called, and the initial value comes back unchanged.
     */
    @Override
    public final Object fold(Object initial, p_2 operation)
    {
        return initial;
    }

    @Override
    public final int hashCode()
    {
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(Key key)
    {
        g_2.e(key, "key");
        return this;
    }

    @Override
    public final String toString()
    {
        return "EmptyCoroutineContext";
    }

    @Override
    public final Element get(Key key)
    {
        g_2.e(key, "key");
        return null;
    }
}
