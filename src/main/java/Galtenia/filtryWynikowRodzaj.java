/*
 * Enumerates seven kinds of result filter as plain package-private enum constants.
 */
package Galtenia;

enum filtryWynikowRodzaj
	{
    filtrParzysteNieparzyste,
    filtrWystepowanieLiczb,
    filtrWystepowanieParki,
    filtrPozycjeLiczb,
    filtrPrzedzialyLiczbowe,
    filtrTrendyTypowan,
    filtrNastepstwLiczb
	}
