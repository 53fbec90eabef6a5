/*
 * Integer status codes for ContactImporter's state field: OK and FAILED.
 */
package Control.data;

public final class ImportState
{
  public static final int OK = 1;
  public static final int FAILED = 2;
}
