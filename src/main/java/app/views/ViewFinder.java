package app.views;

import android.view.View;
import android.view.ViewGroup;

// Finds a view by id below the root's direct children (the root itself is not matched).
public class ViewFinder {
    public static <T extends View> T findChildViewById(View root, int id) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T view = group.getChildAt(i).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }
}
