/*
 * Builds a fixed list of 20 jersey entries, each an ArrayList of exactly three values in this
 * order: a display name, an absolute path to a PNG image, and a Boolean flag. The first 17 entries
 * carry true and the last 3 carry false, so a caller that filters on the flag gets a different
 * subset than one that reads the whole list. Entries keep insertion order, so each jersey's
 * position in the list is fixed by the order of the blocks below.
 */
package app.ui2;

import java.util.ArrayList;

public final class JerseyCatalog {

    /**
     * Raw, public and mutable: readers must cast each element themselves, using index 0 for the
     * name as a String, 1 for the path as a String and 2 for the flag as a Boolean.
     */
    public ArrayList entries;

    public JerseyCatalog() {

        entries = new ArrayList();

        // Each block assigns a fresh list to this variable before filling it; without that step,
        // every entry would be the same list object holding all 60 values.
        ArrayList trikot = new ArrayList();

        trikot.add("Arsenal");
        trikot.add("/trainer/modules/coach/trikots/trikot_arsenal.png");
        // The literal is autoboxed, so the third element is a Boolean object, not a primitive.
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Black/White");
        trikot.add("/trainer/modules/coach/trikots/trikot_blackwhite.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Blue/White");
        trikot.add("/trainer/modules/coach/trikots/trikot_blauweiss.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Black/Blue");
        trikot.add("/trainer/modules/coach/trikots/trikot_blue.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("BVB");
        trikot.add("/trainer/modules/coach/trikots/trikot_bvb.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("AFDFCH");
        trikot.add("/trainer/modules/coach/trikots/trikot_hansa.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Juve");
        trikot.add("/trainer/modules/coach/trikots/trikot_juve.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Kiwi");
        trikot.add("/trainer/modules/coach/trikots/trikot_kiwi.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Milan");
        trikot.add("/trainer/modules/coach/trikots/trikot_milan.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Black/Yellow");
        trikot.add("/trainer/modules/coach/trikots/trikot_yellow.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Orange/Black");
        trikot.add("/trainer/modules/coach/trikots/trikot_orangeblack.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        // This name has a non-ASCII letter, so the source must be compiled with the encoding it
        // was saved in to keep the text intact.
        trikot.add("Weiß");
        trikot.add("/trainer/modules/coach/trikots/trikot_white.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Rot");
        trikot.add("/trainer/modules/coach/trikots/trikot_rotl.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("INTER");
        trikot.add("/trainer/modules/coach/trikots/trikot_inter.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("SCHWARZWEISS");
        trikot.add("/trainer/modules/coach/trikots/trikot_schwarzweiss.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Football White");
        trikot.add("/trainer/modules/coach/trikots/football_white.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Football Red");
        trikot.add("/trainer/modules/coach/trikots/football_red.png");
        trikot.add(true);

        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Grey/White");
        trikot.add("/trainer/modules/coach/trikots/bballtrikot1.png");
        // From here on the flag is false, which sets these three entries, at positions 17 to 19,
        // apart from the rest.
        trikot.add(false);
        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Green/White");
        trikot.add("/trainer/modules/coach/trikots/bballtrikot_celtics.png");
        trikot.add(false);
        entries.add(trikot);

        trikot = new ArrayList();

        trikot.add("Red/White");
        trikot.add("/trainer/modules/coach/trikots/bballtrikot_rot.png");
        trikot.add(false);
        entries.add(trikot);


    }
}
