/*
 * Copies the value of each supplier in FlagRegistry.FLAGS into a store's map on one shared daemon
 * thread, after a delay. write only queues the task and returns, and values fills one entry at a
 * time later, so reading it right after write may show no entries or only some of them.
 */
package app.flags;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Holds flag values by supplier name. write schedules the copy and returns at once.
 */
public class FlagStore {
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "FlagStore");
        thread.setDaemon(true);
        return thread;
    });

    public final Map<String, Object> values = Collections.synchronizedMap(new LinkedHashMap<>());

    public static void write(FlagStore target, long delayMillis) {
        SCHEDULER.schedule(() -> {
            for (FlagSupplier flag : FlagRegistry.FLAGS) {
                // Keys are simple class names, so a later supplier with the same simple name
                // overwrites the earlier value.
                target.values.put(flag.getClass().getSimpleName(), flag.get());
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
