/*
 * Declares the package-private enum rodzajcelu with two constants, pelny and skrocony.
 */
package Nortara;

enum rodzajcelu {
    pelny,
    skrocony    
}
