/*
 * Builds a LAUNCH crash report in numbered steps: each call first runs the parent's step, then
 * adds launch-specific header work for that step.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.l.r;

class k extends c {
    public k(
            final Context context, final b config, final d params) {
        super(CrashType.LAUNCH, context, config, params);
    }

    @Override
    public com.ralnevan.insight.entity.a a(final int step, final com.ralnevan.insight.entity.a crash) {
        final com.ralnevan.insight.entity.a crash_ = super.a(step, crash);
        switch (step) {
            // Step 0 creates the header from b_3 and attaches it; steps 1, 2 and 5 work on the
            // header returned by crash_.i() instead of creating one.
            case 0:
                final Header header_ = Header.a(b_3);
                header_.c();
                crash_.a(header_);
                r.a(crash_, header_, a_4);
                break;
            case 1:
                final Header header = crash_.i();
                header.d();
                header.e();
                break;
            case 2:
                Header.a(crash_.i());
                // A failure while adding launch_did is swallowed, so step 2 still returns the
                // crash.
                try {
                    crash_.i().f().put("launch_did", com.ralnevan.insight.i.a.a(b_3));
                } catch (Throwable ignored) {
                }
                break;
            // Steps not listed here, such as 3 and 4, return the parent's result unchanged.
            case 5:
                Header.b(crash_.i());
                break;
        }
        return crash_;
    }
}
