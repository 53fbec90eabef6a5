/*
 * Forwards hyperlink events from a ContactDetailPanel's further-information pane to the static
 * handleHyperlink, passing that panel along with the event.
 */
package app.contacts.ui;

final class DetailHyperlinkListener
        implements javax.swing.event.HyperlinkListener {

    private ContactDetailPanel parent;

    DetailHyperlinkListener(final ContactDetailPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void hyperlinkUpdate(final javax.swing.event.HyperlinkEvent evt) {
        ContactDetailPanel.handleHyperlink(this.parent, evt);
    }

}
