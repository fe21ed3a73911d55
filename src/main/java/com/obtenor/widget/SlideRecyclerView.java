/*
 * Lets a row be dragged left to reveal its last child as a menu, with at most one row open at a
 * time. onInterceptTouchEvent records each touch and claims horizontal drags. onTouchEvent then
 * scrolls the touched row and snaps it open or shut on release. openItem remembers the open row so
 * that a touch on another row closes it.
 */
package com.obtenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单列表：行布局为内容 + 行尾的删除区，左滑露出删除区
 */
public class SlideRecyclerView extends RecyclerView {

    private final int touchSlop;
    private View touchedItem;
    private View openItem;
    private float downX;
    private float downY;
    private boolean sliding;

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The menu is the row's last child, so a row that is not a ViewGroup with at least two
     * children gets width 0 and cannot open.
     */
    private int menuWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                sliding = false;
                touchedItem = findChildViewUnder(e.getX(), e.getY());
                if (openItem != null && openItem != touchedItem) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - e.getX();
                // The gesture is claimed only over a row, only past the touch slop, and only when
                // the drag is more horizontal than vertical; vertical drags stay with the list's
                // own scrolling.
                if (touchedItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchedItem == null) {
            return super.onTouchEvent(e);
        }
        int max = menuWidth(touchedItem);
        // An open row starts from fully scrolled, so dragging it right closes it.
        int start = touchedItem == openItem ? max : 0;
        // A leftward drag counts as positive and the offset is clamped to 0..max: with max 200, an
        // open row dragged 150 px right sits at 50.
        int x = Math.max(0, Math.min(max, start + (int) (downX - e.getX())));
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                touchedItem.scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row snaps to whichever end is nearer: 50 against a max of 200 is under 100,
                // so the row closes.
                boolean open = x > max / 2;
                touchedItem.scrollTo(open ? max : 0, 0);
                openItem = open ? touchedItem : null;
                sliding = false;
                break;
            default:
                break;
        }
        return true;
    }

    public void closeMenu() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }
}
