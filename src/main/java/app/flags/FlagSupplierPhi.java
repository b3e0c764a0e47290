package app.flags;

import com.google.android.gms.internal.measurement.p22ppp22_2;

import java.util.List;

public final class FlagSupplierPhi implements FlagSupplier {
    public static final FlagSupplierPhi INSTANCE = new FlagSupplierPhi();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Returned as is; the registry read above runs first on every call.
        return p22ppp22_2.FppF2p2();
    }
}
