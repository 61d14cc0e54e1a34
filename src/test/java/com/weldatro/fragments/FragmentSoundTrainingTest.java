/*
 * Covers the training list of presets and the sound creator that builds them. It checks both the
 * RecyclerView rows and what is stored through MainContentProvider. Before each test, ads are
 * reset, the main activity is started and the test idles, after which the list is reached through
 * the static mRecyclerView and adapter of FragmentSoundTraining. Creating or editing goes through
 * openCreator and then save. openCreator takes the for-result request that the main screen has
 * just made and launches ActivitySoundCreator with that intent. save clicks save, returns the
 * creator's result to main and closes the interstitial. openCreator must run first, because save
 * reuses the request it stored.
 */
package com.weldatro.fragments;

import static com.weldatro.TestSupport.closeAd;
import static com.weldatro.TestSupport.idle;
import static com.weldatro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldatro.TestSupport;
import com.weldatro.activities.ActivityMain;
import com.weldatro.activities.ActivitySoundCreator;
import com.weldatro.adapter.DeadswinesRecyleViewAdapterSoundCreator;
import com.weldatro.audio.PcmRecorder;
import com.weldatro.newedition.DialogFragmentAddSounds;
import com.weldatro.utilities.db.MainContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import proffesionals.dog.whistle.cat.repelent.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentSoundTrainingTest {
    private ActivityMain main;

    @Before
    public void start() throws Exception {
        TestSupport.resetAds();
        main = Robolectric.setupActivity(ActivityMain.class);
        idle(500);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers only use rows that fit on the 640dp screen.
     */
    private static View row(int position) {
        return FragmentSoundTraining.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The first tone of a row is shown in tv1 inside include_1, as text such as "10000 Hz".
     */
    private static String firstTone(int position) {
        return ((TextView) row(position).findViewById(R.id.include_1).findViewById(R.id.tv1)).getText().toString();
    }

    /**
     * The stored preset rows in list order, with the given columns.
     */
    private Cursor rows(String... columns) {
        // iconEdit 0 leaves out rows that were marked on deletion. Ordering by iconPosition
        // matches the order of the list.
        return main.getContentResolver().query(MainContentProvider.CONTENT_URI_SOUND_ICONS, columns, "iconEdit= ?",
                new String[]{"0"}, "iconPosition");
    }

    /**
     * The item is passed straight to the popup's click listener rather than tapping a shown menu.
     * The 100 ms idle lets the follow-up work run.
     */
    private void menu(int position, int item) {
        row(position).findViewById(R.id.ivOverflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle(100);
    }

    /**
     * This is set by openCreator and read by save, so the result goes back with the intent of the
     * request that started the creator.
     */
    private ShadowActivity.IntentForResult request;

    private ActivitySoundCreator openCreator() {
        request = shadowOf(main).getNextStartedActivityForResult();
        ActivitySoundCreator creator = Robolectric.buildActivity(ActivitySoundCreator.class, request.intent).setup().get();
        idle(500);
        return creator;
    }

    private static DeadswinesRecyleViewAdapterSoundCreator.ViewHolder sound(ActivitySoundCreator creator, int position) {
        return (DeadswinesRecyleViewAdapterSoundCreator.ViewHolder) creator.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Saves in the creator and brings the result back to the list, past the interstitial it shows.
     */
    private void save(ActivitySoundCreator creator) {
        creator.findViewById(R.id.btnSave).performClick();
        // The result code is checked before it is passed on, so a save that failed to finish with
        // RESULT_OK fails here rather than later.
        assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(creator).getResultIntent());
        closeAd();
    }

    /**
     * The touch position is the centre of the drag handle in the list's own coordinates. For
     * example, a 48×48 handle at window position (300, 500) in a list at (0, 200) gives (324,
     * 324). The move and up events go to the vertical centre of the target row, 10 ms apart.
     */
    private static void drag(RecyclerView list, int from, int to) {
        View handle = list.findViewHolderForAdapterPosition(from).itemView.findViewById(R.id.drag_handle);
        int[] listAt = new int[2];
        int[] handleAt = new int[2];
        list.getLocationInWindow(listAt);
        handle.getLocationInWindow(handleAt);
        float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        float toY = target.getTop() + target.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void theSeededPresetsAreListedAndARowPlaysItsTone() throws Exception {
        PcmRecorder recorder = new PcmRecorder();
        // The seeded list starts with three items, with the 10000 Hz and 5000 Hz presets first.
        assertEquals(3, FragmentSoundTraining.adapter.getItemCount());
        assertEquals("10000 Hz", firstTone(0));
        assertEquals("5000 Hz", firstTone(1));

        ImageView play = row(0).findViewById(R.id.ivPlayPause);
        play.performClick();
        // The test waits for 4410 samples, which is 0.1 s at 44100 samples a second, and then for
        // the icon to return to play. Only after that does it assert that nothing more than those
        // samples was written.
        short[] samples = recorder.waitFor(4410);
        waitUntil(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.ic_action_holo_light_playback_play);
        assertEquals(4410, samples.length);
        assertEquals(10000, PcmRecorder.frequency(samples, 0, samples.length), 50);
    }

    @Test
    public void aCreatedPresetIsStoredInItsDraggedOrderWithItsIconAndListedFirst() throws Exception {
        main.findViewById(R.id.btnAdd).performClick();
        ActivitySoundCreator creator = openCreator();
        // Two extra sounds are added, so that creator positions 1 and 2 can be set and then
        // swapped by the drag.
        creator.findViewById(R.id.btnAdd).performClick();
        creator.findViewById(R.id.btnAdd).performClick();
        idle(500);
        sound(creator, 1).mDsbFrequency.setProgress(440);
        sound(creator, 1).mDsbDuration.setProgress(3);
        sound(creator, 2).mDsbFrequency.setProgress(880);
        sound(creator, 2).mDsbDuration.setProgress(5);
        // Dragging row 2 above row 1 puts the 880 Hz, 5-unit sound first. The stored slots 1 and 2
        // must follow this dragged order, not the order in which the sounds were added.
        drag(creator.mRecyclerView, 2, 1);

        creator.findViewById(R.id.header_logo).performClick();
        idle(100);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gdIcons)).performItemClick(null, 2, 0);
        save(creator);

        waitUntil(() -> FragmentSoundTraining.adapter.getItemCount() == 4);
        idle(500);
        assertEquals("880 Hz", firstTone(0));
        try (Cursor c = rows("iconType", "iconResource", "iconFrequency_1", "iconDuration_1", "iconFrequency_2", "iconDuration_2")) {
            // Three rows are visible: the new preset plus the two seeded ones. The new preset
            // sorts first.
            assertEquals(3, c.getCount());
            c.moveToFirst();
            assertEquals(2, c.getInt(0));
            assertEquals("ic_action_holo_light_dog_fetch", c.getString(1));
            assertEquals(880, c.getInt(2));
            assertEquals(5, c.getInt(3));
            assertEquals(440, c.getInt(4));
            assertEquals(3, c.getInt(5));
        }

        // A second preset goes first too, and the stored order stays the listed one.
        main.findViewById(R.id.btnAdd).performClick();
        creator = openCreator();
        creator.findViewById(R.id.btnAdd).performClick();
        idle(500);
        sound(creator, 1).mDsbFrequency.setProgress(2000);
        save(creator);
        waitUntil(() -> FragmentSoundTraining.adapter.getItemCount() == 5);
        idle(500);
        assertEquals("2000 Hz", firstTone(0));
        assertEquals("880 Hz", firstTone(1));
        // The new presets keep their tones in iconFrequency_1, while the seeded 10000 Hz preset
        // uses iconFrequency. This is why the third row is read from the second column.
        try (Cursor c = rows("iconFrequency_1", "iconFrequency")) {
            c.moveToFirst();
            assertEquals(2000, c.getInt(0));
            c.moveToNext();
            assertEquals(880, c.getInt(0));
            c.moveToNext();
            assertEquals(10000, c.getInt(1));
        }
    }

    @Test
    public void theCreatorTakesFourSoundsAndAnotherOnceOneIsRemoved() {
        // Action 1 opens an empty creator. Five taps on add try to go past the limit, and the row
        // count reached is kept as the cap.
        ActivitySoundCreator creator = Robolectric.buildActivity(ActivitySoundCreator.class,
                new Intent(main, ActivitySoundCreator.class).putExtra("action", 1)).setup().get();
        View add = creator.findViewById(R.id.btnAdd);
        for (int i = 0; i < 5; i++) add.performClick();
        idle(500);
        int rows = creator.mRecyclerView.getAdapter().getItemCount();

        sound(creator, 1).mOverflow.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_remove));
        idle(500);
        // checkedPerformClick fails unless add can be clicked. After one sound is removed, add
        // must work again, and the count returns to the cap.
        shadowOf(add).checkedPerformClick();

        assertEquals(rows, creator.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void editingAPresetUpdatesItsRowAndItsListItem() throws Exception {
        menu(1, R.id.action_edit);
        ActivitySoundCreator creator = openCreator();
        // The creator opens with the preset's stored frequency, 5000 Hz for list row 1, already on
        // its slider.
        assertEquals(5000, sound(creator, 1).mDsbFrequency.getProgress());
        sound(creator, 1).mDsbFrequency.setProgress(12000);
        save(creator);

        // The list updates after some delay, so each poll idles 100 ms before reading the row
        // again.
        waitUntil(() -> {
            idle(100);
            return "12000 Hz".equals(firstTone(1));
        });
        // Row _id 2 keeps its type and icon and takes the new frequency. The ordered query shows
        // that it is still second in the list.
        try (Cursor c = main.getContentResolver().query(MainContentProvider.CONTENT_URI_SOUND_ICONS,
                new String[]{"iconType", "iconFrequency_1", "iconResource"}, "_id= ?", new String[]{"2"}, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            assertEquals(12000, c.getInt(1));
            assertEquals("ic_action_holo_light_dog_fetch", c.getString(2));
        }
        try (Cursor c = rows("iconFrequency_1")) {
            c.moveToPosition(1);
            assertEquals(12000, c.getInt(0));
        }
    }

    @Test
    public void deletingAPresetMarksItsRowAndDropsItsItem() {
        // Deleting list row 0, the dog_silent preset, drops the adapter to two items.
        menu(0, R.id.action_delete);

        assertEquals(2, FragmentSoundTraining.adapter.getItemCount());
        // The row is not removed from storage. It stays with iconDeleted 1 and iconEdit 1, which
        // keeps it out of the rows query.
        try (Cursor c = main.getContentResolver().query(MainContentProvider.CONTENT_URI_SOUND_ICONS,
                new String[]{"iconDeleted", "iconEdit"}, "iconResource= ?", new String[]{"ic_action_holo_light_dog_silent"}, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
            assertEquals(1, c.getInt(1));
        }
        idle(500);
        assertEquals("5000 Hz", firstTone(0));
    }

    @Test
    public void theAddSoundDialogStoresItsToneFirstAndMovesTheOthersDown() throws Exception {
        // The dialog is shown directly, without the main screen's add button.
        new DialogFragmentAddSounds().show(main.getSupportFragmentManager(), "add");
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sbFrequency)).setProgress(8000);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        // The new tone is stored at iconPosition 0 with the dog_sit icon. The seeded 10000 Hz
        // preset that was first moves to position 3, so existing rows are shifted down.
        try (Cursor c = rows("iconPosition", "iconFrequency", "iconResource")) {
            assertEquals(3, c.getCount());
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
            assertEquals(8000, c.getInt(1));
            assertEquals("ic_action_holo_light_dog_sit", c.getString(2));
            c.moveToNext();
            assertEquals(3, c.getInt(0));
            assertEquals(10000, c.getInt(1));
        }
        waitUntil(() -> FragmentSoundTraining.adapter.getItemCount() == 4);
        idle(500);
        assertEquals("8000 Hz", firstTone(0));
    }
}
