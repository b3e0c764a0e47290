package app.flags;

import com.google.android.gms.internal.measurement.p22pFFFF_2;

import java.util.List;

public final class FlagSupplierDelta implements FlagSupplier {
    public static final FlagSupplierDelta INSTANCE = new FlagSupplierDelta();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Returned without conversion, so the result type is whatever this call yields.
        return p22pFFFF_2.FppFpp2();
    }
}
