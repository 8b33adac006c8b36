package l;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * Stand-in for an outside popup menu that can't be had under this name, built on
 * android.widget.PopupMenu: a is its context, b its menu, c.e() shows it and d answers a click
 * on one of its items.
 */
public class ca_2 implements PopupMenu.OnMenuItemClickListener {

    public interface b_2 {
        boolean a(MenuItem item);
    }

    public final Context a;
    public final Menu b;
    public final ca_2 c = this;
    public b_2 d;
    public final PopupMenu popup;

    public ca_2(Context context, View anchor) {
        a = context;
        popup = new PopupMenu(context, anchor);
        b = popup.getMenu();
        popup.setOnMenuItemClickListener(this);
    }

    public void e() {
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return d != null && d.a(item);
    }
}
