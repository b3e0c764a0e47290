package app.flags;

import com.google.android.gms.internal.measurement.p2F222F;

import java.util.List;

public final class FlagSupplierOmicron implements FlagSupplier {
    public static final FlagSupplierOmicron INSTANCE = new FlagSupplierOmicron();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Returned as is, without the int cast some sibling suppliers apply.
        return p2F222F.FppF2F2();
    }
}
