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
        // Removes two views, the row layout and its paired view, and lowers pendingIndex once per
        // view, so by two in all.
        outer.activity.addNewNumberLayout.removeView(layout);
        outer.activity.pendingIndex = (-1 + outer.activity.pendingIndex);
        outer.activity.addNewNumberLayout.removeView(view);
        outer.activity.pendingIndex = (-1 + outer.activity.pendingIndex);
    }
}
