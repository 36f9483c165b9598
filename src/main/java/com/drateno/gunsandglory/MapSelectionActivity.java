/*
 * Runs the state (map pack) selection screen. The first map button selects state 0 directly. Every
 * other button needs the "000" activation from GameInterface, bought through doBilling when it is
 * missing, before its state code is set in LevelPack. A chosen state can raise a one-time warning
 * and then a continue-game question, or it goes straight to level selection. Dialogs use the
 * managed showDialog, onCreateDialog and onPrepareDialog flow, and report back to onDialogOk and
 * onDialogCancel by method name.
 */
package com.drateno.gunsandglory;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.telvebex.gamebilling.api.GameInterface;

import com.umeng.analytics.MobclickAgent;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.datastorage.UserProfile;
import com.drateno.gunsandglory.game.CustomDialog;
import com.drateno.gunsandglory.game.InGameGeneralMessageDialog;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.levelpacks.LevelPack;

public class MapSelectionActivity extends BaseActivity 
{
	/**
	 * Points at the live screen from onCreate until onDestroy and is null outside that span.
	 */
	public static MapSelectionActivity instance = null;
	private String mTrackingName;
	
	/**
	 * Dialog ids for showDialog; the same id is handed to each dialog and comes back in onDialogOk
	 * and onDialogCancel.
	 */
	public static final int DIALOG_ID_TEASER = 0;
    public static final int DIALOG_ID_CONTINUE_GAME_QUESTION = 1;
    public static final int DIALOG_ID_UNLOCK_UNIT = 2;
    public static final int DIALOG_ID_MAP_PACK_WARNING = 3;
    public static final int DIALOG_ID_BUY_EVERYTHING_QUESTION = 4;
    /**
     * Reset at the start of each state click. It becomes true when state 0 is chosen, when the
     * activation is already held, or when the billing success callback sets it.
     */
    private boolean falg;
	private int billingResult;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		
		setContentView(R.layout.screen_map_selection);
		
		(findViewById(R.id.map_button_00)).requestFocus();

		mTrackingName = "menu/stateselection";

		// Shows the first pending unit-unlock message as soon as the screen opens.
		checkPendingDialogs();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The main theme is re-applied on every start, including a return from another screen.
		Sound.setBackgroundLoop(R.raw.music_maintheme);

		GameActivity.getInstance().trackPageView(mTrackingName, false);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		removeBackgroundDrawable(findViewById(R.id.main_layout));
		
		
		instance = null;
	}
	
	/**
	 * Consumed keys return true. X and Y open the buy-everything question with a null view, and
	 * any other key falls through to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		
		switch(keyCode) {
    		case KeyEvent.KEYCODE_BACK:
    			onBack();
    			break;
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
	
	public void onBack(View v)
	{
		onBack();
	}
	
    public void onTeaserClick(View v)
    {
    	showDialog(DIALOG_ID_TEASER);
    }
    
    /**
     * Each branch below compares the clicked id against one map button, so at most one of them
     * matches. For map_button_03, state 3 is set and the warning appears unless
     * warningDisplayed(3) is already true or isLevelFinished(2, 10) holds. Returning early leaves
     * the rest of the navigation to the warning's OK handler. State 0 has no warning branch.
     */
    public void onStateButtonClick(View v)
    {
    	falg = false;
    	if(v.getId() == R.id.map_button_00)
    	{
    		LevelPack.setStateCode(0);
    		falg = true;
    	}
    	else
    	{
			// 检测当前档位激活状态
    		if (!GameInterface.getActivateFlag("000")) {
				// Cancel and failure leave falg false; only onBillingSuccess sets it.
				GameInterface.doBilling(true, false, "000", new GameInterface.BillingCallback() {
					
					@Override
					public void onUserOperCancel() {
					}
					
					@Override
					public void onBillingSuccess() {
						falg = true;
					}
					
					@Override
					public void onBillingFail() {
					}
				});
							
			} else {
				falg = true;
			}
    	}
    	
    	if (falg) {
	    	if(v.getId() == R.id.map_button_01)
	    	{
	    		LevelPack.setStateCode(1);
	    		if(!UserProfile.getCurrentProfile().warningDisplayed(1) && !UserProfile.getCurrentProfile().isLevelFinished(0, 10))
	    		{
	    			showDialog(DIALOG_ID_MAP_PACK_WARNING);
	    			return;
	    		}
	    	}
	    	
	    	if(v.getId() == R.id.map_button_02)
	    	{
	    		LevelPack.setStateCode(2);
	    		if(!UserProfile.getCurrentProfile().warningDisplayed(2) && !UserProfile.getCurrentProfile().isLevelFinished(1, 10))
	    		{
	    			showDialog(DIALOG_ID_MAP_PACK_WARNING);
	    			return;
	    		}
	    	}
	    	
	    	if(v.getId() == R.id.map_button_03)
	    	{
	    		LevelPack.setStateCode(3);
	    		if(!UserProfile.getCurrentProfile().warningDisplayed(3) && !UserProfile.getCurrentProfile().isLevelFinished(2, 10))
	    		{
	    			showDialog(DIALOG_ID_MAP_PACK_WARNING);
	    			return;
	    		}
	    	}
	    	
	    	if(v.getId() == R.id.map_button_04)
	    	{
	    		LevelPack.setStateCode(4);
	    		if(!UserProfile.getCurrentProfile().warningDisplayed(4) && !UserProfile.getCurrentProfile().isLevelFinished(3, 10))
	    		{
	    			showDialog(DIALOG_ID_MAP_PACK_WARNING);
	    			return;
	    		}
	    	}
	    	
	    	if(v.getId() == R.id.map_button_05)
	    	{
	    		LevelPack.setStateCode(5);
	    		if(!UserProfile.getCurrentProfile().warningDisplayed(5) && !UserProfile.getCurrentProfile().isLevelFinished(4, 10))
	    		{
	    			showDialog(DIALOG_ID_MAP_PACK_WARNING);
	    			return;
	    		}
	    	}
			   
	    	// A save for the chosen state leads to the continue question; otherwise the level
	    	// selection screen opens.
	    	if(LevelPack.hasSaveGame(this, LevelPack.getStateCode()) && falg)
	    	{
	    		showDialog(DIALOG_ID_CONTINUE_GAME_QUESTION);
	    	}
	    	else
	    	{
	    		Intent startLevel = new Intent(GameActivity.getInstance(), LevelSelectionScreenActivity.class);
	    		GameActivity.switchActivity(startLevel);
	    	}
    	}
    }
    
    /**
     * removeDialog discards the cached dialog, so the next showDialog for the same id builds it
     * again through onCreateDialog.
     */
    public void onDialogOk(View v, int dialogId)
	{
		switch(dialogId)
		{
			case DIALOG_ID_TEASER:
				removeDialog(dialogId);
				
			    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplestudio"));
			    startActivity(myIntent);
			    // All sounds are paused when the external page is opened.
			    Sound.pauseAllSounds();
				break;
			case DIALOG_ID_CONTINUE_GAME_QUESTION:
			{
				removeDialog(dialogId);
			
				Intent startGame = new Intent(this, GameScreenActivity.class);
				GameActivity.switchActivity(startGame);
			}
			break;
			
			case DIALOG_ID_UNLOCK_UNIT:
				removeDialog(dialogId);
				
				// Showing the dialog again pops the next pending unlock, so several unlocks appear
				// one after another until the queue is empty.
				checkPendingDialogs();
				break;
				
			case DIALOG_ID_MAP_PACK_WARNING:
			    removeDialog(dialogId);
			    
			    // Recording the warning for the current state code stops it from showing for that
			    // state again; the flow then carries on as a normal state click would.
			    UserProfile.getCurrentProfile().setWarningDisplayed(LevelPack.getStateCode());
			    
	    	    if(LevelPack.hasSaveGame(this, LevelPack.getStateCode()))
	    	    {
	    	    	showDialog(DIALOG_ID_CONTINUE_GAME_QUESTION);
	    	    	return;
	    	    }
				Intent startLevel = new Intent(GameActivity.getInstance(), LevelSelectionScreenActivity.class);
				GameActivity.switchActivity(startLevel);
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
	 * Declining to continue opens level selection for the same state; every other dialog is simply
	 * dismissed.
	 */
	public void onDialogCancel(int dialogId, boolean backKey)
	{
		switch(dialogId)
		{
    		case DIALOG_ID_CONTINUE_GAME_QUESTION:
    			removeDialog(dialogId);
    			Intent startLevelScreen = new Intent(this, LevelSelectionScreenActivity.class);
    			GameActivity.switchActivity(startLevelScreen);
    		break;
			default:
		    	removeDialog(dialogId);
		    	break;
		}
	}
	
	/**
	 * Returns null for an unknown id, or when the unlock queue turns out to be empty because the
	 * pop returned a negative id.
	 */
	@Override
	protected Dialog onCreateDialog(int dID)
	{
		Dialog d = null;
		
		switch(dID)
		{
    		case DIALOG_ID_TEASER:
    			d = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, dID, "onDialogOk", "onDialogCancel");
    			d.setContentView(R.layout.dialog_teaser);
    			((CustomDialog)d).setDefaultListeners();
    			break;
    			
			case DIALOG_ID_UNLOCK_UNIT:
			{
				// Pops rather than peeks, so each unlock dialog that is built removes one entry
				// from the profile queue.
				int unitID = UserProfile.getCurrentProfile().pendingUnlockDialogPop();
				if(unitID >= 0)
				{
					// Both callbacks are onDialogOk, so cancelling an unlock message acts like OK
					// and the queue keeps advancing.
					d = new InGameGeneralMessageDialog(
							this,
				            R.style.Theme_GunsAndGloryDialog,
				            dID, 
				            "onDialogOk", 
				            "onDialogOk");
					d.setContentView(R.layout.dialog_message);
					
					// The third and fourth entries of the unit's row are handed to the dialog
					// setup.
					int data[] = GameDesignData.unlockUnitData.get(unitID);
				    ((InGameGeneralMessageDialog)d).setUpDialog(data[2], data[3]);
					((InGameGeneralMessageDialog)d).setDefaultListeners();
				}
			}
				break;
			case DIALOG_ID_MAP_PACK_WARNING:
    			// The warning and the continue question share one layout; their text is filled in
    			// later by onPrepareDialog.
    			d = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, dID, "onDialogOk", "onDialogCancel");
    			d.setContentView(R.layout.dialog_question_large);
    			((CustomDialog)d).setDefaultListeners();
    			break;
			case DIALOG_ID_CONTINUE_GAME_QUESTION:
    			d = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, dID, "onDialogOk", "onDialogCancel");
    			d.setContentView(R.layout.dialog_question_large);
    			((CustomDialog)d).setDefaultListeners();
    			break;
    		case DIALOG_ID_BUY_EVERYTHING_QUESTION:
    			d = new CustomDialog(this, R.style.Theme_GunsAndGloryDialog, dID, "onDialogOk", "onDialogCancel");
    			d.setContentView(R.layout.dialog_inapp_question_large);
    			((CustomDialog)d).setDefaultListeners();
    			break;
		}
		
		return d;
	}
    
    /**
     * Runs before every show, including reuse of a cached dialog, so the question text is set here
     * rather than at creation.
     */
    protected void onPrepareDialog(int dID, Dialog d) 
	{
		super.onPrepareDialog(dID, d);
		
		// A dialog is shown; don't close the app when focus is lost
		GameActivity.ignoreFocusLost();
		
		switch(dID)
		{
			case DIALOG_ID_UNLOCK_UNIT:
				
				break;
			case DIALOG_ID_MAP_PACK_WARNING:
				((TextView) d.findViewById(R.id.question_dialog_text)).setText(R.string.T_MAPPACK_QUESTION);
				break;
			case DIALOG_ID_CONTINUE_GAME_QUESTION:
				((TextView) d.findViewById(R.id.question_dialog_text)).setText(R.string.T_IA_POPUP_RESUME);
				break;
			case DIALOG_ID_BUY_EVERYTHING_QUESTION:
				((TextView) d.findViewById(R.id.question_dialog_text)).setText(R.string.T_IAP_UNLOCK_STATE);
				break;
		}
		
	
		// Only CustomDialog instances get the fade-in; the unlock message dialog is a different
		// class.
		if(d instanceof CustomDialog)
			((CustomDialog)d).startFadeInAnimation();
	}
    
    private void onBack()
    {
		GameActivity.switchActivity(MainMenuScreenActivity.class);
    }
    /**
     * Peeks without removing; the entry is popped only when onCreateDialog builds the unlock
     * dialog.
     */
    private void checkPendingDialogs()
    {
    	if(UserProfile.getCurrentProfile().pendingUnlockDialogPeek() >= 0)
    	{
    		showDialog(DIALOG_ID_UNLOCK_UNIT);
    	}
    }

	/**
	 * v may be null when this is called from the X or Y key; it is not read.
	 */
	public void onBuyUnlockPack(View v)
	{
		showDialog(DIALOG_ID_BUY_EVERYTHING_QUESTION);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
