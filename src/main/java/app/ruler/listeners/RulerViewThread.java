/*
 * A thread whose run calls refresh on the given RulerView once, on the new thread rather than the
 * starting one.
 */
package app.ruler.listeners;

import com.talbebex.bubblelevelruler.ruler.RulerView;

public class RulerViewThread extends Thread {

    public final RulerView view;

    public RulerViewThread(RulerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refresh();
    }
}
