package android.databinding;

import android.view.View;

import com.sample.foo.samplecalculator.R;
import com.sample.foo.samplecalculator.databinding.ActivityMainBinding;

/**
 * The mapper that data binding generates beside BR and the binding classes, and that
 * DataBindingUtil calls: it ties the one bound layout, activity_main, to ActivityMainBinding.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 14;

    private static final String[] sKeys = {"_all"};

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return ActivityMainBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * No layout here has several roots (merge), so no binding is made from an array of views.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        if ("layout/activity_main_0".equals(tag)) {
            return R.layout.activity_main;
        }
        return 0;
    }

    /**
     * The names of the BR ids, indexed by id: BR._all is 0.
     */
    public String convertBrIdToString(int id) {
        if (id < 0 || id >= sKeys.length) {
            return null;
        }
        return sKeys[id];
    }
}
