/*
 * Sets two system properties, checks the values the suppliers return and that FlagRegistry holds
 * 29 flags, then runs a DelayedFlagWriter with a 200 ms delay and polls every 20 ms, for up to 5
 * s, until the store holds all 29 values.
 */
package app.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The flag suppliers and the delayed write of their values. */
public class FlagsTest {
    @Test
    public void suppliersReturnTheirFlagsAndTheWriterStoresThemAfterTheDelay() throws Exception {
        System.setProperty("flag.p22pFFFF_2.Fppp2F2", "7");
        System.setProperty("flag.p22pp2FF_2.FppF2FF", "on");
        assertEquals(7, FlagSupplierAlpha.INSTANCE.get());
        assertEquals("on", FlagSupplierChi.INSTANCE.get());
        assertEquals(29, FlagRegistry.FLAGS.size());

        FlagStore store = new FlagStore();
        new DelayedFlagWriter(store, 200).run();
        // run returns before the delay has passed, so nothing is stored yet.
        assertTrue(store.values.isEmpty());
        long end = System.currentTimeMillis() + 5000;
        while (store.values.size() < 29 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(7, store.values.get("FlagSupplierAlpha"));
        assertEquals("on", store.values.get("FlagSupplierChi"));
    }
}
