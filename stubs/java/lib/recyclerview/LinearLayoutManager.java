// Stand-in for the maker's lib.recyclerview library: its LinearLayoutManager, handing on to the support library's.
package lib.recyclerview;

import android.content.Context;

public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
