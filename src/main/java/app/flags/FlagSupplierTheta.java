package app.flags;

import com.google.android.gms.internal.measurement.p22ppFp_2;

import java.util.List;

public final class FlagSupplierTheta implements FlagSupplier {
    public static final FlagSupplierTheta INSTANCE = new FlagSupplierTheta();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        // Value returned unconverted; its runtime type depends on the called method.
        return p22ppFp_2.FppF2F2();
    }
}
