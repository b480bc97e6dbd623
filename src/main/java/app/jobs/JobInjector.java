package app.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.di.DependencyInjector;

import app.core.NoOpCallbacks;

// The job manager's injector over the app module: the jobs take their services from
// CoreApplication and ApiManager as they run, so no job has fields for it to fill.
public class JobInjector implements DependencyInjector {
    public final NoOpCallbacks module;

    public JobInjector(NoOpCallbacks module) {
        this.module = module;
    }

    @Override
    public void inject(Job job) {
    }
}
