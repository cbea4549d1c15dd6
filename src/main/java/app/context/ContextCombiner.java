/*
 * Fold operations for coroutine contexts: one mode turns a fold into a comma separated description
 * of the elements, the other adds each folded element into an accumulated context. The mode field
 * picks the branch in invoke, and both shared instances take two arguments. ContextElement.plus
 * passes COMBINE_FOLD to fold, so the other context's elements are added one at a time over the
 * receiver.
 */
package app.context;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContextCombiner extends Lambda implements Function2
{
    public static final ContextCombiner STRING_FOLD = new ContextCombiner(2, 0);
    public static final ContextCombiner COMBINE_FOLD = new ContextCombiner(2, 1);
    /**
     * Picks the branch in invoke: 0 builds the description, and any other value combines contexts.
     */
    public final int mode;

    public ContextCombiner(int n, int mode)
    {
        super(n);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object o, Object o2)
    {
        Object combinedContext = null;
        switch (this.mode)
        {
            case 0:
                // Joins the elements into a comma separated description
                String s = (String) o;
                Element element = (Element) o2;
                Intrinsics.checkNotNullParameter(s, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // An empty accumulator means this is the first element, so no separator is added;
                // folding A then B from "" gives "A", then "A, B".
                if (s.length() == 0)
                {
                    combinedContext = element.toString();
                }
                else
                {
                    combinedContext = s + ", " + element;
                }
                break;

            default:
                // Adds the element to the context, keeping the interceptor last
                CoroutineContext coroutineContext = (CoroutineContext) o;
                Element element2 = (Element) o2;
                Intrinsics.checkNotNullParameter(coroutineContext, "acc");
                Intrinsics.checkNotNullParameter(element2, "element");
                // Removing the element's key first makes the new element replace any earlier
                // element with the same key.
                CoroutineContext minusKey = coroutineContext.minusKey(element2.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.EMPTY;
                // Compared by reference to the shared empty instance; when nothing else remains,
                // the element alone is the result.
                if (minusKey == emptyCoroutineContext)
                {
                    combinedContext = element2;
                }
                else
                {
                    InterceptorKey interceptorKey = InterceptorKey.KEY;
                    Interceptor interceptor = (Interceptor) minusKey.get(interceptorKey);
                    if (interceptor == null)
                    {
                        combinedContext = new CombinedContext(element2, minusKey);
                    }
                    else
                    {
                        // The interceptor is taken out of the remainder and passed as the outer
                        // CombinedContext's first argument, so each addition moves it back to that
                        // position.
                        CoroutineContext minusKey2 = minusKey.minusKey(interceptorKey);
                        if (minusKey2 == emptyCoroutineContext)
                        {
                            combinedContext = new CombinedContext(interceptor, element2);
                        }
                        else
                        {
                            combinedContext = new CombinedContext(interceptor, new CombinedContext(element2, minusKey2));
                        }
                    }
                }
                break;
        }
        return combinedContext;
    }
}
