/*
 * Builds one SEPA direct-debit file from a list of update-club member ids and can then mark the
 * exported members as debited. Each id is loaded; ids with no member, and members whose payment
 * type is not 0, are skipped. The others become transactions in a shared exporter, and the
 * accepted ones are kept in a list. The file goes to the print directory under a name based on the
 * date. The user can then open the folder and choose to stamp each accepted member with today's
 * debit date and SEPA-pending status. Several confirmation dialogs can stop the process before
 * anything is written or saved.
 */
package app.sepa;

import Control.AppPaths;

import Tools.util.CommandRunner;
import Tools.util.DebitTransaction;
import Tools.util.FileUtil;
import Tools.util.MessageCollector;
import Tools.util.SepaDebitExporter;

import app.contacts.AppUtils;
import app.model2.UpdateClubMember;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class SepaExporter
{
  static
  {
    String[] forbidden =
    {
      "(", ")", "\""
    };
  }

  public static void export(ArrayList entries, boolean addDefaultEntries)
  {
    // Null or empty input returns at once, with no dialog.
    if (entries == null || entries.isEmpty())
    {
      return;
    }
    ArrayList successfulMemberList = new ArrayList();
    String targetDirName = AppPaths.getPrintDirPath();
    SepaDebitExporter exporter = new SepaDebitExporter();
    exporter.creditorName = "Beispielfirma";
    exporter.creditorBic = "PBNKDEFF200";
    exporter.creditorIban = "IBAN_PLACEHOLDER";
    exporter.creditorId = "CREDITOR_ID_PLACEHOLDER";
    String dateString = AppUtils.toSqlDateString(Calendar.getInstance());
    exporter.paymentInfoId = "Updateclub " + dateString;
    String targetFileName = "SEPA Updateclub " + dateString + ".xml";
    // The name carries only the date, so two exports on the same day target the same path.
    File targetFile = new File(targetDirName + "/" + targetFileName);
    MessageCollector result = null;
    String errorText = null;

    for (Iterator localIterator = entries.iterator(); localIterator.hasNext();)
    {
      // Each element must be an Integer id, or the cast fails.
      int id = ((Integer)localIterator.next()).intValue();
      UpdateClubMember member = UpdateClubMember.findById(id);
      if (member == null)
        continue;
      member.repairEncoding();
      // only members with payment type 0 are exported
      if (member.paymentType != 0)
      {
        continue;
      }
      DebitTransaction transaction = exporter.newTransaction();
      transaction.amount = new BigDecimal(member.amount);
      transaction.bic = member.bic;
      transaction.iban = member.iban;
      transaction.debtorName = member.accountHolder;
      transaction.name = member.getDisplayName();
      transaction.mandateSignDate = member.registeredDate;
      // The transaction's invoice number is the database id with an "ID" prefix, so id 42 gives
      // "ID42". The member's own invoice number is used for the purpose and the end-to-end id.
      transaction.invoiceNumber = "ID" + member.databaseId;
      // The purpose reads as the member's invoice number, then " Updateclub ", then the program
      // name.
      StringBuilder myPurpose = new StringBuilder(member.invoiceNumber);
      myPurpose.append(" Updateclub");
      myPurpose.append(" " + member.getProgramName());
      transaction.purpose = myPurpose.toString();
      transaction.endToEndId = member.invoiceNumber;

      result = exporter.addTransaction(transaction);
      if (!(result.isEmpty()))
      {
        // confirming aborts the whole export, otherwise the member is skipped
        errorText = "Problem beim Zahlung hinzufügen:\n" + result.joinMessages();
        if (!(AppUtils.askConfirmation(null, errorText + "\n\nAbbrechen?")))
          continue;
        return;
      }

      // Only accepted members are counted in the final message and get the debit status later.
      successfulMemberList.add(member);
    }

    String question = null;
    // The exporter also keeps an overall result, and any messages in it need one more confirmation
    // before writing.
    if (exporter.getResult().hasMessages())
    {
      question = "Fortfahren?\nAufgetretene Probleme:\n" + exporter.getResult().joinMessages();
      if (!(AppUtils.askConfirmation(null, question)))
      {
        return;
      }
    }
    // Default entries are added after the member loop, so they never appear in
    // successfulMemberList or its count.
    if (addDefaultEntries)
    {
      AppUtils.addDefaultInvoiceEntries(exporter);
    }
    boolean createSuccess = exporter.writeXml(targetFile);
    if (!(createSuccess))
    {
      AppUtils.showErrorMessage((String)null, "SEPA-Datei konnte nicht erstellt werden.");
      return;
    }
    boolean openFolder = AppUtils.askConfirmation(null, "SEPA-Datei erstellt in\n" + targetDirName + "\n" + successfulMemberList.size() + " Datensätze\n\nOrdner mit SEPA-Datei öffnen?");
    if (openFolder)
    {
      CommandRunner.openFolder(new File(targetDirName));
    }
    // All members share this one Calendar, so each gets the same debit moment.
    Calendar cal = Calendar.getInstance();
    boolean saveDates = AppUtils.askConfirmation(null, "Soll der Status der Kunden jetzt auf 'abgebucht am " + AppUtils.formatDate(cal) + "' gesetzt werden?\n(der Vorgang kann eine längere Zeit dauern; Programm nicht unterbrechen)");
    if (!(saveDates))
      return;
    // Members are saved one at a time, so stopping partway leaves only some of them updated.
    Iterator iterator = successfulMemberList.iterator();
    while (iterator.hasNext())
    {
      UpdateClubMember item = (UpdateClubMember)iterator.next();
      item.debitDate = cal;
      item.invoiceStatus = UpdateClubMember.PAYMENT_SEPA_PENDING;
      item.save();
    }
  }
}
