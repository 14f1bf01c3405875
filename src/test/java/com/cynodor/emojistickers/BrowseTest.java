package com.cynodor.emojistickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void tapAndLongPressOpenTheStickerDialog() {
        EmojiActivity screen = Ui.openCategory(0, 0);
        assertEquals("Greetings", screen.getTitle().toString());
        assertEquals(3, Ui.list(screen).getChildCount());
        Dialog dialog = Ui.openSticker(screen, 1);
        ImageView image = dialog.findViewById(R.id.imageID);
        assertEquals(R.drawable.ft_wave, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
