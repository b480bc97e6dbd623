/*
 * Dialog fragment built on BaseHiltDialogFragment whose only own member is a public Analytics
 * field.
 */
package com.soltator.dialogfragments;

import analytics.Analytics;
import app.ui.dialog.BaseHiltDialogFragment;

public class AddEditPersonalNoteDialogFragment extends BaseHiltDialogFragment {
    public Analytics analytics;
}
