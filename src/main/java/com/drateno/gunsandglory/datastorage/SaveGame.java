/*
 * Saves and loads game data in app-private files whose names are the app-name string followed by a
 * record number. One file holds a 60-entry highscore table of score and name pairs. Each level
 * pack also gets its own savegame file holding the static state of GunsAndGloryThread.
 * writeSavegameData writes the sections in a fixed order and then stores the format code in the
 * current UserProfile. loadSavegameData must read the same order and uses that stored code to
 * decide how many spawn-pool and kill-list entries exist. Every method catches its exceptions and
 * reports the outcome only through its boolean result.
 */
package com.drateno.gunsandglory.datastorage;

import android.content.Context;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.GameObjectCollectable;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.units.GameObjectUnit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SaveGame 
{	
	public static final int SAVE_GAME_STATUS_NONE = 0;
	public static final int SAVE_GAME_STATUS_CONTINUE_AT_SAVE_GAME = 1;
	
	/**
	 * Savegame format codes kept per level pack in UserProfile: 11 has 34 spawn-pool entries and 6
	 * kill-list entries, while 12 has 37 and 7 and adds the random state.
	 */
	private static final int VERSION_1_6_1 = 11;
	private static final int VERSION_1_7_0 = 12;

	
	/**
	 * Record numbers appended to the app name to build file names: the app name plus "1" for
	 * highscores, and the app name plus "4" plus the level-pack suffix for savegames.
	 */
	public final static int RS_HIGHSCORE = 1;
	public final static int RS_SAVEGAME_DATA = 4;

	
	/**
	 * Fills app highscore slots 1 to 60 from the file and returns false if the file is missing.
	 * Entries read before a failure stay set in the app.
	 */
	public static boolean loadHighscore()
	{
		boolean result = false;
		
		GunsAndGloryApp app = GunsAndGloryApp.getApplication();
	
		// Fixed filename -> does a highscore file exist?
		File statsFile = new File(app.getFilesDir() + "/" + app.getString(R.string.T_APPNAME) + RS_HIGHSCORE);
		
		if (statsFile.exists())
		{
			// Highscore file exists -> read it
	    	DataInputStream dis = null;

	    	try  
			{  
				FileInputStream fis = app.openFileInput(app.getString(R.string.T_APPNAME) + RS_HIGHSCORE);
				dis = new DataInputStream(fis);

				// result becomes true when entry 10, 20, 30, 40 or 50 is reached. A read failing
				// at entry 25 still returns true, while one failing at entry 7 returns false.
				for (int i=0;i<60;i++)
				{			
					// Partially read highscores still count as read
					if (i > 0 && i % 10 == 0)
					{
						result = true;
					}
					// Each entry is an int followed by a UTF string, matching the order used in
					// writeHighscore.
					app.setHighscore(i+1, dis.readInt());	
					app.setHighscoreNames(i+1, dis.readUTF());
	
				}

				result = true;
			} 
	        catch(Exception e)  
	        {
	        	// Ignore it, should not happen
	            e.printStackTrace();  
	        }  
	        finally  
	        {
	        	if (dis != null)
	        	{
	        		try
	        		{
	        			dis.close();
	        		}
	        		catch(Exception e)
	        		{
	            		// Ignore it, should not happen
	        		}
	        	}
	        } 
		}
		return result;
	}

	/**
	 * Replaces the whole file with slots 1 to 60 and returns true once all 60 pairs have been
	 * written without an exception.
	 */
	public static boolean writeHighscore()
	{
		boolean result = false;
		
		GunsAndGloryApp app = GunsAndGloryApp.getApplication();
		
        DataOutputStream dos = null;
        
		try
		{
            FileOutputStream fos = app.openFileOutput(app.getString(R.string.T_APPNAME) + RS_HIGHSCORE, Context.MODE_PRIVATE);
            dos = new DataOutputStream(fos);
			
			for (int i=0;i<60;i++)
			{
				dos.writeInt(app.getHighscore(i+1));
				dos.writeUTF(app.getHighscoreNames(i+1));
			}

			result = true;
			
        } 
        catch(Exception e)  
        {  
            e.printStackTrace();  
        }  
        finally
        {
        	if (dos != null)
        	{
        		try
        		{
        			dos.close();
        		}
        		catch(Exception e)
        		{
            		// Ignore it, should not happen
        		}
        	}
        } 
         
		return result;
	}

	/**
	 * Zeroes the scores in memory only. Names are kept, and nothing reaches disk until
	 * writeHighscore runs.
	 */
	public static void resetHighscore()
	{
		GunsAndGloryApp app = GunsAndGloryApp.getApplication();

		// Reset highscore
		for (int i=0;i<60;i++)
		{
			app.setHighscore(i+1, 0);
		}
	}

	/**
	 * Uses stateCode (total levelcode). This is necessary, because continue in loading dialog
	 * otherwise clicking e.g. level 11 and select continue, the wrong savegame would be loaded
	 * (->level 1, from chapter 1).
	 * @param caller
	 * @param stateCode
	 */	
	public static boolean writeSavegameData(Context caller, int stateCode)
	{			
		boolean success = false;
		// The suffix comes from stateCode, so each level pack has its own file. loadSavegameData
		// builds the same name.
		String fileNameSuffix = caller.getString(R.string.T_APPNAME) + RS_SAVEGAME_DATA + LevelPack.getFileSuffix(stateCode);
		
 		DataOutputStream dos = null;

        try
		{ 
			FileOutputStream fos = caller.openFileOutput(fileNameSuffix, Context.MODE_PRIVATE);
	        dos = new DataOutputStream(fos);

	        // Header (LevelNo, difficulty, wave, cash before gamestart, gained cash)
	        dos.writeByte(LevelPack.getLevel(false));
	        dos.writeInt(GunsAndGloryThread.difficulty);
	        // Level and wave are stored as single bytes, so only values from -128 to 127 come back
	        // unchanged from readByte.
	        dos.writeByte(GunsAndGloryThread.wave);
	        dos.writeInt(GunsAndGloryThread.cash);
	        dos.writeInt(GunsAndGloryThread.cashMade);
	        int i;
	
		    // Units, prefixed by their count
	        dos.writeByte(GunsAndGloryThread.gom.gameObjectsUnit.size());
	        for (i=0;i<GunsAndGloryThread.gom.gameObjectsUnit.size();i++)
	        {
	        	GameObjectUnit gou = GunsAndGloryThread.gom.gameObjectsUnit.elementAt(i);
	        	GameObjectUnit.writeSaveGameData(dos, gou);
	        }
	        // Save gom chests
	        dos.writeByte(GunsAndGloryThread.gom.gameObjectsChests.size());
	        for (i=0;i<GunsAndGloryThread.gom.gameObjectsChests.size();i++)
	        {
	        	GameObjectCollectable goc = GunsAndGloryThread.gom.gameObjectsChests.elementAt(i);
	        	
	        	// Each chest is stored as a type byte followed by its raw fineX and fineY. The
	        	// loader subtracts GameObjectCollectable.getOffsetY from Y when it rebuilds the
	        	// chest.
	        	dos.writeByte((byte)goc.unit);
	        	dos.writeInt(goc.fineX);
	        	dos.writeInt(goc.fineY);
	        }
	        // Spawn pool units
	        for (i=0;i<37;i++)
	        {
	        	// The writer always writes 37 triples, but the loader reads fewer of them for
	        	// files marked with an older format code.
	        	dos.writeByte(GunsAndGloryThread.spm.units[i]);
	        	dos.writeByte(GunsAndGloryThread.spm.unitsSpawned[i]);
	        	dos.writeByte(GunsAndGloryThread.spm.maxUnits[i]);
	        }

	        // Cash again!!
	        dos.writeInt(GunsAndGloryThread.cash);
	        dos.writeByte(GunsAndGloryThread.lives);
	        
	        // EnemyData
	        for (i=0;i<7;i++)
	        {
	        	dos.writeInt(GunsAndGloryThread.ed.enemyKillList[i]);
	        }
	        // Chest spawn control
	        dos.writeInt(GunsAndGloryThread.spm.remainingChestsToSpawn);
	        dos.writeInt(GunsAndGloryThread.spm.spawnPoolTimer);	
	        dos.writeInt(GunsAndGloryThread.spm.chestSpawnTimer);	
	        dos.writeInt(Playfield.mThread.getLevelPack().getDifficultyLevel());
	        // 1.7.0: Random State
	        GunsAndGloryThread.random.writeSaveGameData(dos);

	        // Store the savegame version in the profile
	        UserProfile.getCurrentProfile().setSaveGameVersion(stateCode, VERSION_1_7_0);
	        UserProfile.getCurrentProfile().save(caller);

	        success = true;
		}
        catch(Exception e)  
        {  
            e.printStackTrace();  
        }   
        finally
        {
        	if (dos != null)
        	{
        		try
        		{
        			dos.close();
        		}
        		catch(Exception e)
        		{
            		// Ignore it, should not happen
        		}
        	}
        }
		return success;
	}
	
	/**
	 * With onlyHeader, only level, difficulty, wave, cash and cashMade are read and all other
	 * state is untouched. Returns true when the file exists and the chosen part was read without
	 * an unhandled exception.
	 */
	public static boolean loadSavegameData(Context caller, int stateCode, boolean onlyHeader, GunsAndGloryThread thread)
	{
		boolean result = false;
		String fileNameSuffix = caller.getString(R.string.T_APPNAME) + RS_SAVEGAME_DATA + LevelPack.getFileSuffix(stateCode);
		File statsFile = new File(caller.getFilesDir() + "/" + fileNameSuffix);
		
		if (statsFile.exists())
		{
			// Savegame exists -> read it
	    	DataInputStream dis = null;
	    	  
			try  
			{  
				FileInputStream fis = caller.openFileInput(fileNameSuffix);
				dis = new DataInputStream(fis);
				
		        // Load header
		        LevelPack.setLevel(dis.readByte());
		        GunsAndGloryThread.difficulty = dis.readInt();
		        GunsAndGloryThread.wave = dis.readByte();
		        GunsAndGloryThread.cash = dis.readInt();
		        GunsAndGloryThread.cashMade = dis.readInt();

		        if (!onlyHeader)
				{	
					int i;
			        
					GameObjectUnit.loadSaveGameData(dis);

	                int numberOfChests = dis.readByte();
	                for (i=0;i<numberOfChests;i++)
	                {
           		 		int unit = (int)dis.readByte();
 	            		int fineX = dis.readInt();
	            		int fineY = dis.readInt() - GameObjectCollectable.getOffsetY();

	            		// Each saved chest is rebuilt as a new object and added to the game object
	            		// manager.
	            		GameObjectCollectable goc = new GameObjectCollectable(fineX, fineY, 7680, unit, GunsAndGloryThread.cmUnits);	
	    	
	            		GunsAndGloryThread.gom.addNewGameObject(goc);
	            	}
					
					// This is the format code that writeSavegameData stored for this stateCode. It
					// defaults to 10 when none was stored.
					int savegameVersion = UserProfile.getCurrentProfile().getSaveGameVersion(stateCode);
					
	                // Traced: code 10 reads 4 triples, code 11 reads 34, and code 12 or higher
	                // reads 37. Entries beyond the loop keep their previous values.
	                int UBOUND_LOOP = 37;
	                // <= 1.6.0: max 4 units
	                if (savegameVersion < VERSION_1_6_1)
	                {
	                	UBOUND_LOOP = 4;
	                }
	                // <= 1.6.1: max 34 units
	                else if (savegameVersion <= VERSION_1_6_1)
	                {
	                	UBOUND_LOOP = 34;	
	                }

	                for (i=0;i<UBOUND_LOOP;i++)
	                {
	        	        GunsAndGloryThread.spm.units[i] = dis.readByte();
	        	        GunsAndGloryThread.spm.unitsSpawned[i] = dis.readByte();
	        	        GunsAndGloryThread.spm.maxUnits[i] = dis.readByte();
	                }
	    	
	                // Cash
	                GunsAndGloryThread.cash = dis.readInt();
	                GunsAndGloryThread.lives = dis.readByte();
	 	        
	                // Traced: code 10 reads 5 kill-list ints, code 11 reads 6, and any later code
	                // reads 7.
	                UBOUND_LOOP = 7;
	                // Older savegames store fewer kill list entries
	                if (savegameVersion < VERSION_1_6_1)
	                {
	                	UBOUND_LOOP = 5;
	                }
	                else if (savegameVersion <= VERSION_1_6_1)
	                {
	                	UBOUND_LOOP = 6;
	                }

	                // EnemyData
	            	for (i=0;i<UBOUND_LOOP;i++)
	                {
	            		GunsAndGloryThread.ed.enemyKillList[i] = dis.readInt();
	                }
	        
	            	// Chest spawn control
	            	GunsAndGloryThread.spm.remainingChestsToSpawn = dis.readInt();
	            	GunsAndGloryThread.spm.spawnPoolTimer = dis.readInt();
	            	GunsAndGloryThread.spm.chestSpawnTimer = dis.readInt();

	            	// Difficulty level, only in newer savegames
	            	if (UserProfile.getCurrentProfile().getSaveGameVersion(stateCode) > 10)
	    	        {
	            		try
	            		{
	            			thread.getLevelPack().setDifficultyLevel(dis.readInt());
	            		}
	            		catch (EOFException eofe)
	            		{
	            			// Older savegames may end here
	            		}
	    	        }

	            	// 1.7.0: Random state
	            	if (savegameVersion >= VERSION_1_7_0)
	    	        {
	            		// Random state is only present for code 12 and up. Reaching end of file
	            		// here is also tolerated.
	            		try
	            		{
	            			GunsAndGloryThread.random.loadSaveGameData(dis);
	            		}
	            		catch (EOFException eofe)
	            		{
	            			// Older savegames may end here
	            		}
	    	        }
				}

		        // We reached it
		    	result = true;
			} 
	        catch(Exception e)  
	        {
	            e.printStackTrace();  
	        }  
	        finally  
	        {
	        	if (dis != null)
	        	{
	        		try
	        		{
	        			dis.close();
	        		}
	        		catch(Exception e)
	        		{
	            		// Ignore it, should not happen
	        		}
	        	}
	        } 
		}
		
		return result;
	}
}
