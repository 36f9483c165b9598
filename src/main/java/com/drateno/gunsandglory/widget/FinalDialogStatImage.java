/*
 * Draws the end-of-level score table as an animated tally: a row per available enemy type with
 * icon, climbing count and earned cash, then a cash row, a separator and a row with difficulty
 * name, multiplier and total. setImages must run first, because it allocates every off-screen
 * number bitmap and points killListRemain at the counts. Until then, draw paints only the
 * ImageView. Each draw calls update, which moves a slice of kills from remaining to counted and
 * posts another invalidate, so the table keeps redrawing until every category is counted.
 */
package com.drateno.gunsandglory.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drateno.gunsandglory.R;
import com.drateno.gunsandglory.datastorage.GameDesignData;
import com.drateno.gunsandglory.game.GunsAndGloryThread;
import com.drateno.gunsandglory.game.Playfield;
import com.drateno.gunsandglory.gamelogic.WaveManager;
import com.drateno.gunsandglory.graphics.BitmapManager;
import com.drateno.gunsandglory.levelpacks.LevelPack;

public class FinalDialogStatImage extends ImageView {
	private Paint linePaint;
	private Rect src;
	private Rect dst;
	private Bitmap mTotalScoreBitmap;
	private Bitmap mModifierBitmap;
	/**
	 * Holds the rendered "x count" per enemy type. An entry is only filled for types the wave
	 * manager marks available, and draw and onMeasure skip rows whose entry is null.
	 */
	private Bitmap[] mCountBitmaps;
	private Bitmap[] mScoreBitmaps;
	/**
	 * Canvases wrap the bitmaps at the same index, so drawNumber can repaint a number in place
	 * after eraseColor clears it.
	 */
	private Canvas[] mCountCanvas;
	private Canvas[] mScoreCanvas;
	/**
	 * Holds the counts and cash values passed to setImages, indexed 0 to 6 in parameter order. The
	 * scores size the score bitmaps and feed the total.
	 */
	private int[] mUnitCount;
	private int[] mUnitScore;
	private float mTopMargin = 10.0f;
	/**
	 * Tally state for the animation: what is left to count, how many are counted and how much cash
	 * they added. update moves amounts from the first array into the other two.
	 */
	private int[] killListRemain;
	private int[] killListCounted;
	private int[] killListCashDone;
	private int category; // current row
	private boolean countingDone;
	private int cashTotal; // added cash during the counting
	private TextPaint textPaint;

	public FinalDialogStatImage(Context context, AttributeSet attrs) {
		super(context, attrs);

		linePaint = new Paint();

		src = new Rect();
		dst = new Rect();

		// The 10 px gap is scaled to the screen and rounded up; for example, a factor of 1.5 gives
		// 15.
		mTopMargin = (float) Math.ceil(mTopMargin
				* GunsAndGloryThread.mScalingFactor);
		mUnitCount = new int[7];
		mUnitScore = new int[7];

		mCountBitmaps = new Bitmap[7];
		mScoreBitmaps = new Bitmap[7 + 1]; // extra one for
											// total cash

		mCountCanvas = new Canvas[7];
		mScoreCanvas = new Canvas[7 + 1]; // extra one for
											// total cash

		killListRemain = new int[7];
		killListCounted = new int[7];
		killListCashDone = new int[7];

		// Before setImages runs, the remaining list is the game's enemyKillList array, and
		// setImages replaces it.
		killListRemain = GunsAndGloryThread.ed.enemyKillList;
		countingDone = false;

		linePaint.setColor(Color.BLACK);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		int unitRows = 0;
		int frameHeight = 0;

		for (int i = 0; i < mUnitCount.length; i++) {
			if (GunsAndGloryThread.wm.enemyUnitsAvailable[i]
					&& mCountBitmaps[i] != null) {
				unitRows++;
			}
		}

		Bitmap bm = BitmapManager.sharedInstance().getBitmap(
				R.drawable.icons_enemies);
		if (bm != null) {
			frameHeight = bm.getHeight();
		}

		// one row per unit plus the cash row, then the separator margins and the total row
		int requiredHeight = (int) ((mTopMargin + frameHeight) * (unitRows + 1)
				+ 2 * mTopMargin + frameHeight);
		// Worked through: margin 10, icon frames 40 px high and three rows give 50 * 4 + 20 + 40 =
		// 260. The view never goes below the height the ImageView itself measured.
		setMeasuredDimension(measuredWidth, Math.max(requiredHeight,
				measuredHeight));
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Nothing beyond the image is drawn until setImages has created the bitmaps.
		if (mTotalScoreBitmap != null) {
			// Advances the tally before painting, so each frame shows the next step of the count.
			update();

			int frameHeight = BitmapManager.sharedInstance().getBitmap(
					R.drawable.icons_enemies).getHeight();

			// draw enemy icons
			int u;
			int countUnitsAvailable = 0;
			for (u = 0; u < mUnitCount.length; u++) {
				if (GunsAndGloryThread.wm.enemyUnitsAvailable[u]
						&& mCountBitmaps[u] != null) {
					// The icon sheet holds square frames side by side, so type u is the slice
					// starting at u * frameHeight. Rows stack by frame height plus margin, and
					// unavailable types are skipped so no gaps appear.
					src.set(u * frameHeight, 0, (u + 1) * frameHeight,
							frameHeight);
					dst.set(0, (int) (countUnitsAvailable * (frameHeight + mTopMargin)),
							frameHeight, (int) (countUnitsAvailable * (frameHeight + mTopMargin) + frameHeight));
					canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(
							R.drawable.icons_enemies), src, dst, null);

					// draw × 3
					if (!countingDone) {
						// Redrawn only while counting; once done, the bitmaps keep their final
						// numbers and are just copied.
						mCountBitmaps[u].eraseColor(Color.TRANSPARENT);
						drawNumber(mCountCanvas[u], "x " + killListCounted[u],
								-1);
					}
					// Starts at the same x as the multiplier image in the bottom row, whatever the
					// count bitmap's own width.
					canvas.drawBitmap(mCountBitmaps[u],
							(getWidth() - mModifierBitmap.getWidth()) / 2,
							(int) (countUnitsAvailable * (frameHeight + mTopMargin)), null);

					// draw score (150$) without the leading particle x 3 =
					if (!countingDone) {
						mScoreBitmaps[u].eraseColor(Color.TRANSPARENT);
						drawNumber(mScoreCanvas[u], "" + killListCashDone[u],
								1);
					}
					// Right-aligned against the view's edge.
					canvas.drawBitmap(mScoreBitmaps[u], getWidth()
							- mScoreBitmaps[u].getWidth(), (int) (countUnitsAvailable * (frameHeight + mTopMargin)),
							null);

					countUnitsAvailable++;
				}
			}

			// draw image $ 100
			int finalScoreVerticalOffset = (int) (countUnitsAvailable * (frameHeight + mTopMargin));
			// The cash row sits directly below the last unit row and uses only the left half of
			// the dollar sheet, as drawNumber does for '$'.
			Bitmap dollar = BitmapManager.sharedInstance().getBitmap(
					R.drawable.hud_font_dollar);
			src.set(0, 0, dollar.getWidth() / 2, dollar.getHeight());
			dst.set(0, finalScoreVerticalOffset, dollar.getWidth() / 2,
					dollar.getHeight() + finalScoreVerticalOffset);
			canvas.drawBitmap(dollar, src, dst, null);
			// The last score slot is reserved for cash on hand, which is redrawn every frame,
			// unlike the unit rows.
			int cashID = mScoreBitmaps.length - 1;
			mScoreBitmaps[cashID].eraseColor(Color.TRANSPARENT);
			drawNumber(mScoreCanvas[cashID], "" + GunsAndGloryThread.cash, 1);
			canvas.drawBitmap(mScoreBitmaps[cashID], getWidth()
					- mScoreBitmaps[cashID].getWidth(), finalScoreVerticalOffset,
					null);

			// draw line
			finalScoreVerticalOffset += (frameHeight + 2 * mTopMargin);
			// The offset now lies one frame plus two margins lower, so the separator falls one
			// margin below the cash row and one above the bottom row.
			canvas.drawLine(0, finalScoreVerticalOffset - mTopMargin, getWidth(),
					finalScoreVerticalOffset - mTopMargin, linePaint);

			// draw 'normal' x 1 =
			if (!countingDone) {
				// The total climbs with the animation: counted cash plus cash on hand, times the
				// score modifier read as a percentage. For example, 300 counted, 500 cash and
				// modifier 150 give (300 + 500) * 1.5 = $1200.
				mTotalScoreBitmap.eraseColor(Color.TRANSPARENT);
				float scoreMultiplier = Playfield.mThread.getLevelPack()
						.getDifficultyIndex(LevelPack.DIFFICULTY_MODIFIER_SCORE) / 100.0f;
				int cashAmount = Math.round((cashTotal + GunsAndGloryThread.cash)
						* scoreMultiplier);
				drawNumber(new Canvas(mTotalScoreBitmap), "= $" + cashAmount, 1);
			}

			// Borrows the dialog heading's paint when the heading is in the same view tree, so the
			// difficulty name matches it. Otherwise it builds a bold, antialiased paint from the
			// dimension resource, and the result is cached after the first frame.
			if (textPaint == null) {
				TextView heading = (TextView) getRootView().findViewById(
						R.id.dialog_final_heading);
				if (heading != null) {
					textPaint = heading.getPaint();
				} else {
					textPaint = new TextPaint();
					textPaint
							.setTextSize(getResources()
									.getDimension(
											R.dimen.dialog_final_stats_difficulty_text_size));
					textPaint.setTypeface(Typeface.DEFAULT_BOLD);
					textPaint.setAntiAlias(true);
				}
			}
			// Centres the line within the total bitmap's height: half the leftover space, then
			// minus the negative ascent to move from the line's top to its baseline.
			int textOffset = (int) ((mTotalScoreBitmap.getHeight() - textPaint
					.getFontSpacing()) / 2 - textPaint.ascent());
			// difficulty name strings follow each other, indexed by the difficulty level
			canvas.drawText(getResources().getString(
					2131100717
							+ Playfield.mThread.getLevelPack()
									.getDifficultyLevel()), 0,
					finalScoreVerticalOffset + textOffset, textPaint);

			// Bottom row: the difficulty name sits on the left, the multiplier in the centre and
			// the total against the right edge.
			canvas.drawBitmap(mModifierBitmap,
					(getWidth() - mModifierBitmap.getWidth()) / 2,
					finalScoreVerticalOffset, null);
			canvas.drawBitmap(mTotalScoreBitmap,
					getWidth() - mTotalScoreBitmap.getWidth(),
					finalScoreVerticalOffset, null);
		}
	}

	/**
	 * Renders a string from HUD glyph sheets, one glyph per character from left to right. Digits
	 * come from a strip of ten equal frames; 'x' and '=' are the first and second digit-wide
	 * slices of the calculate sheet, '.' is the second half of the marks sheet and '$' the left
	 * half of the dollar sheet. Alignment assumes every character is one digit wide. Unhandled
	 * characters are skipped without advancing.
	 */
	protected void drawNumber(Canvas canvas, String sNumber, int align) {
		int i;
		int numberOfDigits = sNumber.length();
		Bitmap imgDollar = BitmapManager.sharedInstance().getBitmap(
				R.drawable.hud_font_dollar);
		Bitmap imgNumbers = BitmapManager.sharedInstance().getBitmap(
				R.drawable.hud_font_numbers);

		int frameWidth = imgNumbers.getWidth() / 10;
		int frameHeight = imgNumbers.getHeight();

		int horizontalOffset = 0;
		if (align == -1) { // right
			horizontalOffset = canvas.getWidth() - frameWidth * numberOfDigits;
		} else if (align == 0) { // center
			horizontalOffset = (canvas.getWidth() - frameWidth * numberOfDigits) / 2;
		} // otherwise left

		int verticalOffset;
		Rect src = new Rect();
		Rect dst = new Rect();

		int currentDigit, stepX;

		stepX = 0;
		// Example with 20 px digits and left alignment: "x 12" draws x at 0, the space advances to
		// 40, then 1 at 40 and 2 at 60.
		for (i = 0; i <= numberOfDigits - 1; i++) {
			// Reset for every character because the '.' and '$' branches overwrite frameWidth and
			// frameHeight. Without the reset, the next digit would be cut at the wrong size.
			frameWidth = imgNumbers.getWidth() / 10;
			frameHeight = imgNumbers.getHeight();
			verticalOffset = (canvas.getHeight() - frameHeight) / 2;

			// check for digits, 0-9
			if (Character.isDigit(sNumber.charAt(i))) {
				currentDigit = Integer.parseInt("" + sNumber.charAt(i));
				src.set(frameWidth * currentDigit, 0, (currentDigit + 1)
						* frameWidth, frameHeight);
				dst.set(horizontalOffset + stepX, verticalOffset, horizontalOffset
						+ stepX + frameWidth, verticalOffset + frameHeight);
				canvas.drawBitmap(imgNumbers, src, dst, null);

				stepX = stepX + frameWidth;
			} else {
				// special character: 'x'
				if (sNumber.charAt(i) == 'x') {
					src.set(0, 0, frameWidth, frameHeight);
					dst.set(horizontalOffset + stepX, verticalOffset,
							horizontalOffset + stepX + frameWidth, verticalOffset
									+ frameHeight);
					canvas.drawBitmap(BitmapManager.sharedInstance().getBitmap(
							R.drawable.hud_font_calculate), src, dst, null);

					stepX = stepX + frameWidth;
				} else {
					// special character: '.'
					if (sNumber.charAt(i) == '.') {
						Bitmap dots = BitmapManager.sharedInstance().getBitmap(
								R.drawable.hud_font_marks);
						frameWidth = dots.getWidth() / 2;
						frameHeight = dots.getHeight();
						src.set(frameWidth, 0, frameWidth * 2, frameHeight);
						dst.set(horizontalOffset + stepX, verticalOffset,
								horizontalOffset + stepX + frameWidth, verticalOffset
										+ frameHeight);
						canvas.drawBitmap(dots, src, dst, null);

						stepX = stepX + frameWidth;
					} else {
						// special character: '='
						if (sNumber.charAt(i) == '=') {
							src.set(frameWidth, 0, frameWidth * 2, frameHeight);
							dst.set(horizontalOffset + stepX, verticalOffset,
									horizontalOffset + stepX + frameWidth,
									verticalOffset + frameHeight);
							canvas.drawBitmap(BitmapManager.sharedInstance()
									.getBitmap(R.drawable.hud_font_calculate), src,
									dst, null);

							stepX = stepX + frameWidth;
						} else {
							// special character: '$'
							if (sNumber.charAt(i) == '$') {
								// The dollar glyph has its own height, so its vertical centring is
								// recomputed; the next character restores the digit values.
								frameWidth = imgDollar.getWidth() / 2;
								frameHeight = imgDollar.getHeight();
								verticalOffset = (canvas.getHeight() - frameHeight) / 2;
								src.set(0, 0, frameWidth, frameHeight);
								dst.set(horizontalOffset + stepX, verticalOffset,
										horizontalOffset + stepX + frameWidth,
										verticalOffset + frameHeight);
								canvas.drawBitmap(imgDollar, src, dst, null);

								stepX = stepX + frameWidth;
							} else {
								// special character: ' ' (space)
								if (sNumber.charAt(i) == ' ') {
									// A space leaves a gap as wide as the current frame width,
									// which after the reset is one digit.
									stepX = stepX + frameWidth;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * One step of the tally, called from draw. It moves a batch of the current category from
	 * remaining to counted and adds their price to the row and the running total. When the
	 * category is empty it moves to the next, and after the seventh it sets countingDone; from
	 * then on no further invalidates are posted here.
	 */
	public void update() {
		int counting;

		if (countingDone == false) {
			// set speed according to frame rate
			if (killListRemain[category] > 0) {
				// Batch size is 1, or dt / 25 when dt exceeds 50, times remaining / 10, capped at
				// what remains and at least 1. With dt 100: 45 left gives 16, 29 left gives 8, and
				// 5 left gives 0, raised to 1, so counting slows near the end.
				counting = 1;
				if (GunsAndGloryThread.dt > 50) {
					counting = (int) (GunsAndGloryThread.dt / 25);
				}
				counting = counting * (killListRemain[category] / 10);

				if (counting > killListRemain[category]) {
					counting = killListRemain[category];
				}

				if (counting < 1) {
					counting = 1;
				}

				// The translation table is one-based, hence the minus one; column 2 of the design
				// row serves as cash per kill.
				int unitInDesignGameData = WaveManager.translationTableGroupToUnit[category] - 1;
				int pricePerUnit = GameDesignData.enemyDesignData[unitInDesignGameData][2];
				killListRemain[category] -= counting;
				killListCounted[category] += counting;
				killListCashDone[category] += counting * pricePerUnit;
				cashTotal += counting * pricePerUnit;
			} else {
				if (category < 6) {
					category++;
				} else {
					countingDone = true;
				}
			}

			postInvalidate();
		}
	}

	/**
	 * Prepares a fresh tally: it stores counts and scores and allocates count and score bitmaps
	 * for every available type. It also creates the cash, total and multiplier images and sets the
	 * layout height. It must run before the view draws anything beyond the plain image.
	 */
	public void setImages(int settlersCount, int horsesCount, int wagonsCount,
			int stageCoachesCount, int goldTransportCount, int bossCount,
			int docCount, int settlersScore, int horsesScore, int wagonsScore,
			int stageCoachesScore, int goldTransportScore, int bossScore,
			int docScore) {
		Bitmap imgDollar = BitmapManager.sharedInstance().getBitmap(
				R.drawable.hud_font_dollar);
		Bitmap imgNumbers = BitmapManager.sharedInstance().getBitmap(
				R.drawable.hud_font_numbers);

		int i, viewHeight = 0;
		float margin = mTopMargin;

		killListRemain = new int[7];
		killListCounted = new int[7];
		killListCashDone = new int[7];

		killListRemain = GunsAndGloryThread.ed.enemyKillList;
		countingDone = false;
		// Restarts the animation at the first category with nothing counted.
		category = 0;
		cashTotal = 0;

		mUnitCount[0] = settlersCount;
		mUnitCount[1] = horsesCount;
		mUnitCount[2] = wagonsCount;
		mUnitCount[3] = stageCoachesCount;
		mUnitCount[4] = goldTransportCount;
		mUnitCount[5] = bossCount;
		mUnitCount[6] = docCount;

		mUnitScore[0] = settlersScore;
		mUnitScore[1] = horsesScore;
		mUnitScore[2] = wagonsScore;
		mUnitScore[3] = stageCoachesScore;
		mUnitScore[4] = goldTransportScore;
		mUnitScore[5] = bossScore;
		mUnitScore[6] = docScore;

		int numberOfDigits;
		int numberImageSize;
		int sum = 0;
		int notNullIndex = 0;
		for (i = 0; i < mUnitCount.length; i++) {
			if (GunsAndGloryThread.wm.enemyUnitsAvailable[i]) {

				int frameWidth = BitmapManager.sharedInstance().getBitmap(
						R.drawable.hud_font_calculate).getWidth() / 2;
				int framHeight = BitmapManager.sharedInstance().getBitmap(
						R.drawable.hud_font_calculate).getHeight();

				// Digits come from log10 with 0 treated as one digit: 0 and 9 give 1, 1000 gives
				// 4. The image holds an 'x' glyph, the digits and one more glyph width for the
				// space.
				numberOfDigits = (int) Math.log10(Math.max(1, mUnitCount[i])) + 1;
				numberImageSize = (frameWidth
						+ imgNumbers.getWidth() * numberOfDigits / 10
						+ frameWidth);

				mCountBitmaps[i] = Bitmap.createBitmap(numberImageSize,
						framHeight, Bitmap.Config.ARGB_4444);
				mCountCanvas[i] = new Canvas(mCountBitmaps[i]);

				sum += mUnitScore[i];
				numberOfDigits = (int) Math.log10(Math.max(1, mUnitScore[i])) + 1;
				numberImageSize = (imgNumbers.getWidth() * numberOfDigits / 10);

				mScoreBitmaps[i] = Bitmap.createBitmap(numberImageSize,
						framHeight, Bitmap.Config.ARGB_4444);
				mScoreCanvas[i] = new Canvas(mScoreBitmaps[i]);

				viewHeight += mScoreBitmaps[i].getHeight() + margin;

				notNullIndex = i;
			}
		}

		// Sized for the cash on hand at this moment; draw repaints it every frame.
		numberOfDigits = (int) Math.log10(Math.max(1, GunsAndGloryThread.cash)) + 1;
		numberImageSize = (imgNumbers.getWidth() * numberOfDigits / 10);

		mScoreBitmaps[mScoreBitmaps.length - 1] = Bitmap.createBitmap(
				numberImageSize, imgNumbers.getHeight(),
				Bitmap.Config.ARGB_4444);
		mScoreCanvas[mScoreBitmaps.length - 1] = new Canvas(
				mScoreBitmaps[mScoreBitmaps.length - 1]);

		float scoreMultiplier = Playfield.mThread.getLevelPack()
				.getDifficultyIndex(LevelPack.DIFFICULTY_MODIFIER_SCORE) / 100.0f;
		int cashAmount = Math.round((GunsAndGloryThread.cash + sum)
				* scoreMultiplier);

		numberOfDigits = (int) Math.log10(Math.max(1, cashAmount)) + 1;
		// Leaves room for "= $N": the '=' and '$' glyphs, the digits and one more digit width for
		// the space.
		numberImageSize = (imgDollar.getWidth()
				/ 2
				+ BitmapManager.sharedInstance()
						.getBitmap(R.drawable.hud_font_calculate).getWidth() / 2 + (numberOfDigits + 1)
				* imgNumbers.getWidth() / 10);

		// Adds one more row using the last available type's score bitmap height, then applies the
		// summed height to the RelativeLayout params.
		viewHeight += mScoreBitmaps[notNullIndex].getHeight() + margin;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParams.height = viewHeight;
		setLayoutParams(layoutParams);

		mTotalScoreBitmap = Bitmap.createBitmap(numberImageSize,
				imgDollar.getHeight(), Bitmap.Config.ARGB_4444);

		int modifierWidth = BitmapManager.sharedInstance()
				.getBitmap(R.drawable.hud_font_calculate).getWidth() * 3;
		mModifierBitmap = Bitmap.createBitmap(modifierWidth,
				imgDollar.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(mModifierBitmap);
		// Turns the percentage into the multiplier text: 150 gives 1 and 50, reduced to 5, so "x
		// 1.5"; 125 stays "x 1.25"; 100 gives "x 1.0".
		int scoreMod = Playfield.mThread.getLevelPack().getDifficultyIndex(LevelPack.DIFFICULTY_MODIFIER_SCORE);
		int scoreFrac = scoreMod % 100;
		if (scoreFrac % 10 == 0) {
			scoreFrac = scoreFrac / 10;
		}
		drawNumber(canvas, "x " + scoreMod / 100 + "." + scoreFrac, 1);

		killListRemain = new int[7];
		killListCounted = new int[7];
		killListCashDone = new int[7];

		killListRemain = GunsAndGloryThread.ed.enemyKillList;
		countingDone = false;

		// From here killListRemain is the mUnitCount array itself, so update counts down the
		// counts passed in.
		killListRemain = mUnitCount;
	}
}
