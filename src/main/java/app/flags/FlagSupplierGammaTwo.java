/*
 * Stateless singleton supplier: touches FlagRegistry.FLAGS, then returns whatever
 * p22pp2pF_2.FppF2FF() yields as-is, with no cast or boxing.
 */
package app.flags;

import com.google.android.gms.internal.measurement.p22pp2pF_2;

import java.util.List;

public final class FlagSupplierGammaTwo implements FlagSupplier {
    public static final FlagSupplierGammaTwo INSTANCE = new FlagSupplierGammaTwo();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return p22pp2pF_2.FppF2FF();
    }
}
