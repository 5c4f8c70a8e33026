/*
 * Connects one menu, held in menuBuilder, to the dialog that shows it. Dialog clicks pass the
 * chosen adapter item to menuBuilder.q, and dismissing the dialog reports the close to menuHolder.
 * Menu-state changes dismiss the dialog. The public dialog and menuHolder fields must be assigned
 * before these callbacks run.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class DialogKeyListener implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, StateChangeListener {
    public androidx.appcompat.app.b dialog;
    public MenuHolder menuHolder;
    public final on1 menuBuilder;

    public DialogKeyListener(on1 menuBuilder) {
        this.menuBuilder = menuBuilder;
    }

    /**
     * Dismisses only when every menu is closing or when the change concerns this listener's own
     * menuBuilder. A null dialog makes this a no-op.
     */
    @Override
    public final void onStateChanged(on1 clickedItem, boolean allMenusAreClosing) {
        if (allMenusAreClosing || clickedItem == this.menuBuilder) {
            BaseDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final boolean shouldHandle(on1 clickedItem) {
        return false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MenuHolder menuHolder = this.menuHolder;
        // The adapter is created on the first click, so getItem(which) always has an adapter to
        // read from.
        if (menuHolder.adapter == null) {
            menuHolder.adapter = menuHolder.new a();
        }
        wn1 menuItem = (wn1) menuHolder.adapter.getItem(which);
        int flags = 0;
        this.menuBuilder.q(menuItem, null, flags);
    }

    /**
     * Passes true to onMenuClosed. A menuHolder that was never assigned makes this throw
     * NullPointerException.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.menuHolder.onMenuClosed(this.menuBuilder, true);
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        on1 menuBuilder = this.menuBuilder;
        // Codes 82 and 4 are KeyEvent.KEYCODE_MENU and KEYCODE_BACK. Action 0 is ACTION_DOWN and
        // action 1 is ACTION_UP.
        if (keyCode == 82 || keyCode == 4) {
            // Only the first press, with repeat count 0, starts tracking and consumes the event.
            // Auto-repeated presses fall through to performShortcut.
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null) {
                            keyDispatcherState.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == 1 && !event.isCanceled()) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState dispatcherState = decorView.getKeyDispatcherState();
                        // The release closes the menu and the dialog only if its press was
                        // tracked. An untracked or cancelled release goes to performShortcut
                        // instead.
                        if (dispatcherState != null && dispatcherState.isTracking(event)) {
                            menuBuilder.c(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Also reached when the window, decor view or dispatcher state is null, so those keys then
        // act as shortcuts, with flags 0.
        return menuBuilder.performShortcut(keyCode, event, 0);
    }
}
