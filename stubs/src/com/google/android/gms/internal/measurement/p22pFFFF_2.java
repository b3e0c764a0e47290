// Stand-in for an internal measurement-SDK flag class (name as the app's flag suppliers call it);
// each getter reads system property "flag.p22pFFFF_2.<method>", else its default.
package com.google.android.gms.internal.measurement;

public final class p22pFFFF_2 {
    private p22pFFFF_2() {}

    public static long FppF22p() {
        return FlagValues.number(p22pFFFF_2.class, "FppF22p", 0L);
    }

    public static long FppF2F2() {
        return FlagValues.number(p22pFFFF_2.class, "FppF2F2", 0L);
    }

    public static long FppF2p2() {
        return FlagValues.number(p22pFFFF_2.class, "FppF2p2", 0L);
    }

    public static long FppFFpp() {
        return FlagValues.number(p22pFFFF_2.class, "FppFFpp", 0L);
    }

    public static long Fppp22F() {
        return FlagValues.number(p22pFFFF_2.class, "Fppp22F", 0L);
    }

    public static long Fppp2F2() {
        return FlagValues.number(p22pFFFF_2.class, "Fppp2F2", 0L);
    }

    public static long Fppp2FF() {
        return FlagValues.number(p22pFFFF_2.class, "Fppp2FF", 0L);
    }

    public static Object FppFF2F() {
        return FlagValues.raw(p22pFFFF_2.class, "FppFF2F", Boolean.FALSE);
    }

    public static Object FppFF2p() {
        return FlagValues.raw(p22pFFFF_2.class, "FppFF2p", Boolean.FALSE);
    }

    public static Object FppFpp() {
        return FlagValues.raw(p22pFFFF_2.class, "FppFpp", Boolean.FALSE);
    }

    public static Object FppFpp2() {
        return FlagValues.raw(p22pFFFF_2.class, "FppFpp2", Boolean.FALSE);
    }

    public static Object FppFppF() {
        return FlagValues.raw(p22pFFFF_2.class, "FppFppF", Boolean.FALSE);
    }
}
