/*
 * Single-method source of a value, returned as an untyped Object.
 */
package app.flags;

public interface FlagSupplier {
    Object get();
}
