/*
 * Fills in a portrait message dialog: the three setUpDialog overloads write into the headline,
 * text and portrait views of the layout and skip any view that is not found. Only the two-argument
 * form also plays a voice clip chosen by the portrait.
 */
package com.drateno.gunsandglory.game;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.gunsandglory.R;

public class InGameGeneralMessageDialog extends CustomDialog {
	public InGameGeneralMessageDialog(final Context context, final int theme, final int dialogID,
			final String onOk,
			final String onCancel) {
		super(context, theme, dialogID, onOk, onCancel);
	}

	/**
	 * Portraits are compared by resource id in order and the first match plays its clip; four
	 * portraits pick between two clips with even odds, and a portrait not listed plays nothing.
	 */
	public void setUpDialog(final int textResId, final int portraitResId) {
		TextView text = (TextView) findViewById(R.id.dialog_general_message_text);
		if (text != null) {
			text.setText(textResId);
		}
		final ImageView image = (ImageView) findViewById(R.id.dialog_portrait);
		if (image != null) {
			image.setBackgroundResource(portraitResId);
		}

		if (portraitResId == R.drawable.portrait_pedro) {
			Sound.playSound(R.raw.sound_pedro);
		} else if (portraitResId == R.drawable.portrait_settlers) {
			Sound.playSound(R.raw.sound_siedler);
		} else if (portraitResId == R.drawable.portrait_indian) {
			Sound.playSound(R.raw.sound_indian_hugh);
		} else if (portraitResId == R.drawable.oregon_dakota_portrait_calamity) {
			Sound.playSound(R.raw.sound_sniper_laughing);
		} else if (portraitResId == R.drawable.oregon_dakota_portrait_boss) {
			Sound.playSound(R.raw.sound_cattle_baron);
		} else if (portraitResId == R.drawable.oregon_dakota_portrait_geezer) {
			Sound.playSound(R.raw.sound_grandpa_coughing);
		} else if (portraitResId == R.drawable.portrait_sheriff) {
			Sound.playSound(R.raw.sound_sheriff);
		} else if (portraitResId == R.drawable.portrait_deserter) {
			Sound.playSound(R.raw.sound_deserter_yes_sir);
		} else if (portraitResId == R.drawable.portrait_gunslinger) {
			Sound.playSound(R.raw.sound_desperado_yihaa);
		} else if (portraitResId == R.drawable.portrait_mexican) {
			Sound.playSound(R.raw.sound_mexican_arriba);
		} else if (portraitResId == R.drawable.oregon_dakota_portrait_dynamite) {
			Sound.playSound(R.raw.sound_remote_dynamite);
		} else if (portraitResId == R.drawable.portrait_doc) {
			// Math.random() returns a value in [0, 1), so a value below 0.5 picks the first clip
			// about half the time.
			if (Math.random() < 0.5f) {
				Sound.playSound(R.raw.sound_doc_1);
			} else {
				Sound.playSound(R.raw.sound_doc_2);
			}
		} else if (portraitResId == R.drawable.portrait_gambler) {
			if (Math.random() < 0.5f) {
				Sound.playSound(R.raw.sound_gambler_1);
			} else {
				Sound.playSound(R.raw.sound_gambler_2);
			}
		} else if (portraitResId == R.drawable.portrait_pyromaniac) {
			if (Math.random() < 0.5f) {
				Sound.playSound(R.raw.sound_pyromaniac_1);
			} else {
				Sound.playSound(R.raw.sound_pyromaniac_2);
			}
		} else if (portraitResId == R.drawable.portrait_salesman) {
			if (Math.random() < 0.5f) {
				Sound.playSound(R.raw.sound_snakeoilsalesman_1);
			} else {
				Sound.playSound(R.raw.sound_snakeoilsalesman_2);
			}
		}
	}

	/**
	 * Sets headline, text and portrait but plays no sound, unlike the two-argument form;
	 * GamblerDialog calls this form, so its text changes during the reveal stay silent.
	 */
	public void setUpDialog(final int textResId, final int portraitResId, final int headlineResId) {
		TextView text = (TextView) findViewById(R.id.dialog_general_message_headline);
		if (text != null) {
			text.setText(headlineResId);
		}

		text = (TextView) findViewById(R.id.dialog_general_message_text);
		if (text != null) {
			text.setText(textResId);
		}
		final ImageView image = (ImageView) findViewById(R.id.dialog_portrait);
		if (image != null) {
			image.setBackgroundResource(portraitResId);
		}

	}

	/**
	 * Changes only the portrait, leaving both texts as they are and playing no sound.
	 */
	public void setUpDialog(final int portraitResId) {
		final ImageView image = (ImageView) findViewById(R.id.dialog_portrait);
		if (image != null) {
			image.setBackgroundResource(portraitResId);
		}
	}
}
