/*
 * Five plain constants with no fields or methods, compared only by identity.
 */
package Galtenia;

public enum EnumAutotestRodzOptym {
	przerwymax_min,
	przerwaost_max,
	iloscwygr_niskich,
	iloscwygr_wysokich,
	najlepsza_kolejnosc;
}
