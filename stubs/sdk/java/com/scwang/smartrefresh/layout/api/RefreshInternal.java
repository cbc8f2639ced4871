/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here serves: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Common part of a header and a footer: the view the layout shows, its colours and its state. */
public interface RefreshInternal {

    View getView();

    void setPrimaryColors(int... colors);

    /** true while the header refreshes / the footer loads. */
    void setActive(boolean active);
}
