package l6;

/**
 * Marks the constructors that only generated code calls.
 */
public final class e_2 {
    private e_2() {}
}
