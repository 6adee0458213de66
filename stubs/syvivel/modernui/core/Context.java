/*
 * Stand-in for the core UI library (not served): a context with a display density and a theme
 * that answers attributes from its own map.
 */
package syvivel.modernui.core;

import java.util.HashMap;
import java.util.Map;

import syvivel.modernui.resources.TypedValue;

public class Context {

    private final float mDensity;
    private final Theme mTheme = new Theme();

    public Context(float density) {
        mDensity = density;
    }

    public float getDensity() {
        return mDensity;
    }

    public Theme getTheme() {
        return mTheme;
    }

    public static class Theme {

        private final Map<String, Integer> mAttributes = new HashMap<>();

        public void setAttribute(String namespace, String name, int data) {
            mAttributes.put(namespace + ':' + name, data);
        }

        public boolean resolveAttribute(String namespace, String name, TypedValue outValue, boolean resolveRefs) {
            Integer data = mAttributes.get(namespace + ':' + name);
            if (data == null) {
                return false;
            }
            outValue.data = data;
            return true;
        }
    }
}
