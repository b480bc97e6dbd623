package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.network.ApiManager;

/**
 * Collects recognized lines and sends them for vintage matching; list1 and list2 are filled
 * together so each text keeps the same index as its box.
 */
public final class MultiFindVintagesCallback implements b8.h_2, vl.j_2.a_2 {
    public final Object activity;
    public final Object list1;
    public final Object list2;
    public final Object callback;

    @Override
    public final void onSuccess(Object object) {
        ScanningWineListImageActivity scanningActivity = (ScanningWineListImageActivity) activity;
        List texts = (List) list1;
        List boxes = (List) list2;
        lc.a_2 image = (lc.a_2) callback;
        nc.a_2 result = (nc.a_2) object;
        // Collect every recognized line made of more than one element
        for (Iterator iterator = Collections.unmodifiableList(result.a).iterator(); iterator.hasNext();) {
            nc.a_2.d_2 block = (nc.a_2.d_2) iterator.next();
            List lines;
            synchronized (block) {
                lines = block.d;
            }
            for (nc.a_2.b_2 line : (List<nc.a_2.b_2>) lines) {
                List elements;
                synchronized (line) {
                    elements = line.d;
                }
                // Single-element lines are skipped; a null line text is stored as empty so indices
                // stay aligned.
                if (elements.size() > 1) {
                    String text = line.a;
                    if (text == null) {
                        text = "";
                    }
                    texts.add(text);
                    boxes.add(line.b);
                }
            }
        }
        // The request is sent even when no line qualified.
        ApiManager.getInstance().getService().multiFindVintages(texts)
                .J(new VintageMatchesCallback(scanningActivity, boxes, texts, image));
    }

    public MultiFindVintagesCallback(Object activity, Object list1, Object list2, Object callback) {
        this.activity = activity;
        this.list1 = list1;
        this.list2 = list2;
        this.callback = callback;
    }
}
