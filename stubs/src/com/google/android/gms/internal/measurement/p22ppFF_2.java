// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p22ppFF_2.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p22ppFF_2 {
    private p22ppFF_2() {}

    public static long FppF2F2() {
        return FlagValues.number(p22ppFF_2.class, "FppF2F2", 0L);
    }

    public static Object FppF22p() {
        return FlagValues.raw(p22ppFF_2.class, "FppF22p", Boolean.FALSE);
    }

    public static Object FppF2p2() {
        return FlagValues.raw(p22ppFF_2.class, "FppF2p2", Boolean.FALSE);
    }
}
