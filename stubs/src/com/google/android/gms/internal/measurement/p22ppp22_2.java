// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p22ppp22_2.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p22ppp22_2 {
    private p22ppp22_2() {}

    public static Object FppF2p() {
        return FlagValues.raw(p22ppp22_2.class, "FppF2p", Boolean.FALSE);
    }

    public static Object FppF2p2() {
        return FlagValues.raw(p22ppp22_2.class, "FppF2p2", Boolean.FALSE);
    }
}
