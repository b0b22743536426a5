/*
 * Checks the editor under Robolectric only through clicks, single-pointer touches and draining the
 * main looper. It judges results by pixels: the drawing area is rendered into a bitmap and
 * compared with pixels decoded from drawable resources. setUp puts a solid photo in the launcher's
 * static field first, so any pixel that is not a sticker, frame or icon has that colour. The
 * coordinates assume a new sticker is centred on the drawing, with icons on the corners of its
 * frame 32 pixels from the centre each way.
 */
package com.Garroto.center.JewelleryPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JPE_ActivityEditImageTest {

    /**
     * One flat colour, so a photo pixel is recognisable exactly on screen and approximately in the
     * JPEG.
     */
    static final int PHOTO = Color.rgb(40, 90, 200);
    /**
     * Kept so that a test can drive the editor through pause, stop and restart.
     */
    ActivityController<JPE_ActivityEditImage> controller;
    JPE_ActivityEditImage activity;
    /**
     * Rendered by pixel(); its width and height are also the size the saved JPEG must have.
     */
    View drawing;

    @Before
    public void setUp() {
        // Wider than the drawing area, so the photo covers its middle row.
        JPE_ActivityCrop.cropped = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // Must be set before the editor is built so that it is in place from creation on.
        JPE_ActivityCrop.cropped.eraseColor(PHOTO);
        controller = Robolectric.buildActivity(JPE_ActivityEditImage.class).setup();
        activity = controller.get();
        // Delivers callbacks posted during creation, such as the banner's failed load, before any
        // test looks.
        idle();
        drawing = activity.findViewById(R.id.drawingRelative);
    }

    /**
     * Runs everything queued on the main looper, so posted callbacks and redraws happen before the
     * next check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Down time and event time are both now; dispatchTouchEvent routes the event through the
     * view's children and handlers as a real touch would.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * One MOVE straight to the end: StickerView shifts the sticker by the difference from the last
     * point, so drag(x, y, x + 60, y) moves it the full 60 pixels in one step.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    /**
     * The MOVE has zero difference, so a tap never shifts a sticker.
     */
    static void tap(View view, float x, float y) {
        drag(view, x, y, x, y);
    }

    /** What drawingRelative draws at that point. */
    int pixel(float x, float y) {
        // Draws the view afresh each call, so the result includes the stickers and, unless locked,
        // the frame and icons.
        Bitmap bitmap = Bitmap.createBitmap(drawing.getWidth(), drawing.getHeight(), Bitmap.Config.ARGB_8888);
        drawing.draw(new Canvas(bitmap));
        // The casts truncate, so 150.5 reads pixel 150.
        return bitmap.getPixel((int) x, (int) y);
    }

    /**
     * The tests read 32,32 of a sticker drawable, expected at the placed sticker's centre, and
     * 12,12 of the close icon, expected at its frame corner.
     */
    int colourOf(int drawable, int x, int y) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(x, y);
    }

    static void assertNear(int expected, int actual) {
        // Alpha is ignored and channel differences are summed: expected (40, 90, 200) against a
        // JPEG-read (42, 88, 203) gives 2 + 2 + 3 = 7, under 30.
        int difference = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), difference < 30);
    }

    void click(int id) {
        // performClick runs the listener at once; the idle then flushes what it posted.
        activity.findViewById(id).performClick();
        idle();
    }

    void tapItem(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Brings a far item such as position 65 into the layout, so that after the idle below
        // findViewHolderForAdapterPosition finds a holder rather than null.
        list.scrollToPosition(position);
        // Past the double-tap timeout, so that this tap is a single one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, which is also the frame the tap is sent in,
        // so this hits the item's centre.
        tap(list, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
    }

    @Test
    public void tabTintsItselfAndTogglesOnlyItsOwnList() {
        // Each row holds the clickable tab, its icon, its label and its list, indexed 0 to 3
        // below.
        int[][] tabs = {
                {R.id.linearNecklace, R.id.imgNecklace, R.id.txtNecklace, R.id.recyclerViewNecklace},
                {R.id.linearEyerings, R.id.imgEarings, R.id.txtEarings, R.id.recyclerViewEyerings},
                {R.id.linearPiercing, R.id.imgPiercing, R.id.txtPiercing, R.id.recyclerViewPiercing},
                {R.id.linearTikka, R.id.imgBindi, R.id.txtBindi, R.id.recyclerViewTikka},
                {R.id.linearCrown, R.id.imgCrown, R.id.txtCrown, R.id.recyclerViewCrown}};
        int txx = activity.getResources().getColor(R.color.txx);
        int white = activity.getResources().getColor(R.color.white);
        for (int[] tapped : tabs) {
            click(tapped[0]);
            for (int[] tab : tabs) {
                // Compares row arrays by identity, which is enough because each row is one array.
                int colour = tab == tapped ? txx : white;
                assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_ATOP), ((ImageView) activity.findViewById(tab[1])).getColorFilter());
                assertEquals(colour, ((TextView) activity.findViewById(tab[2])).getCurrentTextColor());
                assertEquals(tab == tapped ? View.VISIBLE : View.GONE, activity.findViewById(tab[3]).getVisibility());
            }
        }
        // Crown was clicked last in the loop and its list is showing, so this second click hides
        // it.
        click(R.id.linearCrown);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewCrown).getVisibility());
    }

    @Test
    public void itemTapAddsTheListEntryAtThatPositionAndAGapAddsNothing() {
        click(R.id.linearNecklace);
        float x = drawing.getWidth() / 2f, y = drawing.getHeight() / 2f;
        // The bare photo colour at the centre, before any sticker.
        int photo = pixel(x, y);
        RecyclerView list = activity.findViewById(R.id.recyclerViewNecklace);
        View first = list.getChildAt(0);
        // Four pixels right of the first item lies outside it, so the centre must still show the
        // photo.
        tap(list, first.getRight() + 4, (first.getTop() + first.getBottom()) / 2f);
        assertEquals(photo, pixel(x, y));

        // Position 65 must give jpe_nacklace_67 and, below, position 9 must give jpe_nose_11,
        // while positions 0 and 1 give jpe_nacklace_1 and _2; the numbering is no fixed offset
        // from the position.
        tapItem(R.id.recyclerViewNecklace, 65);
        assertEquals(colourOf(R.drawable.jpe_nacklace_67, 32, 32), pixel(x, y));
        click(R.id.linearPiercing);
        tapItem(R.id.recyclerViewPiercing, 9);
        // The nose sticker was added last and is drawn last, so it covers the necklace at the
        // centre.
        assertEquals(colourOf(R.drawable.jpe_nose_11, 32, 32), pixel(x, y));
    }

    @Test
    public void stickerIsDraggedFlippedScaledAndDeletedUntilDoneLocksIt() {
        View stickerView = activity.findViewById(R.id.sticker_view);
        click(R.id.linearNecklace);
        tapItem(R.id.recyclerViewNecklace, 0);
        int sticker = colourOf(R.drawable.jpe_nacklace_1, 32, 32);
        float x = drawing.getWidth() / 2f, y = drawing.getHeight() / 2f;

        // Pressing on the sticker selects it and the move shifts it 60 pixels right. A 64-pixel
        // sticker then starts at x + 28, so the old centre shows the photo.
        drag(stickerView, x, y, x + 60, y);
        assertNotEquals(sticker, pixel(x, y));
        x += 60;
        assertEquals(sticker, pixel(x, y));

        // The placeholder points right: its left side is tall, its tip is not.
        assertEquals(sticker, pixel(x - 16, y - 12));
        assertNotEquals(sticker, pixel(x + 15, y - 12));
        // x + 32, y - 32 is the frame's right-top corner, where the mirroring icon sits;
        // afterwards the tall side is on the right.
        tap(stickerView, x + 32, y - 32);
        assertNotEquals(sticker, pixel(x - 16, y - 12));
        assertEquals(sticker, pixel(x + 15, y - 12));

        // The placeholder's shape leaves x, y + 24 empty at its original size.
        assertNotEquals(sticker, pixel(x, y + 24));
        // Pulls the right-bottom icon from 32 to 64 pixels off the centre, enlarging the sticker
        // until its shape covers x, y + 24.
        drag(stickerView, x + 32, y + 32, x + 64, y + 64);
        assertEquals(sticker, pixel(x, y + 24));

        // After that enlargement the test expects the delete icon on the frame's left-top corner
        // at x - 64, y - 64.
        tap(stickerView, x - 64, y - 64);
        assertNotEquals(sticker, pixel(x, y));

        tapItem(R.id.recyclerViewNecklace, 0);
        // The new sticker is centred, so x goes back to the drawing's centre; y never changed.
        x = drawing.getWidth() / 2f;
        int close = colourOf(R.drawable.sticker_ic_close_white_18dp, 12, 12);
        // A fresh sticker's left-top corner is 32 pixels up and left of its centre, where the
        // close icon is drawn.
        assertEquals(close, pixel(x - 32, y - 32));
        // Done must stop drawing the icons and make drags do nothing, so the drag below leaves the
        // sticker at x.
        click(R.id.imgDone);
        assertNotEquals(close, pixel(x - 32, y - 32));
        drag(stickerView, x, y, x + 60, y);
        assertEquals(sticker, pixel(x, y));

        // Back from the save screen, editing goes on.
        controller.pause().stop().restart().start().resume();
        drag(stickerView, x, y, x + 60, y);
        // After the restart cycle the same drag must move the sticker off x again.
        assertNotEquals(sticker, pixel(x, y));
    }

    @Test
    public void doneSavesTheDrawingAsJpegAndShowsItOnTheSaveScreen() {
        click(R.id.linearNecklace);
        tapItem(R.id.recyclerViewNecklace, 0);
        tapItem(R.id.recyclerViewNecklace, 1);
        View stickerView = activity.findViewById(R.id.sticker_view);
        int width = drawing.getWidth(), height = drawing.getHeight();
        float x = width / 2f, y = height / 2f;
        // Only the second sticker is selected, so it moves and the first stays at the centre.
        drag(stickerView, x, y, x - 80, y);

        click(R.id.imgDone);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewNecklace).getVisibility());
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        // The name is Image, then digits, then .jpg; the folder must have been empty before Done.
        assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The drawing area's size, not the 400 by 200 photo's.
        assertEquals(width, jpeg.getWidth());
        assertEquals(height, jpeg.getHeight());
        // assertNear rather than equality, because JPEG is lossy.
        assertNear(colourOf(R.drawable.jpe_nacklace_1, 32, 32), jpeg.getPixel((int) x, (int) y));
        assertNear(colourOf(R.drawable.jpe_nacklace_2, 32, 32), jpeg.getPixel((int) x - 80, (int) y));
        assertNear(PHOTO, jpeg.getPixel((int) x + 80, (int) y));
        // Where the delete icon of the selected sticker would be.
        assertNear(PHOTO, jpeg.getPixel((int) x - 80 - 30, (int) y - 30));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JPE_ActivityImageSave.class.getName(), next.getComponent().getClassName());
        // The save screen is built from the very intent the editor started.
        JPE_ActivityImageSave save = Robolectric.buildActivity(JPE_ActivityImageSave.class, next).setup().get();
        // android.R.id.content is the frame setContentView fills, so its only child is the
        // ImageView.
        ImageView shown = (ImageView) ((ViewGroup) save.findViewById(android.R.id.content)).getChildAt(0);
        // The same object, not merely an equal image.
        assertSame(JPE_ActivityEditImage.saveBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    /**
     * A folder named after app_name under the public Pictures directory; the tests expect it empty
     * or missing at the start.
     */
    File folder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
    }

    @Test
    public void doneKeepsEarlierImagesUnderEveryDrawnName() throws Exception {
        File folder = folder();
        folder.mkdirs();
        for (int n = 0; n < 10000; n++) {
            new File(folder, "Image" + n + ".jpg").createNewFile();
        }
        click(R.id.imgDone);
        assertEquals(10001, folder.listFiles().length);
        for (File file : folder.listFiles()) {
            assertEquals(file.getName().equals("Image10000.jpg"), file.length() > 0);
        }
    }

    @Test
    public void failedSaveStaysInTheEditorUnlocked() throws Exception {
        folder().getParentFile().mkdirs();
        folder().createNewFile();
        click(R.id.linearNecklace);
        tapItem(R.id.recyclerViewNecklace, 0);
        click(R.id.imgDone);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.image_not_saved), ShadowToast.getTextOfLatestToast());
        float x = drawing.getWidth() / 2f, y = drawing.getHeight() / 2f;
        drag(activity.findViewById(R.id.sticker_view), x, y, x + 60, y);
        // The drag moved the sticker off the centre, so the view was not left locked.
        assertNotEquals(colourOf(R.drawable.jpe_nacklace_1, 32, 32), pixel(x, y));
    }

    @Test
    public void onlineFailedUnityBannerFallsBackToStartAppAndBackCloses() {
        assertEquals(View.GONE, activity.findViewById(R.id.bottomBanner).getVisibility());
        ViewGroup startApp = activity.findViewById(R.id.startApp);
        assertEquals(View.VISIBLE, startApp.getVisibility());
        assertEquals(1, startApp.getChildCount());
        assertTrue(startApp.getChildAt(0) instanceof Banner);
        activity.onBackPressed();
        // Back must finish the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineHidesTheBannerArea() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(JPE_ActivityEditImage.class).setup().get();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.baannnerbottom).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.startApp)).getChildCount());
    }
}
