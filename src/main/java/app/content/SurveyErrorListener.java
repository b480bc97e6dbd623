/*
 * Receives a survey configuration value and processes it on a new thread. The thread runs an
 * app.background.BackgroundTask given this listener, the ConfigSource and the survey callback.
 * Read errors are dropped.
 */
package app.content;

import app.background.BackgroundTask;
import ea.ConfigReadError;
import ea.ConfigValueListener;
import survey.SurveyListener;
import app.config.ConfigSource;

/**
 * Processes the received survey configuration on a background thread.
 */
public class SurveyErrorListener implements ConfigValueListener
{
	public final SurveyListener callback;
	public final CensusSurveyManager manager;

	public SurveyErrorListener(CensusSurveyManager manager, SurveyListener listener)
	{
		this.manager = manager;
		callback = listener;
	}

	@Override
	public void onValue(ConfigSource task)
	{
		SurveyListener callback = this.callback;
		// This BackgroundTask is the one imported from app.background and gets tag 4, with this
		// listener passed so the task can reach the manager and callback.
		Thread thread = new Thread(new BackgroundTask(this, task, callback, 4));
		thread.start();
	}

	@Override
	public void onError(ConfigReadError e)
	{
		// Errors are ignored
	}
}
