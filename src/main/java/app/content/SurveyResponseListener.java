/*
 * Receives the survey trigger configuration that CensusSurveyManager requests and processes it off
 * the calling thread. A BackgroundStep is given this listener, the ConfigSource and the survey
 * callback. Read errors are dropped.
 */
package app.content;

import ea.ConfigReadError;
import ea.ConfigValueListener;
import survey.SurveyListener;
import app.config.ConfigSource;

/**
 * Processes the received survey triggers on a background thread.
 */
public class SurveyResponseListener implements  ConfigValueListener
{
	public final SurveyListener callback;
	public final CensusSurveyManager manager;

	public SurveyResponseListener(CensusSurveyManager manager, SurveyListener listener)
	{
		this.manager = manager;
		callback = listener;
	}

	@Override
	public void onValue(ConfigSource task)
	{
		SurveyListener callback = this.callback;
		// Starts a new thread for each value received.
		Thread thread = new Thread(new androidx.emoji2.text.BackgroundStep(this, task, callback, 5));
		thread.start();
	}

	@Override
	public void onError(ConfigReadError e)
	{
		// Errors are ignored
	}
}
