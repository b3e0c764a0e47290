package app.flags;

import com.google.android.gms.internal.measurement.p2F2222F;

import java.util.List;

public final class FlagSupplierRho implements FlagSupplier {
    public static final FlagSupplierRho INSTANCE = new FlagSupplierRho();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Returned unconverted; callers must know its type to cast from Object.
        return p2F2222F.FppF2FF();
    }
}
