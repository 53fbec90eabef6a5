package app.contacts.ui;

import Tools.NumberParser;
import Tools.util.TextUtil;
import Tools.widget.Dialogs;

import app.contact.Address;
import app.contact.Communication;
import app.contact.Company;
import app.contact.Contact;
import app.contact.Person;
import app.contacts.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates a contact from an address block in the clipboard, e.g.
 * "Muster GmbH / Hauptstr. 1 / 12345 Musterstadt / Tel. 0123 456 / info@muster.example", one
 * entry a line. The first line is the name: a company when it carries a legal form, otherwise a
 * person "Vorname Nachname". A line "PLZ Ort" gives postcode and city, the line before it the
 * street; lines with "@" are e-mail addresses, "www." lines web pages and lines of digits phone,
 * fax or mobile numbers. When a contact of that name exists already nothing is imported and its
 * id is offered through getDuplicateId.
 */
final class ClipboardImport {

    /**
     * An optional one- or two-letter country prefix, a 4 or 5 digit postcode, whitespace, then a
     * city not starting with a digit: "D-12345 Musterstadt" gives 12345 and Musterstadt.
     */
    private static final Pattern ZIP_CITY = Pattern.compile("^(?:[A-Z]{1,2}[- ])?(\\d{4,5})\\s+([^\\d\\s].*)$");
    /**
     * Group 1 starts at the first digit or "+", after any label such as "Tel.", and needs at least
     * 5 characters.
     */
    private static final Pattern PHONE = Pattern.compile("^[^0-9+]*([+0-9][0-9 /()\\-]{4,})$");
    /**
     * Any line containing "&" also counts as a company name.
     */
    private static final Pattern COMPANY = Pattern.compile(
            "(?i).*\\b(gmbh|ag|kg|ohg|gbr|ug|e\\.\\s?v\\.|mbh|ltd|inc|co\\.|firma|verein)(?!\\w).*|.*&.*");

    private int duplicateId;
    private int importedId;
    private boolean imported;

    ClipboardImport() {
        String text = NumberParser.getClipboardContents();
        if (TextUtil.isBlank(text)) {
            Dialogs.showError("Die Zwischenablage enthält keinen Text.");
            return;
        }
        ArrayList<String> lines = new ArrayList<>();
        // Blank lines are dropped, so lines.get(0) is the first line with text.
        for (String line : text.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        String name = lines.get(0);
        Contact contact;
        if (COMPANY.matcher(name).matches()) {
            contact = new Contact(1);
            Company company = new Company();
            company.name = name;
            contact.setCompany(company);
            // Only the first similar company is offered as the duplicate.
            ArrayList similar = Company.findSimilar(name, 0);
            if (similar != null && !similar.isEmpty()) {
                duplicateId = ((Company) similar.get(0)).contactId;
            }
        } else {
            contact = new Contact(2);
            Person person = new Person();
            // Splits at the last blank: "Anna Maria Muster" gives first name "Anna Maria" and last
            // name "Muster". A single word becomes the last name.
            int blank = name.lastIndexOf(' ');
            if (blank > 0) {
                person.firstName = name.substring(0, blank).trim();
                person.lastName = name.substring(blank + 1).trim();
            } else {
                person.lastName = name;
            }
            contact.person = person;
            ArrayList similar = Person.search(person.lastName, person.firstName, 0);
            if (similar != null && !similar.isEmpty()) {
                duplicateId = ((Person) similar.get(0)).contactId;
            }
        }
        // A duplicate stops the import before anything is saved.
        if (duplicateId > 0) {
            return;
        }

        Address address = new Address();
        ArrayList<Communication> items = new ArrayList<>();
        for (int i = 1; i < lines.size(); i++) {
            String line = lines.get(i);
            Matcher zip = ZIP_CITY.matcher(line);
            Matcher phone = PHONE.matcher(line);
            String lower = line.toLowerCase();
            // Order matters. E-mail and web lines are taken first, so they are never read as a
            // postcode or phone line.
            if (line.contains("@")) {
                items.add(new Communication(4, line.replaceFirst("(?i)^e-?mail:?\\s*", "").trim()));
            } else if (lower.startsWith("www.") || lower.startsWith("http")) {
                items.add(new Communication(5, line));
            } else if (zip.matches()) {
                address.postalCode = zip.group(1);
                address.city = zip.group(2).trim();
                // The street is the line before the postcode line, unless that is the name line or
                // a street is already set.
                if (i > 1 && address.street.isEmpty()) {
                    address.street = lines.get(i - 1);
                }
            } else if (phone.matches()) {
                int type = 1;
                // The prefix picks fax or mobile. Any other digit line is stored as phone (type
                // 1).
                if (lower.startsWith("fax")) {
                    type = 2;
                } else if (lower.startsWith("mobil") || lower.startsWith("handy")) {
                    type = 3;
                }
                items.add(new Communication(type, phone.group(1).trim()));
            }
        }

        contact.createdDate = Calendar.getInstance();
        contact.save(false);
        // The address and numbers need the contact id, so a failed save stops here.
        if (contact.itemId <= 0) {
            Dialogs.showError("Der Kontakt konnte nicht gespeichert werden.");
            return;
        }
        // An address is stored only when it has a street or a city.
        if (!address.city.isEmpty() || !address.street.isEmpty()) {
            address.contactId = contact.itemId;
            address.country = AppUtils.getDefaultCountry();
            address.save();
        }
        for (Communication item : items) {
            item.contactId = contact.itemId;
            item.save();
        }
        importedId = contact.itemId;
        imported = true;
        // Marks the contacts list as out of date.
        ContactsFrame.refreshPending = true;
    }

    /** Id of an existing contact with the same name, 0 when there is none */
    final int getDuplicateId() {
        return duplicateId;
    }

    final boolean isImported() {
        return imported;
    }

    final int getImportedId() {
        return importedId;
    }
}
