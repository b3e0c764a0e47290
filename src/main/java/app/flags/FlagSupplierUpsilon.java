/*
 * Stateless singleton supplier: touches FlagRegistry.FLAGS, then returns whatever
 * p22ppp22_2.FppF2p() yields as-is, with no cast or boxing.
 */
package app.flags;

import com.google.android.gms.internal.measurement.p22ppp22_2;

import java.util.List;

public final class FlagSupplierUpsilon implements FlagSupplier {
    public static final FlagSupplierUpsilon INSTANCE = new FlagSupplierUpsilon();

    @Override
    public final Object get() {
        // reading the registry makes sure it is initialized
        List list = FlagRegistry.FLAGS;
        return p22ppp22_2.FppF2p();
    }
}
