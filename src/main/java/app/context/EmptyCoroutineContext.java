/*
 * Context with no elements, held as one shared instance that acts as the identity for combining
 * and folding.
 */
package app.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable
{
    public static final EmptyCoroutineContext EMPTY = new EmptyCoroutineContext();

    @Override
    public final CoroutineContext plus(CoroutineContext context)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding anything to the empty context yields that context unchanged.
        return context;
    }

    @Override
    public final Object fold(Object initial, Function2 operation)
    {
        // The operation is never called, and folding returns the initial value as it is.
        return initial;
    }

    @Override
    public final int hashCode()
    {
        // A constant hash fits there being one shared instance.
        return 0;
    }

    @Override
    public final CoroutineContext minusKey(Key key)
    {
        Intrinsics.checkNotNullParameter(key, "key");
        // There is nothing to remove, so the same instance comes back.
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
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    /** Deserializing gives back the shared instance, which ContextCombiner compares by reference. */
    private Object readResolve()
    {
        return EMPTY;
    }
}
