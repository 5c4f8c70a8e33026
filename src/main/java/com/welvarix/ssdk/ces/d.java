/*
 * Task posted by c.a(String) that carries the event name as its key. When run, it asks a.meta(222,
 * context, key) for a byte array. If the array is non-empty and F.a is 0 or 1, it passes the bytes
 * to a new E via a(1, 2, data). Any Throwable is swallowed, so a failure only drops this one send.
 */
package com.welvarix.ssdk.ces;

import android.content.Context;
import android.text.TextUtils;

import com.welvarix.ssdk.E;
import com.welvarix.ssdk.F;

public class d implements Runnable {
    private Context a_4;
    private String b;

    public d(Context context, String key) {
        a_4 = context;
        b = key;
    }

    @Override
    public void run() {
        try {
            byte[] data = (byte[]) a.meta(222, a_4, b);
            if (data != null && data.length > 0) {
                String url = "";
                // F.a comes from the region argument of the factory. Any value other than 0 or 1
                // leaves url empty, and nothing is sent.
                switch (F.a) {
                    case 0:
                        url = "https://ssdk-sg.pangle.io/ssdk/v2/r";
                        break;
                    case 1:
                        url = "https://ssdk-va.pangle.io/ssdk/v2/r";
                        break;
                }
                if (!TextUtils.isEmpty(url)) {
                    new E(a_4, null).a(1, 2, data);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
