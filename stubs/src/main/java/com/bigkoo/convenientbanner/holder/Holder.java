// Stand-in for ConvenientBanner 2.0 (com.bigkoo.convenientbanner.holder.Holder), which no registry
// serves: the view holder of one banner page.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    /** Creates the view of one page. */
    View createView(Context context);

    /** Shows the data of the page at position in the view made by createView. */
    void UpdateUI(Context context, int position, T data);
}
