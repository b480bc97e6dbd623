package pages;

import com.soltator.elbevik.activities.PageDetailBaseActivity;

import java.util.List;

// The page's sections; update shows the current items through onUpdate
public class PageController {
    public PageDetailBaseActivity activity;
    public List items;
    public Runnable onUpdate;

    public void update() {
        if (onUpdate != null) {
            activity.runOnUiThread(onUpdate);
        }
    }
}
