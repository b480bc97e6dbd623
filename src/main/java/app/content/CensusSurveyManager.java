/*
 * Decides whether the census survey may be shown and schedules it. showSurveyIfDue checks the
 * enabled flag, a stored next-displayable time, a stored country and ApiManager.isRestricted(). It
 * then reads the remote trigger configuration through a SurveyResponseListener. supportsCountries
 * checks that the stored country has a complete segment, and showSurvey posts a sticky
 * CensusSurveyEvent after a delay.
 */
package app.content;

import android.text.TextUtils;
import android.webkit.URLUtil;

import app.network.ApiManager;
import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;
import events.CensusSurveyEvent;
import survey.SurveyListener;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Decides whether the census survey may be shown and schedules it.
 */
public class CensusSurveyManager
{
	/**
	 * Created lazily by the synchronized getInstance, so concurrent first calls share one
	 * instance.
	 */
	public static CensusSurveyManager instance;
	public boolean enabled = true;

	public static synchronized CensusSurveyManager getInstance()
	{
		if (instance == null)
		{
			instance = new CensusSurveyManager();
		}
		return instance;
	}

	/**
	 * True when more than 30 days have passed since the given millisecond timestamp;
	 * hasLandedRecently negates it, so exactly 30 days still counts as recent.
	 */
	public boolean isEstablishedUser(long age)
	{
		// Survey expires after 30 days.
		return System.currentTimeMillis() - age > TimeUnit.DAYS.toMillis(30L);
	}

	public boolean hasLandedRecently(long createdAt)
	{
		return !isEstablishedUser(createdAt);
	}

	public void showSurveyIfDue(final SurveyListener listener)
	{
		if (!enabled)
		{
			return;
		}

		// The default of 0 means that, with no stored time, the time check lets the survey
		// through.
		long nextDisplayable = CoreApplication.instance.getPreferences().getLong("census next displayable", 0L);
		// A missing country preference or a restricted API state also stops the survey before any
		// configuration is read.
		if (System.currentTimeMillis() < nextDisplayable || CoreApplication.instance.getPreferences().getString("pref_key_country", null) == null || ApiManager.isRestricted())
		{
			return;
		}

		FeatureFlags.getInstance().getReference("in_app_survey_config/v2/triggers")
				.read(new SurveyResponseListener(this, listener));
	}

	public boolean supportsCountries(HashMap<String, CensusSegmentConfig> segments)
	{
		String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
		// A null country or a null segment map both give false.
		if (country == null || segments == null)
		{
			return false;
		}

		CensusSegmentConfig segment = segments.get(country);
		// The segment must exist for the stored country and have a non-empty action_button,
		// headline and message and a valid URL.
		return segment != null && !TextUtils.isEmpty(segment.action_button) && !TextUtils.isEmpty(segment.headline) && !TextUtils.isEmpty(segment.message) && URLUtil.isValidUrl(segment.url);
	}

	/**
	 * Posts the survey event after two seconds when shortLatency is set, otherwise after the
	 * remotely configured trigger time.
	 */
	public void showSurvey(final CensusSegmentConfig config, final String key, boolean shortLatency)
	{
		// The trigger time is read in seconds and converted to milliseconds, so a value of 45
		// gives a delay of 45000 ms.
		long delayMillis = shortLatency ? 2000 : FeatureFlags.getInstance().getLong(FeatureKey.survey_trigger_time) * 1000L;
		final Timer timer = new Timer();
		// Each call makes its own Timer, and the task cancels it after posting so that the timer's
		// thread ends.
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Posted sticky so a subscriber that registers after the delay still receives the
				// event.
				org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CensusSurveyEvent(config, key));
				timer.cancel();
			}
		}, delayMillis);
	}
}
