package com.zentator.main.CustomClasses;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the share sheet: a fragment shown as a modal bottom sheet (material's
 * BottomSheetDialogFragment). Subclasses inflate their content in onCreateView; dismiss,
 * onDismiss and onActivityResult come from the dialog fragment.
 */
public class BaseBottomSheet extends BottomSheetDialogFragment {
}
