/*
 * A map point that carries an action code and an action ID, plus a lock recording which enemy
 * holds it. Its position is kept both in fine units and as a whole-cell index. directionMapping
 * turns direction action IDs into lists of unit step vectors, and the lock is taken and released
 * through block or cleared by forceUnlock.
 */
package com.drateno.gunsandglory.gamelogic;

public class EnemyDirectorField {
  
  public static final int ENEMY_DIRECTOR_ACTION_SPAWN = 1;
  public static final int ENEMY_DIRECTOR_ACTION_CHANGE_DIRECTION = 2;
  public static final int ENEMY_DIRECTOR_ACTION_DESPAWN = 3;
  
  /**
   * Spawn IDs reuse the values 0 to 6, overlapping the direction IDs, so an actionID is read
   * according to action.
   */
  public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_0 = 0;
  public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_1 = 1;
  public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_2 = 2;
  public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_3 = 3;
  public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_4 = 4;
  public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_5 = 5;
  public static final int ENEMY_DIRECTOR_ACTION_ID_SPAWN_6 = 6;
  
  public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH = 0;
  public static final int ENEMY_DIRECTOR_ACTION_ID_SOUTH = 1;
  public static final int ENEMY_DIRECTOR_ACTION_ID_EAST = 3;
  public static final int ENEMY_DIRECTOR_ACTION_ID_WEST = 2;
  public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_WEST = 4;
  public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_EAST = 5;
  public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_SOUTH = 6;
  public static final int ENEMY_DIRECTOR_ACTION_ID_WEST_OR_EAST = 7;
  public static final int ENEMY_DIRECTOR_ACTION_ID_WEST_OR_SOUTH = 8;
  public static final int ENEMY_DIRECTOR_ACTION_ID_EAST_OR_SOUTH = 9;
  public static final int ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_WEST_OR_EAST = 10;
  public static final int ENEMY_DIRECTOR_ACTION_ID_WEST_OR_EAST_OR_SOUTH = 11;
  public static final int ENEMY_DIRECTOR_ACTION_ID_EAST_OR_SOUTH_OR_NORTH = 12;
  public static final int ENEMY_DIRECTOR_ACTION_ID_SOUTH_OR_NORTH_OR_WEST = 13;
  
  public int fullX, fullY, fineX, fineY, spawnDirectionX, spawnDirectionY;
  public int action, actionID;
  
  public boolean blocked;
  public GameObjectEnemy blockedBy;
  
  
  public EnemyDirectorField(int x, int y, int action, int actionID) {
    fineX = x;
    fineY = y;
    // Integer division truncates toward zero: x = 16000 gives fullX 2, and any x from -7679 to
    // 7679 gives 0.
    fullX = x/7680;
    fullY = y/7680;
    this.action = action;
    this.actionID = actionID;
    
    blocked = false;
    blockedBy = null;
  }
  
  /**
   * Clears the lock whatever enemy holds it, unlike block(en, false).
   */
  public void forceUnlock() {
    blocked = false;
    blockedBy = null;
  }
  
  /**
   * Passing true always hands the lock to en, replacing any holder. Passing false releases it only
   * if en is the holder, the holder shares en's unitGroup, or nobody holds it.
   */
  public void block(GameObjectEnemy en, boolean v) {

    if(v == false) {
      if(blockedBy == en) { blocked = false; blockedBy = null; }
      else if(blockedBy != null) { if(blockedBy.unitGroup == en.unitGroup) { blocked = false; blockedBy = null;  } }
      else { blocked = false; blockedBy = null;  }
    }
    else {
      blocked = v;
      blockedBy = en;    
    }
  }
  
  public boolean isBlocked() {
    return blocked;
  }
  
  public GameObjectEnemy getBlockingEnemy() {
    return blockedBy;
  }
  
  
  
    /**
     * Indexed by the direction action IDs; each row lists one to three (dx, dy) candidate steps,
     * with north as negative y. Callers must respect the row length.
     */
    public static final int[][][] directionMapping = 
  {
//ENEMY_DIRECTOR_ACTION_ID_NORTH
    {{0, -1}},
//ENEMY_DIRECTOR_ACTION_ID_SOUTH
    {{0, 1}},
//ENEMY_DIRECTOR_ACTION_ID_WEST
    {{-1, 0}},
//ENEMY_DIRECTOR_ACTION_ID_EAST
    {{1, 0}},
//ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_WEST
    {{0, -1}, {-1, 0}},
//ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_EAST
    {{0, -1}, {1, 0}},
//ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_SOUTH
    {{0, -1}, {0, 1}},
//ENEMY_DIRECTOR_ACTION_ID_WEST_OR_EAST
    {{-1, 0}, {1, 0}},
//ENEMY_DIRECTOR_ACTION_ID_WEST_OR_SOUTH
    {{-1, 0}, {0, 1}},
//ENEMY_DIRECTOR_ACTION_ID_EAST_OR_SOUTH
    {{1, 0}, {0, 1}},
//ENEMY_DIRECTOR_ACTION_ID_NORTH_OR_WEST_OR_EAST
    {{0, -1}, {-1, 0}, {1, 0}},
//ENEMY_DIRECTOR_ACTION_ID_WEST_OR_EAST_OR_SOUTH
    {{-1, 0}, {1, 0}, {0, 1}},
//ENEMY_DIRECTOR_ACTION_ID_EAST_OR_SOUTH_OR_NORTH
    {{1, 0}, {0, 1}, {0, -1}},
//ENEMY_DIRECTOR_ACTION_ID_SOUTH_OR_NORTH_OR_WEST
    {{0, 1}, {0, -1}, {-1, 0}},
  };

}
