/*
 * Wraps java.util.Random so that its whole state is one long seed: after every draw, the generator
 * is reseeded with its own next long. Saving that seed and the first-draw flag therefore lets a
 * loaded game continue the same number sequence.
 */
package com.drateno.gunsandglory.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

public class Randomizer {

	private long seed;	
	private Random random;
	private int returnInt;
	private boolean firstRandom = true;
	
	public Randomizer(){
		random = new Random();
		reset();
	}
	
	public void reset(){		
		seed = System.currentTimeMillis();		
		random.setSeed(seed);	
		firstRandom = true;
	}
	
	public int nextInt(int upperLimit){		
		// upperLimit must be positive, or Random.nextInt throws; the result lies from 0 to
		// upperLimit minus 1.
		returnInt = random.nextInt(upperLimit);
		seed = random.nextLong();
		random.setSeed(seed);
		firstRandom = false;
		return returnInt;
	}
	
	public boolean isFirstRandom(){
		return firstRandom;
	}
	
	public void loadSaveGameData(DataInputStream dis) throws IOException{
		
		seed = dis.readLong();
		random.setSeed(seed);
		firstRandom = dis.readBoolean();
	}
	
	public void writeSaveGameData(DataOutputStream dos) throws IOException{
		
		dos.writeLong(seed);
		dos.writeBoolean(firstRandom);
	}
}
