// Stand-in for the Google Mobile Ads SDK's ad request and its builder, under the scrambled names the callers use.
package p222p22F;

public final class FppF2p2_2 {
    private FppF2p2_2() {
    }

    /** The request builder. */
    public static final class FppF22p_2 {
        /** Builds the request. */
        public FppF2p2_2 FppF2FF() {
            return new FppF2p2_2();
        }
    }
}
