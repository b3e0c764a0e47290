// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p2FpFpFF.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p2FpFpFF {
    private p2FpFpFF() {}

    public static Object FppF2F2() {
        return FlagValues.raw(p2FpFpFF.class, "FppF2F2", Boolean.FALSE);
    }
}
