/*
 * Covers browsing: the launcher's tabs and pager, and that every sticker name in the shipped
 * category strings resolves to a drawable. It also covers opening a category and its sticker
 * dialog by tap and long press, skipping empty names and off-item touches, and leaving a category
 * screen. Screens are driven through Ui, which starts activities under Robolectric and dispatches
 * real touch events, so taps pass through RecyclerItemClickListener as a user's would.
 */
package com.cynodor.emojistickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Reads the label of each laid-out item in order, and fails if any of them is not actually
     * visible on screen.
     */
    private static List<String> names(RecyclerView categories) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.getChildCount(); i++) {
            assertTrue(categories.getChildAt(i).getGlobalVisibleRect(new Rect()));
            names.add(((TextView) categories.getChildAt(i).findViewById(R.id.textID)).getText().toString());
        }
        return names;
    }

    @Test
    public void launcherTabsAndPagerStayInStep() {
        MainActivity launcher = Ui.launch();
        TabLayout tabs = launcher.findViewById(R.id.tabLayout);
        ViewPager pager = launcher.findViewById(R.id.viewPager);
        assertEquals(4, tabs.getTabCount());
        // Tab 0 shows exactly the two categories Greetings and Replies, in that order.
        assertEquals(List.of("Greetings", "Replies"), names(Ui.tab(launcher, 0)));

        RecyclerView smily = Ui.tab(launcher, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of("Happy", "Sad"), names(smily));
        ImageView thumbnail = smily.getChildAt(1).findViewById(R.id.imageID);
        // Robolectric records which resource a drawable was created from; the thumbnail of the
        // second category, Sad, is accepted as either of two stickers.
        int id = shadowOf(thumbnail.getDrawable()).getCreatedFromResId();
        assertTrue(id == R.drawable.smily_cry || id == R.drawable.smily_frown);

        // Moving the pager in code must move the tab selection too, which is the other direction
        // of the link set up in MainActivity.
        pager.setCurrentItem(3);
        Ui.idle();
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void everyShippedStickerNameIsADrawable() {
        Context context = RuntimeEnvironment.getApplication();
        // Each of the four category strings is split on spaces and @, and every piece must name a
        // drawable. getIdentifier gives 0 for an unknown name, and the failing name becomes the
        // assertion message.
        for (int data : new int[]{R.string.fastTalkStickers, R.string.hDStickers, R.string.smileyHD, R.string.softTonedStickers}) {
            for (String name : context.getString(data).split("[ @]")) {
                assertNotEquals(name, 0, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
            }
        }
    }

    @Test
    public void categoryOpensItsStickersAndDialog() {
        EmojiActivity screen = Ui.openCategory(0, 0);
        // The tapped category passes its sticker names to EmojiActivity as one space-separated
        // string in the emojiList extra.
        assertEquals("ft_hello ft_wave ft_bye", screen.getIntent().getStringExtra("emojiList"));
        assertEquals("Greetings", screen.getTitle().toString());
        assertEquals(3, Ui.list(screen).getChildCount());

        Dialog dialog = Ui.openSticker(screen, 1);
        assertTrue(dialog.isShowing());
        ImageView image = dialog.findViewById(R.id.imageID);
        assertEquals(R.drawable.ft_wave, shadowOf(image.getDrawable()).getCreatedFromResId());

        dialog.dismiss();
        // A long press on the third sticker opens the same kind of dialog as a tap does, showing
        // ft_bye.
        Ui.touch(Ui.list(screen), 2, true);
        image = ShadowDialog.getLatestDialog().findViewById(R.id.imageID);
        assertEquals(R.drawable.ft_bye, shadowOf(image.getDrawable()).getCreatedFromResId());

        // 320 x 470 px at 160 dpi
        assertEquals(Math.hypot(2.0, 470 / 160.0), screen.getScreenSize(), 1e-9);
    }

    @Test
    public void emptyNamesAndTouchesOffItemsAreSkipped() {
        // The spaces around and between the two names must add no items, so the adapter holds
        // exactly 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmojiActivity.class)
                .putExtra("emojiList", " hd_cat  hd_dog ").putExtra("emojiTitle", "Animals");
        EmojiActivity screen = Ui.start(EmojiActivity.class, intent);
        RecyclerView list = Ui.list(screen);
        assertEquals(2, list.getAdapter().getItemCount());

        // The test relies on the list's bottom-right pixel lying off both items, so the touch must
        // open no dialog.
        Ui.touchAt(list, list.getWidth() - 1, list.getHeight() - 1, false);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void navigationIconAndBackLeave() {
        EmojiActivity screen = Ui.openCategory(1, 1);
        // Both the toolbar's navigation icon and Back must finish the category screen.
        Ui.tapNavigationIcon(screen);
        assertTrue(screen.isFinishing());

        screen = Ui.openCategory(1, 1);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
