package Tools.util;

import java.util.ArrayList;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * An installed printer, shown in printer choices by its name. The name is what gets stored as
 * default printer and handed to the office program (-pt NAME).
 */
public class PrinterInfo {

	private final String name;

	public PrinterInfo(PrintService service) {
		// Only the name is kept from the service.
		this.name = service.getName();
	}

	/**
	 * the printers installed on this machine (empty list if there are none)
	 */
	public static ArrayList<PrinterInfo> listPrinters() {
		ArrayList<PrinterInfo> list = new ArrayList<>();
		// A null flavor and null attributes match every print service. The null check keeps the
		// result an empty list.
		PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
		if (services != null) {
			for (PrintService service : services) {
				list.add(new PrinterInfo(service));
			}
		}
		return list;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
