/*
 * Seven value types, each tagged with a public, mutable idrodzaj code of 0, 1 or 2.
 */
package Lordetra;

public enum TypWartosciEnum {
  tbool(2),
  tint(0),
  tfloat(1),
  tlong(0),
  tdouble(1),
  tshort(0),
  tbyte(0);

  public int idrodzaj;

  private TypWartosciEnum(int idrodzaj) {
    this.idrodzaj = idrodzaj;
  }

}
