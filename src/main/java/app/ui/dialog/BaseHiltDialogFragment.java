/*
 * Dialog fragment base that wires up injection on attach. It wraps the fragment's context once,
 * lazily builds a FragmentComponent from the hosting AppBaseFragmentActivity's generated
 * component, and injects the fragment a single time through it. Attach has to come first, because
 * w() reads getActivity(). getContext answers null until then unless injected is set. The same
 * component supplies the view-model factory, and layout inflaters are cloned onto a new
 * ContextWrapper.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;

import com.google.common.base.Preconditions;
import com.soltator.CoreApplication;

import app.injection.ActivityComponent;
import app.injection.FragmentComponent;
import base.AppBaseFragmentActivity;

public abstract class BaseHiltDialogFragment extends DialogFragment {
    // Wrapped context returned from getContext(), created on first use.
    public ContextWrapper contextWrapper;
    // When set, getContext() returns the wrapped context even while the fragment's own
    // context is null.
    public boolean injected;

    // The fragment's component, built from its activity's component on first use.
    public volatile FragmentComponent componentManager;
    public final Object componentLock = new Object();

    public final void initContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    new ContextWrapper(super.getContext());
            // injected is true only when the collection from CoreApplication.component.f() holds
            // no false value; an empty collection also gives true.
            injected = !CoreApplication.component.f().contains(false);
        }
    }

    public boolean injectionDone = false;

    public void injectIfNeeded() {
        if (!injectionDone) {
            // The flag is set before inject runs, so a second attach never injects again. The
            // casts require w() to return a PersonalNoteInjector and this object to be an
            // AddEditPersonalNoteDialogFragment, otherwise a ClassCastException is thrown.
            injectionDone = true;
            ((PersonalNoteInjector) w()).inject((AddEditPersonalNoteDialogFragment) BaseHiltDialogFragment.this );
        }
    }


    @Override
    public Context getContext() {
        // Before attach the fragment's context is null, so null is returned unless injected lets
        // initContext build the wrapper anyway.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment, its arguments and the superclass default factory to wrap on the
        // object from the component's a(), so the component decides the factory used.
        return ((FragmentComponent) w()).a().wrap(this, getArguments(), super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Fragment.onAttach(Context) forwards to onAttach(Activity) when the host is an activity,
        // so the work is usually done by the next two calls; the null check in initContext and the
        // injectionDone flag make them no-ops then.
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Starts true so that a first attach, with no wrapper yet, always passes the check.
        boolean isContextWrapperAliveAndUnchanged = true;
        if (contextWrapper != null) {
            // unwrap down to the activity the wrapper was created for
            Context context = contextWrapper;
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Only the same activity instance passes. Attaching to a recreated activity while the
            // old wrapper is kept makes checkState throw IllegalStateException.
            isContextWrapperAliveAndUnchanged = context == activity;
        }
        Preconditions.checkState(
                isContextWrapperAliveAndUnchanged,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context of their own over the inflater's.
        return layoutInflater.cloneInContext(new ContextWrapper(layoutInflater.getContext()));
    }

    public final Object w() {
        // Double-checked locking: the volatile field lets the unsynchronized read see a fully
        // built component, and the second check under componentLock stops two threads building two
        // components. getActivity() must be a non-null AppBaseFragmentActivity here, so call this
        // only while attached.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = ((ActivityComponent) ((AppBaseFragmentActivity) getActivity()).generatedComponent()).C().build(this);
                }
            }
        }
        return componentManager;
    }
}
