/*
 * Lists saved ruler records from HistoryDbHelper in a RecyclerView inside a panel that slides in
 * and out with swipes. onCreate binds the views, loads the two slide animations and gives click
 * listeners this activity, then fills the list. dispatchTouchEvent passes each touch to
 * SwipeDetector, whose onSwipe callback shows the panel on a left swipe and, on a right swipe,
 * reloads the records and hides it. refreshRulerList builds a new MeasureAdapter on each call and
 * shows or hides the empty-state text by record count.
 */
package com.talbebex.bubblelevelruler.ruler;

import app.base.BaseActivity;

import com.talbebex.bubblelevelruler.R;

import app.history2.HistoryDbHelper;
import app.history2.RulerRecord;

import app.gesture.SwipeDetector;

import app.history.MeasureAdapter;

import app.ruler.listeners.ActivityHolder;
import app.ruler.listeners.FinishOnClick;
import app.ruler.listeners.SaveRulerOnClick;
import app.ruler.listeners.ShowRulerOnClick;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing saved ruler records. Swiping left shows the panel with the list; swiping right
 * reloads the list and hides the panel.
 */
public class RulerActivity extends BaseActivity implements SwipeDetector.SwipeListener {
    public Button addButton;
    public ImageView menuImage, saveImage;
    public HistoryDbHelper rulerDataHelper;
    public Context context;
    /**
     * Starts empty and is replaced by the list from getRulers on each refresh, so the adapter
     * always holds the latest query result.
     */
    public List<RulerRecord> rulers = new ArrayList<RulerRecord>();
    public String savedAt;
    public LinearLayout swipePanel;
    public TextView emptyView;
    public MeasureAdapter adapter;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public RecyclerView recyclerView;

    public MeasureAdapter.MeasureListener itemListener;

    public SwipeDetector gestureDetector;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler_list);
        menuImage = findViewById(R.id.menu_image);
        addButton = findViewById(R.id.add_ruler);
        saveImage = findViewById(R.id.info_image);
        recyclerView = findViewById(R.id.list);

        swipePanel = findViewById(R.id.hint_layout_1);
        emptyView = findViewById(R.id.empty);
        context = this;
        new RulerView(context);
        gestureDetector =
                new SwipeDetector(RulerActivity.this, this);
        // Both animations are loaded once here and reused on every swipe.
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_in_top);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_out_top);
        addButton.setOnClickListener(new ShowRulerOnClick(this));

        // Must be assigned before refreshRulerList runs, because the adapter is built with this
        // listener and would otherwise receive null.
        itemListener = new ActivityHolder(this);
        refreshRulerList();
        menuImage.setOnClickListener(new FinishOnClick(this));

        saveImage.setOnClickListener(new SaveRulerOnClick(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The detector's return value is ignored and the event still goes to super, so swipe
        // detection never stops taps and scrolls from reaching the views.
        gestureDetector.onTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onSwipe(int direction) {
        // 1 = up, 2 = down, 3 = left, 4 = right
        switch (direction) {
            case 1:
                Log.e("down", "up");
                break;
            case 2:
                Log.e("down", "down");
                break;
            case 3:
                Log.e("down", "Swipe Left");

                // The panel is made visible before its slide-in starts, so the animation has
                // something to draw.
                swipePanel.setVisibility(View.VISIBLE);
                swipePanel.startAnimation(slideInAnimation);
                break;
            case 4:

                // The list is reloaded from the database before the panel is hidden, so the panel
                // shows current records when it opens again.
                refreshRulerList();

                swipePanel.setVisibility(View.GONE);

                swipePanel.startAnimation(slideOutAnimation);
                Log.e("down", "Swipe Right");
                break;
        }
    }

    @Override
    public void onDoubleTap() {

    }
    /**
     * Opens a new HistoryDbHelper, replaces rulers with its records and installs a new adapter and
     * layout manager. For example, three stored records log "3 " and hide the empty text.
     */
    public void refreshRulerList() {


        rulerDataHelper = new HistoryDbHelper(this);
        rulers = rulerDataHelper.getRulers();
        // Both branches install an adapter, so an empty result also clears rows shown by an
        // earlier refresh; only the empty text's visibility differs.
        if (rulers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            adapter = new MeasureAdapter(context, rulers, itemListener);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

        } else {

            Log.e("Ruler List Size", rulers.size() + " ");
            emptyView.setVisibility(View.GONE);
            adapter = new MeasureAdapter(context, rulers, itemListener);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

        }

    }
}
