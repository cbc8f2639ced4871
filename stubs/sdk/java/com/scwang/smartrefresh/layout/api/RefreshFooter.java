/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here serves: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

/** The view below the content; tapping it loads more. */
public interface RefreshFooter extends RefreshInternal {
}
