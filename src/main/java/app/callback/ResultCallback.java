/*
 * Callback pair: onSelected receives a source callback, and onResult receives a key and a value.
 */
package app.callback;

public interface ResultCallback {
   void onSelected(ResultCallback source);

   void onResult(String key, Object value);
}
