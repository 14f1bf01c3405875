/*
 * Checks that share and save send the exact bytes of the sticker tapped. Share is checked by
 * reading the image back through the content URI in the chooser intent. Save is checked through
 * the file in the public Pictures folder and the media scanner's record, and a tap in favorites is
 * also shown to share. Without the storage permission, the test expects the four-permission
 * request and neither a chooser nor a saved file. Each test first empties FileProvider's static
 * cache of path roots.
 */
package com.cynodor.emojistickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareSaveTest {

    /**
     * The same public Pictures folder that Supporter.saveImageToGallery writes to.
     */
    private static final File GALLERY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    /** FileProvider keeps its roots for the process's life, and Robolectric gives each test new folders. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // sCache is FileProvider's private static map of path roots keyed by authority, reachable
        // only through reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static byte[] bytes(InputStream in) throws IOException {
        // Closes the stream it is given, even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static byte[] sticker(int id) throws IOException {
        return bytes(RuntimeEnvironment.getApplication().getResources().openRawResource(id));
    }

    private static void grantStorage() {
        // Grants write access to shared storage through the shadow application, so the screen's
        // permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The image that the share chooser started by screen carries. */
    private static byte[] shared(Activity screen) throws IOException {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT, and both layers are checked before
        // the image is read.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading goes through the content resolver and so through FileProvider, which means the
        // URI must map back to the file that was written.
        return bytes(screen.getContentResolver().openInputStream(image));
    }

    @Test
    public void shareAndSaveSendTheTappedSticker() throws IOException {
        grantStorage();
        EmojiActivity screen = Ui.openCategory(0, 1);
        Ui.openSticker(screen, 0).findViewById(R.id.shareLayout).performClick();
        // Sharing two stickers in turn shows that each share carries the sticker tapped rather
        // than an earlier one.
        assertArrayEquals(sticker(R.drawable.ft_yes), shared(screen));
        Ui.openSticker(screen, 1).findViewById(R.id.shareLayout).performClick();
        assertArrayEquals(sticker(R.drawable.ft_no), shared(screen));

        Ui.openSticker(screen, 1).findViewById(R.id.savegalleryLayout).performClick();
        File saved = new File(GALLERY, "ft_no.png");
        // The saved file is named after the drawable and holds its bytes unchanged.
        assertArrayEquals(sticker(R.drawable.ft_no), bytes(new FileInputStream(saved)));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertEquals("Sticker saved to gallery", ShadowToast.getTextOfLatestToast());
        // Only the saved sticker reaches the gallery; sharing ft_yes wrote only to the cache.
        assertFalse(new File(GALLERY, "ft_yes.png").exists());
    }

    @Test
    public void withoutPermissionNothingIsSharedOrSaved() {
        EmojiActivity screen = Ui.openCategory(3, 1);
        Ui.openSticker(screen, 0).findViewById(R.id.shareLayout).performClick();
        Ui.openSticker(screen, 0).findViewById(R.id.savegalleryLayout).performClick();

        // Both taps lead to one permission request for these four permissions, in this order.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET, Manifest.permission.WRITE_SETTINGS},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Drains every activity the screen started; none of them may be a chooser.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CHOOSER, started.getAction());
        }
        // Sticker 0 of this category, soft_balloon, must not reach the gallery.
        assertFalse(new File(GALLERY, "soft_balloon.png").exists());
    }

    @Test
    public void tapInFavoritesShares() throws IOException {
        grantStorage();
        EmojiActivity screen = Ui.openCategory(1, 0);
        Ui.openSticker(screen, 1).findViewById(R.id.addfavoritesLayout).performClick();
        MyFavorites favorites = Ui.start(MyFavorites.class, null);
        // A plain tap on a favorite shares it at once; the favorite is hd_dog, sticker 1 of the
        // first category in tab 1.
        Ui.touch(Ui.list(favorites), 0, false);
        assertArrayEquals(sticker(R.drawable.hd_dog), shared(favorites));
    }
}
