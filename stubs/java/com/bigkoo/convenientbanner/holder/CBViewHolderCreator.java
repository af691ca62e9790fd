/* Stand-in for ConvenientBanner 2.x: makes the holder of a page inflated from getLayoutId. */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
