package app.flags;

import com.google.android.gms.internal.measurement.p22pp2FF_2;

import java.util.List;

public final class FlagSupplierChi implements FlagSupplier {
    public static final FlagSupplierChi INSTANCE = new FlagSupplierChi();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Unconverted result; get declares Object, so the caller supplies the cast.
        return p22pp2FF_2.FppF2FF();
    }
}
