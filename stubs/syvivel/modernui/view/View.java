/*
 * Stand-in for the core UI library (not served): a small working view. measure, layout and draw
 * drive onMeasure, onLayout and onDraw; touch events reach onTouchEvent.
 */
package syvivel.modernui.view;

import syvivel.modernui.annotation.NonNull;
import syvivel.modernui.core.Context;
import syvivel.modernui.graphics.Canvas;

public class View {

    public static final class MeasureSpec {

        public static final int UNSPECIFIED = 0;
        public static final int EXACTLY = 1 << 30;
        public static final int AT_MOST = 2 << 30;
        private static final int MODE_MASK = 3 << 30;

        private MeasureSpec() {
        }

        public static int makeMeasureSpec(int size, int mode) {
            return (size & ~MODE_MASK) | mode;
        }

        public static int getMode(int measureSpec) {
            return measureSpec & MODE_MASK;
        }

        public static int getSize(int measureSpec) {
            return measureSpec & ~MODE_MASK;
        }
    }

    private final Context mContext;
    private ViewParent mParent;
    private boolean mWillNotDraw = true;
    private boolean mLayoutRequested = true;
    private int mMeasuredWidth, mMeasuredHeight;
    private int mLeft, mTop, mRight, mBottom;
    private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

    public View(Context context) {
        mContext = context;
    }

    public final int dp(float value) {
        return Math.round(value * mContext.getDensity());
    }

    /** Attaches this view to its parent, as a view group does when it adds a child. */
    public final void assignParent(ViewParent parent) {
        mParent = parent;
    }

    public final ViewParent getParent() {
        return mParent;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        requestLayout();
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public void setWillNotDraw(boolean willNotDraw) {
        mWillNotDraw = willNotDraw;
    }

    /**
     * onMeasure runs on every call here, with no cache of earlier specs and no check that
     * setMeasuredDimension was called; Android's measure does both.
     */
    public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the spec is UNSPECIFIED, height falls back to 0 rather than to a suggested minimum
        // height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }

    protected final void setMeasuredDimension(int measuredWidth, int measuredHeight) {
        mMeasuredWidth = measuredWidth;
        mMeasuredHeight = measuredHeight;
    }

    public final int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public final int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    /** The size that the spec offers, or the given size when the spec leaves it open. */
    public static int getDefaultSize(int size, int measureSpec) {
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? size : MeasureSpec.getSize(measureSpec);
    }

    public final void layout(int left, int top, int right, int bottom) {
        boolean changed = left != mLeft || top != mTop || right != mRight || bottom != mBottom;
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        if (changed || mLayoutRequested) {
            onLayout(changed, left, top, right, bottom);
        }
        mLayoutRequested = false;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public final int getWidth() {
        return mRight - mLeft;
    }

    /**
     * Only this view is marked here; the request never reaches the parent, unlike Android, where
     * it climbs the view tree.
     */
    public void requestLayout() {
        mLayoutRequested = true;
    }

    /** Nothing to schedule here: the stand-in draws when its owner calls draw. */
    public void invalidate() {
    }

    public final void draw(@NonNull Canvas canvas) {
        if (!mWillNotDraw) {
            onDraw(canvas);
        }
    }

    protected void onDraw(@NonNull Canvas canvas) {
    }

    public final boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        return onTouchEvent(event);
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return false;
    }
}
