package com.weldatro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import java.time.Duration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldatro.TestSupport;
import com.weldatro.utilities.db.MainContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import proffesionals.dog.whistle.cat.repelent.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityMainTest {

    @Test
    public void startShowsThreeTabsAndSeedsTheSounds() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals(activity.getString(R.string.tabs_1), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.tabs_3), ((TextView) tabs.getChildAt(2)).getText().toString());

        try (Cursor c = activity.getContentResolver().query(MainContentProvider.CONTENT_URI_SOUND_ICONS,
                new String[]{"iconFrequency"}, "iconEdit= ?", new String[]{"0"}, "iconPosition")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(10000, c.getInt(0));
        }
        assertTrue(TestSupport.saveScreen(activity, "main").length() > 0);
    }
}
