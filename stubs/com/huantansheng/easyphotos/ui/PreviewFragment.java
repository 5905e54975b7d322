// Stand-in for the EasyPhotos library fork (com.huantansheng.easyphotos, not served by any registry): the app only implements its listener.
package com.huantansheng.easyphotos.ui;

import androidx.fragment.app.Fragment;

public class PreviewFragment extends Fragment {

    /** A bottom thumbnail was tapped; the argument is its index in the selection (f.g.a.n.a.e). */
    public interface a {
        void P(int position);
    }
}
