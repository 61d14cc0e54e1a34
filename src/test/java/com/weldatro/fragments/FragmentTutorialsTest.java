/*
 * Checks the tutorials tab and the FAQ screen. The first test reaches the tutorials list through
 * FragmentMain and expects four items: the FAQ row at position 0, then three tutorials. It waits
 * until a tutorial image has loaded and checks that tapping the FAQ row starts ActivityFaq. The
 * second test builds ActivityFaq directly and checks several things: its rows match the question
 * and answer string arrays, a tap toggles an answer, a rebound row shows its new entry closed, and
 * the home item finishes the screen.
 */
package com.weldatro.fragments;

import static com.weldatro.TestSupport.idle;
import static com.weldatro.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldatro.activities.ActivityFaq;
import com.weldatro.activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import proffesionals.dog.whistle.cat.repelent.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FragmentTutorialsTest {

    /**
     * Positions used here must be laid out on screen, or findViewHolderForAdapterPosition returns
     * null.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTutorialsListTheFaqRowAndThreeTutorialsAndTheFaqRowOpensTheFaq() throws Exception {
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        idle(500);
        FragmentMain fragmentMain = (FragmentMain) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = fragmentMain.getmFragmentTutorials().getView().findViewById(R.id.list);

        // The count is four: one FAQ row plus three tutorials, which is why the tutorial texts are
        // read from rows 1 and 3.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.training_t1_basic_listing_primary),
                ((TextView) row(list, 1).findViewById(R.id.tvPrimary)).getText().toString());
        assertEquals(main.getString(R.string.training_t3_fetch_listing_secondary),
                ((TextView) row(list, 3).findViewById(R.id.tvSecondary)).getText().toString());
        ImageView image = row(list, 1).findViewById(R.id.ivMain);
        // Each poll idles for 50 ms, until the tutorial image has been given a drawable.
        waitUntil(() -> {
            idle(50);
            return image.getDrawable() != null;
        });

        row(list, 0).performClick();
        assertEquals(ActivityFaq.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFaqListsEveryEntryATapShowsThenHidesItsAnswerAndUpCloses() {
        ActivityController<ActivityFaq> controller = Robolectric.buildActivity(ActivityFaq.class).setup();
        idle(500);
        ActivityFaq faq = controller.get();
        RecyclerView list = faq.findViewById(R.id.list);
        String[] questions = faq.getResources().getStringArray(R.array.array_faq_primary);
        String[] answers = faq.getResources().getStringArray(R.array.array_faq_secondary);

        assertEquals(questions.length, list.getAdapter().getItemCount());
        View row = row(list, 1);
        TextView answer = row.findViewById(R.id.tvSecondary);
        assertEquals(questions[1], ((TextView) row.findViewById(R.id.tvPrimary)).getText().toString());
        assertEquals(answers[1], answer.getText().toString());
        // Answers start hidden, with only the question showing.
        assertEquals(View.GONE, answer.getVisibility());

        // The ripple layout hands its click listener to its child, which the ripple clicks.
        View content = ((ViewGroup) row.findViewById(R.id.riple2)).getChildAt(0);
        content.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        // Idling between taps lets work started by the first tap finish before the second tap
        // closes the answer.
        idle(500);
        content.performClick();
        assertEquals(View.GONE, answer.getVisibility());

        // An open row that is recycled for another entry shows it closed, at its own height.
        content.performClick();
        idle(500);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.findViewHolderForAdapterPosition(1), 2);
        assertEquals(answers[2], answer.getText().toString());
        assertEquals(View.GONE, answer.getVisibility());
        // The height must be back to WRAP_CONTENT, not a fixed size left over from the expanded
        // row, and the rebound row must still open on a tap.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, content.getLayoutParams().height);
        content.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());

        // android.R.id.home is the up button in the action bar, and selecting it finishes the FAQ
        // screen.
        shadowOf(faq).clickMenuItem(android.R.id.home);
        assertTrue(faq.isFinishing());
    }
}
