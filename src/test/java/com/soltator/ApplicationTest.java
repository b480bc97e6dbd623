/*
 * Checks the application object's start-up and its job handling under Robolectric. FlakyJob throws
 * its given failure on the first run, then counts down its latch on a later run or on cancel, and
 * records run times so the retry delay can be measured. ErrorSubscriber catches the ErrorEvent
 * from EventBus. The tests cover the static singletons, view model injection through a bare
 * activity, retry of a plain Throwable versus cancel of an Exception, and lookup of the queued
 * user sync job by its key.
 */
package com.soltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;

import com.birbit.android.jobqueue.JobStatus;
import com.birbit.android.jobqueue.RetryConstraint;
import com.soltator.viewModels.MainViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.events.ErrorEvent;
import app.jobs.ApiJob;
import app.jobs.JobStarterThread;
import app.jobs.UserSyncJob;
import base.AppBaseFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    public static class FlakyJob extends ApiJob {
        final CountDownLatch done = new CountDownLatch(1);
        final Throwable failure;
        int runs;
        long firstRunAt, lastRunAt;

        FlakyJob(Throwable failure) {
            super(1, "test");
            this.failure = failure;
        }

        @Override
        public void onRun() throws Throwable {
            lastRunAt = System.currentTimeMillis();
            // runs++ == 0 is true only on the first call, so the failure is thrown once and the
            // second run succeeds.
            if (runs++ == 0) {
                firstRunAt = lastRunAt;
                throw failure;
            }
            done.countDown();
        }

        /**
         * Cancelling also releases the latch, so a test waiting on done does not hang when the job
         * is dropped instead of retried.
         */
        @Override
        public void onCancel(int reason, Throwable throwable) {
            done.countDown();
        }
    }

    public static class ErrorSubscriber {
        final CountDownLatch received = new CountDownLatch(1);
        Throwable error;

        @Subscribe
        public void onError(ErrorEvent event) {
            error = event.throwable;
            received.countDown();
        }
    }

    @Test
    public void manifestApplicationBootsAndStartsItsServices() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.application);
        assertSame(app, CoreApplication.instance);
        assertSame(CoreApplication.jobManager, app.jobManager);
        assertSame(CoreApplication.jobManager, CoreApplication.analyticsTracker);
        assertEquals(CoreApplication.getDeviceUuid(), CoreApplication.getDeviceUuid());
    }

    /**
     * An empty subclass gives Robolectric a concrete activity of the app's base class to build.
     */
    public static class ComponentHost extends AppBaseFragmentActivity {
    }

    @Test
    public void componentInjectsTheAppAndGivesActivityViewModelsItsServices() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(CoreApplication.component.imageLoader.get(), app.jobManager);
        ComponentHost host = Robolectric.buildActivity(ComponentHost.class).create().get();
        MainViewModel model = new ViewModelProvider(host).get(MainViewModel.class);
        assertSame(model, new ViewModelProvider(host).get(MainViewModel.class));
        assertSame(CoreApplication.component.getSoltatorGoRestInterface(), model.apiService);
        assertSame(CoreApplication.component.sharedPreferences.get(), model.preferences);
    }

    @Test
    public void jobFailingWithPlainThrowableIsRetriedAfterBackoff() throws Exception {
        // Getting the application makes sure it has been created before its static job queue is
        // used.
        RuntimeEnvironment.getApplication();
        FlakyJob job = new FlakyJob(new Throwable("no server id yet"));
        CoreApplication.jobQueue.addJobInBackground(job);
        assertTrue(job.done.await(10, TimeUnit.SECONDS));
        assertEquals(2, job.runs);
        // The second run must come at least 1000 ms after the first, the back-off that follows one
        // failure.
        assertTrue(job.lastRunAt - job.firstRunAt >= 1000);
        // For run 3 of at most 5 the expected delay is 4000 ms; at run 5 of 5 the job must be
        // cancelled.
        RetryConstraint third = job.shouldReRunOnThrowable(new Throwable(), 3, 5);
        assertEquals(Long.valueOf(4000), third.getNewDelayInMs());
        assertSame(RetryConstraint.CANCEL, job.shouldReRunOnThrowable(new Throwable(), 5, 5));
    }

    @Test
    public void jobFailingWithExceptionIsCancelledAndItsErrorEventReachesSubscribers() throws Exception {
        RuntimeEnvironment.getApplication();
        ErrorSubscriber subscriber = new ErrorSubscriber();
        EventBus.getDefault().register(subscriber);
        IOException failure = new IOException("offline");
        FlakyJob job = new FlakyJob(failure);
        CoreApplication.jobManager.addJobInBackground(job);
        assertTrue(subscriber.received.await(10, TimeUnit.SECONDS));
        assertTrue(job.done.await(10, TimeUnit.SECONDS));
        // The same IOException object must reach the subscriber, and a single run shows the job
        // was not retried.
        assertSame(failure, subscriber.error);
        assertEquals(1, job.runs);
        EventBus.getDefault().unregister(subscriber);
    }

    @Test
    public void theQueuedUserSyncIsTheOneItsKeyNames() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.getPreferences().edit().putLong("userId", 1L).commit();
        // Cleared so that the check below can pass only on a key handed out by the starter thread
        // run in this test.
        UserSyncJob.pendingUserKey = null; // a key another test's job manager handed out
        // Stopping the manager keeps the queued job from running to completion, which would make
        // its status UNKNOWN before it is looked up.
        CoreApplication.jobManager.stop();
        JobStarterThread starter = new JobStarterThread(false);
        starter.start();
        starter.join();
        // The blocking status query is made on a separate thread, because the job queue library
        // does not allow such calls on the main thread.
        JobStatus status = Executors.newSingleThreadExecutor().submit(
                () -> CoreApplication.jobManager.getJobStatus(UserSyncJob.pendingUserKey)).get();
        CoreApplication.jobManager.start();
        assertNotEquals(JobStatus.UNKNOWN, status);
    }
}
