package app.flags;

import com.google.android.gms.internal.measurement.p22pFpp2_2;

import java.util.List;

public final class FlagSupplierKappa implements FlagSupplier {
    /**
     * No fields, so this single shared INSTANCE can be reused by all callers.
     */
    public static final FlagSupplierKappa INSTANCE = new FlagSupplierKappa();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return p22pFpp2_2.FppF2Fp();
    }
}
