package com.drateno.gunsandglory.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.drateno.gunsandglory.GameActivity;
import com.drateno.gunsandglory.levelpacks.LevelPack;

import java.util.ArrayList;
import java.util.Set;

/**
 * Stores user data (level progress, savegame info, options) in shared preferences.
 * Also converts from the old "levels" and "options" preferences.
 */
public class UserProfile
{
	/**
	 * Legacy preference files, read only when the profile file has no "isAvailable" flag yet.
	 */
	private static final String LEVEL_PREF_COMPATIBILITY = "levels";
	private static final String OPTION_PREF_COMPATIBILITY = "options";

	private boolean[] levelWarningDisplayed;
	
	private int[] levelsAvailable;
	private int[] savegameStatus;
	// Savegame version per level pack:
	// 10 = default (oldest format)
	// 11 = SBU: 1.6.1 (1.6.0: BaseUnit=4; 1.6.1 BaseUnit=34) -> ALSO ChestUnit difference: 1.6.1= 0-36 (37)
	// 12 = SBU1.7.0: Random state is stored too
	private int[] saveGameVersion;

	private boolean optionVibra;
	private boolean optionWakeLock;
	private boolean optionSound;

	private String lastHighscoreName;
	
	// Default: profile name. Also used to identify profile, so the name must not be changed!!
	private String mProfileName;
	
	// Pending unlockdialog helper ->
	// Only one unlockdialog is shown after a level has been finished, however it is possible that
	// more units are unlocked at once
	private ArrayList<Integer> pendingUnlockDialog;
	
	private boolean hasHardMode;
	
	/**
	 * Static and null until setCurrentProfile. SaveGame dereferences it while saving and loading.
	 */
	private static UserProfile currentProfile;
	
	/*
	* Unlock states:
	* -1 = unchecked
	* 0	= locked
	* 1	= unlocked
	*/
	private static final int SPECIAL_UNDEFINED = -1;
	private static final int SPECIAL_LOCKED = 0;
	private static final int SPECIAL_UNLOCKED = 1;
	
	// Unlock states
	private int allowAllLevels = SPECIAL_UNDEFINED;
	private int hasAllUnitsUnlocked = SPECIAL_UNDEFINED;
	
	public static void setCurrentProfile(UserProfile p)
	{
		currentProfile = p;
	}
	
	public static UserProfile getCurrentProfile()
	{
		return currentProfile;
	}
	
	/*
	 * This constructor uses the profile name as preferences name:
	 * As long the constructor is passed the SAME name, it loads the same data
	 */
	public UserProfile(Context context, String profileName)
	{
		mProfileName = profileName;
		
		pendingUnlockDialog = new ArrayList<Integer>();
		
		// hard mode locked
		hasHardMode = false;
		
		SharedPreferences prefs = context.getSharedPreferences(profileName, Context.MODE_PRIVATE);
		
		if (prefs.getBoolean("isAvailable", false))
		{
			// Load data
			loadLevelData(prefs, false);
			// Load options
			loadOptions(prefs);

			// Load pending dialogs
			int pending = prefs.getInt("pendingDialogCount", 0);
			for (int i=0;i<pending;i++)
			{
				// Keys are "pendingDialogCount" plus an index. Missing or negative entries are
				// skipped.
				int unitType = prefs.getInt("pendingDialogCount" + i, -1);
				
				if (unitType >= 0)
				{
					pendingUnlockDialog.add(unitType);
				}
			}

			hasHardMode = prefs.getBoolean("hasHardMode", false);
		}
		else
		{
			// Load data from old preferences
			loadLevelData(context.getSharedPreferences("levels", Context.MODE_PRIVATE), true);
			// Load options
			loadOptions(context.getSharedPreferences("options",Context.MODE_PRIVATE));
			
			// Make first serialisation
			save(context);
		}
	}
	
	/**
	 * Writes everything and commits synchronously. Index keys beyond the current pending count may
	 * stay in the file, but they are never read because the count bounds the loop.
	 */
	public void save(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(mProfileName, Context.MODE_PRIVATE);
	
		// Open writeable version
		SharedPreferences.Editor editor = prefs.edit();
	
		// Labeled = Profile exists and has been serialized, ignore building of old levels/options database, read data
		editor.putBoolean("isAvailable", true);
		
		// Save level data
		saveLevelData(editor);

		// Save options
		saveOptions(editor);

		// Save pending dialogs
		editor.putInt("pendingDialogCount", pendingUnlockDialog.size());
		for (int i=0;i<pendingUnlockDialog.size(); i++)
		{
			editor.putInt("pendingDialogCount" + i, pendingUnlockDialog.get(i));
		}
		
		editor.putBoolean("hasHardMode", hasHardMode);
		
		// Commit
		editor.commit();
	}
	
	private void loadLevelData(SharedPreferences levelPrefs, boolean convert)
	{
		// For each level, prepare save information
		Set<Integer> levelKeys = LevelPack.getKeySet();

		// Arrays are sized by the key count but indexed by the key itself, so keys must be exactly
		// 0..n-1.
		levelsAvailable = new int[levelKeys.size()];
		savegameStatus = new int[levelKeys.size()];
		levelWarningDisplayed = new boolean[levelKeys.size()];
		saveGameVersion = new int[levelKeys.size()];
	
		for (Integer levelKey : levelKeys)
		{
			String suffixKey = LevelPack.getFileSuffix(levelKey);
			
			// Available level AND original labeled savegames ( = everything default)
			levelsAvailable[levelKey] = levelPrefs.getInt("levelsAvailable" + suffixKey, 0);
			
			// Apply conversion: Old versions where +10 on max current level
			if (convert && levelsAvailable[levelKey] >= 11)
			{
				levelsAvailable[levelKey] -= 10;
			}
			
			savegameStatus[levelKey] = levelPrefs.getInt("savegameStatus" + suffixKey, 0);
			
			levelWarningDisplayed[levelKey] = levelPrefs.getBoolean("levelWarningDisplayed" + suffixKey, false);
			
			// Defaults to 10, the oldest savegame version
			saveGameVersion[levelKey] = levelPrefs.getInt("saveGameVersion" + suffixKey, 10);
		}
	}
	
	private void saveLevelData(SharedPreferences.Editor editorLevels)
	{
		// For each level, prepare save information
		Set<Integer> levelKeys = LevelPack.getKeySet();

		for (Integer levelKey : levelKeys)
		{
			String suffixKey = LevelPack.getFileSuffix(levelKey);
			
			// Available level AND original labeled savegames ( = everything default)
			editorLevels.putInt("levelsAvailable" + suffixKey, levelsAvailable[levelKey]);
			editorLevels.putInt("savegameStatus" + suffixKey, savegameStatus[levelKey]);
			
			editorLevels.putBoolean("levelWarningDisplayed" + suffixKey, levelWarningDisplayed[levelKey]);
			
			editorLevels.putInt("saveGameVersion" + suffixKey, saveGameVersion[levelKey]);
		}
	}
	
	private void loadOptions(SharedPreferences options)
	{
		optionVibra = options.getBoolean("vibra", true);
    	optionWakeLock = options.getBoolean("wakeLock", true);
    	optionSound = options.getBoolean("sound", true);

    	lastHighscoreName = options.getString("lastName", "");
	}
	
	private void saveOptions(SharedPreferences.Editor editorOptions)
	{
		editorOptions.putBoolean("vibra", optionVibra);
		editorOptions.putBoolean("wakeLock", optionWakeLock);
		editorOptions.putBoolean("sound", optionSound);
		
		editorOptions.putString("lastName", lastHighscoreName);
	}

	// ########## START LEVEL DATA ########
	
	/* #### Savegame ##### */
	public int getSaveGameStatus(int levelIndex)
	{
		return savegameStatus[levelIndex];
	}
	
	public void setSaveGameStatus(int levelIndex, int saveGameStatus)
	{
		savegameStatus[levelIndex] = saveGameStatus;
	}

	/* #### LevelAvailability ##### */
	
	public int getAvailableLevels(int levelIndex)
	{
		// Never below 1, so the first level is always playable. Returns 60 when all levels are
		// unlocked.
		if (hasAllLevelsUnlock())
		{
			return 60;
		}
		else
		{
			return Math.max(1, levelsAvailable[levelIndex]);
		}
	}
	
	/**
	 * Only ever raises the value. Returns true if it changed.
	 */
	public boolean setAvailableLevels(int levelIndex, int localLevelID)
	{
		boolean result = false;
		
		if (levelsAvailable[levelIndex] < localLevelID)
		{
			levelsAvailable[levelIndex] = localLevelID;
			
			result = true;
		}
		
		return result;
	}

	public boolean isLevelAvailable(int levelIndex, int absoluteLevelIndex)
	{
		boolean result = true;
		
		// Super unlock OR first level of a chapter is always available
		if (!hasAllLevelsUnlock() && absoluteLevelIndex % 10 != 1)
		{
			int localLevelIndex = absoluteLevelIndex - levelIndex * 10;
		
			if (levelsAvailable[levelIndex] < localLevelIndex)
			{
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * A level counts as finished once the next one is available.
	 */
	public boolean isLevelFinished(int levelIndex, int localLevelIndex)
	{
		// Check if next level is available -> if yes, this level has been finished
		return levelsAvailable[levelIndex] > localLevelIndex;
	}
	
	/**
	 * Example: absolute 20 gives levelIndex (19)/10 = 1 and local 10, which is finished if
	 * levelsAvailable[1] > 10. Max(0, …) keeps the index from going negative.
	 */
	public boolean isLevelFinished(int absoluteLevelIndex)
	{
		// Calculate levelIndex
		int levelIndex = Math.max(0, (absoluteLevelIndex - 1) / 10);
		// Calculate local level index
		int localLevelIndex = absoluteLevelIndex - levelIndex * 10;
	
		// Check if next level is available -> if yes, this level has been finished
		return levelsAvailable[levelIndex] > localLevelIndex;
	}
	
	// ########## END LEVEL DATA ########

	// ########## START OPTION DATA ########
	
	/* Vibra */
	public boolean isVibraEnabled()
	{
		return optionVibra;
	}
	
	public void switchVibra()
	{
		optionVibra = !optionVibra;
	}
	
	/* WakeLock */
	public boolean isWakeLockEnabled()
	{
		return optionWakeLock;
	}
	
	public void switchWakeLock()
	{
		optionWakeLock = !optionWakeLock;
	}

	/* Sound */
	public boolean isSoundEnabled()
	{
		return optionSound;
	}
	
	/**
	 * Besides flipping the flag, this calls GameActivity.getInstance(), which must return an
	 * instance here.
	 */
	public void switchSound()
	{
		optionSound = !optionSound;
	
		// BrireVex API
		if (optionSound)
		{
			GameActivity.getInstance().unmuteBrirevex();
		}
		else
		{
			GameActivity.getInstance().muteBrirevex();
		}
	}
	
	public void setDefaultHighscoreName(String highscoreName)
	{
		// Null or empty names are ignored, so the previous default is kept.
		if (highscoreName != null && highscoreName.length() > 0)
		{
			lastHighscoreName = highscoreName;
		}
	}
	
	public String getDefaultHighscoreName()
	{
		return lastHighscoreName;
	}
	
	// ########## END OPTION DATA ########
	
	public void addUnlockDialog(int unitType)
	{
		// -1 = no unlock dialog
		if (GameDesignData.unlockUnitData.get(unitType)[2] >= 0)
		{
			pendingUnlockDialog.add(unitType);
		}
	}
	
	/**
	 * First in, first out. Returns -1 when empty. Changes persist only through save().
	 */
	public int pendingUnlockDialogPop()
	{
		return pendingUnlockDialog.size() > 0 ? pendingUnlockDialog.remove(0) : -1;
	}

	public int pendingUnlockDialogPeek()
	{
		return pendingUnlockDialog.size() > 0 ? pendingUnlockDialog.get(0) : -1;
	}

	public boolean warningDisplayed(int levelIndex)
	{
		return levelWarningDisplayed[levelIndex];	
	}
	
	public void setWarningDisplayed(int levelIndex)
	{
		levelWarningDisplayed[levelIndex] = true;
	}
	
	public void unlockHardMode()
	{
		hasHardMode = true;
	}
	
	public boolean isHardModeUnlocked()
	{
		return hasHardMode;
	}
	
	public int getSaveGameVersion(int levelIndex)
	{
		return saveGameVersion[levelIndex];
	}
	
	public void setSaveGameVersion(int levelIndex, int version)
	{
		saveGameVersion[levelIndex] = version;
	}
	
	public void unlockEverything()
	{
		unlockHardMode();
		
		allowAllLevels = SPECIAL_UNLOCKED;
		hasAllUnitsUnlocked = SPECIAL_UNLOCKED;
	}
	
	/**
	 * Requires every pack to have at least 10 levels available, the level of every unit unlock
	 * (entry [1]) to be finished, and hard mode. Either super unlock skips its loop.
	 */
	public boolean isEverythingUnlocked()
	{
		boolean allUnlocked = true;
		
		// Super unlock?
		if (!hasAllLevelsUnlock())
		{
		
			// Simply loop through all levels, if they are available
			for (int i=0;i<levelsAvailable.length;i++)
			{
				// All campaign levels have >=10 levels available
				if (levelsAvailable[i] < 10)
				{
					allUnlocked = false;
					break;
				}
			}
		}

		if (!hasAllUnitsUnlock())
		{
			// Now check if all units have been unlocked:
			Set<Integer> unlockCodes = GameDesignData.unlockUnitData.keySet();
	
			for (Integer unlockCode : unlockCodes)
			{
				int levelCode = GameDesignData.unlockUnitData.get(unlockCode)[1];
	
				if (!isLevelFinished(levelCode))
				{
					allUnlocked = false;
					break;
				}
			}
		}
		
		// Hard mode
		if (!hasHardMode)
		{
			allUnlocked = false;
		}
		
		return allUnlocked;
	}
	
	/**
	 * Sets both states to LOCKED, and an explicit call also overrides unlockEverything.
	 */
	public void checkIabPurchase()
	{
		allowAllLevels = SPECIAL_LOCKED;
		hasAllUnitsUnlocked = SPECIAL_LOCKED;
	}
	
	public boolean hasAllLevelsUnlock()
	{
		// Load
		if (allowAllLevels == SPECIAL_UNDEFINED)
			checkIabPurchase();
		
		return allowAllLevels == SPECIAL_UNLOCKED;
	}
	
	public boolean hasAllUnitsUnlock()
	{
		// Load
		if (hasAllUnitsUnlocked == SPECIAL_UNDEFINED)
			checkIabPurchase();
		
		return hasAllUnitsUnlocked == SPECIAL_UNLOCKED;
	}
}
