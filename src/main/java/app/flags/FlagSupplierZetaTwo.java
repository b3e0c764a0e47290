/*
 * Stateless singleton supplier: touches FlagRegistry.FLAGS, then returns whatever
 * p22pFFFF_2.FppFppF() yields as-is, with no cast or boxing.
 */
package app.flags;

import com.google.android.gms.internal.measurement.p22pFFFF_2;

import java.util.List;

public final class FlagSupplierZetaTwo implements FlagSupplier {
    public static final FlagSupplierZetaTwo INSTANCE = new FlagSupplierZetaTwo();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return p22pFFFF_2.FppFppF();
    }
}
