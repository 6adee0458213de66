/*
 * Holds the edited color as HSV floats plus an 0–255 alpha, and derives ARGB from them on demand.
 * onMeasure sizes the view from the alpha flag, and onLayout stacks the square, hue bar and
 * optional opacity bar, storing bounds that onDraw and hit testing reuse. A touch-down picks the
 * section under it, and every later move edits only that section's component until up or cancel.
 * Each edit redraws and reports the color with a committed flag.
 */
package syvivel.modernui.mc.ui;

import syvivel.modernui.annotation.NonNull;
import syvivel.modernui.core.Context;
import syvivel.modernui.graphics.Canvas;
import syvivel.modernui.graphics.Color;
import syvivel.modernui.graphics.LinearGradient;
import syvivel.modernui.graphics.Paint;
import syvivel.modernui.graphics.Shader;
import syvivel.modernui.resources.TypedValue;
import syvivel.modernui.view.MotionEvent;
import syvivel.modernui.view.View;
import syvivel.modernui.view.ViewParent;

/**
 * A full color picker: saturation-value square, hue bar and optional
 * opacity bar, driven by touch dragging.
 */
public class ColorPickerView extends View {

    public interface OnColorChangeListener {
        /**
         * Called as the user edits the color. {@code committed} distinguishes
         * the release of a drag from in-between dragging.
         */
        void onColorChanged(int argb, boolean committed);
    }

    /**
     * Identifies which section the current drag started in; the value is fixed on ACTION_DOWN so a
     * finger sliding across section borders keeps editing the same component.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_SV = 1;
    private static final int DRAG_HUE = 2;
    private static final int DRAG_ALPHA = 3;

    // hue cached separately as HSV because saturation/value collapse at the
    // edges of the square (any hue yields white/black there)
    private final float[] mHsv = {0f, 1f, 1f};
    /**
     * Opacity in 0–255; held at 0xFF whenever the opacity bar is disabled, so getColor then always
     * returns an opaque color.
     */
    private int mAlpha = 255;
    private boolean mAlphaEnabled = true;

    private OnColorChangeListener mListener;
    private int mDragging = DRAG_NONE;

    private final int mSvHeight;
    private final int mBarHeight;
    private final int mGap;
    private final int mOutlineColor;

    // section bounds, computed in onLayout and reused while drawing/hit testing
    private float mSvLeft, mSvTop, mSvRight, mSvBottom;
    private float mHueTop, mHueBottom;
    private float mAlphaTop, mAlphaBottom;

    public ColorPickerView(Context context) {
        super(context);
        mSvHeight = dp(148);
        mBarHeight = dp(16);
        mGap = dp(10);
        TypedValue outline = new TypedValue();
        // Outline color comes from the theme's colorOutline attribute, with a translucent white
        // used when the theme does not define it.
        if (context.getTheme().resolveAttribute("modernui", "colorOutline", outline, true)) {
            mOutlineColor = outline.data;
        } else {
            mOutlineColor = 0x66_FFFFFF;
        }
        // Without this, the view framework skips onDraw for this view.
        setWillNotDraw(false);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        mListener = listener;
    }

    public void setAlphaEnabled(boolean enabled) {
        if (mAlphaEnabled != enabled) {
            mAlphaEnabled = enabled;
            if (!enabled) {
                mAlpha = 0xFF;
            }
            // A layout pass is needed because onMeasure adds the opacity bar's height only while
            // alpha is enabled.
            requestLayout();
            invalidate();
        }
    }

    public int getColor() {
        return colorFromHsv();
    }

    /**
     * Updates state without notifying the listener, so it suits loading a color from outside
     * without echoing it back as an edit.
     */
    public void setColor(int argb) {
        int a = (argb >>> 24) & 0xFF;
        // Forcing the top byte to 0xFF keeps the alpha out of the HSV conversion, which reads only
        // the low 24 bits anyway.
        int rgb = argb | 0xFF000000;
        setHsvFromRgb(rgb);
        mAlpha = mAlphaEnabled ? a : 0xFF;
        invalidate();
    }

    private int colorFromHsv() {
        return (mAlpha << 24) | (hsvToRgb(mHsv[0], mHsv[1], mHsv[2]) & 0xFFFFFF);
    }

    /**
     * Standard RGB to HSV, with hue in degrees. Example 0xFF8000: r=1, g≈0.502, b=0, so delta=1
     * and h=60·0.502≈30.1, s=1, v=1. For magenta 0xFF00FF, the r branch is taken first because r
     * and b tie as max, giving 60·(-1 % 6) = -60. Java's % keeps the dividend's sign, so the later
     * fix adds 360 to get 300.
     */
    private void setHsvFromRgb(int rgb) {
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float h;
        if (delta == 0f) {
            h = mHsv[0]; // keep hue for achromatic colors
        } else if (max == r) {
            h = 60f * (((g - b) / delta) % 6f);
        } else if (max == g) {
            h = 60f * (((b - r) / delta) + 2f);
        } else {
            h = 60f * (((r - g) / delta) + 4f);
        }
        if (h < 0f) {
            h += 360f;
        }
        mHsv[0] = h;
        // Black (max 0) gets saturation 0 here to avoid a 0/0 division.
        mHsv[1] = (max == 0f) ? 0f : delta / max;
        mHsv[2] = max;
    }

    /**
     * Returns only the 24 RGB bits with no alpha, so callers OR in their own top byte. Example
     * h=30, s=1, v=1: c=1, hh=0.5, x=1·(1−|0.5−1|)=0.5, giving r=1, g=0.5, b=0. Adding 0.5 before
     * truncation rounds g to 128, producing 0x FF8000. A hue of 360 wraps to 0 and yields red.
     */
    private static int hsvToRgb(float h, float s, float v) {
        float c = v * s;
        float hh = (h % 360f) / 60f;
        float x = c * (1f - Math.abs((hh % 2f) - 1f));
        float r, g, b;
        if (hh < 1f) {
            r = c;
            g = x;
            b = 0f;
        } else if (hh < 2f) {
            r = x;
            g = c;
            b = 0f;
        } else if (hh < 3f) {
            r = 0f;
            g = c;
            b = x;
        } else if (hh < 4f) {
            r = 0f;
            g = x;
            b = c;
        } else if (hh < 5f) {
            r = x;
            g = 0f;
            b = c;
        } else {
            r = c;
            g = 0f;
            b = x;
        }
        float m = v - c;
        return (((int) ((r + m) * 255f + 0.5f)) << 16)
                | (((int) ((g + m) * 255f + 0.5f)) << 8)
                | ((int) ((b + m) * 255f + 0.5f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes whatever the parent offers; only the height is computed from content.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // With the dp sizes from the constructor this is 148+10+16+20 = 194 dp, plus 26 dp for the
        // opacity bar when enabled, plus vertical padding.
        int height = mSvHeight + mGap + mBarHeight
                + mGap * 2 + (mAlphaEnabled ? mBarHeight + mGap : 0)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float l = getPaddingLeft();
        float r = getWidth() - getPaddingRight();
        float t = getPaddingTop();
        // All sections share the same horizontal span, which is why bar thumbs and touch fractions
        // use mSvLeft and mSvRight for every section.
        mSvLeft = l;
        mSvTop = t;
        mSvRight = r;
        mSvBottom = t + mSvHeight;
        mHueTop = mSvBottom + mGap;
        mHueBottom = mHueTop + mBarHeight;
        // Opacity bounds are computed even when the bar is disabled; drawing and hitTest check
        // mAlphaEnabled before using them.
        mAlphaTop = mHueBottom + mGap;
        mAlphaBottom = mAlphaTop + mBarHeight;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Every Paint.obtain needs a matching recycle at the end of onDraw, and every setShader is
        // cleared before the paint is reused for another section.
        Paint paint = Paint.obtain();
        paint.setAntiAlias(true);

        // saturation-value square for the current hue
        int pure = 0xFF_000000 | hsvToRgb(mHsv[0], 1f, 1f);
        // White-to-pure-hue from left to right gives saturation along x; the vertical
        // transparent-to-black layer drawn over it darkens toward the bottom. Together they match
        // the thumb mapping below: x = s·width and y = (1−v)·height.
        paint.setShader(new LinearGradient(mSvLeft, 0, mSvRight, 0,
                new int[]{0xFF_FFFFFF, pure}, null, Shader.TileMode.CLAMP, null));
        canvas.drawRect(mSvLeft, mSvTop, mSvRight, mSvBottom, paint);
        paint.setShader(new LinearGradient(0, mSvTop, 0, mSvBottom,
                new int[]{0x00_000000, 0xFF_000000}, null, Shader.TileMode.CLAMP, null));
        canvas.drawRect(mSvLeft, mSvTop, mSvRight, mSvBottom, paint);
        paint.setShader(null);

        // hue bar
        paint.setShader(new LinearGradient(mSvLeft, 0, mSvRight, 0,
                new int[]{0xFF_FF0000, 0xFF_FFFF00, 0xFF_00FF00, 0xFF_00FFFF,
                        0xFF_0000FF, 0xFF_FF00FF, 0xFF_FF0000}, null, Shader.TileMode.CLAMP, null));
        // The seven evenly spaced stops span hue 0 to 360 across the width, the same linear
        // mapping updateFromTouch uses to turn x into a hue.
        canvas.drawRect(mSvLeft, mHueTop, mSvRight, mHueBottom, paint);
        paint.setShader(null);

        // opacity bar over a checkerboard so transparency stays visible
        if (mAlphaEnabled) {
            drawCheckerboard(canvas, paint, mSvLeft, mAlphaTop, mSvRight, mAlphaBottom);
            // The opacity gradient runs from the current RGB at zero alpha to fully opaque, so the
            // bar always previews the color being edited.
            int opaque = 0xFF_000000 | (colorFromHsv() & 0xFF_FFFFFF);
            paint.setShader(new LinearGradient(mSvLeft, 0, mSvRight, 0,
                    new int[]{opaque & 0x00_FFFFFF, opaque}, null, Shader.TileMode.CLAMP, null));
            canvas.drawRect(mSvLeft, mAlphaTop, mSvRight, mAlphaBottom, paint);
            paint.setShader(null);
        }

        // outlines
        paint.setStyle(Paint.STROKE);
        // Outlines are stroked over the filled sections in one pass, and the paint style is set
        // back to FILL afterward for the thumbs.
        paint.setStrokeWidth(dp(1));
        paint.setColor(mOutlineColor);
        canvas.drawRect(mSvLeft, mSvTop, mSvRight, mSvBottom, paint);
        canvas.drawRect(mSvLeft, mHueTop, mSvRight, mHueBottom, paint);
        if (mAlphaEnabled) {
            canvas.drawRect(mSvLeft, mAlphaTop, mSvRight, mAlphaBottom, paint);
        }
        paint.setStyle(Paint.FILL);

        // sv thumb
        float svx = mSvLeft + mHsv[1] * (mSvRight - mSvLeft);
        // Value 1 sits at the top of the square and value 0 at the bottom, hence the 1 − v.
        float svy = mSvTop + (1f - mHsv[2]) * (mSvBottom - mSvTop);
        float radius = dp(7);
        paint.setStyle(Paint.STROKE);
        paint.setStrokeWidth(dp(2));
        paint.setColor(0xFF_000000);
        canvas.drawCircle(svx, svy, radius + dp(1), paint);
        paint.setColor(0xFF_FFFFFF);
        canvas.drawCircle(svx, svy, radius, paint);
        paint.setStyle(Paint.FILL);

        // bar thumbs
        drawThumb(canvas, paint, mSvLeft + mHsv[0] / 360f * (mSvRight - mSvLeft),
                mHueTop, mHueBottom, 0xFF_000000 | hsvToRgb(mHsv[0], 1f, 1f));
        if (mAlphaEnabled) {
            drawThumb(canvas, paint, mSvLeft + mAlpha / 255f * (mSvRight - mSvLeft),
                    mAlphaTop, mAlphaBottom, colorFromHsv());
        }
        paint.recycle();
    }

    /**
     * Draws a pill of three nested rounded rects: a black stroke outside the bar bounds, a white
     * stroke on them, and a fill in the given color inset by the stroke width.
     */
    private void drawThumb(Canvas canvas, Paint paint, float cx, float top, float bottom, int color) {
        float halfWidth = dp(4);
        float stroke = dp(2);
        paint.setStyle(Paint.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFF_000000);
        canvas.drawRoundRect(cx - halfWidth - stroke, top - stroke,
                cx + halfWidth + stroke, bottom + stroke, dp(3), paint);
        paint.setColor(0xFF_FFFFFF);
        canvas.drawRoundRect(cx - halfWidth, top, cx + halfWidth, bottom, dp(3), paint);
        paint.setStyle(Paint.FILL);
        paint.setColor(color);
        canvas.drawRoundRect(cx - halfWidth + stroke, top + stroke,
                cx + halfWidth - stroke, bottom - stroke, dp(2), paint);
    }

    /**
     * Switches the shade after every cell and the first shade after every row. Cells at the right
     * and bottom edges are clipped with Math.min, so the pattern never spills past the bar.
     */
    private void drawCheckerboard(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        float cell = dp(6);
        boolean darkRow = true;
        for (float y = top; y < bottom; y += cell) {
            darkRow = !darkRow;
            boolean dark = darkRow;
            for (float x = left; x < right; x += cell) {
                paint.setColor(dark ? 0xFF_BDBDBD : 0xFF_F5F5F5);
                canvas.drawRect(x, y, Math.min(x + cell, right), Math.min(y + cell, bottom), paint);
                dark = !dark;
            }
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                // Only a touch-down inside a section starts a drag; returning false leaves the
                // rest of the gesture unclaimed by this view.
                mDragging = hitTest(event.getX(), event.getY());
                if (mDragging == DRAG_NONE) {
                    return false;
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops ancestors such as scroll containers from taking over the gesture while
                    // a value is being dragged; the request is lifted again on up or cancel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                updateFromTouch(event.getX(), event.getY(), false);
                return true;
            }
            // Arrow cases do not fall through, so a move with no active drag drops to
            // super.onTouchEvent.
            case MotionEvent.ACTION_MOVE -> {
                if (mDragging != DRAG_NONE) {
                    updateFromTouch(event.getX(), event.getY(), false);
                    return true;
                }
            }
            case MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                if (mDragging != DRAG_NONE) {
                    // Both up and cancel report the last position with committed = true, so
                    // listeners always get a final committed callback for each started drag.
                    updateFromTouch(event.getX(), event.getY(), true);
                    mDragging = DRAG_NONE;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only y is tested, so any x in a section's vertical band counts, including padding. Touches
     * in the gaps between bands return DRAG_NONE.
     */
    private int hitTest(float x, float y) {
        if (y >= mSvTop && y <= mSvBottom) {
            return DRAG_SV;
        }
        if (y >= mHueTop && y <= mHueBottom) {
            return DRAG_HUE;
        }
        if (mAlphaEnabled && y >= mAlphaTop && y <= mAlphaBottom) {
            return DRAG_ALPHA;
        }
        return DRAG_NONE;
    }

    private void updateFromTouch(float x, float y, boolean committed) {
        // Math.max(1f, …) avoids dividing by zero before layout gives a width, and clamping lets
        // drags beyond the edges stick to 0 or 1. Example: a width of 200 with x 50 past the left
        // edge gives 0.25, which means hue 90 or alpha round(63.75) = 64.
        float fraction = (x - mSvLeft) / Math.max(1f, mSvRight - mSvLeft);
        fraction = Math.max(0f, Math.min(1f, fraction));
        switch (mDragging) {
            case DRAG_SV -> {
                mHsv[1] = fraction;
                float value = (y - mSvTop) / Math.max(1f, mSvBottom - mSvTop);
                mHsv[2] = 1f - Math.max(0f, Math.min(1f, value));
            }
            case DRAG_HUE -> mHsv[0] = fraction * 360f;
            case DRAG_ALPHA -> mAlpha = Math.round(fraction * 255f);
            // Reached only if no drag is active; it returns before invalidate and the listener
            // call.
            default -> {
                return;
            }
        }
        invalidate();
        if (mListener != null) {
            mListener.onColorChanged(colorFromHsv(), committed);
        }
    }

    /**
     * Always full {@code #AARRGGBB}, so the alpha component is never
     * ambiguous when round-tripped through text.
     */
    @NonNull
    public static String toHexString(int argb) {
        // %08X pads to eight digits and prints negative ints as unsigned hex, so 0x80FF8000
        // becomes "#80FF8000".
        return String.format("#%08X", argb);
    }

    /**
     * Parses the text via {@link Color#parseColor}, falling back to
     * {@code fallback} on anything malformed.
     */
    public static int parseOrDefault(@NonNull String text, int fallback) {
        try {
            // Trimming first lets surrounding whitespace from a text field still parse; catching
            // Exception turns any rejection from parseColor into the fallback.
            return Color.parseColor(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
