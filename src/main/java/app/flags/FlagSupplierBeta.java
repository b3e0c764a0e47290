/*
 * Stateless singleton supplier: touches FlagRegistry.FLAGS, then calls p22ppFF_2.FppF2F2() and
 * returns the result narrowed by the (int) cast and boxed as Integer.
 */
package app.flags;

import com.google.android.gms.internal.measurement.p22ppFF_2;

import java.util.List;

public final class FlagSupplierBeta implements FlagSupplier {
    public static final FlagSupplierBeta INSTANCE = new FlagSupplierBeta();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return Integer.valueOf((int) p22ppFF_2.FppF2F2());
    }
}
