// Stand-in for leanback-v17's SearchEditText: an EditText that reports when the back key dismisses its keyboard.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * This class extends EditText directly, whereas leanback's SearchEditText extends its
 * StreamingTextView.
 */
public class SearchEditText extends EditText {
    public interface OnKeyboardDismissListener {
        void onKeyboardDismiss();
    }

    private OnKeyboardDismissListener keyboardDismissListener;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardDismissListener(OnKeyboardDismissListener listener) {
        keyboardDismissListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyboardDismissListener != null) {
            keyboardDismissListener.onKeyboardDismiss();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
