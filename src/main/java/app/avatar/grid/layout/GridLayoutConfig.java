package app.avatar.grid.layout;

import android.graphics.Rect;

/**
 * The group-avatar layout: up to 9 pictures in a square, 1 alone, 2 to 4 in two columns,
 * 5 to 9 in three; an incomplete first row is centred, like the rows below it are full.
 */
public class GridLayoutConfig {

    public static final int MAX_COUNT = 9;

    /** The cell of each picture in a square of side size, with gap pixels between and around cells. */
    public Rect[] layout(int size, int gap, int count) {
        count = Math.min(count, MAX_COUNT);
        if (count <= 0) {
            return new Rect[0];
        }
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int cell = (size - gap * (columns + 1)) / columns;
        int top = (size - rows * cell - (rows - 1) * gap) / 2;
        int firstRow = count - (rows - 1) * columns;
        Rect[] cells = new Rect[count];
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRow : columns;
            int left = (size - inRow * cell - (inRow - 1) * gap) / 2;
            int y = top + row * (cell + gap);
            for (int col = 0; col < inRow; col++) {
                int x = left + col * (cell + gap);
                cells[index++] = new Rect(x, y, x + cell, y + cell);
            }
        }
        return cells;
    }
}
