package app.context;

import j4.p_2;

public interface CoroutineContext
{
    CoroutineContext plus(CoroutineContext coroutineContext);

    Object fold(Object obj, p_2 operation);

    /**
     * ContextCombiner tests an emptied result against EmptyCoroutineContext.EMPTY by identity.
     */
    CoroutineContext minusKey(Key key);

    Element get(Key key);
}
