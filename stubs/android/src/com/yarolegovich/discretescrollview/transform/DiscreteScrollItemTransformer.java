// Stand-in for the discrete-scrollview library: changes an item view according to its position relative to the centre.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    // position is 0 for the centred item and -1 or 1 for items one item width or more to the left or right.
    void transformItem(View item, float position);
}
