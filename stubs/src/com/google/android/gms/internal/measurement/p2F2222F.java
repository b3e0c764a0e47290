// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p2F2222F.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p2F2222F {
    private p2F2222F() {}

    public static Object FppF2FF() {
        return FlagValues.raw(p2F2222F.class, "FppF2FF", Boolean.FALSE);
    }
}
