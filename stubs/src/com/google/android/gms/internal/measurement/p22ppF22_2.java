// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p22ppF22_2.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p22ppF22_2 {
    private p22ppF22_2() {}

    public static Object FppF2F2() {
        return FlagValues.raw(p22ppF22_2.class, "FppF2F2", Boolean.FALSE);
    }
}
