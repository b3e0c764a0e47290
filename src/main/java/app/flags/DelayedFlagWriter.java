/*
 * Runnable that, when run, passes its stored target and delay to FlagStore.write; both fields are
 * fixed at construction.
 */
package app.flags;

public final class DelayedFlagWriter implements Runnable {
    public final FlagStore target;
    public final long delayMillis;

    public DelayedFlagWriter(FlagStore target, long delayMillis) {
        this.target = target;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        FlagStore.write(this.target, this.delayMillis);
    }
}
