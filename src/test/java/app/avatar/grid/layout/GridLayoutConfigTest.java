package app.avatar.grid.layout;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Group-avatar cells: 3 pictures sit in two columns, the lone first one centred; more than 9 are cut. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GridLayoutConfigTest {

    @Test
    public void threePicturesCentreTheFirstRow() {
        Rect[] cells = new GridLayoutConfig().layout(100, 4, 3);
        assertEquals(3, cells.length);
        int cell = (100 - 4 * 3) / 2;
        assertEquals(cell, cells[0].width());
        assertEquals((100 - cell) / 2, cells[0].left);
        assertEquals(cells[1].top, cells[2].top);
        assertEquals(cells[0].bottom + 4, cells[1].top);
        assertEquals(9, new GridLayoutConfig().layout(100, 4, 12).length);
    }
}
