/*
 * Tests the purchase screen against the sound creator's icon picker. Each test starts from empty
 * preferences "cipa" and fresh ad state. A purchase is made either through the screen's own
 * billing helper or through GrantingHelper, which is swapped in by reflection and grants every
 * purchase at once. The tests then read the item flags and reopen the picker to see which icon ids
 * are locked.
 */
package com.weldatro.activities;

import static com.weldatro.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.google.android.gms.ads.AdView;
import com.weldatro.TestSupport;
import com.weldatro.utilities.inapp.WeldatroInApp;

import java.lang.reflect.Field;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import proffesionals.dog.whistle.cat.repelent.R;

@RunWith(RobolectricTestRunner.class)
public class ActivityInAppTest {
    /**
     * These are the same preferences "cipa" in which WeldatroInApp stores its item flags.
     */
    private SharedPreferences flags;

    @Before
    public void start() throws Exception {
        // The ad managers' static state is cleared so this test's application builds its own ads.
        TestSupport.resetAds();
        flags = RuntimeEnvironment.getApplication().getSharedPreferences("cipa", Context.MODE_PRIVATE);
    }

    /**
     * The billing answer that only a test can give: every purchase is granted.
     */
    static class GrantingHelper extends IabHelper {
        /**
         * This keeps the product name the purchase asked for, so a test can check it.
         */
        String sku;

        GrantingHelper(Context context) {
            super(context);
        }

        @Override
        public void launchPurchaseFlow(android.app.Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
            // The listener is called before this method returns, so the flag is already set when
            // the buy click's handler finishes.
            this.sku = sku;
            listener.onIabPurchaseFinished(sku, true);
        }
    }

    /**
     * Opens a new creator's icon picker.
     */
    private static ActivitySoundCreator openPicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySoundCreator.class).putExtra("action", 1);
        // setup runs the creator through its full start, so its views exist before the logo is
        // clicked.
        ActivitySoundCreator creator = Robolectric.buildActivity(ActivitySoundCreator.class, intent).setup().get();
        creator.findViewById(R.id.header_logo).performClick();
        // Gives the main looper time to show the picker dialog before it is looked up.
        idle(100);
        return creator;
    }

    private static GridView picker() {
        // This reads the latest dialog, so it must follow openPicker.
        return ShadowDialog.getLatestDialog().findViewById(R.id.gdIcons);
    }

    /**
     * Buy the cat set, pick 25 in the pay-what-you-want dialog, buy.
     */
    private static void buyTheCatSet(ActivityInApp inApp) {
        inApp.findViewById(R.id.tvBuyCat).performClick();
        idle(100);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((DiscreteSeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(10);
        // Delayed main-thread work on the dialog gets a second to run before the amount text is
        // read.
        idle(1000);
        assertEquals("25", ((TextView) dialog.findViewById(R.id.tvTimely)).getText().toString());
        dialog.findViewById(R.id.tvBuy).performClick();
        idle(100);
    }

    @Test
    public void withNothingBoughtThePickerLocksTheCatIconsAndALockedPickOpensThePurchaseScreen() {
        ActivitySoundCreator creator = openPicker();
        GridView grid = picker();

        // The ids are compared with drawable ids, so each icon's id is its drawable. Position 6 is
        // an open dog icon, while positions 15 and 18 show the locked drawables of the second dog
        // set and the cat set.
        assertEquals(27, grid.getAdapter().getCount());
        assertEquals(R.drawable.ic_action_holo_light_dog_sit, grid.getAdapter().getItemId(6));
        assertEquals(R.drawable.drawable_locked_dog_sit_2, grid.getAdapter().getItemId(15));
        assertEquals(R.drawable.drawable_locked_cat_ask_1, grid.getAdapter().getItemId(18));
        // Picking a locked cat icon sends the user to the purchase screen instead of choosing the
        // icon.
        grid.performItemClick(null, 18, 0);
        assertEquals(ActivityInApp.class.getName(), shadowOf(creator).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewUserSeesBannersAndBuyingTheCatSetUnlocksNothing() {
        ActivityInApp inApp = Robolectric.setupActivity(ActivityInApp.class);
        LinearLayout content = inApp.findViewById(R.id.dd);
        // With no DISABLE_ADS flag, the first and sixth children of the content are banners.
        assertEquals(AdView.class, content.getChildAt(0).getClass());
        assertEquals(AdView.class, content.getChildAt(5).getClass());

        buyTheCatSet(inApp);

        // With the screen's own billing helper, the purchase sets none of the three flags.
        assertEquals(0, flags.getInt("ICON_SET_CAT_1", 0) + flags.getInt("ICON_SET_DOG_2", 0) + flags.getInt("DISABLE_ADS", 0));
        openPicker();
        assertEquals(R.drawable.drawable_locked_cat_ask_1, picker().getAdapter().getItemId(18));
    }

    @Test
    public void backLeavesAtOnceOnceTheAdsAreRemovedThoughAnInterstitialIsLoaded() {
        ActivityInApp inApp = Robolectric.setupActivity(ActivityInApp.class);
        // The flag is set after the screen is up, so back must read the preference when it is
        // pressed, not at start.
        flags.edit().putInt("DISABLE_ADS", 1).commit();

        inApp.onBackPressed();

        assertTrue(inApp.isFinishing());
    }

    @Test
    public void aGrantedPurchaseOfTheCatSetOpensTheCatIcons() throws Exception {
        ActivityInApp inApp = Robolectric.setupActivity(ActivityInApp.class);
        Field billing = ActivityInApp.class.getDeclaredField("mWeldatroInApp");
        billing.setAccessible(true);
        GrantingHelper helper = new GrantingHelper(inApp);
        ((WeldatroInApp) billing.get(inApp)).mHelper = helper;

        buyTheCatSet(inApp);

        // This is the cat set's product name plus an underscore and the amount. grant matches it
        // by the prefix icon_set_cat_1_ and sets only ICON_SET_CAT_1.
        assertEquals("icon_set_cat_1_25", helper.sku);
        assertEquals(1, flags.getInt("ICON_SET_CAT_1", 0));
        assertEquals(0, flags.getInt("ICON_SET_DOG_2", 0) + flags.getInt("DISABLE_ADS", 0));
        openPicker();
        GridView grid = picker();
        assertEquals(R.drawable.ic_action_holo_light_cat_ask_1, grid.getAdapter().getItemId(18));
        // The cat icon at 18 is now open, while the second dog set at 9 stays locked, because each
        // item unlocks only its own set.
        assertEquals(R.drawable.drawable_locked_dog_ask_2, grid.getAdapter().getItemId(9));
    }
}
