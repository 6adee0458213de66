/*
 * Stand-in for the core UI library (not served): how a shape is drawn, fill or stroke, in a colour
 * or a shader.
 */
package syvivel.modernui.graphics;

public class Paint {

    public static final int FILL = 0;
    public static final int STROKE = 1;

    int mColor = 0xFF000000;
    int mStyle = FILL;
    float mStrokeWidth = 1;
    boolean mAntiAlias;
    Shader mShader;

    public static Paint obtain() {
        return new Paint();
    }

    /** Nothing is pooled here; the paint is left to the garbage collector. */
    public void recycle() {
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setStyle(int style) {
        mStyle = style;
    }

    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    public void setAntiAlias(boolean antiAlias) {
        mAntiAlias = antiAlias;
    }

    public void setShader(Shader shader) {
        mShader = shader;
    }
}
