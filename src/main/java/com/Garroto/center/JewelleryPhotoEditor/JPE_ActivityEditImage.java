/*
 * Shows the picture left in JPE_ActivityCrop.cropped as a background and lets the user lay
 * jewellery images over it as stickers that can be moved, zoomed, flipped and deleted. The five
 * static lists of drawable ids each feed one adapter and one RecyclerTouchListener; a tap at a
 * list position turns that same id into a new sticker on stickerView. Five tab layouts switch
 * which list is visible, and resetTabColors runs before the tapped tab is tinted. The Done button
 * hides the lists, locks the stickers, captures drawingRelative as a bitmap and writes it as a
 * JPEG, then opens JPE_ActivityImageSave only if the write succeeded. When a network is reported,
 * a Unity banner is loaded, and a StartApp banner replaces it if that load fails.
 */
package com.Garroto.center.JewelleryPhotoEditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Garroto.center.JewelleryPhotoEditor.JPE_Adapter.JPE_CustomAdapterCrown;
import com.Garroto.center.JewelleryPhotoEditor.JPE_Adapter.JPE_CustomAdapterEyerings;
import com.Garroto.center.JewelleryPhotoEditor.JPE_Adapter.JPE_CustomAdapterNecklace;
import com.Garroto.center.JewelleryPhotoEditor.JPE_Adapter.JPE_CustomAdapterPiercing;
import com.Garroto.center.JewelleryPhotoEditor.JPE_Adapter.JPE_CustomAdapterTikka;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Editing screen. Every listener is wired in onCreate, and onResume unlocks the stickers again
 * after a capture has locked them.
 */
public class JPE_ActivityEditImage extends AppCompatActivity {

    /**
     * Holds every placed sticker. It is unlocked in onCreate and onResume, and locked only while
     * the Done handler captures the drawing.
     */
    StickerView stickerView;
    ImageView imgDone;
    /**
     * Set on each Done tap to the bitmap returned by drawingRelative.getDrawingCache(), so it is
     * the view's own cache bitmap rather than a new one. It is public and static, so other classes
     * can reach it.
     */
    public static Bitmap saveBitmap;
    /**
     * List index equals adapter position, not the number in the resource name. Index 0 is
     * jpe_nacklace_1 and index 64 is jpe_nacklace_65, but index 65 is jpe_nacklace_67 because
     * there is no _66 entry. Past index 85 the gap at _88 shifts the numbering by one more.
     */
    public static ArrayList<Integer> Necklace = new ArrayList<>(Arrays.asList(
            R.drawable.jpe_nacklace_1,
            R.drawable.jpe_nacklace_2,
            R.drawable.jpe_nacklace_3,
            R.drawable.jpe_nacklace_4,
            R.drawable.jpe_nacklace_5,
            R.drawable.jpe_nacklace_6,
            R.drawable.jpe_nacklace_7,
            R.drawable.jpe_nacklace_8,
            R.drawable.jpe_nacklace_9,
            R.drawable.jpe_nacklace_10,
            R.drawable.jpe_nacklace_11,
            R.drawable.jpe_nacklace_12,
            R.drawable.jpe_nacklace_13,
            R.drawable.jpe_nacklace_14,
            R.drawable.jpe_nacklace_15,
            R.drawable.jpe_nacklace_16,
            R.drawable.jpe_nacklace_17,
            R.drawable.jpe_nacklace_18,
            R.drawable.jpe_nacklace_19,
            R.drawable.jpe_nacklace_20,
            R.drawable.jpe_nacklace_21,
            R.drawable.jpe_nacklace_22,
            R.drawable.jpe_nacklace_23,
            R.drawable.jpe_nacklace_24,
            R.drawable.jpe_nacklace_25,
            R.drawable.jpe_nacklace_26,
            R.drawable.jpe_nacklace_27,
            R.drawable.jpe_nacklace_28,
            R.drawable.jpe_nacklace_29,
            R.drawable.jpe_nacklace_30,
            R.drawable.jpe_nacklace_31,
            R.drawable.jpe_nacklace_32,
            R.drawable.jpe_nacklace_33,
            R.drawable.jpe_nacklace_34,
            R.drawable.jpe_nacklace_35,
            R.drawable.jpe_nacklace_36,
            R.drawable.jpe_nacklace_37,
            R.drawable.jpe_nacklace_38,
            R.drawable.jpe_nacklace_39,
            R.drawable.jpe_nacklace_40,
            R.drawable.jpe_nacklace_41,
            R.drawable.jpe_nacklace_42,
            R.drawable.jpe_nacklace_43,
            R.drawable.jpe_nacklace_44,
            R.drawable.jpe_nacklace_45,
            R.drawable.jpe_nacklace_46,
            R.drawable.jpe_nacklace_47,
            R.drawable.jpe_nacklace_48,
            R.drawable.jpe_nacklace_49,
            R.drawable.jpe_nacklace_50,
            R.drawable.jpe_nacklace_51,
            R.drawable.jpe_nacklace_52,
            R.drawable.jpe_nacklace_53,
            R.drawable.jpe_nacklace_54,
            R.drawable.jpe_nacklace_55,
            R.drawable.jpe_nacklace_56,
            R.drawable.jpe_nacklace_57,
            R.drawable.jpe_nacklace_58,
            R.drawable.jpe_nacklace_59,
            R.drawable.jpe_nacklace_60,
            R.drawable.jpe_nacklace_61,
            R.drawable.jpe_nacklace_62,
            R.drawable.jpe_nacklace_63,
            R.drawable.jpe_nacklace_64,
            R.drawable.jpe_nacklace_65,
            R.drawable.jpe_nacklace_67,
            R.drawable.jpe_nacklace_68,
            R.drawable.jpe_nacklace_69,
            R.drawable.jpe_nacklace_70,
            R.drawable.jpe_nacklace_71,
            R.drawable.jpe_nacklace_72,
            R.drawable.jpe_nacklace_73,
            R.drawable.jpe_nacklace_74,
            R.drawable.jpe_nacklace_75,
            R.drawable.jpe_nacklace_76,
            R.drawable.jpe_nacklace_77,
            R.drawable.jpe_nacklace_78,
            R.drawable.jpe_nacklace_79,
            R.drawable.jpe_nacklace_80,
            R.drawable.jpe_nacklace_81,
            R.drawable.jpe_nacklace_82,
            R.drawable.jpe_nacklace_83,
            R.drawable.jpe_nacklace_84,
            R.drawable.jpe_nacklace_85,
            R.drawable.jpe_nacklace_86,
            R.drawable.jpe_nacklace_87,
            R.drawable.jpe_nacklace_89,
            R.drawable.jpe_nacklace_90,
            R.drawable.jpe_nacklace_91,
            R.drawable.jpe_nacklace_92,
            R.drawable.jpe_nacklace_93,
            R.drawable.jpe_nacklace_94,
            R.drawable.jpe_nacklace_95,
            R.drawable.jpe_nacklace_96,
            R.drawable.jpe_nacklace_97,
            R.drawable.jpe_nacklace_98,
            R.drawable.jpe_nacklace_99,
            R.drawable.jpe_nacklace_100

    ));
    /**
     * Suffixes run from 1 to 80 without gaps, so position p maps to jpe_eyerings_(p+1). For
     * example, position 0 gives _1 and position 79 gives _80.
     */
    public static ArrayList<Integer> Eyerings = new ArrayList<>(Arrays.asList(

            R.drawable.jpe_eyerings_1,
            R.drawable.jpe_eyerings_2,
            R.drawable.jpe_eyerings_3,
            R.drawable.jpe_eyerings_4,
            R.drawable.jpe_eyerings_5,
            R.drawable.jpe_eyerings_6,
            R.drawable.jpe_eyerings_7,
            R.drawable.jpe_eyerings_8,
            R.drawable.jpe_eyerings_9,
            R.drawable.jpe_eyerings_10,
            R.drawable.jpe_eyerings_11,
            R.drawable.jpe_eyerings_12,
            R.drawable.jpe_eyerings_13,
            R.drawable.jpe_eyerings_14,
            R.drawable.jpe_eyerings_15,
            R.drawable.jpe_eyerings_16,
            R.drawable.jpe_eyerings_17,
            R.drawable.jpe_eyerings_18,
            R.drawable.jpe_eyerings_19,
            R.drawable.jpe_eyerings_20,
            R.drawable.jpe_eyerings_21,
            R.drawable.jpe_eyerings_22,
            R.drawable.jpe_eyerings_23,
            R.drawable.jpe_eyerings_24,
            R.drawable.jpe_eyerings_25,
            R.drawable.jpe_eyerings_26,
            R.drawable.jpe_eyerings_27,
            R.drawable.jpe_eyerings_28,
            R.drawable.jpe_eyerings_29,
            R.drawable.jpe_eyerings_30,
            R.drawable.jpe_eyerings_31,
            R.drawable.jpe_eyerings_32,
            R.drawable.jpe_eyerings_33,
            R.drawable.jpe_eyerings_34,
            R.drawable.jpe_eyerings_35,
            R.drawable.jpe_eyerings_36,
            R.drawable.jpe_eyerings_37,
            R.drawable.jpe_eyerings_38,
            R.drawable.jpe_eyerings_39,
            R.drawable.jpe_eyerings_40,
            R.drawable.jpe_eyerings_41,
            R.drawable.jpe_eyerings_42,
            R.drawable.jpe_eyerings_43,
            R.drawable.jpe_eyerings_44,
            R.drawable.jpe_eyerings_45,
            R.drawable.jpe_eyerings_46,
            R.drawable.jpe_eyerings_47,
            R.drawable.jpe_eyerings_48,
            R.drawable.jpe_eyerings_49,
            R.drawable.jpe_eyerings_50,
            R.drawable.jpe_eyerings_51,
            R.drawable.jpe_eyerings_52,
            R.drawable.jpe_eyerings_53,
            R.drawable.jpe_eyerings_54,
            R.drawable.jpe_eyerings_55,
            R.drawable.jpe_eyerings_56,
            R.drawable.jpe_eyerings_57,
            R.drawable.jpe_eyerings_58,
            R.drawable.jpe_eyerings_59,
            R.drawable.jpe_eyerings_60,
            R.drawable.jpe_eyerings_61,
            R.drawable.jpe_eyerings_62,
            R.drawable.jpe_eyerings_63,
            R.drawable.jpe_eyerings_64,
            R.drawable.jpe_eyerings_65,
            R.drawable.jpe_eyerings_66,
            R.drawable.jpe_eyerings_67,
            R.drawable.jpe_eyerings_68,
            R.drawable.jpe_eyerings_69,
            R.drawable.jpe_eyerings_70,
            R.drawable.jpe_eyerings_71,
            R.drawable.jpe_eyerings_72,
            R.drawable.jpe_eyerings_73,
            R.drawable.jpe_eyerings_74,
            R.drawable.jpe_eyerings_75,
            R.drawable.jpe_eyerings_76,
            R.drawable.jpe_eyerings_77,
            R.drawable.jpe_eyerings_78,
            R.drawable.jpe_eyerings_79,
            R.drawable.jpe_eyerings_80

    ));
    /**
     * There is no _10 entry, so positions 0 to 8 give jpe_nose_1 to _9, and position 9 gives
     * jpe_nose_11.
     */
    public static ArrayList<Integer> Piercing = new ArrayList<>(Arrays.asList(
            R.drawable.jpe_nose_1,
            R.drawable.jpe_nose_2,
            R.drawable.jpe_nose_3,
            R.drawable.jpe_nose_4,
            R.drawable.jpe_nose_5,
            R.drawable.jpe_nose_6,
            R.drawable.jpe_nose_7,
            R.drawable.jpe_nose_8,
            R.drawable.jpe_nose_9,
            R.drawable.jpe_nose_11,
            R.drawable.jpe_nose_12,
            R.drawable.jpe_nose_13,
            R.drawable.jpe_nose_14,
            R.drawable.jpe_nose_15,
            R.drawable.jpe_nose_16,
            R.drawable.jpe_nose_17,
            R.drawable.jpe_nose_18,
            R.drawable.jpe_nose_19,
            R.drawable.jpe_nose_20,
            R.drawable.jpe_nose_21,
            R.drawable.jpe_nose_22,
            R.drawable.jpe_nose_23,
            R.drawable.jpe_nose_24,
            R.drawable.jpe_nose_25

    ));
    /**
     * Suffixes run from 1 to 56 without gaps. This list belongs to the tab whose icon and label
     * are imgBindi and txtBindi.
     */
    public static ArrayList<Integer> Tikka = new ArrayList<>(Arrays.asList(
            R.drawable.jpe_tikka_1,
            R.drawable.jpe_tikka_2,
            R.drawable.jpe_tikka_3,
            R.drawable.jpe_tikka_4,
            R.drawable.jpe_tikka_5,
            R.drawable.jpe_tikka_6,
            R.drawable.jpe_tikka_7,
            R.drawable.jpe_tikka_8,
            R.drawable.jpe_tikka_9,
            R.drawable.jpe_tikka_10,
            R.drawable.jpe_tikka_11,
            R.drawable.jpe_tikka_12,
            R.drawable.jpe_tikka_13,
            R.drawable.jpe_tikka_14,
            R.drawable.jpe_tikka_15,
            R.drawable.jpe_tikka_16,
            R.drawable.jpe_tikka_17,
            R.drawable.jpe_tikka_18,
            R.drawable.jpe_tikka_19,
            R.drawable.jpe_tikka_20,
            R.drawable.jpe_tikka_21,
            R.drawable.jpe_tikka_22,
            R.drawable.jpe_tikka_23,
            R.drawable.jpe_tikka_24,
            R.drawable.jpe_tikka_25,
            R.drawable.jpe_tikka_26,
            R.drawable.jpe_tikka_27,
            R.drawable.jpe_tikka_28,
            R.drawable.jpe_tikka_29,
            R.drawable.jpe_tikka_30,
            R.drawable.jpe_tikka_31,
            R.drawable.jpe_tikka_32,
            R.drawable.jpe_tikka_33,
            R.drawable.jpe_tikka_34,
            R.drawable.jpe_tikka_35,
            R.drawable.jpe_tikka_36,
            R.drawable.jpe_tikka_37,
            R.drawable.jpe_tikka_38,
            R.drawable.jpe_tikka_39,
            R.drawable.jpe_tikka_40,
            R.drawable.jpe_tikka_41,
            R.drawable.jpe_tikka_42,
            R.drawable.jpe_tikka_43,
            R.drawable.jpe_tikka_44,
            R.drawable.jpe_tikka_45,
            R.drawable.jpe_tikka_46,
            R.drawable.jpe_tikka_47,
            R.drawable.jpe_tikka_48,
            R.drawable.jpe_tikka_49,
            R.drawable.jpe_tikka_50,
            R.drawable.jpe_tikka_51,
            R.drawable.jpe_tikka_52,
            R.drawable.jpe_tikka_53,
            R.drawable.jpe_tikka_54,
            R.drawable.jpe_tikka_55,
            R.drawable.jpe_tikka_56
    ));
    /**
     * Suffixes run from 1 to 87 without gaps, so position p gives jpe_crown_(p+1).
     */
    public static ArrayList<Integer> Crown = new ArrayList<>(Arrays.asList(

            R.drawable.jpe_crown_1,
            R.drawable.jpe_crown_2,
            R.drawable.jpe_crown_3,
            R.drawable.jpe_crown_4,
            R.drawable.jpe_crown_5,
            R.drawable.jpe_crown_6,
            R.drawable.jpe_crown_7,
            R.drawable.jpe_crown_8,
            R.drawable.jpe_crown_9,
            R.drawable.jpe_crown_10,
            R.drawable.jpe_crown_11,
            R.drawable.jpe_crown_12,
            R.drawable.jpe_crown_13,
            R.drawable.jpe_crown_14,
            R.drawable.jpe_crown_15,
            R.drawable.jpe_crown_16,
            R.drawable.jpe_crown_17,
            R.drawable.jpe_crown_18,
            R.drawable.jpe_crown_19,
            R.drawable.jpe_crown_20,
            R.drawable.jpe_crown_21,
            R.drawable.jpe_crown_22,
            R.drawable.jpe_crown_23,
            R.drawable.jpe_crown_24,
            R.drawable.jpe_crown_25,
            R.drawable.jpe_crown_26,
            R.drawable.jpe_crown_27,
            R.drawable.jpe_crown_28,
            R.drawable.jpe_crown_29,
            R.drawable.jpe_crown_30,
            R.drawable.jpe_crown_31,
            R.drawable.jpe_crown_32,
            R.drawable.jpe_crown_33,
            R.drawable.jpe_crown_34,
            R.drawable.jpe_crown_35,
            R.drawable.jpe_crown_36,
            R.drawable.jpe_crown_37,
            R.drawable.jpe_crown_38,
            R.drawable.jpe_crown_39,
            R.drawable.jpe_crown_40,
            R.drawable.jpe_crown_41,
            R.drawable.jpe_crown_42,
            R.drawable.jpe_crown_43,
            R.drawable.jpe_crown_44,
            R.drawable.jpe_crown_45,
            R.drawable.jpe_crown_46,
            R.drawable.jpe_crown_47,
            R.drawable.jpe_crown_48,
            R.drawable.jpe_crown_49,
            R.drawable.jpe_crown_50,
            R.drawable.jpe_crown_51,
            R.drawable.jpe_crown_52,
            R.drawable.jpe_crown_53,
            R.drawable.jpe_crown_54,
            R.drawable.jpe_crown_55,
            R.drawable.jpe_crown_56,
            R.drawable.jpe_crown_57,
            R.drawable.jpe_crown_58,
            R.drawable.jpe_crown_59,
            R.drawable.jpe_crown_60,
            R.drawable.jpe_crown_61,
            R.drawable.jpe_crown_62,
            R.drawable.jpe_crown_63,
            R.drawable.jpe_crown_64,
            R.drawable.jpe_crown_65,
            R.drawable.jpe_crown_66,
            R.drawable.jpe_crown_67,
            R.drawable.jpe_crown_68,
            R.drawable.jpe_crown_69,
            R.drawable.jpe_crown_70,
            R.drawable.jpe_crown_71,
            R.drawable.jpe_crown_72,
            R.drawable.jpe_crown_73,
            R.drawable.jpe_crown_74,
            R.drawable.jpe_crown_75,
            R.drawable.jpe_crown_76,
            R.drawable.jpe_crown_77,
            R.drawable.jpe_crown_78,
            R.drawable.jpe_crown_79,
            R.drawable.jpe_crown_80,
            R.drawable.jpe_crown_81,
            R.drawable.jpe_crown_82,
            R.drawable.jpe_crown_83,
            R.drawable.jpe_crown_84,
            R.drawable.jpe_crown_85,
            R.drawable.jpe_crown_86,
            R.drawable.jpe_crown_87
    ));

    /**
     * Tab icons. resetTabColors filters all of them white, and the tab handler then tints the
     * tapped one with R.color.txx.
     */
    ImageView imgNecklace, imgEarings, imgPiercing, imgBindi, imgCrown;
    /**
     * Tab labels, recoloured together with the matching icon in imgNecklace through imgCrown.
     */
    TextView txtNecklace, txtEarings, txtPiercing, txtBindi, txtCrown;

    ImageView backimage;
    /**
     * One picker list per category. Each tab handler sets every list except its own to GONE, so at
     * most one is visible after a tab tap.
     */
    RecyclerView recyclerViewNecklace, recyclerViewEyerings, recyclerViewPiercing, recyclerViewCrown, recyclerViewTikka;
    LinearLayout linearNecklace, linearEyerings, linearPiercing, linearTikka, linearCrown;

    /**
     * drawingRelative is the view captured on Done, so whatever it draws, the background and the
     * stickers, ends up in the saved file. bannerArea is shown or hidden once in onCreate,
     * depending on isOnline.
     */
    RelativeLayout drawingRelative, bannerArea;

    /**
     * Built during field initialisation with the activity as context. onResume, onPause and
     * onBackPressed forward their events to it.
     */
    private StartAppAd startAppAd = new StartAppAd(JPE_ActivityEditImage.this);
    RelativeLayout startApp;
    Mrec startAppMrec;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be inflated before any findViewById below returns the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jpe_activity_edit_image);

        startApp = findViewById(R.id.startApp);
        bannerArea = findViewById(R.id.baannnerbottom);
        // Ads are set up only when a network is active or connecting. Offline, the whole banner
        // container is GONE and loadBanner is never called.
        if (isOnline()) {
        loadBanner();
        bannerArea.setVisibility(View.VISIBLE);
        } else {
            bannerArea.setVisibility(View.GONE);
        }
        // Asks Unity Ads to load the placement whose id is in R.string.interstitial.
        UnityAds.load(getString(R.string.interstitial));

        linearNecklace = findViewById(R.id.linearNecklace);
        linearEyerings = findViewById(R.id.linearEyerings);
        linearPiercing = findViewById(R.id.linearPiercing);
        linearTikka = findViewById(R.id.linearTikka);
        linearCrown = findViewById(R.id.linearCrown);
        stickerView = findViewById(R.id.sticker_view);
        imgDone = findViewById(R.id.imgDone);
        drawingRelative = findViewById(R.id.drawingRelative);
        imgNecklace = findViewById(R.id.imgNecklace);
        imgEarings = findViewById(R.id.imgEarings);
        imgPiercing = findViewById(R.id.imgPiercing);
        imgBindi = findViewById(R.id.imgBindi);
        imgCrown = findViewById(R.id.imgCrown);
        txtNecklace = findViewById(R.id.txtNecklace);
        txtEarings = findViewById(R.id.txtEarings);
        txtPiercing = findViewById(R.id.txtPiercing);
        txtBindi = findViewById(R.id.txtBindi);
        txtCrown = findViewById(R.id.txtCrown);

        // Each handle pairs an icon drawable with the event it fires: delete at the top left,
        // scale at the bottom right, and horizontal flip at the top right.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // Replaces the sticker view's handle set with exactly these three.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        // Unlocked, the stickers respond to touch and show their handles while selected.
        stickerView.setLocked(false);

        backimage = findViewById(R.id.backimage);
        // The background is whatever bitmap JPE_ActivityCrop.cropped holds when this screen is
        // created.
        backimage.setImageBitmap(JPE_ActivityCrop.cropped);
        recyclerViewNecklace = findViewById(R.id.recyclerViewNecklace);

        // Horizontal and not reversed, so position 0 sits at the left edge.
        recyclerViewNecklace.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The adapter and the tap handler below both read the static Necklace list, which keeps a
        // tapped position and the looked-up drawable id in line.
        RecyclerView.Adapter adapter = new JPE_CustomAdapterNecklace(this, Necklace);
        recyclerViewNecklace.setAdapter(adapter);
        // Each tap builds a new DrawableSticker, so tapping the same item twice places two
        // separate stickers.
        recyclerViewNecklace.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewNecklace, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Resolves the drawable for the tapped position. The position comes from
                // RecyclerTouchListener, taken from the child under the touch.
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), Necklace.get(position));
                Log.e("#qq", String.valueOf(position));
                stickerView.addSticker(new DrawableSticker(drawable));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // This handler uses recyclerViewEyerings and the other list fields, which are assigned
        // further down in onCreate. That is fine, because a click can only arrive after onCreate
        // has returned.
        linearNecklace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters here. resetTabColors first turns every tab white, and only then
                // is the tapped tab tinted txx. Swapping the two steps would leave the tapped tab
                // white as well.
                resetTabColors();
                imgNecklace.setColorFilter(getResources().getColor(R.color.txx));
                txtNecklace.setTextColor(getResources().getColor(R.color.txx));
                // Toggles its own list. A tap while the necklace list is showing hides it, and a
                // tap while it is hidden shows it. The four lines below always hide the others.
                recyclerViewNecklace.setVisibility((recyclerViewNecklace.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
                recyclerViewEyerings.setVisibility(View.GONE);
                recyclerViewPiercing.setVisibility(View.GONE);
                recyclerViewCrown.setVisibility(View.GONE);
                recyclerViewTikka.setVisibility(View.GONE);
            }

        });
        recyclerViewEyerings = findViewById(R.id.recyclerViewEyerings);

        recyclerViewEyerings.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RecyclerView.Adapter adapter1 = new JPE_CustomAdapterEyerings(this, Eyerings);
        recyclerViewEyerings.setAdapter(adapter1);
        recyclerViewEyerings.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewEyerings, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), Eyerings.get(position));
                Log.e("#qq", String.valueOf(position));
                stickerView.addSticker(new DrawableSticker(drawable));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Same pattern as the necklace tab, for the earring list and the imgEarings and txtEarings
        // views.
        linearEyerings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabColors();
                imgEarings.setColorFilter(getResources().getColor(R.color.txx));
                txtEarings.setTextColor(getResources().getColor(R.color.txx));
                // Toggles the earring list only. Visibility of the other four is forced to GONE
                // below.
                recyclerViewEyerings.setVisibility((recyclerViewEyerings.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
                recyclerViewNecklace.setVisibility(View.GONE);
                recyclerViewPiercing.setVisibility(View.GONE);
                recyclerViewCrown.setVisibility(View.GONE);
                recyclerViewTikka.setVisibility(View.GONE);
            }

        });
        // Assigned after the necklace and earring tab listeners were registered, and before any of
        // them can run.
        recyclerViewPiercing = findViewById(R.id.recyclerViewPiercing);

        recyclerViewPiercing.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RecyclerView.Adapter adapter2 = new JPE_CustomAdapterPiercing(this, Piercing);
        recyclerViewPiercing.setAdapter(adapter2);
        // Because of the gap after jpe_nose_9 in Piercing, tapping the tenth item (position 9)
        // places jpe_nose_11.
        recyclerViewPiercing.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewPiercing, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), Piercing.get(position));
                Log.e("#qq", String.valueOf(position));
                stickerView.addSticker(new DrawableSticker(drawable));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Same toggle pattern for the piercing list.
        linearPiercing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabColors();
                imgPiercing.setColorFilter(getResources().getColor(R.color.txx));
                txtPiercing.setTextColor(getResources().getColor(R.color.txx));
                recyclerViewPiercing.setVisibility((recyclerViewPiercing.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
                recyclerViewNecklace.setVisibility(View.GONE);
                recyclerViewEyerings.setVisibility(View.GONE);
                recyclerViewCrown.setVisibility(View.GONE);
                recyclerViewTikka.setVisibility(View.GONE);
            }

        });

        // The list for the tab whose views are imgBindi and txtBindi.
        recyclerViewTikka = findViewById(R.id.recyclerViewTikka);

        recyclerViewTikka.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RecyclerView.Adapter adapter3 = new JPE_CustomAdapterTikka(this, Tikka);
        recyclerViewTikka.setAdapter(adapter3);
        recyclerViewTikka.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewTikka, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), Tikka.get(position));
                Log.e("#qq", String.valueOf(position));
                stickerView.addSticker(new DrawableSticker(drawable));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // This tab tints imgBindi and txtBindi and toggles recyclerViewTikka.
        linearTikka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabColors();
                imgBindi.setColorFilter(getResources().getColor(R.color.txx));
                txtBindi.setTextColor(getResources().getColor(R.color.txx));
                recyclerViewTikka.setVisibility((recyclerViewTikka.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
                recyclerViewNecklace.setVisibility(View.GONE);
                recyclerViewEyerings.setVisibility(View.GONE);
                recyclerViewPiercing.setVisibility(View.GONE);
                recyclerViewCrown.setVisibility(View.GONE);

            }
        });

        // Last list to be looked up. After this line every list field used by the tab handlers is
        // non-null.
        recyclerViewCrown = findViewById(R.id.recyclerViewCrown);

        recyclerViewCrown.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        RecyclerView.Adapter adapter4 = new JPE_CustomAdapterCrown(this, Crown);
        recyclerViewCrown.setAdapter(adapter4);
        recyclerViewCrown.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerViewCrown, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), Crown.get(position));
                Log.e("#qq", String.valueOf(position));
                stickerView.addSticker(new DrawableSticker(drawable));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Same toggle pattern for the crown list.
        linearCrown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabColors();
                imgCrown.setColorFilter(getResources().getColor(R.color.txx));
                txtCrown.setTextColor(getResources().getColor(R.color.txx));
                recyclerViewCrown.setVisibility((recyclerViewCrown.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
                recyclerViewNecklace.setVisibility(View.GONE);
                recyclerViewEyerings.setVisibility(View.GONE);
                recyclerViewPiercing.setVisibility(View.GONE);
                recyclerViewTikka.setVisibility(View.GONE);
            }

        });

        // Save flow: hide the lists, lock the stickers, capture, write the file, then either open
        // the next screen or unlock and report the failure.
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every picker list is forced to GONE before the capture, whichever one was open.
                recyclerViewNecklace.setVisibility(View.GONE);
                recyclerViewEyerings.setVisibility(View.GONE);
                recyclerViewPiercing.setVisibility(View.GONE);
                recyclerViewTikka.setVisibility(View.GONE);
                recyclerViewCrown.setVisibility(View.GONE);
                // Locking before the capture keeps the delete, zoom and flip handles of the
                // selected sticker out of the saved bitmap. onResume unlocks it again when the user
                // comes back to edit, and so does a failed save.
                stickerView.setLocked(true);
                // Caching must be enabled and the cache built before getDrawingCache returns the
                // rendered drawing area.
                drawingRelative.setDrawingCacheEnabled(true);
                drawingRelative.buildDrawingCache();
                saveBitmap = drawingRelative.getDrawingCache();
                // The next screen opens only when the file was written.
                if (!SaveImage(saveBitmap)) {
                    stickerView.setLocked(false);
                    Toast.makeText(JPE_ActivityEditImage.this, R.string.image_not_saved, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The Intent carries no extras.
                Intent in = new Intent(JPE_ActivityEditImage.this, JPE_ActivityImageSave.class);
                startActivity(in);
            }

        });

    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into Pictures/<app name> on shared storage. Any
     * exception is printed and the result is false; true means the file was written.
     */
    public boolean SaveImage(Bitmap finalBitmap) {

        // Shared Pictures directory of external storage, as a path string.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        Log.e("#444", root);

        // The folder name is the app_name string resource, placed under Pictures.
        File myDir = new File(root + "/" + getResources().getString(R.string.app_name));
        Log.e("#555", String.valueOf(myDir));

        // The result of mkdirs is not checked. If the folder does not exist afterwards, opening
        // the stream below throws, and the catch returns false.
        myDir.mkdirs();
        // A new generator is created on every call. Only the starting number for the file name is
        // random.
        Random generator = new Random();
        Log.e("#666", String.valueOf(generator));
        int n = 10000;
        // n is drawn in 0..9999, so the name runs from Image0.jpg to Image9999.jpg. For example, 427
        // gives Image427.jpg. When that name is taken, n counts up to the next free one.
        n = generator.nextInt(n);
        Log.e("#777", String.valueOf(n));
        String fname = "Image" + n + ".jpg";
        Log.e("#888", fname);

        File file = new File(myDir, fname);
        Log.e("#999", String.valueOf(file));
        // An earlier save with the drawn name is kept; the next free number is used instead.
        while (file.exists()) file = new File(myDir, "Image" + (++n) + ".jpg");
        try {
            // Creates the file, or overwrites it, at the free name chosen by the loop above.
            FileOutputStream out = new FileOutputStream(file);
            // JPEG ignores alpha, so any transparent pixels in the capture are written without
            // transparency.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Any failure, whether in opening, compressing, flushing or closing, only prints the
            // stack trace, and the caller gets false.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Puts all five icons and all five labels back to white. Each tab handler calls this before
     * tinting its own pair.
     */
    private void resetTabColors() {
        imgNecklace.setColorFilter(getResources().getColor(R.color.white));
        txtNecklace.setTextColor(getResources().getColor(R.color.white));
        imgEarings.setColorFilter(getResources().getColor(R.color.white));
        imgPiercing.setColorFilter(getResources().getColor(R.color.white));
        imgBindi.setColorFilter(getResources().getColor(R.color.white));
        imgCrown.setColorFilter(getResources().getColor(R.color.white));
        txtEarings.setTextColor(getResources().getColor(R.color.white));
        txtPiercing.setTextColor(getResources().getColor(R.color.white));
        txtBindi.setTextColor(getResources().getColor(R.color.white));
        txtCrown.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns true only when there is an active network that is connected or connecting. A null
     * network info, for example in airplane mode, gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else
            return false;
    }

    /**
     * Unity banner, created in loadBanner and added to bottomBannerView.
     */
    BannerView bottomBanner;
    /**
     * Banner placement id, read from R.string.banner_id each time loadBanner runs.
     */
    private String adUnitId;
    /**
     * Container for the Unity banner. It is hidden if that banner fails to load.
     */
    LinearLayout bottomBannerView;

    /**
     * Called only from onCreate and only when isOnline is true. On success the Unity banner stays.
     * On failure its container is hidden and a StartApp banner is shown in startApp.
     */
    private void loadBanner() {
        adUnitId = getString(R.string.banner_id);
        // Class UnityBannerSize provides predefined banner sizes.
        bottomBanner = new BannerView(this, adUnitId, new UnityBannerSize(320, 50));

        // Add the banner to the container and load it.
        bottomBannerView = findViewById(R.id.bottomBanner);
        // The banner view is attached to the layout before load is requested.
        bottomBannerView.addView(bottomBanner);
        bottomBanner.load();
        // The listener is set after load() has been called. The failure callback is the only one
        // here that changes the layout.
        bottomBanner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                // Called when an ad request has successfully loaded.
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                // Called when an ad request failed to load; falls back to a StartApp banner.
                bottomBannerView.setVisibility(View.GONE);
                // startApp becomes visible only at this point, when the Unity banner could not
                // load.
                startApp.setVisibility(View.VISIBLE);
                // A new StartApp Banner is built for each failure callback and added to startApp.
                Banner startappBanner = new Banner(JPE_ActivityEditImage.this);
                RelativeLayout.LayoutParams bannerParameters =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Centered horizontally and pinned to the bottom of the startApp RelativeLayout.
                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                startApp.addView(startappBanner, bannerParameters);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                // Called when the banner is clicked.
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                // Called when the banner links out of the application.
            }
        });

    }

    /**
     * Runs on return from the save screen too, so the stickers become editable again after the
     * capture locked them.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the StartApp ad object created at field initialisation.
        startAppAd.onResume();
        stickerView.setLocked(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to the StartApp ad object, after the platform pause.
        startAppAd.onPause();
    }

    @Override
    public void onBackPressed() {
        // The StartApp object sees the back press first. super then handles it as usual, which
        // finishes this activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    /**
     * Detects taps and long presses on list items without taking over the touch stream, so the
     * lists still scroll. It is static and holds the RecyclerView only through the gesture
     * callback.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        /**
         * The long-press callback is bound to this recyclerView. Tap positions come from the
         * RecyclerView passed to onInterceptTouchEvent.
         */
        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            // GestureDetector decides what counts as a single tap or a long press. Its verdict
            // drives the callbacks below.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true for the up
                    // event that ends a single tap. That is the signal onInterceptTouchEvent uses
                    // to fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The child is looked up at the press coordinates. A long press over empty
                    // space between items finds no child and fires nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        // Position is the adapter position of that child, as reported by
                        // getChildPosition.
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Finds the item view under the touch point, or null if there is none.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The && chain short-circuits, so the detector sees an event only when a child is
            // under it and a listener is set. onClick fires on the up event of a tap, with the
            // child found at that moment.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Never intercepts, so RecyclerView keeps receiving every event for scrolling, and
            // onTouchEvent below is never called for this listener.
            return false;
        }

        /**
         * Left empty because onInterceptTouchEvent always returns false.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        /**
         * Callbacks used by every list in this activity. onClick adds a sticker, and onLongClick
         * is empty in all five lists.
         */
        public interface ClickListener {
            void onClick(View view, int position);

            void onLongClick(View view, int position);
        }
    }

}
