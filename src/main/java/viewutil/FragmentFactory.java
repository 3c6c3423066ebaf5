package viewutil;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentFactory {

    private FragmentFactory() {
    }

    /**
     * Instantiates the fragment through the manager's factory, with a copy of the arguments.
     */
    public static Fragment create(Context context, FragmentManager manager, Class<? extends Fragment> clazz, @Nullable Bundle args) {
        Fragment fragment = manager.getFragmentFactory().instantiate(context.getClassLoader(), clazz.getName());
        fragment.setArguments(new Bundle(BundleUtils.orEmpty(args)));
        return fragment;
    }
}
