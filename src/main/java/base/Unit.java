/*
 * Only INSTANCE ever exists, because the constructor is private.
 */
package base;

public final class Unit {
  public static final Unit INSTANCE = new Unit();

  private Unit() {}
}
