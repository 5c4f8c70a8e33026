/*
 * Holds four immutable audio settings (content type, flags, usage, allowed capture policy), built
 * through the nested builder or restored from a Bundle, and converts them on demand into a cached
 * android.media.AudioAttributes; equality and hash cover all four ints.
 */
package com.applovin.impl;

import android.media.AudioAttributes;
import android.os.Bundle;

import unnamed.AudioAttributesApi29;
import unnamed.BundleCreator;

public final class l1 implements o2 {
  
  /**
   * Defaults are content type 0, flags 0, usage 1 and capture policy 1, which is exactly what g
   * holds. Setter names do not follow field order: b sets content type, c flags, d usage and
   * a(int) the capture policy.
   */
  public static final class b {

    private int a = 0;
    private int b = 0;
    private int c = 1;
    private int d = 1;

    public b() {
    }

    public l1 a() {
      return new l1(a, b, c, d);
    }

    public b b(int contentType) {
      this.a = contentType;
      return this;
    }

    public b c(int flags) {
      this.b = flags;
      return this;
    }

    public b d(int usage) {
      this.c = usage;
      return this;
    }

    public b a(int policy) {
      this.d = policy;
      return this;
    }
  }

  public static final l1 g = new b().a();
  
  public static final o2.a h = new BundleCreator(2);
  public final int a;
  public final int b;
  public final int c;
  public final int d;

  private l1(int contentType, int flags, int usage, int allowedCapturePolicy) {
    this.a = contentType;
    this.b = flags;
    this.c = usage;
    this.d = allowedCapturePolicy;
  }

  /**
   * Keys "0" to "3" map to content type, flags, usage and capture policy; a missing key keeps the
   * builder default, so an empty Bundle yields a value equal to g.
   */
  private static l1 a(Bundle bundle) {
    b builder = new b();
    if (bundle.containsKey(a(0))) {
      builder.b(bundle.getInt(a(0)));
    }
    if (bundle.containsKey(a(1))) {
      builder.c(bundle.getInt(a(1)));
    }
    if (bundle.containsKey(a(2))) {
      builder.d(bundle.getInt(a(2)));
    }
    if (bundle.containsKey(a(3))) {
      builder.a(bundle.getInt(a(3)));
    }
    return builder.a();
  }

  public static l1 b(Bundle bundle) {
    return a(bundle);
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    l1 other = (l1) obj;
    return a == other.a
            && b == other.b
            && c == other.c
            && d == other.d;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + a;
    result = 31 * result + b;
    result = 31 * result + c;
    result = 31 * result + d;
    return result;
  }

  /**
   * Base 36 keeps the indices 0 to 3 as the single-character keys "0" to "3".
   */
  private static String a(int field) {
    return Integer.toString(field, Character.MAX_RADIX);
  }
  
  public AudioAttributes a() {
    // Built on the first call and cached in f; because the four ints are final, the cached object
    // always reflects them.
    if (f == null) {
      AudioAttributes.Builder builder =
              new AudioAttributes.Builder()
                      .setContentType(a)
                      .setFlags(b)
                      .setUsage(c);
      // The capture policy is applied only when xp.a is at least 29; below that, d is left out of
      // the result.
      if (xp.a >= 29) {
        AudioAttributesApi29.setAllowedCapturePolicy(builder, d);
      }
      this.f = builder.build();
    }
    return f;
  }
  
  private AudioAttributes f;
}
