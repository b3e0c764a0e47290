/*
 * Stateless singleton supplier: touches FlagRegistry.FLAGS, then calls p22pFFFF_2.Fppp2F2() and
 * returns the result narrowed by the (int) cast and boxed as Integer.
 */
package app.flags;

import com.google.android.gms.internal.measurement.p22pFFFF_2;

import java.util.List;

public final class FlagSupplierAlpha implements FlagSupplier {
    public static final FlagSupplierAlpha INSTANCE = new FlagSupplierAlpha();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return Integer.valueOf((int) p22pFFFF_2.Fppp2F2());
    }
}
