/*
 * Wires emoji handling into an EditText: the constructor rejects null, then the impl attaches an
 * EmojiInputWatcher as a text listener and swaps the field's editable factory for the shared
 * SpannableEditableFactory instance.
 */
package unnamed;

import android.widget.EditText;

import androidx.annotation.NonNull;

public final class EmojiEditTextHelper {

    public final EditTextHelperImpl helper;

    public EmojiEditTextHelper(@NonNull final EditText editText) {
        // Defaults to expecting an already initialized emoji compat.
        this(editText, true);
    }

    public EmojiEditTextHelper(@NonNull final EditText editText, final boolean expectInitializedEmojiCompat) {
        NullChecks.checkNotNull(editText, "editText cannot be null");
        helper = new EditTextHelperImpl(editText, expectInitializedEmojiCompat);
    }


    public static class EditTextHelperImpl extends HelperBase {
        public final EditText editText;
        public final EmojiInputWatcher watcher;

        public EditTextHelperImpl(@NonNull final EditText editText, final boolean expectInitializedEmojiCompat) {
            this.editText = editText;
            watcher = new EmojiInputWatcher(editText, expectInitializedEmojiCompat);
            editText.addTextChangedListener(watcher);

            editText.setEditableFactory(
                    SpannableEditableFactory.getInstance());
        }
    }

    /**
     * Empty base type that adds no state or behavior.
     */
    public static class HelperBase {
    }
}
