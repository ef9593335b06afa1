/*
 * Stand-in for androidx.viewbinding.ViewBinding, which no registry here serves. The binding classes of
 * com.pelvirio.wswdw.databinding are written by hand and implement it: getRoot() is the inflated layout's root.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
