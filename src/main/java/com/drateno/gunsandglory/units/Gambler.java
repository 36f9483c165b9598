package com.drateno.gunsandglory.units;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drateno.gunsandglory.GameScreenActivity;
import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.game.Sound;
import com.drateno.gunsandglory.gamelogic.CollisionManager;
import com.drateno.gunsandglory.gamelogic.GameObjectShot;
import com.drateno.gunsandglory.gamelogic.GameObjectSpawnLocation;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.levelpacks.LevelPack;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A stationary unit that offers a paid card game on deselect. The weighted draw spawns a unit at
 * the connected casino, returns twice the stake, or gives nothing. A cooldown countdown or
 * animated cards are drawn above it.
 */
public class Gambler extends GameObjectUnit {
	protected GameObjectSpawnLocation casino;
	protected boolean isShuffling;

	/**
	 * 10 card slots.
	 * 
	 * <p>
	 * {@link #CARD_CHANCES} The weights for the certain random choices. The
	 * order of the array has to be equivalent to {@link #CARD_UNITS}.
	 * 
	 * <p>
	 * {@link #CARD_UNITS} The current cards. Positive numbers are units,
	 * negative ones effects. The order of the array has to be equivalent to
	 * {@link #CARD_CHANCES}.
	 * <p>
	 * -1=win 2x cash, -2=win nothing.
	 */
	private static final int[] CARD_CHANCES = { 20, 15, 13, 11, 4, 9, 5, 4, 11, 8 };
	/**
	 * Weights total 100, so each is a percent when every card is available. The switch in
	 * playCards relies on this order, with index 8 as money and index 9 as loss.
	 */
	private static final int[] CARD_UNITS = { 1, 2, 3, 4, 5, 6, 35, 36, -1, -2 };
	// units: -1 is win money, -2 is lose the stake
	private static final int CARD_WIN_MONEY = -1, CARD_LOSE_MONEY = -2;

	public int requiredCash;
	public int wonCash;

	/**
	 * Stake = baseCash + min(games, 5) * 5. With baseCash 20 this gives 20, 25, 30, 35, 40, 45,
	 * then 45 for every later game.
	 */
	private static final int GAMES_MAX = 5;
	private static final int BLIND_RAISE = 5;

	private int baseCash;
	private int games;
	/**
	 * Default result text, the same one the losing card uses.
	 */
	public int resultText = R.string.T_SPECIAL_UNIT_RESULT_10;

	Gambler(int x, int y, int z, int unit, int unitGroup, int upgradeLevel,
			CollisionManager cm) {
		super(x, y, z, unit, unitGroup, upgradeLevel, cm);

		drawingOffsetY = 1920;

		maxSquareRange = 0;
		mRangeForCircle = 0;
		currentWeaponCooldown = 0;
		games = 0;
		isShuffling = false;

		// base cash is taken from the design data of level 0
		baseCash = getGameDesignData(0)[1];
		// The cooldown comes from column 11 of the design row selected by
		// LevelPack.getLevel(false) - 1.
		maxWeaponCooldown = GameDesignData.gameDesignData[LevelPack.getLevel(false) - 1][11];
	}

	@Override
	public int getImage() {
		return R.drawable.player_gambler;
	}

	@Override
	public void setImageForUnit() {
		animFrmX = 0;
		animImage = R.drawable.player_gambler;
		final Bitmap image = BitmapManager.sharedInstance().getBitmap(animImage);
		setFrameSize((int) image.getWidth(), (int) image.getHeight());
		mHowManyFramesInImageRow = 1;
	}

	@Override
	public boolean move() {
		return false;
	}

	@Override
	public void move(final float dirX, final float dirY, boolean moveX, boolean moveY) {
		// clear selected direction, not necessary but for safety
		GunsAndGloryThread.mDirSelectedObjectX = 0;
		GunsAndGloryThread.mDirSelectedObjectY = 0;
		// can not / shall not move
	}

	@Override
	public void draw(final Canvas c, final int camX, final int camY) {
		super.draw(c, camX, camY);
		// side note: currentWeaponCooldown is a misleading name it is not about
		// weapons
		if (currentWeaponCooldown > 0) {
			/*
			 * draw the cooldown-timer converting from milliseconds to seconds
			 * addding 1000 milliseconds to prevent possible 0 in display, as
			 * this must never be visible here
			 */
			int toDisplay = (currentWeaponCooldown / 1000) + 1;
			// For example, 61,000 ms gives 61 + 1 = 62 s, shown as 1:02.
			final int minutes = toDisplay / 60;
			toDisplay -= minutes * 60;

			// get the image of the numbers
			Bitmap image = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_numbers);
			// parameters for ease of reading
			final int xSize = GunsAndGloryThread.realTilesize;
			final int wImage = (int) image.getWidth() / 10;
			final int hImage = (int) image.getHeight();
			// calculate the starting position
			int startX = 0;
			startX += ((fineX + drawingOffsetX) * xSize / 7680)
					+ (camX * xSize / 7680);
			startX -= wImage >> 1;
			int startY = 0;
			startY += ((fineY + drawingOffsetY) * xSize / 7680)
					+ (camY * xSize / 7680);
			startY -= mCurrentFrameHeight;
			startY -= hImage;

			// get the image of the colon character
			Bitmap marksImage = BitmapManager.sharedInstance().getBitmap(R.drawable.hud_font_marks);
			final int wMarksImage = (int) marksImage.getWidth() / 2;
			final int hMarksImage = (int) marksImage.getHeight();

			if (minutes > 0) {
				startX -= (wImage / 2) + wMarksImage;
			} else {
				if (toDisplay >= 10) {
					startX -= (wImage / 2);
				}
			}

			// draw when minutes not 0
			if (minutes > 0) {
				dst.set(startX, startY, startX + wImage, startY + hImage);
				src.set(wImage * minutes, 0, wImage * (minutes + 1), hImage);
				c.drawBitmap(image, src, dst, null);
				startX += wImage;

				dst.set(startX, startY, startX + wMarksImage, startY
						+ hMarksImage);
				src.set(0, 0, wMarksImage, hMarksImage);
				c.drawBitmap(marksImage, src, dst, null);

				startX += wMarksImage;
			}

			// draw tens digit of the seconds
			if ((toDisplay >= 10) || (minutes > 0)) {
				// get the value used in the source rect, e.g. 4 for char '4',
				// because
				// images starts with the numbers
				int character = (toDisplay / 10);
				dst.set(startX, startY, startX + wImage, startY + hImage);
				src.set(wImage * character, 0, wImage * (character + 1), hImage);
				c.drawBitmap(image, src, dst, null);
				startX += wImage;
			}
			
			// draw ones digit of the seconds
			// get the value used in the source rect, e.g. 4 for char '4',
			// because images starts with the numbers
			int character = (toDisplay % 10);
			dst.set(startX, startY, startX + wImage, startY + hImage);
			src.set(wImage * character, 0, wImage * (character + 1), hImage);
			c.drawBitmap(image, src, dst, null);
		} else {
			// draw the cards (only when the cooldown is over)
			final int xSize = GunsAndGloryThread.realTilesize;
			final int startX = ((fineX + drawingOffsetX) * xSize / 7680)
					+ (camX * xSize / 7680);
			final int startY = ((fineY + drawingOffsetY) * xSize / 7680)
					+ (camY * xSize / 7680);
			// Cycles through frames 0, 1, 2 and starts over every 600 ms.
			final int cardIndex = (int) (GunsAndGloryThread.NOW / 200L) % 3; // changing
																				// every
																				// 200ms
			final Bitmap image = BitmapManager.sharedInstance().getBitmap(R.drawable.sfx_cards);
			final int w = (int) image.getWidth() / 3;
			final int h = (int) image.getHeight();

			// calculate position (place the centre to the "start" x)
			int x0 = startX - (w >> 1);
			// place it one tile above the unit position
			int y0 = startY - h - xSize;

			dst.set(x0, y0, x0 + w, y0 + h);

			if (Playfield.mThread.isObjectOnScreen(dst)) {
				// select the current animation frame of the cards
				src.set(w * cardIndex, 0, w * (cardIndex + 1), h);
				c.drawBitmap(image, src, dst, null);
			}
		}
	}

	@Override
	public int getPortraitResId() {
		return R.drawable.portrait_gambler;
	}

	@Override
	public boolean select() {
		return false;
	}

	@Override
	public void deselect() {
		// play one of them, 50% chance for each
		if (Math.random() < 0.5) {
			Sound.playSound(R.raw.sound_gambler_1);
		} else {
			Sound.playSound(R.raw.sound_gambler_2);
		}
		
		// Without a casino, or while the cooldown runs, only dialog 14 is shown.
		if (casino != null && currentWeaponCooldown <= 0) {
			// Set before either dialog opens, including dialog 17 for too little cash.
			GunsAndGloryThread.askedGambler = this;
			// calculate the "cost to play": very basic equation
			requiredCash = baseCash + Math.min(games, GAMES_MAX) * BLIND_RAISE;

			// when has enough cash, ask to play
			if (GunsAndGloryThread.cash >= requiredCash) {
				GameScreenActivity.instance
						.displayDialog(15);
			}
			// else can not play
			else {
				GameScreenActivity.instance
						.displayDialog(17);
			}
		} else {
			GameScreenActivity.instance
					.displayDialog(14);
		}
	}

	@Override
	public boolean isCycleAble() {
		return false;
	}

	@Override
	public boolean isUpgradePossible(final int capByLvl) {
		return false;
	}

	@Override
	public int getSelectorHeightAdd() {
		return -mCurrentFrameHeight / 4;
	}

	@Override
	public boolean canShoot() {
		return false;
	}

	@Override
	public void shoot(final GameObjectShot shot) {
	}

	@Override
	protected void setImageForUnitShoot(GameObjectShot shot) {
	}

	@Override
	public void update(float dt) {
	}

	/**
	 * Expects requiredCash to have been set by deselect(); cash is not checked again here. The
	 * stake is taken before the draw, so a win of twice the stake nets one stake.
	 */
	public void playCards() {
		// pay him
		GunsAndGloryThread.cash -= requiredCash;

		// set his cooldown
		currentWeaponCooldown = maxWeaponCooldown;
		// count the played games
		games++;
		// Reset so a non-money result reports no winnings.
		this.wonCash = 0;

		// calculate how much would be possible
		int possibleValue = 0;
		// The money card always counts, the losing card only after the first random number, and
		// unit cards only when unlocked. With all units unlocked, the first draw totals 100 - 8 =
		// 92. The money card alone keeps the total at 11 or more.
		for (int n = 0, max = Gambler.CARD_CHANCES.length; n < max; ++n) {
			// check for next card if it is money
			if (Gambler.CARD_UNITS[n] == CARD_WIN_MONEY) {
				possibleValue += Gambler.CARD_CHANCES[n];
			}
			// the losing card only counts when this is not the first random
			// number
			else if (Gambler.CARD_UNITS[n] == CARD_LOSE_MONEY) {
				if (!GunsAndGloryThread.random.isFirstRandom()) {
					possibleValue += Gambler.CARD_CHANCES[n];
				}
			}
			// check if the unit is unlocked
			else if (GameObjectUnit.isUnlocked(Gambler.CARD_UNITS[n])) {
				possibleValue += Gambler.CARD_CHANCES[n];
			}
		}

		// find the random-number "winning" card
		final int resultRnd = GunsAndGloryThread.random
				.nextInt(possibleValue);

		// find the card index belonging to the random number
		int value = 0, resultCard = 0;
		// resultCard ends as the count of cumulative weights at or below resultRnd, and locked
		// cards add nothing, so they are skipped. With all cards unlocked and resultRnd 40, the
		// totals run 20, 35, 48, so resultCard is 2 and unit 3 is drawn.
		for (int n = 0, max = Gambler.CARD_CHANCES.length; n < max; ++n) {
			// check for next card if it is available
			if (GameObjectUnit.isUnlocked(Gambler.CARD_UNITS[n])) {
				value += Gambler.CARD_CHANCES[n];
			}

			// when the "winning" pool (partially) reaches the selected random
			// number
			if (value <= resultRnd) {
				// then the card will be set
				resultCard = n + 1;
			}
		}

		// Case k stands for card index k - 1. Cases 1 to 8 set a unit to spawn, case 9 pays back
		// twice the stake, and case 10 leaves cardType at -1.
		int cardType = -1;
		// test which is the correct dialog showing
		switch (resultCard + 1) {
		case 1:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_01;
			cardType = Gambler.CARD_UNITS[0];
			break;
		case 2:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_02;
			cardType = Gambler.CARD_UNITS[1];
			break;
		case 3:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_03;
			cardType = Gambler.CARD_UNITS[2];
			break;
		case 4:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_04;
			cardType = Gambler.CARD_UNITS[3];
			break;
		case 5:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_05;
			cardType = Gambler.CARD_UNITS[4];
			break;
		case 6:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_06;
			cardType = Gambler.CARD_UNITS[5];
			break;
		case 7:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_07;
			cardType = Gambler.CARD_UNITS[6];
			break;
		case 8:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_08;
			cardType = Gambler.CARD_UNITS[7];
			break;
		case 9:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_09;
			// For example, a stake of 30 was already taken and 60 is added, a net gain of 30.
			this.wonCash = 2 * requiredCash;
			GunsAndGloryThread.cash += this.wonCash;
			break;
		case 10:
			resultText = R.string.T_SPECIAL_UNIT_RESULT_10;
			break;
		}
		// The HUD is refreshed once, after both the stake and any win are applied.
		Playfield.setCashHud(GunsAndGloryThread.cash);
		GunsAndGloryThread.gamblerDialog.animateRevealingCards();

		// Only unit cards set cardType, so money and loss results spawn nothing.
		if (casino != null && cardType != -1) {
			// set the unit as spawn, but by using instant spawning because the
			// "window" should have been already/be still opened
			casino.instantSpawn(cardType);
		}
	}
	
	/**
	 * Returns the correct text of the "Play now"-button.
	 * @return the correct text of the "Play now"-button.
	 */
	public int getTextReadyResId() {
		// Games 1 to 5 are exactly those after which the next stake is higher than the last, since
		// min(games, 5) stops growing at 5.
		if (games == 0 || games > 5) {
			return R.string.T_SPECIAL_UNIT_USE_01;
		}
		else {
			return R.string.T_SPECIAL_UNIT_USE_02;
		}
	}

	/**
	 * "Connects" the Gambler with the nearest casino spawn location. The
	 * casino is used to spawn the units won by playing cards. This method
	 * simply brings together, what belongs together. ;) This method shall be
	 * only called on creation of the units.
	 * 
	 * @param casinos
	 *            All Casinos to select the closest casino.
	 */
	public void selectCasino(ArrayList<GameObjectSpawnLocation> casinos) {
		/*
		 * just search through all casinos to find the nearest one,
		 * comparing squared distances is enough, we do not want to
		 * get the real range, we want to find only the nearest one
		 */

		long nearestCasinoRange = Long.MAX_VALUE;
		int nearestCasinoID = -1;
		for (int n = casinos.size(); --n >= 0;) {
			final GameObjectSpawnLocation casino = casinos.get(n);

			// calculate range squared
			final long sqrDistance = this.getSqrDistance(casino);

			// keep the nearest casino
			if (sqrDistance < nearestCasinoRange) {
				nearestCasinoRange = sqrDistance;
				nearestCasinoID = n;
			}
		}
		// Scanning from the end with a strict < lets the highest index win ties. An empty list
		// leaves casino as it was, and removing the chosen casino from the caller's list gives
		// each casino to one Gambler only.
		if (nearestCasinoID >= 0) {
			// get the casino, so the casino can get removed from the list
			casino = casinos.get(nearestCasinoID);
			// connect / bring together what belongs together literally ;)
			casinos.remove(nearestCasinoID);
		}
	}

	@Override
	public boolean canSpawn() {
		return false;
	}
	
	@Override
	protected void writeData(DataOutputStream dos) throws IOException {
		// requiredCash is not stored; it is recomputed from games on the next deselect(). loadData
		// reads in this same order.
		dos.writeInt(currentWeaponCooldown);
		dos.writeInt(games);
	}
	
	@Override
	protected void loadData(DataInputStream dis) throws IOException {
		currentWeaponCooldown = dis.readInt();
		games = dis.readInt();
	}
}
