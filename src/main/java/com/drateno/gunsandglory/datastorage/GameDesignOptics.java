/*
 * Holds fixed animation tables as even-length int arrays, where even positions hold a small index
 * and odd positions a value that rises along the array. A static initializer maps unit type
 * numbers to these arrays in two hash tables. The getters look a type up and fall back to a short
 * default array when the type is unmapped.
 */
package com.drateno.gunsandglory.datastorage;

import java.util.Hashtable;

public class GameDesignOptics {
	/**
	 * Row 0 is empty and rows 1 to 9 each hold four index-value pairs; rows 3 and 8 use the
	 * indices 0,1,2,3, the others 0,1,0,2.
	 */
	public static final int[][] enemyAnimationWalk = { {}, {
		0,
			3*256,
			1,
			6*256,
			0,
			9*256,
			2,
			12*256 }, {
		0,
			3*256,
			1,
			6*256,
			0,
			9*256,
			2,
			12*256 }, {
		0,
			3*256,
			1,
			6*256,
			2,
			9*256,
			3,
			12*256 }, {
		0,
			3*256,
			1,
			6*256,
			0,
			9*256,
			2,
			12*256 }, {
		0,
			3*256,
			1,
			6*256,
			0,
			9*256,
			2,
			12*256 }, {
		0,
			3*256,
			1,
			6*256,
			0,
			9*256,
			2,
			12*256 }, {
		0,
			3*256,
			1,
			6*256,
			0,
			9*256,
			2,
			12*256 }, {
		0,
			3*256,
			1,
			6*256,
			2,
			9*256,
			3,
			12*256 }, {
		0,
			3*256,
			1,
			6*256,
			0,
			9*256,
			2,
			12*256 } };
	
	private static final int[] animationWalkDefault = { 
		0,
		6*256,
		1,
		12*256,
		0,
		18*256,
		2,
		24*256 };
		
	private static final int[] animationWalkNone = { 
		0,
		3*256 };
	
	private static final int[] animationShootDesperado = { 
		0,
		1*100,
		1,
		2*100,
		0,
		10*100 };	
	
	private static final int[] animationShootMexican = { 
		0,
		2*100,
		1,
		4*100 };
	
	private static final int[] animationShootCannon = { 
		0,
		1*100,
		1,
		2*100 };
	
	private static final int[] animationShootIndian = { 
		0,
		1*100,
		1,
		3*100,
		0,
		15*100 };
	
	private static final int[] animationShootSniper = { 
		0,
		1*100,
		1,
		3*100,
		0,
		15*100 };
	
	private static final int[] animationShootGrandpa = { 
		0,
		1*100,
		1,
		3*100,
		0,
		15*100 };
	
	private static final int[] animationShootGatling = { 
		0,
		1*50,
		1,
		2*50 };
	
	private static final int[] animationShootNone = { 
		0,
		1*100 }; 
		
	private static Hashtable<Integer, int[]> unitAnimationWalk=new Hashtable<Integer, int[]>();
	private static Hashtable<Integer, int[]> unitAnimationShoot=new Hashtable<Integer, int[]>();
		
	static {
		// The private arrays are declared above this block, so static initialization in textual
		// order has set them before they are put here, which matters because Hashtable rejects a
		// null value.
		unitAnimationWalk.put(1, animationWalkDefault);
		unitAnimationWalk.put(2, animationWalkDefault);
		unitAnimationWalk.put(4, animationWalkDefault);
		unitAnimationWalk.put(3, animationWalkDefault);
		unitAnimationWalk.put(6, animationWalkDefault);
		unitAnimationWalk.put(5, animationWalkDefault);
		unitAnimationWalk.put(35, animationWalkDefault);
		unitAnimationWalk.put(36, animationWalkDefault);
		
		unitAnimationShoot.put(1, animationShootDesperado);
		unitAnimationShoot.put(2, animationShootMexican);
		unitAnimationShoot.put(4, animationShootIndian);
		unitAnimationShoot.put(3, animationShootCannon);
		unitAnimationShoot.put(6, animationShootGrandpa);
		unitAnimationShoot.put(5, animationShootSniper);
		unitAnimationShoot.put(12, animationShootGatling);
		// Types 12 and 22 get a shoot table but no walk table, so getUnitAnimationWalk gives them
		// animationWalkNone.
		unitAnimationShoot.put(22, animationShootGatling);
		unitAnimationShoot.put(35, animationShootSniper);
		unitAnimationShoot.put(36, animationShootSniper);
		
	}
	
	/**
	 * Returns the shared static array itself, so a caller that writes into it changes the sequence
	 * for every type mapped to it.
	 */
	public static int[] getUnitAnimationWalk (int unitType){
		int[] re = unitAnimationWalk.get(unitType);
		if (re==null){
			re = animationWalkNone;
		}
		return re;
	}
	public static int[] getUnitAnimationShoot (int unitType){
		int[] re = unitAnimationShoot.get(unitType);
		if (re==null){
			re = animationShootNone;
		}
		return re;
	}
}
