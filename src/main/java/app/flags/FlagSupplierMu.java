package app.flags;

import com.google.android.gms.internal.measurement.p22pFpp2_2;

import java.util.List;

public final class FlagSupplierMu implements FlagSupplier {
    public static final FlagSupplierMu INSTANCE = new FlagSupplierMu();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Result goes out unchanged; the Object return type hides its actual type.
        return p22pFpp2_2.FppF2FF();
    }
}
