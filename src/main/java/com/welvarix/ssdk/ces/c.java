/*
 * Process-wide singleton built by the static a(Context, String, int, int, int) factory, which
 * records a static status code k and keeps the instance in h. On creation it passes app, package,
 * path and install-id values to a.meta under numeric codes. a(int, Object) is a dispatcher that
 * returns a device or environment value for each numeric code, reading the static extras map j for
 * some of them. The token, brand and model setters call a.meta and S.c() only when the value
 * changes. a(String) schedules a d task plus c$b and v work.
 */
package com.welvarix.ssdk.ces;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welvarix.ssdk.A;
import com.welvarix.ssdk.B;
import com.welvarix.ssdk.C;
import com.welvarix.ssdk.D;
import com.welvarix.ssdk.F;
import com.welvarix.ssdk.H;
import com.welvarix.ssdk.K;
import com.welvarix.ssdk.L;
import com.welvarix.ssdk.M;
import com.welvarix.ssdk.S;
import com.welvarix.ssdk.q;
import com.welvarix.ssdk.r;
import com.welvarix.ssdk.s;
import com.welvarix.ssdk.t;
import com.welvarix.ssdk.v;
import com.welvarix.ssdk.x;
import com.welvarix.ssdk.y;
import com.welvarix.ssdk.z;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public class c {

    /**
     * volatile so the double-checked locking in the factory publishes a fully built instance.
     */
    private static volatile c h = null;

    /**
     * Starts at 1. The factory sets it to 4 when no context is found, to K's result code when K
     * returns one, and to 0 after a successful setup.
     */
    private static int k = 1;
    private static K.a l;
    private String b;
    private int c_3;
    public Context a_4;
    /**
     * Static and shared by every caller. It is replaced wholesale by a(Map) and read by code 133
     * and by b().
     */
    private static Map<String, Object> j;

    private int d;
    private String e = null;
    private String f = null;
    private String g = null;
    /**
     * Static guard, so a(Context) sends its values at most once per process.
     */
    private static boolean i;

    private c(Context context, String appKey) {
        a_4 = context;
        this.b = appKey;
    }

    public static String e() {
        // Returns null until the factory has created an instance.
        return h != null ? h.e : null;
    }

    public static int f() {
        return k;
    }

    public static c g() {
        return h;
    }

    public static K.a h() {
        return l;
    }

    // Returns the value requested by the given info code; unknown codes yield null.
    public Object a(int code, Object p) {
        if (code == 123) {
            return B.a(a_4);
        }
        if (code == 121) {
            // Returns the language code of the first entry in the default locale list.
            return LocaleList.getDefault().get(0).getLanguage();
        }
        if (code == 122) {
            String defaultTimeZone = null;
            try {
                // The second argument 0 is TimeZone.SHORT, giving a short name such as
                // "GMT+01:00". On failure the result is an empty string.
                defaultTimeZone = TimeZone.getDefault().getDisplayName(false, 0);
            } catch (Throwable ignored) {
            }
            return defaultTimeZone != null ? defaultTimeZone.trim() : "";
        }
        if (code == 126) {
            return z.a(a_4);
        }
        if (code == 128) {
            return "";
        } else if (code == 120) {
            return y.b();
        } else if (code == 124) {
            return "[]";
        } else if (code == 130) {
            return null;
        } else if (code == 145) {
            // Builds a two-character flag string: Wi-Fi enabled, then SIM ready (state 5 is
            // SIM_STATE_READY). For example, Wi-Fi on with a ready SIM gives "11", and Wi-Fi off
            // with no telephony service gives "00".
            Context context = a_4;
            boolean wifiEnabled = false;
            WifiManager wf = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wf != null && wf.isWifiEnabled()) {
                wifiEnabled = true;
            }
            String wifi = wifiEnabled ? "1" : "0";
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telMgr != null) {
                String sim = telMgr.getSimState() == 5 ? "1" : "0";
                return wifi + sim;
            }
            return wifi + "0";
        } else if (code == 125) {
            return "";
        } else if (code == 129) {
            return A.b(a_4);
        } else if (code == 141) {
            // Stays -1 when there is no context, the setting is missing, or the read throws.
            int brightness = -1;
            if (a_4 != null) {
                try {
                    brightness = Settings.System.getInt(a_4.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
                } catch (Throwable ignored) {
                }
            }
            return String.valueOf(brightness);
        } else if (code == 131) {
            return S.a();
        } else if (code == 132) {
            // Casts p to String and schedules that event through a(String). The code itself
            // returns null.
            a((String) p);
            return null;
        } else if (code == 134) {
            return D.a(a_4).b();
        } else if (code == 140) {
            return C.a(a_4).c();
        } else if (code == 144) {
            return C.a(a_4).b();
        } else if (code == 133) {
            // Null values become empty strings. If j was never set, the loop throws, the catch
            // swallows it, and the result is "{}".
            String am = null;
            try {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, Object> kv : j.entrySet()) {
                    if (kv.getValue() == null) {
                        json.put(kv.getKey(), "");
                    } else {
                        json.put(kv.getKey(), kv.getValue());
                    }
                }
                am = json.toString();
            } catch (Throwable ignored) {
            }
            return am != null ? am.trim() : "{}";
        } else if (code == 135) {
            return r.f();
        } else if (code == 201) {
            String androidId = null;
            try {
                // Any failure, or a null id, yields an empty string.
                androidId = Settings.Secure.getString(a_4.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable ignored) {
            }
            return androidId != null ? androidId.trim() : "";
        } else if (code == 202) {
            return "";
        } else if (code == 236) {
            // p must be a String key. The hidden SystemProperties.get is called through
            // reflection, and any failure returns null.
            String key = (String) p;
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class);
                return (String) method.invoke(null, key);
            } catch (Throwable throwable) {
                return null;
            }
        } else if (code == 142) {
            String os = null;
            try {
                os = a_4.getPackageResourcePath();
            } catch (Throwable ignored) {
            }
            return os != null ? os.trim() : "";
        } else if (code == 143) {
            return B.b(a_4);
        } else if (code == 146) {
            // If r.b() throws, control falls through to the final return null.
            try {
                return r.b();
            } catch (Throwable ignored) {
            }
        } else if (code == 147) {
            // Checks the enabled state of this package's first launcher activity. States 0
            // (default) and 1 (enabled) count as visible, a disabled state or no launcher activity
            // gives false, and any exception gives true.
            boolean visible = false;
            try {
                Context context = a_4;
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(context.getPackageName());
                List<ResolveInfo> ri = packageManager.queryIntentActivities(intent, 0);
                if (ri != null && !ri.isEmpty()) {
                    ResolveInfo ral = ri.get(0);
                    if (ral != null) {
                        int res = packageManager.getComponentEnabledSetting(new ComponentName(ral.activityInfo.packageName, ral.activityInfo.name));
                        if (res == 0 || res == 1) {
                            visible = true;
                        }
                    }
                }
            } catch (Throwable ignored) {
                visible = true;
            }
            return visible;
        } else if (code == 148) {
            return q.a(a_4);
        } else if (code == 149) {
            return s.a(a_4);
        } else if (code == 150) {
            return t.a();
        } else if (code == 151) {
            return s.c();
        } else if (code == 161) {
            return r.g();
        }
        return null;
    }

    public void b() {
        // Does nothing until an extras map has been set.
        if (j == null) return;
        Object objs = j.get("check_clz");
        if (objs instanceof String) {
            String clzs = (String) objs;
            String[] realClzs;
            if (!TextUtils.isEmpty(clzs)) {
                // Entries in "check_clz" are separated by "//". Each name that Class.forName can
                // load is kept, which also initializes that class.
                realClzs = clzs.split("//");
            } else {
                realClzs = null;
            }
            List<String> clzList = new ArrayList<>();
            if (realClzs != null && realClzs.length > 0) {
                for (String clz : realClzs) {
                    try {
                        Class.forName(clz);
                        clzList.add(clz);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }
            // The list's toString form is used, for example "[x.Y, z.W]". When no class loaded,
            // nothing is sent.
            String am = (!clzList.isEmpty()) ? clzList.toString() : null;
            if (!TextUtils.isEmpty(am)) {
                a.meta(159, null, am);
            }
        }
    }

    /**
     * Only a non-empty model that differs from the last one seen is sent. After it is sent, the
     * stored value is updated and S.c() is called.
     */
    public synchronized void c(String model) {
        if (!TextUtils.isEmpty(model)) {
            if (!model.equals(this.g)) {
                a.meta(111, null, model);
                this.g = model;
                S.c();
            }
        }
    }

    public synchronized void d(String brand) {
        if (!TextUtils.isEmpty(brand)) {
            if (!brand.equals(this.f)) {
                a.meta(112, null, brand);
                this.f = brand;
                S.c();
            }
        }
    }

    public static String d() {
        return h != null ? h.b : null;
    }

    /**
     * Runs x.b on the context through com.welvarix.ssdk.c.a instead of on the calling thread.
     */
    public void c() {
        com.welvarix.ssdk.c.a(new Runnable() {
            @Override
            public void run() {
                x.b(a_4);
            }
        });
    }

    /**
     * Same change detection as the model and brand setters. Here S.c() runs before the new token
     * is stored.
     */
    public synchronized void b(final String deviceToken) {
        if (!TextUtils.isEmpty(deviceToken)) {
            if (!deviceToken.equals(this.e)) {
                a.meta(103, null, deviceToken);
                S.c();
                this.e = deviceToken;
            }
        }
    }

    /**
     * Each value is read in its own try and falls back to an empty string. i is set only after
     * every a.meta call has returned, so a throw leaves it false and a later call tries again.
     */
    private void a(Context context) {
        if (context != null) {
            if (i) return;
            try {
                a.meta(101, null, "1");
                a.meta(102, null, b);
                a.meta(114, null, c_3);
                a.meta(105, null, "" + x.c(context));
                String pkgName = null;
                try {
                    pkgName = context.getPackageName();
                } catch (Throwable ignored) {
                }
                a.meta(106, null, "" + (pkgName != null ? pkgName.trim() : ""));
                String dirPath = null;
                try {
                    dirPath = context.getFilesDir().getAbsolutePath();
                } catch (Throwable ignored) {
                }
                a.meta(107, null, "" + (dirPath != null ? dirPath.trim() : ""));
                String os = null;
                try {
                    os = context.getApplicationInfo().sourceDir;
                } catch (Throwable ignored) {
                }
                a.meta(108, null, "" + (os != null ? os.trim() : ""));
                String externalStoragePath = null;
                try {
                    externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                } catch (Throwable ignored) {
                }
                a.meta(109, null, "" + (externalStoragePath != null ? externalStoragePath.trim() : ""));
                String dataDirPath = null;
                try {
                    dataDirPath = Environment.getDataDirectory().getPath();
                } catch (Throwable ignored) {
                }
                a.meta(110, null, "" + (dataDirPath != null ? dataDirPath.trim() : ""));
                i = true;
            } catch (Throwable ignored) {
            }
        }
    }

    public void a(String sdkKey, String deviceToken, String brand, String model) {

        // Storing the token and brand lets the change-detecting setters skip repeats of these
        // values. The model is sent but not stored in g, so the first c(model) call sends it
        // again.
        this.e = deviceToken;
        this.f = brand;

        a.meta(113, null, sdkKey);
        a.meta(112, null, brand);
        a.meta(103, null, deviceToken);
        a.meta(111, null, model);

        try {
            H.b();
            S.a(a_4, b);
            // This event name gets the 10-second delay in a(String).
            a("CZL-L1st");
        } catch (Throwable ignored) {
        }
    }

    public void a(String event) {
        try {
            // The event "CZL-L1st" runs its d task after 10000 ms; every other event runs it
            // without delay. Nothing is posted if M provides no handler.
            long delay = "CZL-L1st".equals(event) ? 10000 : 0;
            Handler handler = M.a().c();
            if (handler != null) {
                handler.postDelayed(new d(a_4, event), delay);
            }
            com.welvarix.ssdk.c.a(new c$b(this));

            v.a();
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null map is ignored. Otherwise the static map is replaced for all callers.
     */
    public void a(Map<String, Object> extras) {
        if (extras != null) {
            j = extras;
        }
    }

    public void a() {
        com.welvarix.ssdk.c.a(new c$b(this));
    }

    public static c a(Context context, String sdkKey, int region, int appId, int channel) {
        // Double-checked locking: only the first successful call builds the instance, and later
        // calls return h without locking.
        if (h == null) {
            synchronized (c.class) {
                if (h == null) {
                    if (context == null) {
                        Application application = null;
                        try {
                            // With no context given, this reflectively asks ActivityThread for the
                            // current Application.
                            application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                        } catch (Throwable ignored) {
                        }
                        context = application != null ? application.getApplicationContext() : null;
                    }
                    if (null == context) {
                        k = 4;
                        return null;
                    } else {
                        // The region is stored before the K check, so it is set even when creation
                        // stops early.
                        F.a = region;  // 0->sg 1->va
                        K.a res = K.a(context, "nms");
                        // A non-null K result aborts creation: k takes its code and the result is
                        // kept for h(). h stays null, so the next call repeats the whole check.
                        if (res != null) {
                            k = res.a;
                            l = res;
                            return null;
                        }
                        h = new c(context, sdkKey);
                        h.c_3 = appId;
                        h.d = channel;
                        h.a(context);

                        // The install id is read from L under "iid". When empty, a random UUID is
                        // generated and written back, so later processes reuse it.
                        String iid = L.a(context, "iid", "");
                        if (TextUtils.isEmpty(iid)) {
                            iid = UUID.randomUUID().toString();
                            L.b(context, "iid", iid);
                        }
                        if (!TextUtils.isEmpty(iid)) {
                            a.meta(104, null, iid);
                        }
                        v.b(context);

                        k = 0;
                        // Status 0 is set first, then v.a(v.b()) is queued to run asynchronously.
                        com.welvarix.ssdk.c.a(new Runnable() {
                            @Override
                            public void run() {
                                v.a(v.b());
                            }
                        });
                    }
                }
            }
        }
        // Null on the no-context and K-abort paths, and the shared instance otherwise.
        return h;
    }
}
