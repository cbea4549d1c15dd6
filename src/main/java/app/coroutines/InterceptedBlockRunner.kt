/*
 * Runs a suspending receiver block as a separate coroutine whose completion carries the given
 * context, suspending the caller until the block's value or exception is forwarded back.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The block starts unintercepted, so its first step runs on the calling thread.
 */
object InterceptedBlockRunner {
    // block'u bağlamı [context] olan ayrı bir devamla başlatır, sonucu çağırana iletir.
    suspend fun <R, T> run(
        context: CoroutineContext,
        receiver: R,
        block: suspend R.() -> T
    ): T = suspendCoroutine { caller ->
        block.createCoroutineUnintercepted(receiver, Continuation(context) { caller.resumeWith(it) })
            .resume(Unit)
    }
}
