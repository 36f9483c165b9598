/*
 * Builds a grid in which each route field gets MAX_VALUE minus its step distance to the nearest
 * reachable route end, found by walking from every start point through the redirector fields. The
 * constructor runs this walk on a separate thread and waits for it, so priorityMap and minValue
 * are complete once construction returns.
 */
package com.drateno.gunsandglory.datastorage;

import com.drateno.gunsandglory.gamelogic.EnemyDirector;
import com.drateno.gunsandglory.gamelogic.EnemyDirectorField;

public class PriorityMap {
	public short[][] priorityMap;
	public static final int MAX_VALUE=255;
	BasicMap basicMap;
	public short minValue;
	EnemyDirector enemyDirector;

	public PriorityMap(BasicMap basicMap,EnemyDirector enemyDirector) {
		this.basicMap=basicMap;
		this.enemyDirector=enemyDirector;
		priorityMap= new short[basicMap.getWidth()][basicMap.getHeight()];
		minValue=MAX_VALUE; 
		
		PriorityThread th=new PriorityThread(this);
		th.start();
		try{
			while(!threadFinished && th.isAlive()){
				th.join();
			}
			
		}catch(Exception e){}
		
		
	}
	/**
	 * Field initializers run before the constructor body, so this is false when the thread starts
	 * even though it is declared below.
	 */
	private boolean threadFinished=false;
	
	private static class PriorityThread extends Thread{
		PriorityMap pm=null;
		PriorityThread(PriorityMap pm){
			this.pm=pm;
		}
		@Override
		public void run() {
			pm.initPriorityMap();
			pm.threadFinished=true;
		}
	}
	
	public void initPriorityMap(){
		for (int i=0;i<enemyDirector.redirectorPoints.size();i++){
			EnemyDirectorField edf=enemyDirector.redirectorPoints.elementAt(i);
			// start point of a route
			if (edf.action==1){
				startLengthTracking(edf);
			}
		}
	}
	public short get(int X, int Y) {
		// Fields outside the map, like fields no route reached, read as 0.
		if ((X<0) || (X>=basicMap.width)) {return 0;}
		if ((Y<0) || (Y>=basicMap.height)){return 0;}
		return this.priorityMap[X][Y];
	}
	
	public void startLengthTracking(EnemyDirectorField edf){		
		short v=0;
		int x=edf.fullX;
		int y=edf.fullY; 
		int xDir=edf.spawnDirectionX;
		int yDir=edf.spawnDirectionY;
		v=recursiveLengthTracking(x,y,xDir,yDir,v);
		priorityMap[x][y]=v;
	}
	public short recursiveLengthTracking(int x,int y, int xDir, int yDir,short v){
		EnemyDirectorField edf=null;
		boolean goAhead=true;
		boolean endOfRoute=false;
		 
		x+=xDir;
		y+=yDir;
		for (int i=0;i<this.enemyDirector.redirectorPoints.size();i++){
			edf=this.enemyDirector.redirectorPoints.elementAt(i);
			if ((edf.fullX==x) && (edf.fullY==y)){
				// redirector: direction changes here
				if (edf.action==2) {
					goAhead=false;
				}
				// end of the route
				if (edf.action==3) {
					endOfRoute=true;
				}
				// Setting i to the size stops the search at the first match, so edf still holds
				// the matched redirector when goAhead is false.
				i=this.enemyDirector.redirectorPoints.size();
			}
		}
		
		if (endOfRoute==false){

			if (goAhead==true){
				// The value falls by one per field going back from the end: with the end at the
				// third step, the fields get 253, 254 and 255, and the start also receives 253;
				// the comparison keeps the higher value where routes overlap.
				v=recursiveLengthTracking(x,y,xDir,yDir,v);v--;
				if (priorityMap[x][y]<v) priorityMap[x][y]=v;
			} else {
				int dirID=edf.actionID;
				short inV=v;
				for (int directionLoop=0;directionLoop<EnemyDirectorField.directionMapping[dirID].length;directionLoop++){
				    short r=recursiveLengthTracking(x,y,EnemyDirectorField.directionMapping[dirID][directionLoop][0],
				        			EnemyDirectorField.directionMapping[dirID][directionLoop][1],inV);r--;
				    if (minValue>r) minValue=r;
				    if (priorityMap[x][y]<r) priorityMap[x][y]=r;
				    // The redirector keeps its highest branch value, i.e. its shortest branch,
				    // while minValue records the lowest branch value seen at any redirector.
				    if (directionLoop==0 || r>v) v=r;
				}
				
			}
		} else {
			v=MAX_VALUE;
			if (priorityMap[x][y]<v) priorityMap[x][y]=v;
		}
		return v;
	}
}
