package base;

public final class Result {
  public static final Companion Companion = new Companion();

  private Result() {}

  /**
   * A success is handed on as its value itself.
   */
  public static Object a(Object value) {
    return value;
  }

  public static final class Companion {
    private Companion() {}
  }
}
