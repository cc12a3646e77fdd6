package app.valrabex.core.marker;

/**
 * 标记接口
 */
public interface Marker {

}
