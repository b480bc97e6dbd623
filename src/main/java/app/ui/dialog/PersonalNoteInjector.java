/*
 * Injection hook that BaseHiltDialogFragment casts its component to, in order to inject
 * AddEditPersonalNoteDialogFragment.
 */
package app.ui.dialog;

import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;

public interface PersonalNoteInjector {
    void inject(AddEditPersonalNoteDialogFragment fragment);
}
