/*
 * Stateless singleton supplier: touches FlagRegistry.FLAGS, then calls p22pFFFF_2.FppF2p2() and
 * returns the result narrowed by the (int) cast and boxed as Integer.
 */
package app.flags;

import com.google.android.gms.internal.measurement.p22pFFFF_2;

import java.util.List;

public final class FlagSupplierAlphaTwo implements FlagSupplier {
    public static final FlagSupplierAlphaTwo INSTANCE = new FlagSupplierAlphaTwo();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return Integer.valueOf((int) p22pFFFF_2.FppF2p2());
    }
}
