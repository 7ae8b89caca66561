package app.adapter;

import androidx.fragment.app.Fragment;

import b.o.c.q;
import b.o.c.v;

import java.util.ArrayList;
import java.util.List;

/**
 * Page count follows the fragments list; add fragments to it before the pager asks for pages.
 */
public class FragmentTabAdapter extends v {

    public final List<Fragment> fragments = new ArrayList<>();

    public FragmentTabAdapter(q fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
