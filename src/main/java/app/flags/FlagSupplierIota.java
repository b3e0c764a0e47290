package app.flags;

import com.google.android.gms.internal.measurement.p22ppFF_2;

import java.util.List;

public final class FlagSupplierIota implements FlagSupplier {
    public static final FlagSupplierIota INSTANCE = new FlagSupplierIota();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // The registry read above must stay before this call to keep ordering.
        return p22ppFF_2.FppF2p2();
    }
}
