// Stand-in for the bottom-sheet alert dialog library: k_2 builds a Dialog with a header view, a
// title, a message and coloured buttons, each calling its listener with the dialog and its index.
// b() builds the Dialog and returns it without showing it; h() shows the dialog built last.
package r2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a plain Dialog from views made in code: b() stacks the header, title, message and buttons
 * into a padded white vertical layout, and for BOTTOM_SHEET widens the window to full width at the
 * bottom. b() must run before h(), which shows whatever dialog b() last stored. Each button's
 * click passes that latest dialog and the button's position among those added.
 */
public class a_2 {

    /** Where the dialog sits. */
    public enum o_2 {
        BOTTOM_SHEET
    }

    /** A button's role: a positive button's text is bold. */
    public enum n_2 {
        POSITIVE, NEGATIVE
    }

    /** A button's alignment: a justified button takes the whole width. */
    public enum l_2 {
        JUSTIFIED
    }

    private static final class ButtonSpec {
        final String text;
        final int textColor;
        final int backgroundColor;
        final n_2 role;
        final l_2 alignment;
        final DialogInterface.OnClickListener listener;

        ButtonSpec(String text, int textColor, int backgroundColor, n_2 role, l_2 alignment,
                   DialogInterface.OnClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.role = role;
            this.alignment = alignment;
            this.listener = listener;
        }
    }

    /** The builder. */
    public static class k_2 {
        private final Context context;
        private final List<ButtonSpec> buttons = new ArrayList<>();
        private o_2 style = o_2.BOTTOM_SHEET;
        private View header;
        private String title;
        private String message;
        private boolean cancelable = true;
        private Dialog dialog;

        public k_2(Context context) {
            this.context = context;
        }

        public k_2 d(o_2 style) {
            this.style = style;
            return this;
        }

        public k_2 e(View header) {
            this.header = header;
            return this;
        }

        public k_2 g(String title) {
            this.title = title;
            return this;
        }

        public k_2 f(String message) {
            this.message = message;
            return this;
        }

        public k_2 c(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public k_2 a(String text, int textColor, int backgroundColor, n_2 role, l_2 alignment,
                     DialogInterface.OnClickListener listener) {
            buttons.add(new ButtonSpec(text, textColor, backgroundColor, role, alignment, listener));
            return this;
        }

        /** Builds the dialog without showing it. */
        public Dialog b() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            if (header != null) {
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                content.addView(header);
            }
            if (title != null) {
                TextView titleView = text(title, 20);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                content.addView(titleView);
            }
            if (message != null) {
                content.addView(text(message, 16));
            }
            for (int i = 0; i < buttons.size(); i++) {
                content.addView(button(buttons.get(i), i));
            }
            dialog.setContentView(content);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            if (window != null && style == o_2.BOTTOM_SHEET) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }

        /** Shows the dialog built last. */
        public void h() {
            dialog.show();
        }

        private TextView text(String value, int sizeSp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(sizeSp);
            view.setTextColor(Color.BLACK);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private Button button(ButtonSpec spec, int index) {
            Button button = new Button(context);
            button.setText(spec.text);
            button.setTextColor(spec.textColor);
            button.setBackgroundColor(spec.backgroundColor);
            if (spec.role == n_2.POSITIVE) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            int width = spec.alignment == l_2.JUSTIFIED ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
            button.setLayoutParams(params);
            button.setOnClickListener(v -> spec.listener.onClick(dialog, index));
            return button;
        }
    }
}
