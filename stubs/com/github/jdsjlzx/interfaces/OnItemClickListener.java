// Stand-in for LRecyclerView (com.github.jdsjlzx, not served by any registry) OnItemClickListener.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
