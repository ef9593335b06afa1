/*
 * Per-item load callback carrying either the failing unit id or the loaded ad.
 */
package app.ad.load;

/**
 * @param <T> ad for item
 */
public interface ItemListener<T> {

    void onError(String unitId, int code, String message);

    void onLoaded(T ad);
}
