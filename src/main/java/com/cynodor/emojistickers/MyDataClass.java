/*
 * Holds one sticker or one sticker group: a drawable resource id shown as the image and, for
 * groups, a display name and the group's raw space-separated drawable names. displayData builds
 * the group list from one '@'-separated string. EmojiActivity later splits that raw group text
 * again to list every sticker in the group.
 */
package com.cynodor.emojistickers;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyDataClass {

    /**
     * A drawable resource id, given to setImageResource by both adapters.
     */
    public Integer imgPath;
    public String imgName,imgTempHolder;


    public MyDataClass(Integer imgpath, String imgname, String imgholder){

        this.imgPath = imgpath;
        this.imgName = imgname;
        this.imgTempHolder = imgholder;

    }

    /**
     * Single-sticker form used for entries inside a group; the name and group text stay null.
     */
    public MyDataClass(Integer imgpath){

        this.imgPath = imgpath;

    }

    public Integer getImgPath() {
        return imgPath;
    }

    public void setImgPath(Integer imgpath) {
        this.imgPath = imgpath;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgname) {
        this.imgName = imgname;
    }


    public String getTempImages() {
        return imgTempHolder;
    }

    public void setTempImages(String imgHolder) {
        this.imgTempHolder = imgHolder;
    }




    /**
     * Group i pairs arrayNames[i] with the i-th '@' segment, so there must be at least as many
     * segments as names. Each segment must keep at least one name after empties are removed, since
     * nextInt(0) throws. For example, "a b@c d e" with names [X, Y] gives X a thumbnail of a or b
     * and group text "a b", and gives Y one of c, d or e.
     */
    public static List<MyDataClass> displayData(Context context, String imagesNames, String[] arrayNames){

        String[] splitFiles = imagesNames.split("@");
        List<MyDataClass> lstData = new ArrayList<MyDataClass>();

        for(int i = 0 ; i < arrayNames.length ; i++ ){

            String[] splitPics = splitFiles[i].split(" ");

            splitPics = Supporter.removeEmptyEntries(splitPics);

            Random rand = new Random();
            int randVal = rand.nextInt(splitPics.length);

            int drawableEmoji = context.getResources().getIdentifier(splitPics[randVal],"drawable", context.getPackageName());
            lstData.add(new MyDataClass(drawableEmoji,arrayNames[i],splitFiles[i]));

        }



        return  lstData;
    }

    /**
     * Reads a whole asset into a String using the platform charset, and returns an empty string if
     * opening or reading throws an IOException.
     */
    private static String ExtractData(Context context, String fileName) {

        String stringBuffer = "";
        try {
            AssetManager assetManager = context.getAssets();
            InputStream input = assetManager.open(fileName);

            int size = input.available();

            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();

            stringBuffer = new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuffer;
    }


}
