/*
 * A dialog fragment with no members of its own.
 */
package com.soltator.dialogfragments;

import androidx.fragment.app.DialogFragment;

public class UserDataDialogFragment extends DialogFragment {
}
