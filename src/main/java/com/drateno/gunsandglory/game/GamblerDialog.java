/*
 * Runs the gambler's card reveal inside a general message dialog. animateRevealingCards picks a
 * hand table from the gambler's result text, deals five card views and slides them down. The end
 * of the last card's animation calls startSecondAnimation, which flips the cards and lifts the
 * marked ones, and the end of that chain calls revealResultText to show the outcome and any cash
 * prize. The three steps share mCardViews and read GunsAndGloryThread.askedGambler, so they must
 * run in that order on one dialog.
 */
package com.drateno.gunsandglory.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.widget.GamblerCardView;
import com.drateno.gunsandglory.widget.GamblerResults;
import com.drateno.gunsandglory.widget.HirePriceImage;

import java.util.ArrayList;

public class GamblerDialog extends InGameGeneralMessageDialog {
	/**
	 * Filled by animateRevealingCards, one slot per card view id, and read by
	 * startSecondAnimation; null until the first reveal.
	 */
	GamblerCardView mCardViews[] = null;

	public GamblerDialog(final Context context, final int theme, final int dialogID,
			final String onOk, final String onCancel) {
		super(context, theme, dialogID, onOk, onCancel);
	}

	@Override
	protected void onOk(View target) {
		// Only while this instance is the thread's current gamblerDialog is the stored OK handler
		// called directly with the owner activity, pressed view and dialog id, and a failure is
		// only logged; any other instance uses the parent's handling.
		if (GunsAndGloryThread.gamblerDialog == this) {
			try {
				mOnOk.invoke(getOwnerActivity(), target, mDialogID);
			} catch (final Exception e) {
				Log.e("GnG", "Cannot invoke onOK()", e);
			}
		} else {
			super.onOk(target);
		}
	}

	/**
	 * Offsets in unscaled units, multiplied by GunsAndGloryThread.mScalingFactor: card i is
	 * lowered by 60 + 8*i, then unmarked cards settle at 16 + i and marked ones at 0; card i runs
	 * 350 + 15*i ms.
	 */
	static final int ANIM_LOWER_Y = 60;
	static final int ANIM_LOWER_Y_VAR = 8;
	static final int ANIM_Y_GOAL_UNIMPORTANT = 16;
	static final int ANIM_Y_GOAL_UNIMPORTANT_VAR = 1;
	private static final int ANIM_DURATION_BASE = 350;
	private static final int ANIM_DURATION_VAR = 15;

	public void animateRevealingCards() {
		
		Sound.playSound(R.raw.sound_cards_collect);
		
		// The three-argument setUpDialog plays no portrait voice; price fields and cancel stay
		// hidden until revealResultText.
		setUpDialog(R.string.T_SPECIAL_UNIT_USE_03, R.drawable.portrait_gambler,
				R.string.T_SPECIAL_UNIT_NAME_01);
		

		findViewById(R.id.ask_for_hire_dialog_hire_price_text).setVisibility(
				View.INVISIBLE);
		findViewById(R.id.ask_for_hire_dialog_hire_price_text_value)
				.setVisibility(View.INVISIBLE);
		findViewById(R.id.dialog_cancel).setVisibility(View.INVISIBLE);

		// determine result of bet

		// retrieve resource id for text
		final int resultTextId = GunsAndGloryThread.askedGambler != null ? GunsAndGloryThread.askedGambler.resultText
				: R.string.T_SPECIAL_UNIT_RESULT_10;

		int[][] possibilities = null;

		if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_00) {
			possibilities = GamblerResults.LOST;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_01) {
			possibilities = GamblerResults.ONE_PAIR;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_02) {
			possibilities = GamblerResults.TWO_PAIR;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_03) {
			possibilities = GamblerResults.THREE_OF_A_KIND;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_04) {
			possibilities = GamblerResults.FULL_HOUSE;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_05) {
			possibilities = GamblerResults.FOUR_OF_A_KIND;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_06) {
			possibilities = GamblerResults.FLUSH;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_07) {
			possibilities = GamblerResults.ROYAL_FLUSH;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_08) {
			possibilities = GamblerResults.STRAIGHT;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_09) {
			possibilities = GamblerResults.HIGH_CARD;
		} else if (resultTextId == R.string.T_SPECIAL_UNIT_RESULT_10) {
			possibilities = GamblerResults.LOST;
		}

		// Each row of the chosen table describes a whole hand, one entry per card view, and one
		// row is picked at random.
		final int[] hand = possibilities[GunsAndGloryThread.random
				.nextInt(possibilities.length)];

		// prepare card colors
		final int[] cardColors = new int[4];
		cardColors[0] = 0x000;
		cardColors[1] = 0x100;
		cardColors[2] = 0x200;
		cardColors[3] = 0x300;

		// translate card colors
		final ArrayList<Integer> translatedCardColors = new ArrayList<Integer>(
				cardColors.length);
		// The loop below draws from this list without replacement, so cardColors ends as a random
		// permutation of the same four codes and a hand's color index shows a different color on
		// each reveal.
		for (int i = 0; i < cardColors.length; ++i) {
			translatedCardColors.add(cardColors[i]);
		}

		// shuffle
		for (int i = 0; i < cardColors.length; ++i) {
			final int idx = GunsAndGloryThread.random
					.nextInt(translatedCardColors.size());
			cardColors[i] = translatedCardColors.get(idx);
			translatedCardColors.remove(idx);
		}

		final int[] CARD_VIEW_IDS = { R.id.dialog_card0, R.id.dialog_card1, R.id.dialog_card2,
				R.id.dialog_card3, R.id.dialog_card4 };

		// prepare views
		mCardViews = new GamblerCardView[CARD_VIEW_IDS.length];
		for (int i = 0; i < CARD_VIEW_IDS.length; ++i) {
			final GamblerCardView cardview = (GamblerCardView) findViewById(CARD_VIEW_IDS[i]);

			if (cardview != null) {

				mCardViews[i] = cardview;
				// Bits 8 to 11 select a shuffled color, the low byte is the card value and bit 12
				// marks the card important; e.g. 0x1205 gives cardColors[2], value 0x05,
				// important.
				cardview.setCard(cardColors[(hand[i] & 0xF00) >> 8], hand[i] & 0xFF);
				cardview.setImportant((hand[i] & 0x1000) != 0);

			}
		}
		

		Animation.AnimationListener animListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Only the last card gets this listener; it has the longest duration, so its end
				// marks the end of the whole deal.
				startSecondAnimation();
			}
		};

		TranslateAnimation[] anims = new TranslateAnimation[CARD_VIEW_IDS.length];
		for (int i = 0; i < anims.length; ++i) {
			anims[i] = new TranslateAnimation(Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					(ANIM_LOWER_Y + i * ANIM_LOWER_Y_VAR)
							* GunsAndGloryThread.mScalingFactor);
			anims[i].setDuration(ANIM_DURATION_BASE + i * ANIM_DURATION_VAR);
			// Fill-after holds each card at its lowered offset, which is where
			// startSecondAnimation begins, so there is no jump; e.g. card 4 drops 92 *
			// mScalingFactor over 410 ms.
			anims[i].setFillAfter(true);
			mCardViews[i].setAnimation(anims[i]);
			if (i == anims.length - 1) {
				anims[i].setAnimationListener(animListener);
			}
			anims[i].start();
		}
	}

	/**
	 * Flips each card and animates it up from its lowered offset, so marked cards end raised above
	 * the rest; needs mCardViews from animateRevealingCards.
	 */
	void startSecondAnimation() {
		Sound.playSound(R.raw.sound_cards_deal);
		
		Animation.AnimationListener animListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				revealResultText();
			}
		};

		final TranslateAnimation[] anims = new TranslateAnimation[mCardViews.length];
		for (int i = 0; i < anims.length; ++i) {

			mCardViews[i].reveal();

			float goalY = 0.0f;
			if (!mCardViews[i].getImportant()) {
				goalY = (ANIM_Y_GOAL_UNIMPORTANT + i * ANIM_Y_GOAL_UNIMPORTANT_VAR)
						* GunsAndGloryThread.mScalingFactor;
			}
			anims[i] = new TranslateAnimation(Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					0.0f,
					Animation.ABSOLUTE,
					(ANIM_LOWER_Y + i * ANIM_LOWER_Y_VAR)
							* GunsAndGloryThread.mScalingFactor,
					Animation.ABSOLUTE,
					goalY);
			anims[i].setDuration(ANIM_DURATION_BASE + i * ANIM_DURATION_VAR);
			anims[i].setFillAfter(true);
			mCardViews[i].setAnimation(anims[i]);

			// The last card again ends last, at 410 ms, so revealResultText runs once every card
			// has settled.
			if (i == anims.length - 1) {
				anims[i].setAnimationListener(animListener);
			}
			anims[i].start();

		}
	}

	/**
	 * Re-reads askedGambler so the text matches the hand chosen earlier; prize fields appear only
	 * when wonCash is positive.
	 */
	void revealResultText() {
		// retrieve resource id for text
		final int resultTextId = GunsAndGloryThread.askedGambler != null ? GunsAndGloryThread.askedGambler.resultText
				: R.string.T_SPECIAL_UNIT_RESULT_10;
		setUpDialog(resultTextId, R.drawable.portrait_gambler,
				R.string.T_SPECIAL_UNIT_NAME_01);
		
		if (GunsAndGloryThread.askedGambler != null && GunsAndGloryThread.askedGambler.wonCash > 0) {
			TextView tv = (TextView) findViewById(R.id.ask_for_hire_dialog_hire_price_text);
			tv.setVisibility(View.VISIBLE);
			tv.setText(R.string.T_SPECIAL_UNIT_PRIZE);
			
			HirePriceImage hpImage = (HirePriceImage) findViewById(R.id.ask_for_hire_dialog_hire_price_text_value);
			hpImage.setVisibility(View.VISIBLE);
			
			final Bitmap imgNumbers = BitmapManager.sharedInstance().getBitmap(
					R.drawable.hud_font_numbers);
			final Bitmap imgDollar = BitmapManager.sharedInstance().getBitmap(
					R.drawable.hud_font_dollar);
			
			// Width fits three glyphs of a tenth of the numbers bitmap each plus the dollar glyph;
			// e.g. 200 and 16 pixels give 3*20 + 16 = 76.
			hpImage.setBitmapSize(
					3 * (imgNumbers.getWidth() / 10) + imgDollar.getWidth(),
					imgNumbers.getHeight());
			hpImage.setNumber("$ "+GunsAndGloryThread.askedGambler.wonCash);
			hpImage.setframe(0);
		}
	}
}
