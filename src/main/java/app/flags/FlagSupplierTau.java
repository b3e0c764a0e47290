package app.flags;

import com.google.android.gms.internal.measurement.p2FpFpFF;

import java.util.List;

public final class FlagSupplierTau implements FlagSupplier {
    public static final FlagSupplierTau INSTANCE = new FlagSupplierTau();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Registry initialization happens before this call because of the read above.
        return p2FpFpFF.FppF2F2();
    }
}
