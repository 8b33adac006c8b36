package app.ui;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.talbebex.bubblelevelruler.DistanceMeter;
import com.talbebex.bubblelevelruler.R;

public class MoreMenuClickListener implements View.OnClickListener {

    public final DistanceMeter meter;

    public MoreMenuClickListener(DistanceMeter meter) {
        this.meter = meter;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored at infoButton and filled from unit_menu; its listener is attached
        // before it is shown.
        PopupMenu more = new PopupMenu(meter, meter.infoButton);
        MenuInflater inflater = new MenuInflater(meter);
        inflater.inflate(R.menu.unit_menu, more.getMenu());
        more.setOnMenuItemClickListener(new MenuItemClickListener(this));
        more.show();
    }
}
