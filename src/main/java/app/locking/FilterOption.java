/*
 * Pairs a display label, which toString returns, with an int code; the default is "alle" with code
 * 0.
 */
package app.locking;

public final class FilterOption
{
  private String label = "alle";
  public int code = 0;
  
  public FilterOption() {}
  
  public FilterOption(String label, int code)
  {
    this.label = label;
    this.code = code;
  }
  
  public String toString()
  {
    return this.label;
  }
}
