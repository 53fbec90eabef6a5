/*
 * Keeps quantity, tax rate, net and gross unit prices and totals of one line consistent: each
 * setter stores one value and derives the others from it, the current quantity and taxRate. Net
 * turns into gross by adding the tax rounded to two places, gross into net by dividing by (100 +
 * rate) / 100. Divisions by quantity are skipped when it is zero, leaving the old unit price. A
 * separate extra amount is kept in net and gross form.
 */
package app.billing;

import java.math.BigDecimal;

import javax.swing.JTextField;

import Tools.util.NumberFormats;

public final class PriceCalculator {
  
  /**
   * Shared by all rounding steps.
   */
  private static int roundingMode = BigDecimal.ROUND_HALF_UP;
  
  public BigDecimal quantity = new BigDecimal("0.00");
  public BigDecimal taxRate = new BigDecimal("19.0");
  
  public BigDecimal netUnitPrice = new BigDecimal("0.00");
  public BigDecimal grossUnitPrice = new BigDecimal("0.00");
  
  public BigDecimal netTotal = new BigDecimal("0.00");
  public BigDecimal grossTotal = new BigDecimal("0.00");
  
  public BigDecimal discount = new BigDecimal(0);
  
  public BigDecimal extraNet = new BigDecimal("0.00");
  public BigDecimal extraGross = new BigDecimal("0.00");
  
  /**
   * Writes v with two decimals; skips the call when field equals except.
   */
  public static void setFieldValue(BigDecimal v, JTextField field, JTextField except) {
    setFieldValue(v, field, except, 2);
  }
  
  public static void setFieldValue(BigDecimal v, JTextField field, JTextField except, int scale) {
    
    if (field.equals(except)) return;
    
    field.setText(NumberFormats.formatFraction((Object) v, scale));
  }
  
  /**
   * Ignores null. Price 10.00, quantity 3, tax 19: netTotal 30.00, grossTotal 30.00 + 5.70 =
   * 35.70, grossUnitPrice 35.70 / 3 = 11.90.
   */
  public final void setNetUnitPrice(BigDecimal price) {
    
    if (price==null) return;
    
    this.netUnitPrice = price;
    this.netTotal = this.netUnitPrice.multiply(this.quantity).setScale(2, roundingMode);
    this.grossTotal = this.netToGross(this.netTotal);
    
    if (this.quantity!=null && quantity.signum()!=0)
      this.grossUnitPrice = this.grossTotal.divide(this.quantity, 2, roundingMode);
    
  }
  
  /**
   * The unit price is rounded first and recalculate rebuilds gross from it: netTotal 10.00,
   * quantity 3 gives netUnitPrice 3.33, grossUnitPrice 3.96, grossTotal 11.88.
   */
  public final void setNetTotal(BigDecimal net) {
    
    this.netTotal = net;
    if (this.quantity!=null && quantity.signum()!=0)
      this.netUnitPrice = this.netTotal.divide(this.quantity, 2, roundingMode);
    
    this.recalculate();
  }
  
  /**
   * Ignores null. The unit division uses netTotal's scale of two; price 11.90, quantity 3 gives
   * grossTotal 35.70, netTotal 30.00, netUnitPrice 10.00.
   */
  public final void setGrossUnitPrice(BigDecimal price) {
    
    if (price==null) return;
    
    this.grossUnitPrice = price;
    this.grossTotal = this.grossUnitPrice.multiply(this.quantity);
    this.netTotal = this.grossToNet(this.grossTotal);
    
    if (this.quantity!=null && quantity.signum()!=0)
      this.netUnitPrice = this.netTotal.divide(this.quantity, roundingMode);
    
  }
  
  /**
   * Unit and total net are converted from gross separately: grossTotal 10.00, quantity 3 gives
   * grossUnitPrice 3.33, netUnitPrice 2.80, netTotal 8.40.
   */
  public final void setGrossTotal(BigDecimal gross)  {
    
    this.grossTotal = gross;
    
    if (this.quantity!=null && quantity.signum()!=0)
      this.grossUnitPrice = this.grossTotal.divide(this.quantity, 2, roundingMode);
    
    this.netUnitPrice = this.grossToNet(this.grossUnitPrice);
    this.netTotal = this.grossToNet(this.grossTotal);
    
  }
  
  /**
   * Divides gross times 100 by 100 + taxRate to two places, e.g. 119.00 at 19 gives 100.00;
   * taxRate must not be null here.
   */
  private BigDecimal grossToNet(BigDecimal gross) {
    return gross.multiply(new BigDecimal(100)).divide(taxRate.add(new BigDecimal(100)), 2, roundingMode);
  }
  
  /**
   * Rebuilds gross unit price and gross total from netUnitPrice and quantity; netTotal is left as
   * it is.
   */
  private void recalculate() {
    
    BigDecimal tax = this.netUnitPrice.multiply(this.taxRate);
    this.grossUnitPrice = tax.movePointLeft(2).setScale(2, roundingMode).add(this.netUnitPrice);
    
    this.grossTotal =  this.grossUnitPrice.multiply(this.quantity).setScale(2, roundingMode);
    
  }
  
  /**
   * Returns net unchanged when taxRate is null; otherwise adds the tax rounded to two places, e.g.
   * 30.00 at 19 gives 35.70.
   */
  private BigDecimal netToGross(BigDecimal net) {
    
    if (taxRate==null) return  net;
    BigDecimal mw = net.multiply(taxRate);
    mw = mw.movePointLeft(2).setScale(2, roundingMode);
    return net.add(mw);
  }
  
  /**
   * Keeps netUnitPrice fixed and recomputes netTotal and both gross values from it.
   */
  public final void setQuantity(BigDecimal quantity) {
    
    this.quantity = quantity;
    this.netTotal = this.netUnitPrice.multiply(this.quantity).setScale(2, roundingMode);
    
    this.recalculate();
    
  }
  
  public final void setExtraGross(BigDecimal extraGross) {
    
    if (extraGross==null) return;
    
    this.extraGross = extraGross;
    this.extraNet = this.grossToNet(extraGross);
    
  }
  
  public final void setExtraNet(BigDecimal extraNet) {
    if (extraNet==null)  return;
    this.extraNet = extraNet;
    this.extraGross = this.netToGross(this.extraNet);
  }
  
}
