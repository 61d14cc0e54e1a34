/*
 * An activity where the user builds a sound preset as a list of up to four frequency and duration
 * rows, either from scratch or by editing an existing preset. onCreate reads the action, id and
 * position from the launching intent, logs analytics events, and wires a drag-sortable
 * RecyclerView, a header and the add and save buttons; setupAdapter then fills the list. The
 * SOUNDS counter tracks the sound rows, and soundAdd and soundRemove use it to show, hide and move
 * the add and save buttons. Scrolling moves the header and morphs its logo toward the action-bar
 * icon. save joins the row values into comma-separated strings and returns them with the icon name
 * as the activity result.
 */
package com.weldatro.activities;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.weldatro.adapter.DataSoundCreator;
import com.weldatro.adapter.DataSoundPreset;
import com.weldatro.adapter.DeadswinesRecyleViewAdapterSoundCreator;
import com.weldatro.colorbars.ColorBars;
import com.weldatro.fragments.FragmentSoundTraining;
import com.weldatro.newedition.DialogFragmentChoseIcon;
import com.weldatro.spans.AlphaForegroundColorSpan;
import com.weldatro.views.CircularButton;
import com.weldatro.views.DragSortRecycler;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import proffesionals.dog.whistle.cat.repelent.R;

public class ActivitySoundCreator extends FragmentActivity implements ObservableScrollViewCallbacks,View.OnClickListener, 
DialogFragmentChoseIcon.NoticeDialogListener {	
	/**
	 * Action codes read from the "action" extra; only ACTION_EDIT makes setupAdapter prefill rows
	 * from a preset, and save echoes the code back to the caller.
	 */
	public final static int ACTION_CREATE = 1;
	public final static int ACTION_EDIT = 2;
	/**
	 * Extra keys used both for the icon name that arrives when editing and for the result intent
	 * that save builds.
	 */
	public final static String ACTION_DATA_ICON = "icon";
	public final static String ACTION_DATA_FREQUENCY = "freq";
	public final static String ACTION_DATA_DURATION = "dur";
	
	private static final String TAG = "ActivitySoundCreator";
	
    private ImageView mHeaderLogo;    
    private TextView tvAddSound;
    private TextView tvAddComment;    
    private TextView mHeaderTitle;
    
    private CircularButton mBtnAdd;
    
    private CircularButton mBtnSave;
    
    private boolean isBtnAddShowed;
    private View mHeader;
    private View mPlaceHolderView;
    
    DeadswinesRecyleViewAdapterSoundCreator adapter;
    
    private AlphaForegroundColorSpan mAlphaForegroundColorSpan;
    private SpannableString mSpannableString;
    private AccelerateDecelerateInterpolator mSmoothInterpolator;

    private int mActionBarTitleColor;
    private int mHeaderHeight;
    /**
     * Most negative header translation: the header height negated plus the action bar height, so
     * scrolling stops once a strip as tall as the action bar remains. With a 300 px header and a
     * 56 px bar this is -244.
     */
    private int mMinHeaderTranslation;
    private int mActionBarHeight;
    /**
     * Stays 0 until onCreate reads the extra; 0 matches neither action code.
     */
    int currentAction = 0;
    /**
     * Scratch rectangles reused by interpolate, so scroll events allocate no new objects.
     */
    private RectF mRect1 = new RectF();
    private RectF mRect2 = new RectF();
    private TypedValue mTypedValue = new TypedValue();
    /**
     * Defaults to -100 when the extra is absent; it is sent back only in an edit result.
     */
    private int currentId;
    private int currentPosition;
    
    /**
     * Drawable resource name of the preset icon: this default for a new preset, the intent extra
     * when editing, or the name from the icon dialog; save returns it.
     */
    private String currentIconName = "ic_action_holo_light_dog_sit";
    
    private FloatingActionButton mFloatingActionButtonSound;    
    private FloatingActionButton mFloatingActionButtonComment; 
    private MaterialRippleLayout mRipleLayoutSound;
    private MaterialRippleLayout mRipleLayoutComent;
    ColorBars mColorBars; 
    
    Tracker mTracker;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ItemAnimator mItemAnimator;
    
    public ObservableRecyclerView mRecyclerView;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Obtain the shared Tracker instance.
		DogWhistleAppManager application = (DogWhistleAppManager) getApplication();
		// The tracker comes from the application object, so the activity must run under
		// DogWhistleAppManager or this cast fails.
		mTracker = application.getTracker(DogWhistleAppManager.TrackerName.APP_TRACKER);
		mTracker.setScreenName(this.getResources().getString(R.string.anal_screen_creator));
		mTracker.send(new HitBuilders.EventBuilder()
			.setCategory(this.getResources().getString(R.string.category_main))
			.setAction(this.getResources().getString(R.string.event_App_Entered_Activity_2))
			.build());		
		// Sends queued analytics hits right away instead of waiting for the next scheduled
		// dispatch.
		GoogleAnalytics.getInstance(getBaseContext()).dispatchLocalHits();
	
		// The launching intent must carry extras; if getExtras() returned null, these reads would
		// throw.
		this.currentAction = getIntent().getExtras().getInt("action", 0);
		this.currentId = getIntent().getExtras().getInt("id", -100);
		this.currentPosition = getIntent().getExtras().getInt("position");
		if(currentAction == ACTION_EDIT){
			// The icon name comes from the extra; setupAdapter later shows the preset's own icon,
			// but currentIconName keeps this value for save.
			currentIconName = getIntent().getExtras().getString(ACTION_DATA_ICON);
		
			mTracker.send(new HitBuilders.EventBuilder()
	        .setCategory(this.getResources().getString(R.string.category_SoundPreset))
	        .setAction(this.getResources().getString(R.string.event_SoundPreset_EditStarted))
	        .setLabel("label")
	        .build());
		}else{
			mTracker.send(new HitBuilders.EventBuilder()
	        .setCategory(this.getResources().getString(R.string.category_SoundPreset))
	        .setAction(this.getResources().getString(R.string.event_SoundPreset_CreateStarted))
	        .setLabel("label")
	        .build());
		}
		mSmoothInterpolator = new AccelerateDecelerateInterpolator();		

		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		// Computed before setContentView; getActionBarHeight caches its result, so later calls
		// reuse it.
		mMinHeaderTranslation = -mHeaderHeight + getActionBarHeight();

		setContentView(R.layout.activity_creator_sound);		
		
		mRecyclerView = (ObservableRecyclerView)findViewById(R.id.cipeczkaDoObserwowania);		
		
	    mLayoutManager = new LinearLayoutManager(this);
	    mRecyclerView.setLayoutManager(mLayoutManager);	    
	    
	    mItemAnimator = mRecyclerView.getItemAnimator();

		mRecyclerView.setScrollViewCallbacks(this);
		
		// One DragSortRecycler serves as item decoration, touch listener and scroll listener, and
		// all three registrations below are needed for reordering by the R.id.drag_handle view.
		DragSortRecycler dragSortRecycler = new DragSortRecycler();
		        dragSortRecycler.setViewHandleId(R.id.drag_handle);
		        dragSortRecycler.setOnDragStateChangedListener(new DragSortRecycler.OnDragStateChangedListener() {
		            @Override
		            public void onDragStart() {

		            }

		            @Override
		            public void onDragStop() {
		            }
		        });
		        dragSortRecycler.setOnItemMovedListener(new DragSortRecycler.OnItemMovedListener() {
		            @Override
		            public void onItemMoved(int from, int to) {
		            	Log.d(TAG, "onItemMoved " + from + " to " + to);
		               // adapter is assigned in setupAdapter during onCreate, before any drag can
		               // start, so it is set when moves arrive.
		               adapter.itemMoved(from,to);
		            }
		        });

		mRecyclerView.addItemDecoration(dragSortRecycler);
		mRecyclerView.addOnItemTouchListener(dragSortRecycler);
		mRecyclerView.setOnScrollListener(dragSortRecycler.getScrollListener());			
	
		mHeader = findViewById(R.id.header);				
        mHeaderLogo = (ImageView) findViewById(R.id.header_logo);
        mHeaderLogo.setOnClickListener(this);
        // Looks up the icon name as a drawable in the app package; getIdentifier returns 0 when no
        // drawable has that name.
        mHeaderLogo.setImageResource(getResources().getIdentifier(currentIconName,"drawable","proffesionals.dog.whistle.cat.repelent"));
        mHeaderTitle = (TextView) findViewById(R.id.textView1);
        mActionBarTitleColor = getResources().getColor(R.color.White);            
        // This fixed title text is what setTitleAlpha re-spans and places in the action bar.
        mSpannableString = new SpannableString("Create Sound Frequency");
        mAlphaForegroundColorSpan = new AlphaForegroundColorSpan(mActionBarTitleColor);        
        tvAddSound = (TextView) findViewById(R.id.tvAddSound);
        tvAddSound.setOnClickListener(this);
        tvAddComment = (TextView) findViewById(R.id.tvAddComment);
        tvAddComment.setOnClickListener(this);
        
        mBtnAdd = (CircularButton)findViewById(R.id.btnAdd);
        mBtnAdd.setOnClickListener(this);        
        mBtnAdd.setVisibility(View.VISIBLE);
        isBtnAddShowed = true;
        mBtnSave = (CircularButton)findViewById(R.id.btnSave);
        mBtnSave.setOnClickListener(this);
                
        setupActionBar();
        // Must run after the header logo and both buttons are found, because setupAdapter changes
        // their image, scale and visibility.
        setupAdapter();	
        
        mColorBars= new ColorBars(this,findViewById(R.id.baza),0,0,true,false,getApplicationContext().getResources().getColor(R.color.color_primary));  
	}
	
	
	/**
	 * SOUNDS counts the sound rows (type 3) and excludes the leading type 0 row. soundAdd never
	 * raises it past SOUNDS_MAX, and the button logic depends on its exact value.
	 */
	int btnSaveWidth;
    int SOUNDS =0;
    final static int SOUNDS_MAX =4;
	
	@Override
    protected void 	onPause(){
    	super.onPause();
    	Log.d(TAG, "");
    	GoogleAnalytics.getInstance(getBaseContext()).dispatchLocalHits();
    }
	
	
		
	/**
	 * The list always starts with a type 0 row. When editing, the preset comes from
	 * FragmentSoundTraining, and one type 3 row is added per stored sound, copying that sound's
	 * frequency and duration.
	 */
	private void setupAdapter()
	{
		ArrayList<DataSoundCreator> data = new ArrayList<DataSoundCreator>(); 
		DataSoundCreator data0 = new DataSoundCreator(0);
		data.add(data0);
		if(currentAction == ACTION_EDIT)
		{
			Log.d(TAG, "current action == edit");
			DataSoundPreset preset = FragmentSoundTraining.getDataForCurrentPosition();
			mHeaderLogo.setImageResource(getIconId(preset.getItemIconName()));
			// Preset types 0 and 1 both produce one row, and types 2 to 4 produce that many rows.
			// For example, type 3 copies sounds 1 to 3 and sets SOUNDS to 3. Any other type adds
			// no rows and leaves SOUNDS at 0.
			switch(preset.getType())
			{
			case 0:
				DataSoundCreator data0_1 = new DataSoundCreator(3);
				data0_1.setItemDuration(preset.getItemDuration_1());
				data0_1.setItemFrequency(preset.getItemFrequency_1());
			    data.add(data0_1);
			    SOUNDS = 1;
				break;
			case 1:				
				DataSoundCreator data1 = new DataSoundCreator(3);
				data1.setItemDuration(preset.getItemDuration_1());
				data1.setItemFrequency(preset.getItemFrequency_1());
			    data.add(data1);
			    SOUNDS = 1;
				break;
			case 2:
				DataSoundCreator data2_1 = new DataSoundCreator(3);
				data2_1.setItemDuration(preset.getItemDuration_1());
				data2_1.setItemFrequency(preset.getItemFrequency_1());
			    data.add(data2_1);
			    DataSoundCreator data2_2 = new DataSoundCreator(3);
			    data2_2.setItemDuration(preset.getItemDuration_2());
			    data2_2.setItemFrequency(preset.getItemFrequency_2());
			    data.add(data2_2);
			    SOUNDS = 2;
				break;
			case 3:
				DataSoundCreator data3_1 = new DataSoundCreator(3);
				data3_1.setItemDuration(preset.getItemDuration_1());
				data3_1.setItemFrequency(preset.getItemFrequency_1());
			    data.add(data3_1);
			    DataSoundCreator data3_2 = new DataSoundCreator(3);
			    data3_2.setItemDuration(preset.getItemDuration_2());
			    data3_2.setItemFrequency(preset.getItemFrequency_2());
			    data.add(data3_2);
			    DataSoundCreator data3_3 = new DataSoundCreator(3);
			    data3_3.setItemDuration(preset.getItemDuration_3());
			    data3_3.setItemFrequency(preset.getItemFrequency_3());
			    data.add(data3_3);
			    SOUNDS = 3;
				break;
			case 4:
				DataSoundCreator data4_1 = new DataSoundCreator(3);
				data4_1.setItemDuration(preset.getItemDuration_1());
				data4_1.setItemFrequency(preset.getItemFrequency_1());
			    data.add(data4_1);
			    DataSoundCreator data4_2 = new DataSoundCreator(3);
			    data4_2.setItemDuration(preset.getItemDuration_2());
			    data4_2.setItemFrequency(preset.getItemFrequency_2());
			    data.add(data4_2);
			    DataSoundCreator data4_3 = new DataSoundCreator(3);
			    data4_3.setItemDuration(preset.getItemDuration_3());
			    data4_3.setItemFrequency(preset.getItemFrequency_3());
			    data.add(data4_3);
			    DataSoundCreator data4_4 = new DataSoundCreator(3);
			    data4_4.setItemDuration(preset.getItemDuration_4());
			    data4_4.setItemFrequency(preset.getItemFrequency_4());
			    data.add(data4_4);
				SOUNDS = 4;
				break;			
			}
			Log.d(TAG, "SOUNDS: " + SOUNDS);
			// When full, the add button is shrunk to scale 0 and hidden. Otherwise it is shifted
			// left by 130 px, the same shift soundAdd applies when the first sound is added, which
			// leaves room for the save button.
			if (SOUNDS == SOUNDS_MAX){
				mBtnAdd.setTranslationX(-130);
				mBtnAdd.animate().scaleXBy(-1);
		        mBtnAdd.animate().scaleYBy(-1);				
				mBtnAdd.setVisibility(View.GONE);
			}else{								
				mBtnAdd.setTranslationX(-130);
			}
				
			    // When editing, the save button is shown at full scale right away, with no
			    // animation.
			    mBtnSave.setVisibility(View.VISIBLE);
			    mBtnSave.setScaleX(1);
			    mBtnSave.setScaleY(1);
		}
		else
		{
			Log.d(TAG, "current action == create");
			// For a new preset, the save button shrinks by 1 from scale 1 to 0 and is hidden.
			// soundAdd later grows it by +1 back to 1.
			mBtnSave.animate().scaleXBy(-1);
	        mBtnSave.animate().scaleYBy(-1);				
			mBtnSave.setVisibility(View.GONE);
		}
		adapter = new DeadswinesRecyleViewAdapterSoundCreator(data,this);
		mRecyclerView.setAdapter(adapter);
		
	}
	
	
	
	/**
	 * Moves the header up by the scroll amount, stopping at mMinHeaderTranslation. The ratio is
	 * how far it has travelled. With a minimum of -244, scrollY 122 gives -122 and a ratio of 0.5;
	 * scrollY 500 clamps to -244 and a ratio of 1. The ratio passes through the ease curve before
	 * driving the logo morph.
	 */
	private void headerMagick(int scrollY)
	{
		Log.d(TAG, "headerMagick start");
        float headerTranslationY = Math.max(-scrollY, mMinHeaderTranslation);
        mHeader.setTranslationY(headerTranslationY);
        float ratio = clamp(mHeader.getTranslationY() / mMinHeaderTranslation, 0.0f, 1.0f);
        interpolate(mHeaderLogo, getActionBarIconView(), mSmoothInterpolator.getInterpolation(ratio));
        Log.d(TAG, "headerMagick end");
	}
	
	private void setTitleAlpha(float alpha) {
        mAlphaForegroundColorSpan.setAlpha(alpha);
        // The span covers the whole string and is set again on every call so the new alpha takes
        // effect in the action bar title.
        mSpannableString.setSpan(mAlphaForegroundColorSpan, 0, mSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getActionBar().setTitle(mSpannableString);
    }
   
    /**
     * Scales and moves view1 part of the way toward view2's bounds: identity at 0, view2's size
     * and centre at 1. For example, widths 100 and 48 at interpolation 0.5 give scaleX = 1 + (0.48
     * - 1) * 0.5 = 0.74.
     */
    private void interpolate(View view1, View view2, float interpolation) {
        getOnScreenRect(mRect1, view1);
        getOnScreenRect(mRect2, view2);

        float scaleX = 1 + ((mRect2.width() / mRect1.width()) - 1) * interpolation;
        float scaleY = 1 + ((mRect2.height() / mRect1.height()) - 1) * interpolation;
        // Half the difference between the left+right sums is the distance between the horizontal
        // centres; the vertical line works the same way with top and bottom.
        float translationX = 0.5f * (interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right));
        float translationY = 0.5f * (interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom));

        view1.setTranslationX(translationX);
        // Subtracting the header's translation cancels the header's own movement, so the logo's
        // position follows only the interpolation.
        view1.setTranslationY(translationY - mHeader.getTranslationY());
        view1.setScaleX(scaleX);
        view1.setScaleY(scaleY);
    }   

    /**
     * Fills the rectangle from the view's layout bounds, which are relative to its parent, and
     * returns the same rectangle it was given.
     */
    private RectF getOnScreenRect(RectF rect, View view) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }    
    
    private void setupActionBar() {
        // A transparent home icon keeps the action bar's icon slot in place as the target of the
        // logo morph, without showing a second image.
        getActionBar().setIcon(R.drawable.ic_transparent);
    }    
    
    private ImageView getActionBarIconView() {
        return (ImageView) findViewById(android.R.id.home);
    }
    
    /**
     * A cached value of 0 means the height has not been resolved yet, so the theme lookup runs
     * only once.
     */
    public int getActionBarHeight() {
        if (mActionBarHeight != 0) {
            return mActionBarHeight;
        }
        getTheme().resolveAttribute(android.R.attr.actionBarSize, mTypedValue, true);
        mActionBarHeight = TypedValue.complexToDimensionPixelSize(mTypedValue.data, getResources().getDisplayMetrics());
        return mActionBarHeight;
    }
    
    public static float dpFromPx(final Context context, final float px) {
        // Divides by screen density; for example, 96 px at density 2.0 is 48 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
	
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// Reads the position from the view itself rather than from the scrollY argument.
		headerMagick(mRecyclerView.getCurrentScrollY());
		
		
	}

	@Override
	public void onDownMotionEvent() {
		
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		
	}
	
	public void initEdit(){
		
	}
	
	@Override
	public void onClick(View v) {
		Log.d(TAG, "onClick: " + v.getId());
		switch(v.getId()){
		case R.id.header_logo:
			// Opens the icon chooser; the choice comes back through the NoticeDialogListener
			// callbacks below.
			DialogFragmentChoseIcon newFragment = new DialogFragmentChoseIcon();
		    newFragment.show(getSupportFragmentManager(), "missiles");
			break;
		case R.id.btnAdd:
			Log.d(TAG, "addSound");
			soundAdd();
			break;
		case R.id.btnSave:
			// save only sets the result; finish delivers it to the calling activity.
			save();
			this.finish();
			break;
		case R.id.tvAddComment:
			break;		
		default:
			Log.d(TAG, "default");
			break;
		}
	}
	
	/**
	 * Does nothing when already at SOUNDS_MAX. Otherwise it counts the new sound, and reaching the
	 * maximum shrinks the add button to 0 and disables it. The first sound slides the add button
	 * left and reveals the save button after the slide; later sounds force the save button to full
	 * size at once.
	 */
	public void soundAdd(){

		
		    if (SOUNDS == SOUNDS_MAX) return;
		    SOUNDS++;
		    if (SOUNDS == SOUNDS_MAX){
		        mBtnAdd.animate().scaleXBy(-1);
		        mBtnAdd.animate().scaleYBy(-1);
		        mBtnAdd.setEnabled(false);
		    }          
		    DataSoundCreator d = new DataSoundCreator(3);
		    // New rows go right after the header row, at index 1, or at index 2 when the adapter
		    // reports a comment row.
		    if(adapter.doWeHaveComment)adapter.add(d,2);
		    else adapter.add(d,1);
		    if(SOUNDS == 1)
		    {
		    	// Any running animation is cancelled before the 130 px slide. The listener checks
		    	// the count again at the end, because more sounds may have been added or removed
		    	// by then.
		    	mBtnAdd.animate().cancel();
		        mBtnAdd.animate().translationXBy(-130);		        
		        mBtnAdd.animate().setListener(new Animator.AnimatorListener(){
					@Override public void onAnimationStart(Animator animation) {}
					@Override public void onAnimationEnd(Animator animation) {
						if(SOUNDS ==1){						
							mBtnSave.setVisibility(View.VISIBLE);
							mBtnSave.animate().scaleXBy(1);
			            	mBtnSave.animate().scaleYBy(1);
						}
					}
					@Override public void onAnimationCancel(Animator animation) {}
					@Override public void onAnimationRepeat(Animator animation) {}		        	
		        });		        
		    }
		    else
			if(SOUNDS>1){
		    	// Cancelling stops a running shrink or grow, and the explicit scale of 1 then
		    	// fixes the button at full size.
		    	mBtnSave.setVisibility(View.VISIBLE);
		    	mBtnSave.animate().cancel();
       			mBtnSave.setScaleX(1);
       			mBtnSave.setScaleY(1);
		    }
	}
	
	/**
	 * Reverses soundAdd's button changes for one removed sound.
	 */
	public void soundRemove(int position){
		// Leaving the maximum means the add button, which was scaled to 0, disabled or hidden, is
		// shown, enabled and grown back by +1.
		if(SOUNDS == SOUNDS_MAX){
			if(mBtnAdd.getVisibility() == View.GONE)
				mBtnAdd.setVisibility(View.VISIBLE);
			mBtnAdd.setEnabled(true);
			mBtnAdd.animate().scaleXBy(1);
		    mBtnAdd.animate().scaleYBy(1);
		}
		SOUNDS--;
		// The last sound removed: the save button shrinks to 0, and only after that the add button
		// slides 130 px back to the right, undoing the shift from soundAdd.
		if(SOUNDS == 0)
		{    
			mBtnSave.animate().scaleXBy(-1);
            mBtnSave.animate().scaleYBy(-1);
            mBtnSave.animate().setListener(new Animator.AnimatorListener(){
				@Override public void onAnimationStart(Animator animation) {}
				@Override public void onAnimationEnd(Animator animation) {
					// Checked again because a sound may have been added while the shrink ran.
					if(SOUNDS == 0){
						mBtnSave.animate().cancel();
						mBtnSave.setVisibility(View.GONE);
						mBtnAdd.animate().translationXBy(130);
					}
				}
				@Override public void onAnimationCancel(Animator animation) {}
				@Override public void onAnimationRepeat(Animator animation) {}
            });
		}
	}
	
	/**
	 * Collects the type 3 rows in list order. A frequency of 0 becomes 100 and a duration of 0
	 * becomes 1; rows (0,0) and (440,5) give "100,440" and "1,5". With no sound rows, both extras
	 * are null.
	 */
	public void save()
	{
		ArrayList<DataSoundCreator> dataset = this.adapter.getDataset();
		String sFrequency = null;
		String sDuration = null;
		for(int i=0;i<dataset.size();i++)
		{
			if(dataset.get(i).getType() == 3)
			{
				int iF = dataset.get(i).getItemFrequency();
				int iD = dataset.get(i).getItemDuration();
				if(iF == 0)iF=100;
				if(iD == 0)iD=1;
				if(sFrequency == null)sFrequency = "" + iF; else sFrequency += "," + iF;
				if(sDuration == null)sDuration = ""+iD; else sDuration +="," + iD;
			}
		}
		Intent returnIntent = new Intent();
		// Any action other than ACTION_CREATE is reported as an edit, together with the id and
		// position received at start.
		if(this.currentAction == ACTION_CREATE)
		{
			returnIntent.putExtra("action",ACTION_CREATE);
		}
		else
		{
			returnIntent.putExtra("action",ACTION_EDIT);
			returnIntent.putExtra("id",this.currentId);
			returnIntent.putExtra("position", this.currentPosition);
		}
		returnIntent.putExtra(ACTION_DATA_FREQUENCY, sFrequency);
		returnIntent.putExtra(ACTION_DATA_DURATION, sDuration);
		returnIntent.putExtra(ACTION_DATA_ICON, this.currentIconName);
		this.setResult(RESULT_OK,returnIntent);
		

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	    case android.R.id.home:
	        // Going back this way never calls save, so this path sets no result.
	        super.onBackPressed();
	        break;
	    default:
	        break;
	    }
		return super.onOptionsItemSelected(item); 
	}
	
	public int getIconId(String name){
		// Returns 0 when no drawable in the app package has this name.
		return getResources().getIdentifier(name, "drawable", "proffesionals.dog.whistle.cat.repelent");
	}
	

	@Override
	public void onIconDialogPositiveClick(DialogFragment dialog, int d, String name) {
		Log.d(TAG, "d = " + d);
		this.currentIconName = name;
		mHeaderLogo.setImageResource(getIconId(name));
		mHeaderLogo.setImageResource(DialogFragmentChoseIcon.icons_all_large[d]);				
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		
	}

	@Override
	public void onDialogPickIcon(int intIcon) {
		Log.d(TAG, "intIcon = " + intIcon);
		mHeaderLogo.setImageResource(DialogFragmentChoseIcon.icons_all_large[intIcon]);
	}
}
