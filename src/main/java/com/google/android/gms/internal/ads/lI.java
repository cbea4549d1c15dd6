/*
 * Wraps one child VH and exposes a masked iI timeline while the child prepares. In lazy mode the
 * child is only prepared once b first requests a period; otherwise j starts it. A period requested
 * before the child delivers a timeline is parked in p, and s later attaches it to a real child
 * period. Flag q marks that preparation has started, r that a child timeline was received, and s
 * that a timeline was already published. The iI keeps a window uid and a period uid, c and d, so
 * that ids with the masking uid iI.e map onto the child's real uid in both directions.
 */
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

public final class lI extends bI {
    public hI p;
    public boolean q;
    public boolean r;
    public boolean s;
    public final VH k;
    public final boolean l;
    public final qa m;
    public final ha n;
    public iI o;

    public lI(VH source, boolean lazy) {
        this.k = source;
        boolean isLazy;
        if (lazy) {
            source.q();
            isLazy = true;
        } else {
            isLazy = false;
        }
        l = isLazy;
        m = new qa();
        n = new ha();
        source.d();
        C3_2 item = source.c();
        // The first timeline wraps kI built from the child's item, with the default uids qa.m and
        // iI.e.
        o = new iI(new kI(item), qa.m, iI.e);
    }

    @Override
    public final void a(oI period) {
        // The child period is released only if one was created. The pending slot is cleared so s
        // does not attach a released period.
        hI maskingPeriod = (hI) period;
        oI wrapped = maskingPeriod.s;
        if (wrapped != null) {
            VH source = maskingPeriod.r;
            source.getClass();
            source.a(wrapped);
        }
        if (period == p) {
            p = null;
        }
    }

    @Override
    public final C3_2 c() {
        return k.c();
    }

    @Override
    public final void d() {
        k.d();
    }

    @Override
    public final void j(KD listener) {
        this.j = listener;
        // The Handler is bound to the calling thread's Looper. In non-lazy mode the child is
        // prepared right away and q stops b from preparing it a second time.
        Looper looper = Looper.myLooper();
        ku.F(looper);
        i = new Handler(looper, null);
        if (!l) {
            q = true;
            t(null, k);
        }
    }

    @Override
    public final void m() {
        // Clearing r and q means the next b or j prepares the child again. s is kept, so later
        // timelines still reuse the stored uids.
        r = false;
        q = false;
        super.m();
    }

    @Override
    public final void p(C3_2 item) {
        // Once a timeline has been published, the current one is wrapped in EG with the new item
        // and its uids are kept. Otherwise it is rebuilt from kI.
        if (s) {
            iI current = this.o;
            EG updated = new EG(this.o.b, item);
            this.o = new iI(updated, current.c, current.d);
        } else {
            this.o = new iI(new kI(item), qa.m, iI.e);
        }
        k.p(item);
    }

    @Override
    public final void q() {
        k.q();
    }

    @Override
    public final void r() {
    }

    @Override
    public final void s(Integer id, VH source, Ga timeline) {
        pI preparedId = null;
        // A repeat timeline from the child replaces the masked one, keeps its uids and clamps the
        // pending period's position again.
        if (this.r) {
            iI current = this.o;
            this.o = new iI(timeline, current.c, current.d);
            hI pending = this.p;
            if (pending != null) {
                y(pending.u);
            }
        } else if (timeline.o()) {
            iI masked;
            if (s) {
                iI current = this.o;
                masked = new iI(timeline, current.c, current.d);
            } else {
                masked = new iI(timeline, qa.m, iI.e);
            }
            this.o = masked;
        } else {
            qa window = this.m;
            timeline.e(0, window, 0L);
            Object windowUid = window.a;
            long defaultPosition = window.k;
            hI pending = this.p;
            long position;
            if (pending != null) {
                this.o.n(pending.p.a, n);
                this.o.e(0, window, 0L);
                // The pending period's requested position wins unless it is 0. For example, q = 0
                // with a window default of 5000000 resolves at 5000000.
                position = pending.q;
                if (position == 0L) {
                    position = defaultPosition;
                }
            } else {
                position = defaultPosition;
            }
            Pair pair = timeline.l(this.m, n, 0, position);
            Object periodUid = pair.first;
            long periodPosition = (Long) pair.second;
            iI masked;
            if (s) {
                iI current = this.o;
                masked = new iI(timeline, current.c, current.d);
            } else {
                // The first real timeline records window 0's uid and the resolved period uid,
                // which w and b then use to translate iI.e.
                masked = new iI(timeline, windowUid, periodUid);
            }
            this.o = masked;
            hI pendingPeriod = this.p;
            if (pendingPeriod != null && y(periodPosition)) {
                pI periodId = pendingPeriod.p;
                Object uid = periodId.a;
                // A child id whose uid is the masking iI.e is rewritten to the real uid in d.
                preparedId = periodId.a(this.o.d != null && uid.equals(iI.e) ? this.o.d : uid);
            }
        }
        s = true;
        this.r = true;
        // The masked timeline is published through k before the pending period is attached to a
        // child period.
        k(this.o);
        if (preparedId != null) {
            hI pending = this.p;
            pending.getClass();
            long preparePosition = pending.u;
            // When u still holds the sentinel that marks no value, the period's requested start q
            // is used.
            if (preparePosition == -9223372036854775807L) {
                preparePosition = pending.q;
            }
            VH periodSource = pending.r;
            periodSource.getClass();
            oI wrapped = pending.s = periodSource.b(preparedId, pending.v, preparePosition);
            // If t is already set on the masking period, the new child period is prepared at once
            // through g.
            if (pending.t != null) {
                wrapped.g(pending, preparePosition);
            }
        }
    }

    @Override
    public final void u(Object id) {
    }

    @Override
    public final void v(long position, Object id) {
    }

    @Override
    public final pI w(Object id, pI periodId) {
        // Reverse mapping: a child uid equal to the stored d becomes iI.e. For example, if d is
        // "x", an id with uid "x" comes back with iI.e, so callers keep seeing the masked uid.
        Object replacedUid = this.o.d;
        Object uid = periodId.a;
        return periodId.a(replacedUid != null && replacedUid.equals(uid) ? iI.e : uid);
    }

    @Override
    public final hI b(pI periodId, qJ allocator, long startPosition) {
        hI period = new hI(periodId, allocator, startPosition);
        ku.a0(period.r == null);
        VH source = period.r = k;
        // After a child timeline exists, the child period is created at once and the stored
        // prepare position u overrides startPosition.
        if (this.r) {
            Object replacedUid = o.d;
            Object uid = periodId.a;
            pI childId = periodId.a(replacedUid != null && uid.equals(iI.e) ? o.d : uid);
            long preparePosition = period.u;
            if (preparePosition != -9223372036854775807L) {
                startPosition = preparePosition;
            }
            VH periodSource = period.r;
            periodSource.getClass();
            oI wrapped = period.s = periodSource.b(childId, allocator, startPosition);
            if (period.t != null) {
                wrapped.g(period, startPosition);
            }
        } else {
            // Before that, only one period is held: a later call replaces p. Child preparation
            // starts only once, guarded by q.
            p = period;
            if (!q) {
                q = true;
                t(null, source);
            }
        }
        return period;
    }

    /** Sets the pending period's prepare position, kept below the period duration when that is known. */
    public final boolean y(long position) {
        hI pending = this.p;
        int index = this.o.a(pending.p.a);
        // If the pending period's uid is not in the timeline, u is left unchanged and false is
        // returned.
        if (index == -1) {
            return false;
        }
        iI timeline = this.o;
        ha period = this.n;
        timeline.d(index, period, false);
        long duration = period.d;
        // For example, a duration of 10000000 with a position of 12000000 gives 9999999. A
        // duration of 0 gives max(0, -1) = 0.
        pending.u = duration != -9223372036854775807L && position >= duration ? Math.max(0L, duration + -1L) : position;
        return true;
    }
}
