// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p2F222F.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p2F222F {
    private p2F222F() {}

    public static Object FppF2F2() {
        return FlagValues.raw(p2F222F.class, "FppF2F2", Boolean.FALSE);
    }
}
