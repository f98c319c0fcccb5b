/*
 * Five plain constants with no fields or methods, told apart only by identity.
 */
package Lordetra;

public enum SposobTestuEnum {
  rosnacy,
  malejacy,
  odsrodka,
  odprzedz,
  brak
}
