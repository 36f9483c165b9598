/*
 * Axis-aligned box stored as start and end corners, end = start + size, tagged with a unit group
 * and a collectable flag.
 */
package com.drateno.gunsandglory.gamelogic;

public class CollisionObject {
  public int startX, startY, endX, endY;
  public boolean isCollectable;
  public int unitGroup;
  
  public CollisionObject(int x, int y, int width, int height, int unitGroup, boolean isCollectable) {
    startX = x;
    startY = y;
    endX = x+width;
    endY = y+height;
    this.isCollectable = isCollectable;
    this.unitGroup = unitGroup;
  }
  
  public void move(int x, int y) {
    endX += x;
    endY += y;
    startX += x;
    startY += y;
  }
  
  public void setPosition(int x, int y) {
    // End is shifted by the same delta before start is overwritten, so width and height stay
    // fixed.
    endX += x-startX;
    endY += y-startY;
    startX = x;
    startY = y;
  }
}
