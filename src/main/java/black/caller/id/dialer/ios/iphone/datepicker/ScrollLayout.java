/*
 * Implements a horizontal row of fixed-width ScrollItem children that behaves as an endless time
 * line. scrollToPosition keeps the real scroll offset within half a cell of the centred position
 * and calls shiftCells, which moves date cells between children and asks the cell factory for
 * fresh ones at the ends. Touch moves and Scroller flings update the unbounded currentX, and each
 * position is turned into a time read from the centre child's span and passed to the
 * OnScrollListener. scrollToTime works the other way, shifting cells until the centre child holds
 * the time, then scrolling by the remaining fraction.
 */
package black.caller.id.dialer.ios.iphone.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollLayout extends LinearLayout {

    /**
     * Scroll offset that centres the whole row in the view; scrollOffset is kept within half a
     * cell of it.
     */
    private int centerX;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private ScrollItem anchorItem;
    private Scroller scroller = new Scroller(getContext());
    /**
     * Last requested time, kept so onSizeChanged can scroll back to it after layout.
     */
    private long targetTime;
    private OnScrollListener scrollListener;
    /**
     * Real horizontal scroll of the view, unlike currentX which grows without bound.
     */
    private int scrollOffset;
    private int currentX;
    /**
     * The x last given to scrollToPosition; the next call scrolls by the difference.
     */
    private int lastScrollPos;
    private int totalWidth;
    private boolean isDragging;
    private DateSliderDialog.DateCellFactory cellFactory;
    private int itemWidth;
    private int lastTouchX;
    private VelocityTracker velocityTracker;
    private static String TAG = "SCROLLLAYOUT";

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setGravity(Gravity.CENTER_VERTICAL);
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        // Caps fling speed at 2000 dp per second, converted to pixels.
        maxFlingVelocity = (int) (2000 * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every cell is as wide as the first, and the centre child is the anchor whose span the
        // scroll listener's time is read from.
        itemWidth = getChildAt(0).getMeasuredWidth();
        totalWidth = itemWidth * getChildCount();
        anchorItem = (ScrollItem) getChildAt(getChildCount() / 2);
        // Example: five 100 px cells in a 300 px view give totalWidth 500 and centerX 100.
        centerX = (totalWidth - w) / 2;
        super.scrollTo(centerX, 0);
        currentX = centerX;
        this.scrollToTime(targetTime, 0);
    }


    public void scrollToTime(long time, int iteration) {
        targetTime = time;
        if(!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        ScrollItem centerChildView = (ScrollItem) this.getChildAt(this.getChildCount()/2);
        // Up to three passes (iteration 0 to 2) shift cells until the centre child's span contains
        // the time; a call with iteration 3 does nothing.
        if(iteration <=2 && (centerChildView.getStart() > time || centerChildView.getEnd() < time)) {
            double dur = centerChildView.getEnd() -centerChildView.getStart();
            // Cells to shift, from how many spans the time lies from the centre child's midpoint:
            // span 0 to 10 and time 35 give round(30 / 10) = 3, so offset -3.
            int offset = -(int) Math.round((time - (centerChildView.getStart() + dur/2f)) / dur);
            this.shiftCells(offset);
            this.scrollToTime(time, iteration+1);
        }
        else if(iteration <=2) {
            // The fraction of a cell from the centre child's left edge to the view centre, minus
            // the time's fraction of that child's span, gives the pixels still to scroll. Example:
            // width 300, cells 100, scrollX 100, time fraction 0.2: diff is 0.5 - 0.2 = 0.3, so
            // currentX drops by 30.
            double diff = (this.getWidth()/2.0 - (this.getChildCount()/2 * itemWidth - this.getScrollX()))/itemWidth;
            diff = diff -
                    ((double)(time - centerChildView.getStart())/(centerChildView.getEnd() - centerChildView.getStart()));
            int offset = (int) Math.round(diff*itemWidth);
            currentX = currentX - offset;
            // updateCells is false, so setting a time from code does not fire the scroll listener.
            this.scrollToPosition(currentX, 0, false);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            currentX = scroller.getCurrX();
            this.scrollToPosition(currentX, 0, true);
            // Requests another frame while the fling is still running.
            postInvalidate();
        }
    }

    @Override
    public void scrollTo (int x, int y) {
        if (!scroller.isFinished())
        {
            scroller.abortAnimation();
        }
        // Routes external scrolls through the wrapping logic so cells are shifted instead of
        // scrolling past the row.
        this.scrollToPosition(x, y, true);
    }

    protected void scrollToPosition(int x, int y, boolean updateCells) {
        if(this.getChildCount() > 0) {
            // Adds only the change since the last call, so the unbounded x maps onto a bounded
            // offset.
            scrollOffset = scrollOffset + x - lastScrollPos;
            // Whole cells beyond half a cell are absorbed by shifting cells. Example: centerX 100,
            // cell 100, offset 260: shiftCells(-2) runs and the offset becomes 10 + 50 = 60, the
            // same view 200 px earlier.
            if (scrollOffset - centerX > itemWidth / 2) {
                shiftCells(-((scrollOffset - centerX + itemWidth / 2) / itemWidth));
                scrollOffset = (scrollOffset - centerX - itemWidth / 2) % itemWidth + centerX - itemWidth / 2;
            } else if (centerX - scrollOffset > itemWidth / 2) {
                shiftCells((centerX + itemWidth / 2 - scrollOffset) / itemWidth);
                scrollOffset = centerX + itemWidth / 2 - (centerX + itemWidth / 2 - scrollOffset) % itemWidth;
            }
        }
        super.scrollTo(scrollOffset, y);
        if(scrollListener != null && updateCells) {
            // Same fraction as in scrollToTime, mapped linearly onto the anchor child's span to
            // get the time under the view centre.
            double diff = (this.getWidth()/2.0 - (this.getChildCount()/2 * itemWidth - scrollOffset))/itemWidth;
            double start = anchorItem.getStart();
            long newTime = (long) (start + diff*(anchorItem.getEnd() - anchorItem.getStart()));
            scrollListener.onScroll(newTime);
        }
        lastScrollPos = x;
    }

    protected void shiftCells(int offset) {
        if(offset < 0) {
            // Copying in rising index order reads each source before it is overwritten.
            for(int index = 0 ; index < this.getChildCount() + offset; index++) {
                ((ScrollItem)this.getChildAt(index)).setDateCell(((ScrollItem)this.getChildAt(index - offset)));
            }

            // The last -offset children get new cells, each starting at the end of the child
            // before it, with scale +1; the index > 0 guard skips this when every child must be
            // replaced.
            for(int index = this.getChildCount() + offset; index > 0 && index < this.getChildCount(); index++) {
                DateSliderDialog.DateCell newCell = cellFactory.createCell(((ScrollItem)this.getChildAt(index-1)).getEnd(), +1);
                ((ScrollItem)this.getChildAt(index)).setDateCell(newCell);
            }

            // When the shift covers the whole row, every child gets a cell built from its own end
            // time with scale -offset.
            if (this.getChildCount() + offset <= 0) {
                for (int index = 0; index < this.getChildCount(); index++) {
                    DateSliderDialog.DateCell newCell = cellFactory.createCell(((ScrollItem) this.getChildAt(index)).getEnd(), -offset);
                    ((ScrollItem) this.getChildAt(index)).setDateCell(newCell);
                }
            }

        } else if (offset > 0) {
            // Copying in falling index order keeps sources intact, since each child reads from a
            // lower index.
            for(int index = this.getChildCount() - 1; index >= offset ; index--) {
                ((ScrollItem)this.getChildAt(index)).setDateCell(((ScrollItem)this.getChildAt(index - offset)));
            }

            // The first offset children are filled right to left from the next child's end with
            // scale -1; the guard skips this when offset reaches the child count.
            for(int index = offset - 1; index >=0 && index < this.getChildCount() - 1; index--) {
                DateSliderDialog.DateCell newCell = cellFactory.createCell(((ScrollItem)this.getChildAt(index+1)).getEnd(), -1);
                ((ScrollItem)this.getChildAt(index)).setDateCell(newCell);
            }

            if(offset >= this.getChildCount()) {
                for (int index = 0; index < this.getChildCount(); index++) {
                    DateSliderDialog.DateCell newCell = cellFactory.createCell(((ScrollItem) this.getChildAt(index)).getEnd(), -offset);
                    ((ScrollItem) this.getChildAt(index)).setDateCell(newCell);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        // Any fling in progress stops as soon as the finger touches.
        if (action == MotionEvent.ACTION_DOWN) {
            isDragging = true;
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
        }
        boolean eventHandled;
        if (!isDragging) {
            eventHandled = super.onTouchEvent(event);
        }
        else {

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger right lowers currentX, so the content follows the finger.
                    currentX = currentX + lastTouchX - x;
                    this.scrollToPosition(currentX, 0, true);
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    VelocityTracker tracker = velocityTracker;
                    // Velocity in pixels per second.
                    tracker.computeCurrentVelocity(1000);

                    int velocity = (int) Math.min(tracker.getXVelocity(), maxFlingVelocity);
                    if (getChildCount() > 0) {
                        if (Math.abs(velocity) > minFlingVelocity) {
                            // Negated because the scroll position moves opposite to the finger.
                            flingTo(-velocity);
                        }
                    }
                // UP has no break, so it also ends dragging here.
                case MotionEvent.ACTION_CANCEL:
                default:
                    isDragging = false;
                    break;
            }
            eventHandled = true;
            // Stored after every event so the next MOVE measures from here.
            lastTouchX = x;
        }
        return eventHandled;
    }

    private void flingTo(int velocityX) {
        if (getChildCount() > 0) {
            // Unbounded range, since shiftCells lets the row scroll without end; invalidate starts
            // the computeScroll frames.
            scroller.fling(currentX, 0, velocityX, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            invalidate();
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public static interface OnScrollListener {
        public void onScroll(long time);
    }
}
