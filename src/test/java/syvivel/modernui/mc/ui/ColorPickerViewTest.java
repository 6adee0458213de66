/*
 * Lays a ColorPickerView out 200 wide at density 1 and drives it with touch events. The calls list
 * records both the parent's disallow-intercept requests and the colour listener in one sequence,
 * so the tests check their interleaving. Other tests cover the HSV round trip, the opacity switch,
 * touches in gaps and hex parsing.
 */
package syvivel.modernui.mc.ui;

import java.util.ArrayList;
import java.util.List;

import syvivel.modernui.core.Context;
import syvivel.modernui.view.MotionEvent;
import syvivel.modernui.view.View;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ColorPickerViewTest {

    private final List<String> calls = new ArrayList<>();

    /** 200 wide with no padding: the square spans y 0-148, the hue bar 158-174, the opacity bar 184-200. */
    private ColorPickerView picker() {
        var view = new ColorPickerView(new Context(1));
        view.assignParent(disallow -> calls.add("disallow " + disallow));
        view.setOnColorChangeListener((argb, committed) ->
                calls.add(ColorPickerView.toHexString(argb) + (committed ? " committed" : "")));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private static boolean touch(View view, int action, float x, float y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(action, x, y));
    }

    @Test
    void dragsEditTheColour() {
        var view = picker();
        view.setColor(0xFFFF0000);
        // hue bar: x 100 of 200 is hue 180, cyan
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 50, 166));
        assertTrue(touch(view, MotionEvent.ACTION_MOVE, 100, 300));
        assertTrue(touch(view, MotionEvent.ACTION_UP, 100, 300));
        // opacity bar, dragged past its left edge: transparent
        touch(view, MotionEvent.ACTION_DOWN, -20, 190);
        touch(view, MotionEvent.ACTION_UP, -20, 190);
        // square: saturation 0.5 at x 100, value 0.5 at y 74
        touch(view, MotionEvent.ACTION_DOWN, 100, 74);
        touch(view, MotionEvent.ACTION_CANCEL, 100, 74);
        // Each gesture reads: disallow true, then edits, then the last colour committed on up or
        // cancel, then disallow false. Hue bar: x 50 is hue 90, giving #80FF00. The move to y 300
        // lies outside every region yet still sets hue 180, cyan, so the region chosen on down
        // holds for the gesture. The opacity bar clamps x -20 to alpha 0. The square at (100, 74)
        // gives s 0.5 and v 1 - 74/148 = 0.5, so max 0x80 and min 0x40 give #408080 at alpha 0.
        assertEquals(List.of("disallow true", "#FF80FF00", "#FF00FFFF", "#FF00FFFF committed", "disallow false",
                "disallow true", "#0000FFFF", "#0000FFFF committed", "disallow false",
                "disallow true", "#00408080", "#00408080 committed", "disallow false"), calls);
        assertEquals(0x00408080, view.getColor());
    }

    @Test
    void colourRoundTripsThroughHsv() {
        var view = picker();
        for (int argb : new int[]{0x80FF8000, 0xFFFF00FF, 0x12345678, 0xFF000000, 0x00FFFFFF, 0xFF0000FF}) {
            view.setColor(argb);
            assertEquals(ColorPickerView.toHexString(argb), ColorPickerView.toHexString(view.getColor()));
        }
        // setColor notifies no listener, so the red set in dragsEditTheColour adds no entry to its
        // list either.
        assertTrue(calls.isEmpty(), "setColor notifies no listener");
    }

    @Test
    void disabledOpacityKeepsTheColourOpaque() {
        var view = picker();
        view.setAlphaEnabled(false);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0);
        assertEquals(194, view.getMeasuredHeight());
        view.setColor(0x40FF0000);
        // With opacity off, setColor forces the alpha to 0xFF.
        assertEquals(0xFFFF0000, view.getColor());
        // y 190 would lie in the opacity bar; with no bar it is not claimed.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 10, 190), "no opacity bar to drag");
        assertTrue(calls.isEmpty());
    }

    @Test
    void touchInAGapIsNotClaimed() {
        var view = picker();
        // y 153 falls in the gap between the square (ends at 148) and the hue bar (starts at 158).
        // Because the down is refused, no gesture begins, and the later move and up over the
        // square are refused as well.
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 100, 153));
        assertFalse(touch(view, MotionEvent.ACTION_MOVE, 100, 100));
        assertFalse(touch(view, MotionEvent.ACTION_UP, 100, 100));
        assertTrue(calls.isEmpty());
    }

    @Test
    void badTextFallsBack() {
        // Input is trimmed and read case-insensitively. Eight hex digits are #AARRGGBB, and six
        // get alpha FF. Anything else, including a missing '#', gives the default.
        assertEquals(0x80FF0000, ColorPickerView.parseOrDefault(" #80ff0000 ", 1));
        assertEquals(0xFF00FF00, ColorPickerView.parseOrDefault("#00FF00", 1));
        for (String text : new String[]{"", "red", "#12345", "#GG0000", "80FF0000"}) {
            assertEquals(1, ColorPickerView.parseOrDefault(text, 1), text);
        }
    }
}
