/*
 * Supplies a fixed on-screen keyboard of letters, digits and action keys to a RecyclerView grid.
 * The constructor fills the key list once, and getSpanSizeLookup reports each key's width so that
 * a grid of COLUMNS spans wraps the keys into rows. bind styles each recycled TextView. Taps go
 * through DeferredClick kind 1 to onKeyTap, which turns the key type into one call on the
 * OnKeyListener supplied at construction.
 */
package com.cynodor.app.ui.busqueda;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynodor.app.R;

import java.util.ArrayList;
import java.util.List;

public class TvKeyboardAdapter extends RecyclerView.Adapter<TvKeyboardAdapter.ViewHolder> {

    /**
     * Row width in spans. Each row built in buildKeys adds up to exactly this many spans, so the
     * grid's span count has to match it.
     */
    public static final int COLUMNS = 7;

    public enum KeyType { CHARACTER, SPACE, BACKSPACE, CLEAR, EMPTY }

    public interface OnKeyListener {
        void onKeyPress(String character);
        void onSpace();
        void onBackspace();
        void onClear();
    }

    public static class KeyItem {
        final String label;
        final KeyType type;
        /**
         * Number of grid columns this key occupies, as returned by getSpanSizeLookup.
         */
        final int spanSize;

        public KeyItem(String label, KeyType type, int spanSize) {
            this.label = label;
            this.type = type;
            this.spanSize = spanSize;
        }
    }

    /**
     * Filled only by buildKeys during construction, so positions stay stable for the adapter's
     * lifetime.
     */
    private final List<KeyItem> keys = new ArrayList<>();
    private final OnKeyListener listener;

    public TvKeyboardAdapter(OnKeyListener listener) {
        this.listener = listener;
        buildKeys();
    }

    /**
     * Every row fills 7 spans: three rows of 7 letters, then v to z (5) plus 2 blanks, then digits
     * 1 to 7, then 8, 9 and 0 plus 4 blanks, then space (4) with backspace (3), and finally
     * Limpiar spanning the full row. That makes 45 items in all.
     */
    private void buildKeys() {
        addCharRange('a', 'g');
        addCharRange('h', 'n');
        addCharRange('o', 'u');
        addCharRange('v', 'z');
        // The two blanks complete the v to z row, so the digits start on a fresh row.
        addEmpty(2);

        for (int i = 1; i <= 7; i++) addChar(String.valueOf(i));

        addChar("8");
        addChar("9");
        addChar("0");

        addEmpty(4);
        keys.add(new KeyItem("espacio", KeyType.SPACE, 4));
        keys.add(new KeyItem("\u232B", KeyType.BACKSPACE, 3));
        keys.add(new KeyItem("Limpiar", KeyType.CLEAR, COLUMNS));
    }

    private void addChar(String c) {
        keys.add(new KeyItem(c, KeyType.CHARACTER, 1));
    }

    private void addCharRange(char from, char to) {
        // The range is inclusive, so 'v' to 'z' adds 5 keys.
        for (char c = from; c <= to; c++) addChar(String.valueOf(c));
    }

    private void addEmpty(int count) {
        for (int i = 0; i < count; i++) {
            keys.add(new KeyItem("", KeyType.EMPTY, 1));
        }
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside the list fall back to a single span instead of throwing.
                if (position >= 0 && position < keys.size()) {
                    return keys.get(position).spanSize;
                }
                return 1;
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tv_key, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(keys.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLabel = (TextView) itemView;
        }

        /**
         * Holders are recycled, so visibility, focus and click state are set on every bind rather
         * than carried over from the previous key.
         */
        public void bind(KeyItem item, OnKeyListener listener) {
            if (item.type == KeyType.EMPTY) {
                // INVISIBLE rather than GONE keeps the blank cell occupying its span, and clearing
                // focusable lets focus navigation pass over it.
                tvLabel.setVisibility(View.INVISIBLE);
                tvLabel.setFocusable(false);
                tvLabel.setClickable(false);
                return;
            }

            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setFocusable(true);
            tvLabel.setClickable(true);
            tvLabel.setText(item.label);

            // Action keys share the action background at 14sp, and CLEAR gets its own text colour.
            // Characters, and any other type, use the plain key background at 16sp.
            switch (item.type) {
                case SPACE:
                    tvLabel.setBackgroundResource(R.drawable.bg_tv_key_action);
                    tvLabel.setTextColor(0xFF78909C);
                    tvLabel.setTextSize(14);
                    break;
                case BACKSPACE:
                    tvLabel.setBackgroundResource(R.drawable.bg_tv_key_action);
                    tvLabel.setTextColor(0xFF78909C);
                    tvLabel.setTextSize(14);
                    break;
                case CLEAR:
                    tvLabel.setBackgroundResource(R.drawable.bg_tv_key_action);
                    tvLabel.setTextColor(0xFFFF7412);
                    tvLabel.setTextSize(14);
                    break;
                case CHARACTER:
                default:
                    tvLabel.setBackgroundResource(R.drawable.bg_tv_key);
                    tvLabel.setTextColor(0xFFFFFFFF);
                    tvLabel.setTextSize(16);
                    break;
            }

            // A new listener is made on each bind and captures this item, so a recycled view
            // reports the key it currently shows.
            tvLabel.setOnClickListener(new DeferredClick(1, listener, item));
        }

        /**
         * Dispatches the tap to the OnKeyListener according to the key type;
         * EMPTY keys do nothing.
         */
        public static void onKeyTap(OnKeyListener listener, KeyItem item, View v) {
            // With a null listener every tap does nothing; the view argument is not used.
            if (listener == null) return;
            switch (item.type) {
                case CHARACTER:
                    listener.onKeyPress(item.label);
                    break;
                case SPACE:
                    listener.onSpace();
                    break;
                case BACKSPACE:
                    listener.onBackspace();
                    break;
                case CLEAR:
                    listener.onClear();
                    break;
                case EMPTY:
                default:
                    break;
            }
        }
    }
}
