package app.flags;

import com.google.android.gms.internal.measurement.p22pppF_2;

import java.util.List;

public final class FlagSupplierPsi implements FlagSupplier {
    public static final FlagSupplierPsi INSTANCE = new FlagSupplierPsi();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Each call re-invokes this method; this class keeps no copy of the value.
        return p22pppF_2.FppF2FF();
    }
}
