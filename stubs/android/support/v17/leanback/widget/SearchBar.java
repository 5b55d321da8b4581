// Stand-in for leanback-v17's SearchBar: a search field reporting query changes, submits and keyboard dismissal.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchBar extends LinearLayout {
    public interface SearchBarListener {
        void onSearchQueryChange(String query);

        void onSearchQuerySubmit(String query);

        void onKeyboardDismiss(String query);
    }

    private final SearchEditText editText;
    private SearchBarListener listener;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new SearchEditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onSearchQueryChange(s.toString());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener == null) {
                    return false;
                }
                // Here every editor action submits the query at once. Leanback's SearchBar submits
                // only on its search action or a null action, hides the keyboard first, and
                // handles other actions differently.
                listener.onSearchQuerySubmit(v.getText().toString());
                return true;
            }
        });
        editText.setOnKeyboardDismissListener(new SearchEditText.OnKeyboardDismissListener() {
            @Override
            public void onKeyboardDismiss() {
                if (listener != null) {
                    listener.onKeyboardDismiss(editText.getText().toString());
                }
            }
        });
    }

    public void setSearchBarListener(SearchBarListener listener) {
        this.listener = listener;
    }
}
