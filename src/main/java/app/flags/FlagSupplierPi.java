package app.flags;

import com.google.android.gms.internal.measurement.p22ppF22_2;

import java.util.List;

public final class FlagSupplierPi implements FlagSupplier {
    public static final FlagSupplierPi INSTANCE = new FlagSupplierPi();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Nothing is cached; each get call invokes the method below again.
        return p22ppF22_2.FppF2F2();
    }
}
