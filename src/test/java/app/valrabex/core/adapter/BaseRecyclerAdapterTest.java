package app.valrabex.core.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseRecyclerAdapterTest {

    @Test
    public void removeAllEmptiesTheList() {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(new ArrayList<>(Arrays.asList("a", "b", "c")), RuntimeEnvironment.getApplication()) {
            @Override
            public void bindItem(RecyclerItemHolder holder, String item, int position) {
            }
        };

        adapter.removeAll();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void removeAllEmptiesTheListAdapterToo() {
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(new ArrayList<>(Arrays.asList("a", "b", "c")), RuntimeEnvironment.getApplication(), 0) {
            @Override
            public void bindItem(android.content.Context context, AdapterViewHolder holder, String item) {
            }
        };

        adapter.removeAll();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void addPutsTheItemAtTheGivenPosition() {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(new ArrayList<>(Arrays.asList("a", "c")), RuntimeEnvironment.getApplication()) {
            @Override
            public void bindItem(RecyclerItemHolder holder, String item, int position) {
            }
        };

        adapter.add(1, "b");
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getItems());
    }

    @Test
    public void addPutsTheItemAtTheGivenPositionInTheListAdapterToo() {
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(new ArrayList<>(Arrays.asList("a", "c")), RuntimeEnvironment.getApplication(), 0) {
            @Override
            public void bindItem(android.content.Context context, AdapterViewHolder holder, String item) {
            }
        };

        adapter.add(1, "b");
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getItems());
    }

    @Test
    public void replacePutsTheNewItemInTheOldOnesPlace() {
        BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(new ArrayList<>(Arrays.asList("a", "b", "c")), RuntimeEnvironment.getApplication()) {
            @Override
            public void bindItem(RecyclerItemHolder holder, String item, int position) {
            }
        };

        adapter.replace("b", "x");
        assertEquals(Arrays.asList("a", "x", "c"), adapter.getItems());
    }

    @Test
    public void replacePutsTheNewItemInTheOldOnesPlaceInTheListAdapterToo() {
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(new ArrayList<>(Arrays.asList("a", "b", "c")), RuntimeEnvironment.getApplication(), 0) {
            @Override
            public void bindItem(android.content.Context context, AdapterViewHolder holder, String item) {
            }
        };

        adapter.replace("b", "x");
        assertEquals(Arrays.asList("a", "x", "c"), adapter.getItems());
    }
}
