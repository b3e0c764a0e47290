// Stand-in helper for the measurement SDK's internal flag getters: a flag's value comes from the
// system property "flag.<ClassName>.<method>" when set, else from the given default.
package com.google.android.gms.internal.measurement;

final class FlagValues {
    private FlagValues() {}

    static long number(Class<?> owner, String method, long fallback) {
        String value = System.getProperty("flag." + owner.getSimpleName() + "." + method);
        if (value == null) return fallback;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Object raw(Class<?> owner, String method, Object fallback) {
        String value = System.getProperty("flag." + owner.getSimpleName() + "." + method);
        return value != null ? value : fallback;
    }
}
