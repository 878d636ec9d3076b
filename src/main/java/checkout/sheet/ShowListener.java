/*
 * Show-time callback for dialogs, shared through two constants: PLAIN_LISTENER does nothing, while
 * EXPANDING_LISTENER opens a bottom sheet fully as soon as it appears.
 */
package checkout.sheet;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ShowListener implements DialogInterface.OnShowListener {

    public static final ShowListener PLAIN_LISTENER = new ShowListener(0);

    public static final ShowListener EXPANDING_LISTENER = new ShowListener(1);

    public final int kind;

    public ShowListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (kind) {
            case 0:
                break;
            default:
                // Any kind other than 0 needs a BottomSheetDialog; its design_bottom_sheet frame
                // is found and that frame's behavior is set to expanded.
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = sheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
        }
    }
}
