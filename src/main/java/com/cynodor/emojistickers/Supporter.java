/*
 * Gathers static helpers that the screens call: ad setup and pacing, the favorites list kept as
 * one Gson JSON string under a single default SharedPreferences key, and copying a sticker's raw
 * drawable bytes to a file. That file is either shared through a FileProvider content URI or added
 * to the public Pictures folder. The interstitial and the tap counter are static fields shared by
 * all callers, so initInterstitialAds has to run before the interstitial methods. writeSticker is
 * the common step of sharing and saving, and deleteAlert ties the favorites store to the screen's
 * adapter.
 */
package com.cynodor.emojistickers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers of the screens: ads, the favorites store, sharing and saving a sticker.
 */
public class Supporter {

    /** interstitialWithCounter shows the interstitial on every this many sticker taps. */
    static final int TAPS_PER_INTERSTITIAL = 5;

    /**
     * Shared by every screen and null until initInterstitialAds runs; interstitialFull
     * dereferences it, so that call must come first.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Counts sticker taps from all screens and is never reset. With the constant at 5, the
     * interstitial comes on taps 5, 10, 15 and so on.
     */
    private static int tapCount;

    public static void initBannerAds(View view) {
        AdView adView = view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void initInterstitialAds(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial when one is loaded, and loads the next. */
    public static void interstitialFull() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // The next ad is requested whether or not one was shown, so a later call can find one
        // ready.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void interstitialWithCounter() {
        tapCount++;
        // Example: taps 1 to 4 leave a non-zero remainder; tap 5 gives 5 % 5 = 0 and calls
        // interstitialFull.
        if (tapCount % TAPS_PER_INTERSTITIAL == 0) {
            interstitialFull();
        }
    }

    public static String retreiveFromSharedPreference(Context context, String key) {
        // Gives null when nothing has been stored under key yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void saveToSharedPreference(Context context, String json) {
        // Always writes under the favorites key, whereas retreiveFromSharedPreference takes its
        // key as an argument. apply saves in the background without blocking.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.sharedPrefferenceFavImages), json).apply();
    }

    public static String toJson(Context context, List<MyDataClass> list) {
        return new Gson().toJson(list);
    }

    public static List<MyDataClass> fromJson(String json) {
        // The TypeToken carries the element type past erasure, so Gson builds MyDataClass objects
        // rather than maps. A null json gives null, not an empty list.
        return new Gson().fromJson(json, new TypeToken<List<MyDataClass>>() { }.getType());
    }

    /**
     * Keeps the non-empty entries in their order. For example, " a  b ".split(" ") gives {"", "a",
     * "", "b"}, which becomes {"a", "b"}. Entries must not hold null.
     */
    public static String[] removeEmptyEntries(String[] entries) {
        List<String> names = new ArrayList<>();
        for (String entry : entries) {
            if (!entry.isEmpty()) {
                names.add(entry);
            }
        }
        return names.toArray(new String[0]);
    }

    public static void shareImage(Context context, int imgPath) {
        // Shared copies go to the app's cache directory; getUriForFile below throws when that
        // directory is not among the provider's configured paths.
        File file = writeSticker(context, imgPath, context.getCacheDir());
        if (file == null) {
            return;
        }
        // The authority is the package name plus .fileprovider, so it has to match the provider
        // declared in the manifest.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share sticker"));
    }

    public static void saveImageToGallery(Context context, int imgPath) {
        File file = writeSticker(context, imgPath,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        if (file != null) {
            // Scanning makes the new file show up in gallery apps; with a null callback nothing
            // waits for the scan to finish.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            showToast(context, "Sticker saved to gallery");
        }
    }

    /** Copies the sticker's image into dir under its drawable name; null, with a toast, on failure. */
    private static File writeSticker(Context context, int imgPath, File dir) {
        // The file is named after the drawable's entry name, so resource ft_no becomes ft_no.png,
        // and saving the same sticker again overwrites the earlier copy.
        File file = new File(dir, context.getResources().getResourceEntryName(imgPath) + ".png");
        // The result of mkdirs is not checked. If the folder cannot be made, opening the stream
        // throws FileNotFoundException, an IOException that the catch reports.
        dir.mkdirs();
        try (InputStream in = context.getResources().openRawResource(imgPath);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            showToast(context, "The sticker could not be written");
            return null;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Asks before removing the favorite at position from the list, the screen and the store. */
    public static void deleteAlert(final int position, final Context context, final List<MyDataClass> list,
                                   RecyclerView recyclerView, final EmojiRecyclerviewAdapter adapter) {
        // Nothing changes until Yes is pressed; No only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage("Remove this sticker from favorites?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order matters: the list shrinks first, the shorter list is saved,
                        // and only then is the adapter notified, because RecyclerView expects the
                        // data to have changed already when notifyItemRemoved is called.
                        list.remove(position);
                        saveToSharedPreference(context, toJson(context, list));
                        adapter.notifyItemRemoved(position);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
