/*
 * Calls a suspending receiver block directly, inside the caller's own coroutine.
 */
package app.coroutines

object SuspendBlockRunner {
    suspend fun <R, T> run(receiver: R, block: suspend R.() -> T): T = receiver.block()
}
