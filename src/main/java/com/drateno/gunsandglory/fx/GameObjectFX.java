/*
 * Base for animated effects: a countdown and the value it starts from.
 */
package com.drateno.gunsandglory.fx;

import com.drateno.gunsandglory.gamelogic.GameObject;

public abstract class GameObjectFX extends GameObject {
	protected int animationState;
	protected int animationStateMax;
	
}
