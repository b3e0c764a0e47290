/*
 * Stateless singleton supplier: touches FlagRegistry.FLAGS, then returns whatever
 * p22pFFFF_2.FppFF2F() yields as-is, with no cast or boxing.
 */
package app.flags;

import com.google.android.gms.internal.measurement.p22pFFFF_2;

import java.util.List;

public final class FlagSupplierEpsilon implements FlagSupplier {
    public static final FlagSupplierEpsilon INSTANCE = new FlagSupplierEpsilon();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return p22pFFFF_2.FppFF2F();
    }
}
