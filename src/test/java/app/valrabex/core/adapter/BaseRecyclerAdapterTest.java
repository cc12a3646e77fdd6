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
        BaseRecyclerAdapter<String> adapter = recyclerAdapter("a", "b", "c");
        adapter.removeAll();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void removeAllEmptiesTheListAdapterToo() {
        BaseListAdapter<String> adapter = listAdapter("a", "b", "c");
        adapter.removeAll();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void addPutsTheItemAtTheGivenPosition() {
        BaseRecyclerAdapter<String> adapter = recyclerAdapter("a", "c");
        adapter.add(1, "b");
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getItems());
    }

    @Test
    public void addPutsTheItemAtTheGivenPositionInTheListAdapterToo() {
        BaseListAdapter<String> adapter = listAdapter("a", "c");
        adapter.add(1, "b");
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getItems());
    }

    @Test
    public void replacePutsTheNewItemInTheOldOnesPlace() {
        BaseRecyclerAdapter<String> adapter = recyclerAdapter("a", "b", "c");
        adapter.replace("b", "x");
        assertEquals(Arrays.asList("a", "x", "c"), adapter.getItems());
    }

    @Test
    public void replacePutsTheNewItemInTheOldOnesPlaceInTheListAdapterToo() {
        BaseListAdapter<String> adapter = listAdapter("a", "b", "c");
        adapter.replace("b", "x");
        assertEquals(Arrays.asList("a", "x", "c"), adapter.getItems());
    }

    @Test
    public void appendAddsAtTheEndPrependAtTheFrontAndRemoveLastTakesTheLast() {
        BaseRecyclerAdapter<String> adapter = recyclerAdapter("b", "c");
        adapter.append("d");
        adapter.prepend("a");
        adapter.removeLast();
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getItems());
    }

    @Test
    public void appendAddsAtTheEndPrependAtTheFrontAndRemoveLastTakesTheLastInTheListAdapterToo() {
        BaseListAdapter<String> adapter = listAdapter("b", "c");
        adapter.append("d");
        adapter.prepend("a");
        adapter.removeLast();
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getItems());
    }

    private static BaseRecyclerAdapter<String> recyclerAdapter(String... items) {
        return new BaseRecyclerAdapter<String>(new ArrayList<>(Arrays.asList(items)), RuntimeEnvironment.getApplication()) {
            @Override
            public void bindItem(RecyclerItemHolder holder, String item, int position) {
            }
        };
    }

    private static BaseListAdapter<String> listAdapter(String... items) {
        return new BaseListAdapter<String>(new ArrayList<>(Arrays.asList(items)), RuntimeEnvironment.getApplication(), 0) {
            @Override
            public void bindItem(android.content.Context context, AdapterViewHolder holder, String item) {
            }
        };
    }
}
