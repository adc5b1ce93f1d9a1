/*
 * Callback through which CallerAdapter hands the tapped row's caller to the screen that owns the
 * list.
 */
package fakecall.app.core.common.adapter;

import fakecall.app.core.common.CallerDetail;

/** Told which caller's row was tapped. */
public interface CallerItemListener {
    void onCallerClick(CallerDetail caller);
}
