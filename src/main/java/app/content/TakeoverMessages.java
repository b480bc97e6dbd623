/*
 * Builds the texts of a takeover banner for the place where they are shown, sends banner actions
 * to the server without waiting, and keeps handled banners in a shared list. getMessage copies the
 * banner's title, message, image and button text, then fills the fields that belong to the
 * location.
 */
package app.content;

import com.soltator.jsonModels.Banner;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// The texts a takeover banner shows at each step; the actions on banners go to the server, the
// dismissed banners are kept.
public class TakeoverMessages {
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
        // At the banner location the message is used as text, and at the answer location the
        // user's answer is stored. Any other location, including null, gets the title as header
        // and the message as text.
        if (location == MessageLocation.banner) {
            message.text = banner.message;
        } else if (location == MessageLocation.answer) {
            // answer must be a String or null; any other type throws ClassCastException.
            message.answer_given = (String) answer;
        } else {
            message.header = banner.title_message;
            message.text = banner.message;
        }
        return message;
    }

    // The screen has already moved on; the server's answer changes nothing.
    public static void sendAction(Banner banner) {
        // enqueue returns at once, and Retrofit runs the request on its own thread.
        ApiManager.getInstance().getService().sendBannerAction(banner).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    /**
     * Synchronized so banners added from several threads are all kept. The list grows with every
     * call and keeps duplicates.
     */
    public static synchronized void markHandled(Banner banner) {
        handled.add(banner);
    }
}
