/*
 * Builds the grid in onCreateView from the repository's full emoji list; a tap looks up that same
 * list by position, so the list and the adapter must stay in step. The nested adapter draws square
 * cells and decodes each asset bitmap once per adapter.
 */
package com.bravilor.wmemoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bravilor.wmemoji.emoji.Emoji;
import com.bravilor.wmemoji.emoji.source.EmojiRepository;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * The emoji picker: a grid of every emoji of EmojiRepository. A tap writes "[name]" over the
 * selection of the bound edit text, which then shows it as the image.
 */
public class EmojiconFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Seven columns; each cell is CELL_DP density-independent pixels before scaling to the screen.
     */
    private static final int COLUMNS = 7;
    private static final int CELL_DP = 40;

    private EditText editText;
    /**
     * Set in onCreateView; onItemClick indexes it with the grid position, so it must be the list
     * the adapter was given.
     */
    private List<Emoji> emojis;

    public static EmojiconFragment newInstance() {
        return new EmojiconFragment();
    }

    /**
     * The edit text picks go into; may be called before the fragment is shown.
     */
    public void bindEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        emojis = EmojiRepository.getInstance(context).getAllEmojis();
        // Converts dp to pixels and truncates: 40 dp at density 1.5 is 60 px, at density 2.0 is 80
        // px.
        int cell = (int) (CELL_DP * context.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new EmojiAdapter(context, emojis, cell));
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before bindEditText are ignored.
        if (editText == null) {
            return;
        }
        // The emoji's content wrapped in brackets, so content "smile" becomes "[smile]".
        String text = "[" + emojis.get(position).getContent() + "]";
        Editable editable = editText.getText();
        // getSelectionStart and getSelectionEnd return -1 when the text has no selection; clamping
        // to 0 then inserts at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // A selection made backwards has its start after its end; min and max order them, so
        // selection 5..2 replaces characters 2 to 5, and a bare cursor at 3 simply inserts there.
        editable.replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
    }

    /**
     * One square cell per emoji, its image decoded from the assets once.
     */
    static class EmojiAdapter extends BaseAdapter {

        private final Context context;
        private final List<Emoji> emojis;
        private final int cellSize;
        /**
         * Keyed by asset path; a failed decode is stored as null and not retried, because
         * containsKey still finds the key.
         */
        private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

        EmojiAdapter(Context context, List<Emoji> emojis, int cellSize) {
            this.context = context;
            this.emojis = emojis;
            this.cellSize = cellSize;
        }

        @Override
        public int getCount() {
            return emojis.size();
        }

        @Override
        public Object getItem(int position) {
            return emojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one; only new cells get size, scale
            // type and padding.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // One eighth of the cell on each side: 10 px of an 80 px cell, leaving 60 px for
                // the image.
                int padding = cellSize / 8;
                imageView.setPadding(padding, padding, padding, padding);
            }
            imageView.setImageBitmap(getBitmap(emojis.get(position)));
            return imageView;
        }

        /**
         * Opens the path from the app assets whatever the emoji's type.
         */
        private Bitmap getBitmap(Emoji emoji) {
            if (!bitmaps.containsKey(emoji.getPath())) {
                Bitmap bitmap = null;
                try {
                    InputStream in = context.getAssets().open(emoji.getPath());
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmaps.put(emoji.getPath(), bitmap);
            }
            return bitmaps.get(emoji.getPath());
        }
    }
}
