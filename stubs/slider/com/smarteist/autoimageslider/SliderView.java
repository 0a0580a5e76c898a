package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the image slider library's SliderView, which no registry here serves; written from
 * this app's calls alone. It holds a view per slide of its adapter and shows one at a time; with
 * auto-cycle on it moves every given number of seconds to the next slide (LAYOUT_DIRECTION_LTR)
 * or, in any other direction, to the previous one.
 */
public class SliderView extends FrameLayout {
    private int direction = LAYOUT_DIRECTION_LTR;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private int current;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = getChildCount();
            if (!autoCycle || count == 0) return;
            show((current + (direction == LAYOUT_DIRECTION_LTR ? 1 : count - 1)) % count);
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <VH extends SliderViewAdapter.ViewHolder> void setSliderAdapter(SliderViewAdapter<VH> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            VH holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
        show(0);
    }

    /**
     * Only child visibility changes here, with no paging, swipe or transition animation, unlike
     * the library's pager-based SliderView.
     */
    private void show(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int scrollTimeInSec) {
        this.scrollTimeInSec = scrollTimeInSec;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, scrollTimeInSec * 1000L);
    }
}
