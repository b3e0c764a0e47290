/*
 * Stateless singleton supplier: touches FlagRegistry.FLAGS, then calls p22pFFFF_2.Fppp22F() and
 * returns the result narrowed by the (int) cast and boxed as Integer.
 */
package app.flags;

import com.google.android.gms.internal.measurement.p22pFFFF_2;

import java.util.List;

public final class FlagSupplierOmega implements FlagSupplier {
    public static final FlagSupplierOmega INSTANCE = new FlagSupplierOmega();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return Integer.valueOf((int) p22pFFFF_2.Fppp22F());
    }
}
