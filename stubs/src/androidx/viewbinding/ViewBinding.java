// Stand-in for androidx.viewbinding.ViewBinding: a generated binding exposes its root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
