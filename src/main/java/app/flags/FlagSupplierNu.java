package app.flags;

import com.google.android.gms.internal.measurement.p22pFpp2_2;

import java.util.List;

public final class FlagSupplierNu implements FlagSupplier {
    public static final FlagSupplierNu INSTANCE = new FlagSupplierNu();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Keep the registry read first so its initialization precedes this call.
        return p22pFpp2_2.FppF2p2();
    }
}
