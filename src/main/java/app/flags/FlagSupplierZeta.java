package app.flags;

import com.google.android.gms.internal.measurement.p22ppFF_2;

import java.util.List;

public final class FlagSupplierZeta implements FlagSupplier {
    public static final FlagSupplierZeta INSTANCE = new FlagSupplierZeta();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Passes the call result through as is; callers of get must cast it.
        return p22ppFF_2.FppF22p();
    }
}
