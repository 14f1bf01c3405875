/*
 * Checks ad pacing by counting the lines that the ad classes log under the tag Ads, which
 * Robolectric's ShadowLog captures. One test walks the screens and expects one banner per screen
 * and one interstitial per opening, back press and navigation tap. The other test taps stickers
 * and expects the interstitial on exactly every TAPS_PER_INTERSTITIAL-th tap.
 */
package com.cynodor.emojistickers;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts the log entries under the tag Ads whose message equals message exactly.
     */
    private static long logged(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(entry -> entry.msg.equals(message)).count();
    }

    private static long interstitials() {
        return logged("interstitial shown");
    }

    @Test
    public void screensLoadTheBannerAndShowTheInterstitialOnOpenBackAndNavigation() {
        EmojiActivity screen = Ui.openCategory(0, 0);
        assertEquals(1, logged("banner loaded"));
        assertEquals(1, interstitials());
        screen.onBackPressed();
        assertEquals(2, interstitials());

        MyFavorites favorites = Ui.start(MyFavorites.class, null);
        assertEquals(2, logged("banner loaded"));
        assertEquals(3, interstitials());
        Ui.tapNavigationIcon(favorites);
        assertEquals(4, interstitials());
    }

    @Test
    public void stickerTapsShowTheInterstitialOnEveryNthTap() {
        EmojiActivity screen = Ui.openCategory(0, 0);
        List<Integer> showingTaps = new ArrayList<>();
        // Where the tap counter starts is not assumed, since earlier screens may already have
        // counted. Any run of 2N consecutive taps holds exactly two multiples of N, so with N = 5
        // the ten taps must show two interstitials exactly 5 taps apart.
        for (int tap = 1; tap <= 2 * Supporter.TAPS_PER_INTERSTITIAL; tap++) {
            long before = interstitials();
            Ui.openSticker(screen, tap % 3).dismiss();
            if (interstitials() > before) {
                showingTaps.add(tap);
            }
        }
        assertEquals(2, showingTaps.size());
        assertEquals(Supporter.TAPS_PER_INTERSTITIAL, showingTaps.get(1) - showingTaps.get(0));
    }
}
