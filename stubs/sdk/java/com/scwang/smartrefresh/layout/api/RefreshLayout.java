/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here serves: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** What a header or footer creator may set on the layout it is made for. */
public interface RefreshLayout {

    /** Colour resources: the first is the header/footer background, the second their text colour. */
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
