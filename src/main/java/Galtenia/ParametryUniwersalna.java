/*
 * Fills six three-int patterns from a Random seeded with 1, so every instance gets the same
 * values; the third value lies in -3..4.
 */
package Galtenia;

import Lordetra.Zmienna;

import java.util.Random;

public class ParametryUniwersalna {
	int iloscWzorow=6;
	int[][] wzory;
	Zmienna skutecznosc;
	
	public ParametryUniwersalna(){
		Random r=new Random(1);
		wzory=new int[iloscWzorow][3];
		for(int i=0;i<iloscWzorow;i++){
			wzory[i][0]=r.nextInt(40);
			wzory[i][1]=r.nextInt(40);
			wzory[i][2]=r.nextInt(8)-3;
		}
	}
}
