/*
 * Holds one mail in ML_MAILS: sending account, type, date, subject, HTML body, sender and three
 * mailing list ids for To, Cc and Bcc. The body is kept with <br> line breaks, and getFullBody
 * appends the signature looked up from the sending account. Attachments live in an in-memory list.
 * save writes the message first and then stores unsaved attachments against the resulting id,
 * while fillAttachmentList reloads attachments from the file archive for every type other than 2.
 */
package app.mailing;

import Control.Main;

public final class MailMessage {

   /**
    * Debug text listing type, sender, formatted date and body on separate lines.
    */
   @Override
   public final String toString() {

      StringBuilder builder;

      builder = new StringBuilder();

      builder.append("Typ " + (this.type) + "\n");
      builder.append("Absender " + this.sender + "\n");
      builder.append("Zeit " + Tools.calendarui.CalendarPicker.formatRange(this.date) + "\n");
      builder.append("Nachricht: " + this.body);
      return builder.toString();
   }

   /**
    * Joins body and signature with <br>, turning signature newlines into <br> as well, and trims
    * the result; without a signature the trimmed body is returned.
    */
   public final String getFullBody() {

      StringBuilder builder;
      String signature;

      signature = this.getSignature();
      builder = new StringBuilder();

      builder.append(this.body);

      if (signature != null) {
         builder.append("<br>" + signature.trim().replace("\n", "<br>"));
      }

      return builder.toString().trim();
   }

   /**
    * Looks the account up in the database on each call. A missing account and a null or empty
    * signature all give null, so getFullBody adds nothing.
    */
   public final String getSignature() {

      MailAccount account;

      account = MailAccount.findById(this.accountId);
      if (account == null) return null;
      if (account.signature == null) return null;
      if (account.signature.isEmpty()) return null;
      return account.signature;
   }

   /**
    * A null body is ignored and leaves the previous one in place. Newlines become <br> so the
    * stored body matches the HTML form getFullBody produces.
    */
   public final void setBody(String body) {

      if (body == null) return;
      this.body = body.replace("\n", "<br>");
   }

   public MailMessage(int type) {

      this.type = type;
   }

   /**
    * Writes all message fields through an InsertUpdateQuery keyed by the current id and keeps the
    * id it reports, so a later save of the same object passes that id.
    */
   public final void save() {

      Control.data.InsertUpdateQuery record;
      MailMessage message;

      record = new Control.data.InsertUpdateQuery(this.id,"ML_MAILS");
      record.put("id_konto",this.accountId);
      record.put("typ",this.type);
      record.put("datum",this.date,true);
      record.put("betreff",this.subject);
      record.put("nachricht",this.body);
      record.put("absender",this.sender);
      record.put("id_mailingliste_to",this.listToId);
      record.put("id_mailingliste_cc",this.listCcId);
      record.put("id_mailingliste_bcc",this.listBccId);

      // The id has to be set before the loop, since each attachment is linked to the message
      // through it.
      this.id = record.getId();

      message = this;
      if (message.attachments != null) {
         for (MailAttachment attachment:message.attachments) {
            attachment.messageId = message.id;
            // Attachments with a nonzero id are skipped here and only get their message id updated
            // in memory.
            if (attachment.id == 0) {
               attachment.save();
            }
         }
      }
   }

   public static java.util.ArrayList findByType(int type) {

      String sql;

      sql = "SELECT * FROM ML_MAILS WHERE typ=" + type;
      return queryList(sql);
   }

   /**
    * Returns null when no row matches, since get(0) on an empty list throws and the exception is
    * caught.
    */
   public static MailMessage findById(int id) {

      try {
         return (MailMessage) MailMessage.queryList("SELECT * FROM ML_MAILS WHERE id=" + id).get(0);
      } catch (Exception exception) {
         return null;
      }
   }

   /**
    * Reads through the main connection, and the type passed to the constructor is overwritten by
    * the column. Attachments are not read here, so each loaded message starts with an empty
    * attachment list.
    */
   private static java.util.ArrayList queryList(String sql) {

      java.util.ArrayList<MailMessage> list;
      MailMessage message;

      if (sql == null) return null;

      Control.data.DbQuery qb;
      qb = Main.getConnection().query();
      qb.executeSqlText(sql);

      list = new java.util.ArrayList<MailMessage>();

      while (qb.nextRow()) {
         message = new MailMessage(0);

         message.id = qb.getIntField("id");
         message.accountId = qb.getIntField("id_konto");
         message.type = qb.getIntField("typ");
         message.date = qb.getCalendarObject("datum");
         message.sender = qb.getText("absender");
         message.subject = qb.getText("betreff");
         message.body = qb.getText("nachricht");
         message.listToId = qb.getIntField("id_mailingliste_to");
         message.listCcId = qb.getIntField("id_mailingliste_cc");
         message.listBccId = qb.getIntField("id_mailingliste_bcc");

         list.add(message);
      }
      return list;
   }

   /**
    * Unlike the File overload, this one saves the attachment right away before adding it to the
    * list.
    */
   public final void addAttachment(MailAttachment attachment) {

      attachment.save();
      this.attachments.add(attachment);
   }

   /**
    * Only existing regular files are taken; anything else is silently ignored. The attachment is
    * not written here; save stores it if its id is still 0.
    */
   public final void addAttachment(java.io.File file) {

      MailAttachment attachment;

      if (file == null) return;
      if (file.isFile()) {
         attachment = new MailAttachment(file.getName(),file.getAbsoluteFile());
         this.attachments.add(attachment);
      }
   }

   public final void attach(java.io.File file) {

      this.addAttachment(file);
   }

   /**
    * Returns the internal list itself, so changes made by the caller affect this message.
    */
   public final java.util.ArrayList getAttachments() {

      return this.attachments;
   }

   public final void fillAttachmentList(javax.swing.JList list) {

      javax.swing.DefaultListModel<MailAttachment> model;
      MailAttachment attachment;

      // For type 2 the in-memory list, including unsaved files, is shown as it is; every other
      // type replaces it with what the archive holds for this message id.
      if (this.type != 2) {
         this.loadAttachments();
      }

      model = new javax.swing.DefaultListModel<MailAttachment>();
      if (this.attachments != null) {
         for (MailAttachment item:this.attachments) {
            attachment = item; 
            model.addElement(attachment);
         }
      }
      list.setModel(model);
   }

   /**
    * Rebuilds the list from archive entries tagged "eMailAnhang" for this message id, keeping only
    * id and file name; an entry without a name gets "anhang_" plus its id. A null result leaves
    * attachments null, which fillAttachmentList shows as an empty list.
    */
   private void loadAttachments() {

      java.util.ArrayList<Tools.archive.FileArchive> files;
      MailAttachment attachment;

      files = Tools.archive.FileArchive.findByIdent("eMailAnhang",this.id,false);

      if (files == null) {
         this.attachments = null;
         return;
      }
      this.attachments = new java.util.ArrayList<MailAttachment>();

      for (Tools.archive.FileArchive file:files) {
         attachment = new MailAttachment();
         attachment.id = file.id;
         attachment.fileName = file.filename;
         if (attachment.fileName == null || attachment.fileName.isEmpty()) {
            attachment.fileName = "anhang_" + attachment.id;
         }
         this.attachments.add(attachment);
      }
   }

   public int id, type, accountId; // accountId = who sends the mail
   public java.util.Calendar date;
   public String subject, body, sender;
   public int listToId, listCcId, listBccId;
   /**
    * Starts empty so attachments can be added to a new, unsaved message.
    */
   private java.util.ArrayList<MailAttachment> attachments = new java.util.ArrayList<MailAttachment>();
}
