package support;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chat.ChatClient;

// What the support chat's pre-chat dialog hands on: the chat buttons per country and how the
// visitor's fields fill the Case and its Contact
public class DialogHelper {

    // Chat button per lowercase country code ("be_<language>" for Belgium); "" for any other country
    public static final HashMap<String, String> BUTTON_IDS = new HashMap<>();

    // The pre-chat fields that belong to the Contact; all others belong to the Case
    public static final List<String> FIELD_NAMES = Arrays.asList("FirstName", "LastName", "Email");

    static {
        BUTTON_IDS.put("", "YOUR_BUTTON_ID");
    }

    public interface FieldsListener {
        void startLiveChat(Map fields);
    }

    public interface LaunchCallback {
    }

    public interface ChatListener {
        void onChatStarted(ChatClient client);

        void onChatFailed();
    }

    public static void linkFields(List<bg.i_2> fields, bg.c_2.a_2 entity, boolean caseEntity) {
        if (fields == null) return;
        for (bg.i_2 field : fields) {
            if (FIELD_NAMES.contains(field.a) != caseEntity) entity.fields.add(field);
        }
    }
}
