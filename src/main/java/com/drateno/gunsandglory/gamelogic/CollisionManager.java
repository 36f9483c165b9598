/*
 * Keeps a list of axis-aligned boxes for world objects and answers collision queries against them,
 * and optionally against the background map. createCollisionObject sizes a box from the object's
 * type and unit code and appends it to coList. Callers keep the returned box, move it, and pass it
 * back to the test methods. Those methods report a hit as an index into coList, so removing a box
 * shifts the indexes after it. Both tests skip the queried box itself and boxes of the same
 * unitGroup, unless ignoreSameUnitGroup is set. COLLISION_WITH_BGM marks a block by the map, and
 * -1 means no block.
 */
package com.drateno.gunsandglory.gamelogic;

import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.util.Vector;

public class CollisionManager {
  /**
   * Start-corner distance limits that testCollisionEnemy uses to skip distant boxes; testCollision
   * has no such filter.
   */
  public static int MAX_COLLISION_SIZE_X = 23040;
  public static int MAX_COLLISION_SIZE_Y = 15360;
  public static int COLLISION_WITH_BGM = 999;

  /**
   * Axis codes carried in CollisionOutput; testCollision starts from NONE and turns X or Y into
   * BOTH when the other axis is also blocked.
   */
  public static final int DIRECTION_OBSTRUCTED_X = 1;
  public static final int DIRECTION_OBSTRUCTED_Y = 2;
  public static final int DIRECTION_OBSTRUCTED_BOTH = 0;
  public static final int DIRECTION_OBSTRUCTED_NONE = -1;

  GameObjectManager gom;

  public Vector<CollisionObject> coList;
  BackgroundMap bgm;
  boolean checkBackgroundMapCollisions;
  boolean ignoreSameUnitGroup;

  int count = 0;

  public CollisionManager(BackgroundMap bgm, boolean checkBackgroundMapCollisions, boolean ignoreSameUnitGroup) {
    coList = new Vector<CollisionObject>();
    this.bgm = bgm;
    this.checkBackgroundMapCollisions = checkBackgroundMapCollisions;
    this.ignoreSameUnitGroup = ignoreSameUnitGroup;
  }

  /**
   * The instanceof checks are independent, not else-if, so a later matching type would replace an
   * earlier box. Null results from unknown types or codes are dropped by addCollisionObject and
   * returned as null.
   */
  public CollisionObject createCollisionObject(Object o) {
    CollisionObject co = null;
    if(o instanceof GameObjectUnit) {
      co = ((GameObjectUnit)o).createCollisionObject();
    }
    if(o instanceof GameObjectDecoration) {
      GameObjectDecoration god = (GameObjectDecoration)o;
      // The decoration's unit code selects a box size; any code not listed gets the default box.
      if(god.unit == 12) {
        co = new CollisionObject(god.fineX-7680, god.fineY-5068, 15360, 3840, -1, false);
      }
      else if(god.unit == 3) {
        co = new CollisionObject(god.fineX-2534, god.fineY-5760, 5068, 3840, -1, false);
      }
      else if(god.unit == 10) {
        co = new CollisionObject(god.fineX-3840, god.fineY-13440, 7680, 11520, -1, false);
      }  
      else if(
          god.unit == 16 || 
          god.unit == 17 || 
          god.unit == 19 ||
          god.unit == 18) {
        co = new CollisionObject(god.fineX-3840, god.fineY-7680, 7680, 7680, -1, false);
      }
      else {
        // Default box: fineX 10000 gives startX 8080 and endX 11920, centred on the point;
        // vertically it runs from fineY-5068 to fineY-2534.
        co = new CollisionObject(god.fineX-1920, god.fineY-5068, 3840, 2534, -1, false);
      }
    }
    
    if(o instanceof GameObjectCollectable) {
      GameObjectCollectable goc = (GameObjectCollectable)o;
      co = new CollisionObject(goc.fineX-2534, 
      goc.fineY-4608, 
      5068, 
      4224, 
      -1, 
      true);
    }
    
    if(o instanceof GameObjectSpawnLocation) {
      GameObjectSpawnLocation gol = (GameObjectSpawnLocation)o;
      // Unit codes other than 1 to 4 leave co null.
      switch(gol.unit) {
        case 1:
        case 4:
          co = new CollisionObject(gol.fineX-6336, gol.fineY-9600, 14592, 6144, -1, false);
          break;
        case 2:
          co = new CollisionObject(gol.fineX-9408, gol.fineY-11136, 18048, 7680, -1, false);
          break;
        case 3:
          co = new CollisionObject(gol.fineX-5184, gol.fineY-7680, 10368, 4224, -1, false);
          break;
      }
    }
    if(o instanceof GameObjectEnemy) {
      GameObjectEnemy goe = (GameObjectEnemy)o;
      // Shrunk by one unit on each side: fineX 10000 spans 6161 to 13839, so enemies exactly 7680
      // apart don't touch under the inclusive box tests.
      co = new CollisionObject(goe.fineX-3840+1, goe.fineY-3840+1, 7678, 7678, goe.unitGroup, false);
    }
     
    addCollisionObject(co);
    return co;
  }

  public void addCollisionObject(CollisionObject co) {
    if(co != null) {
      coList.addElement(co);
    }
  }

  /**
   * Vector.removeElement removes the first element equal to o; CollisionObject doesn't override
   * equals, so this matches the same instance.
   */
  public void removeCollisionObject(Object o) {
    coList.removeElement(o);
  }

  /**
   * Advanced variants pass the planned step on unchanged; the basic ones below test the box in
   * place with zero movement.
   */
  public CollisionOutput testAdvancedCollision(CollisionObject co, int xdir, int ydir, boolean onTheWater) {
    return testCollision(co, xdir, ydir, onTheWater);
  }

  public int testAdvancedCollisionEnemy(CollisionObject co, int xdir, int ydir) {
    return testCollisionEnemy(co, xdir, ydir);
  }

  public int testBasicCollisionEnemy(CollisionObject co) {
    return testCollisionEnemy(co, 0, 0);
  }

  public CollisionOutput testBasicCollision(CollisionObject co) {
    CollisionOutput out = testCollision(co, 0, 0, false);
    return out;
  }

  /**
   * Returns the coList index of the first box that overlaps co after moving by (xdir, ydir).
   * Otherwise it returns COLLISION_WITH_BGM if the map rejects co, else -1.
   */
  public int testCollisionEnemy(CollisionObject co, int xdir, int ydir) {
    int collidesWith = -1;
    boolean hasSomethingClose = false;
    
    int e;
    for (e=0;e<coList.size();++e) {
      CollisionObject cmp = coList.elementAt(e);
      if (cmp != co && (cmp.unitGroup != co.unitGroup || ignoreSameUnitGroup == true)
          && Math.abs(cmp.startX - co.startX) < MAX_COLLISION_SIZE_X && Math.abs(cmp.startY - co.startY) < MAX_COLLISION_SIZE_Y) {
        // Shifting cmp by the opposite step is the same as moving co: true when a corner of cmp
        // lies inside co's moved box.
        if(boxCheck(cmp, co, -xdir, -ydir) == true) {
          collidesWith = e;
          e = coList.size();
        }
        // Records that a candidate is in range, so the reverse pass runs only when there is one.
        hasSomethingClose = true;
      }
    }

    // Check the other way round as well, in case the moving box encloses a corner of a nearby one
    if (collidesWith == -1 && hasSomethingClose == true) {
      for (e=0;e<coList.size();++e) {
        CollisionObject cmp = coList.elementAt(e);
        if ((cmp != co) && (cmp.unitGroup != co.unitGroup || ignoreSameUnitGroup == true)
            && Math.abs(cmp.startX - co.startX) < MAX_COLLISION_SIZE_X && Math.abs(cmp.startY - co.startY) < MAX_COLLISION_SIZE_Y
            && boxCheck(co, cmp, xdir, ydir) == true) {
          collidesWith = e;
          e = coList.size();
        }
      }
    }
    
    // The map test uses co's unmoved position, not xdir and ydir.
    if (collidesWith == -1 && checkBackgroundMapCollisions == true) {
      if(bgm.isReachable(co) == false) {
        collidesWith = COLLISION_WITH_BGM;
      }
    }
    return collidesWith;
  }

  /**
   * True when any of c1's four corners, shifted by (addX, addY), lies inside c2, edges included;
   * the result depends on argument order.
   */
  public boolean boxCheck(CollisionObject c1, CollisionObject c2, int addX, int addY) {
    boolean isColliding = false;
    if (c1.startX + addX >= c2.startX && c1.startX + addX <= c2.endX && c1.endY + addY >= c2.startY && c1.endY + addY <= c2.endY) {
      isColliding = true;
    } else if (c1.startX + addX >= c2.startX && c1.startX + addX <= c2.endX && c1.startY + addY >= c2.startY && c1.startY + addY <= c2.endY) {
      isColliding = true;
    } else if (c1.endX + addX >= c2.startX && c1.endX + addX <= c2.endX && c1.startY + addY >= c2.startY && c1.startY + addY <= c2.endY) {
      isColliding = true;
    } else if (c1.endX + addX >= c2.startX && c1.endX + addX <= c2.endX && c1.endY + addY >= c2.startY && c1.endY + addY <= c2.endY) {
      isColliding = true;
    }
    return isColliding;
  }

  /**
   * Reports which axis the step is blocked on. The index kept is the last box that blocked, and
   * the scan stops once both axes are blocked. Example: box 2 blocks X, then box 5 blocks Y,
   * giving BOTH with index 5.
   */
  public CollisionOutput testCollision(CollisionObject co, int xdir, int ydir, boolean onTheWater) {
    count++;
    int collidesWith = -1;
    int collidesWhere = -1;

    // Test against all other objects first, then against the background map
    int e;
    int n = coList.size();

    for (e=0;e<n;++e) {
      CollisionObject cmp = coList.elementAt(e);
      if ((cmp != co) && (cmp.unitGroup != co.unitGroup || ignoreSameUnitGroup == true)) {
        if (boxCheckX(co, cmp, xdir, ydir) == true) {
          if (collidesWhere == DIRECTION_OBSTRUCTED_Y) {
            collidesWith = e;
            collidesWhere = DIRECTION_OBSTRUCTED_BOTH;
            break;
          } else {
            collidesWith = e;
            collidesWhere = DIRECTION_OBSTRUCTED_X;
          }
        }
        if (boxCheckY(co, cmp, xdir, ydir) == true) {
          if (collidesWhere == DIRECTION_OBSTRUCTED_X) {
            collidesWith = e;
            collidesWhere = DIRECTION_OBSTRUCTED_BOTH;
            break;
          } else {
            collidesWith = e;
            collidesWhere = DIRECTION_OBSTRUCTED_Y;
          }
        }
      }
    }

    // Map blocks are merged into the axis code, but the index becomes COLLISION_WITH_BGM only when
    // no box was hit.
    if (checkBackgroundMapCollisions == true) {
      if(bgm.isReachableX(co, xdir, onTheWater) == false) {
        if (collidesWhere == DIRECTION_OBSTRUCTED_Y || collidesWhere == DIRECTION_OBSTRUCTED_BOTH) {
          collidesWhere = DIRECTION_OBSTRUCTED_BOTH;
          if (collidesWith == -1) {
            collidesWith = COLLISION_WITH_BGM;
          }
        } else {
          collidesWhere = DIRECTION_OBSTRUCTED_X;
          if (collidesWith == -1) {
            collidesWith = COLLISION_WITH_BGM;
          }
        }
      }
      if(bgm.isReachableY(co, ydir, onTheWater) == false) {
        if (collidesWhere == DIRECTION_OBSTRUCTED_X || collidesWhere == DIRECTION_OBSTRUCTED_BOTH) {
          collidesWhere = DIRECTION_OBSTRUCTED_BOTH;
          if (collidesWith == -1) {
            collidesWith = COLLISION_WITH_BGM;
          }
        } else {
          collidesWhere = DIRECTION_OBSTRUCTED_Y;
          if (collidesWith == -1) {
            collidesWith = COLLISION_WITH_BGM;
          }
        }
      }
    }

    CollisionOutput out = new CollisionOutput(collidesWhere, collidesWith);
    return out;
  }

  /**
   * True when c1 sits at or beyond one of c2's vertical edges and would reach it after moving
   * addX, with the current Y ranges overlapping; addY is unused. Example: c1.startX 100, c2.endX
   * 90, addX -15 gives 85 <= 90.
   */
  public boolean boxCheckX(CollisionObject c1, CollisionObject c2, int addX, int addY) {
    if (c1.startX + addX <= c2.endX && c1.startX >= c2.endX) {
      if (c1.startY >= c2.startY && c1.startY <= c2.endY || c1.endY >= c2.startY && c1.endY <= c2.endY || c1.startY <= c2.startY && c1.endY >= c2.endY) { return true; }
    } else if (c1.endX + addX >= c2.startX && c1.endX <= c2.startX) {
      if (c1.startY >= c2.startY && c1.startY <= c2.endY || c1.endY >= c2.startY && c1.endY <= c2.endY || c1.startY <= c2.startY && c1.endY >= c2.endY) { return true; }
    }
    return false;
  }

  /**
   * Mirror of boxCheckX on the Y axis, using addY and overlapping X ranges; addX is unused.
   */
  public boolean boxCheckY(CollisionObject c1, CollisionObject c2, int addX, int addY) {
    if (c1.startY + addY <= c2.endY && c1.startY >= c2.endY) {
      if (c1.startX >= c2.startX && c1.startX <= c2.endX || c1.endX >= c2.startX && c1.endX <= c2.endX || c1.startX <= c2.startX && c1.endX >= c2.endX) { return true; }
    } else if (c1.endY + addY >= c2.startY && c1.endY <= c2.startY) {
      if (c1.startX >= c2.startX && c1.startX <= c2.endX || c1.endX >= c2.startX && c1.endX <= c2.endX || c1.startX <= c2.startX && c1.endX >= c2.endX) { return true; }
    }
    return false;
  }
}
