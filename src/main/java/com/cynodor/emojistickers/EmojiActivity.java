/*
 * Shows one sticker group as a grid and lets the user share, save or favorite a single sticker.
 * onCreate reads the group's space-separated drawable names from the "emojiList" extra and turns
 * each into a drawable resource id. It hands that list to an EmojiRecyclerviewAdapter laid out by
 * a flow layout manager. Tapping or long-pressing a cell opens the dialog from showMyDialogPopup,
 * whose three actions act on that sticker. lstFav is loaded from shared preferences once in
 * onCreate, appended to in memory, and written back as JSON on each add; MyFavorites reads that
 * same stored JSON.
 */
package com.cynodor.emojistickers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class EmojiActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and passed to the Supporter helpers, the item click
     * listener and the dialog actions.
     */
    Context context;
    /**
     * Root view of the window, handed to Supporter.initBannerAds.
     */
    View view;
    /**
     * Starts empty and is replaced in onCreate when stored favorites exist; the favorite action
     * checks it for duplicates and appends to it.
     */
    List<MyDataClass> lstFav = new ArrayList<>();

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested as one set whenever the share or save action finds WRITE_EXTERNAL_STORAGE not
     * granted.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_SETTINGS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji);


        context = EmojiActivity.this;
        view = getWindow().getDecorView().getRootView();

        // Banner and interstitial setup take the root view and context assigned just above, so
        // these calls must follow setContentView and those assignments.
        Supporter.initBannerAds(view);
        Supporter.initInterstitialAds(context);
        Supporter.interstitialFull();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar arrow calls interstitialFull and then finishes, the same sequence as
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Supporter.interstitialFull();
                finish();
            }
        });

        //retrieving lstFav from shared preferences
        String getDataString = Supporter.retreiveFromSharedPreference(context,
                context.getString(R.string.sharedPrefferenceFavImages));

        // With nothing stored, lstFav keeps its empty list, so the duplicate check and the first
        // add still work.
        if (getDataString != null) {
            lstFav = Supporter.fromJson(getDataString);
        }


        // Both extras come from the sticker-group fragments: emojiList is the group's raw
        // space-separated drawable names and emojiTitle its display name. emojiList must be
        // present because it is split directly.
        String emojiList = getIntent().getStringExtra("emojiList");
        String emojiTitle = getIntent().getStringExtra("emojiTitle");


        setTitle(emojiTitle);

        // Splitting on a single space leaves empty strings where spaces lead or repeat; for
        // example " a  b" gives ["", "a", "", "b"]. The result therefore goes through
        // removeEmptyEntries before any lookup.
        String[] splitEmoji = emojiList.split(" ");

        splitEmoji = Supporter.removeEmptyEntries(splitEmoji);

        final List<MyDataClass> lstData = new ArrayList<MyDataClass>();

        for( int i = 0; i < splitEmoji.length; i++){

            // getIdentifier maps each name to a drawable id in this package; a name with no
            // matching drawable yields 0.
            int drawableEmoji = context.getResources().getIdentifier(splitEmoji[i],"drawable", getPackageName());
            lstData.add(new MyDataClass(drawableEmoji));
        }

        initRecyclerViewAdapter(lstData);

    }

    @Override
    public void onBackPressed() {
        Supporter.interstitialFull();
        super.onBackPressed();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.emoji_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Only favoritePage is handled here, by opening MyFavorites; every other item returns the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean returnValue;

        switch (id) {

            case R.id.favoritePage:
                Intent intent = new Intent(context, MyFavorites.class);
                startActivity(intent);
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }


    /**
     * The same lstData backs the adapter and is captured by the touch listener, so a position
     * reported by RecyclerItemClickListener indexes straight into the displayed list.
     */
    private void initRecyclerViewAdapter(final List<MyDataClass> lstData) {

        RecyclerView recyclerView = findViewById(R.id.myRecyclerview);

        EmojiRecyclerviewAdapter mAdapter = new EmojiRecyclerviewAdapter(lstData);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(flowLayoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A tap and a long press behave alike: interstitialWithCounter runs first, then
                // the sticker's dialog opens.
                Supporter.interstitialWithCounter();
                showMyDialogPopup(lstData.get(position));

            }

            @Override
            public void onItemLongClick(View view, int position) {

                Supporter.interstitialWithCounter();

                showMyDialogPopup(lstData.get(position));
            }
        }));

    }


    /**
     * Returns the display diagonal in inches from the pixel size and densityDpi. For example,
     * 1080x1920 px at 480 dpi gives sides of 2.25 and 4.0 inches, and sqrt(5.0625 + 16) ≈ 4.59.
     */
    public double getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;
        double wi = (double) width / dens;
        double hi = (double) height / dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches;

    }

    /**
     * Builds a new cancelable dialog for each selection. Each listener captures selectedImage, so
     * every action works on the sticker that opened this dialog. No action dismisses the dialog.
     */
    private void showMyDialogPopup(final MyDataClass selectedImage) {


        AlertDialog.Builder builder1 = new AlertDialog.Builder(EmojiActivity.this);
        builder1.setCancelable(true);

        final AlertDialog dialog = builder1.create();

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_layout, null);

        dialog.setView(dialogLayout);
        // Drops the dialog's title bar; this is set before show() so it applies when the dialog is
        // created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView imageView = dialogLayout.findViewById(R.id.imageID);

        imageView.setImageResource(selectedImage.getImgPath());

        LinearLayout shareLayout = dialogLayout.findViewById(R.id.shareLayout);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permission = ActivityCompat.checkSelfPermission(EmojiActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Without WRITE_EXTERNAL_STORAGE the whole permission set is requested and nothing
                // is shared this time; the share runs on a later tap once the permission is
                // granted.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(
                            EmojiActivity.this,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    );

                }
                else{

                    Supporter.shareImage(context,selectedImage.getImgPath());

                }

            }
        });


        LinearLayout savegalleryLayout = dialogLayout.findViewById(R.id.savegalleryLayout);
        savegalleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permission = ActivityCompat.checkSelfPermission(EmojiActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Same permission gate as the share action: the first tap without the permission
                // only prompts, and a later tap saves.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(
                            EmojiActivity.this,
                            PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE
                    );

                }
                else {

                    Supporter.saveImageToGallery(context,selectedImage.getImgPath());

                }

            }
        });

        LinearLayout addfavoritesLayout = dialogLayout.findViewById(R.id.addfavoritesLayout);
        addfavoritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is a duplicate check by resource id. Integer.hashCode returns the int value
                // itself, so equal hashes mean the same drawable id.
                boolean isExist = false;

                //verify if image exist in favorites
                for(MyDataClass favData: lstFav){

                    if(favData.getImgPath().hashCode() == selectedImage.getImgPath().hashCode()){

                        isExist = true;
                        break;
                    }
                }


                // A duplicate only shows a toast. Otherwise the sticker is appended and the full
                // lstFav is serialized and stored again, so each add rewrites the whole saved
                // list.
                if(isExist == true ) {

                    Supporter.showToast(context, "This Sticker has already been added to favorites!");
                }
                else{

                    lstFav.add(selectedImage);
                    String toJson = Supporter.toJson(context,lstFav);
                    //saving to shared preference
                    Supporter.saveToSharedPreference(context,toJson);

                    Supporter.showToast(context,"Sticker has been added to favorites successfully");
                }
            }
        });

        dialog.show();
    }
}
