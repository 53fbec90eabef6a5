/*
 * Base type holding the integer id that combo and license items share.
 */
package app.model;

public abstract class IdentifiedItem {
   public int itemId;
}
