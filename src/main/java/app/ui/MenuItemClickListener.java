/*
 * Handles choices from the popup menu: the unit item opens the meter's unit dialog, and the help
 * item sets hintDisabled and then shows the hint dialog.
 */
package app.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.talbebex.bubblelevelruler.R;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final MoreMenuClickListener owner;

    public MenuItemClickListener(MoreMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.unit) {
            owner.meter.showUnitDialog();
            return true;
        } else if (id == R.id.help) {
            owner.meter.hintDisabled = true;
            owner.meter.showHintDialog();
            return true;
        } else {
            // Returning false leaves any other item for other handlers.
            return false;
        }
    }
}
