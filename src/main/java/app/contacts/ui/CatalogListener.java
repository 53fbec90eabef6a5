package app.contacts.ui;

/**
 * Told by a TestObject (one line of a contact being split into fields) when its split button is
 * clicked.
 */
public interface CatalogListener {

    /**
     * Gets the panel whose button was clicked, so one listener can serve several lines.
     */
    void splitClicked(TestObject panel);
}
