package app.ui;

import android.view.MenuItem;

import com.talbebex.bubblelevelruler.R;

import l.ca_2;

public class MenuItemClickListener implements ca_2.b_2 {

    public final MoreMenuClickListener owner;

    public MenuItemClickListener(MoreMenuClickListener owner) {
        this.owner = owner;
    }

    /**
     * Returns true only for the unit and help items, which marks them handled.
     */
    public boolean a(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.unit) {
            owner.meter.showUnitDialog();
            return true;
        } else if (id == R.id.help) {
            // The flag is set before the hint dialog is shown.
            owner.meter.hintDisabled = true;
            owner.meter.showHintDialog();
            return true;
        } else {
            return false;
        }
    }
}
