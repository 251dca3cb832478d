/*
 * Empty abstract Fragment type that header fragments extend so the browse layout can host them.
 */
package com.amazon.playeruilibrary.fragment;

import android.app.Fragment;

public abstract class MiniDetailsBrowseGridHeaderFragment extends Fragment {
}
