/*
 * Fragment with a fixed layout and no behaviour of its own. Every lifecycle and content hook is
 * empty.
 */
package app.ui.placeholder;

import app.ui.base.BaseMvpFragment;

import android.os.Bundle;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.basic.CommonPresenter;
import com.ydmm.healthyar.R;

public class PlaceholderFragment extends BaseMvpFragment<CommonPresenter> {

    /**
     * Creates the fragment with an empty arguments Bundle, so getArguments returns a Bundle rather
     * than null.
     */
    public static PlaceholderFragment newInstance() {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragnmet_placeholder;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void showContentView(String tag, BaseVo vo) {

    }
}
