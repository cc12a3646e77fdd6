package app.model;

/**
 * 切换首页底部标签：size 为标签的 id
 */
public class SizeHolder {
    public int size;

    public SizeHolder(int size) {
        this.size = size;
    }
}
