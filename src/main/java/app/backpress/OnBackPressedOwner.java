package app.backpress;

import component.ComponentOwner;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Component owner that also supplies the dispatcher handling back presses.
 */
public interface OnBackPressedOwner extends ComponentOwner {
  /**
   * Returns the dispatcher that handles back presses for this owner.
   */
  OnBackPressedDispatcher getBackPressedDispatcher();
}
