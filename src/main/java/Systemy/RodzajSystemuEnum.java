/*
 * Lists the kinds of lottery system as plain constants.
 */
package Systemy;

public enum RodzajSystemuEnum {
    pelny, skrocony, dzielony, twardy, okrojony;
}
