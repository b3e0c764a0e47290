/*
 * Lists the shared INSTANCE of twenty-nine supplier classes, in alphabetical order, as one list
 * that FlagStore.write walks when it copies values. The list is read-only: add, remove or set
 * throws UnsupportedOperationException, so a supplier can only be added by editing this
 * declaration.
 */
package app.flags;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every flag supplier, filled when the class is first read.
 */
public final class FlagRegistry {
    public static final List<FlagSupplier> FLAGS = Collections.unmodifiableList(Arrays.asList(
            FlagSupplierAlpha.INSTANCE, FlagSupplierAlphaTwo.INSTANCE, FlagSupplierBeta.INSTANCE,
            FlagSupplierBetaTwo.INSTANCE, FlagSupplierChi.INSTANCE, FlagSupplierDelta.INSTANCE,
            FlagSupplierDeltaTwo.INSTANCE, FlagSupplierEpsilon.INSTANCE, FlagSupplierEpsilonTwo.INSTANCE,
            FlagSupplierEta.INSTANCE, FlagSupplierGamma.INSTANCE, FlagSupplierGammaTwo.INSTANCE,
            FlagSupplierIota.INSTANCE, FlagSupplierKappa.INSTANCE, FlagSupplierMu.INSTANCE,
            FlagSupplierNu.INSTANCE, FlagSupplierOmega.INSTANCE, FlagSupplierOmicron.INSTANCE,
            FlagSupplierPhi.INSTANCE, FlagSupplierPi.INSTANCE, FlagSupplierPsi.INSTANCE,
            FlagSupplierRho.INSTANCE, FlagSupplierSigma.INSTANCE, FlagSupplierTau.INSTANCE,
            FlagSupplierTheta.INSTANCE, FlagSupplierUpsilon.INSTANCE, FlagSupplierXi.INSTANCE,
            FlagSupplierZeta.INSTANCE, FlagSupplierZetaTwo.INSTANCE));

    /**
     * The private constructor leaves the class as nothing more than a holder for FLAGS.
     */
    private FlagRegistry() {
    }
}
