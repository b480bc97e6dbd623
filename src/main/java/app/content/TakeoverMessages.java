package app.content;

import com.soltator.jsonModels.Banner;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

import java.util.ArrayList;
import java.util.List;

// The texts a takeover banner shows at each step, and the banners acted on or dismissed.
public class TakeoverMessages {
    public static final List<Banner> sent = new ArrayList<>();
    public static final List<Banner> handled = new ArrayList<>();

    public static TakeoverMessage getMessage(TakeoverBanner banner, MessageLocation location, Object answer) {
        if (banner == null) {
            return null;
        }
        TakeoverMessage message = new TakeoverMessage();
        message.title_message = banner.title_message;
        message.message = banner.message;
        message.top_image_url = banner.top_image_url;
        message.action_button = banner.action_button_text;
        if (location == MessageLocation.banner) {
            message.text = banner.message;
        } else if (location == MessageLocation.answer) {
            message.answer_given = (String) answer;
        } else {
            message.header = banner.title_message;
            message.text = banner.message;
        }
        return message;
    }

    public static synchronized void sendAction(Banner banner) {
        sent.add(banner);
    }

    public static synchronized void markHandled(Banner banner) {
        handled.add(banner);
    }
}
