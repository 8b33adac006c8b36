package app.ui;

import android.view.View;

import com.talbebex.bubblelevelruler.DistanceMeter;
import com.talbebex.bubblelevelruler.R;

import j.f_2;
import l.ca_2;

public class MoreMenuClickListener implements View.OnClickListener {

    public final DistanceMeter meter;

    public MoreMenuClickListener(DistanceMeter meter) {
        this.meter = meter;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored at infoButton and filled from unit_menu; its listener is attached
        // before more.c.e() is called.
        ca_2 more = new ca_2(meter, meter.infoButton);
        f_2 inflate = new f_2(more.a);
        inflate.inflate(R.menu.unit_menu, more.b);
        more.d = new MenuItemClickListener(this);
        more.c.e();
    }
}
