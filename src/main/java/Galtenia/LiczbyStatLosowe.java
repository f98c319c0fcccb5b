/*
 * Keeps a score prawd1 (starting at 300+wart), a hit count prawd2 and the last three gaps for one
 * number. kolejneLosowanie is called once per draw; each hit lowers the score by 1, with bonuses
 * added when conditions are met.
 */
package Galtenia;

import Lordetra.LottoGry;

public class LiczbyStatLosowe{
	
	LottoGry.gra wybor;
	int numer;
	float prawd1;
	float prawd2;
	float prawd3;
	float[] przerwy;
	
	public int nrlos;
	
	public LiczbyStatLosowe(LottoGry.gra wybor, int numer, int wart){
		this.wybor = wybor;
		this.numer = numer;
		prawd1 = 300+wart;
		przerwy = new float[3];
	}
	
	public void kolejneLosowanie(boolean czywyl, boolean przbug){
		nrlos++;
		if(czywyl && przbug) prawd3 += 0.5f;
		if(czywyl) {
			if(przbug) prawd1 -= 1f;
			else prawd1-=1f;
			prawd2++;

			float n_k = (float)wybor.n / (float)wybor.k;
			// Bonus of 2 when the finished gap is at least 2*n/k and a whole multiple of int(n/k).
			if(przerwy[0] >= (int)(2*n_k) && (int)(przerwy[0]) % (int)(n_k) == 0){
				prawd1+=2f;
			}
			if((int)prawd2 % 8 == 0){
				prawd1 += 3f;
			}
		}
		
		if(czywyl){
			for(int i = przerwy.length -1 ; i > 0; i--){
				przerwy[i] = przerwy[i-1];
			}
			przerwy[0] = 1;
		}else przerwy[0]++;
	}
	
	public float pobierzPrawd(){
		return prawd1;
	}
	
	public float pobierzPrawd2(){
		return prawd1 + prawd2;
	}
	
	

}
