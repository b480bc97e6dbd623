/*
 * Takes ML Kit text recognition results for a scanned wine list image and keeps each recognized
 * line that has more than one element. The kept line texts go to the multi-find-vintages endpoint.
 * Texts and bounding boxes are appended in step, so index i of one list matches index i of the
 * other. VintageMatchesCallback receives both lists along with the activity and the image.
 */
package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.network.ApiManager;

public final class MultiFindVintagesCallback implements com.google.android.gms.tasks.OnSuccessListener, vl.WineListTextScan.ResultListener {
    /**
     * All four fields are typed Object and cast in onSuccess. They hold the activity, the text
     * list, the box list, and an InputImage in the field named callback.
     */
    public final Object activity;
    public final Object list1;
    public final Object list2;
    public final Object callback;

    @Override
    public final void onSuccess(Object object) {
        ScanningWineListImageActivity scanningActivity = (ScanningWineListImageActivity) activity;
        List texts = (List) list1;
        List boxes = (List) list2;
        com.google.mlkit.vision.common.InputImage image = (com.google.mlkit.vision.common.InputImage) callback;
        com.google.mlkit.vision.text.Text result = (com.google.mlkit.vision.text.Text) object;
        // Collect every recognized line made of more than one element
        for (Iterator iterator = Collections.unmodifiableList(result.getTextBlocks()).iterator(); iterator.hasNext();) {
            com.google.mlkit.vision.text.Text.TextBlock block = (com.google.mlkit.vision.text.Text.TextBlock) iterator.next();
            List lines;
            synchronized (block) {
                lines = block.getLines();
            }
            for (com.google.mlkit.vision.text.Text.Line line : (List<com.google.mlkit.vision.text.Text.Line>) lines) {
                List elements;
                synchronized (line) {
                    elements = line.getElements();
                }
                // Lines of one element are dropped. A null line text is stored as empty, so the
                // two lists stay the same length.
                if (elements.size() > 1) {
                    String text = line.getText();
                    if (text == null) {
                        text = "";
                    }
                    texts.add(text);
                    boxes.add(line.getBoundingBox());
                }
            }
        }
        ApiManager.getInstance().getService().multiFindVintages(texts)
                .enqueue(new VintageMatchesCallback(scanningActivity, boxes, texts, image));
    }

    public MultiFindVintagesCallback(Object activity, Object list1, Object list2, Object callback) {
        this.activity = activity;
        this.list1 = list1;
        this.list2 = list2;
        this.callback = callback;
    }
}
