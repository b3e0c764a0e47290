package app.flags;

import com.google.android.gms.internal.measurement.p22ppF2p_2;

import java.util.List;

public final class FlagSupplierSigma implements FlagSupplier {
    public static final FlagSupplierSigma INSTANCE = new FlagSupplierSigma();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // No caching here: every get re-invokes this call and returns its result.
        return p22ppF2p_2.FppF2F2();
    }
}
