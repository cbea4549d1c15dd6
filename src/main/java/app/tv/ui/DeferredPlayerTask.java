/*
 * Runnable that does one of three deferred jobs, chosen by the constructor and stored in $kind;
 * run casts the four shared Object fields back to the types that constructor took. Job 0 starts
 * playback of a channel with a resolved stream url, or reports failure when the url is null, but
 * only while the activity is alive and still on the same channel index. Job 1 probes a channel's
 * stream, retries once after two seconds, updates StreamChecker.results and the CategorySource
 * under its lock, then invokes a change callback, checking StreamChecker.counter against its token
 * before probing and before marking a failure. Job 2 runs one network-dependent step of a worker,
 * then a completion Runnable in a finally block.
 */
package app.tv.ui;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obderio.tv.PlayerActivity;

import data.CategorySource;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class DeferredPlayerTask implements Runnable {

    /**
     * Chooses the branch of run: 0 and 1 come from the first two constructors, 2 from the third,
     * and the default branch handles any value other than 0 or 1.
     */
    public final int $kind;

    /**
     * Job 0: i is the channel index the url lookup began for, and str is the url it found, or
     * null.
     */
    public DeferredPlayerTask(PlayerActivity playerActivity, int i, String str, IptvChannel c2) {
        this.$kind = 0;
        this.context = playerActivity;
        this.generation = i;
        this.owner = str;
        this.value = c2;
    }

    public final Object context;
    public final int generation;
    public final Object owner;
    public final Object value;

    /**
     * Job 1: i is the StreamChecker.counter value at the time the check was scheduled.
     */
    public DeferredPlayerTask(int i, IptvChannel c2, CategorySource categorySource, Function0 channelListSource) {
        this.$kind = 1;
        this.generation = i;
        this.value = c2;
        this.context = categorySource;
        this.owner = channelListSource;
    }

    public DeferredPlayerTask(y2.i worker, s2.i dispatcher, int generation, Runnable context) {
        this.$kind = 2;
        this.context = worker;
        this.owner = dispatcher;
        this.generation = generation;
        this.value = context;
    }

    @Override
    public final void run() {
        switch ($kind) {
            case 0:
                PlayerActivity this$0 = (PlayerActivity) this.context;
                int i = PlayerActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                IptvChannel c2 = (IptvChannel) this.value;
                Intrinsics.checkNotNullParameter(c2, "$c");
                // Drops stale results: a lookup begun at index 3 does nothing once currentIndex is
                // 4, or after the activity is destroyed.
                if (!this$0.isDestroyed() && this.generation == this$0.currentIndex) {
                    String url = (String) this.owner;
                    if (url == null) {
                        this$0.onChannelFailed();
                    } else {
                        this$0.startPlayback(IptvChannel.copy$default(c2, url, null, 125));
                    }
                }
                return;
            case 1:
                int token = this.generation;
                IptvChannel c3 = (IptvChannel) this.value;
                CategorySource health = (CategorySource) this.context;
                Function0 changed = (Function0) this.owner;
                Intrinsics.checkNotNullParameter(c3, "$c");
                Intrinsics.checkNotNullParameter(health, "$health");
                Intrinsics.checkNotNullParameter(changed, "$changed");
                Long removed = null;
                if (StreamChecker.counter.get() == token) {
                    ExecutorService pool = StreamChecker.POOL;
                    // Verdicts are tri-state: true passes, false earns one retry, and null ends
                    // the task with no state change.
                    Boolean verdict = StreamChecker.probeUrl(c3);
                    if (Intrinsics.areEqual((Object) verdict, (Object) true)) {
                        StreamChecker.results.put(c3.url, Long.valueOf(System.currentTimeMillis()));
                        // The get and the remove happen under the CategorySource's own monitor;
                        // changed fires only if an entry was actually removed.
                        synchronized (health) {
                            Long l = health.get(c3.url);
                            if (l != null) {
                                health.remove(c3.url);
                                removed = l;
                            }
                        }
                        if (removed == null) {
                            return;
                        }
                    } else {
                        if (verdict == null) {
                            return;
                        }
                        // Waits two seconds before the single retry; an interrupt is rethrown
                        // unchecked and ends the task.
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            throw sneakyThrow(e);
                        }
                        Boolean retry = StreamChecker.probeUrl(c3);
                        if (!Intrinsics.areEqual((Object) retry, (Object) false)) {
                            if (!Intrinsics.areEqual((Object) retry, (Object) true)) {
                                return;
                            }
                            StreamChecker.results.put(c3.url, Long.valueOf(System.currentTimeMillis()));
                            synchronized (health) {
                                Long l2 = health.get(c3.url);
                                if (l2 != null) {
                                    health.remove(c3.url);
                                    removed = l2;
                                }
                            }
                            if (removed == null) {
                                return;
                            }
                        } else if (StreamChecker.counter.get() != token) {
                            return;
                        } else {
                            synchronized (health) {
                                health.markHealthy(c3.url);
                            }
                        }
                    }
                    changed.invoke();
                }
                return;
            default:
                y2.i worker = (y2.i) this.context;
                s2.i request = (s2.i) this.owner;
                int attempt = this.generation;
                Runnable completion = (Runnable) this.value;
                A2.c_2 taskRunner = worker.f;
                try {
                    z2.d_2 store = worker.c;
                    Objects.requireNonNull(store);
                    ((z2.j_2) taskRunner).D(new A4.a_2(store, 29));
                    // With a connected network, worker.a(request, attempt) runs on this thread;
                    // otherwise the same arguments go to taskRunner inside an f0.v_2.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) worker.a.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        worker.a(request, attempt);
                    } else {
                        ((z2.j_2) taskRunner).D(new f0.v_2(worker, request, attempt));
                    }
                    return;
                } catch (A2.a_2 exception) {
                    // An A2.a_2 from anywhere in the try passes attempt + 1 and false to
                    // worker.d.a; other exceptions propagate.
                    worker.d.a(request, attempt + 1, false);
                    return;
                } finally {
                    // Runs on every exit from the try, including the returns and the catch, so
                    // completion runs once per run.
                    completion.run();
                }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
