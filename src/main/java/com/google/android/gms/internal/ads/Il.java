/*
 * Implements the ut stage callbacks in one of two modes, chosen by the constructor and stored in
 * p. In mode 0 it looks up the stage's Hl entry in the codes map and sends one of its three ints
 * to g6.b: field a from p, b from k and c from u. In mode 1, and only while flag P5 is on, it
 * writes elapsedRealtime readings into the An: p records renderer and loader start times, while k
 * and u record the renderer's elapsed time. In mode 1, p also posts An.b() to the Bn listener for
 * loader or transaction stages. B, a and b do nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.SystemClock;

import java.util.Map;

public final class Il implements ut {
    // 0: reports the codes mapped to each stage to a g6; 1: records stage timings in an An.
    public final int p;
    /**
     * q holds the codes map in mode 0 and the An in mode 1, and r holds the g6 or the Bn, so every
     * cast in the switch branches is only valid when p matches the constructor that set these
     * fields.
     */
    public final Object q;
    public final Object r;

    public Il(g6 sink, Map codes) {
        p = 0;
        q = codes;
        this.r = sink;
    }

    private final void a(String s) {
    }

    private final void b(String s) {
    }

    @Override
    public final void B(String s) {
    }

    @Override
    public final void k(rt stage, String s) {
        // In mode 0, stages missing from the map are ignored and nothing is reported.
        switch (p) {
            case 0: {
                Map codes = (Map) q;
                if (codes.containsKey(stage)) {
                    int code = ((Hl) codes.get(stage)).b;
                    ((g6) r).b(code);
                }
                return;
            }
            default: {
                j7 flag = o7.P5;
                if ((Boolean) J2.q_2.d.c.a(flag) && rt.RENDERER == stage) {
                    An timings = (An) q;
                    // When a() returns 0 the step is skipped, so no elapsed time is measured from
                    // a zero start.
                    if (timings.a() != 0L) {
                        // getClass() only null-checks that clock holder before SystemClock is
                        // read, because calling it on null throws.
                        I2.p_2.B.j.getClass();
                        long elapsed = SystemClock.elapsedRealtime() - timings.a();
                        // The An is locked first and its j monitor second. Every write in this
                        // class nests locks in the same order, with j, i or f as the inner
                        // monitor.
                        synchronized (timings) {
                            synchronized (timings.j) {
                                timings.e = elapsed;
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void p(rt stage, String s) {
        switch (p) {
            case 0: {
                Map codes = (Map) q;
                if (codes.containsKey(stage)) {
                    int code = ((Hl) codes.get(stage)).a;
                    ((g6) this.r).b(code);
                }
                return;
            }
            default: {
                j7 flag = o7.P5;
                if ((Boolean) J2.q_2.d.c.a(flag)) {
                    // Renderer stages only store the current time in d. Elapsed times are written
                    // later by k and u.
                    if (rt.RENDERER == stage) {
                        An timings = (An) q;
                        I2.p_2.B.j.getClass();
                        long now = SystemClock.elapsedRealtime();
                        synchronized (timings) {
                            synchronized (timings.i) {
                                timings.d = now;
                            }
                        }
                    } else if (rt.PRELOADED_LOADER == stage || rt.SERVER_TRANSACTION == stage) {
                        An timings = (An) q;
                        I2.p_2.B.j.getClass();
                        long now = SystemClock.elapsedRealtime();
                        synchronized (timings) {
                            synchronized (timings.f) {
                                timings.a = now;
                            }
                        }
                        td listener = (Bn) this.r;
                        long value = ((An) q).b();
                        F4.a_2 task = new F4.a_2(listener, value, 7);
                        ((el) listener.b).E(task);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void u(rt stage, String s, Throwable e) {
        switch (p) {
            case 0: {
                Map codes = (Map) q;
                if (codes.containsKey(stage)) {
                    // Failure callbacks, which also receive the Throwable, report the entry's
                    // field c.
                    int code = ((Hl) codes.get(stage)).c;
                    ((g6) r).b(code);
                }
                return;
            }
            default: {
                j7 flag = o7.P5;
                // The failure path records the renderer elapsed time exactly as k does.
                if ((Boolean) J2.q_2.d.c.a(flag) && rt.RENDERER == stage) {
                    An timings = (An) q;
                    if (timings.a() != 0L) {
                        I2.p_2.B.j.getClass();
                        long elapsed = SystemClock.elapsedRealtime() - timings.a();
                        synchronized (timings) {
                            synchronized (timings.j) {
                                timings.e = elapsed;
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    public Il(An timings, Bn listener) {
        p = 1;
        q = timings;
        this.r = listener;
    }
}
