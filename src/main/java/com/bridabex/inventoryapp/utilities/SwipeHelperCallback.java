/*
 * Shows buttons behind a RecyclerView row that is swiped to the left and closes that row again
 * later. onChildDraw gets the buttons for a position from instantiateUnderlayButton, caching them
 * per position in buttonsBuffer, and shrinks the swipe so the row opens only as far as the buttons
 * are wide. onSwiped records the open position, queues the previously open one for closing, adopts
 * the cached buttons and clears the cache. recoverSwipedItem then rebinds every queued position so
 * it redraws closed. The constructor's touch listener closes the open row on a touch outside it
 * and passes touches inside it to a tap detector that asks each button whether it was hit.
 */
package com.bridabex.inventoryapp.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import kotlin.jvm.internal.Intrinsics;

public abstract class SwipeHelperCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * List whose touches this class listens to and whose adapter it asks to redraw rows.
     */
    public final RecyclerView recyclerView;
    /**
     * Adapter position of the row held open, or a negative value when none is; the touch listener
     * ignores all touches while it is negative.
     */
    public int swipedPosition;
    /**
     * Returned by getSwipeThreshold; starts at 0.5 and after each swipe becomes 0.5 * button count
     * * 125, for example 125 for two buttons.
     */
    public float swipeThreshold;
    public final GestureDetector.SimpleOnGestureListener gestureListener;

    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener onTouchListener;
    /**
     * Buttons of the open row; the single-tap listener tests each tap against these.
     */
    public List<UnderlayButton> buttons;
    public GestureDetector gestureDetector;
    /**
     * Buttons built by instantiateUnderlayButton, keyed by adapter position, so the frames of one
     * swipe reuse a single list; onSwiped clears it.
     */
    public final Map<Integer, List<UnderlayButton>> buttonsBuffer;
    /**
     * Positions waiting to be redrawn closed; a RecoverQueue, so a position already waiting is not
     * added twice.
     */
    public Queue<Integer> recoverQueue;
    /**
     * Read by isItemViewSwipeEnabled; false stops every row from being swiped.
     */
    public boolean isItemTouchHelperEnabled;

    public final void setItemTouchHelperEnabled(boolean enabled) {
        this.isItemTouchHelperEnabled = enabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        // Returning false refuses every drag; the constructor also passes no drag directions.
        return false;
    }

    // Redraws every item waiting in the recover queue so it slides back into place.
    private final void recoverSwipedItem() {
        // Locks on this instance so callers drain the queue one at a time. Each pass polls the
        // head and asks the adapter to rebind that position, and the loop ends once the queue is
        // empty.
        synchronized (this) {
            while (true) {
                Queue<Integer> queue = this.recoverQueue;
                if (queue == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recoverQueue");
                    throw null;
                }
                if (!queue.isEmpty()) {
                    Queue<Integer> currentQueue = this.recoverQueue;
                    if (currentQueue != null) {
                        Integer head = currentQueue.poll();
                        if (head != null) {
                            int pos = head.intValue();
                            // Negative positions, such as the -1 queued when no row was open, are
                            // dropped without a redraw.
                            if (pos > -1) {
                                RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
                                // The list must have an adapter by now; checkNotNull throws if it
                                // does not.
                                Intrinsics.checkNotNull(adapter);
                                adapter.notifyItemChanged(pos);
                            }
                        } else {
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recoverQueue");
                        throw null;
                    }
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return this.isItemTouchHelperEnabled;
    }

    // Lays the buttons out from the item's right edge towards the left.
    private final void drawButtons(Canvas canvas, View view, List<UnderlayButton> list, int position, float dX) {
        float right = (float) view.getRight();
        int size = list.size();
        // The row has moved left, so dX is negative and the width positive; dX = -250 with two
        // buttons gives 125 px per button.
        float buttonWidth = (-1 * dX) / ((float) size);
        // The first button in the list takes the rightmost slot and each next one sits to its
        // left.
        for (UnderlayButton underlayButton : list) {
            RectF buttonRect = new RectF(right - buttonWidth, (float) view.getTop(), right, (float) view.getBottom());
            underlayButton.onDraw(canvas, buttonRect, position);
            right -= buttonWidth;
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        List<UnderlayButton> list;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int position = viewHolder.getAdapterPosition();
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        // A holder with no adapter position writes that negative value into swipedPosition, which
        // switches off the touch listener, and the method returns before any drawing, the default
        // translation included.
        if (position < 0) {
            this.swipedPosition = position;
            return;
        }
        // swiping towards the left
        if (actionState == 1 && dX < ((float) 0)) {
            List<UnderlayButton> buffer = new ArrayList<>();
            // The first frame for a position builds its buttons; later frames of the same swipe
            // reuse the cached list.
            if (!this.buttonsBuffer.containsKey(Integer.valueOf(position))) {
                list = instantiateUnderlayButton(position);
                this.buttonsBuffer.put(Integer.valueOf(position), list);
            } else {
                List<UnderlayButton> cached = this.buttonsBuffer.get(Integer.valueOf(position));
                Intrinsics.checkNotNull(cached);
                list = cached;
            }
            // limit the swipe distance to the width taken by the buttons
            dX = ((float) list.size()) * dX * ((float) 125) / ((float) view.getWidth());
            // The full row width maps onto count * 125 px: on a 1000 px row with two buttons, a
            // finger at dX = -500 becomes -500 * 2 * 125 / 1000 = -125, so each button gets 62.5
            // px.
            drawButtons(canvas, view, list, position, dX);
        }
        // The scaled dX also goes to the default drawing, so the row itself moves only as far as
        // the revealed buttons.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        return this.swipeThreshold;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int adapterPosition = viewHolder.getAdapterPosition();
        // If a different row was open before, its position is queued so it closes; this includes
        // -1 when none was open, which recoverSwipedItem later drops.
        if (this.swipedPosition != adapterPosition) {
            Queue<Integer> queue = this.recoverQueue;
            if (queue != null) {
                queue.add(Integer.valueOf(this.swipedPosition));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recoverQueue");
                throw null;
            }
        }
        this.swipedPosition = adapterPosition;
        // Adopts the buttons built while this row was dragged; with nothing cached, the current
        // list is emptied so later taps match no button.
        if (this.buttonsBuffer.containsKey(Integer.valueOf(this.swipedPosition))) {
            List<UnderlayButton> list = this.buttonsBuffer.get(Integer.valueOf(this.swipedPosition));
            Intrinsics.checkNotNull(list);
            this.buttons = list;
        } else {
            List<UnderlayButton> currentButtons = this.buttons;
            if (currentButtons != null) {
                currentButtons.clear();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("buttons");
                throw null;
            }
        }
        // Dropping the cache makes the next swipe build fresh buttons for whatever position it
        // touches.
        this.buttonsBuffer.clear();
        List<UnderlayButton> swipedButtons = this.buttons;
        if (swipedButtons != null) {
            // Two buttons give 0.5 * 2 * 125 = 125.
            this.swipeThreshold = 0.5f * ((float) swipedButtons.size()) * ((float) ((int) 125));
            // Redraws the queued rows, which closes the row that was open before this swipe.
            recoverSwipedItem();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("buttons");
        throw null;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A tenth of the default escape velocity, so a slower fling still counts as a swipe.
        return defaultValue * ((float) 0.1f);
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // The velocity cap used for swipe flings is three times the default.
        return defaultValue * ((float) 3.0f);
    }

    /**
     * Supplies the buttons for a position; it runs once per position until onSwiped clears the
     * cache.
     */
    public abstract List<UnderlayButton> instantiateUnderlayButton(int position);

    public SwipeHelperCallback(Context context, RecyclerView recyclerView) {
        // no drag directions, swipe to the left only
        super(0, 4);
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
        // -1 means no row is open yet.
        this.swipedPosition = -1;
        this.swipeThreshold = 0.5f;
        this.buttonsBuffer = new HashMap();
        GestureDetector.SimpleOnGestureListener singleTapListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                Intrinsics.checkNotNullParameter(motionEvent, "e");
                // Walks the open row's buttons until one reports that the tap fell inside its last
                // drawn rect; the tap is consumed whether or not a button was hit.
                Iterator it = buttons.iterator();
                while (it.hasNext()) {
                    if (((UnderlayButton) it.next()).onClick(motionEvent.getX(), motionEvent.getY())) {
                        return true;
                    }
                }
                return true;
            }
        };
        this.gestureListener = singleTapListener;
        this.onTouchListener = new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // With no row open, touches go on to the RecyclerView unchanged.
                if (SwipeHelperCallback.this.swipedPosition < 0) {
                    return false;
                }
                Intrinsics.checkNotNullExpressionValue(motionEvent, "e");
                Point point = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                RecyclerView.ViewHolder swipedViewHolder = SwipeHelperCallback.this.recyclerView.findViewHolderForAdapterPosition(SwipeHelperCallback.this.swipedPosition);
                Rect rect = new Rect();
                // An open item that is off screen has no holder; its empty rect puts every touch
                // outside it, so the touch closes it.
                if (swipedViewHolder != null) {
                    View itemView = swipedViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView, "swipedViewHolder!!.itemView");
                    itemView.getGlobalVisibleRect(rect);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // a touch outside the swiped item closes it again
                    if (((float) rect.top) >= point.y || ((float) rect.bottom) <= point.y) {
                        // Queues the open row, marks no row as open, and redraws that row closed
                        // straight away.
                        SwipeHelperCallback.this.recoverQueue.add(Integer.valueOf(SwipeHelperCallback.this.swipedPosition));
                        SwipeHelperCallback.this.swipedPosition = -1;
                        SwipeHelperCallback.this.recoverSwipedItem();
                    } else {
                        // Inside the open row the event feeds the gesture detector, which calls
                        // onSingleTapConfirmed once a tap is confirmed.
                        SwipeHelperCallback.this.gestureDetector.onTouchEvent(motionEvent);
                    }
                }
                // Returning false lets the RecyclerView and ItemTouchHelper still handle every
                // touch.
                return false;
            }
        };
        this.buttons = new ArrayList();
        this.gestureDetector = new GestureDetector(context, singleTapListener);
        // Replaces any touch listener already set on the list.
        this.recyclerView.setOnTouchListener(onTouchListener);
        this.recoverQueue = new RecoverQueue();
        this.isItemTouchHelperEnabled = true;
    }

    public interface UnderlayButtonClickListener {
        void onClick(int position);
    }

    /**
     * A coloured, labelled button drawn under a swiped row; it keeps the rect and position of its
     * last draw so a later tap can be matched to it.
     */
    public static final class UnderlayButton {
        /**
         * Null until the first onDraw, and replaced on each later draw.
         */
        public RectF clickRegion;
        public final UnderlayButtonClickListener clickListener;
        public final int color;
        public int pos;
        public final String text;

        public UnderlayButton(String text, int color, UnderlayButtonClickListener clickListener) {
            Intrinsics.checkNotNullParameter(text, "text");
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            this.text = text;
            this.color = color;
            this.clickListener = clickListener;
        }

        public final boolean onClick(float x, float y) {
            RectF region = this.clickRegion;
            // A button that was never drawn cannot be clicked.
            if (region == null) {
                return false;
            }
            Intrinsics.checkNotNull(region);
            if (region.contains(x, y)) {
                this.clickListener.onClick(this.pos);
                return true;
            }
            return false;
        }

        public final void onDraw(Canvas canvas, RectF rect, int pos) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            Intrinsics.checkNotNullParameter(rect, "rect");
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setSubpixelText(true);
            paint.setColor(this.color);
            canvas.drawRect(rect, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(36.0f);
            Rect textBounds = new Rect();
            float height = rect.height();
            float width = rect.width();
            paint.setTextAlign(Paint.Align.LEFT);
            String label = this.text;
            paint.getTextBounds(label, 0, label.length(), textBounds);
            // center the text inside the button
            float offsetX = width / 2.0f - textBounds.width() / 2.0f - textBounds.left;
            // On a 125 x 100 rect with text bounds 80 wide starting at left 2, offsetX = 62.5 - 40
            // - 2 = 20.5; offsetY uses the same idea vertically, with the bounds' bottom as the
            // baseline correction.
            float offsetY = textBounds.height() / 2.0f + height / 2.0f - textBounds.bottom;
            canvas.drawText(this.text, rect.left + offsetX, rect.top + offsetY, paint);
            // onClick tests taps against this rect and reports the stored position to the click
            // listener.
            this.clickRegion = rect;
            this.pos = pos;
        }
    }
}
