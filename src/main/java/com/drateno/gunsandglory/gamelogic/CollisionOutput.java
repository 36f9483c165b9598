/*
 * Result of CollisionManager.testCollision: an edge code from the DIRECTION_OBSTRUCTED constants,
 * and the blocker's coList index, COLLISION_WITH_BGM, or -1.
 */
package com.drateno.gunsandglory.gamelogic;

public class CollisionOutput {
  public int mCollidingEdge, mObjectIndex;

  public CollisionOutput(int collidingEdge, int objectIndex) {
    mCollidingEdge = collidingEdge;
    mObjectIndex = objectIndex;
  }

  @Override
  public String toString() {
    // An edge code outside the four constants leaves the label empty, printing for example "[
    // ,5]".
    String edge = "";
    switch(mCollidingEdge) {
      case CollisionManager.DIRECTION_OBSTRUCTED_X: edge = "X edge"; break;
      case CollisionManager.DIRECTION_OBSTRUCTED_Y: edge = "Y edge"; break;
      case CollisionManager.DIRECTION_OBSTRUCTED_BOTH: edge = "both"; break;
      case CollisionManager.DIRECTION_OBSTRUCTED_NONE: edge = "none"; break; 
    }
    return "["+edge+" ,"+mObjectIndex+"]";
  }
}
