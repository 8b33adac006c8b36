/*
 * Binds each SpiritRecord into the shared angle_item row: the title joins angleOne and angleTwo
 * with a space, and the subtitle shows dateTime. The adapter keeps the caller's list object itself
 * and opens its own HistoryDbHelper. The SpiritDeleteListener made for each row reads both of
 * these to find the record's id and delete it, then refreshes through the activity that the
 * listener holds.
 */
package app.history;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.history2.HistoryDbHelper;
import app.history2.SpiritRecord;

import com.talbebex.bubblelevelruler.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved spirit-level readings. Each row shows the two angles, and tapping anywhere on a row
 * deletes that record.
 */
public class SpiritAdapter extends RecyclerView.Adapter {
    public List<SpiritRecord> items = new ArrayList<>();

    public interface SpiritListener {
    }

    /**
     * The interface has no methods. SpiritDeleteListener casts this to SpiritListenerImpl, so the
     * adapter must be given one.
     */
    public SpiritListener listener;
    /**
     * Reset on every bind, so it tracks only the most recently bound row.
     */
    public SpiritRecord selected;
    /**
     * Shared with SpiritDeleteListener, which opens and closes a writable database from it on each
     * tap.
     */
    public HistoryDbHelper dbHelper;

    public SpiritAdapter(Context context, List<SpiritRecord> items, SpiritListener listener) {
        this.items = items;
        this.listener = listener;
        dbHelper = new HistoryDbHelper(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.angle_item, parent, false);
        return new SpiritViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        SpiritViewHolder holder = (SpiritViewHolder) viewHolder;
        // Skips null records without clearing the row, so a recycled view keeps what it showed
        // before.
        if (items.get(i) != null) {
            selected = items.get(i);
            Log.e("CM", selected.getId() + " ");
            try {
                holder.title.setText(selected.angleOne + " " + selected.angleTwo);
                holder.subtitle.setText(selected.dateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Captures the index i, not the record, so a tap deletes whatever record sits at that
            // index when it is clicked.
            holder.container.setOnClickListener(new SpiritDeleteListener(this, i));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SpiritViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;
        public LinearLayout container;

        public SpiritViewHolder(@NonNull View v) {
            super(v);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.sub_title);
            container = v.findViewById(R.id.container);
        }
    }
}
