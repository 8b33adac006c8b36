/*
 * Shows saved ruler measurements in a RecyclerView, reusing the angle_item row layout: the title
 * lists the length in centimetres, millimetres, inches and feet, and the subtitle shows the saved
 * time. Each bound row gets a RulerDeleteListener with its index. That listener uses this
 * adapter's items and dbHelper to delete the record, then reaches the activity through the
 * listener to refresh the list.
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
import app.history2.RulerRecord;

import com.talbebex.bubblelevelruler.R;

import java.util.ArrayList;
import java.util.List;

public class MeasureAdapter extends RecyclerView.Adapter {
    public List<RulerRecord> items = new ArrayList<>();

    public interface MeasureListener {
    }

    /**
     * The interface has no methods. RulerDeleteListener casts this to ActivityHolder, so a tap
     * needs one here.
     */
    public MeasureListener listener;
    /**
     * Reassigned on each bind, so it only names the most recently bound record.
     */
    public RulerRecord selected;
    public HistoryDbHelper dbHelper;

    public MeasureAdapter(Context context, List<RulerRecord> items, MeasureListener listener) {
        this.items = items;
        this.listener = listener;
        dbHelper = new HistoryDbHelper(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.angle_item, parent, false);
        return new MeasureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MeasureViewHolder holder = (MeasureViewHolder) viewHolder;
        // Null entries are not bound, leaving a recycled row with its old text and click listener.
        if (items.get(i) != null) {
            selected = items.get(i);
            Log.e("CM", selected.getId() + " ");
            try {
                // Produces text of the form <cm>cm, <mm>mm, <inch>inch, <feet>feet from the
                // record's getters.
                holder.title.setText(selected.getCm()+"cm, "+selected.getMm()+"mm, "+selected.getInch()+"inch, "+selected.getFeet()+"feet");
                holder.subtitle.setText(selected.getDateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.container.setOnClickListener(new RulerDeleteListener(this, i));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MeasureViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;
        public LinearLayout container;

        public MeasureViewHolder(@NonNull View v) {
            super(v);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.sub_title);
            container = v.findViewById(R.id.container);
        }
    }
}
