/*
 * Shows one level pack's level buttons, opens per-level dialogs and starts a level from the
 * overview dialog. setLevelStatus picks the button setup from the pack's "000" activation flag and
 * runs again in onResume and after a successful purchase. A tap on a level either starts billing
 * or shows the locked or overview dialog, and the overview's play button saves status 0 and
 * switches to GameScreenActivity once its slide-out ends. A score upload writes ranking_txt and
 * then shows the ranking dialog, which reads that text in onPrepareDialog, so the text must be
 * built before showDialog runs. The minimap bitmap is created once and redrawn each time an
 * overview is prepared.
 */
package com.drateno.gunsandglory;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.telvebex.gamebilling.api.GameInterface;
import cn.telvebex.gamecommunity.api.GameCommunity;
import cn.telvebex.gamecommunity.resource.Score;

import com.umeng.analytics.MobclickAgent;
import com.drateno.gunsandglory.config.Config;
import com.drateno.gunsandglory.datastorage.BackgroundMap;
import com.drateno.gunsandglory.datastorage.BasicMap;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.CustomDialog;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.levelpacks.LevelPack;
import com.drateno.gunsandglory.util.NetUtils;
import com.drateno.gunsandglory.widget.ImageTextView;
import com.drateno.gunsandglory.widget.LevelSelectionButton;
import com.drateno.gunsandglory.widget.PsxImageButton;
import com.drateno.localization.CustomProgressDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Displays the available levels of a level pack in the game menu.
 */
public class LevelSelectionScreenActivity extends BaseActivity {

	/**
	 * Dialog ids passed to showDialog and removeDialog; onCreateDialog and onPrepareDialog switch
	 * on them.
	 */
	public static final int						DIALOG_ID_LEVEL_OVERVIEW			= 0;

	public static final int						DIALOG_ID_LEVEL_LOCKED				= 1;

	public static final int						DIALOG_ID_LEVEL_LOCKED_BUY			= 2;

	public static final int						DIALOG_ID_BUY_EVERYTHING_QUESTION	= 3;
	/**
	 * Reuses the large question layout, with its text filled from ranking_txt.
	 */
	public static final int 					DIALOG_ID_RANKING	= 4;

	/**
	 * Created on the first minimap draw and reused after that, so its size is fixed by the first
	 * call's dimensions.
	 */
	private Bitmap								minimapCache;

	/** The billing result. */
	private int									billingResult;

	/**
	 * Page name sent to tracking in onStart; set in onCreate, which runs before onStart.
	 */
	private String								mTrackingName;

	/**
	 * Filled by the score-upload success callback and read when the ranking dialog is prepared.
	 */
	private String ranking_txt="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The level pack supplies the layout, so the button ids used below must exist in each
		// pack's layout.
		setContentView(LevelPack.getLevelSelectionLayout());

		// Buttons need their status before the first draw; onResume sets it again later.
		setLevelStatus();
		
		mTrackingName = "menu/levelselection";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Keeps the main menu theme looping while this screen is visible.
		Sound.setBackgroundLoop(R.raw.music_maintheme);
		GameActivity.getInstance().trackPageView(mTrackingName, true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the reference so the bitmap can be collected with the activity.
		if (minimapCache != null) minimapCache = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for the handled keys, so they are consumed; only other keys fall through to
		// the base class.
		boolean ret = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBack();
			break;

		// Gamepad X and Y open the buy-everything question, with no view to pass.
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_Y:
			onBuyUnlockPack(null);
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}
	
	private void setLevelStatus()
	{
		// The same flag is checked in onLevelSelected, so both places see one activation state.
		final boolean activated = GameInterface.getActivateFlag("000");
		
		if (!activated)
			setupButtons();
		else
			setupButton();
	}

	/**
	 * Sets the status of all level-buttons while the pack is not activated.
	 */
	private void setupButtons() {
		// Starts at i = 1, so the view at R.id.level1 itself is not updated here; the ids from
		// level1 + 1 to level1 + 9 must be consecutive in the generated resources.
		for (int i = 1; i < 10; ++i) {
			LevelSelectionButton button = (LevelSelectionButton) findViewById(R.id.level1 + i);
			button.setStatus(true);
		}
	}
	
	private void setupButton() {
		// Gets the profile's available level count for the current state code.
		int level = UserProfile.getCurrentProfile().getAvailableLevels(LevelPack.getStateCode());

		for (int i = 1; i < 10; ++i) {
			LevelSelectionButton button = (LevelSelectionButton) findViewById(R.id.level1 + i);
			// For example, with 3 available levels, i = 1 and 2 pass false (3 < 2 and 3 < 3 are
			// false) and i = 3 to 9 pass true.
			button.setStatu(level < (i + 1));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	public Dialog onCreateDialog(int dialogID) {
		// Stays null for an unknown id, which then gets no dialog.
		CustomDialog dialog = null;
		switch (dialogID) {
		case DIALOG_ID_LEVEL_OVERVIEW:
			dialog = new CustomDialog(this, R.style.Theme_GunsAndGloryLevelOverviewDialog, dialogID, "onDialogOk", "onDialogCancel");
			dialog.setContentView(R.layout.dialog_level_overview);
			dialog.setDefaultListeners();
			break;

		case DIALOG_ID_LEVEL_LOCKED:
			dialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, dialogID, "onDialogOk", "onDialogCancel");
			dialog.setContentView(R.layout.dialog_notification);
			dialog.setDefaultListeners();

			break;

		case DIALOG_ID_LEVEL_LOCKED_BUY:
			dialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, dialogID, "onDialogOk", "onDialogCancel");
			dialog.setContentView(R.layout.dialog_inapp_question_large);
			// Only this variant shows the cancel button; the other dialogs that share this layout
			// leave it as the layout sets it.
			PsxImageButton button = (PsxImageButton) dialog.findViewById(R.id.dialog_cancel);
			button.setVisibility(View.VISIBLE);
			dialog.setDefaultListeners();
			break;

		case DIALOG_ID_BUY_EVERYTHING_QUESTION:
			dialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, dialogID, "onDialogOk", "onDialogCancel");
			dialog.setContentView(R.layout.dialog_inapp_question_large);
			dialog.setDefaultListeners();
			break;
			
		case DIALOG_ID_RANKING:
			dialog = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, dialogID, "onDialogOk", "onDialogCancel");
			dialog.setContentView(R.layout.dialog_inapp_question_large);
			dialog.setDefaultListeners();
			break;
		}

		return dialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.drateno.gunsandglory.BaseActivity#onPrepareDialog(int,
	 * android.app.Dialog)
	 */
	@Override
	public void onPrepareDialog(int dID, Dialog dialog) {
		super.onPrepareDialog(dID, dialog);
		// Called on every prepare, before any dialog-specific setup.
		GameActivity.ignoreFocusLost();

		switch (dID) {
		case DIALOG_ID_LEVEL_OVERVIEW:
			((ImageTextView) dialog.findViewById(R.id.level_overview_dialog_highscore_image_text))
					.setBitmapSize(
							(int) getResources().getDimension(R.dimen.level_overview_dialog_highscore_text_width),
							(int) getResources().getDimension(R.dimen.level_overview_dialog_highscore_text_height));
			// Listeners are set again on each prepare, because removeDialog drops the dialog and
			// the next showDialog builds a new one.
			dialog.findViewById(R.id.level_overview_dialog_play_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Sound.playSound(R.raw.sound_wood_button);
					// Sets the current state code's save-game status to 0 before the game screen
					// starts.
					UserProfile.getCurrentProfile().setSaveGameStatus(LevelPack.getStateCode(), 0);
					Animation trans = AnimationUtils.loadAnimation(dialog.getContext().getApplicationContext(), R.anim.dialog_slide_out);
					dialog.findViewById(R.id.dialog_root_view).setAnimation(trans);
					// Clears the listener so a second tap during the slide-out cannot start the
					// game twice.
					dialog.findViewById(R.id.level_overview_dialog_play_button).setOnClickListener(null);
					trans.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}
						public void onAnimationRepeat(Animation animation) {
						}
						// The game switch waits for the end of the animation so the slide-out is
						// seen in full.
						public void onAnimationEnd(Animation animation) {
							removeDialog(DIALOG_ID_LEVEL_OVERVIEW);
							Intent startGame = new Intent(LevelSelectionScreenActivity.this, GameScreenActivity.class);
							GameActivity.switchActivity(startGame);
						}
					});
					trans.startNow();
				}
			});
			dialog.findViewById(R.id.level_overview_dialog_left_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Sound.playSound(R.raw.sound_wood_button);
					Animation trans = AnimationUtils.loadAnimation(dialog.getContext().getApplicationContext(), R.anim.dialog_slide_out);
					dialog.findViewById(R.id.dialog_root_view).setAnimation(trans);
					dialog.findViewById(R.id.level_overview_dialog_left_button).setOnClickListener(null);
					trans.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}
						public void onAnimationRepeat(Animation animation) {
						}
						public void onAnimationEnd(Animation animation) {
							removeDialog(DIALOG_ID_LEVEL_OVERVIEW);
						}
					});
					trans.startNow();
				}
			});	
			dialog.findViewById(R.id.level_overview_dialog_upload_score).setOnClickListener(new View.OnClickListener(){

				private ProgressDialog progressDialog;

				@Override
				public void onClick(View v) {
				 	// Upload the highscore and show the ranking on success.
				 	boolean netStatus = NetUtils.isNetAvailable(LevelSelectionScreenActivity.this);
				 	
				 	// With no network the upload is skipped and only a toast is shown.
				 	if (netStatus){
				 		final String message = LevelSelectionScreenActivity.this.getString(R.string.share_score_loading);
				 		final CustomProgressDialog loadingDialog = new CustomProgressDialog(LevelSelectionScreenActivity.this, message);
				 		loadingDialog.show();
				 		GunsAndGloryApp app = GunsAndGloryApp.getApplication();
				 		// The upload id table is indexed from zero, so level 1 uses
				 		// Config.SCORE_UPLOAD_ID[0].
				 		String temp = Config.SCORE_UPLOAD_ID[LevelPack.getLevel(false) - 1] + "";
				 		// Final so the callback can compare it with the score returned by the
				 		// server.
				 		final int score = app.getHighscore(LevelPack.getLevel(false));
				 		GameCommunity.commitScoreWithRank(temp, score, new Score.SubmitScoreCallback() {
							
							@Override
							public void onSuccess(String resultInfos, List<Score> topScores,
									final Score user) {
								Toast.makeText(LevelSelectionScreenActivity.this, R.string.share_score_success, Toast.LENGTH_SHORT).show();
								loadingDialog.dismiss();
								
								// Builds the text as a fixed heading line, one line per returned
								// top score as user id, name and score, and a last line with the
								// player's own name and score.
								ranking_txt = "-------排行榜-------\n";
								int size=topScores.size();
								
								for(int i=0;i<size;i++)
								{
									ranking_txt +=topScores.get(i).getUserId()+"("+topScores.get(i).getName()+") : "+topScores.get(i).getScore()+"\n";
								}
								// Shows the larger of the server's user score and the score just
								// sent; if the sent score is 500 and the server holds 800, 800 is
								// shown.
								if(score<user.getScore())
								{
									ranking_txt +="您("+user.getName()+")的积分为："+user.getScore();
								}
								else
								{
									ranking_txt +="您("+user.getName()+")的积分为："+score;
								}
								
								// ranking_txt is already complete here, so onPrepareDialog picks
								// up this result.
								showDialog(DIALOG_ID_RANKING);
							}
							
							@Override
							public void onFailure(String errorInfos) {
								// On failure the loading dialog closes, ranking_txt keeps its last
								// value and no ranking is shown.
								Toast.makeText(LevelSelectionScreenActivity.this, R.string.share_score_fail, Toast.LENGTH_SHORT).show();
								loadingDialog.dismiss();
							}
						});
				 	}else{
				 		Toast.makeText(LevelSelectionScreenActivity.this, R.string.drateno_network_unavailable, Toast.LENGTH_SHORT).show();
				 	}
				}
				
			});
			((CustomDialog) dialog).setDefaultListeners();
			// Fills the texts, images and highscore views after the listeners are in place.
			setupLevelOverviewDialog(dialog);
			break;
		case DIALOG_ID_LEVEL_LOCKED:
			((TextView) dialog.findViewById(R.id.question_dialog_text)).setText(R.string.T_LEVEL_LOCKED);
			break;
		case DIALOG_ID_LEVEL_LOCKED_BUY:
			((TextView) dialog.findViewById(R.id.question_dialog_text)).setText(R.string.T_IAP_UNLOCK_LEVEL);
			break;
		case DIALOG_ID_BUY_EVERYTHING_QUESTION:
			((TextView) dialog.findViewById(R.id.question_dialog_text)).setText(R.string.T_IAP_UNLOCK_STATE);
			break;
		case DIALOG_ID_RANKING:
			ViewGroup.LayoutParams params = ((TextView) dialog.findViewById(R.id.question_dialog_text)).getLayoutParams();
			// A width of -1 equals MATCH_PARENT, so the ranking text uses the dialog's full width.
			params.width = -1;
			((TextView) dialog.findViewById(R.id.question_dialog_text)).setLayoutParams(params);
			((TextView) dialog.findViewById(R.id.question_dialog_text)).setText(ranking_txt);
			break;
		}

		// Every dialog built in onCreateDialog is a CustomDialog, so each one fades in after being
		// filled.
		if (dialog instanceof CustomDialog) {
			((CustomDialog) dialog).startFadeInAnimation();
		}
	}

	/**
	 * Sets up the level-overview dialog.
	 * 
	 * @param dialog
	 */
	private void setupLevelOverviewDialog(Dialog dialog) {
		// Reads the level LevelPack selected in onLevelSelected, so that must run before the
		// overview is shown.
		GunsAndGloryApp app = GunsAndGloryApp.getApplication();
		int level = LevelPack.getLevel(false);
		int idxLevel = level - 1;
		
		try {
			String fieldNR;
			
			// Builds the suffix of the string field names: level 7 gives "07" and level 10 gives
			// "10".
			if (level < 10)
			{
				fieldNR = "0" + level;
			}	
			else if (level == 10)
			{
				fieldNR = "" + level;
			}				
			else
			{
				// Levels above 10 are shifted by three, so level 12 looks up the fields ending in
				// "15".
				int fieldLevel = level + 3;
				
				fieldNR = "" + fieldLevel;
			}	

			// Looks up a static field by name and uses its int value as the text resource id.
			Field f = R.string.class.getField("T_LEVEL_NAME_" + fieldNR);
			((TextView) dialog.findViewById(R.id.level_overview_dialog_heading_text)).setText(f.getInt(null));

			f = R.string.class.getField("T_LEVEL_INFO_" + fieldNR);
			((TextView) dialog.findViewById(R.id.level_overview_dialog_level_description_text)).setText(f.getInt(null));
		} catch (SecurityException e) {
			// Any failed lookup only prints the trace; the heading and description keep their
			// earlier text and the rest of the setup still runs.
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		ImageView bg = (ImageView) dialog.findViewById(R.id.level_overview_dialog_level_image);

		if (bg != null) {
			// Picks an image by offset from the pack's first level image, repeating every 10
			// levels: level 12 (index 11) uses offset 1.
			Drawable bgDrawable = getResources().getDrawable(LevelPack.getFirstLevelImage() + (idxLevel % 10));
			// Mutating before clearing the filter keeps the change on this drawable instance
			// rather than on state it shares with other uses of the same resource.
			bgDrawable.mutate();
			bgDrawable.setColorFilter(null);
			bg.setBackgroundDrawable(bgDrawable);
		}

		((ImageView) dialog.findViewById(R.id.level_overview_dialog_minimap_preview)).setImageBitmap(generatePreviewMinimap(level));

		dialog.findViewById(R.id.level_overview_dialog_highscore_image).setBackgroundResource(R.drawable.gng_highscore_1_wanted);

		// The upload button is only made visible here; the else branch does not hide it.
		if (app.getHighscore(level) > 0) {
			dialog.findViewById(R.id.level_overview_dialog_highscore_image).setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.level_overview_dialog_highscore_image_text).setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.level_overview_dialog_highscore_name_text).setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.level_overview_dialog_upload_score).setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(R.id.level_overview_dialog_highscore_name_text)).setText(app.getHighscoreNames(level));
			((ImageTextView) dialog.findViewById(R.id.level_overview_dialog_highscore_image_text)).setNumber("$ " + app.getHighscore(level));
			dialog.findViewById(R.id.level_overview_dialog_no_highscore_text).setVisibility(View.GONE);
		} else {
			dialog.findViewById(R.id.level_overview_dialog_highscore_image).setVisibility(View.GONE);
			dialog.findViewById(R.id.level_overview_dialog_highscore_name_text).setVisibility(View.GONE);
			dialog.findViewById(R.id.level_overview_dialog_highscore_image_text).setVisibility(View.GONE);
			dialog.findViewById(R.id.level_overview_dialog_no_highscore_text).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Callback for cancel-button in dialog views.
	 * 
	 * @param dialogId
	 *            The calling dialog.
	 * @param backKey
	 *            Set to true if dialog was canceled via back-key.
	 */
	public void onDialogCancel(int dialogId, boolean backKey) {
		// Removing the dialog, not just dismissing it, makes the next showDialog rebuild it
		// through onCreateDialog.
		removeDialog(dialogId);
	}

	/**
	 * Callback for ok-button in dialog views.
	 * 
	 * @param view
	 *            The calling ImageView
	 * @param dialogId
	 *            The calling dialog.
	 */
	public void onDialogOk(View view, int dialogId) {

		// Every branch removes the dialog, so the ok button closes each dialog the same way.
		switch (dialogId) {
		case DIALOG_ID_LEVEL_LOCKED_BUY:
			removeDialog(dialogId);
			break;
		case DIALOG_ID_BUY_EVERYTHING_QUESTION:
			removeDialog(dialogId);
			break;
		default:
			removeDialog(dialogId);
			break;
		}
	}

	/**
	 * Callback for back-button.
	 * 
	 * @param v
	 *            The calling button.
	 */
	public void onLeftButtonClick(View v) {
		Sound.playSound(R.raw.sound_wood_button);
		onBack();
	}

	/**
	 * Callback method called, whenever a level was selected.
	 * 
	 * @param v
	 *            The menu button that was clicked
	 */
	public void onLevelSelected(View v) {
		Sound.playSound(R.raw.sound_wood_button);
		// Each level button's tag must hold its level number as a decimal string, or parseInt
		// throws.
		final int levelID = Integer.parseInt((String) v.getTag());

		// Stored before the checks so the overview dialog and the game screen read this level.
		LevelPack.setLevel(levelID);

		final boolean activated = GameInterface.getActivateFlag("000");
		// Level numbers ending in 1 skip billing: with the pack not activated, level 1 or 11 goes
		// on to the dialogs, while level 5 starts billing.
		if (!activated && (levelID % 10 != 1))
		{
			// Billing uses the same "000" code that setLevelStatus checks.
			GameInterface.doBilling(true, false, "000", new GameInterface.BillingCallback() {
	
				@Override
				public void onUserOperCancel() {
				}
	
				@Override
				public void onBillingSuccess() {
					// After a purchase, the buttons are set up again from the now-activated flag.
					setLevelStatus();
				}
	
				@Override
				public void onBillingFail() {
				}
			});

		} else {
			// Once billing is not needed, the profile decides between the locked notice and the
			// overview.
			if (!UserProfile.getCurrentProfile().isLevelAvailable(LevelPack.getStateCode(), levelID)) showDialog(DIALOG_ID_LEVEL_LOCKED);
			else showDialog(DIALOG_ID_LEVEL_OVERVIEW);
		}
	}

	/**
	 * Returns to the map selection.
	 */
	private void onBack() {
		// Both the back key and the left button call this.
		GameActivity.switchActivity(MapSelectionActivity.class);
	}

	/**
	 * Generates a minimap displaying unit and build locations.
	 * 
	 * @param level
	 *            The level to display.
	 * @return Bitmap containing the minimap.
	 */
	private Bitmap generatePreviewMinimap(int level) {
		// The display size comes from dimension resources, so the cached bitmap matches the first
		// size read.
		int mapDisplayWidth = (int) getResources().getDimension(R.dimen.gs_mini_map_width);
		int mapDisplayHeight = (int) getResources().getDimension(R.dimen.gs_mini_map_height);

		// Create empty bitmap for minimap.

		if (minimapCache == null) minimapCache = Bitmap.createBitmap(mapDisplayWidth, mapDisplayHeight, Bitmap.Config.ARGB_4444);

		// Clears the reused bitmap to fully transparent before each redraw, so no earlier level's
		// tiles remain.
		minimapCache.eraseColor(0);

		// Fetch colors.

		int colorCanyon = getResources().getColor(R.color.MINI_MAP_CANYON);
		int colorCrackedFloor = getResources().getColor(R.color.MINI_MAP_UNIT_DESERT);	
		int colorWaterHole = getResources().getColor(R.color.MINI_MAP_UNIT_WATER);
		int colorIce = getResources().getColor(R.color.MINI_MAP_ICE);
		int colorStreet = getResources().getColor(R.color.MINI_MAP_UNIT_STREET);
		int colorUnit = getResources().getColor(R.color.MINI_MAP_UNIT);
		int colorUnitActive = getResources().getColor(R.color.MINI_MAP_UNIT_ACTIVE);

		// Open appropriate map.

		BasicMap map = new BasicMap(level);
		BackgroundMap bgm = new BackgroundMap(map);

		// Draws straight into the cache, so the returned bitmap is the same object each time.
		Canvas canvas = new Canvas(minimapCache);

		// Calculate centered offsets.

		int pixelWidth = (int) Math.max(Math.floor((float) mapDisplayHeight / (float) bgm.getHeight()), 1);
		pixelWidth = Math.min((int) Math.floor((float) mapDisplayWidth / (float) bgm.getWidth()), pixelWidth);
		// Centers the grid; with the numbers above, xOffset is 0 and yOffset is (90 - 40) / 2 =
		// 25.
		int xOffset = (mapDisplayWidth - (bgm.getWidth() * pixelWidth)) / 2;
		int yOffset = (mapDisplayHeight - (bgm.getHeight() * pixelWidth)) / 2;

		// Enumerate over this map an draw representation of it.

		int mapWidth = bgm.width;
		int mapHeight = bgm.height;

		Paint paint = new Paint();

		for (int posX = 0; posX < mapWidth; posX++) {
			for (int posY = 0; posY < mapHeight; posY++) {
				// The default colour is set for each cell; background values 0 or 17 to 35 take
				// the cracked-floor colour, 48 to 95 canyon, 97 to 127 or 160 to 164 ice, and 96
				// the water-hole colour.
				int val = bgm.getBackground(posX, posY);
				paint.setColor(0x99dbbea4);
				if (val == 0 || (val >= 17 && val <= 35))
					paint.setColor(colorCrackedFloor);
				else if (val >= 48 && val < 96) paint.setColor(colorCanyon);
				else if ((val > 96 && val < 128)
						|| (val >= 160 && val <= 164)) paint.setColor(colorIce);
				else if (val == 96) paint.setColor(colorWaterHole);

				// A street overrides any background colour.
				if (bgm.getStreet(posX, posY) > 0) paint.setColor(colorStreet);

				// Unit checks read mapData rather than the background, and come last so units
				// override streets and terrain.
				if (map.mapData[posX][posY] >= 96
						&& map.mapData[posX][posY] <= 101) paint.setColor(colorUnit);
				// Runs after the plain-unit check, so value 102 and values 104 to 110 end up in
				// the active colour.
				if ((map.mapData[posX][posY] >= 104)
						&& (map.mapData[posX][posY] <= 110)
						|| (map.mapData[posX][posY] == 102)) paint.setColor(colorUnitActive);

				// Each map cell becomes a filled square of pixelWidth pixels, shifted by the
				// centering offsets.
				canvas.drawRect(posX * pixelWidth + xOffset, posY * pixelWidth + yOffset, posX * pixelWidth + xOffset + pixelWidth, posY
						* pixelWidth + yOffset + pixelWidth, paint);
			}
		}

		// Draw a border.

		paint.setColor(0xff000000);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke starts one pixel outside the top-left of the grid.
		canvas.drawRect(xOffset - 1, yOffset - 1, mapWidth * pixelWidth + xOffset, mapHeight * pixelWidth + yOffset, paint);

		// The caller sets this bitmap on the preview ImageView, so a later call redraws what that
		// view shows.
		return minimapCache;
	}

	/**
	 * Callback for buy-unlock-pack-button.
	 * 
	 * @param v
	 *            Calling button.
	 */
	public void onBuyUnlockPack(View v) {
		// Shows the question dialog; its ok and cancel buttons both just remove it.
		showDialog(DIALOG_ID_BUY_EVERYTHING_QUESTION);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the analytics resume call in onResume.
		MobclickAgent.onPause(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume start");
		// Refreshes the buttons each time the screen returns, for example after progress was made
		// in a level.
		setLevelStatus();
		MobclickAgent.onResume(this);
	}
}
