package black.caller.id.dialer.ios.iphone;

import android.view.View;
import android.widget.LinearLayout;

class AddedRowRemoveListener implements View.OnClickListener {

    final AddNumberRowListener outer;
    final LinearLayout layout;
    final View view;

    AddedRowRemoveListener(
            AddNumberRowListener addNumberRowListener, LinearLayout layout, View view) {
        this.outer = addNumberRowListener;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        // Removes two views, the row layout and its paired view, and lowers rowCount once per
        // view, so by two in all.
        outer.activity.rowContainer.removeView(layout);
        outer.activity.rowCount = (-1 + outer.activity.rowCount);
        outer.activity.rowContainer.removeView(view);
        outer.activity.rowCount = (-1 + outer.activity.rowCount);
    }
}
