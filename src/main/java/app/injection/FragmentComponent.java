/*
 * Injection surface for fragments: abstract inject methods for the personal note dialog and the
 * settings base fragment. PersonalNoteInjector's inject forwards to the dialog's method, so either
 * entry does the same work.
 */
package app.injection;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.settings.SettingsBaseFragment;

import app.ui.dialog.PersonalNoteInjector;

public abstract class FragmentComponent implements PersonalNoteInjector {
    public abstract ViewModelFactory a();
    public abstract void injectAddEditPersonalNoteDialogFragment(AddEditPersonalNoteDialogFragment addEditPersonalNoteDialogFragment);
    public abstract void injectSettingsBaseFragment(SettingsBaseFragment settingsBaseFragment);

    @Override
    public void inject(AddEditPersonalNoteDialogFragment fragment) {
        injectAddEditPersonalNoteDialogFragment(fragment);
    }
}
