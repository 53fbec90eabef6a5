/*
 * Declares a single callback that receives one boolean value through setBold.
 */
package app.callback;

public interface BooleanCallback {
   void setBold(boolean value);
}
