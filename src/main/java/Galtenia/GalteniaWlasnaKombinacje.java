/*
 * Counts how often subsets of one number set turned up in a window of past draws and keeps a
 * bounded, sorted list of the best-scoring subsets in wyniki. dodajZbiorTrafien intersects the set
 * with each draw through aktualizujDrzewoWynikow and buckets the intersections by length in
 * liczbyrek. Shorter intersections then inherit the counts of longer ones that contain them, and
 * every bucket is fed to dodajDoWynikow, which holds at most iloscrezult records.
 * rozpiszKombNaMniejsze later splits records longer than dlkomb into dlkomb-long subsets, sorts
 * them and trims the list. The options overload of ustalParametry must run before the other one,
 * because the second reads parametry.lzawierajace; when parametry.id is 5, each set is swapped for
 * its complement in 1..n.
 */
package Galtenia;

import Lordetra.BazaWynikow;
import Lordetra.LottoGry;
import Lordetra.Matematyka;
import Lordetra.Wygrane;
import Lordetra.WynikiTypowania;

import Systemy.BladKonstrukcjiSystemuException;
import Systemy.GeneratorKombPelny;
import Systemy.KonfigSystemow;

import WelneTix.GalteniaWlasnaOpcjeParametrow;

import java.util.ArrayList;
import java.util.HashMap;

public class GalteniaWlasnaKombinacje
{
int aktprzerwa,numerlos,ilosclos;
/**
 * min and max track the extreme iloscwyst, and mintrafienia the lowest trafienStalych, among
 * records accepted into wyniki; they only widen, so a record that was later replaced still counts.
 */
int min,max,mintrafienia,mindlugosc;
public ArrayList<GalteniaWlasnaRekord>wyniki;
GalteniaWlasnaOpcjeParametrow parametry;
LottoGry.gra wybor;
BazaWynikow baza;
Wygrane wygr;
/**
 * Holds one list per intersection length, from dlkomb up to k (or n-k when id is 5); it is rebuilt
 * on every dodajZbiorTrafien call.
 */
HashMap <Integer,ArrayList<GalteniaWlasnaRekord>>liczbyrek;
ArrayList<GalteniaWlasnaRekord>do_usuniecia;
/**
 * Indexed by number value; holds 1 for each required number.
 */
byte tabrzutZawierajace[];
/**
 * Scratch flags for pobierzLiczbyLos, back to all zero after each call.
 */
byte tabrzut[];
byte dlkomb;
public GalteniaWlasnaKombinacje(LottoGry.gra woj1,Wygrane woj2)
{
// Size n+1 lets numbers 1..n index the table directly.
tabrzut=new byte [woj1.n+1];
wybor=woj1;
wygr=woj2;
}
public void ustalParametry(GalteniaWlasnaOpcjeParametrow parametr)
{
parametry=parametr;
}
public void ustalParametry(int dlugoscZmienna,int ilosc_losow,BazaWynikow woj1)
{
dlkomb=(byte)dlugoscZmienna;
baza=woj1;
ilosclos=ilosc_losow;
if(do_usuniecia==null)do_usuniecia=new ArrayList<GalteniaWlasnaRekord>();
else
{
do_usuniecia.clear();
}
// Extrema restart at sentinels, so the first accepted record sets them.
wyniki=new ArrayList<GalteniaWlasnaRekord>();
min=Integer.MAX_VALUE;
max=Integer.MIN_VALUE;
mintrafienia=Integer.MAX_VALUE;
mindlugosc=Integer.MAX_VALUE;
tabrzutZawierajace=new byte[wybor.n+1];
// Reads parametry, so the options overload must already have run.
for(int a1=0;a1<parametry.lzawierajace.length;a1++)
{tabrzutZawierajace[parametry.lzawierajace[a1]]=1;
}
}
// dla id 5 zwraca liczby, ktorych nie ma w podanym zbiorze
public byte[] pobierzLiczbyLos(byte tabtraf[])
{
// The result array has n-k slots, so the input is expected to hold k distinct numbers; with n=49
// and k=6, the 43 other numbers come back.
if(parametry.id==5)
{
byte wyniki[]=new byte[wybor.n-wybor.k];
for(int a1=0;a1<tabtraf.length;a1++)
{
if(tabtraf[a1]>=1&&tabtraf[a1]<=wybor.n)tabrzut[tabtraf[a1]]=1;
}
try
{
int idx=0;
for(int a2=1;a2<=wybor.n;a2++)
{
if(tabrzut[a2]==0)
{
wyniki[idx]=(byte)a2;
idx++;
}
}
}
catch(Exception e){e.printStackTrace();}
// Clearing the marks keeps tabrzut all zero for the next call.
for(int a=0;a<tabtraf.length;a++)
{
if(tabtraf[a]>=1&&tabtraf[a]<=wybor.n)tabrzut[tabtraf[a]]=0;
}
return wyniki;
}
else return tabtraf;
}
public void sortujWzgledemTrafienPodkomb()
{
int rozmiar=wyniki.size();
GalteniaWlasnaRekord orek;
// Moves a record forward only past a neighbour with equal iloscwyst and different trafsuma. It
// therefore reorders only inside runs of equal counts and relies on wyniki already being ordered
// by count; sortowanie 1 puts the higher trafsuma first, 2 the lower.
for(int a1=1;a1<rozmiar;a1++)
{
for(int a2=a1;a2>0;a2--)
{
orek=wyniki.get(a2);
GalteniaWlasnaRekord porek=wyniki.get(a2-1);
if(orek.iloscwyst==porek.iloscwyst)
{
boolean sortuj=false;
if(orek.iloscwyst==porek.iloscwyst&&orek.trafsuma!=porek.trafsuma)
{
if(parametry.sortowanie==1)if(orek.trafsuma>porek.trafsuma)sortuj=true;
if(parametry.sortowanie==2)if(orek.trafsuma<porek.trafsuma)sortuj=true;
if(sortuj)
{
wyniki.set(a2,porek);
wyniki.set(a2-1,orek);
}
else break;
}
else break;
}
else break;
}
}
}
public void rozpiszKombNaMniejsze()
{
do_usuniecia.clear();
int ramecik=0;
for(int a1=0;a1<wyniki.size();a1++)
{
GalteniaWlasnaRekord orek;
orek=wyniki.get(a1);
// Every record longer than dlkomb is removed at the end, including those past the quota that never
// get split.
if(orek.liczby.length>dlkomb)do_usuniecia.add(orek);
// ramecik counts kept records: each one of length at most dlkomb, plus each new subset that is
// inserted.
if(ramecik<parametry.iloscrezult)
{
if(orek.liczby.length>dlkomb)
{
// Only required numbers are checked here; excluded numbers are checked on each subset.
if(walidacjaLiczbZawierajacychWykluczonych(orek,false))
{
int anaki,dakaki;
anaki=orek.liczby.length;
dakaki=dlkomb;
KonfigSystemow opcje_systemu=new KonfigSystemow(wybor);
opcje_systemu.ustawIloscLiczbWSys(anaki,dakaki);
opcje_systemu.ustawRozmieszczenieLiczb(0,anaki,dakaki);
opcje_systemu.przypiszKlucz(0,orek.liczby);
try
{
GeneratorKombPelny genKomb=new GeneratorKombPelny(wybor,opcje_systemu,null);
genKomb.przygotujGenerator();
do
{
GalteniaWlasnaRekord orkom;
orkom=new GalteniaWlasnaRekord();
orkom.nrlosow=orek.nrlosow;
orkom.przerwa=orek.przerwa;
orkom.iloscwyst=orek.iloscwyst;
// clone gives each subset record its own array.
orkom.liczby=genKomb.pobierzKombinacje().clone();
orkom.trafienia=new int[parametry.dlugosckomb];
// Inserting at a1+1 and advancing a1 places the subsets directly behind their parent, in order,
// and keeps the outer loop from treating them as parents.
if(walidacjaLiczbZawierajacychWykluczonych(orkom,true))if(dodajDoWynikowPowt(orkom,a1+1)){ramecik++;++a1;}

if(ramecik==parametry.iloscrezult)break;
}while(genKomb.nastepnaKomb());
}
catch(BladKonstrukcjiSystemuException e){e.printStackTrace();break;}
}
}
else
{
ramecik++;
}
}
}
// Parents are removed only after splitting, so indices stay valid inside the loop.
wyniki.removeAll(do_usuniecia);
do_usuniecia.clear();
sortujWyniki();
if(!parametry.wedlugprzerwy)if(parametry.sortowanie==1||parametry.sortowanie==2)sortujWzgledemTrafienPodkomb();
while(wyniki.size()>parametry.iloscrezult)wyniki.remove(wyniki.size()-1);
}
boolean dodajDoWynikowPowt(final GalteniaWlasnaRekord orek,final int a3)
{
// A same-length record whose numbers are all marked in tab holds the same set.
int tab[]=new int [wybor.n+1];
for(int a1=0;a1<orek.liczby.length;a1++)
{
tab[orek.liczby[a1]]=1;
}
int rozmiar=orek.liczby.length;
for(GalteniaWlasnaRekord porek:wyniki)
{
if(porek.liczby.length!=orek.liczby.length)continue;
else
{
boolean dalejsza=true;
for(int r1=0;r1<rozmiar;r1++)
{if(tab[porek.liczby[r1]]!=1){dalejsza=false;break;}
}
if(dalejsza)
{
// A duplicate merges into the existing record; false tells the caller nothing was inserted, so
// ramecik does not grow.
porek.przerwa=Matematyka.min(orek.przerwa,porek.przerwa);
porek.iloscwyst=Matematyka.max(orek.iloscwyst,porek.iloscwyst);
return false;
}
}
}
if(parametry.sortowanie==1||parametry.sortowanie==2)przypiszTrafnoscPodkombinacji(orek,tab);
wyniki.add(a3,orek);
return true;
}

public void sortujWyniki()
{
int rozmiar=wyniki.size();
GalteniaWlasnaRekord orek,porek;
boolean ilosczst,gecko;
gecko=false;
ilosczst=false;
// When sorting is not by gap, the gap tie-break still applies, with its direction forced opposite
// to the count direction; this writes into the shared parametry.
boolean srednio_wysoko_nisko=parametry.wedlugprzerwy;
if(!srednio_wysoko_nisko)
{srednio_wysoko_nisko=true;
if(parametry.najmnilosc)parametry.najmnprzerwa=false;if(!parametry.najmnilosc)parametry.najmnprzerwa=true;}
// Insertion sort on iloscwyst (ascending when najmnilosc is set, otherwise descending), with ties
// broken by przerwa; each inner pass stops at the first pair already in order.
for(int a1=1;a1<rozmiar;a1++)
{
for(int a2=a1;a2>0;a2--)
{
orek=wyniki.get(a2);
porek=wyniki.get(a2-1);
if(parametry.najmnilosc)
{if(orek.iloscwyst<porek.iloscwyst)ilosczst=true;else ilosczst=false;}
else
{if(orek.iloscwyst>porek.iloscwyst)ilosczst=true;else ilosczst=false;}
if(srednio_wysoko_nisko)
{
if(parametry.najmnprzerwa)
{if(orek.przerwa<porek.przerwa)gecko=true;else gecko=false;}
else
{if(orek.przerwa>porek.przerwa)gecko=true;else gecko=false;}
}
if(ilosczst||(srednio_wysoko_nisko&&orek.iloscwyst==porek.iloscwyst&&gecko))
{
wyniki.set(a2,porek);
wyniki.set(a2-1,orek);
}
else
{
break;
}
}
}
}
public boolean walidacjaLiczbZawierajacychWykluczonych(GalteniaWlasnaRekord orek,boolean maxrozmiar)
{
// Skipped when podobneliczby is set or there are no required numbers.
if(!parametry.podobneliczby&&parametry.lzawierajace.length>0)
{
boolean gotowe=false;
// dal 0 means every required number must appear, and dal above 0 means at least dal of them.
// Example: required {3,7,12}, dal 2, record {3,12,20}; 3 gives 1, 7 misses, 12 reaches 2 and the
// loop stops, so the record passes.
int dal=parametry.ileliczbtrafmin;
int ilosc_trafionych_liczb=0;
for(int a1=0;a1<parametry.lzawierajace.length;a1++)
{
gotowe=false;
for(int a2=0;a2<orek.liczby.length;a2++)
{
if(orek.liczby[a2]==parametry.lzawierajace[a1])
{
ilosc_trafionych_liczb++;gotowe=true;
break;
}
}
if(dal==0)
{
if(!gotowe)
{
return false;
}
}
else
if(ilosc_trafionych_liczb>=dal)
{
break;
}
}
if(dal>0)
if(ilosc_trafionych_liczb<dal)return false;
}
// Only when maxrozmiar is set does any single excluded number reject the record.
if(maxrozmiar)
{
boolean gotowe=false;
for(int a1=0;a1<parametry.lwykluczone.length;a1++)
{
gotowe=false;
for(int a2=0;a2<orek.liczby.length;a2++)
{
if(orek.liczby[a2]==parametry.lwykluczone[a1])
{
gotowe=true;
break;
}
}
if(gotowe)return false;
}
}
return true;
}
void dodajDoWynikow(GalteniaWlasnaRekord orek)
{
boolean wstaw=false;
int rozmiar_tablicy_wynikow=wyniki.size();
int gecko[]=new int[wybor.n+1];
for(int a2=0;a2<orek.liczby.length;a2++)gecko[orek.liczby[a2]]=1;
int index=-1,znalezionydostatekilosc,znalezionaprzerwa,porownanye_dlugosci,ilosc_trafionych_liczb_uproszczonych;
znalezionydostatekilosc=0;
znalezionaprzerwa=0;
porownanye_dlugosci=0;
ilosc_trafionych_liczb_uproszczonych=0;
int nr_przerwa,nr_iloscwyst,dlugosc_liczb;
nr_przerwa=orek.przerwa;
nr_iloscwyst=orek.iloscwyst;
dlugosc_liczb=orek.liczby.length;
// With id 5 there is no early rejection and no coefficient work; replacement goes by length alone.
if(parametry.id!=5)
{
if(parametry.podobneliczby)
{
// Once the list is full, a record beyond the running bound is rejected before any comparison.
if(orek.trafienStalych<mintrafienia&&rozmiar_tablicy_wynikow==parametry.iloscrezult)return;
}
if(parametry.najmnilosc)
{if(orek.iloscwyst>max&&rozmiar_tablicy_wynikow==parametry.iloscrezult)return;}
else
{
if(orek.iloscwyst<min&&rozmiar_tablicy_wynikow==parametry.iloscrezult)return;
}
if(parametry.sortowanie==1||parametry.sortowanie==2)
{
przypiszTrafnoscPodkombinacji(orek,gecko);
}
if(parametry.wedlugtrendow||parametry.wedlugminprzerw)
{
orek.obliczPrzerwy(baza.pobierzRozmiarBazy()-ilosclos);
if(parametry.wedlugtrendow)
orek.obliczWspTrendu(ilosclos);
if(parametry.wedlugminprzerw)
orek.obliczWspMinPrzerw();
}
}
for(int a1=0;a1<rozmiar_tablicy_wynikow;a1++)
{
int fu_if=0;
GalteniaWlasnaRekord wiza=wyniki.get(a1);
// Equal suma and length serve as a cheap filter before numbers are compared; an equal set only
// raises the stored count, and the new record is dropped.
if(wiza.suma==orek.suma&&wiza.liczby.length==orek.liczby.length)
{
for(int a2=0;a2<wiza.liczby.length;a2++)
{
if(gecko[wiza.liczby[a2]]==1)fu_if++;
else break;
}
if(fu_if==wiza.liczby.length)
{
wiza.iloscwyst=Matematyka.max(orek.iloscwyst,wiza.iloscwyst);
return;
}
}
// nr_przerwa, nr_iloscwyst and dlugosc_liczb start as the new record's values and take the values
// of each chosen record, so index ends at the worst record that loses to the new one.
if(rozmiar_tablicy_wynikow>=parametry.iloscrezult)
{
wstaw=false;
if(parametry.id!=5)
{
if(parametry.najmnilosc&&!parametry.wedlugprzerwy)
{
if(wiza.iloscwyst>nr_iloscwyst)znalezionydostatekilosc=1;else znalezionydostatekilosc=0;
}
else
{ if(wiza.iloscwyst<nr_iloscwyst)znalezionydostatekilosc=1;else znalezionydostatekilosc=0;
}
if(parametry.najmnilosc&&parametry.wedlugprzerwy)
{
if(wiza.iloscwyst>=nr_iloscwyst)ilosc_trafionych_liczb_uproszczonych=1;else ilosc_trafionych_liczb_uproszczonych=0;
}
else
{ if(wiza.iloscwyst<=nr_iloscwyst)ilosc_trafionych_liczb_uproszczonych=1;else ilosc_trafionych_liczb_uproszczonych=0;
}
if(parametry.najmnprzerwa)
{
if(wiza.przerwa>nr_przerwa&&ilosc_trafionych_liczb_uproszczonych==1)znalezionaprzerwa=1;else znalezionaprzerwa=0;
}
else
{
if(wiza.przerwa<nr_przerwa&&ilosc_trafionych_liczb_uproszczonych==1)znalezionaprzerwa=1;else znalezionaprzerwa=0;
}
// Trend and minimum-gap coefficients are compared with the new record, not with the current
// choice.
if(parametry.wedlugtrendow)
{
if(wiza.wspTrendu<orek.wspTrendu)wstaw=true;
}
if(parametry.wedlugminprzerw)
{
if(wiza.wspMinPrzerw>orek.wspMinPrzerw)wstaw=true;
}
}
else
{
// Example: stored lengths 44, 45, 43 and a new length of 43; 44 is chosen, then 45, and 43 is not,
// so the 45-long record is replaced.
if(wiza.liczby.length>dlugosc_liczb)porownanye_dlugosci=1;else porownanye_dlugosci=0;
}
if(parametry.id!=5)
{
if(parametry.wedlugtrendow==false&&parametry.wedlugminprzerw==false)
{
// Without coefficients, the choice is by count, or by gap when wedlugprzerwy is set.
wstaw=(znalezionydostatekilosc==1&&!parametry.wedlugprzerwy)||(znalezionaprzerwa==1&&parametry.wedlugprzerwy);
}
else
{
wstaw=ilosc_trafionych_liczb_uproszczonych==1&&wstaw;
}
if(parametry.podobneliczby)
{
// podobneliczby additionally requires the new record to hold more required numbers.
wstaw=wstaw&wiza.trafienStalych<orek.trafienStalych;
}
}
else
{
wstaw=porownanye_dlugosci==1;
}
if(wstaw)
{
index=a1;
nr_przerwa=wiza.przerwa;
nr_iloscwyst=wiza.iloscwyst;
dlugosc_liczb=wiza.liczby.length;
}
}
}
// Under the quota the record is appended without comparison; otherwise it replaces the chosen
// record, or is dropped if none was chosen.
if(rozmiar_tablicy_wynikow<parametry.iloscrezult)
{
mintrafienia=Matematyka.min(mintrafienia,orek.trafienStalych);
max=Matematyka.max(max,orek.iloscwyst);
min=Matematyka.min(min,orek.iloscwyst);
wyniki.add(orek);
}
else if(index>-1)
{
mintrafienia=Matematyka.min(mintrafienia,orek.trafienStalych);max=Matematyka.max(max,orek.iloscwyst);min=Matematyka.min(min,orek.iloscwyst);mindlugosc=Matematyka.min(mindlugosc,orek.liczby.length);
wyniki.set(index,orek);
}
}
void przypiszTrafnoscPodkombinacji(GalteniaWlasnaRekord wiza,int g[])
{
WynikiTypowania eli;
int t,trafioneliczby;
t=baza.pobierzRozmiarBazy()-1;
// Scans up to sortowanieilosclos of the newest draws and never index 0; with t=99 and 10, ri runs
// from 99 down to 90.
for(int ri=t;ri>Matematyka.max(t-parametry.sortowanieilosclos,0);ri--)
{
// Skips the draw at the record's own gap: with przerwa 3 and t=99, ri 97 is skipped.
if(t-ri+1==wiza.przerwa)continue;
eli=baza.pobierz(ri);
trafioneliczby=0;
for(int a1=0;a1<wybor.k;a1++)
{
if(g[eli.liczby[a1]]==1)trafioneliczby++;
}
wiza.trafsuma+=trafioneliczby;
// Builds a histogram of hit counts, only for full-length records and only for counts below
// dlugosckomb.
if(wiza.liczby.length==parametry.dlugosckomb&&trafioneliczby<parametry.dlugosckomb)wiza.trafienia[trafioneliczby]++;
}
}
void dodajDoTablicySort()
{
// Needs liczbyrek as filled by dodajZbiorTrafien; buckets are fed shortest first.
for(int dlzm=dlkomb;dlzm<=(parametry.id!=5?wybor.k:(wybor.n-wybor.k));dlzm++)
{
GalteniaWlasnaRekord orek;
int rozmiar=liczbyrek.get(dlzm).size();
ArrayList<GalteniaWlasnaRekord> lista=liczbyrek.get(dlzm);
for(int a1=0;a1<rozmiar;a1++)
{
orek=lista.get(a1);
dodajDoWynikow(orek);
}
}
}
void sumujIloscWyst()
{
// The upper bound is exclusive because the longest length has nothing longer to inherit from.
for(int dlzm=dlkomb;dlzm<(parametry.id!=5?wybor.k:(wybor.n-wybor.k));dlzm++)
{
int rozmiar=liczbyrek.get(dlzm).size();
int rozmiarg=dlzm;
ArrayList<GalteniaWlasnaRekord> tablicarekG[]=new ArrayList[1];
tablicarekG[0]=liczbyrek.get(dlzm);
ArrayList<GalteniaWlasnaRekord> tablicarekR[]=new ArrayList[1];
// Shorter lengths go first, so each record takes the counts of longer records before those are
// raised in turn.
for(int a3=dlzm+1;a3<=(parametry.id!=5?wybor.k:(wybor.n-wybor.k));a3++)
{
tablicarekR[0]=liczbyrek.get(a3);
int rozmiarr=tablicarekR[0].size();
for(int a1=0;a1<rozmiarr;a1++)
{
GalteniaWlasnaRekord roks,orek;
roks=tablicarekR[0].get(a1);
int c1;
c1=roks.liczby.length;
byte tb[]=new byte[wybor.n+1];
for(int a3a=0;a3a<c1;a3a++)
{tb[roks.liczby[a3a]]=1;}
for(int a2=0;a2<rozmiar;a2++)
{
boolean zawiera=true;
orek=tablicarekG[0].get(a2);
for(int a3a=0;a3a<rozmiarg;a3a++)
{
if(tb[orek.liczby[a3a]]==1)continue;
else
{
zawiera=false;
break;
}
}
// krotsza kombinacja zawarta w dluzszej dziedziczy jej wystapienia
if(zawiera)
{
orek.iloscwyst+=roks.iloscwyst;
orek.przerwa=Matematyka.min(orek.przerwa,roks.przerwa);
}

}
}
}
}
}
public void dodajZbiorTrafien(byte[]zbior,int przerwa,int numer)
{
aktprzerwa=przerwa;
numerlos=numer;
GalteniaWlasnaRekord orek=new GalteniaWlasnaRekord();
orek.iloscwyst=1;
orek.przerwa=aktprzerwa;
if(parametry.id==5)orek.liczby=pobierzLiczbyLos(zbior);else orek.liczby=zbior.clone();
// Buckets start empty on each call, while wyniki keeps accumulating across calls.
liczbyrek=new HashMap<Integer, ArrayList<GalteniaWlasnaRekord>>();
for(int as=dlkomb;as<=(parametry.id!=5?wybor.k:(wybor.n-wybor.k));as++)
{
liczbyrek.put(as,new ArrayList<GalteniaWlasnaRekord>());
}
aktualizujDrzewoWynikow(orek,wybor.k,true);
dodajDoTablicySort();
}

void aktualizujDrzewoWynikow(final GalteniaWlasnaRekord rekord,final int d1,boolean dodnds)
{
byte gecko[]=new byte[wybor.n+1];
int ileliczb;
// offset is the newest draw index used; the window covers offset-ilosclos to offset, that is
// ilosclos+1 draws.
int offset=baza.pobierzRozmiarBazy()-parametry.zakresostlos-1;
int rozmiark=rekord.liczby.length;

byte lzawierajace[],lzawierajace2[];
if(parametry.id==5){lzawierajace=new byte[wybor.n];lzawierajace2=new byte[wybor.n];}
else
{lzawierajace=new byte[wybor.k];lzawierajace2=new byte[wybor.k];}
int red=0;
rekord.suma=0;
for(int er=offset-ilosclos;er<=offset;er++)
{
WynikiTypowania wiz=baza.wyniki.get(er);
red=wiz.numer;
byte z[]=pobierzLiczbyLos(wiz.liczby);
ileliczb=z.length;
int li=0,li1=0;
for(int a7=0;a7<ileliczb;a7++)
{
// Marks are cleared at the end of each draw, so gecko is all zero for the next one.
if(z[a7]>0&&z[a7]<=wybor.n)gecko[z[a7]]=1;
}
// Splits the record's numbers into those in the draw and those not in it.
for(int a8=0;a8<rozmiark;a8++)
{
byte b=rekord.liczby[a8];
if(b>0&&b<=wybor.n)
{
if(gecko[b]==1)
{
lzawierajace[li]=b;
li++;
}
else
{
lzawierajace2[li1]=b;
li1++;
}
}
}
int which_one;
for(int aq=0;aq<1;aq++)
{
which_one=0;
if(aq==1)
{
if(parametry.najmnilosc)break;
li=li1;which_one=1;}
// Intersections shorter than dlkomb are not recorded.
if(li<dlkomb)continue;
int suma=0;
byte[]pasujace=new byte[li];
byte[]dodane=new byte[wybor.n+1];
for(int a7=0;a7<li;a7++)
{
if(which_one==0)
{
pasujace[a7]=lzawierajace[a7];
dodane[lzawierajace[a7]]++;
suma+=lzawierajace[a7];
}
else
{
pasujace[a7]=lzawierajace2[a7];
dodane[lzawierajace2[a7]]++;
suma+=lzawierajace2[a7];
}
}
int ca1=suma;
ArrayList<GalteniaWlasnaRekord>listaik=liczbyrek.get(li);
boolean gotowe;
gotowe=true;
int ale=listaik.size();
for(int yu=0;yu<ale;yu++)
{
GalteniaWlasnaRekord p=listaik.get(yu);
// Within one bucket, an equal sum plus every number flagged in dodane means the same set.
if(p.suma==ca1)
{
boolean dal=true;
for(int a9=0;a9<li;a9++)
if(dodane[p.liczby[a9]]!=1){dal=false;break;}
if(dal)
{
gotowe=false;
if(which_one==0)
{
++p.iloscwyst;
// Example: offset 100 and draw numer 98 give przerwa 3; draws run in ascending index, so the last
// matching draw sets the final value.
p.przerwa=(offset-red)+1;
p.dodajPrzerwe(red);
}
break;
}
}
}
if(gotowe)
{
{
GalteniaWlasnaRekord nown=new GalteniaWlasnaRekord();
nown.iloscwyst=1;
nown.przerwa=(offset-red)+1;
nown.suma=ca1;
nown.liczby=pasujace;
nown.trafienia=new int[parametry.dlugosckomb];
if(parametry.podobneliczby)ustalTrafieniaStalych(nown);
// Excluded numbers are checked only at length dlugosckomb; a rejected intersection is not stored,
// so the same set from a later draw is tried again as new.
if(walidacjaLiczbZawierajacychWykluczonych(nown,pasujace.length==parametry.dlugosckomb))
{
if(parametry.wedlugtrendow||parametry.wedlugminprzerw)nown.dodajPrzerwe(red);
listaik.add(nown);
}
}
}
}
for(int a7=0;a7<ileliczb;a7++)
{
if(z[a7]>0&&z[a7]<=wybor.n)gecko[z[a7]]=0;
}
}
// Inheritance between lengths runs once, after all draws.
sumujIloscWyst();
}
private void ustalTrafieniaStalych(GalteniaWlasnaRekord rekord)
{
// Relies on tabrzutZawierajace from the second ustalParametry overload.
int ile=0;
for(int a1=0;a1<rekord.liczby.length;a1++)
{
if(tabrzutZawierajace[rekord.liczby[a1]]==1)ile++;
}
rekord.trafienStalych=ile;
}
}
