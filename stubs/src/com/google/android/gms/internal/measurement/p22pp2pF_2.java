// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p22pp2pF_2.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p22pp2pF_2 {
    private p22pp2pF_2() {}

    public static Object FppF2FF() {
        return FlagValues.raw(p22pp2pF_2.class, "FppF2FF", Boolean.FALSE);
    }
}
