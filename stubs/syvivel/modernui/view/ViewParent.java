/*
 * Stand-in for the core UI library (not served): the parent of a view.
 */
package syvivel.modernui.view;

public interface ViewParent {

    void requestDisallowInterceptTouchEvent(boolean disallowIntercept);
}
