// Stand-in for kotlin.coroutines.CombinedContext, as the app.context copy names it: an element
// added to the left context. Its constructor takes (element, left), the order ContextCombiner uses.
package app.context;

import kotlin.jvm.functions.Function2;

/**
 * Lookup, removal and folding follow Kotlin's CombinedContext, but equals and hashCode are not
 * overridden, so two contexts with the same elements compare by identity here, unlike Kotlin.
 */
public final class CombinedContext implements CoroutineContext
{
    public final Element element;
    public final CoroutineContext left;

    public CombinedContext(Element element, CoroutineContext left)
    {
        this.element = element;
        this.left = left;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context)
    {
        return context == EmptyCoroutineContext.EMPTY ? this : (CoroutineContext) context.fold(this, ContextCombiner.COMBINE_FOLD);
    }

    @Override
    public Object fold(Object initial, Function2 operation)
    {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext minusKey(Key key)
    {
        if (element.get(key) != null)
        {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left)
        {
            return this;
        }
        return newLeft == EmptyCoroutineContext.EMPTY ? element : new CombinedContext(element, newLeft);
    }

    @Override
    public Element get(Key key)
    {
        Element found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public String toString()
    {
        return "[" + fold("", ContextCombiner.STRING_FOLD) + "]";
    }
}
