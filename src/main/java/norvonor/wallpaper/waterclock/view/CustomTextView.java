/*
 * Adds only the two-argument constructor, so the view can be inflated from a layout but not built
 * from a Context alone.
 */
package norvonor.wallpaper.waterclock.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The preview screen's header text.
 */
public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
