/*
 * Declares two hooks, suppress and restore, with no state or return values.
 */
package syvivel.modernui.mc;

/// Lets a handled input event suppress the next GUI dispatch and restore it afterwards.
public interface GuiDispatchGuard {

    void modernUI_MC$suppressNextDispatch();

    void modernUI_MC$restoreDispatch();
}
