package app.mailing;

import Tools.archive.FileArchive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A file attached to a mail. Stored in FILE_ARCHIVE with type "eMailAnhang" and the mail's id as
 * ident; before it is stored it refers to a local file.
 */
public final class MailAttachment {

   /** FILE_ARCHIVE id, 0 while not stored */
   public int id;
   /** ML_MAILS id of the mail the attachment belongs to */
   public int messageId;
   /** Name in the mail (Content-ID) */
   public String name;
   /** File name shown and used when saving */
   public String fileName;
   /** Local file, set for attachments added from disk */
   public File file;


   public MailAttachment() {
   }


   public MailAttachment(String name, File file) {
      this.name = name;
      this.fileName = name;
      this.file = file;
   }


   /** Stores the attachment with its file content in the archive under the mail's id */
   public final void save() {
      FileArchive archive = new FileArchive();
      archive.type = "eMailAnhang";
      archive.identId = this.messageId;
      // Falls back to the Content-ID name when no file name is set.
      archive.filename = this.fileName != null ? this.fileName : this.name;
      // 0 marks an attachment that is not stored yet.
      archive.id = this.id;
      archive.save();
      // Keeps the id the archive assigned, so saveTo reads the stored copy from then on instead of
      // the local file.
      this.id = archive.id;
      // Attachments loaded from the archive have no local file; for them only the entry is saved.
      if (this.file != null) {
         archive.uploadFile(this.file);
      }
   }


   /**
    * Writes the content to the path: a stored attachment from the archive, else the local file.
    * Returns the written file, or null when nothing was written.
    */
   public final File saveTo(String path) {
      File target = new File(path);
      // Once the attachment has an id, the stored copy wins over any local file.
      if (this.id > 0) {
         FileArchive.downloadFile(target, this.id);
      } else if (this.file != null && this.file.isFile()) {
         try {
            Files.copy(this.file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
         } catch (IOException e) {
            System.err.println("Anhang konnte nicht gespeichert werden: " + e);
            return null;
         }
      }
      // Also null when neither source applied or the download left no file at the path.
      return target.isFile() ? target : null;
   }


   public String toString() {
      return this.fileName != null ? this.fileName : this.name;
   }
}
