/*
 * Drives units and shots each tick using the GameObjectManager's lists. updateSpawns ticks the
 * spawn locations. moveUnits halts blocked unit groups and then runs the per-status state machine
 * in handleUnit. moveShots advances shots, applies impact, splash, rocket and poison damage, and
 * removes spent shots. Targeting weighs each enemy by its PriorityMap cell value (via getPrio),
 * armour penetration and player selection. Touch helpers pick the unit under a point, and
 * getNextUnit/getPrevUnit walk cycleList, which buildCycleStack fills as a nearest-neighbour chain
 * and clearCycleStack resets.
 */
package com.drateno.gunsandglory.gamelogic;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.PriorityMap;
import com.drateno.gunsandglory.fx.FxFactory;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.SfxManager;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.units.GameObjectUnit;
import com.drateno.gunsandglory.util.Util;

import java.util.ArrayList;

public class UnitDirector {

	/**
	 * Category indexes into categoryExistence and also the values stored in
	 * unitPreferencesShowIcon; enemy icon values start at 16, so they never collide with these
	 * two.
	 */
	public static final int						UNIT_PREFERENCE_THUMBS_UP				= 0;
	public static final int						UNIT_PREFERENCE_THUMBS_DOWN				= 1;

	/**
	 * Icon IDs for enemy slots 0 to 5, each equal to the slot index plus 16 as
	 * setupUnitPreferences writes them.
	 */
	public static final int						UNIT_PREFERENCE_SETTLER					= 16;
	public static final int						UNIT_PREFERENCE_HORSEMAN				= 17;
	public static final int						UNIT_PREFERENCE_COVERED_WAGON			= 18;
	public static final int						UNIT_PREFERENCE_POST_COACH				= 19;
	public static final int						UNIT_PREFERENCE_GOLD_TRANSPORT			= 20;
	public static final int						UNIT_PREFERENCE_BOSS					= 21;
	
	/**
	 * Squared distances at or below this count as too close: targeting requires squareDistance >
	 * 50, in the same scaled units as maxSquareRange.
	 */
	public static final int						SHOOT_MIN_RANGE							= 50;

	/**
	 * Filled by setupUnitPreferences: icon values in draw order, their total pixel width, and how
	 * many leading entries of the 10-slot array are valid.
	 */
	public int[]								unitPreferencesShowIcon;
	public int									unitPreferencesShowWidth;
	public int									unitPreferencesShowAmmount;
	/**
	 * Units in cycling order, built by buildCycleStack and shared by getNextUnit and getPrevUnit;
	 * it is rebuilt only when it is empty, when a null unit is passed, or after clearCycleStack.
	 */
	public ArrayList<GameObjectUnit>			cycleList			= new ArrayList<GameObjectUnit>();
			
	PriorityMap									pm;
	int[]										spawningPointsAmmount;
	/**
	 * Accumulated dt a landed poison shot needs before it applies another poison tick; moveShots
	 * compares it with poisonTimer.
	 */
	private static float						POISON_DELAY							= 100;

	GameObjectManager							gom;
	BackgroundMap								bgm;

	/**
	 * Stores the references it is given, so the maps and object lists are shared with the rest of
	 * the game.
	 */
	public UnitDirector(PriorityMap pm, BackgroundMap bgm, GameObjectManager gom) {
		super();
		this.pm = pm;
		this.gom = gom;
		this.bgm = bgm;
	}

	/**
	 * Ticks every spawn location once per call, in list order.
	 */
	public void updateSpawns() {
		for (int e = 0; e < gom.gameObjectsSpawnLocation.size(); e++) {
			GameObjectSpawnLocation p = gom.gameObjectsSpawnLocation.elementAt(e);
			p.update();

		}
	}

	/**
	 * Two passes. First, every unit checks its move, and a blocked compound unit stops itself and
	 * every other unit in its unitGroup. Only then does each unit run handleUnit, so a group
	 * halted in the first pass does not move in the second.
	 */
	public void moveUnits() {

		for (int e = 0; e < gom.gameObjectsUnit.size(); e++) {
			GameObjectUnit u = gom.gameObjectsUnit.elementAt(e);
			u.makeMoveCheck();
			// Both axis checks stop the unit the same way; a unit blocked on both axes runs the
			// stop twice.
			if (u.movementBlockedX && u.isCompoundUnit()) {
				u.setDirection(0, 0);
				handleMultiMovements(u, 0, 0);
			}
			if (u.movementBlockedY && u.isCompoundUnit()) {
				u.setDirection(0, 0);
				handleMultiMovements(u, 0, 0);
			}
		}

		for (int e = 0; e < gom.gameObjectsUnit.size(); e++) {
			GameObjectUnit u = gom.gameObjectsUnit.elementAt(e);
			handleUnit(u);
		}
	}

	/**
	 * For each shot: move it and fix the draw order, apply any pending rocket damage, and on
	 * arrival (currentStepsToTarget <= 0) deal impact damage once. After that it keeps poisoning
	 * on later ticks, and it is removed from all three object lists once currentStepsToResolve is
	 * zero or less.
	 */
	public void moveShots() {

		for (int e = 0; e < gom.gameObjectsShot.size(); e++) {
			GameObjectShot s = gom.gameObjectsShot.elementAt(e);
			boolean up = s.move();

			gom.correctDrawOrder(s, up);

			// doRocketDamage works as a one-shot flag: it is cleared before acting, so the
			// sparkles and area damage fire once each time it is set.
			if (s.doRocketDamage) {
				s.doRocketDamage = false;
				FxFactory.createRocketSparkles(s);
				if (s.aoeSquareRange > 0 || !s.followTarget) {
					for (int i = 0; i < gom.gameObjectsEnemy.size(); i++) {
						GameObjectEnemy g = gom.gameObjectsEnemy.elementAt(i);
						// Squared distance in scaled units, with each coordinate truncated before
						// subtracting: fineX values 15360 and 7680 give 20 and 10, so the x term
						// is 10*10 = 100. The result is compared against aoeSquareRange.
						int sr = (s.fineX * 10 / 7680 - g.fineX * 10 / 7680)
								* (s.fineX * 10 / 7680 - g.fineX * 10 / 7680)
								+ (s.fineY * 10 / 7680 - g.fineY * 10 / 7680)
								* (s.fineY * 10 / 7680 - g.fineY * 10 / 7680);
						// Unlike impact damage, this pass does not include the shot's own target
						// unless it is inside the radius; with aoeSquareRange 0, sr < 0 never
						// holds, so no enemy is hit.
						if (sr < s.aoeSquareRange && g.hitPoints > 0) {
							g.getsDamaged(s);
						}
					}

				}
			}

			if (s.currentStepsToTarget <= 0) {

				// первое попадание
				if (!s.damageDone) {
					// Resetting the timer makes the first poison tick come only after a further
					// POISON_DELAY of accumulated dt.
					s.poisonTimer = 0.f;
					s.damageDone = true;

					// сплэш урон
					if (s.aoeSquareRange > 0 || !s.followTarget) {
						for (int i = 0; i < gom.gameObjectsEnemy.size(); i++) {

							GameObjectEnemy g = gom.gameObjectsEnemy.elementAt(i);
							int sr = (s.fineX * 10 / 7680 - g.fineX * 10 / 7680)
									* (s.fineX * 10 / 7680 - g.fineX * 10 / 7680)
									+ (s.fineY * 10 / 7680 - g.fineY * 10 / 7680)
									* (s.fineY * 10 / 7680 - g.fineY * 10 / 7680);
							// In splash mode the targeted enemy is damaged regardless of sr,
							// provided it is in gameObjectsEnemy and still has hit points.
							if ((sr < s.aoeSquareRange || g == s.enemyTarget) && g.hitPoints > 0) {
								g.getsDamaged(s);
							}
						}
					}

					// обычный урон
					else {
						// Single-target damage skips a null target or one whose hit points are
						// already zero or below.
						if (s.enemyTarget != null && s.enemyTarget.hitPoints > 0) {
							s.enemyTarget.getsDamaged(s);
						}
					}

					// The impact sound is chosen by damageStyle: 3 and 4 share one effect, 6 and 5
					// each have their own, and any other style plays nothing.
					if (s.damageStyle == 4
							|| s.damageStyle == 3) {
						GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_EXPLOSION, s.fineX, s.fineY);
					} else if (s.damageStyle == 6) {
						GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_ROCKET_EXPLOSION, s.fineX, s.fineY);
					} else if (s.damageStyle == 5) {
						GunsAndGloryThread.sfxm.requestSfx(SfxManager.SFX_POISON_SPLASH, s.fineX, s.fineY);
					}
				} else

				// если damageDone==true
				{
					// проверяем, отравлен ли шот
					if (s.poisonDuration > 0) {
						// Poison ticks only after impact: dt accumulates until it exceeds
						// POISON_DELAY. With dt 16, six ticks reach 96 and the seventh reaches 112
						// and fires, after which the timer restarts at zero.
						s.poisonTimer += GunsAndGloryThread.dt;
						if (s.poisonTimer > POISON_DELAY) {
							s.poisonTimer = 0.0f;
							
							// сплэш урон
							if (s.aoeSquareRange > 0 || !s.followTarget) {
								for (int i = 0; i < gom.gameObjectsEnemy.size(); i++) {

									GameObjectEnemy g = gom.gameObjectsEnemy.elementAt(i);
									int sr = (s.fineX * 10 / 7680 - g.fineX * 10 / 7680)
											* (s.fineX * 10 / 7680 - g.fineX * 10 / 7680)
											+ (s.fineY * 10 / 7680 - g.fineY * 10 / 7680)
											* (s.fineY * 10 / 7680 - g.fineY * 10 / 7680);
									// Poison uses the same splash condition, so a shot with
									// aoeSquareRange 0 that follows its target never poisons here.
									if ((sr < s.aoeSquareRange || g == s.enemyTarget) && g.hitPoints > 0) {
										g.getsPoisoned(s);
									}
								}
							}
						}
					}
					
					// шот отработал, удаляем его
					if (s.currentStepsToResolve <= 0) {
						// The shot is dropped from the shot, draw-order and master lists together,
						// so none of them keeps a reference to it.
						gom.gameObjectsShot.removeElement(s);
						gom.gameObjectsDraworder.removeElement(s);
						gom.gameObjects.remove(s);
					}
				}

			}

		}
	}

	/**
	 * Returns the priority-map value for cell (x,y), or -1 outside bgm's bounds; callers multiply
	 * it by a factor, so an off-map enemy ends up with a negative priority.
	 */
	public int getPrio(int x, int y) {
		int temp = -1;
		if (x >= 0 && y >= 0 && x < bgm.width && y < bgm.height) {
			temp = pm.get(x, y);
		}
		return temp;
	}

	/**
	 * State machine on activityStatus. Statuses 2 and 6 walk and may branch off the street at a
	 * field centre, switching to 3 or 7. Status 3 walks to the next centre and becomes 4, and 4
	 * moves only compound units. Status 7 walks to the next centre and becomes 5. Status 5 counts
	 * down its timers, moves while it has a direction, and otherwise picks a target and fires.
	 * Other statuses do nothing.
	 */
	public void handleUnit(GameObjectUnit u) {
		boolean b;
		boolean[] rnd;

		GameObjectShot s;
		GameObjectEnemy selectedEn = null;
		int selectedEnRange = 0;

		switch (u.activityStatus) {
			case 2:
			case 6: {

				b = u.move();
				gom.correctDrawOrder(u, b);

				// Direction choices are made only while passing a field centre.
				if (u.passesFieldCenter()) {
					boolean moveon = true;

					// An off-street attempt happens when Util.random(8) returns 0, and is forced
					// while the unit returns to base or is in status 6.
					if (Util.random(8) == 0 || u.inactiveUnitReturnsToBase
							|| u.activityStatus == 6) {
						// rnd holds the candidate directions: 0 is +x, 1 is -x, 2 is +y and 3 is
						// -y. The direction opposite the current movement is struck out, so the
						// unit does not turn straight back.
						rnd = new boolean[4];

						for (int e = 0; e < 4; e++) {
							rnd[e] = true;
						}

						if (u.xDir > 0)
							rnd[1] = false;
						if (u.xDir < 0)
							rnd[0] = false;
						if (u.yDir > 0)
							rnd[3] = false;
						if (u.yDir < 0)
							rnd[2] = false;

						// An off-street candidate must lie inside the map, must not be street,
						// must be walkable, and must not be blocked by another object.
						if (u.fullX < (bgm.width - 1) && rnd[0]) {
							if (bgm.isStreet(u.fullX + 1, u.fullY) || !bgm.isFreeToWalk(u.fullX + 1, u.fullY)
									|| gom.fieldIsBlocked(u.fullX + 1, u.fullY)) {
								rnd[0] = false;
							}
						} else
							rnd[0] = false;

						if (u.fullX > 0 && rnd[1]) {
							if (bgm.isStreet(u.fullX - 1, u.fullY) || !bgm.isFreeToWalk(u.fullX - 1, u.fullY)
									|| gom.fieldIsBlocked(u.fullX - 1, u.fullY)) {
								rnd[1] = false;
							}
						} else
							rnd[1] = false;

						if (u.fullY < (bgm.height - 1) && rnd[2]) {
							if (bgm.isStreet(u.fullX, u.fullY + 1) || !bgm.isFreeToWalk(u.fullX, u.fullY + 1)
									|| gom.fieldIsBlocked(u.fullX, u.fullY + 1)) {
								rnd[2] = false;
							}
						} else
							rnd[2] = false;

						if (u.fullY > 0 && rnd[3]) {
							if (bgm.isStreet(u.fullX, u.fullY - 1) || !bgm.isFreeToWalk(u.fullX, u.fullY - 1)
									|| gom.fieldIsBlocked(u.fullX, u.fullY - 1)) {
								rnd[3] = false;
							}
						} else
							rnd[3] = false;

						// Starts at a random direction and scans forward cyclically: starting at 3
						// with only rnd[1] true, it checks 3 and 0, then picks 1. There are at
						// most four checks, so an all-false array ends with fieldFound false.
						int trysLeft = 4;
						boolean fieldFound = false;
						int gotoDirection = Util.random(4);
						while (trysLeft > 0 && !fieldFound) {
							if (rnd[gotoDirection]) {
								fieldFound = true;
							} else {
								gotoDirection = (gotoDirection + 1) % 4;
								trysLeft--;
							}
						}
						if (fieldFound) {
							int addX = 0;
							int addY = 0;
							switch (gotoDirection) {
								case 0:
									addX = 1;
									break;
								case 1:
									addX = -1;
									break;
								case 2:
									addY = 1;
									break;
								case 3:
									addY = -1;
									break;
								default:
									break;
							}
							// Even when a free field exists, another unit already standing on the
							// target cell cancels the branch-off, and the unit falls through to
							// the street-following step below.
							boolean tooClose = false;
							for (int e = 0; e < gom.gameObjectsUnit.size(); e++) {
								GameObjectUnit cmp = gom.gameObjectsUnit.elementAt(e);
								if (cmp != u && cmp.fullX == u.fullX + addX && cmp.fullY == u.fullY + addY) {
									tooClose = true;
									// Setting e to the list size ends the scan early.
									e = gom.gameObjectsUnit.size();
								}
							}
							if (!tooClose) {
								u.setDirection(addX, addY);
								int oldX = u.fineX;
								int oldY = u.fineY;
								// Moving along x snaps fineY, and moving along y snaps fineX, to a
								// fixed offset derived from the current cell; co is shifted by the
								// same delta so it stays in step with the unit.
								switch (gotoDirection) {
									case 0:
										u.fineY = u.fullY * 7680 + 5760;
										break;
									case 1:
										u.fineY = u.fullY * 7680 + 5760;
										break;
									case 2:
										u.fineX = u.fullX * 7680 + 3840;
										break;
									case 3:
										u.fineX = u.fullX * 7680 + 3840;
										break;
									default:
										break;
								}
								u.co.move(u.fineX - oldX, u.fineY - oldY);
								// Leaving the street changes the state (6 becomes 7, 2 becomes 3),
								// and clearing moveon skips the street-following step.
								if (u.activityStatus == 6) {
									u.setUnitActivity(7);
								} else if (u.activityStatus == 2) {
									u.setUnitActivity(3);
								}
								moveon = false;
							}
						}

					}

					// keine Chance auf Ausbrechen gefunden
					if (moveon) {
						// Street-following uses the same candidate rules, except that only street
						// cells qualify, so the unit stays on the road and takes a random branch
						// at junctions.
						rnd = new boolean[4];

						for (int e = 0; e < 4; e++) {
							rnd[e] = true;
						}

						if (u.xDir > 0)
							rnd[1] = false;
						if (u.xDir < 0)
							rnd[0] = false;
						if (u.yDir > 0)
							rnd[3] = false;
						if (u.yDir < 0)
							rnd[2] = false;

						if (u.fullX < (bgm.width - 1) && rnd[0]) {
							if (!bgm.isStreet(u.fullX + 1, u.fullY)) {
								rnd[0] = false;
							}
						} else
							rnd[0] = false;

						if (u.fullX > 0 && rnd[1]) {
							if (!bgm.isStreet(u.fullX - 1, u.fullY)) {
								rnd[1] = false;
							}
						} else
							rnd[1] = false;

						if (u.fullY < (bgm.height - 1) && rnd[2]) {
							if (!bgm.isStreet(u.fullX, u.fullY + 1)) {
								rnd[2] = false;
							}
						} else
							rnd[2] = false;

						if (u.fullY > 0 && rnd[3]) {
							if (!bgm.isStreet(u.fullX, u.fullY - 1)) {
								rnd[3] = false;
							}
						} else
							rnd[3] = false;

						int trysLeft = 4;
						boolean fieldFound = false;
						int gotoDirection = Util.random(4);
						while (trysLeft > 0 && !fieldFound) {
							if (rnd[gotoDirection]) {
								fieldFound = true;
							} else {
								gotoDirection = (gotoDirection + 1) % 4;
								trysLeft--;
							}
						}
						if (fieldFound) {
							int oldX = u.fineX;
							int oldY = u.fineY;
							switch (gotoDirection) {
								case 0:
									u.setDirection(1, 0);
									u.fineY = u.fullY * 7680 + 5760;
									break;
								case 1:
									u.setDirection(-1, 0);
									u.fineY = u.fullY * 7680 + 5760;
									break;
								case 2:
									u.setDirection(0, 1);
									u.fineX = u.fullX * 7680 + 3840;
									break;
								case 3:
									u.setDirection(0, -1);
									u.fineX = u.fullX * 7680 + 3840;
									break;
								default:
									break;
							}
							u.co.move(u.fineX - oldX, u.fineY - oldY);
						} else {
							// At a dead end the unit reverses and is marked as returning, which
							// forces an off-street attempt at every later field centre.
							u.xDir *= -1.f;
							u.yDir *= -1.f;
							u.inactiveUnitReturnsToBase = true;
						}

					}

				}

				break;

			}

			case 3: {
				b = u.move();
				gom.correctDrawOrder(u, b);

				if (u.passesFieldCenter()) {
					// Status 3 ends at the next field centre and becomes 4.
					u.setUnitActivity(4);
				}

				break;

			}

			case 4: {
				if (u.isCompoundUnit()) {
					b = u.move();
					gom.correctDrawOrder(u, b);
				}

				break;

			}

			case 5: {

				// The cooldown and bonus timers count down by dt. When bonusCounter runs out, the
				// range circle is recomputed from maxSquareRange and bonusAttribute is cleared;
				// for example, 40000 gives sqrt 200 and a circle of 20.
				if (u.currentWeaponCooldown > 0) {
					u.currentWeaponCooldown -= GunsAndGloryThread.dt;
				}

				if (u.bonusCounter > 0)
					u.bonusCounter -= GunsAndGloryThread.dt;
				else {
					u.mRangeForCircle = (int) (Math.sqrt(u.maxSquareRange) / 10.0);
					u.bonusAttribute = -1;
				}

				// A unit fires only while standing still, with its cooldown at zero or below, and
				// when canShoot allows; otherwise it keeps moving.
				if (u.xDir != 0 || u.yDir != 0 || !(u.currentWeaponCooldown <= 0)
						|| !u.canShoot()) {
					b = u.move();
					gom.correctDrawOrder(u, b);
				} else

				// находим цель
				{

					// по приоритетам
					int maxPrio = -1;
					// Entry 2 of the unit's design data selects which damageKindPenetration entry
					// applies to each enemy.
					int unitAmmo = u.getGameDesignData(u.upgradeLevel)[2];
					for (int e = 0; e < gom.gameObjectsEnemy.size(); e++) {
						GameObjectEnemy g = gom.gameObjectsEnemy.elementAt(e);
						// Enemies that are not alive, and those whose unit is 8, are never
						// targeted.
						if (g.isAlive && g.unit != 8) {
							int xdif = (u.fineX * 10 / 7680 - g.fineX * 10 / 7680);
							int ydif = (u.fineY * 10 / 7680 - g.fineY * 10 / 7680);
							int squareDistance = xdif * xdif + ydif * ydif;
							int squareRange = u.maxSquareRange;
							if (u.bonusAttribute == 4) {
								// Bonus attribute 4 widens the squared range by half, so 40000
								// becomes 60000.
								squareRange = squareRange * 150 / 100;
							}
							if (squareDistance < squareRange && squareDistance > SHOOT_MIN_RANGE) {
								// приоритет клетки, на которой стоит враг
								int prio = getPrio(g.fullX, g.fullY);

								/** получаем приоритет врага **/
								// приоритет от вида оружия и вида брони вражеской
								// юнитки
								prio *= g.damageKindPenetration[unitAmmo] + 1400;

								/** уменьшаем приоритет, если юнита уже горит, а оружие поджигающее **/
								if ((g.damageOverTimeCounter > 0)
										&& u.hasBurningAmmo()) {
									// The priority is halved when the enemy is already burning and
									// this unit's ammo burns.
									prio /= 2;
								}

								/** цель, выбранная игроком, в приоритете **/
								if (g == GunsAndGloryThread.selectedPrioEnemy) {
									// The enemy the player selected gets ten times the priority.
									prio *= 10;
								}

								// Strictly greater keeps the first enemy found on a tie; for
								// example, cell priority 2 with penetration 100 scores 2 * 1500 =
								// 3000.
								if (prio > maxPrio) {
									maxPrio = prio;
									selectedEn = g;
									selectedEnRange = squareDistance;
								}
							}
						}
					}

					if (selectedEn != null) {
						// The shot receives the chosen enemy's squared distance and the unit's
						// base maxSquareRange, not the bonus-widened range.
						s = new GameObjectShot(u.fineX, u.fineY, u.fineZ, u, selectedEn, selectedEnRange,
								u.maxSquareRange);
						gom.addNewGameObject(s);
												
						u.shoot(s);

						// A shot fired while actionInProgress is false switches the background
						// loop, hides the wave arrow and sets the flag, so this block runs only
						// once until the flag is cleared.
						if (!GunsAndGloryThread.actionInProgress) {

							// Меняем фоновую мелодию
							int nextLoop = Playfield.mThread.getLevelPack().getNextLoop();
							Sound.setBackgroundLoop(nextLoop);

							// прячем стрелочку
							GunsAndGloryThread.mWaveArrowVisible = false;

							GunsAndGloryThread.actionInProgress = true;
						}
					} else {
						// With no enemy in range, animFrmX is reset to 0.
						u.animFrmX = 0;
					}

				}
				break;
			}
			case 7: {
				b = u.move();
				gom.correctDrawOrder(u, b);

				if (u.passesFieldCenter()) {
					// Status 7 ends at the next field centre and becomes 5, the status in which
					// the unit can shoot.
					u.setUnitActivity(5);
				}

				break;
			}

			default:
				break;
		}

	}
	
	/**
	 * Among the units hit at (x,y), keeps the lowest getHitValue separately for statuses 2 to 4
	 * and for all other statuses, with ties going to the later unit because of <=. The status 2-4
	 * unit wins if no other unit was hit or if its rating is strictly lower; the result is null
	 * when nothing was hit.
	 */
	public GameObjectUnit getSelectedUnit(int x, int y) {
		GameObjectUnit selectedUnit = null;
		GameObjectUnit inactiveUnit = null;

		int selectedRating = Integer.MAX_VALUE;
		int inactiveRating = Integer.MAX_VALUE;

		for (int e = 0; e < gom.gameObjectsUnit.size(); e++) {
			GameObjectUnit unit = gom.gameObjectsUnit.elementAt(e);
			if (unit.beenHit(x, y)) {
				int rating = unit.getHitValue(x, y);
				switch (unit.activityStatus) {
					case 2:
					case 3:
					case 4:
						if (rating <= inactiveRating) {
							inactiveRating = rating;
							inactiveUnit = unit;
						}
						break;
					default:
						if (rating <= selectedRating) {
							selectedRating = rating;
							selectedUnit = unit;
						}
						break;
				}
			}
		}
		if (selectedUnit == null || inactiveRating < selectedRating) {
			selectedUnit = inactiveUnit;
		}
		return selectedUnit;
	}

	/**
	 * Заполняет массив, в котором будут указаны юниты на показ и их очередность
	 */
	public void setupUnitPreferences(WaveManager wm, GameObjectUnit selUnit)
	{
		// A null unit leaves the previous icons, width and count unchanged.
		if (selUnit != null)
		{
			unitPreferencesShowIcon = new int[10]; //10 - image maximum number

			boolean[] categoryExistence = new boolean[2]; //0 - want, 1 - don't want
			int damageIndex = selUnit.getGameDesignData(selUnit.upgradeLevel)[2];
			for (int t = 0; t < 7; t++) //7 - available number of units
			{
				for (int e = 0; e < 2; e++) //2 -  available number of categories
					categoryExistence[e] = false; //cleaning

				for (int m = 0; m < 7; m++)
				{
					if (wm.isEnemyAvailable(m))
					{
						// Enemy slot m maps through translationTableGroupToUnit (minus one) to a
						// row of enemyDesignData, and entry 3 + damageIndex of that row is
						// compared against the two thresholds below.
						int groupIndex = WaveManager.translationTableGroupToUnit[m] - 1;
						int[] enemyData = GameDesignData.enemyDesignData[groupIndex];
						int damageTaken = enemyData[3 + damageIndex];
						
						// A value of 70 or more puts the enemy in the thumbs-up group and one
						// below 35 puts it in thumbs-down; values from 35 to 69 appear in neither.
						if (damageTaken >= 70)
							categoryExistence[UNIT_PREFERENCE_THUMBS_UP] = true;

						if (damageTaken < 35)
							categoryExistence[UNIT_PREFERENCE_THUMBS_DOWN] = true;
					}
				}

				unitPreferencesShowAmmount = 0;
				unitPreferencesShowWidth = 0;

				for (int e = 0; e < 2; e++) //2 - available number of categories
				{
					if (categoryExistence[e])
					{
						// Layout is each category icon followed by its enemies' icons; for
						// example, slots 0 and 2 at 70 or more and slot 4 below 35 give
						// [0,16,18,1,20] with a count of 5.
						unitPreferencesShowIcon[unitPreferencesShowAmmount] = e;
						unitPreferencesShowAmmount++;
						// The width adds half the thumbs bitmap per category icon and one seventh
						// of the enemies bitmap per enemy icon.
						unitPreferencesShowWidth += BitmapManager.sharedInstance().getBitmap(R.drawable.icons_thumbs).getWidth() / 2; //2 - available number of categories

						for (int m = 0; m < 7; m++) //7 - available number of units
						{
							if (wm.isEnemyAvailable(m))
							{
								int groupIndex = WaveManager.translationTableGroupToUnit[m] - 1;
								int[] enemyData = GameDesignData.enemyDesignData[groupIndex];
								int damageTaken = enemyData[3 + damageIndex];
								
								if (((damageTaken >= 70) && (e == UNIT_PREFERENCE_THUMBS_UP)) || ((damageTaken < 35) && (e == UNIT_PREFERENCE_THUMBS_DOWN)))
								{
									unitPreferencesShowIcon[unitPreferencesShowAmmount] = (m + 16); // 16 - starting ID
									unitPreferencesShowAmmount++;
									unitPreferencesShowWidth += BitmapManager.sharedInstance().getBitmap(R.drawable.icons_enemies).getWidth() / 7; //7 - available number of units
								}
							}
						}
					}
				}
			}
		}
	}
	
/**
 * Applies direction (x,y) to every other member of u's unitGroup, leaving u unchanged; a zero
 * component also marks that axis blocked, so (0,0) halts the group and flags both axes.
 */
public void handleMultiMovements(GameObjectUnit u, float x, float y) {
		for (int e = 0; e < gom.gameObjectsUnit.size(); e++) {
			GameObjectUnit cmp = gom.gameObjectsUnit.elementAt(e);
			if (cmp.unitGroup == u.unitGroup && cmp != u) {
				if (x == 0)
					cmp.movementBlockedX = true;
				if (y == 0)
					cmp.movementBlockedY = true;
				cmp.setDirection(x, y);
			}
		}
	}

	// Стэк проходимых объектов
	public void clearCycleStack() 
	{
		// Forces the next getNextUnit or getPrevUnit call to rebuild the list from its
		// coordinates.
		cycleList.clear();
	}

		/**
		 * Greedy nearest-neighbour chain: starting at (_x,_y), it adds the nearest cycle-able unit
		 * not yet listed, then recurses from that unit's fine position until none is left. The
		 * long arithmetic keeps squared fine distances from overflowing, and the recursion depth
		 * equals the number of cycle-able units.
		 */
		private void buildCycleStack(int _x, int _y) // Строим стэк
	{
		GameObjectUnit nearest = null;
		long distance = Long.MAX_VALUE;

		for (int e = 0; e < gom.gameObjectsUnit.size(); e++) 
		{
			GameObjectUnit temp = gom.gameObjectsUnit.elementAt(e);
			if (temp.isCycleAble() && !cycleList.contains(temp)) 
			{
				long diffX = _x - temp.fineX;
				long diffY = _y - temp.fineY;
				long tempDist = diffX * diffX + diffY * diffY;
				// Strict < keeps the earlier unit in list order when two are equally near.
				if (tempDist < distance) 
				{
					distance = tempDist;
					nearest = temp;
				}
			}
		}
		if (nearest != null) 
		{
			cycleList.add(nearest);
			buildCycleStack(nearest.fineX, nearest.fineY);
		}
	}

	/**
	 * With no current unit or an empty list, the list is rebuilt from (selX,selY): a null u gets
	 * entry 0, and a given u gets entry 1, or null with fewer than two entries. Otherwise it steps
	 * forward from u's index and wraps to 0; a u missing from the list has index -1 and so yields
	 * entry 0.
	 */
	public GameObjectUnit getNextUnit(GameObjectUnit u, int selX, int selY) 
	{
		if (u == null || cycleList.size() == 0) 
		{                            // Если никакой юнит не выбран         
			cycleList.clear();
			buildCycleStack(selX, selY);
			if (u == null) 
			{
				if (cycleList.size() >= 1)
					// если стэк не пустой, выбираем ближайший юнит
					return cycleList.get(0);
			} 
			else 
			{
				if (cycleList.size() >= 2)
					// Если стэк >= 2, выбираем вторй проходимый от текущей позиции юнит
					return cycleList.get(1);
			}
		} 
		else 
		{
			if (cycleList.size() >= 1) 
			{ // Если стэк не пустой
				int i = cycleList.indexOf(u) + 1;            // Находим текущий юнит в стэке
				if (i < cycleList.size()) return cycleList.get(i);    // переходим к следущему, или переходим к первому
				else return cycleList.get(0);
			}
		}
		return null;                                        // Избежать Error'а
	}
	
	/**
	 * Mirrors getNextUnit with the same rebuild branch, but steps backward and wraps to the last
	 * entry; a u missing from the list gives index -2 and so the last entry.
	 */
	public GameObjectUnit getPrevUnit(GameObjectUnit u, int selX, int selY) {
		if (u == null || cycleList.size() == 0) { 		// Если никакой юнит не выбран
			cycleList.clear();
			buildCycleStack(selX, selY);
			if (u == null) {
				if (cycleList.size() >= 1) 
				// если стэк не пустой, выбираем ближайший юнит
					return cycleList.get(0);
			} else {
				if (cycleList.size() >= 2) 
					// Если стэк >= 2, выбираем второй проходимый от текущей позиции юнит
					return cycleList.get(1);
			}
		} else {
			if (cycleList.size() >= 1) { 
				// Если стэк не пустой
				int i = cycleList.indexOf(u) - 1;	// Находим текущий юнит в стэке
				if (i >= 0) return cycleList.get(i);		// переходим к предыдущему, или переходим к последнему
				else return cycleList.get(cycleList.size() - 1);
			}
		}
		return null; 				// Избежать Error'а
	}
	
}
