package Tools.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.contacts.AppUtils;

/**
 * Verfügt über ein StringBuilder und bietet einige Methoden zum Zusammensetzen
 * von Strings und zur Text-Aufbereitung (ersetzen, bereinigen...)
 */
public final class TextUtil {

    private final StringBuilder buffer = new StringBuilder();

    /**
     * Fügt einen Text an den vorhanden StringBuilder an. Wenn der Text leer ist
     * (null wird wie leer behandelt), passiert nichts.
     *
     * @param textIfData kommt vor den anzuhängenden Text
     * @param data wird nur angehängt falls nicht null
     * @param textAppend kommt hinter den anzuhängenden Text
     */
    public final void appendIfNotEmpty(String textIfData, String data, String textAppend) {
        if ((data == null) || data.isEmpty()) {
            return;
        }

        if (textIfData != null) {
            buffer.append(textIfData);
        }
        buffer.append(data);
        if (textAppend != null) {
            buffer.append(textAppend);
        }
    }

    @Override
    public final String toString() {
        // Trimming drops the trailing newline from appendLine. For example, appendLine("a") then
        // appendLine("b") gives "a\nb".
        return buffer.toString().trim();
    }

    /**
     * Hängt einen Text an. Ist der Text leer, passiert nichts.
     *
     * @param text wird nur angehängt, wenn nicht null
     *
     */
    public final void append(String text) {
        final String n = null;

        appendIfNotEmpty(n, text, n);
    }

    /**
     * Hängt eine Zeile an. Es wird Zeichen (newline) hinter dem Text ergänzt.
     * Ist der Text leer, passiert nichts.
     *
     * @param line wird nur ausgegeben, wenn nicht null
     */
    public final void appendLine(String line) {
        final String nl = "\n";

        appendIfNotEmpty(null, line, nl);
    }

    /**
     * Fügt eine Zeilenschaltung an.
     */
    public final void newLine() {
        buffer.append("\n");
    }

    /**
     * Hängt eine Zeile an. Es wird Zeichen (newline) hinter dem Text ergänzt.
     * Ist der Text leer, passiert nichts.
     *
     * @param textBefore
     * @param textCore
     */
    public final void appendWithNewline(String textBefore, String textCore) {
        final String nl = "\n";

        appendIfNotEmpty(textBefore, textCore, nl);
    }

    /**
     * Ersetzt <br> durch Zeilenschaltungen und entfernt andere Tags.
     *
     * @param text
     * @return
     */
    public static String htmlToText(String text) {
        if (text == null) {
            return null;
        }

        // Only the exact lowercase "<br>" becomes a newline. "<BR>" or "<br/>" is removed like any
        // other tag.
        text = text.replaceAll("<br>", "\n");
        text = stripTags(text);

        return text;
    }

    /**
     * Entfernt die <tags> aus einem Text
     *
     * @param s
     * @return
     */
    public static String stripTags(String s) {
        if (s == null) {
            return null;
        }

        // The match is non-greedy, so "<b>x</b>" gives "x". A "<" without a closing ">" stays in
        // the text. The trim also drops leading and trailing newlines.
        s = s.replaceAll("\\<.*?>", "");

        return s.trim();
    }

    /**
     * ersetzt doppelte Leerzeichen
     *
     * @param s
     * @return
     */
    public static String collapseSpaces(String s) {
        if ((s == null) || s.isEmpty()) {
            return s;
        }

        String previous;
        // Each pass halves runs of spaces: four spaces become two, then one. The loop ends when a
        // pass changes nothing. Tabs are not touched.
        do {
            previous = s;
            s = s.replace("  ", " ");
        } while (!s.equals(previous));

        return s;
    }

    /**
     * Ersetzt einen Text durch einen anderen Text. Es wird stets unabhängig von
     * Groß-/Kleinschreibung ersetzt.
     *
     * @param source Quellen-Text
     * @param search Text, nach dem gesucht wird
     * @param replace Text, durch den ersetzt werden soll
     * @param replaceAll bei true wird alles ersetzt, sonst nur ein Vorkommen
     * @param ignoreCase wird nicht ausgewertet
     * @return
     */
    public static String replaceText(String source, String search, String replace, boolean replaceAll, boolean ignoreCase) {
        if (source == null) {
            return null;
        }

        if (search == null) {
            return source;
        }

        if (replace == null) {
            replace = new String();
        }
        // The search is quoted, so regex characters match literally. quoteReplacement keeps "$"
        // and "\" in the replacement literal. A null replace deletes the matches. An empty search
        // matches at every position, so replaceAll inserts the replacement between all characters.
        Pattern patt = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
        String rep = Matcher.quoteReplacement(replace);
        Matcher mat = patt.matcher(source);

        source = replaceAll ? mat.replaceAll(rep) : mat.replaceFirst(rep);

        return source;
    }

    /**
     * Beschränkt einen Text auf begrenzte Zeichenzahl.
     *
     * @param text
     * @param maxLength
     * @return
     */
    public static String truncate(String text, int maxLength) {
        if ((text == null) || text.isEmpty()) {
            return text;
        }

        if (text.length() > maxLength) {
            return text.substring(0, maxLength - 1).trim();
        } else {
            return text.trim();
        }
    }

    /**
     * Verbindet 2 Texte mit einem Trennzeichen
     *
     * @param text1
     * @param delimiter
     * @param text2
     * @param textIfNull wird nur zurückgegeben, wenn beide Texte leer sind
     * @return
     */
    public static String joinNonEmpty(String text1, String delimiter, String text2, String textIfNull) {
        if (isBlank(text1) && isBlank(text2)) {
            return textIfNull;
        } else if ((text1 == null) || text1.isEmpty()) {
            return text2;
        } else if ((text2 == null) || text2.isEmpty()) {
            return text1;
        } else {
            return text1 + delimiter + text2;
        }
    }

    /**
     * Verbindet mehrere Werte mit dem Trennzeichen
     *
     * @param list Wert-Liste
     * @param delimiter Trennzeichen
     * @param ignoreEmpty bei true werden leere Werte übersprungen
     * @return
     */
    public static String joinList(ArrayList list, String delimiter, boolean ignoreEmpty) {
        return AppUtils.joinValues(list, delimiter, ignoreEmpty);
    }

    /**
     * stellt fest, ob ein Text enthalten ist und ignoriert die
     * Groß-/Kleinschreibung
     *
     * @param source
     * @param testText
     * @return
     */
    public static boolean containsIgnoreCase(String source, String testText) {
        if (source == null) {
            return false;
        }
        Pattern m = Pattern.compile(Pattern.quote(testText), Pattern.CASE_INSENSITIVE);
        return m.matcher(source).find();
    }

    /**
     * liefert true, wenn der String null ist, leer ist oder nur aus
     * Leerzeichen/Leichenfolgen besteht
     *
     * @param source
     * @return
     */
    public static boolean isBlank(String source) {
        // The regex \s covers only ASCII whitespace, so a non-breaking space counts as content.
        return (source == null) || removeWhitespace(source).isEmpty();
    }

    public static boolean notBlank(String source) {
        return !isBlank(source);
    }

    /**
     * stellt fest, ob ein Text mit Inhalt gefüllt ist, bzw. sich in einem Feld
     * von Texten Werte mit Inhalt befinden
     *
     * @param useTextChain bei true wird sozusagen UND/AND verwendet, sonst eben
     * ODER/OR
     * @param textList
     * @return
     */
    public static boolean allOrAnyBlank(boolean useTextChain, String... textList) {
        // With true the result is true only if every text is blank. With false it is true as soon
        // as one text is blank. An empty list gives true and false respectively.
        if (useTextChain) {
            for (String store : textList) {
                if (!isBlank(store)) {
                    return false;
                }
            }
            return true;
        } else {
            for (String store : textList) {
                if (isBlank(store)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * entfernt alle Leerraum-Zeichen aus einem Text
     */
    public static String removeWhitespace(String source) {
        if (source == null) {
            return null;
        }

        return source.replaceAll("\\s", "");
    }

    /**
     * Stellt fest, ob ein String nicht null ist und seine Länge innerhalb der
     * Grenzen liegt.
     *
     * @param text ein NULL hat den Wert false
     * @param minLength nimmt kleinere Texte für ungültig, bei negativem Wert
     * keine Prüfung
     * @param maxLength beschränkt die Textlänge, bei negativem Wert keine
     * Prüfung
     * @return
     */
    public static boolean lengthWithin(String text, int minLength, int maxLength) {
        if (text == null) {
            return false;
        }

        // A negative bound disables that check. For example, (text, 0, -1) rejects only null.
        if ((minLength >= 0) && (text.length() < minLength)) {
            return false;
        }

        if ((maxLength >= 0) && (text.length() > maxLength)) {
            return false;
        }

        return true;
    }

    /**
     * Bietet einen alternative und ignoriert mit ignoreCase die Groß-/
     * Kleinschreibung
     *
     *
     * @param text
     * @param ignoreCase
     * @param testTexts
     * @return
     */
    public static boolean equalsAny(String text, boolean ignoreCase, String... testTexts) {
        // A null text is never equal, even to a null entry in testTexts.
        if (text == null) {
            return false;
        }

        for (String test : testTexts) {
            if (ignoreCase) {
                if (text.equalsIgnoreCase(test)) {
                    return true;
                }
            } else if (!ignoreCase && text.equals(test)) {
                return true;
            }
        }
        return false;
    }


}
