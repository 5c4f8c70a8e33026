/*
 * Builds a NATIVE crash report with the same step pattern as the launch variant, except that step
 * 2 adds no launch_did and there is no step 5.
 */
package com.ralnevan.insight.runtime.a;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.l.r;

class l extends c {
    public l(Context context, b config, d params) {
        super(CrashType.NATIVE, context, config, params);
    }

    /**
     * For native crashes a() and d() always return false, and h leaves its crash untouched.
     */
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public int b() {
        // The value is taken from com.ralnevan.insight.nativecrash.b.a() rather than from the
        // parent class.
        return com.ralnevan.insight.nativecrash.b.a();
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public void h(com.ralnevan.insight.entity.a crash) {
    }

    @Override
    public com.ralnevan.insight.entity.a a(int step, com.ralnevan.insight.entity.a crash) {
        final com.ralnevan.insight.entity.a crash_ = super.a(step, crash);
        // Steps other than 0, 1 and 2 return the parent's result unchanged.
        switch (step) {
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
                break;
        }
        return crash_;
    }
}
