package com.drateno.gunsandglory.gamelogic;

import android.content.Context;
import android.os.Vibrator;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.PriorityMap;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.graphics.SheriffStarWidget;
import com.drateno.gunsandglory.graphics.SpeechBubble;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.util.Util;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Positions use 7680 fine units per field, and a field's center is at 3840. Groups are tied by
 * unitGroup and adjacency in gameObjectsEnemy.
 */
public class EnemyDirector {

	private static final long LONG = 800L;

	/**
	 * Accumulates the frame time. Each time it exceeds POISON_DELAY, poisoned enemys take their poison damage.
	 */
	private float poisonTimer = 0;
	private static float POISON_DELAY=250;
	
	/**
	 * The next variable is used to make sure, that saved UnitGroups don't mix up after a new wave begins. If the last units of a UnitGroup aren't jet in
	 * the gameObjectsEnemy list while the new units of another wave already are, both Groups would mix up and direct each other. 
	 */
	int unitGroupCounter=0;
	
	/**
	 * if triggerPoison is true, the enemys will take poison damage (until triggerPoison will be set to false at the beginning of the next
	 * frame calculation)
	 */
	private boolean triggerPoison = false;
	
	/**
	 * This Vector stors the EnemyDirectorFields for the enemys. It is filled up when an enemy level is loaded.
	 */
	public Vector<EnemyDirectorField> redirectorPoints = new Vector<EnemyDirectorField>();

	/**
	 * This is a reference to the BasicMap. The BasicMap has all the informations about the ingame objects.
	 */
	BasicMap bm;
	/**
	 * Reference to the GameObjectManager.
	 */
	GameObjectManager gom;
	/**
	 * Reference to the CollisionManager. It's used to check for collision between objects.
	 */
	CollisionManager cm;
	/**
	 * Reference to the backgroundmap.
	 */
	BackgroundMap bgm;
	
	/**
	 * This array holds the ammount of prepared spawning points for each spawningpoint id (which between 0 and 6).
	 */
	int[] spawningPointsAmmount = new int[7];
	/**
	 * This value stores the highest spawning point id found on the map.
	 */
	int maxSpawningPointID;
	
	/**
	 * This counter holds the ammount of killed enemys per unit group.
	 */
	public int[] enemyKillList = new int[7];
	
	/**
	 * Current enemy difficulty settings. It holds the average enemy difficulty rating. It's adjusted by enemys killed/lives lost.
	 */
	int enemyDifficultyValue;
	/**
	 * Sum of the weights used in updateDifficultyForAction. enemyDifficultyValue / this counter is
	 * the average.
	 */
	int enemyDifficultyValueCounter;
	int enemyDifficulty;
	int enemyHitPointMultiplier;
	
	public static final int MAX_GENDERS=2;
	
	/**
	 * Constructor
	 * @param bm A reference to the basicmap
	 */
	public EnemyDirector(BasicMap bm, BackgroundMap bgm, GameObjectManager gom, CollisionManager cm, int dif) {
		setNewDifficulty(dif);
		this.bm=bm;
		this.gom=gom;
		this.cm=cm;
		createEnemyDirectorFieldsFromBasicMap();
	}
	
	public void setNewDifficulty(int dif){
		//Adjust gamedifficulty for leveldiff, minimum and maximum
		LevelPack levelPack = Playfield.mThread.getLevelPack();
		// Clamps dif to the level pack's caps. The lower cap is applied last, so it wins if the
		// caps cross. With caps 300..900, dif 1000 gives 900.
		int min=Math.min(levelPack.getDifficultyModValue(LevelPack.AUTO_BALANCING_UPPER_CAP, 0),dif);
		enemyDifficulty=enemyDifficultyValue=Math.max(levelPack.getDifficultyModValue(LevelPack.AUTO_BALANCING_LOWER_CAP, 0), min);
		// Resets the running average so it starts at the clamped difficulty with weight 1.
		enemyDifficultyValueCounter=1;
	}
	
	public void updateDifficultyForEnemyKilled(GameObjectEnemy en){
		// With minValue 55 and MAX_VALUE 255, a map value of 155 scales to (100)*1000/200 = 500,
		// which feeds 1000 into the average. This divides by zero if minValue equals MAX_VALUE.
		int value=GunsAndGloryThread.pm.get(en.fullX, en.fullY);
		//Scale value from the range minValue..255 to 0..1000
		value=(value-GunsAndGloryThread.pm.minValue)*1000/(PriorityMap.MAX_VALUE-GunsAndGloryThread.pm.minValue);
		//Check value of enemy as well
		int unityValue=1;
		// Weight of the kill per unit type. Types without a case (for example 1, 2, 8 and 9) weigh
		// 1.
		switch(en.unit){
			case 3:unityValue=2; break;
			case 4:unityValue=6; break;
			case 5:unityValue=8; break;
			case 6:unityValue=10; break;
			case 7:unityValue=15; break;
		}
		
		//Value above average -> it's easier now, value below average -> it's harder now
		updateDifficultyForAction(1500-value,unityValue);
	}
	
	public void updateDifficultyForEnemyEscaped(int ammount){
		// Pushes the average toward 0. Integer division: maxLives 20 gives weight 10 per life, and
		// maxLives above 200 gives weight 0.
		updateDifficultyForAction(0,200/GunsAndGloryThread.maxLives*ammount);
	}
	
	/**
	 * Weighted running average: value counts unityValue times.
	 */
	public void updateDifficultyForAction(int value, int unityValue){
		enemyDifficultyValue+=value*unityValue;
		enemyDifficultyValueCounter+=unityValue;
	}
	
	public int getAverageDifficulty(){
		return enemyDifficultyValue/enemyDifficultyValueCounter;
	}
	
	public boolean setEnemyAsTopPrio(int x, int y){
		
		boolean selectionFound=false;
		
		//Since the height is stored different, calculated it differently.	
		y+=1920;
		
		int paddingScale=10;
		//Set Enemy as top prio
		GameObjectEnemy selectedUnit=null;
		int maxrange=64;
		for(int e=0; e < gom.gameObjectsEnemy.size(); e++){
			GameObjectEnemy en=gom.gameObjectsEnemy.elementAt(e);
			if(en.isAlive){
				// Squared distance in tenths of a field, with each coordinate truncated before
				// subtracting. 11520 becomes 15 and 7680 becomes 10, giving dx 5 and 25 from that
				// axis. maxrange 64 means closer than 8 tenths of a field.
				int range=((en.fineX+en.drawingOffsetX)*paddingScale/7680 - x*paddingScale/7680)*((en.fineX+en.drawingOffsetX)*paddingScale/7680 - x*paddingScale/7680) + ((en.fineY+en.drawingOffsetY)*paddingScale/7680 - y*paddingScale/7680)*((en.fineY+en.drawingOffsetY)*paddingScale/7680 - y*paddingScale/7680);
				if(range < maxrange){
					// A type 8 unit is never selected itself. The last non-8 unit of its group in
					// list order is taken instead, with maxrange set to the type 8's distance.
					if(en.unit != 8){
						selectedUnit=en;
						maxrange=range;
						selectionFound=true;
					}else{
						for(int j=0; j < gom.gameObjectsEnemy.size(); j++){
							GameObjectEnemy cmp=gom.gameObjectsEnemy.elementAt(j);
							if(cmp.unit != 8 && cmp.unitGroup == en.unitGroup){
								selectedUnit=cmp;
								maxrange=range;
								selectionFound=true;
							}
						}
					}
				}
			}
		}
		if(selectedUnit!=null){
			// Selecting the current priority enemy again clears the selection. The method still
			// returns true in that case.
			if(selectedUnit == GunsAndGloryThread.selectedPrioEnemy){
				GunsAndGloryThread.selectedPrioEnemy=null;
			}else{
				GunsAndGloryThread.selectedPrioEnemy=selectedUnit;
			}
		}
		return selectionFound;
	}
	
	/**
	 * Checks the maps borders and adjust the spawning directions, so that the enemys have a defined way through the spawning point over the corresponding redirection fields into
	 * the main loop.
	 * @param edf The EnemyDirectorField, on which the EnemyDirector searches for spawnable directions
	 */
	public void setSpawningDirection(EnemyDirectorField edf){
		if(edf.action==1){
			boolean[] possibleDirections=new boolean[4];
			for(int e=0; e<4;e++){
				possibleDirections[e]=false;
			}
			
			int fullX=edf.fullX;
			int fullY=edf.fullY;
			
			if(fullX==0) possibleDirections[3]=true;
			if(fullX>=bm.width-1) possibleDirections[2]=true;
			if(fullY==0) possibleDirections[1]=true;
			if(fullY>=bm.height-1) possibleDirections[0]=true;
		
			//Later checks override earlier ones
			if(possibleDirections[2]){edf.spawnDirectionX=-1;edf.spawnDirectionY=0;}
			if(possibleDirections[3]){edf.spawnDirectionX=1;edf.spawnDirectionY=0;}
			if(possibleDirections[0]){edf.spawnDirectionX=0;edf.spawnDirectionY=-1;}
			if(possibleDirections[1]){edf.spawnDirectionX=0;edf.spawnDirectionY=1;}
		}
	}
	
	/**
	 * Updates the multiplier for the Enemys hitpoints.
	 * @param hpm Multiplier for the Enemys hitpoints in percent (250 = 250%)
	 */
	public void setEnemyHPMultiplier(int hpm){
		enemyHitPointMultiplier=hpm;
	}
	
	/**
	 * Add an DirectorField to this enemydirector by hand
	 * @param edf A directorfield to add.
	 */
	public void addDirectorField(EnemyDirectorField edf){
		redirectorPoints.addElement(edf);
	}
	
	/**
	 * This method adds a new enemy to the game.
	 * @param x Enemys spawning point (should be 3840+7680*intFieldXPos)
	 * @param y Enemys spawning point (should be 3840+7680*intFieldYPos)
	 * @param type The type of enemy.
	 * @param dif The enemys difficulty setting (for the weakness matrix)
	 * @param hp multiplies the enemys max HP by the defined percentage.
	 * @param xDir Inits the enemy direction
	 * @param yDir Inits the enemy direction
	 * @param xOffs Offset for the start position (needed if spawning multiple units at one place)
	 * @param yOffs Offset for the start position (needed if spawning multiple units at one place)
	 * @param spd Forcing the enemy at a certain speed (needed, when creating with moving objects together)
	 * @param startNewGroup if true, the next unit added will start a new unit group
	 */
	public void addEnemy(int x, int y, int type, int dif, int hp, int xDir, int yDir, int xOffs, int yOffs, int spd, boolean startNewGroup){
		// Scales the speed by the wave's percentage. A multiplier of 120 and spd 100 give 120.
		spd=GunsAndGloryThread.wm.getCurrentSpeedMultiplier(GunsAndGloryThread.wave)*spd/100;
		// Both factors are percentages. A multiplier of 250 and hp of 100 give 250. Until
		// setEnemyHPMultiplier is called, the multiplier is 0 and this passes 0.
		GameObjectEnemy en=new GameObjectEnemy(x,y,0,type,dif,enemyHitPointMultiplier*hp/100,xOffs,yOffs,spd,unitGroupCounter);
		en.setDirection(xDir,yDir);
		gom.addNewGameObject(en);
		if(isCollsionObject(type)){
			CollisionObject co=cm.createCollisionObject(en);
			en.co=co;
		}
		// The counter advances after the enemy is added, so the unit added with startNewGroup=true
		// is the last member of the current group.
		if(startNewGroup) unitGroupCounter++;
	}
	
	public boolean isCollsionObject(int type){
		// Types 3 to 8 get collision objects. Others, such as 1, 2 and 9, pass through each other.
		return (type == 8 || type == 4 || type == 5 || type == 6 || type == 3 || type == 7);
	}
	
	public void emptyCurrentWave(){
		//Set the HP of all units except type 8 to 0, so that they all die immediately.
		for(int i=0; i < gom.gameObjectsEnemy.size(); i++){
			// Type 8 units are spared because killing any member makes the whole group die anyway.
			// The zeroed units are credited as kills on the next moveEnemys.
			if(gom.gameObjectsEnemy.elementAt(i).unit != 8){
				gom.gameObjectsEnemy.elementAt(i).hitPoints = 0;
			}
		}
		Wave w=GunsAndGloryThread.wm.waveList.elementAt(GunsAndGloryThread.wave);
		for(int e=0;e<7;e++){
			w.waveSpawnActive[e]=false;
		}
		GunsAndGloryThread.wm.waveEmpty=true;
	}
		
	/**
	 * This moves all the enemys
	 */
	public void moveEnemys(){
		triggerPoison=false;
		poisonTimer+=GunsAndGloryThread.dt;
		if(poisonTimer>POISON_DELAY){
			triggerPoison=true;
			// Keeping the remainder avoids drift. At most one poison tick fires per frame, so a
			// large dt is spread over the following frames.
			poisonTimer-=POISON_DELAY;
		}
		for(int e=0; e < gom.gameObjectsEnemy.size(); e++){
			GameObjectEnemy en=gom.gameObjectsEnemy.elementAt(e);
			if(en!=null){
				if(en.isAlive){
					en.move();
					
					boolean moveNotPossible=false;
					
					en.heal();
					
					
					//Check for turn/despawn events
					if(en.passesFieldCenter() && !moveNotPossible){
						// The counter is set to 2 on a despawn field, and each later field-center
						// pass decrements it, so the enemy is removed two field centers after the
						// despawn field. While it is positive, redirection is skipped.
						if(en.despawnOnNextFieldCounter <= 0){
							//Redirection blockade
							int oldXDir=en.xDir;
							int oldYDir=en.yDir;
							for(int i=0; i < redirectorPoints.size(); i++){
								EnemyDirectorField edf=redirectorPoints.elementAt(i);
								//Start Tile
								if(edf.fullX==en.fullX && edf.fullY==en.fullY){
									//Redirection action
									if(edf.action==2){
										int lookup=edf.actionID;
										int choice=Util.random(EnemyDirectorField.directionMapping[lookup].length);
										int newXDir=EnemyDirectorField.directionMapping[lookup][choice][0];
										int newYDir=EnemyDirectorField.directionMapping[lookup][choice][1];
										
										// Entering a blocked field releases its block regardless
										// of which unit holds it.
										if(edf.isBlocked()){
											edf.block(en,false);
										}
										
										//Check for a previous unit in the group
										if(e > 0){
											GameObjectEnemy cmp=gom.gameObjectsEnemy.elementAt(e-1);
											if(en.unitGroup == cmp.unitGroup){
												newXDir=cmp.fullX - en.fullX;
												newYDir=cmp.fullY - en.fullY;
											}
										}
										
										if(!(en.xDir==0 && en.yDir==0)){
											// A turn happens only when both direction components
											// change, so 90 degree turns apply while a 180 degree
											// reversal, such as (1,0) to (-1,0), is ignored.
											if(newXDir!=en.getXDirection() && newYDir!=en.getYDirection()){
												// Unit ids start at 1, hence unit-1. Column 7 gives
												// the turning animation length.
												en.turningAnimationCounter=GameDesignData.enemyDesignData[en.unit-1][7];
												if(en.turningAnimationCounter>0){
													en.setTurningFrame(en.getXDirection(),en.getYDirection(),newXDir,newYDir);
												}
												changeEnemyDirection(en,newXDir,newYDir);
											}
										}
									}
									
									//Despawning
									if(edf.action==3){
										en.despawnOnNextFieldCounter=2;
										// Ends the field search.
										i=redirectorPoints.size();
									}
								}
							}
							
							//Before the update, check if there is anything in its way. If there is, stop it!
							int colState=0;
							if(isCollsionObject(en.unit)){
								//Search for blocked redirection fields first. If there is a turn next, we don't want to undo the turn (due to the field block)
								colState=cm.testAdvancedCollisionEnemy(en.co,en.xDir,en.yDir);
								// A result of 0 or more means a collision. The next list entry is
								// assumed to be this unit's follower.
								if(colState >= 0){
									en.undoMove(oldXDir,oldYDir);
									//Stop the enemy behind (Collision object itself isn't blocked, mark the next unit in this group)
									if(e < gom.gameObjectsEnemy.size()-1){
										GameObjectEnemy cmp=gom.gameObjectsEnemy.elementAt(e+1);
										if(en.unitGroup == cmp.unitGroup){
											cmp.movementBlocked=true;
										}
									}
								}else{
									//Calc the collision, then move the object. The collision will detect the same collision object twice, we don't like that -> search for enemy group tiles
									if(en.unit==8 || en.unit==3 || en.unit==7){
										//Update collision object position data
										for(int i=0; i < redirectorPoints.size(); i++){
											EnemyDirectorField edf=redirectorPoints.elementAt(i);
											
											//Check in direction
											if(edf.fullX==en.fullX+en.getXDirection() && edf.fullY==en.fullY+en.getYDirection()){
												if(edf.action==2){
													if(edf.isBlocked()){
														//Is the blocking unit the unit of this group?
														if(edf.getBlockingEnemy() != en){
															en.undoMove(oldXDir,oldYDir);
															//Stop the enemy behind (Collision object itself isn't blocked, mark next unit in the group)
															if(e < gom.gameObjectsEnemy.size()-1){
																GameObjectEnemy cmp=gom.gameObjectsEnemy.elementAt(e+1);
																if(en.unitGroup == cmp.unitGroup){
																	cmp.movementBlocked=true;
																}
															}
															i=redirectorPoints.size();
														}
													}else{
														edf.block(en,true);
														i=redirectorPoints.size();
													}
												}
											}
										}
									}
								}
							}
						}else{
							en.despawnOnNextFieldCounter--;
							if(en.despawnOnNextFieldCounter<=0){
								removeEnemyWithPenalty(en);
							}
						}
					}
					
					//Check if enemy left the world and at field --> despawn
					//The safty range is there to enlarge the safty area. If an enemy life is to low, he immediatly dies and a field that makes
					//him despawn will not be reached. Therefore check if an enemy is way outside of the field.
					if(en.fullX >= bm.getWidth()+3 || en.fullY >= bm.getHeight()+3 || en.fullX <= -3 || en.fullY <= -3){
						removeEnemyWithPenalty(en);
					}
					
					//Update damageOverTimeCounter
					if(en.damageOverTime>0){
						// A damageOverTime of 50 with dt 40 gives 50*40*100/10000 = 20. At 50%
						// penetration (index 1), 10 is applied. The int cast drops fractions.
						int damage=(int)(en.damageOverTime * GunsAndGloryThread.dt * 100 / 10000);
						int damageDone=en.damageKindPenetration[1]*damage/100;
						en.hitPoints-=damageDone;
						en.damageOverTimeCounter = (int) (en.damageOverTimeCounter - GunsAndGloryThread.dt);
						if(en.damageOverTimeCounter <= 0){
							en.damageOverTime=0;
						}
					}
					
					//If the Enemy is poisoned,
					if(en.poisoned && triggerPoison){
						// Penetration index 3 is the poison percentage. One tick consumes the
						// poison, so it has to be applied again to keep hurting.
						int damageDone=en.damagePoison*en.damageKindPenetration[3]/100;
						en.hitPoints-=damageDone;
						en.poisoned=false;
						en.damagePoison=0;
					}
					
					//Check for Slowdown
					if(en.slowDownTimeCounter > 0){
						// xDir and yDir hold direction times speed. Dividing by speed recovers the
						// unit direction before the speed changes. This reruns every frame while
						// slowed.
						int xd=en.xDir/en.speed;
						int yd=en.yDir/en.speed;
						en.speed=en.maxSpeed/2;
						en.setDirection(xd,yd);
						
						//Adjust group speed
						for(int i=0; i < gom.gameObjectsEnemy.size(); i++){
							GameObjectEnemy cmp=gom.gameObjectsEnemy.elementAt(i);
							if(en.unitGroup == cmp.unitGroup){
								xd=cmp.xDir/cmp.speed;
								yd=cmp.yDir/cmp.speed;
								cmp.speed=en.speed;
								cmp.setDirection(xd,yd);
							}
						}
						en.slowDownTimeCounter = (int) (en.slowDownTimeCounter - GunsAndGloryThread.dt);
						if(en.slowDownTimeCounter <= 0){
							xd=en.xDir/en.speed;
							yd=en.yDir/en.speed;
							en.speed=en.maxSpeed;
							en.setDirection(xd,yd);
							
							//Adjust group speed
							for(int i=0; i < gom.gameObjectsEnemy.size(); i++){
								GameObjectEnemy cmp=gom.gameObjectsEnemy.elementAt(i);
								if(en.unitGroup == cmp.unitGroup){
									xd=cmp.xDir/cmp.speed;
									yd=cmp.yDir/cmp.speed;
									cmp.speed=en.speed;
									cmp.setDirection(xd,yd);
								}
							}
						}
					}
					
					//Check if Enemy died 
					if(en.hitPoints<=0 && en.isAlive){
						GunsAndGloryThread.cash += en.cashReward;
						Playfield.setCashHud(GunsAndGloryThread.cash);
						GunsAndGloryThread.cashMade += en.cashReward;
						updateDifficultyForEnemyKilled(en);
						enemyKillList[WaveManager.translationTableUnitToGroup[en.unit]]++;
						en.startDying();
						
						if(en.unit >= GunsAndGloryThread.triggerMessageMinEnemy){
							if(Playfield.mThread.mBalloonQueue.size()==0){
								if(getAverageDifficulty()>800){
									// An average of 900 gives message 0 and 1300 gives 4, then it
									// is jittered by the random term. Values from 801 to 899
									// truncate toward zero to 0, and the result is clamped to
									// 0..4.
									int msg=(getAverageDifficulty()-900)/100;
									msg+=Util.random(3)-1;
									int[] messages={
										R.string.T_MESSAGE_AWESOME_1,
										R.string.T_MESSAGE_AWESOME_2,
										R.string.T_MESSAGE_AWESOME_3,
										R.string.T_MESSAGE_AWESOME_4,
										R.string.T_MESSAGE_AWESOME_5};
									if(msg<0) msg=0;
									if(msg>4) msg=4;
									Playfield.mThread.mBalloonQueue.add(new SpeechBubble(Playfield.instance.getResources().getString(messages[msg]),1200));
									BitmapManager bmpCache = BitmapManager.sharedInstance();
									Playfield.mThread.mBalloonQueue.peek().startAnimations((Playfield.mThread.mCanvasWidth - bmpCache.getBitmap(R.drawable.gng_speechbubble).getWidth())/2, (Playfield.mThread.mCanvasHeight - bmpCache.getBitmap(R.drawable.gng_speechbubble).getHeight())/2);
								}
							}
						}
						
						//group blockade cleanup
						for(int i=0;i < redirectorPoints.size(); i++){
							EnemyDirectorField edf=redirectorPoints.elementAt(i);
							if(edf.isBlocked()){
								if(edf.getBlockingEnemy().unitGroup == en.unitGroup){
									edf.block(en,false);
								}
							}
						}
						
						//Start dying in the entire Group
						for(int i=0; i < gom.gameObjectsEnemy.size(); i++){
							GameObjectEnemy cmp=gom.gameObjectsEnemy.elementAt(i);
							if(en.unitGroup == cmp.unitGroup){
								cmp.startDying();
							}
						}
					}	
				}else{
					en.updateDeathAnimation();
					en.deathAnimationCounter = (int) (en.deathAnimationCounter - GunsAndGloryThread.dt);
					
					// Wagon types drop parts once, when the death animation drops below 500. The
					// flag prevents repeats.
					if(en.unit == 4 || en.unit == 5 || en.unit == 6){
						if(en.deathAnimationCounter < 500 && !en.wagonPartsCreated){
							GameObjectWagonParts go = new GameObjectWagonParts(en.fineX, en.fineY);
							gom.addNewGameObject(go);
							en.wagonPartsCreated=true;
							
							//Create new enemy units
							int ammount=Util.random((GunsAndGloryThread.difficulty/50)+en.getAverageSpawningAmmountAfterDestruction()*10)/10;
							int spd=Util.random(20)+90;
							int hp=GunsAndGloryThread.wm.getCurrentHPMultiplier(GunsAndGloryThread.wave);
							int newDirX=0;
							int newDirY=0;
							if(en.xDir!=0) newDirX=en.xDir/Math.abs(en.xDir);
							if(en.yDir!=0) newDirY=en.yDir/Math.abs(en.yDir);
							if(ammount > 0) addEnemy(en.fineX,en.fineY,Util.random(2)+1,enemyDifficulty,hp,newDirX,newDirY,-1280,-1760,spd,true);
							if(ammount > 1) addEnemy(en.fineX,en.fineY,Util.random(2)+1,enemyDifficulty,hp,newDirX,newDirY, 1280,-1760,spd,true);
							if(ammount > 2) addEnemy(en.fineX,en.fineY,Util.random(2)+1,enemyDifficulty,hp,newDirX,newDirY,-1280,800,spd,true);
							if(ammount > 3) addEnemy(en.fineX,en.fineY,Util.random(2)+1,enemyDifficulty,hp,newDirX,newDirY, 1280,800,spd,true);
						}
					}
					
					if(en.deathAnimationCounter<0){
						gom.gameObjectsEnemy.removeElement(en);
						gom.gameObjectsDraworder.removeElement(en);
						gom.gameObjects.remove(en);
						if(en.co != null){
							cm.removeCollisionObject(en.co);
						}
						// Steps back so the element shifted into this index isn't skipped.
						e--;
					}
				}
			}
		}
		
		for(int e=0; e < gom.gameObjectsWagonParts.size(); e++){
			GameObjectWagonParts gowp=gom.gameObjectsWagonParts.elementAt(e);
			gowp.update();
			if(gowp.wagonParts.isEmpty()){
				gom.gameObjectsWagonParts.removeElement(gowp);
				gom.gameObjectsDraworder.removeElement(gowp);
				gom.gameObjects.remove(gowp);
				// Same index correction after removal.
				e--;
				
			}
		}
		
		//correct GameObjectOrder
		for(int e=0; e < gom.gameObjectsEnemy.size(); e++){
			GameObjectEnemy en=gom.gameObjectsEnemy.elementAt(e);
			if(en != null){
				if(en.fineY < en.oldY){
					gom.correctDrawOrder(en,true);
				}
				if(en.fineY > en.oldY){
					gom.correctDrawOrder(en,false);
				}
			}
		}
	}
	
	public void removeEnemyWithPenalty(GameObjectEnemy en){
		gom.gameObjectsEnemy.removeElement(en);
		gom.gameObjectsDraworder.removeElement(en);
		gom.gameObjects.remove(en);
		cm.removeCollisionObject(en.co);
		// Type 8 units cost no lives. Their group's wagon already carries the penalty.
		if(en.unit != 8){
			int penalty=en.getPenaltyForSurviving();
			GunsAndGloryThread.lives-=penalty;
			if(GunsAndGloryThread.lives<0){
				GunsAndGloryThread.lives=0;
			}
			Playfield.instance.setLivesHud(GunsAndGloryThread.lives);
			Sound.playSound(R.raw.sound_dark_bell);
			if(UserProfile.getCurrentProfile().isVibraEnabled()){
				Vibrator v = (Vibrator)GunsAndGloryApp.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(800);
			}
			// The star animation grows with 1000 per life lost, capped at 2500.
			SheriffStarWidget.starMoveCounter+=penalty*1000;
            if (SheriffStarWidget.starMoveCounter>2500) SheriffStarWidget.starMoveCounter = 2500;
            if (GunsAndGloryThread.lives < 0) {
            	GunsAndGloryThread.lives = 0;
            }
			updateDifficultyForEnemyEscaped(en.getPenaltyForSurviving());
			if(GunsAndGloryThread.selectedPrioEnemy==en){
				GunsAndGloryThread.selectedPrioEnemy=null;
			}
		}
	}
	
	/**
	 * this changes the direction of the enemy and centers it on its current field along the new direction
	 * @param x New X-Direction
	 * @param y New Y-Direction
	 */
	public void changeEnemyDirection(GameObjectEnemy en, int x, int y){
		en.setDirection(x,y);
		
		// Snaps to the field center (3840 into a 7680 field) on the cross axis and places the unit
		// 2 units past center along the new axis.
		if(x==1 || x==-1){
			en.fineY=en.fullY*7680+3840;
			en.fineX=en.fullX*7680+3840+x*2;
		}
		if(y==1 || y==-1){
			en.fineX=en.fullX*7680+3840;
			en.fineY=en.fullY*7680+3840+y*2;
		}
		
		// The collision box is anchored at the field's top-left corner.
		if(en.co!=null) en.co.setPosition(en.fineX-3840, en.fineY-3840);
	}
	
	/**
	 * This spawns a new unit at a specified spawning point.
	 * NOTE: Units with collision objects need a free field in spawning direction. If they can't be created, they
	 *  will not be put on the board.
	 * @param spawnPoint spawningpoint (mapped from 40 to 46, therefore in here it should be mapped back to 0-6
	 * @param unit Unit type to create
	 * @param ammount Ammount of units created
	 * @param hp Unit hp
	 * @return True if creation successfull. Returns False if this unit is blocked by another unit.
	 */
	public boolean addEnemyAtSpawnPoint(int spawnPoint, int unit, int ammount, int hp){
		// Picks one of the fields with this id at random. spawnPoint must be 0..6.
		int selection=Util.random(spawningPointsAmmount[spawnPoint]);
		int i=0;
		boolean canBeCreated=true;
		EnemyDirectorField tmp=null;
		for(int e=0; e < redirectorPoints.size(); e++){
			tmp=redirectorPoints.elementAt(e);
			if(tmp.action == 1 && spawnPoint == tmp.actionID){
				if(selection == i){
					// Exits the loop so tmp keeps the chosen field.
					e=redirectorPoints.size();
				}else{
					i++;
				}
			}
		}
		//Spawn at spawning point
		if(tmp != null){
			//Set diffrent position of the object placed on the enemy spawn point
			tmp.fineX -= tmp.spawnDirectionX * 2 * 7680;
			tmp.fineY -= tmp.spawnDirectionY * 2 * 7680;
			if(unit==4 || unit==5 || unit==6 || unit==3 || unit==7){
				//Test Collision at spawning point:
				CollisionObject virtualCO=new CollisionObject(tmp.fineX-3840+1 + tmp.spawnDirectionX*7680,tmp.fineY-3840+1 + tmp.spawnDirectionY*7680,7678,7678,unitGroupCounter+1,false);
				i=cm.testBasicCollisionEnemy(virtualCO);
				if(i>=0){
					canBeCreated=false;
				}
			}
			//Create object if possible
			if(canBeCreated){
				//Enemy speed...
				int spd=100;
				
				if(unit==4){
					// The leader (type 8) is added first without closing the group, then the wagon
					// one field behind closes it. Both share one unitGroup and the leader precedes
					// the wagon in the list.
					addEnemy(tmp.fineX,tmp.fineY,8,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,0,2880,spd,false);
					addEnemy(tmp.fineX-tmp.spawnDirectionX*7680,tmp.fineY-tmp.spawnDirectionY*7680,4,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,0,2880,spd,true);
				}
				if(unit==5){
					addEnemy(tmp.fineX,tmp.fineY,8,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,0,2880,spd,false);
					addEnemy(tmp.fineX-tmp.spawnDirectionX*7680,tmp.fineY-tmp.spawnDirectionY*7680,5,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,0,2880,spd,true);
				}
				if(unit==6){
					addEnemy(tmp.fineX,tmp.fineY,8,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,0,2880,spd,false);
					addEnemy(tmp.fineX-tmp.spawnDirectionX*7680,tmp.fineY-tmp.spawnDirectionY*7680,6,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,0,2880,spd,true);
				}
				if(unit==3){
					addEnemy(tmp.fineX,tmp.fineY,3,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,0,2880,spd,true);
				}
				if(unit==7){
					addEnemy(tmp.fineX,tmp.fineY,7,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,0,2880,spd,true);
				}
				//spawn Infantry
				if(unit==1){
					boolean[] setAtPosition;
					
					spd=Util.random(20)+90;
					setAtPosition=new boolean[4];
					for(i=0;i<4;i++){
						setAtPosition[i]=false;
					}
					
					// Expects ammount of at most 4. Each of the four slots is used once, and the
					// loop only ends when ammount reaches 0. Each infantry forms its own group.
					while(ammount>0){
						i=Util.random(4);
						if(i==0 && !setAtPosition[0]){
							addEnemy(tmp.fineX,tmp.fineY,Util.random(2)+1,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,-2560,-2080,spd,true);
							ammount--;
							setAtPosition[0]=true;
						}
						if(i==1 && !setAtPosition[1]){
							addEnemy(tmp.fineX,tmp.fineY,Util.random(2)+1,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY, 2560,-2080,spd,true);
							ammount--;
							setAtPosition[1]=true;
						}
						if(i==2 && !setAtPosition[2]){
							addEnemy(tmp.fineX,tmp.fineY,Util.random(2)+1,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,-2560,4000,spd,true);
							ammount--;
							setAtPosition[2]=true;
						}
						if(i==3 && !setAtPosition[3]){
							addEnemy(tmp.fineX,tmp.fineY,Util.random(2)+1,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY, 2560,4000,spd,true);
							ammount--;
							setAtPosition[3]=true;
						}
					}
				}
				
				if(unit==9){
					boolean[] setAtPosition;
					
					spd=Util.random(20)+90;
					setAtPosition=new boolean[4];
					for(i=0;i<4;i++){
						setAtPosition[i]=false;
					}
					
					// Same four-slot rule as for infantry.
					while(ammount>0){
						i=Util.random(4);
						if(i==0 && !setAtPosition[0]){
							addEnemy(tmp.fineX,tmp.fineY,9,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,-2560,-2080,spd,true);
							ammount--;
							setAtPosition[0]=true;
						}
						if(i==1 && !setAtPosition[1]){
							addEnemy(tmp.fineX,tmp.fineY,9,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY, 2560,-2080,spd,true);
							ammount--;
							setAtPosition[1]=true;
						}
						if(i==2 && !setAtPosition[2]){
							addEnemy(tmp.fineX,tmp.fineY,9,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY,-2560,4000,spd,true);
							ammount--;
							setAtPosition[2]=true;
						}
						if(i==3 && !setAtPosition[3]){
							addEnemy(tmp.fineX,tmp.fineY,9,enemyDifficulty,hp,tmp.spawnDirectionX,tmp.spawnDirectionY, 2560,4000,spd,true);
							ammount--;
							setAtPosition[3]=true;
						}
					}
				}
			}
			//Set spawning point back.
			tmp.fineX+=tmp.spawnDirectionX * 2 * 7680;
			tmp.fineY+=tmp.spawnDirectionY * 2 * 7680;
		}
		return canBeCreated;
	}
	
	/**
	 * Scans row by row. Tiles 40..46 are spawn points with id 0..6, 48 is despawn, and 52..65 are
	 * redirects whose actionID 0..13 indexes directionMapping. Other tiles are ignored. Calling
	 * this again duplicates fields and counts.
	 */
	public void createEnemyDirectorFieldsFromBasicMap(){
		ArrayList<EnemyDirectorField> spawnFields = new ArrayList<EnemyDirectorField>();
		//Search fields and store special points
		for(int y=0; y<bm.height; y++){
			for(int x=0; x<bm.width;x++){
				
				short input = bm.get(x,y);

				int xpixel=x*7680+3840;
				int ypixel=y*7680+3840;
				
				// Store special points
				EnemyDirectorField edf;
				switch (input) {
					case 40:
					case 41:
					case 42:
					case 43:
					case 44:
					case 45:
					case 46:
						edf = new EnemyDirectorField(xpixel,ypixel,1,input - 40);
						// Per-id counts drive the random spawn selection.
						spawningPointsAmmount[input-40]++;
						if(input-40 > maxSpawningPointID) maxSpawningPointID=input-40;
						addDirectorField(edf);
						setSpawningDirection(edf);
						spawnFields.add(edf);
						break;
					case 48: //Despawn field
						edf = new EnemyDirectorField(xpixel,ypixel,3,0);
						addDirectorField(edf);
						break;
					case 52:
					case 53:
					case 54:
					case 55:
					case 56:
					case 57:
					case 58:
					case 59:
					case 60:
					case 61:
					case 62:
					case 63:
					case 64:
					case 65:
						edf = new EnemyDirectorField(xpixel,ypixel,2,input - 52);
						addDirectorField(edf);
						break;
				}

			}
		}
		
		// Store spawn fields
		int size = spawnFields.size();
		GunsAndGloryThread.mSpawnFields = new EnemyDirectorField[size];
		for(int i=0; i<size; i++){
			// remove(0) keeps scan order in the array.
			GunsAndGloryThread.mSpawnFields[i] = spawnFields.remove(0);
		}
	}
}
