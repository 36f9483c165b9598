/*
 * Builds a tile grid of ground and street codes from a BasicMap and answers tile and collision
 * queries on it. The constructor runs five passes in a fixed order. createBackgroundMap and
 * createStreetLayerMap reduce each source tile to a class code. shapenBackgroundMap and
 * shapenStreetLayerMap then replace class codes with edge codes chosen from each tile's neighbors,
 * and createVariationMap finally randomizes codes within small blocks. The queries (isFreeToWalk,
 * isCanyon, isStreet and the isReachable family) test the finished codes against numeric ranges,
 * so changing any pass's output codes means changing those ranges too.
 */
package com.drateno.gunsandglory.datastorage;

import com.drateno.gunsandglory.gamelogic.CollisionObject;
import com.drateno.gunsandglory.util.Util;

public class BackgroundMap {
	
	public static final int HOW_MANY_FRAMES_PER_ROW_STREET = 4;
	public static final int HOW_MANY_FRAMES_PER_ROW_CANYON = 4;
	public static final int HOW_MANY_FRAMES_PER_ROW_WATER = 4;
	
	public static final int MAP_INFO_BACKGROUND = 0;
	public static final int MAP_INFO_STREET = 1;
	
	/**
	 * Source codes that createBackgroundMap turns into canyon class 48; 88 and 89 only do so when
	 * they sit below another 88 or 89.
	 */
	public static final int[] canyonTileList = new int[]{32, 40, 41, 42, 43, 44, 45, 46, 48, 52, 53, 54, 55, 80, 81,88,89}; //all canyon tiles

	
	public static final int[] lakeTileList = new int[]
	                                  {
			64
		};
	
	public static final int[] canyonWallTileList = new int[]
	                                  { 
			36, 
				
		};

	/**
	 * Indexed by the four-bit corner mask built in shapenBackgroundMap (1 top-left, 2 top-right, 4
	 * bottom-left, 8 bottom-right). A -1 entry, at masks 0, 6, 9 and 15, makes that pass leave the
	 * tile unchanged; the other entries hold the values 0 to 11.
	 */
	public static final byte[] canyonImageRemap = new byte[]
	{
		-1,//0
		9,//1
		6,//2
		0,//3
		8,//4
		3,//5
		-1,//6
		10,//7
		7,//8
		-1,//9
		1,//10
		5,//11
		2,//12
		11,//13
		4,//14
		-1//15
	};
	
	/**
	 * Same layout and entries as canyonImageRemap; the lake pass consults it the same way, so
	 * masks 0, 6, 9 and 15 also leave a tile untouched there.
	 */
	public static final byte[] waterImageRemap = new byte[]
	{
		-1,//0
		9,//1
		6,//2
		0,//3
		8,//4
		3,//5
		-1,//6
		10,//7
		7,//8
		-1,//9
		1,//10
		5,//11
		2,//12
		11,//13
		4,//14
		-1//15
	};
	

	
	/**
	 * Sixteen entries, one for every four-bit mask 0 to 15, with no -1 gaps; each value 0 to 15
	 * appears exactly once.
	 */
	public static final byte[] streetImageRemap = new byte[]
	{
		7,//0
		10,//1
		8,//2
		4,//3
		9,//4
		2,//5
		1,//6
		15,//7
		11,//8
		3,//9
		0,//10
		13,//11
		5,//12
		12,//13
		14,//14
		6//15
	};

	
	/**
	 * Copied from the BasicMap in the constructor; the map arrays below are indexed [x][y] within
	 * these bounds.
	 */
	public byte width;
	public byte height;

	public BasicMap bm;
	/**
	 * Ground code per tile, written by createBackgroundMap and rewritten in place by
	 * shapenBackgroundMap and createVariationMap.
	 */
	public short[][] backgroundMap;
	public byte[][] backgroundVariationMap;
	/**
	 * Street code per tile; 0 means no street, and only that lets the ground collision checks
	 * treat a blocking tile as blocked.
	 */
	public short[][] streetlayerMap;

	
	public BackgroundMap(BasicMap basicMap)
	{
		this.width = basicMap.getWidth();
		this.height = basicMap.getHeight();
		this.bm = basicMap;
		
		backgroundMap = new short[width][height];
		backgroundVariationMap = new byte[width][height];
		streetlayerMap = new short[width][height];


		// The order matters: shaping reads the class codes the create passes wrote, and
		// createVariationMap recognizes only specific class or shaped values (such as 48, 56, 57,
		// or street 28 and 19), so randomizing earlier would hide tiles from the shaping passes.
		createBackgroundMap();
		createStreetLayerMap();
		shapenBackgroundMap();
		shapenStreetLayerMap();
		createVariationMap();
		
	}
	
	public byte getHeight() {
		return height;
	}

	public byte getWidth() {
		return width;
	}
	
	/**
	 * Dispatches on MAP_INFO_BACKGROUND or MAP_INFO_STREET; any other mapInfo yields 0. Off-grid
	 * coordinates follow the chosen getter, so background gives -1 and street gives 0.
	 */
	public short get(int x, int y, int mapInfo)
	{
		short tileNumber=0;
		
		switch (mapInfo)
		{
		case MAP_INFO_BACKGROUND: tileNumber=getBackground(x,y);break;
		case MAP_INFO_STREET: tileNumber=getStreet(x,y);break;

		}
		
		return tileNumber;
	}
	
	/**
	 * Returns -1 outside the grid, a value that none of this class's blocking or free ranges
	 * contains, so an off-map corner never blocks in the isReachable checks.
	 */
	public short getBackground(int x, int y)
	{
		short tileNumber=-1;

		if (x>=0 && y>=0 && x<width && y<height)
		{
			tileNumber=backgroundMap[x][y];
		}

		return tileNumber;
	}

	/**
	 * Outside the grid this returns 0, the same as a tile without a street.
	 */
	public short getStreet(int x, int y)
	{
		short tileNumber=0;

		if (x>=0 && y>=0 && x<width && y<height)
		{
			tileNumber=streetlayerMap[x][y];
		}

		return tileNumber;
	}
	
	/**
	 * Can the tile be walked upon?
	 */
	public boolean isFreeToWalk(int x, int y)
	{
		boolean freeToWalk=false;
		
		if (x>=0 && y>=0 && x<width && y<height)
		{
			// Free means code 0 or 16..19, the range createVariationMap draws plain ground into,
			// with 16 folded back to 0; off-grid tiles are never free.
			if (getBackground(x, y)==0 || (getBackground(x, y)>=16 && getBackground(x, y)<20))
			{
				freeToWalk=true;
			}
			else
			{
				freeToWalk=false;
			}
		}
		
		return freeToWalk;
	}
	
	public boolean isCanyon(int x, int y)
	{
		boolean canyon=false;
		
		if (x>=0 && y>=0 && x<width && y<height)
		{
			// 48..95 spans the canyon class 48, the canyon edge objects 56..62 and their
			// randomized forms 64..75.
			if (getBackground(x, y)>=48 && getBackground(x, y)<96)
			{
				canyon=true;
			}
			else
			{
				canyon=false;
			}
		}

		return canyon;
	}
	
	
	/**
	 * Tests the four corners of the collision box at its current position. A corner blocks when
	 * its ground code is in 12..14, 20..23 or 48..75, or equals 96, and its tile has no street, so
	 * a street makes otherwise blocked ground passable. Setting i to 4 ends the loop at the first
	 * blocking corner.
	 */
	public boolean isReachable(CollisionObject collisionObject)
	{
		boolean reachable=true;
		
		int x=0;
		int y=0;
		
		for (int i=0;i<4;i++)
		{
			switch (i)
			{
				case 0: x=collisionObject.startX; y=collisionObject.startY; break;
				case 1: x=collisionObject.endX; y=collisionObject.endY; break;
				case 2: x=collisionObject.startX; y=collisionObject.endY; break;
				case 3: x=collisionObject.endX; y=collisionObject.startY; break;
			}
			// Integer division by 7680 turns a position into a tile index, e.g. x=20000 gives tile
			// 2; Java truncates toward zero, so positions from -7679 to -1 also land on tile 0.
			int xLand=x/7680;
			int yLand=y/7680;
			
			if (
					(
							(getBackground(xLand, yLand)>=12 && getBackground(xLand, yLand)<=14)
							|| (getBackground(xLand, yLand)>=20 && getBackground(xLand, yLand)<=23)
							|| (getBackground(xLand, yLand)>=48 && getBackground(xLand, yLand)<=75)
							|| (getBackground(xLand, yLand)==96)
					)
					&& (getStreet(xLand, yLand)==0))
			{
				reachable=false;i=4;
			}
		}
		return reachable;
	}
	
	/**
	 * Chooses the water or the ground rule set; both test the box with only its x coordinates
	 * moved by xMovement, so each axis is checked on its own.
	 */
	public boolean isReachableX(CollisionObject collisionObject, int xMovement, boolean onTheWater)
	{
		boolean reachable;
		if (onTheWater)
		{
			reachable=isReachableXWater(collisionObject, xMovement);
		}
		else
		{
			reachable=isReachableXGround(collisionObject, xMovement);
		}
		return reachable;
	}
	
	/**
	 * Same blocking rule as isReachable, applied after adding xMovement to startX and endX; e.g.
	 * startX=7000 with xMovement=1000 tests column 8000/7680 = 1 instead of 0.
	 */
	private boolean isReachableXGround(CollisionObject collisionObject, int xMovement)
	{
		boolean reachable=true;
		
		int x=0;
		int y=0;
		
		for (int i=0;i<4;i++)
		{
			switch (i)
			{
				// check each corner shifted by the X movement
				case 0: x=collisionObject.startX+xMovement; y=collisionObject.startY; break;
				case 1: x=collisionObject.endX+xMovement; y=collisionObject.endY; break;
				case 2: x=collisionObject.startX+xMovement; y=collisionObject.endY; break;
				case 3: x=collisionObject.endX+xMovement; y=collisionObject.startY; break;
			}
			int xLand=x/7680;
			int yLand=y/7680;
			
			if (
					(
							(getBackground(xLand, yLand)>=12 && getBackground(xLand, yLand)<=14)
							|| (getBackground(xLand, yLand)>=20 && getBackground(xLand, yLand)<=23)
							|| (getBackground(xLand, yLand)>=48 && getBackground(xLand, yLand)<=75)
							|| getBackground(xLand, yLand)==96
					)
				&& (getStreet(xLand, yLand)==0))
			{
				reachable=false;
				i=4;
			}
		}

		return reachable;
	}

	/**
	 * Blocks the ground-blocking ranges plus plain ground 0 and 16..19, lake edge codes 97..127
	 * and codes 160..163, and ignores the street layer. Lake code 96 and canyon edge codes 1..11
	 * and 15 stay passable here.
	 */
	private boolean isReachableXWater(CollisionObject collisionObject, int xMovement)
	{
		boolean reachable=true;
		
		int x=0;
		int y=0;
		
		for (int i=0;i<4;i++)
		{
			switch (i)
			{
				// check each corner shifted by the X movement
				case 0: x=collisionObject.startX+xMovement; y=collisionObject.startY; break;
				case 1: x=collisionObject.endX+xMovement; y=collisionObject.endY; break;
				case 2: x=collisionObject.startX+xMovement; y=collisionObject.endY; break;
				case 3: x=collisionObject.endX+xMovement; y=collisionObject.startY; break;
			}
			int xLand=x/7680;
			int yLand=y/7680;
			
			if (
					(
							(getBackground(xLand, yLand)>=12 && getBackground(xLand, yLand)<=14)
							|| (getBackground(xLand, yLand)>=20 && getBackground(xLand, yLand)<=23)
							|| (getBackground(xLand, yLand)>=48 && getBackground(xLand, yLand)<=75)
							|| getBackground(xLand, yLand)==0 || (getBackground(xLand, yLand)>=16 && getBackground(xLand, yLand)<20)
							|| (getBackground(xLand, yLand)>=97 && getBackground(xLand, yLand)<128)
							|| (getBackground(xLand, yLand)>=160 && getBackground(xLand, yLand)<164)
					)
				)
			{
				reachable=false;
				i=4;
			}
		}

		return reachable;
	}

	
	/**
	 * Mirrors isReachableX for vertical movement, shifting only startY and endY by yMovement.
	 */
	public boolean isReachableY(CollisionObject collisionObject, int yMovement, boolean onTheWater)
	{
		boolean reachable;
		if (onTheWater)
		{
			reachable=isReachableYWater(collisionObject, yMovement);
		}
		else
		{
			reachable=isReachableYGround(collisionObject, yMovement);
		}
		return reachable;
		
	}

	/**
	 * Ground rule of isReachable, with yMovement added to both y coordinates.
	 */
	private boolean isReachableYGround(CollisionObject collisionObject, int yMovement)
	{
		boolean reachable=true;
		
		int x=0;
		int y=0;
		
		for (int i=0;i<4;i++)
		{
			switch (i)
			{
				// check each corner shifted by the Y movement
				case 0: x=collisionObject.startX; y=collisionObject.startY+yMovement; break;
				case 1: x=collisionObject.endX; y=collisionObject.endY+yMovement; break;
				case 2: x=collisionObject.startX; y=collisionObject.endY+yMovement; break;
				case 3: x=collisionObject.endX; y=collisionObject.startY+yMovement; break;
			}
			int xLand=x/7680;
			int yLand=y/7680;
			
			if (
					(
							(getBackground(xLand, yLand)>=12 && getBackground(xLand, yLand)<=14)
							|| (getBackground(xLand, yLand)>=20 && getBackground(xLand, yLand)<=23)
							|| (getBackground(xLand, yLand)>=48 && getBackground(xLand, yLand)<=75)
							|| (getBackground(xLand, yLand)==96)
					)
				&& (getStreet(xLand, yLand)==0))
			{
				reachable=false;
				i=4;
			}
		}

		return reachable;
	}

	/**
	 * Water rule of isReachableXWater, with yMovement added to both y coordinates instead of x.
	 */
	private boolean isReachableYWater(CollisionObject collisionObject, int yMovement)
	{
		boolean reachable=true;
		
		int x=0;
		int y=0;
		
		for (int i=0;i<4;i++)
		{
			switch (i)
			{
				// check each corner shifted by the Y movement
				case 0: x=collisionObject.startX; y=collisionObject.startY+yMovement; break;
				case 1: x=collisionObject.endX; y=collisionObject.endY+yMovement; break;
				case 2: x=collisionObject.startX; y=collisionObject.endY+yMovement; break;
				case 3: x=collisionObject.endX; y=collisionObject.startY+yMovement; break;
			}
			int xLand=x/7680;
			int yLand=y/7680;
			
			if (
					(
							(getBackground(xLand, yLand)>=12 && getBackground(xLand, yLand)<=14)
							|| (getBackground(xLand, yLand)>=20 && getBackground(xLand, yLand)<=23)
							|| (getBackground(xLand, yLand)>=48 && getBackground(xLand, yLand)<=75)
							|| getBackground(xLand, yLand)==0 || (getBackground(xLand, yLand)>=16 && getBackground(xLand, yLand)<20)
							|| (getBackground(xLand, yLand)>=97 && getBackground(xLand, yLand)<128)
							|| (getBackground(xLand, yLand)>=160 && getBackground(xLand, yLand)<164)
					)
				)
			{
				reachable=false;
				i=4;
			}
		}

		return reachable;
	}

	
	
	
	public boolean isStreet(int x, int y)
	{
		// 16..39 covers the shaped street codes 16..31 and the variations 33..35 and 37..39 from
		// createVariationMap; the codes 64 and above written for other source tiles fall outside
		// it.
		return (getStreet(x,y)>=16 && getStreet(x,y)<40);
	}


	
	/**
	 * FirstLayer with Ground
	 */
	public void createBackgroundMap()
	{
		for (int y=0;y<height;y=y+1)
		{
			for (int x=0;x<width;x=x+1)
			{
				// Each source tile becomes a class code: 48 for canyon tiles, 96 for 120..126, 160
				// for 160, and 0 for the wall tile 36 and any code the switch does not list.
				int input= this.bm.get(x, y);
				int output=0;
				
				switch (input)
				{
				
				case 66: output=48; break;
				case 65: output=48; break;
				case 56: output= 48;break;
				case 57: output= 48;break;
				case 58: output= 48;break;
				case 59: output= 48;break;
				case 60: output= 48;break;
				case 61: output= 48;break;
				case 62: output= 48;break;
				case 63: output= 48;break;
				case 110: output= 48;break;
				case 40: output= 48;break;
				case 48: output= 48;break;
				case 80: output= 48;break;
				case 41: output= 48;break;
				case 42: output= 48;break;
				case 43: output= 48;break;
				case 44: output= 48;break;
				case 45: output= 48;break;
				case 46: output= 48;break;
				case 120: output= 96;break;
				case 121: output= 96;break;
				case 122: output= 96;break;
				case 123: output= 96;output= 96;break;
				case 124: output= 96;break;
				case 125: output= 96;break;
				case 126: output= 96;break;
				case 55: output= 48;break;
				case 53: output= 48;break;
				case 52: output= 48;break;
				case 54: output= 48;break;
				case 32: output= 48;break;
				case 81: output= 48;break;
				case 160: output= 160;break;
				case 64: output= 48;break;
				case 36://Wall
					output= 0;
					break;
				case 88: 
					// 88 and 89 count as canyon only below another 88 or 89, so the top tile of a
					// vertical run of them stays 0.
					if (bm.get(x, y-1)==88 || bm.get(x, y-1)==89)
					{
						output=48;
						break;
					}
					else
					{
						output=0;
						break;
					}
				case 89: 
					if (bm.get(x, y-1)==88 || bm.get(x, y-1)==89)
					{
						output=48;
						break;
					}
					else
					{
						
						output=0;
						break;
					}
				}
				
				
				backgroundMap[x][y]=(short)output;
			}
		}

	}	

	public void createVariationMap()
	{
		for (int y=0;y<height;y=y+1)
		{
			for (int x=0;x<width;x=x+1)
			{
				// Each class or edge code moves into a block of four by adding Util.random(4) to a
				// base, e.g. 48 with a roll of 3 becomes 67. input is read before any write, so
				// this pass rewrites a tile at most once.
				int input= backgroundMap[x][y];

				if (input==0)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+16);
				}
				if (input==48)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+64);
				}
				if (input==12)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+20);
				}
				if (input==5)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+24);
				}
				if (input==3)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+28);
				}
				if (input==10)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+32);
				}
				if (input==56)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+68);
				}
				if (input==57)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+72);
				}
				if (input==108)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+112);
				}
				if (input==101)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+116);
				}
				if (input==99)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+120);
				}
				if (input==106)
				{
					backgroundMap[x][y]=(short)(Util.random(4)+124);
				}
				if (input==160)
				{
					// 160 keeps its own code as base, so a zero offset leaves it at 160 and the
					// fold-back pass below has nothing to undo for it.
					backgroundMap[x][y]=(short)(Util.random(3)+160);
				}
				
			}
		}
		
		//Streetvariation
		for (int y=0;y<height;y=y+1)
		{
			for (int x=0;x<width;x=x+1)
			{
				// Street codes 28 and 19 from shapenStreetLayerMap get a roll v. v=0 leaves the
				// code as it is; otherwise 28 becomes 32+v and 19 becomes 36+v, e.g. v=2 gives 34
				// or 38.
				int input= streetlayerMap[x][y];

				if (input==28)
				{
					int v=Util.random(4);
					
					if (v>0)
					{
						streetlayerMap[x][y]=(byte)(32+v);
					}
				}
				if (input==19)
				{
					int v=Util.random(4);
					
					if (v>0)
					{
						streetlayerMap[x][y]=(byte)(36+v);
					}
				}
			}
		}		
		
		//Removing class values
		for (int y=0;y<height;y=y+1)
		{
			for (int x=0;x<width;x=x+1)
			{
				// Folds each block's first value back to its class code, e.g. 64 back to 48 and 16
				// back to 0, so a zero roll reproduces the earlier code and the range queries
				// still see it.
				int input= backgroundMap[x][y];

				if (input==64)
				{
					backgroundMap[x][y]=48;
				}
				if (input==68)
				{
					backgroundMap[x][y]=56;
				}
				if (input==72)
				{
					backgroundMap[x][y]=57;
				}
				if (input==20)
				{
					backgroundMap[x][y]=12;
				}
				if (input==24)
				{
					backgroundMap[x][y]=5;
				}
				if (input==28)
				{
					backgroundMap[x][y]=3;
				}
				if (input==32)
				{
					backgroundMap[x][y]=10;
				}
				if (input==16)
				{
					backgroundMap[x][y]=0;
				}
				if (input==112)
				{
					backgroundMap[x][y]=108;
				}
				if (input==116)
				{
					backgroundMap[x][y]=101;
				}
				if (input==120)
				{
					backgroundMap[x][y]=99;
				}
				if (input==124)
				{
					backgroundMap[x][y]=106;
				}
				
			}
		}
	}

	
	public void createStreetLayerMap()
	{
		for (int y=0;y<height;y=y+1)
		{
			for (int x=0;x<width;x=x+1)
			{
				// Source codes 16, 112, 113, 114 and 150 become street class 16, which
				// shapenStreetLayerMap reshapes later. 80..85 and 88..93 map to fixed codes 64..84
				// that no later pass changes, and everything else becomes 0.
				int input= this.bm.get(x, y);
				int output=0;
				
				switch (input)
				{
				case 113: output=16;break;
				case 114: output=16;break;
				case 150: output=16;break;
				case 16: output=16;break;
				case 80: output=64;break;
				case 81: output=68;break;
				case 82: output=72;break;
				case 83: output=72;break;
				case 84: output=72;break;
				case 85: output=72;break;
				case 89: output=80;break;
				case 88: output=76;break;
				case 90: output=84;break;
				case 91: output=84;break;
				case 92: output=84;break;
				case 93: output=84;break;
				case 112: output=16;break;
				}
				streetlayerMap[x][y]=(short)output;
			}
		}

	}	
	
	public void shapenBackgroundMap()
	{
		//Canyon
		for (int y=0;y<height;y=y+1)
		{
			for (int x=0;x<width;x=x+1)
			{
				// For a plain tile (code 0..15) next to canyon codes 48..91, each neighbor bit
				// lights the corners it touches: up lights top-left and top-right, the up-left
				// diagonal only top-left, and so on. E.g. canyon only to the left gives v=4,
				// corners top-left and bottom-left, newValue 1+4=5, and the tile becomes 5.
				int v=getOverlayValue(x, y, 0,15, 48, 91, BackgroundMap.MAP_INFO_BACKGROUND);

				boolean topLeft=false;
				boolean topRight=false;
				boolean bottomLeft=false;
				boolean bottomRight=false;

				if ((v & 4)==4 || (v & 128)==128 || (v & 1)==1) topLeft=true;
				if ((v & 1)==1 || (v & 16)==16 || (v & 8)==8) topRight=true;
				if ((v & 8)==8 || (v & 32)==32 || (v & 2)==2) bottomRight=true;
				if ((v & 2)==2 || (v & 64)==64 || (v & 4)==4) bottomLeft=true;

				int newValue=0;

				if (topLeft) newValue++;
				if (topRight) newValue=newValue+2;
				if (bottomLeft) newValue=newValue+4;
				if (bottomRight) newValue=newValue+8;

				// Masks 0, 6, 9 and 15 map to -1, so a tile with no lit corner, with only
				// diagonally opposite corners, or with all four keeps its current code.
				if (canyonImageRemap[newValue]>-1)
				{
					backgroundMap[x][y]=(byte)newValue;
				}
			}
		}	
		//Other CanyonObjects
		for (int y=0;y<height;y=y+1)
		{
			for (int x=0;x<width;x=x+1)
			{
				int imageValue=-1;
				
				// For canyon-family tiles (48..95), bits mark neighbors coded 0..15, and later
				// matches overwrite earlier ones. Up plus an upper diagonal gives 0; right plus a
				// right diagonal gives 1; the up-right diagonal alone gives 5; up alone gives 6;
				// up, left and both upper diagonals give 2; up, right and up-right give 3; right
				// without up-right gives 4.
				int v=getOverlayValue(x, y, 48, 95, 0, 15, BackgroundMap.MAP_INFO_BACKGROUND);
				if ((v & 145)==129 || (v & 145)==17 || (v & 145)==145)
				{
					imageValue= 0;
				}
				if ((v & 56)==40 || (v & 56)==24 || (v & 56)==56)
				{
					imageValue= 1;
				}
				
				if ((v & 25)==16 && x>0)
				{
					imageValue= 5;
				}
				if ((v & 25)==1 && x<width-1)
				{
					imageValue= 6;
				}
				if ((v & 149)==149)
				{
					imageValue= 2;
				}
				if ((v & 25)==25)
				{
					imageValue= 3;
				}
				if ((v & 24)==8 && y>0)
				{
					imageValue= 4;
				}
				
				if (imageValue>=0)
				{
					// The result is stored as 56..62; of these, createVariationMap randomizes only
					// 56 and 57.
					backgroundMap[x][y]=(byte)(imageValue+56);
				}
			}
		}
		
		//Lake
		for (int y=0;y<height;y=y+1)
		{
			for (int x=0;x<width;x=x+1)
			{

				
				// Repeats the canyon corner logic for tiles 0..15 next to lake code 96. Because it
				// runs after the canyon pass, a tile already given a canyon edge code can be
				// overwritten with a lake edge code 97..110.
				int v=getOverlayValue(x, y, 0,15, 96, 96, BackgroundMap.MAP_INFO_BACKGROUND);
				
				boolean topLeft=false;
				boolean topRight=false;
				boolean bottomLeft=false;
				boolean bottomRight=false;
				
				if ((v & 4)==4 || (v & 128)==128 || (v & 1)==1) topLeft=true;
				if ((v & 1)==1 || (v & 16)==16 || (v & 8)==8) topRight=true;
				if ((v & 8)==8 || (v & 32)==32 || (v & 2)==2) bottomRight=true;
				if ((v & 2)==2 || (v & 64)==64 || (v & 4)==4) bottomLeft=true;
				
				int newValue=0;

				if (topLeft) newValue++;
				if (topRight) newValue=newValue+2;
				if (bottomLeft) newValue=newValue+4;
				if (bottomRight) newValue=newValue+8;
				
				if (waterImageRemap[newValue]>-1)
				{
					backgroundMap[x][y]=(byte)(newValue+96);
				}
			}
		}	
	}

	public void shapenStreetLayerMap()
	{
		for (int y=0;y<height;y=y+1)
		{
			for (int x=0;x<width;x=x+1)
			{
				// Only the orthogonal bits survive v & 15, so a street tile with street above and
				// to the right becomes 16+1+8=25. Neighbors already reshaped in this pass stay
				// within 16..31 and still count as street.
				if (get(x,y,BackgroundMap.MAP_INFO_STREET)>=16 && get(x, y, BackgroundMap.MAP_INFO_STREET)<32)
				{
					int v=getOverlayValue(x, y, 16,31, 16, 31, BackgroundMap.MAP_INFO_STREET);
						
					streetlayerMap[x][y]=(byte)((v & 15)+16);
				}
			}
		}	
	}

	
	/**
	 * Returns 0 unless the tile's own code lies in [basisMinVal, basisMaxVal]. Otherwise it
	 * returns an 8-bit mask: 1 up, 2 down, 4 left, 8 right, 16 up-right, 32 down-right, 64
	 * down-left, 128 up-left. Each bit is set when that neighbor's code is in [neighborMinVal,
	 * neighborMaxVal].
	 */
	public short getOverlayValue(int x, int y, int basisMinVal, int basisMaxVal, int neighborMinVal, int neighborMaxVal, int MapInfo)
	{
		short value=0;
		
		if (get(x,y, MapInfo)>=basisMinVal && get(x,y, MapInfo)<=basisMaxVal)
		{
			if (y>0 && (get(x, y-1, MapInfo)>=neighborMinVal && get(x, y-1, MapInfo)<=neighborMaxVal)) //Node Up
			{
				value=1;
			}
			
			if (y<bm.height-1 && (get(x, y+1, MapInfo)>=neighborMinVal && get(x, y+1, MapInfo)<=neighborMaxVal)) //Node Down
			{
				value=(short)(value+2);
			}
			
			if (x>0 && (get(x-1, y, MapInfo)>=neighborMinVal && get(x-1, y, MapInfo)<=neighborMaxVal)) //Node Left
			{
				value=(short)(value+4);
			}
			
			if (x<bm.width-1 && (get(x+1, y, MapInfo)>=neighborMinVal && get(x+1, y, MapInfo)<=neighborMaxVal)) //Node Right
			{
				value=(short)(value+8);
			}
			
			if (y>0 && x<bm.width-1 && (get(x+1, y-1, MapInfo)>=neighborMinVal && get(x+1, y-1, MapInfo)<=neighborMaxVal)) //Node UpRight
			{
				value=(short)(value+16);
			}
			
			if (y<bm.height-1 && x<bm.width-1 && (get(x+1, y+1, MapInfo)>=neighborMinVal && get(x+1, y+1, MapInfo)<=neighborMaxVal)) //Node DownRight
			{
				value=(short)(value+32);
			}
			
			if (y<bm.height-1 && x>0 && (get(x-1, y+1, MapInfo)>=neighborMinVal && get(x-1, y+1, MapInfo)<=neighborMaxVal)) //Node DownLeft
			{
				value=(short)(value+64);
			}
			
			if (y>0 && x>0 && (get(x-1, y-1, MapInfo)>=neighborMinVal && get(x-1, y-1, MapInfo)<=neighborMaxVal)) //Node UpLeft
			{
				value=(short)(value+128);
			}
		}
		
		return value;
	}
	
}
