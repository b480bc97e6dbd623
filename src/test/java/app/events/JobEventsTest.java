/*
 * Checks event delivery from jobs to screens on the default EventBus and on EventHub, and the
 * parsing of API error bodies. Screen handlers take other types than the posted classes, so each
 * posted class must reach the handler whose parameter type it fits. The recorded list shows the
 * order of arrival. Sticky events stay on the bus until EventRegistry.reset, which the first test
 * uses to stand for logout.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import api.ApiErrorEvent;
import bn.LabelScansUpdatedEvent;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.models.CensusSegmentConfig;
import events.CensusEvent;
import events.CensusSurveyEvent;
import events.EventHub;
import events.NetPromoterScoreLoadedEvent;
import events.OnEvent;
import events.RatingPromptEvent;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

/** What the jobs post reaches the screens, which listen under the names their handlers give. */
@RunWith(RobolectricTestRunner.class)
public class JobEventsTest {

    /**
     * Records what each handler receives, in arrival order; the label-scan and census handlers
     * store a field of the event rather than the event itself, and the assertions compare against
     * those fields.
     */
    public static class Screen {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onEvent(RatingPromptEvent event) { got.add(event); }

        @Subscribe
        public void onEvent(PromoterScoreEvent event) { got.add(event); }

        @Subscribe
        public void onEvent(LabelScanEvent event) { got.add(event.labelScans); }

        /**
         * Being sticky, this handler is also given a census event the bus already holds when a
         * screen registers.
         */
        @Subscribe(sticky = true)
        public void onEvent(CensusEvent event) { got.add(event.group); }
    }

    public static class HubScreen {
        final List<Object> got = new ArrayList<>();

        @OnEvent(threadMode = ThreadMode.MAIN)
        public void onEvent(ErrorEvent event) { got.add(event.throwable); }
    }

    @Test
    public void jobResultsReachTheirScreensAndLogoutDropsStickyOnes() {
        EventBus bus = EventBus.getDefault();
        Screen screen = new Screen();
        bus.register(screen);
        // The census event is posted first, so its group string "B" is the first entry the screen
        // records.
        bus.postSticky(new CensusSurveyEvent(new CensusSegmentConfig(), "B"));
        ArrayList<LabelScan> scans = new ArrayList<>();
        bus.post(new NetPromoterPromptEvent());
        bus.post(new NetPromoterScoreLoadedEvent());
        bus.post(new LabelScansUpdatedEvent(scans));
        // Default posting runs handlers on the posting thread, so all four events have arrived
        // before the screen is removed.
        bus.unregister(screen);
        assertEquals("B", screen.got.get(0));
        assertSame(NetPromoterPromptEvent.class, screen.got.get(1).getClass());
        assertSame(NetPromoterScoreLoadedEvent.class, screen.got.get(2).getClass());
        assertSame(scans, screen.got.get(3));

        // After the reset a fresh screen receives nothing on registration, which shows the sticky
        // census event was dropped.
        EventRegistry.reset();
        Screen next = new Screen();
        bus.register(next);
        bus.unregister(next);
        assertEquals(0, next.got.size());
    }

    @Test
    public void eventHubDeliversToOnEventMethods() {
        HubScreen screen = new HubScreen();
        EventHub.getDefault().register(screen);
        Throwable failure = new Throwable();
        EventHub.getDefault().post(new ErrorEvent(failure));
        EventHub.getDefault().unregister(screen);
        // The delivered throwable must be the very object posted inside the event.
        assertEquals(List.of(failure), screen.got);
    }

    @Test
    public void errorBodyIsParsedOrNull() {
        MediaType json = MediaType.get("application/json");
        Response<?> forbidden = Response.error(403, ResponseBody.create("{\"error\":{\"code\":\"1\",\"message\":\"Not yours\"}}", json));
        assertEquals("Not yours", ApiErrorEvent.parseErrorResponse(forbidden).getError().getMessage());
        // A body that is not JSON gives null rather than an exception.
        assertNull(ApiErrorEvent.parseErrorResponse(Response.error(500, ResponseBody.create("<html>", json))));
    }
}
