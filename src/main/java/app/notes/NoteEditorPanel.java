/*
 * Editor pane for one notebook entry: a title field above a word-wrapping text area, with a
 * scrollable column of image thumbnails beside it. showNote loads a note into the fields and
 * rebuilds the thumbnails. loadImages fills that column from the image archive using the current
 * note's id. saveNote copies the fields back into the same note object and writes it to
 * N_NOTIZBUCH. All three share the note field, so loadImages needs showNote or saveNote to have
 * run first.
 */
package app.notes;

import Layouts.VerticalLayout;

import Tools.imagearchive.ui.ImageArchive;
import Tools.imagearchive.ui.ImageRecord;

import Control.data.InsertUpdateQuery;

import app.notes.Note;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXImageView;

public final class NoteEditorPanel extends JPanel {
    private JTextArea contentArea;
    private JTextField titleField;
    private JPanel imagesPanel;
    private JPanel imageGrid;
    private JScrollPane imagesScroll;
    private JScrollPane textScroll;
    
    /**
     * Note being edited; null until showNote or saveNote sets it, and replaced on each showNote
     * call.
     */
    private Note note;
    
    public NoteEditorPanel(){
        titleField = new javax.swing.JTextField();
        textScroll = new javax.swing.JScrollPane();
        contentArea = new javax.swing.JTextArea();
        imagesPanel = new javax.swing.JPanel();
        imagesScroll = new javax.swing.JScrollPane();
        imageGrid = new javax.swing.JPanel();

        titleField.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 18)); // NOI18N

        contentArea.setColumns(20);
        contentArea.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14)); // NOI18N
        contentArea.setLineWrap(true);
        contentArea.setRows(1);
        contentArea.setWrapStyleWord(true);
        textScroll.setViewportView(contentArea);

        imagesPanel.setLayout(new java.awt.BorderLayout());

        VerticalLayout imgLayout = new VerticalLayout();
        imgLayout.setGap(10);
        imageGrid.setLayout(imgLayout);

        imagesScroll.setViewportView(imageGrid);

        imagesPanel.add(imagesScroll, java.awt.BorderLayout.CENTER);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(textScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(imagesPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 197, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(titleField, javax.swing.GroupLayout.DEFAULT_SIZE, 466, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleField, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(imagesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                    .addComponent(textScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE))
                .addContainerGap())
        );

    }
    
    public void showNote(Note mNote){
        // A null argument becomes a blank Note, so note is non-null after this call and loadImages
        // can read its id.
        if(mNote == null){
            mNote = new Note();
        }
        note = mNote;
        contentArea.setText(note.text);
        titleField.setText(note.title);
        loadImages();
    }
    
    
    public void loadImages(){
        // Old thumbnails are removed first so switching notes does not mix images of two entries.
        imageGrid.removeAll();
        Vector<ImageRecord> images = ImageArchive.findByOwner("Notizbuch", note.id);
        // With no records the grid stays empty but is still refreshed, so the thumbnails removed
        // above disappear.
        if(images == null){
            imageGrid.updateUI();
            return;
        }
        for(ImageRecord r: images){
            JXImageView imageView = new JXImageView();
            imageView.setImage(ImageArchive.loadThumbnail(r.imageId));
            imageView.setToolTipText(r.description);
            imageGrid.add(imageView);
        }
        imageGrid.updateUI();
    }
    
    /**
     * Copies title and text from the fields into the current note, creating one if none is shown,
     * stores it and returns the record id afterwards.
     */
    public int saveNote(){
        if(note == null){
            note = new Note();
        }
        note.text = contentArea.getText();
        note.title = titleField.getText();
        InsertUpdateQuery q = new InsertUpdateQuery(note.id, "N_NOTIZBUCH", null);
        // The default title is applied after reading the field, so the stored row and the note get
        // "unbenannt" while the field itself still shows empty.
        if(note.title == null || note.title.isEmpty()){
            note.title = "unbenannt";
        }
        q.put("TITEL", note.title);
        q.put("TEXT", note.text);
        // TYP is the runtime mode key set in NotebookDialog.initContent; search filters on the
        // same value.
        q.put("TYP", Note.typeFilter);
        // The return of getId is ignored; the id is read from recordId after the call and kept in
        // the note, so a later save passes it again and the images button sees a non-zero id.
        q.getId();
        note.id = q.recordId;
        return note.id;
    }
    
    public Note getNote(){
        return note;
    }
    
}
