/*
 * Checks the favorites flow end to end. It covers the add button in a sticker's dialog, the JSON
 * list kept in shared preferences, the favorites screen reached from the toolbar menu, and removal
 * by long press behind a confirmation dialog. stored() reads the store back through Supporter's
 * own helpers, so each test checks what was persisted and not only what a screen shows.
 */
package com.cynodor.emojistickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private static void addToFavorites(EmojiActivity screen, int sticker) {
        // Opens the sticker's dialog with a tap and presses its add-to-favorites item.
        Ui.openSticker(screen, sticker).findViewById(R.id.addfavoritesLayout).performClick();
    }

    private static List<Integer> stored() {
        Context context = RuntimeEnvironment.getApplication();
        // When nothing has been stored yet, json is null, fromJson gives null and the loop below
        // throws. Every caller therefore adds a favorite first.
        String json = Supporter.retreiveFromSharedPreference(context, context.getString(R.string.sharedPrefferenceFavImages));
        List<Integer> ids = new ArrayList<>();
        for (MyDataClass favorite : Supporter.fromJson(json)) {
            ids.add(favorite.getImgPath());
        }
        return ids;
    }

    private static MyFavorites openFavorites(EmojiActivity screen) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.favoritePage, 0);
        return Ui.start(MyFavorites.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void addingStoresEachStickerOnce() {
        EmojiActivity screen = Ui.openCategory(2, 0);
        addToFavorites(screen, 0);
        assertEquals("Sticker has been added to favorites successfully", ShadowToast.getTextOfLatestToast());
        addToFavorites(screen, 0);
        assertEquals("This Sticker has already been added to favorites!", ShadowToast.getTextOfLatestToast());
        addToFavorites(screen, 1);
        // Favorites are stored in the order added and each only once: the second add of sticker 0
        // appended nothing.
        assertEquals(List.of(R.drawable.smily_grin, R.drawable.smily_laugh), stored());

        // a reopened screen still knows what is stored
        addToFavorites(Ui.openCategory(2, 0), 1);
        assertEquals("This Sticker has already been added to favorites!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesScreenListsWhatIsStored() {
        EmojiActivity screen = Ui.openCategory(3, 0);
        // Before any add, the favorites screen lists no item.
        assertEquals(0, Ui.list(openFavorites(screen)).getChildCount());
        addToFavorites(screen, 1);
        addToFavorites(screen, 0);
        assertEquals(2, Ui.list(openFavorites(screen)).getChildCount());
    }

    @Test
    public void longPressDeletesOnlyWhenConfirmed() {
        EmojiActivity screen = Ui.openCategory(1, 1);
        addToFavorites(screen, 0);
        addToFavorites(screen, 1);
        MyFavorites favorites = openFavorites(screen);

        // A long press on the first favorite asks for confirmation, and No must leave both
        // favorites in place.
        Ui.touch(Ui.list(favorites), 0, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the queued work so that the child count below reflects the list after the dialog.
        Ui.idle();
        assertEquals(2, Ui.list(favorites).getChildCount());

        Ui.touch(Ui.list(favorites), 0, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertEquals(1, Ui.list(favorites).getChildCount());
        // Yes removed the first favorite, leaving hd_cake both in the store and on a freshly
        // opened favorites screen.
        assertEquals(List.of(R.drawable.hd_cake), stored());
        assertEquals(1, Ui.list(openFavorites(screen)).getChildCount());
    }
}
