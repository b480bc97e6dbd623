package utils;

import java.util.ArrayList;

// The translator's request body: a JSON array of texts
public class TranslationBody extends ArrayList<TranslationBody.Item> {

    public TranslationBody(TranslationHelper.Request request) {
        add(new Item(request.text));
    }

    public static class Item {
        public final String Text;

        Item(String text) {
            Text = text;
        }
    }
}
