package internal;

public final class Intrinsics {
  private Intrinsics() {}

  /**
   * Throws when the parameter called name is null.
   */
  public static void e(Object value, String name) {
    if (value == null) {
      throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }
  }
}
