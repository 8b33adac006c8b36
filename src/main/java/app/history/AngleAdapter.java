/*
 * Shows saved angle readings in a RecyclerView, one row per AngleRecord, with the degree and
 * radian text as title and the saved time as subtitle. Each bound row gets an AngleDeleteListener
 * holding its index. That listener uses this adapter's items and dbHelper to delete the record,
 * then asks the activity held by the AngleListenerImpl to reload the list.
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

import app.history2.AngleRecord;
import app.history2.HistoryDbHelper;

import com.talbebex.bubblelevelruler.R;

import java.util.ArrayList;
import java.util.List;

public class AngleAdapter extends RecyclerView.Adapter {
    public List<AngleRecord> items = new ArrayList<>();
    public interface  AngleListener{
    }
    /**
     * The interface has no methods. AngleDeleteListener casts this to AngleListenerImpl to reach
     * the activity, so a tap fails with any other implementation.
     */
    public AngleListener listener;
    /**
     * Overwritten on every bind, so it holds the row bound last, not one the user picked.
     */
    public  AngleRecord selected;
    public HistoryDbHelper dbHelper;

    public AngleAdapter(Context context,List<AngleRecord> items, AngleListener listener) {
        this.items = items;
        this.listener = listener;
        dbHelper = new HistoryDbHelper(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.angle_item, parent, false);
        return new AngleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AngleViewHolder holder = (AngleViewHolder) viewHolder;
        // A null entry is skipped entirely, so a recycled row keeps the text and click listener
        // from its previous binding.
        if (items.get(i) != null) {
            selected = items.get(i);
            Log.e("CM",selected.getId()+" ");
            try {
                holder.title.setText(selected.angleValue + ", " + selected.radianValue);

                holder.subtitle.setText(selected.dateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The index is fixed at bind time, so the list must not shift before a tap unless the
            // rows are rebound.
            holder.container.setOnClickListener(new AngleDeleteListener(this,i));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AngleViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;
        public LinearLayout container;

        public AngleViewHolder(@NonNull View v) {
            super(v);
            title = v.findViewById(R.id.title);
            subtitle = v.findViewById(R.id.sub_title);
            container = v.findViewById(R.id.container);
        }
    }
}
