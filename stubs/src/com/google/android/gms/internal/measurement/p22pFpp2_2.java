// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p22pFpp2_2.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p22pFpp2_2 {
    private p22pFpp2_2() {}

    public static Object FppF2FF() {
        return FlagValues.raw(p22pFpp2_2.class, "FppF2FF", Boolean.FALSE);
    }

    public static Object FppF2Fp() {
        return FlagValues.raw(p22pFpp2_2.class, "FppF2Fp", Boolean.FALSE);
    }

    public static Object FppF2p2() {
        return FlagValues.raw(p22pFpp2_2.class, "FppF2p2", Boolean.FALSE);
    }
}
