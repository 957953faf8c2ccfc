/*
 * Adds a status bar height lookup to BaseFragment for subclasses to use.
 */
package suport.commonUI;

/**
 * Base fragment of the main tabs: the BaseFragment contract, with the page drawn up to the top of
 * the window (the tab itself makes room for the status bar).
 */
public abstract class BaseNoStatusBarFragment extends BaseFragment {

    /**
     * Height of the system status bar in px, 0 if the system does not tell it.
     */
    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the system has no such dimen; otherwise the size is
        // converted to pixels, so a dimen of 24dp at density 3.0 gives 72.
        int resId = getResources().getIdentifier( "status_bar_height", "dimen", "android" );
        return resId > 0 ? getResources().getDimensionPixelSize( resId ) : 0;
    }
}
