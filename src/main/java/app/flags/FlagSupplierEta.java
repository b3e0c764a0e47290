package app.flags;

import com.google.android.gms.internal.measurement.p22pFFFF_2;

import java.util.List;

public final class FlagSupplierEta implements FlagSupplier {
    /**
     * Holds no fields, so one shared INSTANCE serves all callers.
     */
    public static final FlagSupplierEta INSTANCE = new FlagSupplierEta();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return p22pFFFF_2.FppFpp();
    }
}
