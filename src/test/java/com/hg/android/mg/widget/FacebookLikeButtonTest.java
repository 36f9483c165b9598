package com.hg.android.mg.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.hg.android.mg.R;

@RunWith(RobolectricTestRunner.class)
public class FacebookLikeButtonTest {

	@Test
	public void loadsTheLikePageMadeFromItsAttributes() {
		FacebookLikeButton button = new FacebookLikeButton(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet()
						.addAttribute(R.attr.like, "http://www.facebook.com/gunsandglory")
						.addAttribute(R.attr.layout, "box_count")
						.addAttribute(R.attr.show_faces, "true")
						.addAttribute(R.attr.colorscheme, "dark")
						.build());

		assertEquals("http://www.facebook.com/plugins/like.php?href=http%3A%2F%2Fwww.facebook.com%2Fgunsandglory"
				+ "&action=like&layout=box_count&show_faces=true&font=arial&colorscheme=dark&width=55&height=65",
				shadowOf(button).getLastLoadedUrl());
	}
}
