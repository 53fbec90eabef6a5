/*
 * Forwards each mouse click unchanged to DocumentNumberPanel.onDocumentNumberClicked; other mouse
 * events use MouseAdapter's empty default methods.
 */
package app.accounting.ui;

import java.awt.event.MouseEvent;

/**
 * Mouse listener of DocumentNumberPanel: owner.onDocumentNumberClicked(evt);
 */
final class AddressTable extends java.awt.event.MouseAdapter {

    private final DocumentNumberPanel owner;

    AddressTable(DocumentNumberPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        owner.onDocumentNumberClicked(evt);
    }
}
