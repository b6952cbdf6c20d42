package base;

public final class Result {
  private Result() {}

  /**
   * A success is handed on as its value itself.
   */
  public static Object success(Object value) {
    return value;
  }
}
