/*
 * Builds the wave schedule for one campaign level by feeding fixed numbers into a WaveManager and,
 * when one is passed, a SpawnPoolManager. All of it runs through setWaves. It first calls the two
 * init methods, then tests the level against sixty constants in turn. The matching block issues a
 * series of newWave calls, each followed by the addToWave calls listed under it, plus spawn-pool
 * calls guarded by a null check. The only other input is the static GunsAndGloryApp.hasPSXKeys
 * flag, which swaps the text resource of a few opening waves. Nothing is read or computed at run
 * time; every value is a literal in the source.
 */
package com.drateno.gunsandglory.datastorage;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.gamelogic.SpawnPoolManager;
import com.drateno.gunsandglory.gamelogic.WaveManager;

/**
 * Has only static members, so callers need no instance, and setWaves keeps nothing of its own
 * between calls beyond what it writes into the managers it is handed.
 */
public class GameDesignWaves {

    /**
     * Public and static: one process-wide int that any class can read or overwrite, so its value
     * is whatever was written last; Java starts it at 0 until something assigns it.
     */
    public static int wave;

    // Fills the wave manager (and the spawn pool, if given) with the waves of the given campaign level.
    public static void setWaves(WaveManager wM, SpawnPoolManager sM, int level){

        // The init calls run before any newWave or addActionForSpawnPool, so whatever state they
        // set up is in place before this level's data goes in. A level with no block below, such
        // as 0 or 61, gets only these init calls and no waves. Terms used below: a wave is one
        // newWave call; an entry is one addToWave call placed after it. An entry's first argument
        // runs from 0 to 6 in this file, its second from 250 to 30000, and the rest are its
        // trailing values.
        wM.initNewWaves();
        // sM may be null, so every use of it in this method sits behind the same check; with null,
        // only wave data is built and every addActionForSpawnPool call is skipped.
        if (sM != null) {
            sM.initNewSpawnPool();
        }

        // Each level block is a plain if rather than else-if, so all sixty comparisons run on
        // every call; only one can match because each tests a different constant. Level 1 has
        // eight waves, each with one entry on first argument 0, and no spawn-pool calls. It is the
        // only level whose waves all pass 0 as the third newWave argument; later levels pass 3000
        // to 45000. Its fourth argument goes 70, 75, 60, 70, 100, 110, 125, 130, and the last two
        // trailing values of every entry are 0.
        if(level == 1){

            // hasPSXKeys only chooses the text resource; the portrait and the three numbers 0, 70,
            // 100 are the same in both branches, so the input mode never changes the other
            // arguments. R.string and R.drawable names are resource ids generated at build time,
            // so a misspelt name fails compilation instead of failing at run time.
            if(GunsAndGloryApp.hasPSXKeys){
                wM.newWave(R.string.T_CAMPAIGN_01_01_ANDROID_KEYS, R.drawable.portrait_pedro, 0, 70, 100);
            }else{
                wM.newWave(R.string.T_CAMPAIGN_01_01_POINTER, R.drawable.portrait_pedro, 0, 70, 100);
            }
            // Only the first three trailing values are set (6, 2, 2), and the second argument 1500
            // is the lowest used in level 1, against 2000 to 3000 on the later entries.
            wM.addToWave(0, 1500, 6, 2, 2, 0, 0, 0, 0, 0);
            // Same switch as above: only the text resource changes, and 0, 75, 100 stay fixed in
            // both branches.
            if(GunsAndGloryApp.hasPSXKeys){
                wM.newWave(R.string.T_CAMPAIGN_01_02_KEYS, R.drawable.portrait_pedro, 0, 75, 100);
            }else{
                wM.newWave(R.string.T_CAMPAIGN_01_02_POINTER, R.drawable.portrait_pedro, 0, 75, 100);
            }
            wM.addToWave(0, 2000, 0, 2, 2, 3, 0, 0, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_01_03, R.drawable.portrait_pedro, 0, 60, 100);
            // Only the sixth trailing value is set, to 3, so this entry is nonzero in a single
            // position, unlike every other entry in level 1.
            wM.addToWave(0, 3000, 0, 0, 0, 0, 0, 3, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_01_04, R.drawable.portrait_pedro, 0, 70, 105);
            wM.addToWave(0, 2500, 1, 3, 4, 4, 0, 2, 0, 0);
			// Third hasPSXKeys switch in this level; both branches pass the same portrait and 0,
			// 100, 105.
			if(GunsAndGloryApp.hasPSXKeys){
				wM.newWave(R.string.T_CAMPAIGN_01_05_KEYS, R.drawable.portrait_pedro, 0, 100, 105);
			}else{
				wM.newWave(R.string.T_CAMPAIGN_01_05_POINTER, R.drawable.portrait_pedro, 0, 100, 105);
			}
			wM.addToWave(0, 2500, 2, 3, 4, 5, 0, 3, 0, 0);
            // The fifth argument peaks here at 120 and drops back to 105 on the next wave, so
            // within a level that number does not only rise.
            wM.newWave(R.string.T_CAMPAIGN_01_06, R.drawable.portrait_pedro, 0, 110, 120);
            wM.addToWave(0, 2500, 2, 2, 3, 3, 0, 4, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_01_07, R.drawable.portrait_pedro, 0, 125, 105);
            wM.addToWave(0, 2500, 1, 2, 4, 4, 0, 5, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_01_08, R.drawable.portrait_pedro, 0, 130, 110);
            wM.addToWave(0, 2250, 1, 3, 5, 5, 0, 6, 0, 0);
        }
        // Level 2 has six waves with entries on first arguments 0 to 2 and no spawn-pool calls.
        // From here on the third newWave argument is nonzero; this level uses 15000, 10000, 25000,
        // 25000, 10000, 10000. Several waves repeat the same trailing values across first
        // arguments. For example, the opening wave lists 5, 5, 5, 5, 3, 3, 0, 0 for both 0 and 1,
        // with the same second argument 3000.
        if(level == 2){
            // The conditional expression does what the if/else blocks in level 1 do: hasPSXKeys
            // picks one of two text resources while the portrait and 15000, 75, 100 stay the same.
            wM.newWave(GunsAndGloryApp.hasPSXKeys ? R.string.T_CAMPAIGN_02_01_KEYS : R.string.T_IA_CAMPAIGN_02_01, R.drawable.portrait_pedro, 15000, 75, 100);
            wM.addToWave(0, 3000, 5, 5, 5, 5, 3, 3, 0, 0);
            wM.addToWave(1, 3000, 5, 5, 5, 5, 3, 3, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_02_02, R.drawable.portrait_pedro, 10000, 125, 100);
            wM.addToWave(0, 3000, 4, 4, 5, 7, 5, 4, 0, 0);
            wM.addToWave(1, 3000, 4, 4, 5, 7, 5, 4, 0, 0);
            // This wave has a single entry on first argument 2, not 0, and is the first wave in
            // the file with the settlers portrait.
            wM.newWave(R.string.T_CAMPAIGN_02_03, R.drawable.portrait_settlers, 25000, 150, 100);
            wM.addToWave(2, 3000, 2, 2, 2, 4, 8, 8, 0, 0);
            // The three entries are identical, 3500 and 3, 3, 6, 8, 6, 6, 0, 0, and differ only in
            // first argument 0, 1 or 2; this is also the first use of the indian portrait.
            wM.newWave(R.string.T_CAMPAIGN_02_04, R.drawable.portrait_indian, 25000, 175, 90);
            wM.addToWave(0, 3500, 3, 3, 6, 8, 6, 6, 0, 0);
            wM.addToWave(1, 3500, 3, 3, 6, 8, 6, 6, 0, 0);
            wM.addToWave(2, 3500, 3, 3, 6, 8, 6, 6, 0, 0);
            // The third entry differs from the first two: 3500 against 3000, and fourth to sixth
            // values 6, 7, 7 against 7, 8, 8.
            wM.newWave(R.string.T_CAMPAIGN_02_05, R.drawable.portrait_settlers, 10000, 225, 100);
            wM.addToWave(0, 3000, 3, 3, 5, 7, 8, 8, 0, 0);
            wM.addToWave(1, 3000, 3, 3, 5, 7, 8, 8, 0, 0);
            wM.addToWave(2, 3500, 3, 3, 5, 6, 7, 7, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_02_06, R.drawable.portrait_pedro, 10000, 250, 105);
            wM.addToWave(0, 3000, 2, 2, 4, 6, 7, 7, 0, 0);
            wM.addToWave(1, 3000, 2, 2, 4, 6, 7, 7, 0, 0);
            wM.addToWave(2, 3500, 2, 2, 3, 5, 6, 6, 0, 0);
        }

        // Level 3 has ten waves with entries on first arguments 0 to 3; 3 first appears on the
        // sixth wave. Every entry's last trailing value is 0. The seventh value, zero throughout
        // levels 1 and 2, is set here for the first time, to 1 on the opening entry. From the
        // second wave on, the third newWave argument alternates between 5000 and larger values
        // such as 25000 and 10000.
        if(level == 3){

            // Two spawn-pool calls share first argument 4 and differ in the second, 1 then 3. Of
            // the last four values only the fifth is set, 1 then 5. Both calls are skipped when sM
            // is null.
            if (sM != null) {
                sM.addActionForSpawnPool(4, 1, 0, 0, 1, 0);
                sM.addActionForSpawnPool(4, 3, 0, 0, 5, 0);
            }

            wM.newWave(R.string.T_CAMPAIGN_03_01, R.drawable.portrait_pedro, 15000, 75, 100);
            wM.addToWave(0, 2000, 2, 2, 2, 2, 3, 5, 1, 0);
            wM.newWave(R.string.T_IA_CAMPAIGN_03_02, R.drawable.portrait_pedro, 5000, 125, 100);
            wM.addToWave(0, 1750, 4, 4, 5, 7, 4, 2, 2, 0);
            // Entries here use first arguments 1 and 2 and leave 0 out, matching the way level 2's
            // third wave used only 2.
            wM.newWave(R.string.T_CAMPAIGN_03_03, R.drawable.portrait_settlers, 25000, 135, 100);
            wM.addToWave(1, 2500, 2, 2, 2, 2, 3, 1, 1, 0);
            wM.addToWave(2, 2500, 2, 2, 2, 2, 3, 1, 1, 0);
            wM.newWave(R.string.T_IA_CAMPAIGN_03_04, R.drawable.portrait_pedro, 5000, 150, 100);
            wM.addToWave(0, 3500, 0, 2, 1, 2, 2, 1, 2, 0);
            wM.addToWave(1, 4000, 1, 2, 1, 2, 2, 1, 1, 0);
            wM.addToWave(2, 4000, 1, 2, 1, 2, 2, 1, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_03_05, R.drawable.portrait_settlers, 10000, 175, 100);
            wM.addToWave(0, 3500, 0, 1, 2, 1, 2, 2, 3, 0);
            wM.addToWave(1, 4000, 0, 2, 1, 1, 3, 2, 2, 0);
            wM.addToWave(2, 4000, 0, 1, 2, 0, 2, 2, 3, 0);
            // First wave in the file to list four entries, on first arguments 0 through 3, and the
            // first with the deserter portrait; the entry on 3 uses 5000, the largest second
            // argument in the level.
            wM.newWave(R.string.T_IA_CAMPAIGN_03_06, R.drawable.portrait_deserter, 25000, 200, 105);
            wM.addToWave(0, 3500, 0, 2, 1, 1, 2, 2, 3, 0);
            wM.addToWave(1, 4000, 0, 1, 1, 1, 2, 2, 2, 0);
            wM.addToWave(2, 4000, 0, 2, 1, 1, 2, 2, 3, 0);
            wM.addToWave(3, 5000, 0, 1, 1, 1, 3, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_03_07, R.drawable.portrait_pedro, 5000, 240, 105);
            wM.addToWave(0, 2500, 0, 1, 1, 0, 2, 2, 3, 0);
            wM.addToWave(1, 3000, 0, 1, 1, 0, 2, 2, 3, 0);
            wM.addToWave(2, 3000, 0, 1, 1, 0, 2, 2, 3, 0);
            wM.addToWave(3, 4000, 0, 1, 1, 0, 3, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_03_08, R.drawable.portrait_pedro, 5000, 260, 110);
            wM.addToWave(0, 3500, 1, 0, 0, 0, 4, 2, 3, 0);
            wM.addToWave(1, 4000, 0, 1, 0, 0, 4, 2, 3, 0);
            wM.addToWave(2, 4000, 0, 0, 1, 0, 4, 2, 3, 0);
            wM.addToWave(3, 5000, 0, 0, 0, 1, 5, 3, 1, 0);
            // Each entry sets only the fifth trailing value, 10, 8, 8 and 6, so that position
            // totals 32 across the four entries while all others stay 0.
            wM.newWave(R.string.T_IA_CAMPAIGN_03_09, R.drawable.portrait_deserter, 5000, 315, 110);
            wM.addToWave(0, 2500, 0, 0, 0, 0, 10, 0, 0, 0);
            wM.addToWave(1, 3000, 0, 0, 0, 0, 8, 0, 0, 0);
            wM.addToWave(2, 3000, 0, 0, 0, 0, 8, 0, 0, 0);
            wM.addToWave(3, 3000, 0, 0, 0, 0, 6, 0, 0, 0);
            // Closing wave of level 3 with the level's highest fourth argument, 350, and four
            // entries whose second arguments are 3500, 4000, 4000 and 5000.
            wM.newWave(R.string.T_CAMPAIGN_03_10, R.drawable.portrait_pedro, 5000, 350, 110);
            wM.addToWave(0, 3500, 0, 1, 1, 0, 3, 4, 4, 0);
            wM.addToWave(1, 4000, 1, 0, 1, 0, 3, 2, 3, 0);
            wM.addToWave(2, 4000, 0, 1, 0, 0, 3, 2, 3, 0);
            wM.addToWave(3, 5000, 0, 0, 1, 0, 3, 3, 2, 0);
        }
        // Level 4 has eight waves on first arguments 0 to 3. It is the first level to set the last
        // trailing value, starting on the sixth wave; from there eight of the ten entries carry a
        // 1 or 2 in that position. The third newWave argument moves from 15000 and 5000 on the
        // early waves to 25000 for the last four.
        if(level == 4){
            // Both spawn-pool calls use first argument 2; the first has all four closing values 0,
            // the second sets all four to 5. Level 5 repeats this exact pair.
            if (sM != null) {
                sM.addActionForSpawnPool(2, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(2, 3, 5, 5, 5, 5);
            }
            wM.newWave(R.string.T_IA_CAMPAIGN_04_01, R.drawable.portrait_pedro, 15000, 100, 100);
            wM.addToWave(0, 2500, 1, 3, 3, 3, 2, 1, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_04_02, R.drawable.portrait_pedro, 5000, 100, 100);
            wM.addToWave(0, 2500, 0, 2, 1, 2, 2, 1, 1, 0);
            wM.addToWave(1, 3500, 0, 0, 2, 3, 3, 2, 1, 0);
            // First wave with the engineer portrait; its two entries set the third to seventh
            // values and leave the first two at 0.
            wM.newWave(R.string.T_CAMPAIGN_04_03, R.drawable.portrait_engineer, 5000, 125, 100);
            wM.addToWave(0, 3000, 0, 0, 1, 2, 3, 3, 3, 0);
            wM.addToWave(1, 2500, 0, 0, 1, 2, 3, 4, 3, 0);
            wM.newWave(R.string.T_CAMPAIGN_04_04, R.drawable.portrait_settlers, 5000, 150, 100);
            wM.addToWave(0, 3000, 0, 2, 0, 0, 3, 3, 2, 0);
            wM.addToWave(1, 2500, 0, 0, 2, 0, 4, 2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_04_05, R.drawable.portrait_pedro, 25000, 175, 100);
            wM.addToWave(0, 3000, 1, 2, 0, 0, 3, 3, 2, 0);
            wM.addToWave(1, 2000, 0, 1, 1, 0, 3, 2, 1, 0);
            wM.addToWave(2, 2500, 1, 2, 0, 0, 3, 3, 2, 0);
            wM.addToWave(3, 2500, 1, 2, 2, 0, 3, 2, 2, 0);
            // Both entries set only the last trailing value, 2 and 1, and skip first arguments 0
            // and 2; the 4500 on the first entry is the largest second argument in this level.
            wM.newWave(R.string.T_CAMPAIGN_04_06, R.drawable.portrait_settlers, 25000, 275, 105);
            wM.addToWave(1, 4500, 0, 0, 0, 0, 0, 0, 0, 2);
            wM.addToWave(3, 2500, 0, 0, 0, 0, 0, 0, 0, 1);
            wM.newWave(R.string.T_CAMPAIGN_04_07, R.drawable.portrait_pedro, 25000, 200, 110);
            wM.addToWave(0, 3000, 1, 2, 0, 0, 3, 1, 2, 0);
            wM.addToWave(1, 2000, 0, 1, 0, 2, 3, 3, 1, 1);
            wM.addToWave(2, 2500, 1, 2, 0, 1, 4, 3, 2, 0);
            wM.addToWave(3, 2500, 0, 3, 1, 0, 2, 2, 1, 1);
            wM.newWave(R.string.T_CAMPAIGN_04_08, R.drawable.portrait_pedro, 25000, 275, 110);
            wM.addToWave(0, 3000, 1, 0, 0, 0, 3, 1, 2, 2);
            wM.addToWave(1, 2000, 2, 0, 1, 0, 3, 3, 1, 1);
            wM.addToWave(2, 2500, 0, 1, 0, 0, 2, 3, 1, 2);
            wM.addToWave(3, 2500, 3, 2, 0, 1, 1, 2, 1, 1);
        }
        // Level 5 has eight waves with entries only on first arguments 0 and 1, and the same two
        // spawn-pool calls as level 4. Every entry sets the last trailing value except the two on
        // the sixth wave. Second arguments stay between 2000 and 3000 throughout.
        if(level == 5){
            if (sM != null) {
                sM.addActionForSpawnPool(2, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(2, 3, 5, 5, 5, 5);
            }

            // The flag again swaps only the text resource, with portrait and 15000, 100, 100
            // shared by both branches; hasPSXKeys is read only in levels 1, 2 and 5.
            if(GunsAndGloryApp.hasPSXKeys){
                wM.newWave(R.string.T_CAMPAIGN_05_01_KEYS, R.drawable.portrait_pedro, 15000, 100, 100);
            }else{
                wM.newWave(R.string.T_CAMPAIGN_05_01_POINTER, R.drawable.portrait_pedro, 15000, 100, 100);
            }

            wM.addToWave(0, 2000, 3, 4, 5, 5, 4, 2, 2, 1);
            wM.newWave(R.string.T_CAMPAIGN_05_02, R.drawable.portrait_settlers, 5000, 125, 100);
            wM.addToWave(0, 2000, 2, 2, 3, 4, 3, 2, 3, 1);
            wM.newWave(R.string.T_CAMPAIGN_05_03, R.drawable.portrait_pedro, 5000, 150, 105);
            wM.addToWave(0, 2000, 1, 2, 3, 4, 5, 3, 4, 2);
            wM.newWave(R.string.T_CAMPAIGN_05_04, R.drawable.portrait_settlers, 5000, 200, 95);
            wM.addToWave(0, 2500, 1, 2, 3, 2, 3, 2, 2, 2);
            wM.addToWave(1, 3000, 1, 2, 3, 2, 3, 1, 1, 1);
            wM.newWave(R.string.T_CAMPAIGN_05_05, R.drawable.portrait_pedro, 5000, 225, 110);
            wM.addToWave(0, 2500, 0, 1, 2, 1, 3, 1, 2, 2);
            wM.addToWave(1, 2500, 0, 1, 1, 2, 3, 1, 1, 1);
            // A fourth argument of 600 is exceeded in this file only by level 54's 1000. The two
            // entries set only the fifth value, 10 and 8, which makes this the same one-position
            // kind of wave as level 3's ninth.
            wM.newWave(R.string.T_CAMPAIGN_05_06, R.drawable.portrait_pedro, 5000, 600, 110);
            wM.addToWave(0, 2000, 0, 0, 0, 0, 10, 0, 0, 0);
            wM.addToWave(1, 2000, 0, 0, 0, 0, 8, 0, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_03_07, R.drawable.portrait_pedro, 5000, 300, 115);
            wM.addToWave(0, 2000, 2, 2, 1, 1, 0, 4, 4, 2);
            wM.addToWave(1, 2000, 3, 1, 2, 1, 0, 4, 3, 1);
            wM.newWave(R.string.T_CAMPAIGN_05_07, R.drawable.portrait_pedro, 5000, 350, 120);
            wM.addToWave(0, 2000, 1, 2, 0, 1, 2, 4, 5, 2);
            wM.addToWave(1, 2000, 1, 1, 0, 0, 1, 4, 5, 2);
        }
        // Level 6 has ten waves. All entries are on first arguments 0 and 1, two per wave from the
        // third wave on. Its spawn-pool pair uses first argument 1, a form most later levels reuse
        // with different closing values. The fifth newWave argument goes from 100 to 120 and never
        // falls.
        if(level == 6){
            // The second call's closing values are 7, 6, 4, 5; levels 8 and 10 pass this exact
            // pair.
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 7, 6, 4, 5);
            }
            wM.newWave(R.string.T_CAMPAIGN_06_01, R.drawable.portrait_pedro, 15000, 140, 100);
            wM.addToWave(0, 1800, 4, 4, 4, 4, 3, 1, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_06_02, R.drawable.portrait_pedro, 5000, 160, 100);
            wM.addToWave(0, 1500, 0, 1, 2, 3, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_06_03, R.drawable.portrait_settlers, 5000, 180, 100);
            wM.addToWave(0, 2500, 1, 0, 5, 0, 1, 3, 0, 0);
            wM.addToWave(1, 2500, 0, 2, 5, 0, 2, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_06_04, R.drawable.portrait_pedro, 5000, 200, 105);
            wM.addToWave(0, 2500, 0, 1, 1, 2, 1, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            // This wave's two entries are identical to the next wave's; the two waves differ only
            // in portrait and in the fourth newWave argument, 225 here against 250.
            wM.newWave(R.string.T_CAMPAIGN_06_05, R.drawable.portrait_indian, 5000, 225, 105);
            wM.addToWave(0, 2500, 0, 0, 1, 2, 1, 3, 1, 0);
            wM.addToWave(1, 2500, 2, 1, 1, 0, 2, 3, 0, 1);
            wM.newWave(R.string.T_CAMPAIGN_06_06, R.drawable.portrait_deserter, 5000, 250, 105);
            wM.addToWave(0, 2500, 0, 0, 1, 2, 1, 3, 1, 0);
            wM.addToWave(1, 2500, 2, 1, 1, 0, 2, 3, 0, 1);
            wM.newWave(R.string.T_CAMPAIGN_06_07, R.drawable.portrait_settlers, 5000, 275, 110);
            wM.addToWave(0, 2500, 0, 0, 1, 0, 1, 3, 2, 1);
            wM.addToWave(1, 2500, 0, 1, 1, 0, 2, 3, 2, 1);
            wM.newWave(R.string.T_CAMPAIGN_06_08, R.drawable.portrait_pedro, 5000, 300, 110);
            wM.addToWave(0, 2500, 0, 1, 1, 0, 2, 3, 2, 2);
            wM.addToWave(1, 2500, 0, 1, 1, 0, 2, 3, 2, 2);
            wM.newWave(R.string.T_CAMPAIGN_01_07, R.drawable.portrait_pedro, 5000, 350, 115);
            wM.addToWave(0, 2500, 0, 0, 1, 2, 6, 2, 2, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 3, 6, 2, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_06_09, R.drawable.portrait_pedro, 5000, 360, 120);
            wM.addToWave(0, 2500, 0, 1, 2, 3, 4, 3, 2, 2);
            wM.addToWave(1, 2500, 1, 1, 2, 2, 3, 2, 2, 1);
        }
        // Level 7 has ten waves on first arguments 0 to 2. The spawn pool gets the
        // first-argument-1 pair with closing values 3, 3, 4, 5. The fifth newWave argument never
        // drops across the level, going from 100 to 120. The third argument is 15000 on the
        // opening wave, 10000 on the fourth and 5000 on the rest.
        if(level == 7){
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 3, 3, 4, 5);
            }
            wM.newWave(R.string.T_CAMPAIGN_07_01, R.drawable.portrait_pedro, 15000, 100, 100);
            wM.addToWave(0, 1800, 5, 2, 5, 5, 4, 1, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_07_02, R.drawable.portrait_pedro, 5000, 125, 100);
            wM.addToWave(0, 2000, 2, 3, 2, 5, 4, 1, 0, 0);
            wM.addToWave(1, 2500, 2, 1, 2, 2, 2, 1, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_07_03, R.drawable.portrait_pedro, 5000, 150, 105);
            wM.addToWave(0, 2000, 5, 2, 3, 5, 3, 1, 0, 0);
            wM.addToWave(1, 3000, 1, 4, 5, 2, 2, 4, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_07_04, R.drawable.portrait_settlers, 10000, 200, 105);
            wM.addToWave(0, 2000, 2, 2, 3, 1, 4, 3, 0, 0);
            wM.addToWave(1, 3000, 3, 2, 1, 2, 2, 4, 1, 0);
            // Single entry on first argument 2, after four waves that used only 0 and 1.
            wM.newWave(R.string.T_CAMPAIGN_07_05, R.drawable.portrait_pedro, 5000, 200, 105);
            wM.addToWave(2, 2500, 1, 2, 3, 4, 4, 3, 3, 0);
            wM.newWave(R.string.T_CAMPAIGN_07_06, R.drawable.portrait_settlers, 5000, 215, 105);
            wM.addToWave(0, 3500, 1, 2, 0, 1, 4, 3, 2, 1);
            wM.addToWave(1, 3000, 1, 0, 1, 2, 2, 4, 1, 0);
            wM.addToWave(2, 2500, 1, 2, 0, 2, 4, 3, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_07_07, R.drawable.portrait_pedro, 5000, 225, 110);
            wM.addToWave(0, 3500, 0, 2, 2, 1, 4, 3, 2, 0);
            wM.addToWave(1, 3000, 1, 2, 1, 0, 2, 4, 2, 1);
            wM.addToWave(2, 2500, 1, 2, 0, 1, 4, 3, 3, 0);
            // All three entries set only the last trailing value, 2, and use second arguments
            // 5500, 5000 and 5500, the largest in the level.
            wM.newWave(R.string.T_CAMPAIGN_07_08, R.drawable.portrait_settlers, 5000, 250, 110);
            wM.addToWave(0, 5500, 0, 0, 0, 0, 0, 0, 0, 2);
            wM.addToWave(1, 5000, 0, 0, 0, 0, 0, 0, 0, 2);
            wM.addToWave(2, 5500, 0, 0, 0, 0, 0, 0, 0, 2);
            wM.newWave(R.string.T_CAMPAIGN_07_09, R.drawable.portrait_settlers, 5000, 260, 115);
            wM.addToWave(0, 3500, 0, 1, 0, 0, 4, 3, 3, 1);
            wM.addToWave(1, 3000, 1, 0, 1, 0, 3, 4, 2, 1);
            wM.addToWave(2, 2500, 1, 1, 0, 1, 4, 3, 2, 2);
            wM.newWave(R.string.T_CAMPAIGN_07_10, R.drawable.portrait_deserter, 5000, 280, 120);
            wM.addToWave(0, 3500, 0, 0, 1, 0, 2, 3, 3, 2);
            wM.addToWave(1, 3000, 0, 0, 1, 0, 2, 4, 2, 1);
            wM.addToWave(2, 2500, 0, 0, 0, 1, 2, 3, 2, 2);
        }
        // Level 8 has ten waves, entries only on first arguments 0 and 1, and spawn-pool calls
        // identical to level 6. Three waves each fill a single kind of position: the fifth wave
        // only the first four values, the sixth only the fifth value, and the ninth only the last.
        // Second arguments run from 1800 to 6500.
        if(level == 8){
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 7, 6, 4, 5);
            }
            // Opens with the sheriff portrait, which appears again only on level 60.
            wM.newWave(R.string.T_CAMPAIGN_08_01, R.drawable.portrait_sheriff, 15000, 125, 100);
            wM.addToWave(0, 1800, 2, 3, 4, 3, 4, 2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_08_02, R.drawable.portrait_pedro, 5000, 150, 100);
            wM.addToWave(0, 1800, 1, 1, 2, 3, 4, 2, 1, 1);
            // A fifth argument of 90 is the level's lowest, below the 100 of the two waves before
            // it.
            wM.newWave(R.string.T_CAMPAIGN_08_03, R.drawable.portrait_settlers, 10000, 125, 90);
            wM.addToWave(0, 2500, 1, 3, 2, 4, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 2, 3, 2, 3, 3, 3, 1, 1);
            wM.newWave(R.string.T_CAMPAIGN_08_04, R.drawable.portrait_pedro, 5000, 200, 105);
            wM.addToWave(0, 3000, 3, 3, 2, 2, 2, 4, 2, 0);
            wM.addToWave(1, 3000, 3, 3, 2, 2, 2, 3, 1, 1);
            // Both entries set only the first four trailing values, 3, 3, 3, 4, and leave the last
            // four at 0.
            wM.newWave(R.string.T_CAMPAIGN_08_05, R.drawable.portrait_pedro, 5000, 400, 110);
            wM.addToWave(0, 2000, 3, 3, 3, 4, 0, 0, 0, 0);
            wM.addToWave(1, 2000, 3, 3, 3, 4, 0, 0, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_08_06, R.drawable.portrait_engineer, 5000, 450, 120);
            wM.addToWave(0, 2000, 0, 0, 0, 0, 8, 0, 0, 0);
            wM.addToWave(1, 2000, 0, 0, 0, 0, 8, 0, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_08_07, R.drawable.portrait_pedro, 5000, 300, 110);
            wM.addToWave(0, 2500, 2, 0, 1, 0, 3, 4, 2, 1);
            wM.addToWave(1, 2500, 0, 2, 0, 0, 3, 4, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_08_08, R.drawable.portrait_pedro, 5000, 300, 110);
            wM.addToWave(0, 2500, 0, 0, 1, 0, 3, 3, 2, 0);
            wM.addToWave(1, 2500, 1, 0, 0, 1, 3, 3, 3, 1);
            // The second arguments 4500 and 6500 are the level's largest; each entry sets only the
            // last value, 2.
            wM.newWave(R.string.T_CAMPAIGN_08_09, R.drawable.portrait_settlers, 5000, 450, 115);
            wM.addToWave(0, 4500, 0, 0, 0, 0, 0, 0, 0, 2);
            wM.addToWave(1, 6500, 0, 0, 0, 0, 0, 0, 0, 2);
            wM.newWave(R.string.T_CAMPAIGN_08_10, R.drawable.portrait_pedro, 5000, 450, 120);
            wM.addToWave(0, 2500, 2, 2, 0, 2, 3, 4, 3, 2);
            wM.addToWave(1, 2500, 0, 2, 3, 0, 3, 4, 2, 2);
        }

        // Level 9 has seven waves on first arguments 0 and 1 and no spawn-pool calls, so with a
        // non-null sM the pool keeps only what initNewSpawnPool set up. The last trailing value is
        // set on three entries, all in the last two waves. The fourth newWave argument is 150 on
        // the opener and between 200 and 300 afterwards.
        if(level == 9){
            wM.newWave(R.string.T_CAMPAIGN_09_01, R.drawable.portrait_pedro, 15000, 150, 100);
            wM.addToWave(0, 2000, 1, 1, 1, 1, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_09_02, R.drawable.portrait_pedro, 5000, 275, 105);
            wM.addToWave(0, 2000, 1, 1, 1, 1, 1, 3, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_09_03, R.drawable.portrait_settlers, 10000, 300, 105);
            wM.addToWave(0, 2000, 0, 0, 1, 1, 2, 3, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_09_04, R.drawable.portrait_pedro, 5000, 200, 110);
            wM.addToWave(0, 2500, 1, 0, 2, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 1, 0, 2, 2, 3, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_09_05, R.drawable.portrait_engineer, 5000, 250, 110);
            wM.addToWave(0, 2500, 0, 0, 1, 2, 2, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 0, 1, 2, 2, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_09_06, R.drawable.portrait_pedro, 5000, 275, 115);
            wM.addToWave(0, 2500, 0, 0, 1, 2, 2, 2, 1, 1);
            wM.addToWave(1, 2500, 0, 0, 1, 2, 2, 1, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_09_07, R.drawable.portrait_pedro, 5000, 275, 120);
            wM.addToWave(0, 2500, 0, 0, 1, 0, 0, 3, 1, 1);
            wM.addToWave(1, 2500, 0, 0, 2, 1, 0, 3, 1, 1);
        }
        // Level 10 has ten waves and the spawn-pool pair from levels 6 and 8. Entries use first
        // arguments 0 to 2 from the fourth wave and 0 to 3 from the seventh. The fourth newWave
        // argument moves between 175 and 250 before closing at 280. The fifth goes from 100 to
        // 120.
        if(level == 10){
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 7, 6, 4, 5);
            }
            wM.newWave(R.string.T_CAMPAIGN_10_01, R.drawable.portrait_pedro, 15000, 200, 100);
            wM.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            // First wave in the file with the gunslinger portrait.
            wM.newWave(R.string.T_CAMPAIGN_10_02, R.drawable.portrait_gunslinger, 5000, 250, 105);
            wM.addToWave(0, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_10_03, R.drawable.portrait_pedro, 5000, 200, 110);
            wM.addToWave(0, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(1, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_10_04, R.drawable.portrait_settlers, 5000, 175, 110);
            wM.addToWave(0, 3000, 1, 0, 2, 2, 3, 4, 1, 0);
            wM.addToWave(1, 3000, 1, 2, 2, 2, 3, 3, 2, 1);
            wM.addToWave(2, 3000, 1, 0, 2, 2, 3, 3, 1, 0);
            // First wave with the mexican portrait; its three entries all use 3500 as the second
            // argument.
            wM.newWave(R.string.T_CAMPAIGN_10_05, R.drawable.portrait_mexican, 5000, 200, 110);
            wM.addToWave(0, 3500, 0, 0, 1, 2, 2, 3, 1, 1);
            wM.addToWave(1, 3500, 0, 0, 1, 2, 2, 2, 1, 0);
            wM.addToWave(2, 3500, 0, 0, 1, 2, 2, 2, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_10_06, R.drawable.portrait_indian, 5000, 180, 115);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 3500, 0, 2, 1, 0, 2, 3, 2, 1);
            wM.newWave(R.string.T_CAMPAIGN_10_07, R.drawable.portrait_settlers, 5000, 200, 110);
            wM.addToWave(0, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(2, 3500, 0, 2, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 4000, 0, 2, 0, 0, 3, 3, 2, 1);
            wM.newWave(R.string.T_CAMPAIGN_10_08, R.drawable.portrait_indian, 5000, 225, 120);
            wM.addToWave(0, 4000, 1, 1, 0, 0, 3, 4, 3, 1);
            wM.addToWave(1, 3500, 1, 1, 0, 0, 3, 4, 2, 1);
            wM.addToWave(2, 3500, 0, 2, 0, 0, 3, 4, 3, 1);
            wM.addToWave(3, 4000, 0, 2, 0, 0, 3, 4, 2, 1);
            // Four entries set only the last value, 3, with second arguments of 6000 and 6500, the
            // largest in the level.
            wM.newWave(R.string.T_CAMPAIGN_10_09, R.drawable.portrait_mexican, 5000, 250, 110);
            wM.addToWave(0, 6000, 0, 0, 0, 0, 0, 0, 0, 3);
            wM.addToWave(1, 6500, 0, 0, 0, 0, 0, 0, 0, 3);
            wM.addToWave(2, 6500, 0, 0, 0, 0, 0, 0, 0, 3);
            wM.addToWave(3, 6000, 0, 0, 0, 0, 0, 0, 0, 3);
            wM.newWave(R.string.T_CAMPAIGN_10_10, R.drawable.portrait_pedro, 5000, 280, 120);
            wM.addToWave(0, 4000, 1, 1, 0, 0, 5, 4, 3, 1);
            wM.addToWave(1, 3500, 1, 1, 0, 0, 5, 4, 2, 2);
            wM.addToWave(2, 3500, 0, 2, 0, 0, 5, 4, 3, 1);
            wM.addToWave(3, 4000, 0, 2, 0, 0, 5, 4, 3, 2);
        }
        // Level 11 has eight waves, no spawn-pool calls, and a last trailing value of 0 on every
        // entry. First arguments are split between waves: the fourth wave uses 2 and 3, the fifth
        // 0 and 2, the sixth 1 and 3, and the last two use all four. The third newWave argument
        // varies more than in earlier levels: 20000, 8000, 8000, 10000, 6000 and then 5000.
        if(level == 11){
            // The opening third argument 20000 and fourth argument 325 are both higher than on any
            // earlier level's first wave.
            wM.newWave(R.string.T_CAMPAIGN_11_01, R.drawable.portrait_settlers, 20000, 325, 110);
            wM.addToWave(0, 2000, 1, 1, 2, 2, 0, 0, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_11_02, R.drawable.portrait_gunslinger, 8000, 330, 105);
            wM.addToWave(0, 2000, 1, 1, 2, 2, 2, 0, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_11_03, R.drawable.portrait_mexican, 8000, 280, 100);
            wM.addToWave(0, 2500, 0, 1, 1, 1, 2, 1, 0, 0);
            wM.addToWave(1, 2500, 1, 2, 1, 2, 3, 1, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_11_04, R.drawable.portrait_gunslinger, 10000, 200, 105);
            wM.addToWave(2, 3000, 1, 0, 2, 2, 3, 2, 0, 0);
            wM.addToWave(3, 3000, 1, 2, 2, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_11_05, R.drawable.portrait_mexican, 6000, 200, 100);
            wM.addToWave(0, 3500, 0, 0, 1, 2, 2, 2, 1, 0);
            wM.addToWave(2, 3500, 0, 0, 1, 2, 2, 2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_11_06, R.drawable.portrait_settlers, 5000, 250, 105);
            wM.addToWave(1, 3500, 0, 0, 1, 1, 2, 3, 2, 0);
            wM.addToWave(3, 3500, 0, 2, 1, 0, 2, 3, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_11_07, R.drawable.portrait_gunslinger, 5000, 200, 100);
            wM.addToWave(0, 4000, 1, 1, 0, 0, 3, 3, 2, 0);
            wM.addToWave(1, 3500, 1, 1, 0, 0, 3, 3, 1, 0);
            wM.addToWave(2, 3500, 0, 2, 0, 0, 3, 3, 2, 0);
            wM.addToWave(3, 4000, 0, 2, 0, 0, 3, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_11_08, R.drawable.portrait_mexican, 5000, 235, 110);
            wM.addToWave(0, 4000, 1, 1, 0, 0, 3, 4, 3, 0);
            wM.addToWave(1, 3500, 1, 1, 0, 0, 3, 3, 2, 0);
            wM.addToWave(2, 3500, 0, 2, 0, 0, 3, 4, 3, 0);
            wM.addToWave(3, 4000, 0, 2, 0, 0, 3, 3, 2, 0);
        }
        // Level 12 has seven waves on first arguments 0 and 1, no spawn-pool calls, and a last
        // trailing value of 0 throughout. The first two waves list only first argument 1. The
        // sixth wave's fifth argument jumps to 150 from the 110 to 120 used around it.
        if(level == 12){
            // First wave with the captain portrait.
            wM.newWave(R.string.T_CAMPAIGN_12_01, R.drawable.portrait_captain, 15000, 300, 110);
            wM.addToWave(1, 2000, 1, 1, 1, 2, 0, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_12_02, R.drawable.portrait_mexican, 5000, 325, 110);
            wM.addToWave(1, 2000, 1, 1, 2, 2, 0, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_12_03, R.drawable.portrait_settlers, 5000, 275, 110);
            wM.addToWave(0, 2500, 0, 1, 1, 1, 1, 3, 1, 0);
            wM.addToWave(1, 2500, 1, 2, 1, 2, 1, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_12_04, R.drawable.portrait_settlers, 5000, 275, 110);
            wM.addToWave(0, 3000, 1, 0, 2, 2, 3, 4, 1, 0);
            wM.addToWave(1, 3000, 1, 2, 2, 2, 3, 3, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_12_05, R.drawable.portrait_gunslinger, 5000, 275, 120);
            wM.addToWave(0, 3500, 0, 0, 1, 2, 2, 3, 1, 0);
            wM.addToWave(1, 3500, 0, 0, 1, 2, 2, 2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_12_06, R.drawable.portrait_mexican, 5000, 300, 150);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 0);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_12_07, R.drawable.portrait_gunslinger, 5000, 325, 125);
            wM.addToWave(0, 4000, 1, 1, 0, 0, 3, 3, 3, 0);
            wM.addToWave(1, 3500, 1, 1, 0, 0, 3, 3, 3, 0);
        }
        // Level 13 has nine waves and no spawn-pool calls. Every entry leaves the sixth and
        // seventh trailing values at 0 and sets the last one to a value from 1 to 4. Waves five to
        // seven use only first arguments 2 and 3; the last two use all four. The fourth newWave
        // argument falls from 300 to 180 and then climbs back to 250.
        if(level == 13){
            wM.newWave(R.string.T_CAMPAIGN_13_01, R.drawable.portrait_settlers, 15000, 300, 105);
            wM.addToWave(0, 2000, 1, 1, 1, 2, 0, 0, 0, 2);
            wM.newWave(R.string.T_CAMPAIGN_13_02, R.drawable.portrait_gunslinger, 5000, 300, 105);
            wM.addToWave(0, 2000, 1, 1, 2, 2, 1, 0, 0, 3);
            wM.newWave(R.string.T_CAMPAIGN_13_03, R.drawable.portrait_mexican, 5000, 300, 110);
            wM.addToWave(0, 2500, 0, 1, 1, 1, 1, 0, 0, 2);
            wM.addToWave(1, 2500, 1, 2, 1, 2, 1, 0, 0, 2);
            wM.newWave(R.string.T_CAMPAIGN_13_04, R.drawable.portrait_pedro, 5000, 250, 115);
            wM.addToWave(0, 3000, 1, 0, 2, 2, 1, 0, 0, 2);
            wM.addToWave(1, 3000, 1, 2, 2, 2, 2, 0, 0, 2);
            wM.newWave(R.string.T_CAMPAIGN_13_05, R.drawable.portrait_settlers, 10000, 180, 100);
            wM.addToWave(2, 3500, 0, 0, 1, 2, 2, 0, 0, 1);
            wM.addToWave(3, 3500, 0, 0, 1, 2, 2, 0, 0, 2);
            // The fifth argument 150 stands out against the 100 to 115 of the other waves in this
            // level.
            wM.newWave(R.string.T_CAMPAIGN_13_06, R.drawable.portrait_settlers, 5000, 200, 150);
            wM.addToWave(2, 3500, 0, 0, 1, 1, 2, 0, 0, 3);
            wM.addToWave(3, 3500, 1, 0, 1, 0, 2, 0, 0, 3);
            wM.newWave(R.string.T_CAMPAIGN_13_07, R.drawable.portrait_gunslinger, 5000, 225, 115);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 0, 0, 3);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 0, 0, 3);
            wM.newWave(R.string.T_CAMPAIGN_13_08, R.drawable.portrait_deserter, 8000, 250, 115);
            wM.addToWave(0, 4000, 1, 1, 0, 0, 3, 0, 0, 2);
            wM.addToWave(1, 3500, 1, 1, 0, 0, 3, 0, 0, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 0, 0, 2);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 0, 0, 1);
            // Last trailing value 4 on the entries for 0 and 2, the highest in this level.
            wM.newWave(R.string.T_CAMPAIGN_13_09, R.drawable.portrait_gunslinger, 5000, 250, 115);
            wM.addToWave(0, 4000, 1, 1, 0, 2, 3, 0, 0, 4);
            wM.addToWave(1, 3500, 1, 1, 0, 2, 3, 0, 0, 3);
            wM.addToWave(2, 4000, 1, 1, 0, 2, 3, 0, 0, 4);
            wM.addToWave(3, 3500, 1, 1, 0, 2, 3, 0, 0, 3);
        }
        // Level 14 has seven waves. Its spawn-pool calls share first argument 2 and set only the
        // fifth value, 2 and then 4. Entries move from first arguments 0 and 1 to 2 and 3 in
        // mid-level. The final wave is the first in the file to list six entries, on 0 through 5.
        if(level == 14){
            if (sM != null) {
                sM.addActionForSpawnPool(2, 1, 0, 0, 2, 0);
                sM.addActionForSpawnPool(2, 3, 0, 0, 4, 0);
            }
            wM.newWave(R.string.T_CAMPAIGN_14_01, R.drawable.portrait_settlers, 15000, 300, 100);
            wM.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_14_02, R.drawable.portrait_gunslinger, 5000, 300, 110);
            wM.addToWave(0, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_14_03, R.drawable.portrait_mexican, 5000, 250, 110);
            wM.addToWave(0, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(1, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            // The third argument returns to 15000 here, a value otherwise used only on this
            // level's opening wave.
            wM.newWave(R.string.T_CAMPAIGN_14_04, R.drawable.portrait_pedro, 15000, 150, 115);
            wM.addToWave(2, 3000, 1, 0, 2, 2, 3, 4, 1, 0);
            wM.addToWave(3, 3000, 1, 2, 2, 2, 3, 3, 2, 1);
            wM.newWave(R.string.T_CAMPAIGN_14_05, R.drawable.portrait_mexican, 5000, 225, 115);
            wM.addToWave(2, 3500, 0, 0, 1, 2, 2, 3, 1, 1);
            wM.addToWave(3, 3500, 0, 0, 1, 2, 2, 2, 1, 0);
            // All four entries share second argument 3500, and the fifth argument 150 is the
            // level's highest.
            wM.newWave(R.string.T_CAMPAIGN_14_06, R.drawable.portrait_mexican, 5000, 180, 150);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.newWave(R.string.T_CAMPAIGN_14_07, R.drawable.portrait_indian, 5000, 275, 110);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
        }
        // Level 15 has nine waves. Its spawn-pool pair uses first argument 2 and sets the third
        // and fourth values, 1, 1 and then 4, 4. The last two waves list the same six entries,
        // except that the entries on 4 and 5 end in 0 on the eighth wave and in 1 on the ninth.
        // The newWave numbers of those two waves are 10000, 200, 100 against 5000, 300, 110.
        if(level == 15){
            if (sM != null) {
                sM.addActionForSpawnPool(2, 1, 1, 1, 0, 0);
                sM.addActionForSpawnPool(2, 3, 4, 4, 0, 0);
            }
            wM.newWave(R.string.T_CAMPAIGN_15_01, R.drawable.portrait_settlers, 15000, 250, 100);
            wM.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_15_02, R.drawable.portrait_settlers, 5000, 250, 105);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_15_03, R.drawable.portrait_engineer, 5000, 250, 110);
            wM.addToWave(1, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(2, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_15_04, R.drawable.portrait_mexican, 5000, 250, 115);
            wM.addToWave(0, 2500, 0, 1, 1, 1, 2, 3, 2, 0);
            wM.addToWave(3, 2500, 1, 2, 1, 2, 3, 3, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_15_05, R.drawable.portrait_pedro, 5000, 225, 110);
            wM.addToWave(0, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(1, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(2, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(3, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            // The fifth argument 150 is the level's highest; all four entries share 3500.
            wM.newWave(R.string.T_CAMPAIGN_15_06, R.drawable.portrait_gunslinger, 5000, 225, 150);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.newWave(R.string.T_CAMPAIGN_15_07, R.drawable.portrait_engineer, 5000, 300, 110);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.newWave(R.string.T_CAMPAIGN_15_08, R.drawable.portrait_gunslinger, 10000, 200, 100);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 0);
            wM.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_15_09, R.drawable.portrait_pedro, 5000, 300, 110);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
        }
        // Level 16 has eight waves. Its spawn-pool pair sets only the fifth value, 4 then 12; 12
        // is larger than any closing value in earlier levels. Waves three and four carry identical
        // entries. The fifth wave uses only first arguments 4 and 5.
        if(level == 16){
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 4, 0);
                sM.addActionForSpawnPool(1, 3, 0, 0, 12, 0);
            }
            wM.newWave(R.string.T_CAMPAIGN_16_01, R.drawable.portrait_settlers, 15000, 180, 100);
            wM.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_16_02, R.drawable.portrait_settlers, 5000, 250, 100);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_16_03, R.drawable.portrait_settlers, 5000, 200, 110);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_16_04, R.drawable.portrait_settlers, 5000, 250, 115);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            // Only first arguments 4 and 5 here, the first wave in the file with no entry below 4.
            wM.newWave(R.string.T_CAMPAIGN_16_05, R.drawable.portrait_deserter, 6000, 300, 110);
            wM.addToWave(4, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(5, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_16_06, R.drawable.portrait_mexican, 5000, 200, 150);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(2, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(4, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(5, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_16_07, R.drawable.portrait_gunslinger, 5000, 225, 110);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(4, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(5, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_16_08, R.drawable.portrait_deserter, 5000, 250, 120);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
        }

        // Level 17 has eight waves and no spawn-pool calls. The entry count grows 2, 3, 3, 4, 5,
        // 6, 6, 6 across the waves, reaching first argument 5 on the sixth. The last trailing
        // value is set only on the final wave's six entries. The third newWave argument is 15000,
        // 8000, 5000, 8000 and then 5000.
        if(level == 17){
            wM.newWave(R.string.T_CAMPAIGN_18_01, R.drawable.portrait_settlers, 15000, 250, 100);
            wM.addToWave(0, 2000, 1, 1, 2, 3, 0, 0, 0, 0);
            wM.addToWave(1, 2000, 1, 1, 2, 3, 0, 0, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_18_02, R.drawable.portrait_gunslinger, 8000, 180, 100);
            wM.addToWave(0, 2000, 1, 1, 2, 2, 2, 1, 0, 0);
            wM.addToWave(1, 2000, 1, 1, 1, 2, 1, 1, 0, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 1, 0, 0);
            // Three entries on first arguments 0, 1 and 3, skipping 2.
            wM.newWave(R.string.T_CAMPAIGN_18_03, R.drawable.portrait_mexican, 5000, 175, 100);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 2, 0, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 2, 3, 1, 0, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 1, 2, 1, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_18_04, R.drawable.portrait_settlers, 8000, 175, 100);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 2, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 3, 1, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 2, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 2, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_18_05, R.drawable.portrait_pedro, 5000, 180, 100);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_18_06, R.drawable.portrait_settlers, 5000, 200, 110);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_18_07, R.drawable.portrait_settlers, 5000, 250, 110);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_18_08, R.drawable.portrait_mexican, 5000, 275, 110);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
        }
        // Level 18 has eight waves. Its spawn-pool pair uses first argument 2 with closing values
        // 2, 2, 1, 0 and then 6, 4, 2, 0. The entry count per wave runs 2, 2, 4, 5, 6, 6, 6, 6.
        // Only the final wave sets the last trailing value.
        if(level == 18){
            if (sM != null) {
                sM.addActionForSpawnPool(2, 1, 2, 2, 1, 0);
                sM.addActionForSpawnPool(2, 3, 6, 4, 2, 0);
            }
            wM.newWave(R.string.T_CAMPAIGN_17_01, R.drawable.portrait_pedro, 15000, 180, 100);
            wM.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_17_02, R.drawable.portrait_mexican, 5000, 225, 105);
            wM.addToWave(0, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_17_03, R.drawable.portrait_settlers, 5000, 200, 100);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_17_04, R.drawable.portrait_gunslinger, 5000, 200, 115);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            // This wave and the next two list the same six entries; only the portrait and the
            // fourth and fifth numbers change: 200, 110; then 180, 150; then 200, 110.
            wM.newWave(R.string.T_CAMPAIGN_17_05, R.drawable.portrait_gunslinger, 5000, 200, 110);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_17_06, R.drawable.portrait_mexican, 5000, 180, 150);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_17_07, R.drawable.portrait_gunslinger, 5000, 200, 110);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(4, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(5, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_17_08, R.drawable.portrait_mexican, 5000, 200, 110);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(4, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(5, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
        }
        // Level 19 has eight waves. Its spawn-pool calls use first argument 4 and set only the
        // last value, 2 then 4. The fourth wave uses only first arguments 2 and 3; every other
        // wave includes 0 and 1. The third newWave argument is 15000 on the opener, 10000 on the
        // fourth wave and 5000 elsewhere.
        if(level == 19){
            if (sM != null) {
                sM.addActionForSpawnPool(4, 1, 0, 0, 0, 2);
                sM.addActionForSpawnPool(4, 3, 0, 0, 0, 4);
            }
            wM.newWave(R.string.T_CAMPAIGN_19_01, R.drawable.portrait_mexican, 15000, 225, 100);
            wM.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_19_02, R.drawable.portrait_settlers, 5000, 250, 105);
            wM.addToWave(0, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_19_03, R.drawable.portrait_settlers, 5000, 250, 115);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_19_04, R.drawable.portrait_indian, 10000, 200, 115);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_19_05, R.drawable.portrait_pedro, 5000, 225, 110);
            wM.addToWave(0, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.addToWave(1, 2000, 1, 1, 1, 2, 3, 2, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            // The fifth argument 150 is the level's highest, between 110 and 115 on either side.
            wM.newWave(R.string.T_CAMPAIGN_19_06, R.drawable.portrait_mexican, 5000, 225, 150);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 1, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_19_07, R.drawable.portrait_pedro, 5000, 250, 115);
            wM.addToWave(0, 2500, 1, 2, 1, 2, 3, 3, 1, 0);
            wM.addToWave(1, 2500, 0, 1, 1, 1, 2, 3, 2, 0);
            wM.addToWave(2, 2000, 1, 1, 2, 2, 2, 3, 1, 0);
            wM.addToWave(3, 2000, 1, 1, 1, 2, 3, 2, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_19_08, R.drawable.portrait_gunslinger, 5000, 250, 115);
            wM.addToWave(0, 3500, 0, 0, 1, 1, 2, 3, 2, 1);
            wM.addToWave(1, 3500, 1, 0, 1, 0, 2, 3, 2, 1);
            wM.addToWave(2, 4000, 1, 1, 0, 0, 3, 3, 2, 1);
            wM.addToWave(3, 3500, 1, 1, 0, 0, 3, 3, 2, 1);
        }
        // Level 20 has eight waves. Each has two identical entries on first arguments 0 and 1, and
        // the first four trailing values are 0 in every entry. The fifth newWave argument climbs
        // 150, 160, 170, 180, 190, 200, 210, 250; 250 is the largest in the file. The spawn-pool
        // pair uses first argument 2 and sets only the last value, 2 then 4.
        if(level == 20){
            if (sM != null) {
                sM.addActionForSpawnPool(2, 1, 0, 0, 0, 2);
                sM.addActionForSpawnPool(2, 3, 0, 0, 0, 4);
            }
            // Both entries set only the fifth value, 4. Later waves add the sixth to eighth
            // positions step by step until the last wave sets 5, 5, 5, 1.
            wM.newWave(R.string.T_CAMPAIGN_20_01, R.drawable.portrait_mexican, 15000, 175, 150);
            wM.addToWave(0, 2000, 0, 0, 0, 0, 4, 0, 0, 0);
            wM.addToWave(1, 2000, 0, 0, 0, 0, 4, 0, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_20_02, R.drawable.portrait_gunslinger, 5000, 200, 160);
            wM.addToWave(0, 2000, 0, 0, 0, 0, 4, 1, 0, 0);
            wM.addToWave(1, 2000, 0, 0, 0, 0, 4, 1, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_20_03, R.drawable.portrait_mexican, 5000, 225, 170);
            wM.addToWave(0, 2500, 0, 0, 0, 0, 4, 2, 1, 0);
            wM.addToWave(1, 2500, 0, 0, 0, 0, 4, 2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_20_04, R.drawable.portrait_pedro, 5000, 250, 180);
            wM.addToWave(0, 2000, 0, 0, 0, 0, 5, 3, 2, 0);
            wM.addToWave(1, 2000, 0, 0, 0, 0, 5, 3, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_20_05, R.drawable.portrait_captain, 5000, 250, 190);
            wM.addToWave(0, 2000, 0, 0, 0, 0, 5, 4, 3, 0);
            wM.addToWave(1, 2000, 0, 0, 0, 0, 5, 4, 3, 0);
            wM.newWave(R.string.T_CAMPAIGN_20_06, R.drawable.portrait_mexican, 5000, 275, 200);
            wM.addToWave(0, 2500, 0, 0, 0, 0, 5, 4, 3, 1);
            wM.addToWave(1, 2500, 0, 0, 0, 0, 5, 4, 3, 1);
            wM.newWave(R.string.T_CAMPAIGN_20_07, R.drawable.portrait_settlers, 5000, 275, 210);
            wM.addToWave(0, 2500, 0, 0, 0, 0, 5, 5, 4, 1);
            wM.addToWave(1, 2500, 0, 0, 0, 0, 5, 5, 4, 1);
            wM.newWave(R.string.T_CAMPAIGN_20_08, R.drawable.portrait_gunslinger, 5000, 300, 250);
            wM.addToWave(0, 3500, 0, 0, 0, 0, 5, 5, 5, 1);
            wM.addToWave(1, 3500, 0, 0, 0, 0, 5, 5, 5, 1);
        }

        // Level 21 has eight waves with no spawn-pool calls, and every third newWave argument is
        // 15000 or 20000. The fifth argument climbs from 120 to 145. Entries use first arguments 0
        // to 3, with four entries on each of the last three waves.
        if(level == 21){
            wM.newWave(R.string.T_CAMPAIGN_21_01, R.drawable.portrait_pedro, 15000, 90, 120);
            wM.addToWave(0, 2500, 2, 3, 1, 2, 1, 2, 0, 0);

            // First wave with the oregon_dakota_portrait_geezer resource.
            wM.newWave(R.string.T_CAMPAIGN_21_02, R.drawable.oregon_dakota_portrait_geezer, 15000, 100, 120);
            wM.addToWave(1, 2500, 0, 3, 2, 3, 2, 3, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_21_03, R.drawable.oregon_dakota_portrait_geezer, 15000, 110, 125);
            wM.addToWave(0, 2500, 0, 0, 2, 3, 2, 1,1, 0);
            wM.addToWave(1, 2500, 0, 0, 2, 3, 2, 2,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_21_04, R.drawable.portrait_pedro, 20000, 120, 125);
            wM.addToWave(2, 2500, 0, 0, 2, 3, 2, 2,0, 0);
            wM.addToWave(3, 2500, 0, 0, 2, 3, 2, 1,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_21_05, R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 130);
            wM.addToWave(2, 2500, 0, 0, 0, 5, 2, 1,1, 0);
            wM.addToWave(3, 2500, 0, 0, 0, 5, 1, 2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_21_06, R.drawable.portrait_mexican, 20000, 140, 135);
            wM.addToWave(0, 2500, 0, 0, 2, 3, 2, 1,1, 0);
            wM.addToWave(1, 2500, 0, 0, 2, 3, 1, 2,0, 0);
            wM.addToWave(2, 2500, 0, 0, 2, 3, 2, 1,1, 0);
            wM.addToWave(3, 2500, 0, 0, 2, 3, 1, 2,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_21_07, R.drawable.portrait_gunslinger, 15000, 150, 140);
            wM.addToWave(0, 2500, 0, 0, 2, 3, 1, 1,1, 0);
            wM.addToWave(1, 2500, 0, 0, 2, 3, 2, 2,2, 0);
            wM.addToWave(2, 2500, 0, 0, 2, 3, 1, 1,1, 0);
            wM.addToWave(3, 2500, 0, 0, 2, 3, 1, 2,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_21_08, R.drawable.portrait_pedro, 15000, 160, 145);
            // The only nonzero last trailing value in level 21 is the 1 on this entry.
            wM.addToWave(0, 2500, 0, 0, 2, 2, 1, 1, 1,1);
            wM.addToWave(1, 2500, 0, 0, 2, 2, 2, 2,2, 0);
            wM.addToWave(2, 2500, 0, 0, 2, 2, 1, 1,1, 0);
            wM.addToWave(3, 2500, 0, 0, 2, 2,1,2, 2, 0);
        }
        // Level 22 has nine waves and no spawn-pool calls. The opening wave uses only first
        // argument 5. The entry count then goes 1, 1, 3, 4, 5, 6, 6, 6 before a final wave with a
        // single entry. The third newWave argument is 15000 or 20000 until the closing 25000.
        if (level == 22)
        {
            wM.newWave(R.string.T_CAMPAIGN_22_01, R.drawable.portrait_gunslinger, 15000, 90, 120);
            wM.addToWave(5, 2500, 1, 1, 3, 2, 1, 2, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_22_02, R.drawable.portrait_settlers, 15000, 100, 120);
            wM.addToWave(4, 2500, 0, 0, 2, 1, 2, 1,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_22_03, R.drawable.portrait_settlers, 20000, 110, 125);
            wM.addToWave(3, 3500, 0, 0, 2, 3, 1, 1, 0, 0);
            wM.addToWave(4, 3500, 0, 0, 2, 1, 2, 1,0, 0);
            wM.addToWave(5, 3500, 0, 0, 3, 3, 2, 1,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_22_04, R.drawable.portrait_pedro, 20000, 120, 125);
            wM.addToWave(2, 3500, 0, 0, 2, 3, 1, 1,0, 0);
            wM.addToWave(3, 4000, 0, 0, 1, 2, 0, 1,0, 0);
            wM.addToWave(4, 3500, 0, 0, 2, 1, 2, 1,0, 0);
            wM.addToWave(5, 3500, 0, 0, 3, 3, 2, 1,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_22_05, R.drawable.oregon_dakota_portrait_geezer, 20000, 130, 130);
            wM.addToWave(1, 3000, 0, 0, 2, 3, 1, 1,0, 0);
            wM.addToWave(2, 3250, 0, 0, 2, 3, 1, 1,0, 0);
            wM.addToWave(3, 3500, 0, 0, 1, 2, 0, 1,0, 0);
            wM.addToWave(4, 3250, 0, 0, 2, 1, 2, 1,0, 0);
            wM.addToWave(5, 3000, 0, 0, 3, 3, 2, 1,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_22_06, R.drawable.portrait_mexican, 20000, 140, 135);
            wM.addToWave(0, 3000, 0, 1, 2, 3, 1, 1, 1,0);
            wM.addToWave(1, 3000, 0, 0, 2, 3, 1, 1,0, 0);
            wM.addToWave(2, 3250, 0, 0, 2, 3, 1, 1,1, 0);
            wM.addToWave(3, 3500, 0, 0, 1, 2, 0, 1, 0, 0);
            wM.addToWave(4, 3250, 0, 0, 2, 1, 2, 1,0, 0);
            wM.addToWave(5, 3000, 0, 0, 3, 3, 2, 1,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_22_07, R.drawable.portrait_gunslinger, 15000, 150, 140);
            wM.addToWave(0, 3000, 0, 1, 2, 3, 2, 1, 1,0);
            wM.addToWave(1, 3000, 0, 0, 3, 3, 1, 1,0, 0);
            wM.addToWave(2, 3250, 0, 0, 2, 3, 2, 1,1, 0);
            wM.addToWave(3, 3500, 0, 0, 2, 3, 0, 1,1, 1);
            wM.addToWave(4, 3250, 0, 0, 3, 2, 2, 1,0, 0);
            wM.addToWave(5, 3000, 0, 0, 3, 4, 2, 2,1, 0);

            // First wave with the oregon_dakota_portrait_boss resource, which many later levels
            // use for their closing wave.
            wM.newWave(R.string.T_CAMPAIGN_22_08, R.drawable.oregon_dakota_portrait_boss, 15000, 160, 145);
            wM.addToWave(0, 3000, 0, 1, 3, 3,2, 1, 1,1);
            wM.addToWave(1, 3000, 0, 0, 2, 3, 1, 1,0,1);
            wM.addToWave(2, 3250, 0, 0, 2, 3, 2, 1,1, 0);
            wM.addToWave(3, 3500, 0, 0, 2, 3,0,1,0, 0);
            wM.addToWave(4, 3250, 0, 0, 3, 2, 2, 1,1, 1);
            wM.addToWave(5, 3000, 0, 0, 3, 3, 2, 2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_22_09, R.drawable.oregon_dakota_portrait_boss, 25000, 140, 145);
            // This call passes nine values after the second argument instead of eight, so
            // addToWave must accept more than one length. Here the first eight values are 0 and
            // only the ninth is 1.
            wM.addToWave(4, 2500, 0, 0, 0, 0, 0,0,0,0,1);
        }

        // Level 23 has nine waves. Its spawn-pool pair uses first argument 1 and sets only the
        // last value, 5, on the second call. Like level 22, it closes with a single long-form
        // entry. The fifth newWave argument climbs from 120 to 155.
        if(level == 23){
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 0, 0, 0, 5);
            }
            wM.newWave(R.string.T_CAMPAIGN_23_01, R.drawable.portrait_settlers, 15000, 100, 120);
            wM.addToWave(0, 2000, 1, 1, 2, 3, 4, 0, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_23_02, R.drawable.portrait_settlers, 15000, 110, 125);
            wM.addToWave(0, 2000, 1, 0, 2, 2, 3,2, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_23_03, R.drawable.portrait_gunslinger, 15000, 120, 130);
            wM.addToWave(1, 2000, 1, 2, 2, 2, 2,2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_23_04, R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 135);
            wM.addToWave(0, 2500, 1, 2, 2, 2, 1,1,1, 0);
            wM.addToWave(1, 2500, 1, 2, 2, 1,2, 1, 1, 0);

            // A single entry on first argument 2 with third argument 25000, a value matched in
            // this level only by the closing wave.
            wM.newWave(R.string.T_CAMPAIGN_23_05, R.drawable.portrait_gunslinger, 25000, 140, 140);
            wM.addToWave(2, 2500, 1, 2, 1, 2,1,2, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_23_06, R.drawable.portrait_indian, 15000, 150, 145);
            wM.addToWave(0, 2500, 1, 2, 2, 2,1,1, 2, 1);
            wM.addToWave(2, 2500, 1, 2, 2, 2,1,2, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_23_07, R.drawable.portrait_gunslinger, 15000, 160, 150);
            wM.addToWave(1, 2500, 0, 2, 2, 2, 1,2,2, 1);
            wM.addToWave(2, 2500, 0, 2, 2, 2, 1,2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_23_08, R.drawable.portrait_pedro, 15000, 170, 155);
            wM.addToWave(0, 2500, 0, 2, 2, 2, 1, 2,2, 1);
            wM.addToWave(1, 2500, 0, 2, 2, 2, 1, 2,2, 1);
            wM.addToWave(2, 2500, 0, 2, 2, 2, 1, 2,1, 1);

            wM.newWave(R.string.T_CAMPAIGN_23_09, R.drawable.oregon_dakota_portrait_boss, 25000, 180, 155);
            wM.addToWave(0, 2500, 0, 0, 0, 0, 0,0,0,0,1);
        }
        // Level 24 has ten waves. Its spawn-pool pair sets only the fifth value, 4, on the second
        // call. Entries grow from one per wave to five on the ninth wave. The closing wave uses
        // the long form. The fifth newWave argument rises in steps of 5, from 120 to 160, then
        // drops to 150 on the closing wave.
        if (level == 24)
        {
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 0, 0, 4, 0);
            }

            wM.newWave(R.string.T_CAMPAIGN_24_01, R.drawable.portrait_deserter, 15000, 150, 120);
            wM.addToWave(0, 2000, 1, 1, 2, 3, 4, 1, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_24_02, R.drawable.portrait_settlers, 15000, 160, 125);
            wM.addToWave(1, 2000, 1, 1, 2, 3, 4,1, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_24_03, R.drawable.portrait_settlers, 15000, 170, 130);
            wM.addToWave(0, 2500, 2, 1, 2, 3, 2, 1, 0, 0);
            wM.addToWave(1, 2500, 1, 2, 2, 2, 2, 1, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_24_04, R.drawable.oregon_dakota_portrait_geezer, 20000, 155, 135);
            wM.addToWave(2, 2500, 1, 1, 2, 3, 4,2, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_24_05, R.drawable.portrait_indian, 15000, 180, 140);
            // Entries need not be listed in order of first argument; here 2 comes before 1.
            wM.addToWave(2, 2500, 0, 0, 2, 3, 4,2, 1, 0);
            wM.addToWave(1, 2500, 0, 0, 2, 2, 2, 1, 0,1);

            wM.newWave(R.string.T_CAMPAIGN_24_06, R.drawable.portrait_mexican, 15000, 190, 145);
            wM.addToWave(0, 3000, 0, 1, 1, 3,3, 2, 1, 0);
            wM.addToWave(1, 3000, 0, 0, 2, 2, 2, 2, 0,1);
            wM.addToWave(2, 3000, 0, 1, 2, 1, 2, 2, 1,1);

            wM.newWave(R.string.T_CAMPAIGN_24_07, R.drawable.portrait_pedro, 20000, 200, 150);
            wM.addToWave(2, 3000, 0, 1, 1, 3,3, 2, 2, 1);
            wM.addToWave(3, 3000, 0, 1, 2, 2, 3, 3, 2, 0);

            wM.newWave(R.string.T_CAMPAIGN_24_08, R.drawable.oregon_dakota_portrait_geezer, 15000, 210, 155);
            wM.addToWave(0, 3500, 0, 1, 1, 2, 3, 2, 1, 0);
            wM.addToWave(1, 3500, 0, 0, 2, 2, 2, 2, 0,1);
            wM.addToWave(2, 3500, 0, 1, 1, 2, 3,2, 2, 1);
            wM.addToWave(3, 3500, 0, 1, 2, 2, 3,3, 2, 0);

            wM.newWave(R.string.T_CAMPAIGN_24_09, R.drawable.portrait_deserter, 15000, 220, 160);
            wM.addToWave(0, 3500, 0, 1, 1, 2, 3,2, 1, 1);
            wM.addToWave(1, 3500, 0, 0, 2, 2, 2, 2, 0,1);
            wM.addToWave(2, 3500, 0, 1, 1, 2, 3,2, 2, 1);
            wM.addToWave(3, 3500, 0, 1, 2, 2, 3,3, 2, 1);
            wM.addToWave(4, 3500, 0, 1, 2, 2, 3,2, 2, 1);

            wM.newWave(R.string.T_CAMPAIGN_24_10, R.drawable.oregon_dakota_portrait_boss, 25000, 200, 150);

            // A second argument of 500 is the lowest so far in the file, and this long-form entry
            // sets the fourth value to 2 alongside the ninth value 1.
            wM.addToWave(0, 500, 0, 0, 0, 2, 0,0,0,0,1);
        }
        // Level 25 has nine waves and the spawn-pool closing values 3, 3, 0, 3. The opening wave's
        // third argument 3000 and fourth argument 50 are the lowest pair so far. The first, second
        // and fifth waves contain only entries that set the last value to 1.
        if(level == 25){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 3, 3, 0, 3);
            }

            wM.newWave(R.string.T_CAMPAIGN_25_01, R.drawable.oregon_dakota_portrait_dynamite, 3000, 50, 100);
            wM.addToWave(2, 1000, 0, 0, 0, 0,0,0,0,1);

            wM.newWave(R.string.T_CAMPAIGN_25_02, R.drawable.oregon_dakota_portrait_dynamite, 5000, 50, 105);
            wM.addToWave(1, 1000, 0, 0, 0, 0,0,0,0,1);
            // The two entries use second arguments 1000 and 5000, so entries within one wave need
            // not share that value.
            wM.addToWave(3, 5000, 0, 0, 0, 0,0,0,0,1);

            wM.newWave(R.string.T_CAMPAIGN_25_03, R.drawable.portrait_pedro, 10000, 80, 110);
            wM.addToWave(2, 2000, 1, 1, 1, 1,2,0,1, 0);
            wM.addToWave(3, 2000, 1, 1, 2, 1,2,1, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_25_04, R.drawable.oregon_dakota_portrait_geezer, 10000, 85, 115);
            wM.addToWave(0, 2000, 1, 1, 1, 1,2,0,1, 0);
            wM.addToWave(1, 2000, 1, 1, 2, 1,2,1,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_25_05, R.drawable.portrait_mexican, 15000, 90, 120);
            wM.addToWave(0, 2500, 0, 0, 0, 0,0,0,0,1);
            wM.addToWave(1, 2500, 0, 0, 0, 0,0,0,0,1);
            wM.addToWave(2, 2500, 0, 0, 0, 0,0,0,0,1);

            wM.newWave(R.string.T_CAMPAIGN_25_06, R.drawable.portrait_gunslinger, 15000, 100, 125);
            // The fifth value 6 or 7 dominates; the seventh value is set only on the entries for 0
            // and 3.
            wM.addToWave(0, 2500, 0, 0, 0, 0,6,0,1,0);
            wM.addToWave(1, 2500, 0, 0, 0, 0,7,0,0,0);
            wM.addToWave(2, 2500, 0, 0, 0, 0,7,0,0,0);
            wM.addToWave(3, 2500, 0, 0, 0, 0,6,0,1,0);

            wM.newWave(R.string.T_CAMPAIGN_25_07, R.drawable.oregon_dakota_portrait_geezer, 15000, 105, 130);
            wM.addToWave(0, 2500, 1, 1, 4, 3,0,0,0, 0);
            wM.addToWave(1, 2500, 1, 1, 4, 3,0,0,0, 1);
            wM.addToWave(2, 2500, 1, 1, 4, 3,0,0,0,0);
            wM.addToWave(3, 2500, 1, 1, 3, 3,0,0,0, 1);

            wM.newWave(R.string.T_CAMPAIGN_25_08, R.drawable.portrait_gunslinger, 15000, 105, 135);
            wM.addToWave(0, 3500, 2, 3, 1, 1,4,2,0, 0);
            wM.addToWave(1, 3500, 2, 2, 0, 3,4,2,1, 0);
            wM.addToWave(2, 3500, 2, 1, 2, 3,4,2, 0, 0);
            wM.addToWave(3, 3500, 1, 2, 1, 3,4,2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_25_09, R.drawable.oregon_dakota_portrait_boss, 25000, 110, 140);
            wM.addToWave(0, 3000, 0, 0, 0, 0,0,0,0,0,1);
        }
        // Level 26 has eight waves and spawn-pool closing values 2, 2, 2, 2. The third newWave
        // argument is 15000, 15000 and 20000, then 25000 from the fourth wave on. Entries use
        // first arguments 1 to 3 until the sixth wave adds 0.
        if(level == 26){
			if (sM != null) {
				sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
				sM.addActionForSpawnPool(1, 3, 2, 2, 2, 2);
			}
            wM.newWave(R.string.T_CAMPAIGN_26_01, R.drawable.portrait_captain, 15000, 100, 120);
            wM.addToWave(1, 2000, 2, 2, 2, 3,1,1,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_26_02, R.drawable.portrait_indian, 15000, 110, 125);
            wM.addToWave(1, 2000, 1, 1, 1, 2,1,2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_26_03, R.drawable.oregon_dakota_portrait_geezer, 20000, 120, 130);
            wM.addToWave(1, 2500, 0, 0, 1, 1,1,2,1, 0);
            wM.addToWave(2, 2500, 1, 2, 1, 1,2,1,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_26_04, R.drawable.portrait_deserter, 25000, 130, 135);
            wM.addToWave(1, 2500, 1, 1, 2, 2,2,3,2, 0);
            wM.addToWave(2, 2500, 2, 3, 2, 2,3,2,2, 1);
            wM.addToWave(3, 2500, 2, 3, 2, 2,3,2,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_26_05, R.drawable.portrait_pedro, 25000, 140, 140);
            // All three entries end with 2, the highest last value in this level.
            wM.addToWave(1, 2500, 1, 1, 2, 2,3,3,1, 2);
            wM.addToWave(2, 2500, 2, 2, 2, 2,3,2,1, 2);
            wM.addToWave(3, 2500, 2, 2, 2, 3,3,2,1, 2);

            wM.newWave(R.string.T_CAMPAIGN_26_06, R.drawable.portrait_captain, 25000, 150, 145);
            wM.addToWave(0, 2500, 1, 1, 2, 2,2,3,2, 1);
            wM.addToWave(1, 2500, 1, 1, 2, 2,2,3,2, 0);
            wM.addToWave(2, 2500, 2, 3, 2, 2,3,2,2, 1);
            wM.addToWave(3, 2500, 2, 3, 2, 2,2,2,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_26_07, R.drawable.portrait_gunslinger, 25000, 160, 155);
            wM.addToWave(0, 2500, 0, 1, 2, 3,3,3,2, 1);
            wM.addToWave(1, 2500, 0, 1, 2, 3,3,3,2, 1);
            wM.addToWave(2, 2500, 0, 1, 2, 3,3,3,2, 1);
            wM.addToWave(3, 2500, 0, 1, 2, 3,3,3,2, 1);

            wM.newWave(R.string.T_CAMPAIGN_26_08, R.drawable.oregon_dakota_portrait_boss, 25000, 160, 160);
            // The closing long-form entry uses 1500 as its second argument.
            wM.addToWave(0, 1500, 0, 0, 0, 0,0,0,0,0,1);
        }
        // Level 27 has ten waves and no spawn-pool calls. Entries are often listed in descending
        // order of first argument, 3, 2, 1. The first two waves use only 3, and the seventh uses
        // only 0. The closing wave has one long-form entry on 2 with second argument 500.
        if(level == 27){

            wM.newWave(R.string.T_CAMPAIGN_27_01, R.drawable.oregon_dakota_portrait_dynamite, 15000, 100, 120);
            wM.addToWave(3, 2000, 2, 2, 2,3,2,2,0,0);

            wM.newWave(R.string.T_CAMPAIGN_27_02, R.drawable.portrait_indian, 15000, 110, 125);
            wM.addToWave(3, 2000, 1, 1, 2, 3,4,3, 1,0);

            wM.newWave(R.string.T_CAMPAIGN_27_03, R.drawable.portrait_engineer, 15000, 120, 130);
            wM.addToWave(3, 2500, 0, 0, 2, 3,4,3, 1,0);
            wM.addToWave(2, 2500, 1, 1, 2, 3,3,2, 1,0);

            wM.newWave(R.string.T_CAMPAIGN_27_04, R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 135);
            wM.addToWave(3, 2500, 0, 0, 2, 3,4,3, 1,0);
            wM.addToWave(2, 2500, 1, 1, 2, 3,3,3, 1,0);

            wM.newWave(R.string.T_CAMPAIGN_27_05, R.drawable.portrait_gunslinger, 15000, 140, 140);
            wM.addToWave(3, 2500, 0, 0, 2, 3,4,2,1,0);
            wM.addToWave(2, 2500, 1, 0, 2, 3,3,3,1,0);
            wM.addToWave(1, 2500, 1, 1, 1, 3,3,2, 1,0);

            wM.newWave(R.string.T_CAMPAIGN_27_06, R.drawable.oregon_dakota_portrait_geezer, 15000, 150, 145);
            // The third and fourth values jump to 5 to 8 here, the largest in the level, while the
            // later positions fall to 0 or 1.
            wM.addToWave(3, 2500, 2, 1, 6, 8,1,1,0,0);
            wM.addToWave(2, 2500, 1, 2, 6, 7,1,0,0,1);
            wM.addToWave(1, 2500, 1, 4, 5, 7,1, 1, 0,0);

            wM.newWave(R.string.T_CAMPAIGN_27_07, R.drawable.portrait_mexican, 25000, 160, 150);
            wM.addToWave(0, 2500, 1, 1, 2, 3,3,3,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_27_08, R.drawable.portrait_engineer, 15000, 170, 155);
            wM.addToWave(1, 2500, 1, 0, 2, 3,3,4,1, 0);
            wM.addToWave(2, 2500, 1, 0, 1, 3,3,3,2,1);
            wM.addToWave(0, 2500, 0, 1, 2, 3,3,3, 2,0);

            wM.newWave(R.string.T_CAMPAIGN_27_09, R.drawable.portrait_pedro, 15000, 180, 160);
            wM.addToWave(0, 2500, 1, 1, 2, 3,3,3,2, 1);
            wM.addToWave(1, 2500, 1, 0, 2, 3,3,4,1, 0);
            wM.addToWave(2, 2500, 1, 0, 1, 3,3,3,2,1);
            wM.addToWave(3, 2500, 0, 1, 2, 3,3,3, 2,0);

            wM.newWave(R.string.T_CAMPAIGN_27_10, R.drawable.oregon_dakota_portrait_boss, 25000, 190, 165);
            wM.addToWave(2, 500, 0, 0, 0, 0,0,0,0,0,1);
        }
        // Level 28 has nine waves and spawn-pool closing values 3, 3, 3, 3. The third newWave
        // argument is 25000 on waves three to seven and 15000 elsewhere. The fourth wave uses only
        // first argument 3 and the fifth only 2.
        if(level == 28){
			if (sM != null) {
				sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
				sM.addActionForSpawnPool(1, 3, 3, 3, 3, 3);
			}
            wM.newWave(R.string.T_CAMPAIGN_28_01, R.drawable.portrait_gunslinger, 15000, 120, 120);
            wM.addToWave(1, 2000, 4, 3, 2,3,2, 2, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_28_02, R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 125);
            wM.addToWave(0, 2500, 2, 2, 2, 3,2,2, 0, 0);
            wM.addToWave(1, 2500, 3, 2,2, 3,2,2, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_28_03, R.drawable.portrait_indian, 25000, 135, 130);
            wM.addToWave(0, 2500, 1, 2, 2, 3,2,2, 0,1);
            wM.addToWave(1, 2500, 1, 2, 0, 3,2,2, 1, 0);
            wM.addToWave(2, 2500, 2, 1, 2, 1,2,2,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_28_04, R.drawable.portrait_gunslinger, 25000, 140, 135);
            // A single entry on 3 whose first four values 3, 2, 3, 3 are the largest opening run
            // in this level.
            wM.addToWave(3, 2500, 3, 2, 3, 3,3,3, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_28_05, R.drawable.portrait_settlers, 25000, 150, 140);
            wM.addToWave(2, 2500, 2, 2, 2, 2,2,2,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_28_06, R.drawable.portrait_gunslinger, 25000, 160, 145);

            wM.addToWave(0, 2500, 1, 2, 2, 2,2,2,2,0);
            wM.addToWave(1, 2500, 2, 1, 2, 2,2,2, 1, 1);


            wM.newWave(R.string.T_CAMPAIGN_28_07, R.drawable.portrait_indian, 25000, 170, 150);
            wM.addToWave(0, 2500, 1, 2, 2, 2,4,3,2, 0);
            wM.addToWave(1, 2500, 2, 1, 2, 2,4,3, 1, 0);
            wM.addToWave(2, 2500, 1, 2, 2, 2,4,3, 2, 0);
            wM.addToWave(3, 2500, 2, 1, 2, 2,4,3, 1, 1);

            wM.newWave(R.string.T_CAMPAIGN_28_08, R.drawable.oregon_dakota_portrait_geezer, 15000, 190, 155);
            wM.addToWave(0, 2500, 1, 2, 2, 2,4,3,2, 1);
            wM.addToWave(1, 2500, 2, 1, 2, 2,4,3, 1, 1);
            wM.addToWave(2, 2500, 1, 2, 2, 2,4,3, 2, 0);
            wM.addToWave(3, 2500, 2, 1, 2, 2,4,3, 1, 1);

            wM.newWave(R.string.T_CAMPAIGN_28_09, R.drawable.oregon_dakota_portrait_boss, 15000, 200, 160);
            wM.addToWave(2, 2500, 0, 0, 0, 0,0,0,0,0,1);
        }

        // Level 29 has six waves, the fewest of any level apart from level 43, and no spawn-pool
        // calls. Except for the opener, every eight-value entry is 2, 2, 2, 3, 2, 2, 1 followed by
        // 0, or by 1 on the fifth wave. The first two waves use third argument 5000.
        if(level == 29){
            wM.newWave(R.string.T_CAMPAIGN_29_01, R.drawable.oregon_dakota_portrait_dynamite, 5000, 100, 120);
            wM.addToWave(2, 2500, 1, 1, 2, 3,2,2, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_29_02, R.drawable.oregon_dakota_portrait_geezer, 5000, 110, 125);
            wM.addToWave(0, 2500, 2, 2, 2, 3,2,2, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_29_03, R.drawable.oregon_dakota_portrait_geezer, 15000, 120, 130);
            wM.addToWave(0, 2500, 2, 2, 2, 3,2,2, 1, 0);
            wM.addToWave(2, 2500, 2, 2, 2, 3,2,2, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_29_04, R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 135);
            wM.addToWave(0, 2500, 2, 2, 2, 3,2,2, 1, 0);
            wM.addToWave(1, 2500, 2, 2, 2, 3,2,2, 1, 0);
            wM.addToWave(2, 2500, 2, 2, 2, 3,2,2, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_29_05, R.drawable.portrait_captain, 15000, 130, 135);
            wM.addToWave(0, 2500, 2, 2, 2, 3,2,2, 1, 1);
            wM.addToWave(1, 2500, 2, 2, 2, 3,2,2, 1, 1);
            wM.addToWave(2, 2500, 2, 2, 2, 3,2,2, 1, 1);

            // The closing wave is one long-form entry on first argument 1 with 25000, the level's
            // largest third argument.
            wM.newWave(R.string.T_CAMPAIGN_29_06, R.drawable.oregon_dakota_portrait_boss, 25000, 110, 140);
            wM.addToWave(1, 2500, 0, 0, 0, 0,0,0,0,0,1);
        }

        // Level 30 has ten waves and spawn-pool closing values 6, 6, 6, 6. Entries start on first
        // argument 2 and spread to 0 to 3 by the ninth wave. The third newWave argument is 25000
        // on the fifth and eighth waves and 15000 on the others before the closing wave.
        if(level == 30){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 6, 6, 6, 6);
            }
			
            wM.newWave(R.string.T_CAMPAIGN_30_01, R.drawable.oregon_dakota_portrait_geezer, 15000, 130, 120);
            wM.addToWave(2, 2000, 2, 2, 2, 3,2,3, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_30_02, R.drawable.portrait_gunslinger, 15000, 135, 125);
            wM.addToWave(2, 2000, 2, 2, 2, 3,2,3, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_30_03, R.drawable.portrait_engineer, 15000, 130, 125);
            wM.addToWave(2, 2500, 3, 3, 2, 3,2,3, 1, 0);
            wM.addToWave(3, 3000, 3, 3, 1, 1,3,2, 1, 0);


            wM.newWave(R.string.T_CAMPAIGN_30_04, R.drawable.portrait_deserter, 15000, 150, 130);
            wM.addToWave(2, 2500, 1, 2, 2, 3,2,2, 1, 0);
            wM.addToWave(3, 2500, 1, 2, 1, 1,3,2, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_30_05, R.drawable.portrait_mexican, 25000, 160, 135);
            wM.addToWave(1, 2500, 1, 2, 2, 3,2,3,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_30_06, R.drawable.portrait_indian, 15000, 160, 135);
            wM.addToWave(0, 2500, 1, 2, 3, 3,2,2,2, 0);
            wM.addToWave(1, 2500, 1, 2, 2, 3,2,2,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_30_07, R.drawable.oregon_dakota_portrait_geezer, 15000, 180, 150);
            wM.addToWave(0, 2500, 1, 2, 3, 3,3,2,1, 1);
            wM.addToWave(1, 2500, 1, 2, 2, 3,3,2,1, 1);

            wM.newWave(R.string.T_CAMPAIGN_30_08, R.drawable.portrait_gunslinger, 25000, 180, 150);
            wM.addToWave(0, 2500, 1, 2, 3, 3,3,3,2, 1);
            wM.addToWave(1, 2500, 1, 2, 2, 3,3,3,2, 1);
            wM.addToWave(2, 2500, 1, 2, 2, 3,3,3,2, 1);

            wM.newWave(R.string.T_CAMPAIGN_30_09, R.drawable.oregon_dakota_portrait_geezer, 15000, 170, 155);

            wM.addToWave(0, 2500, 0, 1, 1, 2,4,4,3,1);
            wM.addToWave(1, 2500, 0, 0, 1, 2,4,4,2,1);
            wM.addToWave(2, 2500, 0, 1, 1, 2,4,4,3,1);
            wM.addToWave(3, 2500, 0, 0, 1, 2,4,4,2,1);

            // Two long-form entries with the same trailing values but second arguments 500 and
            // 5000; the third argument 30000 is the largest so far in the file.
            wM.newWave(R.string.T_CAMPAIGN_30_10, R.drawable.oregon_dakota_portrait_boss, 30000, 150, 120);
            wM.addToWave(1, 500, 0, 0, 0, 0,0,0,0,0,1);
            wM.addToWave(2, 5000, 0, 0, 0, 0,0,0,0,0,1);

        }
        // Level 31 has nine waves and spawn-pool closing values 2, 2, 0, 0. Entries use first
        // arguments 0 to 2, at most three per wave. Waves seven and eight list identical entries
        // and differ only in the fourth argument, 190 against 215.
        if(level == 31){
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 2, 2, 0, 0);
            }

            // First wave with the oregon_dakota_portrait_calamity resource.
            wM.newWave(R.string.T_CAMPAIGN_31_01, R.drawable.oregon_dakota_portrait_calamity, 15000, 120, 120);
            wM.addToWave(1, 2000, 3, 3, 4, 5,3,3, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_31_02, R.drawable.portrait_gunslinger, 15000, 140, 130);
            wM.addToWave(1, 2000, 1, 1, 4, 5,4,4, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_31_03, R.drawable.portrait_mexican, 15000, 130, 130);
            wM.addToWave(0, 2500, 1, 1, 4, 5,4,4,2, 0);
            wM.addToWave(1, 2500, 1, 1, 4, 5,4,4,2, 0);

            // Fifth value 9 on both entries, with the first three values 0.
            wM.newWave(R.string.T_CAMPAIGN_31_04, R.drawable.portrait_pedro, 15000, 185, 135);
            wM.addToWave(0, 2000, 0, 0, 0, 3,9,1,0,0);
            wM.addToWave(1, 2000, 0, 0, 0, 3,9,1,0,0);

            wM.newWave(R.string.T_CAMPAIGN_31_05, R.drawable.oregon_dakota_portrait_calamity, 15000, 180, 140);
            wM.addToWave(0, 2500, 0, 1, 3, 3,4,4,2,0);
            wM.addToWave(1, 2500, 0, 0, 3, 4,4,4,2,0);

            wM.newWave(R.string.T_CAMPAIGN_31_06, R.drawable.oregon_dakota_portrait_geezer, 15000, 190, 145);
            wM.addToWave(2, 2500, 0, 0, 2, 3,4,4,3,2);

            wM.newWave(R.string.T_CAMPAIGN_31_07, R.drawable.portrait_pedro, 15000, 190, 150);
            wM.addToWave(0, 2500, 0, 1, 2, 3,4,4,3,1);
            wM.addToWave(1, 2500, 1, 0, 2, 3,4,4,3,2);
            wM.addToWave(2, 2500, 0, 1, 2, 3,4,4,3,1);

            wM.newWave(R.string.T_CAMPAIGN_31_08, R.drawable.portrait_pedro, 15000, 215, 155);
            wM.addToWave(0, 2500, 0, 1, 2, 3,4,4,3,1);
            wM.addToWave(1, 2500, 1, 0, 2, 3,4,4,3,2);
            wM.addToWave(2, 2500, 0, 1, 2, 3,4,4,3,1);

            wM.newWave(R.string.T_CAMPAIGN_31_09, R.drawable.oregon_dakota_portrait_boss, 15000, 230, 160);
            wM.addToWave(1, 500, 0, 0, 0, 0,0,0,0,0,1);
        }
        // Level 32 has eight waves and spawn-pool closing values 3, 3, 0, 3. The third newWave
        // argument is 25000 from the fourth to the seventh wave. Entries use first arguments 0 to
        // 2, and the closing wave is a single long-form entry with second argument 500.
        if(level == 32){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 3, 3, 0, 3);
            }
            wM.newWave(R.string.T_CAMPAIGN_32_01, R.drawable.portrait_indian, 15000, 120, 120);
            wM.addToWave(1, 2000, 3, 3, 4, 5,3,3, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_32_02, R.drawable.portrait_gunslinger, 15000, 135, 125);
            wM.addToWave(1, 2500, 2, 2, 3, 4,3,3, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_32_03, R.drawable.portrait_mexican, 15000, 145, 130);
            wM.addToWave(1, 2500, 1, 2, 4, 4,3,3,2, 1);

            wM.newWave(R.string.T_CAMPAIGN_32_04, R.drawable.portrait_pedro, 25000, 160, 135);
            wM.addToWave(0, 2500, 1, 2, 4, 4,3,3,2, 1);

            wM.newWave(R.string.T_CAMPAIGN_32_05, R.drawable.oregon_dakota_portrait_calamity, 25000, 160, 135);
            wM.addToWave(0, 2500, 1, 2, 4, 4,3,3,2, 1);
            wM.addToWave(1, 2500, 1, 2, 4, 4,3,3,2, 1);

            wM.newWave(R.string.T_CAMPAIGN_32_06, R.drawable.oregon_dakota_portrait_geezer, 25000, 175, 140);
            // The entry for 0 uses 6000 and sets only the last three values, 1, 2, 4; the next
            // wave repeats this shape with 1 and 4.
            wM.addToWave(0, 6000, 0, 0, 0, 0,0,1,2,4);
            wM.addToWave(1, 2500, 1, 2, 4, 4,3,3,2, 1);
            wM.addToWave(2, 3500, 1, 2, 4, 4,3,2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_32_07, R.drawable.portrait_gunslinger, 25000, 200, 150);
            wM.addToWave(0, 6000, 0, 0, 0, 0,0,0,1,4);
            wM.addToWave(1, 2500, 0, 1, 2, 4,2,4,2, 1);
            wM.addToWave(2, 2500, 0, 1, 2, 4,2,4,2, 1);

            wM.newWave(R.string.T_CAMPAIGN_32_08, R.drawable.oregon_dakota_portrait_boss, 15000, 200, 160);

            wM.addToWave(0, 500, 0, 0, 0, 0,0,0,0,0,1);
        }

        // Level 33 has ten waves and a spawn-pool pair that sets only the fifth value, 5 on the
        // second call. The entry count goes 1, 1, 2, 2, 3, 3, 1, 2, 4, 1. The fifth newWave
        // argument climbs from 120 to 165.
        if(level == 33){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 0, 0, 5, 0);
            }
            wM.newWave(R.string.T_CAMPAIGN_33_01, R.drawable.portrait_engineer, 15000, 120, 120);
            wM.addToWave(0, 2000, 2, 3, 4, 5,3,2, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_33_02, R.drawable.portrait_indian, 15000, 125, 125);
            wM.addToWave(0, 2000, 2, 3, 4, 5,3,2,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_33_03, R.drawable.oregon_dakota_portrait_geezer, 25000, 125, 125);
            wM.addToWave(0, 2500, 2, 2, 4, 5,3,2,1, 0);
            wM.addToWave(1, 2500, 2, 3, 4, 5,3,2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_33_04, R.drawable.oregon_dakota_portrait_calamity, 15000, 130, 135);
            wM.addToWave(1, 2500, 2, 2, 4, 5,3,2,1, 0);
            wM.addToWave(2, 2500, 2, 3, 4, 5,3,2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_33_05, R.drawable.portrait_mexican, 15000, 145, 140);
            wM.addToWave(0, 2500, 1, 2, 4, 5,4,3,1, 1);
            wM.addToWave(1, 2500, 2, 2, 4, 5,3,4,2, 0);
            wM.addToWave(2, 2500, 2, 3, 4, 5,2,4,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_33_06, R.drawable.portrait_pedro, 15000, 170, 145);
            wM.addToWave(0, 2500, 1, 2, 4, 5,4,4,2, 1);
            wM.addToWave(1, 2500, 2, 2, 4, 5,3,4,3, 1);
            wM.addToWave(2, 2500, 2, 3, 4, 5,3,4,2, 1);


            wM.newWave(R.string.T_CAMPAIGN_33_07, R.drawable.portrait_indian, 25000, 170, 150);
            wM.addToWave(3, 2500, 1, 1, 3, 5,3,4,3, 2);

            wM.newWave(R.string.T_CAMPAIGN_33_08, R.drawable.oregon_dakota_portrait_geezer, 25000, 180, 155);
            wM.addToWave(0, 2500, 0, 0, 3, 5,4,4,3,3);
            wM.addToWave(3, 2500, 0, 0, 3, 5,4,4,3,3);

            wM.newWave(R.string.T_CAMPAIGN_33_09, R.drawable.oregon_dakota_portrait_calamity, 25000, 195, 160);
            wM.addToWave(0, 2500, 0, 0, 3, 5,4,4,3,2);
            wM.addToWave(1, 2500, 1, 2, 4, 5,3,4,3,1);
            wM.addToWave(2, 2500, 2, 1, 4, 5,3,4,2,1);
            wM.addToWave(3, 2500, 0, 0, 3, 5,4,4,3,2);
            wM.newWave(R.string.T_CAMPAIGN_33_10, R.drawable.oregon_dakota_portrait_boss, 25000, 200, 165);
            // This long-form entry also sets the first four values, 5, 4, 3, 3, unlike most
            // earlier long-form entries, which leave them 0.
            wM.addToWave(2, 500, 5, 4, 3, 3,0,0,0,0,1);
        }

        // Level 34 has nine waves and no spawn-pool calls. The entry count goes 1, 1, 1, 1, 2, 2,
        // 1, 3, 1. The third newWave argument is 15000 until the seventh wave and 25000 from
        // there.
        if(level == 34){

            wM.newWave(R.string.T_CAMPAIGN_34_01, R.drawable.portrait_pedro, 15000, 120, 120);
            wM.addToWave(0, 2000, 2, 3, 4, 5,3,2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_34_02, R.drawable.portrait_gunslinger, 15000, 125, 125);
            wM.addToWave(0, 2000, 2, 3, 4, 5,3,2,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_34_03, R.drawable.portrait_pedro, 15000, 130, 130);
            wM.addToWave(0, 2000, 2, 2, 4, 5,3,2,2, 1);

            wM.newWave(R.string.T_CAMPAIGN_34_04, R.drawable.portrait_mexican, 15000, 140, 135);
            wM.addToWave(1, 2000, 2, 2, 4, 5,3,2,2, 1);

            wM.newWave(R.string.T_CAMPAIGN_34_05, R.drawable.oregon_dakota_portrait_calamity, 15000, 150, 140);
            wM.addToWave(0, 2500, 2, 2, 4, 5,3,3,2, 1);
            wM.addToWave(1, 2500, 2, 2, 4, 5,3,3,2, 1);

            wM.newWave(R.string.T_CAMPAIGN_34_06, R.drawable.portrait_gunslinger, 15000, 180, 145);
            // Last values 2 and 3 here, the highest so far in this level.
            wM.addToWave(0, 2500, 1, 2, 3, 4,3,3,3,2);
            wM.addToWave(1, 2500, 2, 1, 2, 3,3,3,2,3);

            wM.newWave(R.string.T_CAMPAIGN_34_07, R.drawable.oregon_dakota_portrait_calamity, 25000, 190, 150);
            wM.addToWave(2, 2500, 1, 2, 3, 4,3,4,3, 2);

            wM.newWave(R.string.T_CAMPAIGN_34_08, R.drawable.portrait_gunslinger, 25000, 200, 155);
            wM.addToWave(0, 2500, 0, 0, 2, 3,2,4,3,2);
            wM.addToWave(1, 2500, 0, 0, 2, 3,2,4,3,2);
            wM.addToWave(2, 2500, 0, 0, 2, 3,2,4,3,2);

            wM.newWave(R.string.T_CAMPAIGN_34_09, R.drawable.oregon_dakota_portrait_boss, 25000, 200, 145);

            wM.addToWave(0, 500, 0, 0, 0, 0,0,0,0,0,1);
        }

        // Level 35 has nine waves and spawn-pool closing values 7, 7, 7, 7. The entry count grows
        // to four on the seventh and eighth waves. The third newWave argument is 25000 only on the
        // fifth wave and the closing one.
        if(level == 35){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 7, 7, 7, 7);
            }
			wM.newWave(R.string.T_CAMPAIGN_35_01, R.drawable.portrait_mexican, 15000, 115, 120);
            wM.addToWave(1, 2000, 2, 3, 4, 5,4,3,0,0);

            wM.newWave(R.string.T_CAMPAIGN_35_02, R.drawable.portrait_pedro, 15000, 130, 125);
            wM.addToWave(1, 2000, 1, 2, 4, 5,3,2,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_35_03, R.drawable.portrait_gunslinger, 15000, 115, 130);
            wM.addToWave(0, 2500, 1, 2, 4, 5,3,3,1, 0);
            wM.addToWave(1, 2500, 0, 0, 4, 5,3,4,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_35_04, R.drawable.portrait_indian, 15000, 155, 140);
            wM.addToWave(0, 2500, 1, 2, 4, 5,3,3,1, 0);
            wM.addToWave(1, 2500, 1, 2, 4, 5,2,3,1, 0);



            // A single entry on first argument 2, between waves that use only 0 and 1.
            wM.newWave(R.string.T_CAMPAIGN_35_05, R.drawable.portrait_pedro, 25000, 145, 140);
            wM.addToWave(2,2500, 1, 2, 4, 5,4,2,1,0);

            wM.newWave(R.string.T_CAMPAIGN_35_06, R.drawable.portrait_gunslinger, 15000, 155, 145);
            wM.addToWave(0, 2500, 0, 2, 4, 5,5,4,2, 1);
            wM.addToWave(1, 2500, 0, 0, 4, 5,3,4,2,0);
            wM.addToWave(2, 2500, 1, 1, 3, 5,3,3,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_35_07, R.drawable.portrait_captain, 15000, 170, 150);
            wM.addToWave(0, 2500, 0, 2, 4, 5,3,4,2, 1);
            wM.addToWave(1, 2500, 0, 0, 4, 5,2,4,2,0);
            wM.addToWave(2, 2500, 1, 1, 3, 5,3,3, 2,1);
            wM.addToWave(3, 2500, 0, 2, 3, 4,3,3,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_35_08, R.drawable.oregon_dakota_portrait_geezer, 15000, 190, 155);
            wM.addToWave(0, 2500, 0, 1, 4, 4,3,4,2, 1);
            wM.addToWave(1, 2500, 1, 0, 4, 4,2,4,2,1);
            wM.addToWave(2, 2500, 1, 0, 3, 4,4,4,2, 1);
            wM.addToWave(3, 2500, 0, 1, 3, 4,3,4,2, 1);
            wM.newWave(R.string.T_CAMPAIGN_35_09, R.drawable.oregon_dakota_portrait_boss, 25000, 210, 160);
            wM.addToWave(0, 500, 0, 0, 0, 0,0,0,0,0,1);
        }
        // Level 36 has nine waves and the spawn-pool pair of level 28, with closing values 3, 3,
        // 3, 3. The fifth newWave argument climbs from 120 to 160, and the third argument is 25000
        // on the sixth, eighth and ninth waves.
        if(level == 36){
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 3, 3, 3, 3);
            }
            wM.newWave(R.string.T_CAMPAIGN_36_01, R.drawable.portrait_mexican, 15000, 125, 120);
            wM.addToWave(1, 2000, 2, 3, 3, 5,3,3, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_36_02, R.drawable.oregon_dakota_portrait_calamity, 15000, 140, 125);
            wM.addToWave(1, 2000, 1, 2, 4, 5,4,3, 2, 0);

            wM.newWave(R.string.T_CAMPAIGN_36_03, R.drawable.portrait_gunslinger, 15000, 160, 130);
            wM.addToWave(0, 2000, 1, 2, 4, 5,4,3, 2, 0);

            // This wave and the next list the same two entries; both waves use fourth argument
            // 185, and the fifth argument differs, 135 against 145.
            wM.newWave(R.string.T_CAMPAIGN_36_04, R.drawable.oregon_dakota_portrait_calamity, 15000, 185, 135);
            wM.addToWave(0, 2500, 1, 2, 5, 5,3,3, 1, 0);
            wM.addToWave(1, 2500, 2, 2, 4, 5,3,3,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_36_05, R.drawable.portrait_pedro, 15000, 185, 145);
            wM.addToWave(0, 2500, 1, 2, 5, 5,3,3, 1, 0);
            wM.addToWave(1, 2500, 2, 2, 4, 5,3,3,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_36_06, R.drawable.oregon_dakota_portrait_geezer, 25000, 195, 150);
            wM.addToWave(1, 2500, 2, 2, 4, 5,3,5,3, 0);
            wM.addToWave(2, 3000, 2, 3, 4, 5,3,3, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_36_07, R.drawable.portrait_settlers, 15000, 210, 150);
            wM.addToWave(0, 2500, 1, 2, 5, 5,3,5,2, 0);
            wM.addToWave(1, 2500, 2, 2, 4, 5,3,5,3, 1);
            wM.addToWave(2, 2500, 2, 3, 4, 5,4, 3, 1, 1);

            // Each of the three entries sets only the last value, 2, with second arguments 5000,
            // 5000 and 6000.
            wM.newWave(R.string.T_CAMPAIGN_36_08, R.drawable.portrait_indian, 25000, 220, 155);
            wM.addToWave(0, 5000, 0, 0, 0, 0,0,0,0,2);
            wM.addToWave(1, 5000, 0, 0, 0, 0,0,0,0,2);
            wM.addToWave(2, 6000, 0, 0, 0, 0,0,0,0,2);

            wM.newWave(R.string.T_CAMPAIGN_36_09, R.drawable.oregon_dakota_portrait_boss, 25000, 205, 160);

            wM.addToWave(0, 500, 0, 0, 0, 0,0,0,0,0,1);
        }
        // Level 37 has eight waves and no spawn-pool calls. The entry count goes 1, 1, 2, 2, 3, 4,
        // 4, 1. The fourth newWave argument climbs from 130 to 230, with 25000 as the third
        // argument on the fifth and sixth waves.
        if(level == 37){

            wM.newWave(R.string.T_CAMPAIGN_37_01, R.drawable.portrait_engineer, 15000, 130, 120);
            wM.addToWave(0, 2000, 2, 3, 3, 5,2,4, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_37_02, R.drawable.portrait_gunslinger, 15000, 150, 125);
            wM.addToWave(0, 2000, 1, 3, 4, 5,2,3, 2, 0);

            wM.newWave(R.string.T_CAMPAIGN_37_03, R.drawable.portrait_pedro, 15000, 150, 130);
            wM.addToWave(0, 2500, 0, 2, 4, 5,4,3, 1, 0);
            wM.addToWave(1, 2500, 0, 2, 4, 5,4,3, 1, 0);

            wM.newWave(R.string.T_CAMPAIGN_37_04, R.drawable.oregon_dakota_portrait_geezer, 15000, 185, 135);
            // A fourth value of 7 on both entries is the largest single trailing value in this
            // level, and the last three positions are 0.
            wM.addToWave(0, 2000, 0, 2, 4, 7,1, 0,0,0);
            wM.addToWave(1, 2000, 0, 2, 4, 7,1, 0,0,0);

            wM.newWave(R.string.T_CAMPAIGN_37_05, R.drawable.portrait_mexican, 25000, 185, 135);
            wM.addToWave(0, 2500, 0, 2, 3, 3, 2, 4,3, 0);
            wM.addToWave(1, 2500, 0, 2, 3, 3, 2, 4,3, 0);
            wM.addToWave(2, 3000, 0, 2, 3, 2, 1, 3,2, 0);

            wM.newWave(R.string.T_CAMPAIGN_37_06, R.drawable.oregon_dakota_portrait_geezer, 25000, 205, 145);
            wM.addToWave(0, 2500, 0, 1, 3, 3, 2, 4,3,1);
            wM.addToWave(1, 2500, 0, 1, 2, 3, 2, 4,3,1);
            wM.addToWave(2, 2500, 0, 2, 3, 2, 1, 3,2, 0);
            wM.addToWave(3, 3000, 1, 1, 3, 2, 1, 3,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_37_07, R.drawable.portrait_pedro, 15000, 225, 150);
            wM.addToWave(0, 2500, 0, 0, 3, 3, 2, 4,3,1);
            wM.addToWave(1, 2500, 0, 0, 2, 3, 2, 4,3,1);
            wM.addToWave(2, 2500, 0, 2, 3, 2, 3,5 ,3, 1);
            wM.addToWave(3, 3000, 0, 1, 3, 2, 3, 6,3, 1);
            wM.newWave(R.string.T_CAMPAIGN_37_08, R.drawable.oregon_dakota_portrait_boss, 25000, 230, 160);
            wM.addToWave(1, 500, 0, 0, 0, 0,0,0,0,0,1);
        }

        // Level 38 has eight waves and the same spawn-pool pair as levels 28 and 36. The first two
        // waves use only first argument 2, and the seventh uses 0 to 3. The closing wave is a
        // single long-form entry on 2.
        if(level == 38){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 3, 3, 3, 3);
            }
			
            wM.newWave(R.string.T_CAMPAIGN_38_01, R.drawable.portrait_captain, 15000, 115, 120);
            wM.addToWave(2, 2000, 2, 3, 4, 5,5,4, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_38_02, R.drawable.portrait_pedro, 15000, 125, 125);
            wM.addToWave(2, 2000, 1, 3, 4, 5,4,3, 2, 0);

            wM.newWave(R.string.T_CAMPAIGN_38_03, R.drawable.portrait_mexican, 15000, 135, 130);
            wM.addToWave(2, 2500, 0, 2, 3, 4,4,3, 2, 0);
            wM.addToWave(3, 2500, 1, 3, 4, 4, 3,3,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_38_04, R.drawable.portrait_settlers, 20000, 145, 135);
            wM.addToWave(1, 2500, 1, 3, 4, 5,4,3, 2, 0);
            wM.addToWave(2, 2500, 1, 3, 4, 4,3,3,1, 0);

            wM.newWave(R.string.T_CAMPAIGN_38_05, R.drawable.oregon_dakota_portrait_geezer, 20000, 160, 140);
            wM.addToWave(0, 2500, 1, 2, 3, 4,3,3, 1, 0);
            wM.addToWave(1, 2500, 1, 2, 3, 5, 4, 3, 2, 1);

            wM.newWave(R.string.T_CAMPAIGN_38_06, R.drawable.portrait_gunslinger, 15000, 170, 145);
            wM.addToWave(0, 2500, 1, 2, 4, 4,3,4, 1, 0);
            wM.addToWave(1, 2500, 0, 2, 3, 4,4,3,2, 1);
            wM.addToWave(2, 2500, 0, 2, 3, 4,3,4, 1, 1);

            wM.newWave(R.string.T_CAMPAIGN_38_07, R.drawable.portrait_captain, 15000, 190, 150);
            wM.addToWave(0, 2500, 0, 1, 3, 3,4,4, 2, 1);
            wM.addToWave(1, 2500, 0, 1, 3, 3,4,3, 2,2);
            wM.addToWave(2, 2500, 0, 1, 3, 3,4,4, 2, 2);
            wM.addToWave(3, 2500, 0, 1, 3, 3,4,4, 2, 1);
            wM.newWave(R.string.T_CAMPAIGN_38_08, R.drawable.oregon_dakota_portrait_boss, 25000, 190, 155);
            wM.addToWave(2, 500, 0, 0, 0, 0,0,0,0,0,1);
        }

        // Level 39 has eight waves and spawn-pool closing values 4, 4, 4, 4. Second arguments span
        // 1500 to 4500. The sixth wave's three entries are identical to those of level 38's sixth
        // wave.
        if(level == 39){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 4, 4, 4, 4);
            }
			
            wM.newWave(R.string.T_CAMPAIGN_39_01, R.drawable.oregon_dakota_portrait_geezer, 15000, 120, 130);
            // Opens with second argument 1500 and values 2, 6, 7, 8 in the first four positions.
            wM.addToWave(0, 1500, 2, 6, 7, 8,0,2, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_39_02, R.drawable.portrait_gunslinger, 15000, 150, 150);
            wM.addToWave(1, 1500, 1, 0, 0, 1,12,2, 0, 0);
            wM.addToWave(1, 1500, 1, 0, 0, 1,12,2, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_39_03, R.drawable.oregon_dakota_portrait_calamity, 15000, 110, 130);
            wM.addToWave(0, 1500, 1, 1, 2, 2,1,4, 0, 0);
            wM.addToWave(1, 1500, 1, 1, 2, 2,1,4, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_39_04, R.drawable.portrait_pedro, 15000, 155, 145);
            wM.addToWave(0, 3000, 0, 0, 1, 2,1,1,4,1);
            wM.addToWave(1, 3000, 0, 0, 1, 2,1,1,4,0);

            wM.newWave(R.string.T_CAMPAIGN_39_05, R.drawable.portrait_indian, 25000, 160, 150);
            // The entries for 0 and 1 use 4500, longer than the 3500 of the entry for 2, which
            // sets higher early values.
            wM.addToWave(0, 4500, 0, 0, 1, 2,2,1,1,2);
            wM.addToWave(1, 4500, 0, 0, 1, 2,2,1,1,2);
            wM.addToWave(2, 3500, 2, 2, 2, 2,2,1,1,1);

            wM.newWave(R.string.T_CAMPAIGN_39_06, R.drawable.portrait_settlers, 15000, 175, 155);
            wM.addToWave(0, 2500, 1, 2, 4, 4,3,4, 1, 0);
            wM.addToWave(1, 2500, 0, 2, 3, 4,4,3,2, 1);
            wM.addToWave(2, 2500, 0, 2, 3, 4,3,4, 1, 1);
            wM.newWave(R.string.T_CAMPAIGN_39_07, R.drawable.portrait_gunslinger, 15000, 205, 160);
            wM.addToWave(0, 2500, 0, 1, 2, 2,4,4,2,1);
            wM.addToWave(1, 2500, 0, 1, 2, 2,4,3,2,2);
            wM.addToWave(2, 2500, 0, 1, 2, 2,4,4,2,2);
            wM.newWave(R.string.T_CAMPAIGN_39_08, R.drawable.oregon_dakota_portrait_boss, 30000, 195, 165);
            wM.addToWave(2, 500, 0, 0, 0, 0,0,0,0,0,1);
        }
        // Level 40 has ten waves and the same spawn-pool pair as level 39. Entries grow from one
        // per wave to four on the sixth and seventh waves and five on the eighth and ninth. The
        // fourth newWave argument climbs from 115 to 240.
        if(level == 40){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 4, 4, 4, 4);
            }
			
            wM.newWave(R.string.T_CAMPAIGN_40_01, R.drawable.portrait_pedro, 15000, 115, 120);
            wM.addToWave(1, 2000, 2, 3, 4, 5,3,2,0,0);

            wM.newWave(R.string.T_CAMPAIGN_40_02, R.drawable.oregon_dakota_portrait_calamity, 15000, 130, 125);
            wM.addToWave(1, 2000, 1, 2, 3, 4,5,2, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_40_03, R.drawable.portrait_gunslinger, 15000, 140, 130);
            wM.addToWave(1, 2500, 1, 2, 3, 4,3,4,2,0);
            wM.addToWave(2, 2500, 1, 2, 3, 4,3,4,2,0);
            wM.newWave(R.string.T_CAMPAIGN_40_04, R.drawable.oregon_dakota_portrait_calamity, 15000, 155, 135);
            wM.addToWave(1, 2500, 1, 2, 3, 4,3,4, 2, 1);
            wM.addToWave(2, 2500, 1, 2, 3, 4,3,4,2,0);
            wM.newWave(R.string.T_CAMPAIGN_40_05, R.drawable.oregon_dakota_portrait_geezer, 15000, 170, 140);
            wM.addToWave(0, 2500, 0, 2, 3, 4,3,4, 3, 0);
            wM.addToWave(1, 2500, 0, 2, 3, 4,3,5,2, 1);
            wM.addToWave(2, 2500, 0, 2, 3, 4,3,4,3, 1);

            wM.newWave(R.string.T_CAMPAIGN_40_06, R.drawable.portrait_captain, 15000, 170, 145);
            wM.addToWave(0, 2500, 0, 1, 2, 3,2,2,3, 1);
            wM.addToWave(1, 2500, 0, 1, 2, 3,1,3, 3,1);
            wM.addToWave(2, 2500, 0, 1, 2, 3,2,4,3,1);
            wM.addToWave(3, 3000, 0, 1, 2, 3,1,4,2 ,0);

            wM.newWave(R.string.T_CAMPAIGN_40_07, R.drawable.portrait_engineer, 15000, 185, 150);
            wM.addToWave(0, 2500, 0, 1, 2, 3,2,2,3,1);
            wM.addToWave(1, 2500, 0, 1, 2, 3,1,3,3,1);
            wM.addToWave(2, 2500, 0, 1, 2, 3,2,4,3,1);
            wM.addToWave(3, 2500, 0, 1, 2, 3,1,4,3,1);
            wM.newWave(R.string.T_CAMPAIGN_40_08, R.drawable.portrait_pedro, 25000, 200, 155);
            wM.addToWave(0, 2500, 0, 0, 1, 3,2,2,3,1);
            wM.addToWave(1, 2500, 0, 0, 1, 3,1,3,3,1);
            wM.addToWave(2, 2500, 0, 0, 1, 3,2,4,3,1);
            wM.addToWave(3, 2500, 0, 0, 2, 3,1,3,2,1);
            // A fifth entry on first argument 4; this wave and the next are the only ones in the
            // level with five entries.
            wM.addToWave(4, 3000, 0, 1, 2, 3,3,3,1,1);

            wM.newWave(R.string.T_CAMPAIGN_40_09, R.drawable.portrait_indian, 15000, 210, 160);
            wM.addToWave(0, 2500, 0, 0, 1, 3,1,2,3,1);
            wM.addToWave(1, 2500, 0, 0, 1, 3,1,4,2,1);
            wM.addToWave(2, 2500, 0, 0, 1, 3,1,2,3,1);
            wM.addToWave(3, 2500, 0, 0, 2, 3,1,2,2 ,1);
            wM.addToWave(4, 2500, 0, 1, 2, 3,1,2,1,1);

            wM.newWave(R.string.T_CAMPAIGN_40_10, R.drawable.oregon_dakota_portrait_boss, 25000, 240, 165);

            wM.addToWave(1, 500, 0, 0, 0, 0,0,0,0,0,1);
        }


        // Level 41 has eleven waves, more than any earlier level, and spawn-pool closing values 4,
        // 4, 4, 4. Its text resources are named without a leading zero, as in 41_1. Second
        // arguments shrink from 3000 on the first waves to 2000 on the later ones.
        if(level == 41){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 4, 4, 4, 4);
            }
            wM.newWave(R.string.T_CAMPAIGN_41_1, R.drawable.portrait_pedro, 15000, 100, 100);
            wM.addToWave(0, 3000, 2, 3, 4, 3,3,2, 0, 0);

            wM.addToWave(1, 3000, 2, 3, 4, 3,3,2, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_41_2, R.drawable.portrait_gunslinger, 15000, 115, 110);

            wM.addToWave(0, 3000, 1, 1, 4, 5,3,2, 0, 0);
            wM.addToWave(1, 3000, 1, 3, 4, 5,3,2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_41_3, R.drawable.portrait_pedro, 15000, 120, 115);

            wM.addToWave(0, 2500, 1, 1, 1, 3,4,2, 1, 0);
            wM.addToWave(1, 2500, 1, 1, 1, 3,4,1,2,0);
            wM.addToWave(2, 2500, 1, 0, 1, 3,5,2, 0, 0);
            // First wave with the pyromaniac portrait.
            wM.newWave(R.string.T_CAMPAIGN_41_4, R.drawable.portrait_pyromaniac, 15000, 130, 120);

            wM.addToWave(0, 2000, 0, 1, 2, 3,2,2, 1, 0);
            wM.addToWave(1, 2000, 0, 1, 2, 3,2,3, 1,1);
            wM.addToWave(2, 2000, 0, 0, 1, 3,3,2, 1, 0);
            wM.newWave(R.string.T_CAMPAIGN_41_5, R.drawable.portrait_pyromaniac, 15000, 150, 130);
            wM.addToWave(0, 2500, 0, 0, 1, 2,1,2,1,0);
            wM.addToWave(1, 2500, 0, 0, 1, 2,1,4,1,0);
            wM.addToWave(2, 2500, 0, 0, 1, 2,1,2,1,0);
            wM.addToWave(3, 2500, 0, 0, 2, 2,1,2,1,0);

            wM.newWave(R.string.T_CAMPAIGN_41_6, R.drawable.portrait_pedro, 15000, 170, 140);

            wM.addToWave(0, 2500, 0, 0, 2, 3, 1,2,2,0);
            wM.addToWave(1, 2500, 0, 0, 2, 3, 1,3, 2, 0);
            wM.addToWave(2, 2500, 0, 0, 2, 3,1,3,1,0);
            wM.addToWave(3, 2500, 0, 0, 2, 3,1,3,1,0);

            wM.newWave(R.string.T_CAMPAIGN_41_7, R.drawable.portrait_pyromaniac, 15000, 190, 145);

            wM.addToWave(0, 2250, 0, 0, 1, 2,2,2,  1,0);
            wM.addToWave(1, 2250, 0, 0, 1, 2,2,3,2, 1);
            wM.addToWave(2, 2250, 0, 0, 1, 2,2,2,2,0);
            wM.addToWave(3, 2250, 0, 0, 2, 2,2,2,1,0);
            wM.newWave(R.string.T_CAMPAIGN_41_8, R.drawable.portrait_mexican, 15000, 230, 150);
            wM.addToWave(0, 2000, 0, 0, 0, 1,2,1, 0,2);
            wM.addToWave(1, 2000, 0, 0, 0, 1,2,0,1,1);
            wM.addToWave(2, 2000, 0, 0, 0, 1,2,1,0,1);
            wM.addToWave(3, 2000, 0, 0, 0, 1,2,0,1,1);
            wM.newWave(R.string.T_CAMPAIGN_41_9, R.drawable.portrait_pyromaniac, 15000, 250, 155);

            wM.addToWave(0, 2000, 0, 0, 0, 1,  2,2,2,1);
            wM.addToWave(1, 2000, 0, 0, 0, 1, 2,2,1,1);
            wM.addToWave(2, 2000, 0, 0, 0, 1, 2,2,2,1);
            wM.addToWave(3, 2000, 0, 0, 0, 1,  2,2,2,0);
            wM.newWave(R.string.T_CAMPAIGN_41_10, R.drawable.portrait_pedro, 15000, 260, 160);

            wM.addToWave(0, 2000, 0, 0, 0, 1,2,2,2,0);
            wM.addToWave(1, 2000, 0, 0, 0, 1,1,2,2,1);
            wM.addToWave(2, 2000, 0, 0, 0, 1,2,2,2,1);
            wM.addToWave(3, 2000, 0, 0, 0, 1,1,2,2,1);

            // The closing wave mixes a long-form entry on 0 with two eight-value entries on 2 and
            // 3, each setting only the fourth and last values.
            wM.newWave(R.string.T_CAMPAIGN_41_11, R.drawable.oregon_dakota_portrait_boss, 15000, 270, 150);
            wM.addToWave(0, 2000, 0, 0, 0, 0,0,0, 0,0,1);
            wM.addToWave(2, 2000, 0, 0, 0, 1,0,0, 0,1);
            wM.addToWave(3, 2000, 0, 0, 0, 1,0,0, 0,1);
        }

        // Level 42 has ten waves and spawn-pool closing values 4, 4, 4, 4. The entry count goes 1,
        // 2, 3, 4, 4, 5, 5, 5, 5, 5. Every wave after the first uses third argument 15000, and
        // second arguments stay between 2300 and 2500.
        if(level == 42){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 4, 4, 4, 4);
            }
            wM.newWave(R.string.T_CAMPAIGN_42_1, R.drawable.portrait_mexican, 25000, 115, 115);
            wM.addToWave(2, 2500, 2, 3, 4, 5,3,2,0, 0);
            wM.newWave(R.string.T_CAMPAIGN_42_2, R.drawable.portrait_pyromaniac, 15000, 120, 115);

            wM.addToWave(1, 2500, 0,3,4,5,2,3,0, 0);
            wM.addToWave(2, 2500, 1,3,4,5,3,1,1,0);
            wM.newWave(R.string.T_CAMPAIGN_42_3, R.drawable.portrait_pyromaniac, 15000, 125, 125);

            wM.addToWave(0, 2500, 0,3,4,5,3,1,1,0);
            wM.addToWave(1, 2500, 0,3,5,5,2,3,0, 0);
            wM.addToWave(2, 2500, 0,3,4,4,4,3,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_42_4, R.drawable.portrait_pyromaniac, 15000, 135, 130);

            wM.addToWave(0, 2500, 0,2,5,5,3,1,1,1);
            wM.addToWave(1, 2500, 0,2,4,5,2,2,0,0);
            wM.addToWave(2, 2500, 0,2,3,3,3,2,0,0);
            wM.addToWave(3, 2500, 0,1,2,3,3,0,0,1);


            wM.newWave(R.string.T_CAMPAIGN_42_5, R.drawable.portrait_gunslinger, 15000, 150, 140);
            wM.addToWave(0, 2300, 1,3,4,5,3,1,1,0);
            wM.addToWave(1, 2300, 0,3,5,5,2,3,0,1);
            wM.addToWave(2, 2300, 0,3,4,5,3,3,1,1);
            wM.addToWave(3, 2300, 0,1,2,3,3,0,0,1);

            wM.newWave(R.string.T_CAMPAIGN_42_6, R.drawable.portrait_pedro, 15000, 170, 145);

            wM.addToWave(0, 2300, 1,3,4,5,3,1,1,0);
            wM.addToWave(1, 2300, 0,3,5,5,2,3,1,1);
            wM.addToWave(2, 2300, 0,3,4,5,3,3,2,1);
            wM.addToWave(3, 2300, 0,1,2,3,3,1, 1,1);
            wM.addToWave(4, 2300, 0,1,2,3,3,1,0,0);
            wM.newWave(R.string.T_CAMPAIGN_42_7, R.drawable.portrait_mexican, 15000, 190, 140);

            wM.addToWave(0, 2500, 0,2,3,5, 3, 1,2,1);
            wM.addToWave(1, 2500, 0,2,4,5,2,3,2,1);
            wM.addToWave(2, 2500, 0,2,3,4,3,3,2,1);
            wM.addToWave(3, 2500, 0,0,1,2,3,2,1,1);
            wM.addToWave(4, 2500, 0,0,1,2,3,2,2,0);
            wM.newWave(R.string.T_CAMPAIGN_42_8, R.drawable.portrait_deserter, 15000, 210, 150);

            wM.addToWave(0, 2500, 0,0,0,3,6,1,2, 2);
            wM.addToWave(1, 2500, 0,0,0,3,6,2,3,1);
            wM.addToWave(2, 2500, 0,0,0,3,6,2,2,2);
            wM.addToWave(3, 2500, 0,0,0,2,3,2,2,1);
            wM.addToWave(4, 2500, 0,0,0,2,3,2,2,2);
            wM.newWave(R.string.T_CAMPAIGN_42_9, R.drawable.portrait_pedro, 15000, 245, 155);

            wM.addToWave(0, 2300, 0,0,3,4,3,1,2,1);
            wM.addToWave(1, 2300, 0,0,3,4,2,2,2,1);
            wM.addToWave(2, 2300, 0,0,2,4,3,2,2,1);
            wM.addToWave(3, 2300, 0,0,0,2,3,2,1,1);
            wM.addToWave(4, 2300, 0,0,0,2,3,2,2,0);
            wM.newWave(R.string.T_CAMPAIGN_42_10, R.drawable.oregon_dakota_portrait_boss, 15000, 240, 125);

            wM.addToWave(0, 2500, 0,0,0,2,0,0,1, 2);
            wM.addToWave(1, 2500, 0,0,0,0,3,0,0,0);
            wM.addToWave(2, 2500, 0,0,0,0,4,0,0,0);
            wM.addToWave(3, 2500, 0,0,0,3,0,0,0,0);
            // A long-form entry that sets the fourth value 1 along with the ninth value 1; the
            // other entries in this wave use the eight-value form.
            wM.addToWave(4, 2500, 0,0,0,1,0,0,0,0,1);
        }

        // Level 43 has six waves, tying level 29 as the shortest. Its spawn-pool closing values
        // are 4, 4, 4, 0. Every third newWave argument is 15000 except the closing wave's 20000.
        if(level == 43){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 4, 4, 4, 0);
            }
            // First wave with the gambler portrait.
            wM.newWave(R.string.T_CAMPAIGN_43_1, R.drawable.portrait_gambler, 15000, 125, 125);
            wM.addToWave(1, 2000, 1, 2, 3, 5,3,1,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_43_2, R.drawable.portrait_gambler, 15000, 125, 125);
            wM.addToWave(2, 3000, 0,2,0,4,3,2, 0, 0);
            wM.addToWave(3, 3000, 1,0,3,0,3,2, 1,0);

            wM.newWave(R.string.T_CAMPAIGN_43_3, R.drawable.portrait_pedro, 15000, 140, 130);
            // The entries for 0 and 2 carry the same trailing values; the spacing inside the
            // argument list does not affect them.
            wM.addToWave(0, 3000, 1,2,3,4, 1, 1, 1, 0);
            wM.addToWave(2, 3000, 1, 2, 3, 4,1,1,1,0);

            wM.newWave(R.string.T_CAMPAIGN_43_4, R.drawable.portrait_pyromaniac, 15000, 130, 135);
            wM.addToWave(0, 3500, 2,1,2,1,1,1, 2, 0);
            wM.addToWave(1, 3500, 2,2,3,1,1,1, 1,0);
            wM.addToWave(2, 3500, 2, 2, 3, 1,1,1,1,1);
            wM.addToWave(3, 3500, 2,1,2,1,1,2,1,0);


            wM.newWave(R.string.T_CAMPAIGN_43_5, R.drawable.portrait_gambler, 15000, 180, 140);
            wM.addToWave(0, 3000, 0, 0, 1, 2,4,1,2,0);
            wM.addToWave(1, 3000, 0, 0, 1, 2,4,1,1,1);
            wM.addToWave(2, 3000, 0, 0, 1, 2,3,1,1,1);
            wM.addToWave(3, 3000, 0, 0, 1, 2,3,2,2,1);
            // The closing wave has a long-form entry on 1, an entry on 2 that sets only the last
            // value 2, and one on 3 that sets the fifth and sixth values 3 and 1.
            wM.newWave(R.string.T_CAMPAIGN_43_6, R.drawable.oregon_dakota_portrait_boss, 20000, 160, 140);
            wM.addToWave(1, 3000, 0,0,0,0,0,0,0,0,1);
            wM.addToWave(2, 3000, 0,0,0,0,0,0,0, 2);
            wM.addToWave(3, 3000, 0,0,0,0,3,1,0,0);
        }

        // Level 44 has nine waves and spawn-pool closing values 4, 4, 4, 4. First argument 2 is
        // never used; entries go on 0, 1, 3, 4 and, from the sixth wave, 5. The third newWave
        // argument is 20000 on waves three to six and 15000 or 25000 elsewhere.
        if(level == 44){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 4, 4, 4, 4);
            }
            wM.newWave(R.string.T_CAMPAIGN_44_1, R.drawable.oregon_dakota_portrait_calamity, 15000, 100, 120);
            wM.addToWave(0, 2500, 1, 1, 3, 2,1,2,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_44_2, R.drawable.oregon_dakota_portrait_geezer, 15000, 120, 120);

            wM.addToWave(3, 2500, 0,0,2, 1,2,1,1,0);

            wM.newWave(R.string.T_CAMPAIGN_44_3, R.drawable.portrait_indian, 20000, 130, 125);

            wM.addToWave(0, 3500, 0,0,2, 3,1,1, 0,0);
            wM.addToWave(3, 3500, 0,0,2, 1,2,1,0,0);
            wM.addToWave(4, 3500, 0,0,3, 3,2,1,0,0);

            wM.newWave(R.string.T_CAMPAIGN_44_4, R.drawable.portrait_settlers, 20000, 140, 125);

            wM.addToWave(0, 4000, 0,0,1,2,0,1,0,0);
            wM.addToWave(1, 3500, 0,0,2,1,2,1,0,0);

            wM.addToWave(3, 3500, 0,0,3, 3,2,1, 0,0);
            wM.addToWave(4, 3500, 0,0,2, 2,1,0,1,1);

            wM.newWave(R.string.T_CAMPAIGN_44_5, R.drawable.portrait_pedro, 20000, 135, 130);

            wM.addToWave(0, 3000, 0,0,2, 3,1,1, 0,0);
            wM.addToWave(1, 3500, 0,0,1,2,0,1,0,0);
            wM.addToWave(4, 3250, 0,0,2,1,2,1,0,1);
            wM.addToWave(3, 3000, 0,0,3, 3,2,1,0,0);

            wM.newWave(R.string.T_CAMPAIGN_44_6, R.drawable.portrait_deserter, 20000, 145, 135);

            wM.addToWave(0, 3000, 0,1,2, 3,1,1,1,0);
            wM.addToWave(1, 3000, 0,0,2, 3,1,1, 0,0);

            wM.addToWave(3, 3500, 0,0,1,2,0,1,0,0);
            wM.addToWave(4, 3250, 0,0,2,1,2,1,0,1);
            wM.addToWave(5, 3000, 0,0,3, 3,2,1,1,1);

            wM.newWave(R.string.T_CAMPAIGN_44_7, R.drawable.portrait_pedro, 15000, 155, 140);

            wM.addToWave(0, 3000, 0,1,2, 3,2,1,1,0);
            wM.addToWave(1, 3000, 0,0,3, 3,1,1, 0,0);

            wM.addToWave(3, 3500, 0,0,2, 3,0,1,1,1);
            wM.addToWave(4, 3250, 0,0,3,2,2,1,0,0);
            wM.addToWave(5, 3000, 0,0,3, 4,2,2,1,0);

            wM.newWave(R.string.T_CAMPAIGN_44_8, R.drawable.portrait_pyromaniac, 15000, 170, 145);

            wM.addToWave(0, 3000, 0,1,3, 3,2,1,1,1);
            wM.addToWave(1, 3000, 0,0,2, 3,1,1, 0,1);

            wM.addToWave(3, 3500, 0,0,2, 3,0,1, 0,0);
            wM.addToWave(4, 3250, 0,0,3,2,2,1,1,1);
            wM.addToWave(5, 3000, 0,0,3, 3,2,2,1,0);

            wM.newWave(R.string.T_CAMPAIGN_44_9, R.drawable.oregon_dakota_portrait_boss, 25000, 155, 135);
            wM.addToWave(1, 3000, 0,0,2,0,0,0,0,0,1);
            // A long form whose ninth value is 0, so the extra position is not always 1; it sets
            // the fifth value 5 and the eighth value 2.
            wM.addToWave(4, 3000, 0,0,0,0,5,0,0,2,0);
        }

        // Level 45 has eight waves and spawn-pool closing values 4, 4, 4, 4. Most entries start
        // with 2, 3, 4, 5 in the first four positions. Every wave uses 15000 as the third argument
        // and 3000 as the second, except the opening entry's 2500.
        if(level == 45){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 4, 4, 4, 4);
            }
            wM.newWave(R.string.T_CAMPAIGN_45_1, R.drawable.portrait_settlers, 15000, 115, 120);
            wM.addToWave(0, 2500, 2,3,4,5,3,2,0, 0);

            wM.newWave(R.string.T_CAMPAIGN_45_2, R.drawable.portrait_engineer, 15000, 120, 125);

            wM.addToWave(0, 3000, 2,3,3, 3,3,2,1,0);
            wM.addToWave(2, 3000, 0,2,3,4,3,2,0,0);

            wM.newWave(R.string.T_CAMPAIGN_45_3, R.drawable.portrait_settlers, 15000, 125, 130);

            wM.addToWave(0, 3000, 2,3,4,5, 3, 2,0,0);
            wM.addToWave(2, 3000, 2, 3, 4, 5,3,2, 1,0);
            wM.addToWave(1, 3000, 0,2,3,4,3,1,0,0);

            wM.newWave(R.string.T_CAMPAIGN_45_4, R.drawable.portrait_gunslinger, 15000, 135, 135);

            wM.addToWave(0, 3000, 2, 3, 4, 5,3,2, 1,0);
            wM.addToWave(1, 3000, 2, 3, 4, 5, 3,2,1,0);
            wM.addToWave(2, 3000, 2, 3, 4, 5, 3,2,1,1);
            wM.addToWave(3, 3000, 0,2,3,4,3,2,1,0);


            wM.newWave(R.string.T_CAMPAIGN_45_5, R.drawable.portrait_pedro, 15000, 145, 130);

            wM.addToWave(0, 3000, 2, 3, 4, 5,3,2, 2,0);
            wM.addToWave(1, 3000, 2, 3, 4, 5, 3,2,1,1);
            wM.addToWave(2, 3000, 2, 3, 4, 5, 3,2,1,1);
            wM.addToWave(3, 3000, 2, 3, 4, 5, 3,2,2,0);

            wM.newWave(R.string.T_CAMPAIGN_45_6, R.drawable.oregon_dakota_portrait_calamity, 15000, 145, 135);

            wM.addToWave(0, 3000, 2, 3, 4, 5,3,2,2,1);
            wM.addToWave(1, 3000, 2, 3, 4, 5, 3,2,2,0);
            wM.addToWave(2, 3000, 2, 3, 4, 5, 3,2,2,0);
            wM.addToWave(3, 3000, 2, 3, 4, 5, 3,2,2,1);

            wM.newWave(R.string.T_CAMPAIGN_45_7, R.drawable.portrait_engineer, 15000, 165, 140);

            wM.addToWave(0, 3000, 2, 3, 4, 5, 3, 3,2,2);
            wM.addToWave(1, 3000, 2, 3, 4, 5, 3,3,2,1);
            wM.addToWave(2, 3000, 2, 3, 4, 5, 3,3,2,1);
            wM.addToWave(3, 3000, 2, 3, 4, 5, 3,3,2,2);

            wM.newWave(R.string.T_CAMPAIGN_45_8, R.drawable.oregon_dakota_portrait_boss, 15000, 190, 125);
            wM.addToWave(1, 3000, 0,0,0,0,0,0,0,0,1);
            // A long form with ninth value 0 that sets the fifth to eighth positions 5, 1, 1, 1.
            wM.addToWave(2, 3000, 0,0,0,0,5,1,1,1, 0);
        }

        // Level 46 has nine waves and no spawn-pool calls. Entries use first arguments 0 to 5, and
        // the last wave adds 6. Every entry uses second argument 2000. The fourth newWave argument
        // stays at 150 or 160 throughout.
        if(level == 46){

            wM.newWave(R.string.T_CAMPAIGN_46_1, R.drawable.portrait_gambler, 25000, 150, 140);

            wM.addToWave(2, 2000,5, 5, 5, 2,0,  0, 0, 0);
            wM.newWave(R.string.T_CAMPAIGN_46_2, R.drawable.portrait_settlers, 15000, 150, 150);

            wM.addToWave(3, 2000,5, 4, 4, 4, 4, 0, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_46_3, R.drawable.portrait_gambler, 15000, 150, 120);

            wM.addToWave(0, 2000,2, 2, 2, 2, 1, 1, 0,0);
            wM.addToWave(1, 2000,2, 2, 2, 2, 1, 1, 0,0);

            wM.newWave(R.string.T_CAMPAIGN_46_4, R.drawable.portrait_settlers, 15000, 150, 125);

            wM.addToWave(0, 2000,3, 3, 3, 2, 2, 0, 0, 0);
            wM.addToWave(1, 2000,2, 2, 2, 2, 0, 2, 0, 0);
            wM.addToWave(2, 2000,3, 3, 3, 2, 0, 3, 0, 0);
            wM.addToWave(3, 2000,3, 3, 3, 3, 3, 0, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_46_5, R.drawable.portrait_gambler, 15000, 150, 120);

            wM.addToWave(4, 2000,5, 3, 5, 3,0,0, 3, 4);

            wM.newWave(R.string.T_CAMPAIGN_46_6, R.drawable.portrait_settlers, 15000, 150, 135);

            wM.addToWave(4, 2000,3, 4, 4, 4, 4, 0, 4, 0);
            wM.addToWave(5, 2000,3, 4, 4, 4, 0, 4, 0, 2);

            wM.newWave(R.string.T_CAMPAIGN_46_7, R.drawable.portrait_gambler, 15000, 160, 125);

            wM.addToWave(4, 2000,2, 2, 2, 4, 0, 2, 0, 2);
            wM.addToWave(2, 2000,2, 2, 4, 2,2,0, 2, 0);
            wM.addToWave(3, 2000,2, 2, 4, 2, 0, 2, 2, 0);
            wM.addToWave(5, 2000,2, 2, 2, 4, 0, 0, 0, 2);

            wM.newWave(R.string.T_CAMPAIGN_46_8, R.drawable.oregon_dakota_portrait_boss, 15000, 150, 120);
            wM.addToWave(4, 2000, 2,3,2,3,2,0,0, 0);
            wM.addToWave(2, 2000, 2,3,4, 3,0,0,0,2);
            wM.addToWave(0, 2000, 2,3,2,3,0,2,2,0);
            wM.addToWave(1, 2000, 2,3,4, 3,0,2,2,0);
            wM.addToWave(3, 2000, 2,3,4, 3,0,0,0, 2);
            wM.addToWave(5, 2000, 2,3,2,3,2,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_46_9, R.drawable.oregon_dakota_portrait_boss, 15000, 150, 110);
            // Four entries with 6, 6, 6, 6 in the first four positions.
            wM.addToWave(2, 2000,6, 6, 6, 6,0,0,0,0);
            wM.addToWave(0, 2000,6,6,6,6,0,0,0,0);
            wM.addToWave(1, 2000,6, 6, 6, 6,0,0,0,0);
            wM.addToWave(3, 2000,6, 6, 6, 6,0,0,0,0);
            // First entry in the file with first argument 6, the highest value it takes.
            wM.addToWave(6, 2000,0,0,0,0,0,0,0,0,1);
        }

        // Level 47 has ten waves. Its spawn-pool calls use first argument 4 and set only the last
        // value, 2 then 6. The third, fifth, eighth and tenth waves contain only long-form entries
        // with ninth value 1. Their fourth arguments of 30, 14, 22 and 30 are far below the
        // level's other waves.
        if(level == 47){
            if (sM != null) {
                sM.addActionForSpawnPool(4, 1, 0, 0, 0, 2);
                sM.addActionForSpawnPool(4, 3, 0, 0, 0, 6);
            }
            wM.newWave(R.string.T_CAMPAIGN_47_1, R.drawable.portrait_indian, 20000, 145, 130);

            wM.addToWave(0, 2000,5,5,5,4,0,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_47_2, R.drawable.portrait_pyromaniac, 10000, 115, 100);

            wM.addToWave(0, 2000,4,4,4,3,0,0,0,0);
            wM.addToWave(1, 2000,4,4,4,3,0,0,0,0);
            wM.addToWave(4, 2000,4,4,4,3,0,0,0,0);


            wM.newWave(R.string.T_CAMPAIGN_47_3, R.drawable.oregon_dakota_portrait_boss, 10000, 30, 100);

            wM.addToWave(0, 2000,0,0,0,0,0,0,0,0,1);


            wM.newWave(R.string.T_CAMPAIGN_47_4, R.drawable.portrait_indian, 10000, 130, 110);

            wM.addToWave(1, 2000,4,5,4,2,0,2,0, 0);
            wM.addToWave(2, 2000,4,5,2,4,0,1,0,0);
            wM.addToWave(3, 2000,4,5,2,4,0,1,0,0);
            wM.addToWave(4, 2000,4,5,4,2,0,2,0,0);
            // A fourth argument of 14 is the smallest in the file.
            wM.newWave(R.string.T_CAMPAIGN_47_5, R.drawable.oregon_dakota_portrait_boss, 10000, 14, 100);

            wM.addToWave(1, 2000, 0,0,0,0,0,0,0,0,1);
            wM.addToWave(4, 2000, 0,0,0,0,0,0,0,0,1);

            wM.newWave(R.string.T_CAMPAIGN_47_6, R.drawable.portrait_pyromaniac, 10000, 125, 125);

            wM.addToWave(1, 2000,2,4,4,4,0,1,0,0);
            wM.addToWave(2, 2000,2,4,4,4,0,1,0,0);
            wM.addToWave(3, 2000,2,4,4,4,0,1,0,0);
            wM.addToWave(4, 2000,2,4,4,4,0,1,0,0);
            // The entry on 0 is listed after those on 1 to 4 and is the only one in this wave to
            // set the seventh value.
            wM.addToWave(0, 2000,2,4,4,4,0,0,4,0);

            wM.newWave(R.string.T_CAMPAIGN_47_7, R.drawable.portrait_settlers, 10000, 110, 100);

            wM.addToWave(1, 2000,3,3,3,3,0,0,2,0);
            wM.addToWave(2, 2000,3,3,3,3,0,2,0,1);
            wM.addToWave(3, 2000,3,3,3,3,0,2,0,1);
            wM.addToWave(4, 2000,3,3,3,3,0,0,2,0);
            wM.addToWave(5, 2000,4,4,3,3,2,0,0,0);
            wM.addToWave(6, 2000,4,4,3,3,2,0,0,0);

            wM.newWave(R.string.T_CAMPAIGN_47_8, R.drawable.oregon_dakota_portrait_boss, 10000, 22, 110);
            wM.addToWave(5, 2000, 0,0,0,0,0,0,0,0,1);
            wM.addToWave(6, 2000,0,0,0,0,0,0,0,0,1);

            wM.newWave(R.string.T_CAMPAIGN_47_9, R.drawable.portrait_indian, 10000, 130, 125);

            wM.addToWave(1, 2000,0,0,0,0,4,0,0,0);
            wM.addToWave(2, 2000,0,0,0,0,4,1,0,1);
            wM.addToWave(3, 2000,0,0,0,0,4,1,0,1);
            wM.addToWave(4, 2000,0,0,0,0,4,2,0,0);
            wM.addToWave(5, 2000,1,2,3,4,0,0,0,0);
            wM.addToWave(6, 2000,1,2,3,4,0,0,0,0);
            wM.addToWave(0, 2000, 0,0,0,0,0,4,4,1);
            wM.newWave(R.string.T_CAMPAIGN_47_10, R.drawable.oregon_dakota_portrait_boss, 15000, 30, 100);
            wM.addToWave(1, 2000, 0,0,0,0,0,0,0,0,1);
            wM.addToWave(2, 2000,0,0,0,0,0,0,0,0,1);
            wM.addToWave(3, 2000,0,0,0,0,0,0,0,0,1);
            wM.addToWave(4, 2000,0,0,0,0,0,0,0,0,1);
        }
        // Level 48 has ten waves and no spawn-pool calls. Every entry uses second argument 2000.
        // Entries reach first argument 6 from the sixth wave. The closing wave pairs a long-form
        // entry on 6 with four entries setting 1, 1, 1 in the last three positions.
        if(level == 48){

            wM.newWave(R.string.T_CAMPAIGN_48_1, R.drawable.portrait_gunslinger, 25000, 130, 100);

            wM.addToWave(0, 2000,3,2,2,3,2,0,0, 0);
            wM.addToWave(1, 2000,3,2,2,3,2,0,0, 0);
            wM.newWave(R.string.T_CAMPAIGN_48_2, R.drawable.oregon_dakota_portrait_calamity, 15000, 75, 100);

            wM.addToWave(0, 2000,2,2,2,2,2,0, 0, 0);
            wM.addToWave(1, 2000,2,2,2,2,2,0, 2, 0);
            wM.addToWave(2, 2000,2,2,2,2,2,0, 2,0);
            wM.addToWave(3, 2000,2,2,2,2,2,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_48_3, R.drawable.portrait_mexican, 15000, 100, 110);

            wM.addToWave(4, 2000,0,0,5, 0,2,2,1,3);
            wM.addToWave(5, 2000,0,0,5, 0,2,2,1,3);
            wM.newWave(R.string.T_CAMPAIGN_48_4, R.drawable.portrait_gunslinger, 15000, 120, 110);

            wM.addToWave(4, 2000,3,4,4,5,0,2,0,0);
            wM.addToWave(5, 2000,3,4,4,5,0,2,0,0);
            wM.addToWave(1, 2000,2,2,2,2,3,0,2,0);

            wM.addToWave(2, 2000,2,2,2,2,3,0,2,0);
            wM.newWave(R.string.T_CAMPAIGN_48_5, R.drawable.oregon_dakota_portrait_geezer, 15000, 105, 105);

            wM.addToWave(0, 2000,1,2,1,3,1,0,1,1);
            wM.addToWave(1, 2000,1,2,2,3,1,0,1,1);
            wM.addToWave(2, 2000,1,2,1,3,1,0,1,1);
            wM.addToWave(3, 2000,1,2,2,3,1,0,1,1);
            wM.addToWave(4, 2000,5,5,5,5,0,0,0,0);
            wM.addToWave(5, 2000,5,5,5,5,0,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_48_6, R.drawable.portrait_indian, 15000, 110, 110);

            wM.addToWave(4, 2000,3,2,1,3,2,2,2,0);
            wM.addToWave(5, 2000,3,2,1,3,2,2,2,0);
            // An entry on 6 with last value 5 and 2, 0, 2, 0, 2 in the first five positions.
            wM.addToWave(6, 2000,2,0,2,0,2,0,0,5);
            wM.newWave(R.string.T_CAMPAIGN_48_7, R.drawable.portrait_gunslinger, 15000, 135, 125);

            wM.addToWave(0, 2000,3,3,3,3,0,0,0, 0);
            wM.addToWave(1, 2000,0,0,0,3,3,3,3,3);
            wM.addToWave(6, 2000,4,4,4,4,0,0,0,0);
            // A fifth argument of 220 is about double that of the waves around it, 125 and 110.
            wM.newWave(R.string.T_CAMPAIGN_48_8, R.drawable.oregon_dakota_portrait_calamity, 15000, 150, 220);

            wM.addToWave(0, 2000,4,4,4,4,0,0, 0, 0);
            wM.addToWave(1, 2000,4,4,4,4,0,0,0,0);
            wM.addToWave(2, 2000,4,4,4,4,0,0,0,0);
            wM.addToWave(3, 2000,4,4,4,4,0,0,0,0);
            wM.addToWave(6, 2000,3,3,3,3,0,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_48_9, R.drawable.portrait_mexican, 15000, 120, 110);

            wM.addToWave(0, 2000,0,0,0,0, 3, 2, 2,2);
            wM.addToWave(1, 2000,0,0,0,0, 3, 2, 2,2);
            wM.addToWave(2, 2000,0,0,0,0, 3, 2, 2,2);
            wM.addToWave(3, 2000,0,0,0,0, 3, 2, 2,2);
            wM.addToWave(4, 2000,0,0,0,0, 3, 2, 2, 2);
            wM.addToWave(5, 2000, 0,0,0,0,3,2,2,2);
            wM.addToWave(6, 2000, 0,0,0,0,3,2,2,2);
            wM.newWave(R.string.T_CAMPAIGN_48_10, R.drawable.oregon_dakota_portrait_boss, 15000, 125, 100);

            wM.addToWave(0, 2000, 0,0,0,0,0,1,1,1);
            wM.addToWave(1, 2000,0,0,0,0,0, 1, 1,1);
            wM.addToWave(2, 2000,0,0,0,0,0, 1, 1,1);
            wM.addToWave(3, 2000, 0,0,0,0,0,1,1,1);
            wM.addToWave(6, 2000,0,0,0,0,0,0,0,0,1);
        }
        // Level 49 has ten waves. Its spawn-pool pair uses first argument 1 with closing values 1,
        // 1, 1, 1 and then 4, 4, 2, 3. Entries use first arguments 0 to 5, plus 6 on the long-form
        // entries of the fifth and tenth waves.
        if(level == 49){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 1, 1, 1, 1);
                sM.addActionForSpawnPool(1, 3, 4, 4, 2, 3);
            }
            wM.newWave(R.string.T_CAMPAIGN_49_1, R.drawable.oregon_dakota_portrait_calamity, 20000, 110, 110);

            wM.addToWave(3, 3000,0,0,0,0,3,3,0,0);
            wM.addToWave(4, 3000,0,0,0,0,3, 3,0,0);
            wM.newWave(R.string.T_CAMPAIGN_49_2, R.drawable.portrait_gunslinger, 15000, 110, 115);

            wM.addToWave(2, 2000,1,2,3,4,1,0, 0,0);
            wM.addToWave(3, 2000,1,3,2,3,1,0,0,0);
            wM.addToWave(4, 2000,1,3,2,3,1,0,0,0);
            wM.addToWave(5, 2000, 1,2,3,4,1,0,0,0);

            // A fourth argument of 80 and fifth of 90 are the lowest in this level, and each entry
            // sets only positions five to eight to 1.
            wM.newWave(R.string.T_CAMPAIGN_49_3, R.drawable.portrait_gambler, 15000, 80, 90);

            wM.addToWave(2, 3000,0,0,0,0, 1,1,1,1);
            wM.addToWave(3, 3000,0,0,0,0, 1, 1,1,1);
            wM.addToWave(4, 3000,0,0,0,0, 1,1,1,1);
            wM.addToWave(5, 3000,0,0,0,0, 1,1,1,1);

            wM.newWave(R.string.T_CAMPAIGN_49_4, R.drawable.oregon_dakota_portrait_calamity, 15000, 140, 180);

            wM.addToWave(0, 2000, 3,3,3,5,0,0, 0, 0);
            wM.addToWave(1, 2000, 3,3,3,5,0,0,0,0);
            wM.addToWave(2, 2000, 3,3,3,5, 0, 0,0,0);
            wM.addToWave(3, 2000, 3,3,3,5,0,0, 0, 0);

            wM.newWave(R.string.T_CAMPAIGN_49_5, R.drawable.oregon_dakota_portrait_boss, 15000, 100, 110);

            // A long form on 6 with both the eighth and ninth values set to 1.
            wM.addToWave(6, 2000, 0,0,0,0,0,0,0,1,1);

            // The fifth argument 240 is the level's highest.
            wM.newWave(R.string.T_CAMPAIGN_49_6, R.drawable.oregon_dakota_portrait_geezer, 15000, 150, 240);

            wM.addToWave(1, 2000,5,5,5,5,0,0,0,0);
            wM.addToWave(3, 2000,5,5,5,5,0,0,0,0);
            wM.addToWave(5, 2000,5,5,5,5,0,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_49_7, R.drawable.portrait_gambler, 15000, 150, 130);

            wM.addToWave(0, 3000,3,3,3,3,0,2,0,0);
            wM.addToWave(1, 2000,3,3,3,3,3,0,0,0);
            wM.addToWave(4, 2000,3,3,3,3,3,0, 0,0);
            wM.addToWave(5, 3000,3,3,3,3,0,2,0,0);

            wM.newWave(R.string.T_CAMPAIGN_49_8, R.drawable.portrait_pedro, 15000, 120, 110);

            wM.addToWave(0, 2000,3,3,3,5,0,0,0,0);
            wM.addToWave(1, 2000,3,3,3,5,0,0,0,0);
            wM.addToWave(2, 3000,0,0,0,0,2,0,4,0);
            wM.addToWave(3, 3000,0,0,0, 0, 2, 0, 4,0);
            wM.addToWave(4, 2000,3,3,3,5,0,0,0,0);
            wM.addToWave(5, 2000,3, 3, 3, 5,0,0, 0,0);

            wM.newWave(R.string.T_CAMPAIGN_49_9, R.drawable.oregon_dakota_portrait_calamity, 15000, 100, 100);

            wM.addToWave(0, 3000,0,0,0,0,2,0,0,4);
            wM.addToWave(1, 3000,0,0,0,0,2,0,0,4);
            wM.addToWave(2, 2000,2,4,4,4,0,0, 0,0);
            wM.addToWave(3, 2000,2,4,4, 4,0,0,0,0);

            wM.addToWave(4, 3000,0,0,0,3, 2,0,0,4);
            wM.addToWave(5, 3000,0,0,0,3, 2,0,0,4);
            wM.newWave(R.string.T_CAMPAIGN_49_10, R.drawable.oregon_dakota_portrait_boss, 15000, 150, 100);

            wM.addToWave(6, 2000,0,0,0,0,0,0,0,0,1);
            wM.addToWave(1, 2000,0,0,0,0,1,0,0,0);
            wM.addToWave(3, 2000,0,0,0,0,1,0,0,0);
            wM.addToWave(5, 2000,0,0,0,0,1,0,0,0);
        }
        // Level 50 has nine waves. Its spawn-pool pair uses first argument 5 and sets only the
        // fifth value, 1 then 10. The second, fifth, eighth and ninth waves contain only long-form
        // entries, with fourth arguments 40, 50, 60 and 63.
        if(level == 50){

            if (sM != null) {
                sM.addActionForSpawnPool(5,1,0,0,1,0);
                sM.addActionForSpawnPool(5,3,0,0, 10, 0);
            }
            wM.newWave(R.string.T_CAMPAIGN_50_1, R.drawable.portrait_deserter, 20000, 110, 110);

            wM.addToWave(0, 2000,0,0,0,0,4,0, 0,4);
            wM.addToWave(1, 2000,0,0,0,0, 4,0, 0,4);
            // A fourth argument of 40 with only long-form entries on 3 and 4.
            wM.newWave(R.string.T_CAMPAIGN_50_2, R.drawable.portrait_captain, 15000, 40, 100);

            wM.addToWave(3, 2000, 0,0,0,0,0, 0, 0,0,1);
            wM.addToWave(4, 2000, 0,0,0,0,0, 0, 0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_50_3, R.drawable.portrait_pyromaniac, 15000, 125, 125);

            wM.addToWave(0, 2000,0, 0,0, 0, 2,2,2,0);
            wM.addToWave(1, 2000,0, 0,0, 0, 2,2,2,0);
            wM.addToWave(2, 2000,0, 0,0, 0, 0,4,4,0);
            wM.newWave(R.string.T_CAMPAIGN_50_4, R.drawable.portrait_deserter, 15000, 135, 125);

            wM.addToWave(0, 2000,3,3,3,3,0,1, 0,0);
            wM.addToWave(1, 2000,3, 3, 3,3, 0,1,0,0);

            wM.addToWave(2, 2000,4,4,4, 4,0,2,0,1);
            wM.addToWave(5, 2000,2, 2, 2, 2,0,1,0,1);
            wM.newWave(R.string.T_CAMPAIGN_50_5, R.drawable.oregon_dakota_portrait_boss, 15000, 50, 100);
            wM.addToWave(1, 2000,0,0,0,0,0,0,0,0,1);
            wM.addToWave(2, 2000,0,0,0,0,0,0,0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_50_6, R.drawable.portrait_pyromaniac, 15000, 145, 120);

            wM.addToWave(0, 2000,0,0,0,3, 3,2, 2,3);
            wM.addToWave(2, 2000,0,0,0,4,3,2, 2,3);
            wM.addToWave(4, 2000,0,0,0,2,3,2, 2,3);
            wM.addToWave(5, 2000,0,0,0,2, 3,2, 2,3);
            // Six entries each set only the fifth value, 5, and the fifth argument 220 is the
            // level's highest.
            wM.newWave(R.string.T_CAMPAIGN_50_7, R.drawable.portrait_captain, 15000, 150, 220);

            wM.addToWave(0, 2000,0,0,0,0,5,0,0, 0);
            wM.addToWave(1, 2000,0,0,0,0,5,0,0,0);
            wM.addToWave(2, 2000,0,0,0,0,5,0,0,0);
            wM.addToWave(3, 2000,0,0,0,0,5,0,0,0);
            wM.addToWave(4, 2000,0,0,0,0,5,0,0,0);
            wM.addToWave(5, 2000, 0,0,0,0,5,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_50_8, R.drawable.oregon_dakota_portrait_boss, 15000, 60, 100);
            wM.addToWave(0, 2000, 0,0,0,0,0,0,0,0,1);
            wM.addToWave(4, 2000, 0,0,0,0,0,0,0,0,1);
            wM.addToWave(2, 2000, 0,0,0,0,0,0,0,0,1);
            wM.addToWave(5, 2000,0,0,0,0,0,0,0,0,1);
            // Four of the six long-form entries also set the eighth value to 2; the entries on 1
            // and 3 set only the ninth.
            wM.newWave(R.string.T_CAMPAIGN_50_9, R.drawable.oregon_dakota_portrait_boss, 15000, 63, 85);
            wM.addToWave(0, 2000, 0,0,0,0,0,0,0,2,1);
            wM.addToWave(1, 2000, 0,0,0,0,0,0,0,0,1);
            wM.addToWave(3, 2000, 0,0,0,0,0,0,0,0,1);
            wM.addToWave(4, 2000, 0,0,0,0,0,0,0,2,1);
            wM.addToWave(2, 2000, 0,0,0,0,0,0,0,2,1);
            wM.addToWave(5, 2000, 0,0,0,0,0,0,0,2,1);
        }

        // Level 51 has eight waves and no spawn-pool calls. Every eight-value entry sets the last
        // trailing value, and the first four waves leave the fifth to seventh positions at 0. All
        // entries use second argument 2000.
        if(level == 51){
            // First wave with the salesman portrait.
            wM.newWave(R.string.T_CAMPAIGN_51_01, R.drawable.portrait_salesman, 20000, 80, 100);

            wM.addToWave(0, 2000,4,4,4,4,0,0,0, 1);
            wM.addToWave(1, 2000,4,4,4,4,0,0, 0, 1);
            wM.addToWave(2, 2000,4,4,4,4,0,0, 0, 1);
            wM.newWave(R.string.T_CAMPAIGN_51_02, R.drawable.portrait_gunslinger, 15000, 75, 100);

            wM.addToWave(0, 2000,3,3,3,3,0,0,0,1);
            wM.addToWave(1, 2000,3, 3, 3,3, 0,0,0,1);
            wM.addToWave(2, 2000,3,3,3,3,0,0, 0, 1);
            wM.addToWave(3, 2000,3,3,2,2,0,0, 0, 1);
            wM.addToWave(4, 2000,3,3,2,2,0,0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_51_03, R.drawable.portrait_pyromaniac, 15000, 75, 100);

            wM.addToWave(0, 2000,2,2,2,2,0,0, 0,1);
            wM.addToWave(1, 2000,2, 2, 2,2, 0,0, 0, 2);
            wM.addToWave(2, 2000,2, 2, 2,2, 0,0, 0, 2);
            wM.addToWave(3, 2000,2, 2, 2,2, 0,0, 0, 2);
            wM.addToWave(4, 2000,2,2,2,2,0,0,0,1);
            wM.addToWave(5, 2000,2,2,2,2,0,0,0,2);
            wM.addToWave(6, 2000,2,2,2,2,0,0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_51_04, R.drawable.portrait_salesman, 15000, 100, 100);

            wM.addToWave(1, 2000,2,2,2,2,0,2,0,4);
            wM.addToWave(2, 2000,2,2,2,2,0,2,0,4);
            wM.addToWave(3, 2000,2,2,2,2,0,2,0,4);
            wM.addToWave(5, 2000,2,2,2,2,0,2,0,4);
            wM.newWave(R.string.T_CAMPAIGN_51_05, R.drawable.portrait_pedro, 15000, 130, 110);

            wM.addToWave(3, 2000,2,2,2,2,2,2,0, 4);
            wM.addToWave(4, 2000,2,2,2,2,2,2,0, 4);
            wM.addToWave(5, 2000,2,2,2,2,2,2,0,4);
            wM.addToWave(6, 2000,2,2,2,2,2,2,0,4);
            wM.newWave(R.string.T_CHEAT_MONEY, R.drawable.portrait_gunslinger, 15000, 125, 125);

            wM.addToWave(0, 2000,2,2,2,2,2,2, 2, 4);
            wM.addToWave(1, 2000,2,2,2,2,2,2,2, 4);
            wM.addToWave(5, 2000,2,2,2,2,2,2,2, 4);
            wM.addToWave(6, 2000,2,2,2,2,2,2,2, 4);
            wM.newWave(R.string.T_CAMPAIGN_51_07, R.drawable.portrait_engineer, 15000, 135, 135);

            // Last value 10, the largest in this level, on three entries that set nothing else.
            wM.addToWave(2, 2000,0,0,0,0,0,0,0,10);
            wM.addToWave(3, 2000,0,0,0,0,0,0,0,10);
            wM.addToWave(4, 2000,0,0,0,0,0,0,0,10);
            wM.newWave(R.string.T_CAMPAIGN_51_08, R.drawable.oregon_dakota_portrait_boss, 15000, 110, 100);

            wM.addToWave(0, 2000,0,0,0,0,0,0,0, 4);
            wM.addToWave(1, 2000,0,0,0,0,0,0,0, 4);
            // The closing wave has one long-form entry on 2 among six eight-value entries that set
            // only the last value, 4.
            wM.addToWave(2, 2000,0,0,0,0,0,0,0,0,1);
            wM.addToWave(3, 2000,0,0,0,0,0,0,0,4);
            wM.addToWave(4, 2000,0,0,0,0,0,0,0,4);
            wM.addToWave(5, 2000,0,0,0,0,0,0,0,4);
            wM.addToWave(6, 2000,0,0,0,0,0,0,0,4);
        }

        // Level 52 has ten waves. Its spawn-pool pair uses first argument 2 with closing values 1,
        // 1, 1, 1 and then 2, 6, 2, 2. This level introduces addToWave calls with ten values after
        // the second argument, mixed freely with eight-value calls in the same wave.
        if(level == 52){
            if (sM != null) {
                sM.addActionForSpawnPool(2, 1, 1, 1,1,1);
                sM.addActionForSpawnPool(2, 3, 2, 6,2,2);
            }

            wM.newWave(R.string.T_CAMPAIGN_52_01, R.drawable.oregon_dakota_portrait_calamity, 20000, 125, 125);

            wM.addToWave(0, 2000,1,2,2,3,3,3,0, 0);
            wM.addToWave(1, 2000,1, 2,2,3,3,3,0, 0);
            wM.newWave(R.string.T_CAMPAIGN_52_02, R.drawable.portrait_salesman, 15000, 115, 115);

            wM.addToWave(0, 2000,1,2,3,4,3,0,3, 0);
            wM.addToWave(1, 2000,1, 2,3,4,3,0,3, 0);
            wM.newWave(R.string.T_CAMPAIGN_52_03, R.drawable.portrait_captain, 15000, 75, 100);

            wM.addToWave(2, 2000,1,2,3,4,0,3,2,1);
            wM.addToWave(3, 2000,1, 2,3,4,0,3,2,1);
            wM.newWave(R.string.T_CAMPAIGN_52_04, R.drawable.portrait_settlers, 15000, 100, 120);

            wM.addToWave(0, 2000,0,0,2,3,2,2,2,1);
            wM.addToWave(1, 2000,0,0,2,3,2,2,2,0);
            wM.addToWave(2, 2000,0,0,2,3,2,2,2,1);
            wM.addToWave(3, 2000,0,0,2,3,2,2,2,0);
            // First wave with the doc portrait; its fourth argument 250 is well above the 75 to
            // 125 of the waves before it.
            wM.newWave(R.string.T_CAMPAIGN_52_05, R.drawable.portrait_doc, 15000, 250, 150);

            // Ten values follow the second argument, making this the first twelve-argument entry
            // in the file. The ninth value is 0 and the tenth is 4, and the next entry on this
            // wave goes back to eight values.
            wM.addToWave(0, 2000,4,4,4,4,1,1,1,0,0,4);
            wM.addToWave(1, 2000,4,4,4,4, 1,1,1,0);
            wM.newWave(R.string.T_CAMPAIGN_52_06, R.drawable.portrait_salesman, 15000, 175, 125);

            wM.addToWave(0, 2000,3,3,3,3,1,1,1,1,0,2);
            wM.addToWave(1, 2000,0,0,2,3,1,1,1,1);
            wM.addToWave(2, 2000,3,3,3,3,1,1,1,1,0,2);
            wM.addToWave(3, 2000,0,0,2,3,1,1,1,1);
            wM.newWave(R.string.T_CAMPAIGN_52_07, R.drawable.oregon_dakota_portrait_calamity, 15000, 140, 100);

            wM.addToWave(0, 2000,1,1,2,3,0,2,2,0);
            wM.addToWave(1, 2000,1,1,2,3,0,2,2,0);
            wM.addToWave(4, 2000,0,0,0,0,2,0,0,3);
            wM.addToWave(5, 2000,0,0,0,0,2,0,0,3);
            wM.newWave(R.string.T_CAMPAIGN_52_08, R.drawable.portrait_captain, 15000, 130, 100);

            wM.addToWave(2, 2000,0,0,0,4,2,2,2,2);
            wM.addToWave(3, 2000,0,0,0,4,2,2,2,2);
            wM.addToWave(4, 2000,0,0,0,4,2,2,2,2);
            wM.addToWave(5, 2000,0,0,0,4,2,2,2,2);
            wM.newWave(R.string.T_CAMPAIGN_52_09, R.drawable.portrait_doc, 15000, 175, 140);

            wM.addToWave(0, 2000,2,2,2,2,3,3,3,2);
            wM.addToWave(1, 2000,2,2,2,2,3,3,3,2);
            wM.addToWave(2, 2000, 3, 3, 4,4, 1,0,0,0);
            // The twelve-argument form appears on the entries for 3 and 5 only, each adding 0 and
            // 3 after the same eight values as the entries for 2 and 4.
            wM.addToWave(3, 2000,  3, 3, 4,4, 1,0,0,0,0,3);
            wM.addToWave(4, 2000, 3,3,4,4,1,0,0,0);
            wM.addToWave(5, 2000, 3,3,4,4,1,0,0,0,0,3);
            // A fourth argument of 310 is the level's highest; the single entry sets both the
            // ninth value 1 and the tenth value 4.
            wM.newWave(R.string.T_CAMPAIGN_52_10, R.drawable.oregon_dakota_portrait_boss, 15000, 310, 150);

            wM.addToWave(0, 2000,0,0,0,0,0,0, 0,0,1,4);
        }

        // Level 53 has nine waves. Its spawn-pool pair sets only the fifth value, 1 then 4. Four
        // waves fill a single position across all four entries, in order: the fifth (5), sixth
        // (4), seventh (6) and eighth (4). Every entry uses second argument 2000.
        if(level == 53){
            if (sM != null) {
                sM.addActionForSpawnPool(2, 1, 0, 0,1,0);
                sM.addActionForSpawnPool(2, 3, 0, 0,4,0);
            }

            // A third argument of 35000 is the largest so far in the file.
            wM.newWave(R.string.T_CAMPAIGN_53_01, R.drawable.portrait_doc, 35000, 100, 100);

            wM.addToWave(0, 2000,4,4,4,4,0,0,0,0,0,1);
            wM.addToWave(1, 2000,4,4,4,4,0,0,0,0);
            wM.addToWave(2, 2000,4,4,4,4,0,0,0,0);
            wM.addToWave(3, 2000,4,4,4,4,0,0,0,0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_53_02, R.drawable.oregon_dakota_portrait_geezer, 20000, 110, 120);

            wM.addToWave(0, 2000,0,0,0,0,5,0,0,0);
            wM.addToWave(1, 2000,0,0,0,0,5,0,0,0);
            wM.addToWave(2, 2000,0,0,0,0,5,0,0,0);
            wM.addToWave(3, 2000,0,0,0,0,5,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_53_03, R.drawable.portrait_pyromaniac, 20000, 100, 80);

            wM.addToWave(0, 2000,0,0,0,0,0,4,0,0);
            wM.addToWave(1, 2000,0,0,0,0,0,4,0,0);
            wM.addToWave(2, 2000,0,0,0,0, 0, 4, 0,0);
            wM.addToWave(3, 2000,0,0,0,0,0,4,0,0);
            wM.newWave(R.string.T_CAMPAIGN_53_04, R.drawable.portrait_settlers, 20000, 100, 100);

            wM.addToWave(0, 2000,0,0,0,0,2,0,2,0,0,1);
            wM.addToWave(1, 2000,0,0,0,0,2,0,2,0,0,1);
            wM.addToWave(2, 2000,2,2,2,2,2,0,2,0);
            wM.addToWave(3, 2000,2,2,2,2,2,0, 2, 0);
            wM.newWave(R.string.T_CAMPAIGN_53_05, R.drawable.oregon_dakota_portrait_boss, 20000, 100, 80);
            // The entries for 0 and 1 differ in length: the first ends with ninth value 1, while
            // the second has 0 there and a tenth value of 1.
            wM.addToWave(0, 2000,0,0,0,0,1,1,2,0,1);
            wM.addToWave(1, 2000,0,0,0,0,1,1,2, 0,0,1);
            wM.addToWave(2, 2000,0,0,0,0,2, 3, 3,0);
            wM.addToWave(3, 2000,2,0,0,0,2, 3, 3,0);
            wM.newWave(R.string.T_CAMPAIGN_53_06, R.drawable.portrait_salesman, 20000, 100, 120);

            wM.addToWave(0, 2000,0,0,0,0,0,0, 6,0);
            wM.addToWave(1, 2000,0,0,0,0,0, 0, 6,0);
            wM.addToWave(2, 2000,0,0,0,0,0,0,6,0);
            wM.addToWave(3, 2000,0,0,0,0,0,0,6,0);
            wM.newWave(R.string.T_CAMPAIGN_53_07, R.drawable.portrait_doc, 20000, 165, 145);

            wM.addToWave(0, 2000,3,3,3,3,2,2, 1,0,0,2);
            wM.addToWave(1, 2000,3,3,3,3,2,2, 1,0,0,2);
            wM.addToWave(2, 2000,3,3,3,3,2,2, 1, 0);
            wM.addToWave(3, 2000,3,3,3,3,2,2, 1,0);
            wM.newWave(R.string.T_CAMPAIGN_53_08, R.drawable.oregon_dakota_portrait_geezer, 20000, 130, 100);

            wM.addToWave(0, 2000,0,0,0,0,0,0,0,4);
            wM.addToWave(1, 2000, 0,0,0,0,0,0, 0, 4);
            wM.addToWave(2, 2000,0,0,0,0,0,0,0,4);
            wM.addToWave(3, 2000,0,0,0,0,0,0,0,4);
            wM.newWave(R.string.T_CAMPAIGN_53_09, R.drawable.oregon_dakota_portrait_boss, 20000, 95, 80);
            wM.addToWave(0, 2000,0,0,0,0,0,0,0,0,1);
            wM.addToWave(1, 2000, 0,0,0,0,0,0, 0, 0,1);
            wM.addToWave(2, 2000,0,0,0,0,0,0,0,0,1);
            wM.addToWave(3, 2000,0,0,0,0,0,0,0,0,1);
        }


        // Level 54 has ten waves and no spawn-pool calls. It opens and closes with waves of
        // long-form entries only, with fourth arguments 32 and 93. Entries use first arguments 0
        // to 3, and every second argument is 2000.
        if(level == 54){

            wM.newWave(R.string.T_CAMPAIGN_54_01, R.drawable.oregon_dakota_portrait_boss, 25000, 32, 75);

            wM.addToWave(0, 2000,0,0,0,0,0,0,0,0,1);
            wM.addToWave(1, 2000,0,0,0,0,0,0,0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_54_02, R.drawable.portrait_deserter, 20000, 100, 100);

            wM.addToWave(0, 2000,0,0,0,0,0, 0, 0, 4);
            wM.addToWave(1, 2000, 0,0,0,0,0, 0, 0, 4);
            wM.newWave(R.string.T_CAMPAIGN_54_03, R.drawable.portrait_doc, 20000, 150, 100);

            wM.addToWave(0, 2000,3,3,3,3,0,0,0,0,0,2);
            wM.addToWave(1, 2000,0,0,0,0,3,2, 1,0);
            wM.addToWave(3, 2000,3,3,3,3,2,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_54_04, R.drawable.portrait_pyromaniac, 20000, 115, 110);

            wM.addToWave(0, 2000,3,3,3,3,2,2,1,0);
            wM.addToWave(1, 2000,3, 3, 3,3, 2,2,1,0);
            wM.addToWave(3, 2000,0,0,0,0,0,0,0, 5);
            // A fourth argument of 1000 is the largest in the file, on a wave with one entry that
            // sets only the fifth value, 1.
            wM.newWave(R.string.T_CAMPAIGN_54_05, R.drawable.oregon_dakota_portrait_geezer, 25000, 1000, 100);

            wM.addToWave(2, 2000,0,0,0,0,1,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_54_06, R.drawable.portrait_salesman, 20000, 150, 135);

            wM.addToWave(0, 2000,3,3,3,3,3, 3, 3,2,0,2);
            wM.addToWave(1, 2000,3,3,3,3,3, 3, 3,2,0,2);
            wM.newWave(R.string.T_CAMPAIGN_54_07, R.drawable.portrait_gambler, 20000, 110, 125);

            wM.addToWave(0, 2000,0,0,0,0,3,3,2,4);
            wM.addToWave(1, 2000,0,0,0,0,3,3,2,4);
            wM.addToWave(3, 2000,0,0,0,0,3,3,2,4);
            wM.newWave(R.string.T_CAMPAIGN_54_08, R.drawable.oregon_dakota_portrait_calamity, 20000, 150, 125);

            // Each of the four entries fills a different position: 6 in the seventh, sixth or
            // fifth value, or 3, 3, 3, 3 in the first four.
            wM.addToWave(0, 2000,0,0,0,0,0,0, 6,0);
            wM.addToWave(1, 2000,0,0,0,0,0, 6,0,0);
            wM.addToWave(3, 2000,0,0,0,0,6,0, 0,0);
            wM.addToWave(2, 2000,3,3,3,3, 0, 0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_54_09, R.drawable.oregon_dakota_portrait_boss, 25000, 145, 100);
            // Last value 12, the largest in that position in the file; the long-form entry on 3
            // follows it.
            wM.addToWave(0, 2000,0,0,0,0,0,0,0,12);
            wM.addToWave(3, 2000,0,0,0,0,0, 0, 0,0,1);
            // A third argument of 45000 is the largest in the file.
            wM.newWave(R.string.T_CAMPAIGN_54_10, R.drawable.oregon_dakota_portrait_boss, 45000, 93, 100);

            wM.addToWave(2, 2000,0,0,0,0,0,0,0,0,1);
        }

        // Level 55 has eight waves and no spawn-pool calls. Most entries use the twelve-argument
        // form with a tenth value of 1 or 2. The fifth newWave argument climbs from 125 to 150.
        // The closing wave is a single twelve-argument entry with ninth value 1 and tenth 5.
        if(level == 55){

            wM.newWave(R.string.T_CAMPAIGN_55_1, R.drawable.portrait_settlers, 15000, 115, 125);
            wM.addToWave(1, 2000,2,3,4,5,3,2,0, 0,0,1);

            wM.newWave(R.string.T_CAMPAIGN_55_2, R.drawable.portrait_pedro, 15000, 120, 130);
            wM.addToWave(0, 3000,2,3,4,5,3,2,0, 0);
            // A first trailing value of 8 with nothing else in the first four positions.
            wM.addToWave(1, 3000,8,0,0,0,3,2,2,0, 0,1);
            wM.newWave(R.string.T_CAMPAIGN_55_3, R.drawable.portrait_captain, 15000, 125, 135);
            wM.addToWave(0, 3000,0,1,2,5,3,2,2,0, 0,2);
            wM.addToWave(1, 3000,0,1,2,5,3,2,1,0, 0,2);
            wM.newWave(R.string.T_CAMPAIGN_55_4, R.drawable.portrait_salesman, 15000, 130, 140);
            wM.addToWave(0, 2000,0,3,4,5,3,2,0,1,0,1);
            wM.addToWave(1, 2000,0,3,4,5,3,2,0, 0,0,0);
            wM.addToWave(2, 2000,0,2,3,4,3,2,1, 0, 0,1);
            wM.newWave(R.string.T_CAMPAIGN_55_5, R.drawable.portrait_doc, 15000, 135, 140);
            wM.addToWave(0, 3000,0,0,2,4,3,2,2, 0, 0,2);
            wM.addToWave(1, 3000,0,0,2,4,3,2,2,1);
            wM.addToWave(2, 3000,0,3,0,5,3,2,2, 0, 0,1);
            wM.addToWave(3, 3000,2,0,4,0,3,2,1, 0,0, 1);
            wM.newWave(R.string.T_CAMPAIGN_55_6, R.drawable.portrait_pyromaniac, 15000, 140, 145);
            wM.addToWave(0, 2000,0,0,2,3,3,2,1,1,0,1);
            wM.addToWave(1, 2000,0,0,2,3,3,2,0,1,0, 2);
            wM.addToWave(2, 2000,0,0,2,3,3,2,1, 0,0, 2);
            wM.addToWave(3, 2000,0,0,2,3,3,2,2,2,0,1);
            wM.newWave(R.string.T_CAMPAIGN_55_7, R.drawable.oregon_dakota_portrait_boss, 15000, 145, 145);
            wM.addToWave(0, 2000,1,0,0,0,2,0,0,3,0, 2);
            wM.addToWave(1, 2000,1,0,0,0,2,0,0,2,0,1);
            wM.addToWave(2, 2000,0, 0,0,3,3,2,0,1,0,1);
            wM.addToWave(3, 2000,0,0,4,5,3,2, 0, 1,0,1);
            wM.addToWave(4, 2000,0,0, 0,0,5,2,3,0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_55_8, R.drawable.oregon_dakota_portrait_boss, 15000, 200, 150);
            wM.addToWave(0, 2000,0,0,0,0,0,0,0,0,1,5);
        }

        // Level 56 has nine waves and four spawn-pool calls. The first pair uses first argument 1
        // with second values 1 and 3; the second pair uses 5 with second values 0 and 3. The third
        // newWave argument is 15000 on the first and fourth waves and 10000 elsewhere.
        if(level == 56){

            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 0, 0, 0, 4);
                // The second pair starts from second value 0 rather than 1 and sets the fourth
                // value, 1 and then 2, as well as the last, 4 on its second call.
                sM.addActionForSpawnPool(5, 0, 0, 1, 0, 0);
                sM.addActionForSpawnPool(5, 3, 0, 2, 0, 4);
            }
            wM.newWave(R.string.T_CAMPAIGN_56_01, R.drawable.portrait_captain, 15000, 130, 120);
            wM.addToWave(0, 3000,3,4,3,4,3,2,0,0);
            wM.newWave(R.string.T_CAMPAIGN_56_02, R.drawable.portrait_pedro, 10000, 145, 125);
            wM.addToWave(0, 4500,2,2,3,4,2,2,1,0);
            wM.addToWave(1, 4500,2,3,4,3,3,2,1,0);
            wM.newWave(R.string.T_CAMPAIGN_56_03, R.drawable.portrait_captain, 10000, 150, 130);
            wM.addToWave(0, 3500,1,1,3,3,3,2,2,0);
            wM.addToWave(1, 3500,1,1,3,3,3,2,2,0);
            wM.newWave(R.string.T_CAMPAIGN_56_04, R.drawable.portrait_pedro, 15000, 160, 130);
            wM.addToWave(3, 3000,0,1,3,3,4,2,3,1);
            wM.newWave(R.string.T_CAMPAIGN_56_05, R.drawable.portrait_salesman, 10000, 170, 135);
            wM.addToWave(2, 3500,0,1,2,3,4,2,2,1);
            wM.addToWave(3, 3500,0,0,3,5,3,2,2,1);
            wM.newWave(R.string.T_CAMPAIGN_56_06, R.drawable.portrait_gambler, 10000, 180, 135);
            wM.addToWave(0, 4000,0,1,2,3,4,2,2,1,0,1);
            wM.addToWave(1, 4000,0,0,3,5,3,2,2,1,0,1);
            wM.addToWave(2, 4000,0,0,3,5,3,2,2,1,0,1);
            wM.newWave(R.string.T_CAMPAIGN_56_07, R.drawable.portrait_engineer, 10000, 190, 140);
            wM.addToWave(1, 3500,0,0,2,3,4,2,3,1,0,1);
            wM.addToWave(3, 3500,0,0,3,5,3,3,2,2,0,1);
            wM.newWave(R.string.T_CAMPAIGN_56_08, R.drawable.oregon_dakota_portrait_boss, 10000, 200, 140);
            // Four twelve-argument entries with tenth values 4, 3, 4 and 4; the first four values
            // are 1, 2, 4, 6 on each.
            wM.addToWave(0, 3500,1,2,4,6,1,1,0,1,0,4);
            wM.addToWave(1, 3500,1,2,4,6,2,1,0,0,0,3);
            wM.addToWave(2, 3500,1,2,4,6,1,1,1, 0, 0,4);
            wM.addToWave(3, 4000,1,2,4,6,2,0,1,1,0,4);
            wM.newWave(R.string.T_CAMPAIGN_56_09, R.drawable.oregon_dakota_portrait_boss, 10000, 245, 150);
            wM.addToWave(0, 1000,0,0,0,0,0,0,0,0,1);
        }

        // Level 57 has eight waves, and every addToWave call in it uses the twelve-argument form.
        // Its spawn-pool pair uses first argument 4 and sets only the fifth value, 3 then 6. The
        // fifth newWave argument rises from 100 to 125 and drops back to 100 on the closing wave.
        if(level == 57){

            if (sM != null) {
                sM.addActionForSpawnPool(4, 1, 0, 0, 3, 0);
                sM.addActionForSpawnPool(4, 3, 0, 0, 6, 0);
            }

            wM.newWave(R.string.T_CAMPAIGN_57_01, R.drawable.portrait_pedro, 15000, 115, 100);
            wM.addToWave(0, 3000,2,3,4,5,2,1,0,0,0,2);
            wM.newWave(R.string.T_CAMPAIGN_57_02, R.drawable.portrait_salesman, 15000, 120, 105);
            wM.addToWave(0, 4000,1,2,4,4,4,2,0,1,0,1);
            wM.addToWave(1, 4000,2,2,4,4,3,1,1,0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_57_03, R.drawable.portrait_gunslinger, 15000, 125, 110);
            wM.addToWave(0, 3500,1,1,3,4,3,2,1,1,0,3);
            wM.addToWave(1, 3500,0,2,2,4,3,2,1,0,0,2);
            wM.newWave(R.string.T_CAMPAIGN_57_04, R.drawable.portrait_deserter, 15000, 130, 115);
            wM.addToWave(1, 3500,0,2,2,3,3,1,1,2,0,2);
            wM.addToWave(2, 3500,1,1,2,3,3,1,1,2, 0,2);
            wM.newWave(R.string.T_CAMPAIGN_57_05, R.drawable.portrait_pyromaniac, 20000, 140, 120);
            wM.addToWave(3, 3000,0,0,2,3,1,1,0,4,0,2);

            wM.newWave(R.string.T_CAMPAIGN_57_06, R.drawable.oregon_dakota_portrait_boss, 15000, 140, 125);

            wM.addToWave(1, 4500,3,2,4,3,4,1,2,3,0,1);
            wM.addToWave(2, 4500,2,2,4,3,4,2,1,3,0,1);

            wM.addToWave(3, 4500,3,4,2,3,3,1,2,3,0,1);
            wM.newWave(R.string.T_CAMPAIGN_57_07, R.drawable.portrait_pedro, 20000, 140, 125);
            wM.addToWave(0, 5000,1,2,1,3,3,1,2,3,0,0);
            wM.addToWave(1, 5000,1,2,2,2,3,2,1,3,0,0);
            wM.addToWave(2, 5000,2,1,2,2,3,1,2,3,0,0);
            wM.addToWave(3, 5000,2,1,1,2,3,2,1,3,0,0);
            wM.newWave(R.string.T_CAMPAIGN_57_08, R.drawable.oregon_dakota_portrait_boss, 25000, 150, 100);
            // The closing entry is on 4 with second argument 1000, ninth value 1 and tenth value
            // 0.
            wM.addToWave(4, 1000,0,0,0,0,0,0,0,0,1,0);
        }

        // Level 58 has ten waves and no spawn-pool calls, mixing eight- and ten-value entries.
        // Second arguments run from 3500 to 4500 everywhere except the closing entry. The fourth
        // newWave argument climbs from 165 to 225.
        if(level == 58){

            wM.newWave(R.string.T_CAMPAIGN_58_01, R.drawable.oregon_dakota_portrait_calamity, 25000, 165, 125);

            wM.addToWave(0, 4000,1,1,1,3,8,2,0,0);

            wM.newWave(R.string.T_CAMPAIGN_58_02, R.drawable.oregon_dakota_portrait_geezer, 15000, 165, 125);

            wM.addToWave(0, 4500,2,2,2,3,3,1,1,0);
            wM.addToWave(1, 4500,2,2,2,3,2,1, 1,0);

            wM.newWave(R.string.T_CAMPAIGN_58_03, R.drawable.portrait_salesman, 15000, 180, 130);
            wM.addToWave(2, 4500,0,1,3,3,3,2,2,1,0,1);
            wM.newWave(R.string.T_CAMPAIGN_58_04, R.drawable.portrait_settlers, 15000, 200, 135);
            wM.addToWave(0, 4000,0,0,2,4,3,2,1,1);
            wM.addToWave(2, 4500,0,0,2,4,3,2,1,0);

            wM.newWave(R.string.T_CAMPAIGN_58_05, R.drawable.portrait_doc, 15000, 205, 140);
            wM.addToWave(1, 3500,0,0,1,4,3,2,1,1,0,3);
            wM.addToWave(2, 4000,0,0,1,4,3,2,2,1,0, 3);
            wM.newWave(R.string.T_CAMPAIGN_58_06, R.drawable.portrait_doc, 15000, 205, 140);
            // A fifth value of 8 and a tenth value of 5 on the entry for 0; the other two entries
            // also end with 5.
            wM.addToWave(0, 4000,1,1,1,3,8,1,1,0,0,5);
            wM.addToWave(1, 4000,0,0,1,4,3,2,1,1,0, 5);
            wM.addToWave(2, 4500,0,0,1,4,3,2,2,1,0,5);

            wM.newWave(R.string.T_CAMPAIGN_58_07, R.drawable.portrait_captain, 25000, 225, 140);
            wM.addToWave(3, 3500,2,3,4,5,4,3,2,0,0,1);

            wM.newWave(R.string.T_CAMPAIGN_58_08, R.drawable.oregon_dakota_portrait_calamity, 20000, 210, 140);
            // The entry on 3 is listed before those on 0 and 1 in this wave.
            wM.addToWave(3, 3500,0,0,1,3,4,2,2,1,0,2);

            wM.addToWave(0, 4000,0,0,1,3,3,1,1,0,0,3);
            wM.addToWave(1, 4000,0,0,1,4,3,2,1,1,0,3);
            wM.newWave(R.string.T_CAMPAIGN_58_09, R.drawable.portrait_captain, 25000, 220, 150);
            wM.addToWave(0, 4000,0,1,2,3,4,2,1,1,0,3);
            wM.addToWave(1, 4000,1,0,1,4,3,2,1,1,0,2);
            wM.addToWave(2, 4000,1,0,1,4,3,2,2,1,0,3);
            wM.addToWave(3, 4500,0,1,2,3,4,2,1,1,0,2);
            wM.newWave(R.string.T_CAMPAIGN_58_10, R.drawable.oregon_dakota_portrait_boss, 25000, 220, 130);
            // A second argument of 250 is the smallest in the file.
            wM.addToWave(0, 250,0,0,0,0,0,0,0,0,1,3);
        }
        // Level 59 has eight waves and four spawn-pool calls. It uses the first-argument-1 pair
        // with closing values 3, 3, 0, 0, then a first-argument-4 pair with second values 0 and 2.
        // Nearly every entry uses the twelve-argument form with a tenth value of 3 or 4.
        if(level == 59){
            if (sM != null) {
                sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
                sM.addActionForSpawnPool(1, 3, 3, 3, 0, 0);
                // This pair sets only the last value, 4 and then 8.
                sM.addActionForSpawnPool(4, 0, 0, 0, 0, 4);
                sM.addActionForSpawnPool(4, 2, 0, 0, 0, 8);
            }
            wM.newWave(R.string.T_CAMPAIGN_59_01, R.drawable.portrait_pedro, 15000, 125, 120);
            wM.addToWave(1, 3000,2,3,4,5,3,2,0,0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_59_02, R.drawable.oregon_dakota_portrait_geezer, 15000, 150, 125);
            wM.addToWave(0, 3000,1,0,4,5,3,2,0,0,0,3);
            wM.newWave(R.string.T_CAMPAIGN_59_03, R.drawable.oregon_dakota_portrait_boss, 20000, 165, 130);
            wM.addToWave(0, 4000,1,1,4,5,3,2,1,0,0,3);
            wM.addToWave(2, 4500,1,1,4,5,3,1,0,0,0,3);

            wM.newWave(R.string.T_CAMPAIGN_59_04, R.drawable.portrait_indian, 25000, 170, 135);
            wM.addToWave(0, 4000,0,1,3,5,2,3,1,0,0,4);
            wM.addToWave(1, 4000,1,0,3,5,4,2,2,0,0,4);
            wM.addToWave(3, 4500,1,0,3,5,4,2,1,0,0,3);
            wM.newWave(R.string.T_CAMPAIGN_59_05, R.drawable.oregon_dakota_portrait_geezer, 15000, 210, 140);
            // Fifth values 12 and 9 with nothing else before the tenth value 3.
            wM.addToWave(0, 2000,0,0,0,0,12,0,0,0,0,3);
            wM.addToWave(1, 2000,0,0,0,0,9,0,0,0,0,3);
            wM.addToWave(2, 3000,0,0,0,0,12,0,0,0,0,3);

            wM.addToWave(3, 3000,0,0,0,0,9,0,0,0,0,3);
            wM.newWave(R.string.T_CAMPAIGN_59_06, R.drawable.portrait_pedro, 15000, 190, 125);

            wM.addToWave(0, 5000,0,0,0,0,0,7,3,2,0,3);
            wM.addToWave(1, 5000,0,0,0,0,0,7,3,1,0,3);
            // A second argument of 10000 on the entries for 2 and 3, each setting only the sixth
            // and seventh values.
            wM.addToWave(2, 10000,0,0,0,0,0,3,1,0,0,0);
            wM.addToWave(3, 10000,0,0,0,0,0,3,1,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_59_07, R.drawable.portrait_salesman, 15000, 220, 135);
            wM.addToWave(0, 3000,0,1,2,3,4,2,3,1,0,2);
            wM.addToWave(1, 3000,0,0,2,3,4,3,2,2,0,3);
            wM.addToWave(2, 3500,0,1,2,3,4,2,3,2,0,2);
            wM.addToWave(3, 3500,0,0,2,3,4,3,2,1,0,3);
            wM.newWave(R.string.T_CAMPAIGN_59_08, R.drawable.oregon_dakota_portrait_boss, 25000, 260, 160);
            wM.addToWave(0, 1000,0,0,0,0,0,0,0,0,1,0);
        }

        // Level 60 has twelve waves, the most in the file, and spawn-pool closing values 3, 3, 3,
        // 3. Every wave uses third argument 15000. The fourth newWave argument climbs from 115 to
        // 250. The sheriff portrait returns on the seventh, ninth and tenth waves.
        if(level == 60){
			if (sM != null) {
				sM.addActionForSpawnPool(1, 1, 0, 0, 0, 0);
				sM.addActionForSpawnPool(1, 3, 3, 3, 3, 3);
			}
            wM.newWave(R.string.T_CAMPAIGN_60_01, R.drawable.portrait_settlers, 15000, 115, 120);
            wM.addToWave(0, 2500,5,3,4,5,3,2,0,0,0,1);
            wM.newWave(R.string.T_CAMPAIGN_60_02, R.drawable.portrait_pedro, 15000, 125, 125);
            wM.addToWave(1, 3000,1,2,4,4,5,3,1,0,0,2);
            wM.newWave(R.string.T_CAMPAIGN_60_03, R.drawable.portrait_captain, 15000, 135, 130);
            wM.addToWave(0, 3500,0,2,2,3,4,4,1,1,0,2);
            wM.addToWave(1, 3500,1,2,3,3,4,3,2,0,0,2);
            wM.newWave(R.string.T_CAMPAIGN_60_04, R.drawable.portrait_gambler, 15000, 150, 135);
            wM.addToWave(0, 4000,1,1,3,4,4,3,1,1,0,4);
            wM.addToWave(1, 4000,1,1,3,4,3,3,1,1,0,4);
            wM.addToWave(2, 4000,1,1,3,4,4,3,1,1,0,4);
            wM.newWave(R.string.T_CAMPAIGN_60_05, R.drawable.portrait_doc, 15000, 175, 140);
            wM.addToWave(1, 4000,0,1,4,4,3,4,1,1,0,4);
            wM.addToWave(3, 4000,0,2,3,4,3,4,1,1,0,4);
            wM.newWave(R.string.T_CAMPAIGN_60_06, R.drawable.portrait_salesman, 15000, 200, 145);
            wM.addToWave(1, 4000,0,1,3,4,3,3,2,1,0,4);
            wM.addToWave(2, 4000,0,1,3,4,3,3,2,1,0,4);
            // Fifth value 10 with every other position 0, next to two twelve-argument entries with
            // tenth value 4.
            wM.addToWave(3, 4000,0,0,0,0,10,0,0,0,0,0);
            wM.newWave(R.string.T_CAMPAIGN_60_07, R.drawable.portrait_sheriff, 15000, 225, 150);
            // Five entries each set only the eighth value to 1, with second arguments stepping up
            // by 1000, from 2000 to 6000.
            wM.addToWave(0, 2000,0,0,0,0,0,0,0,1,0,0);
            wM.addToWave(1, 3000,0,0,0,0,0,0,0,1,0,0);
            wM.addToWave(2, 4000,0,0,0,0,0,0,0,1,0,0);
            wM.addToWave(3, 5000,0,0,0,0,0,0,0,1,0,0);
            wM.addToWave(4, 6000,0,0,0,0,0,0,0,1,0,0);
            wM.newWave(R.string.T_CAMPAIGN_60_08, R.drawable.portrait_salesman, 15000, 240, 150);
            wM.addToWave(0, 2500,0,0,4,4,3,4,0,0,0,6);
            wM.addToWave(4, 2500,0,0,4,4,3,4,0,0,0,6);
            wM.newWave(R.string.T_CAMPAIGN_60_09, R.drawable.portrait_sheriff, 15000, 245, 155);
            wM.addToWave(0, 3000,0,0,1,3,3,2,2,1,0,3);
            wM.addToWave(2, 3000,0,0,2,4,3,2,2,1,0,3);
            wM.addToWave(3, 3000,0,0,1,3,3,2,2,1,0,3);
            wM.newWave(R.string.T_CAMPAIGN_60_10, R.drawable.portrait_sheriff, 15000, 250, 160);
            wM.addToWave(0, 3000,0,0,1,3,1,2,2,2,0,2);
            wM.addToWave(1, 3000,0,0,1,4,2,2,3,1,0,2);
            wM.addToWave(4, 3000,0,0,1,3,1,3,2,1,0,2);
            wM.newWave(R.string.T_CAMPAIGN_60_11, R.drawable.oregon_dakota_portrait_boss, 15000, 250, 140);
            wM.addToWave(0, 1000,0,0,0,0,0,0,0,0,1,0);
            wM.newWave(R.string.T_CAMPAIGN_60_12, R.drawable.portrait_pedro, 15000, 235, 140);
            // A second argument of 30000 is the largest in the file, on a long-form entry; the
            // three entries after it use 4000.
            wM.addToWave(0, 30000,0,0,0,0,0,0,0,0,1,0);
            wM.addToWave(1, 4000,0,1,2,3,2,3,2,2,0,2);
            wM.addToWave(2, 4000,0,1,2,3,1,2,3,2,0,2);
            wM.addToWave(4, 4000,0,1,2,3,2,3,2,2,0,2);
        }
    }
}
