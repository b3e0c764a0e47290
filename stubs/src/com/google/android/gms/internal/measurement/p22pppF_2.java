// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p22pppF_2.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p22pppF_2 {
    private p22pppF_2() {}

    public static Object FppF2FF() {
        return FlagValues.raw(p22pppF_2.class, "FppF2FF", Boolean.FALSE);
    }
}
