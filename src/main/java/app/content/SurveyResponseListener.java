package app.content;

import ea.a_2;
import ea.n_2;
import survey.SurveyListener;
import app.config.ConfigSource;

/**
 * Processes the received survey triggers on a background thread.
 */
public class SurveyResponseListener implements  n_2
{
	public final SurveyListener callback;
	public final CensusSurveyManager manager;

	public SurveyResponseListener(CensusSurveyManager manager, SurveyListener listener)
	{
		this.manager = manager;
		callback = listener;
	}

	@Override
	public void a(ConfigSource task)
	{
		// Each call starts a new thread, so the task is never processed on the thread that
		// delivered it.
		SurveyListener callback = this.callback;
		Thread thread = new Thread(new androidx.emoji2.text.e_2(this, task, callback, 5));
		thread.start();
	}

	@Override
	public void b(a_2 e)
	{
		// Errors are ignored
	}
}
