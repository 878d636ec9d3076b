/*
 * Dialog with yes and no buttons whose onCreate inflates the layout, colours its texts from the
 * CFTheme and attaches DialogClickListener to both buttons. The no button gets action 0, which
 * only closes; the yes button gets action 1, which cancels through handler before closing. handler
 * is kept only for that listener, which casts it to CheckoutCallback.
 */
package checkout.sheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import app.checkout.view.CheckoutHandler;

import com.cashfree.pg.core.api.CFTheme;
import com.google.android.material.button.MaterialButton;

public final class ExitDialog extends androidx.appcompat.app.AppCompatDialog {

    public final CheckoutHandler handler;

    public final CFTheme theme;

    public MaterialButton noButton;

    public MaterialButton yesButton;

    public AppCompatTextView titleView;
    public AppCompatTextView messageView;

    public ExitDialog(Context ctx, CFTheme theme, CheckoutHandler handler) {
        // Theme id 0 makes the dialog take the default dialog theme of the context.
        super(ctx, 0);
        this.handler = handler;
        this.theme = theme;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(checkout.R.layout.cf_dialog_exit);

        noButton = findViewById(checkout.R.id.btn_no);
        yesButton = findViewById(checkout.R.id.btn_yes);
        titleView = findViewById(checkout.R.id.tv_title);
        messageView = findViewById(checkout.R.id.tv_message);

        // Both theme values must be strings Color.parseColor accepts, such as #RRGGBB; any other
        // string throws IllegalArgumentException and onCreate stops.
        int enabledBtnColor = Color.parseColor(theme.getButtonBackgroundColor());
        int label = Color.parseColor(theme.getPrimaryTextColor());
        int disabledBtnColor = Color.GRAY;

        // Order matters: ColorStateList uses the first state set that matches, so enabled buttons
        // get the theme colour and disabled ones gray.
        int[][] states =
                new int[][] {
                        new int[] {android.R.attr.state_enabled}, // enabled
                        new int[] {-android.R.attr.state_enabled}, // disabled
                };

        int[] colors = new int[] {enabledBtnColor, disabledBtnColor};

        // Use ColorStateList to change the button color based on enabled/disabled state
        ColorStateList colorStateList = new ColorStateList(states, colors);
        yesButton.setTextColor(colorStateList);
        noButton.setTextColor(colorStateList);

        titleView.setTextColor(label);
        messageView.setTextColor(label);

        if (noButton != null) {
            noButton.setOnClickListener(new DialogClickListener(this, 0));
        }

        if (yesButton != null) {
            yesButton.setOnClickListener(new DialogClickListener(this, 1));
        }
    }
}
